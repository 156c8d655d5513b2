/*
 * Plays one audio track two ways: streamed from a remote address through one MediaPlayer, or from
 * a local copy in the public Documents directory through a second MediaPlayer, with the local copy
 * fetched by the system DownloadManager. onCreate wires buttons that swap which controls are
 * visible and starts preparing the local player at once, while the streaming player is built only
 * when the listen-online button is pressed. Each player has its own Handler and Runnable that,
 * while playing, call the matching updateSeekBar method, which sets a 0–100 bar and reposts the
 * Runnable one second later. A receiver, registered when a download is enqueued, handles
 * completion of that download id by showing the local controls and rebuilding the local player.
 * Lifecycle callbacks pause both players, release them on destroy and reload a banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_1;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Environment.DIRECTORY_DOCUMENTS;

public class sound_files_poly_8_part_1_english_activity_track_3 extends AppCompatActivity {

    private ImageView imagePlayPause;

    /**
     * Both bars get a maximum of 100 in onCreate, so their progress is a percentage of the track
     * rather than a position in milliseconds.
     */
    private SeekBar playerSeekBar,PlayerSeekBar_offline;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online button right after a new streaming player starts preparing.
     * onPrepared starts playback and clears it, and onPause clears it so playback does not begin
     * after the screen is left. While it is true, the play button does not call start itself.
     */
    private boolean start_online_when_prepared;
    /**
     * Last seek target in milliseconds, computed in the online seek bar's touch listener.
     */
    public int playPosition;
    public SeekBar seekBar,seekBar_offline;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    /**
     * Playback position in milliseconds, read by the online updater on each tick before it is
     * shown as text.
     */
    public long currentDuration;

    /**
     * Id returned by DownloadManager.enqueue. It stays -1 until a download is started, and the
     * completion receiver ignores broadcasts that carry a different id.
     */
    private long downloadId = -1;

    // Called when the download of the mp3 file has finished
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager sends the completion broadcast for every finished download, so only
            // the one enqueued by this screen is handled here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // With the file now on disk, the download button is hidden and the buttons to browse
            // storage and to play the local copy are shown.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            //Code To upload_offline_file Method
            updateSeekBar_offline();
            // The local player is rebuilt from the newly written file. Offline_prepareMediaPlayer
            // releases any earlier player and removes its pending updates first.
            Offline_prepareMediaPlayer();
        }
    };
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button open_mp3_storage;
    private ImageView imagePlayPause_offline;
    private MediaPlayer mediaPlayer_offline;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    Button listen_online;
    private TextView file_name;
    private ProgressBar progressBar;

    /**
     * Remote address used both as the streaming data source and as the download request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Holds only a relative name. It is shown as the track title, used as the download file name,
     * and appended to build offline_URL, so all three stay in step.
     */
    File file = new File("poly 8 English track 3.mp3");
    /**
     * Absolute path that is checked before downloading and used as the local player's data source.
     * It has to match where startDownload saves the file: the same name under the Documents
     * directory of external storage.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/" + file);
    String description = "";
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Each handler schedules only its own player's updater, so removing one player's callbacks
     * leaves the other progress loop running. They are created with no Looper argument while the
     * activity is built, so they post to the main thread, where the views are changed.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

//=========      Start of Create Method       =======================================//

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
        textTotalDuration= findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar= findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        //hide_status_bar_method
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        //hide_action_bar_method
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // The progress bar is shown only in startDownload, when a download is enqueued.
        progressBar.setVisibility(View.GONE);

        //Invisible_offline_online_objects_method
        imagePlayPause.setVisibility(View.GONE);
        // All playback controls start hidden. A listen button later reveals one set, online or
        // offline.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

//=========      Start of ClickListener_Method       =======================================//

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online player is created only by the listen-online button, and this button
                // is only made visible there, so the player exists when this runs. Pausing removes
                // the pending updater, which stops the once-a-second refresh, and the download and
                // storage buttons come back while paused.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else  {
                    // While a new player is still preparing, onPrepared will start it instead. In
                    // that case only the icon and the seek loop are set here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the refresh loop. updateSeekBar reposts updater every second while
                    // the player is playing.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the online button, but with no preparing flag, so start is called
                // directly.
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                }
                else  {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

//=========      Start of Touch_Listener_Method       =======================================//

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Converts the bar's 0–100 progress to milliseconds, dividing the duration by 100
                // first in integer math. For example, a 185000 ms track at progress 40 gives 1850
                // * 40 = 74000 ms. Returning false lets the SeekBar still handle the touch and
                // move its thumb.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds conversion for the local player. The shown time is
                // read back from the player after the seek.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

//=========      Start of download_mp3_btn_Method       =======================================//

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // To check if the Storage Permission
                // is granted
                if (checkPermission()) {
                    // Calling method to give path
                    // to download folder i.e, link
                    // to link to download
                    startDownload(ViewURL);
                    // After enqueuing, every choice button is hidden until the completion receiver
                    // shows the storage and listen-downloaded buttons again. updateSeekBar_offline
                    // acts only if the local track is playing.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_1_english_activity_track_3.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else {
                    // Requesting the permission
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh streaming player is built on each press. prepareAsync returns before
                // preparation ends, so the flag set right after the call is still seen by
                // onPrepared, which then starts playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A newly created player is not playing, so the else branch sets the pause icon
                // ahead of the automatic start. updateSeekBar does nothing until playback begins,
                // and onPrepared calls it again at that point.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else  {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // The online controls replace the choice buttons. onRestart brings listen_online
                // back only while no streaming player exists.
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
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // checks listen_online for INVISIBLE to restore the buttons when the user comes
                // back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = (new Intent(sound_files_poly_8_part_1_english_activity_track_3.this,Sd__card_mp3__Activity.class));
                startActivity(intent);
            }
        });

//=========      Start of Rest Methods       =======================================//

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf on a File yields the path it was built with, which here is just the bare
        // file name.
        String fileName = String.valueOf(file);
        file_name.setText(fileName);
        // The local player is prepared at start so that a copy downloaded earlier can be played at
        // once. If setDataSource throws an IOException, the listen-downloaded button is hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

//=========      Offline Methods       =======================================//

    // This is method for offline_mp3 file
    private void offline_mp3_method(){

        progressBar.setVisibility(View.INVISIBLE);

        // Toggles the local player, then swaps to the offline controls. The online controls become
        // INVISIBLE and the choice buttons become GONE.
        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }
        else  {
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

    // This is prepare media player method for offline_mp3 file
    private void Offline_prepareMediaPlayer(){

        // Any previous player is released and its pending updater removed first, so a queued
        // Runnable does not query a released player and only one local player is held.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // offline_URL holds an absolute file path, which setDataSource accepts as a String.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            //we have to call this to get the media ready to play
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Only the total time is filled in here, and playback waits for a button
                    // press. updateSeekBar_offline does nothing while the player is not playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is how much has been buffered. It is shown as the bar's secondary
                    // progress on the same 0–100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of the track the display resets and the listen-downloaded button
                    // returns. A new player is then prepared so the track can be played again from
                    // the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // prepareAsync returns at once, and the listeners above fire later on the main thread.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from setDataSource hides the button that plays the local copy.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

//=========      Online Methods       =======================================//

    // This is prepare media player method for online_mp3 file
    private void Online_prepareMediaPlayer(){

        // Same release-and-rebuild pattern as the local player, using the online handler and
        // updater.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            //we have to call this to get the media ready to play
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts playback only when the listen-online button asked for it. The flag is
                    // cleared first, so a later preparation, such as the one after completion,
                    // does not start on its own.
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
            //=========      Start of MediaPlayer OnCompletionListener       =======================================//
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the display and prepares a new streaming player. The flag is already
                    // false, so the track waits for the play button instead of restarting.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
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

    // This is updater method to update Mediaplayer progress for online_mp3 file
    private final Runnable updater = new Runnable() {

        @Override
        public void run() {
            // Runs from updateSeekBar's postDelayed. Calling updateSeekBar again reposts this
            // Runnable, forming a loop that ends once the player stops playing or the callback is
            // removed.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // This is updater method to update Mediaplayer progress for offline_mp3 file
    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    // This is updateSeekBar method to update Mediaplayer seek bar progress for online_mp3 file
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division before scaling keeps the fraction. For example, position 30000 of
            // 120000 ms gives 0.25 * 100 = 25. Reposting only while playing is what ends the
            // updater loop after a pause or completion.
            playerSeekBar.setProgress( (int )( ( (float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100 ) );
            handler.postDelayed(updater,1000);
        }
    }

    // This is updateSeekBar method to update Mediaplayer seek bar progress for offline_mp3 file
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage formula and one-second repost for the local player.
            PlayerSeekBar_offline.setProgress( (int )((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100 ));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    // This is Method to convert the current and total duration of online and offline_mp3 file
    private String milliSecondToTimer(long milliSecond){
        // Formats milliseconds as [h:]m:ss. For 3725000 ms: hours = 1, minutes = 125000 / 60000 =
        // 2, seconds = 5000 / 1000 = 5, giving "1:2:05". For 65000 ms it gives "1:05". Minutes are
        // not zero-padded, and hours appear only when at least one.
        String timerString = "";
        String secondString = "";

        // Convert total duration into time
        int hours = (int)( milliSecond / (1000*60*60));
        int minutes = (int)(milliSecond % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliSecond % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if (hours > 0){
            timerString = hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10){
            secondString = "0" + seconds;
        }
        else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

//=========      Download Method       =======================================//

    // To Initiate downloading method
    public void startDownload(String downloadHere) {
        DownloadManager downloadManager;
        // The request is built before the existence check, but it is enqueued only when the file
        // is missing.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadHere);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy at offline_URL is played at once instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this,  R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Lets the download run over either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves under the public Documents directory with the same name used in offline_URL,
            // which the existence check and the local player read.
            request.setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);

            // To Have On Complete Method for Broadcast Receiver
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only once a download has been enqueued,
                // and only on KitKat or newer.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

//=========      On BackPressed Method       =======================================//

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this,sound_files_poly_8_part_1_english_activity.class);
        // Only the streaming player is paused here. onPause, which runs as this activity finishes,
        // pauses the local one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

//=========      Check Permission Method       =======================================//

    // To check if Storage Permission is given
    private boolean checkPermission() {
        // Checks WRITE_EXTERNAL_STORAGE before a download. If it is not granted, the click path
        // requests it instead of downloading.
        int permission = ContextCompat.checkSelfPermission(sound_files_poly_8_part_1_english_activity_track_3.this, WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

//=========      Request Permission Method       =======================================//

    // To request for permission
    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(sound_files_poly_8_part_1_english_activity_track_3.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

//=========      On RequestPermission Result Method       =======================================//

    // To have result of the permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as when the request is cancelled, counts as a
                // refusal. On a grant the download starts directly, without the button hiding done
                // in the click path.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startDownload(ViewURL);
                else
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                break;
        }
    }

//=========      Start of Ads       =======================================//

    private void ads() {

        // Initializes the ad library, then builds a banner 50 units high whose placement id comes
        // from a string resource. The banner is added to the container before it is loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

//=========      Start of On Restart_onResum_onPause_onDestroy Methods       =======================================//

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button returns only if no streaming player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the local file exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // onResume runs right after onRestart and also reloads, so a restart triggers two
            // loads.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        // this is for online_mp3
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a streaming player that is still preparing from starting
            // after the screen is left. The icon is set to play to match.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // this is for offline_mp3
        if (mediaPlayer_offline!= null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no tick reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is never null here, because Offline_prepareMediaPlayer, called in
        // onCreate, assigns it before its try block.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
