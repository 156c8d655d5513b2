/*
 * Plays one audio track either by streaming it from a remote URL or from a copy in the device's
 * public Documents folder, and can fetch that copy with the system DownloadManager. Each source
 * has its own MediaPlayer, plus a Handler and Runnable pair that refresh a 0–100 seek bar and a
 * time label once a second while it plays. The two prepare methods release any earlier player,
 * build a new one and call prepareAsync. Their onPrepared callbacks fill in the total duration
 * and, for the stream, start playback when requested. A completed download is recognised by its id
 * in a broadcast, and the local player is then rebuilt. Pausing the activity pauses both players,
 * and destroying it releases them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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

public class sound_files_poly_9_part_3_english_activity_track_73 extends AppCompatActivity {
    public SeekBar seekBar;
    /**
     * Target position in milliseconds, taken from the online seek bar on each touch event.
     */
    public int playPosition;
    public long currentDuration;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by the listen-online click so that onPrepared starts the stream. It is cleared when
     * consumed or in onPause, and while it is true the play button does not call start() itself.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;
    private ProgressBar progressBar;
    Button download_mp3_btn,open_mp3_storage,listen_online,listen_current_downloaded_mp3;
    /**
     * Used both as the streaming data source and as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1N6mc0qAkb7DW2hVQ24s06efJOroWVvEr" ;
    private static final int PERMISSION_REQUEST_CODE = 1;//for permission
    private TextView file_name;
    /**
     * Only the name is used: as the on-screen title, as the download file name and as the last
     * part of offline_URL.
     */
    File file = new File("poly 9  English track 73.mp3");
    /**
     * Built when the activity is constructed, before onCreate. It must name the same place that
     * startDownload writes to (Documents plus the same name), or the downloaded file is never
     * found.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() +"/Documents/" + file);//local device storage (File Name = file)
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    String description = "";
    /**
     * Each source has its own handler, so removeCallbacks on one never cancels the other's update
     * chain.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Self-repeating: updateSeekBar posts this runnable again after 1000 ms only while the player
     * is playing, so the chain stops by itself once playback pauses or ends.
     */
    private final Runnable updater = new Runnable() {//for seek bar online only
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {//for seek bar local storage mp3 only
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Stays -1 until startDownload enqueues a request, and is then overwritten by each new
     * enqueue.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast is sent for every DownloadManager download, so others are
            // ignored by comparing ids.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();//when download by download manager finished
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the local player so that it now opens the new file. The attempt in onCreate
            // fails with IOException while the file is still absent.
            Offline_prepareMediaPlayer();
        }
    };
    FrameLayout ad_view_container;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);//online
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);//local file storage
        textCurrentTime = findViewById(R.id.textCurrentTime);//online
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);//file
        textTotalDuration = findViewById(R.id.textTotalDuration);//online
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);//file
        playerSeekBar = findViewById(R.id.playerSeekBar);//online
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);//file

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);//hide status bar
        // The null check covers themes that have no framework action bar.
        ActionBar actionBar = getActionBar();  //get the actionbar
        if (actionBar != null) {
            actionBar.hide();//hide actionbar
        }
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);//to make progress bar invisible from the beginning

        // Player controls stay hidden until the user picks a source. listen_current_downloaded_mp3
        // is hidden too, and reappears after a download, on completion or in onRestart.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // The control only becomes visible in the listen-online handler, after
        // Online_prepareMediaPlayer has built mediaPlayer_online, so the player is not null here.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {//pause button
            @Override
            public void onClick(View view) {

                if(mediaPlayer_online.isPlaying()){
                    // The update chain is removed before pausing so that the time label stops with
                    // the audio.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While preparation is still pending, onPrepared will start the player
                    // instead. MediaPlayer does not allow start() before it is prepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // This starts the update chain only if the player is already playing.
                    // Otherwise onPrepared starts it later.
                    updateSeekBar();
                }
            }
        });
        //local mp3 file
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This control is shown only by offline_mp3_method, and mediaPlayer_offline
                // already exists from onCreate.
                if(mediaPlayer_offline.isPlaying()){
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // For example, a duration of 185000 ms and progress 40 give (185000/100)*40 =
                // 74000 ms, shown as "1:14".
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar's own handling, so the thumb
                // still moves.
                return false;
            }
        });
        //file
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When permission is missing, the request result continues in
                // onRequestPermissionsResult.
                if (checkPermission()){
                    // If the file already exists, startDownload plays it instead of downloading.
                    // In both cases the buttons below are hidden.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only does something if startDownload has just started the existing
                    // local file.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_73.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                }else{
                    requestPermission();
                }
            }
        });
        //listen_online mp3
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh stream player and releases the previous one. The flag
                // can be set afterwards because onPrepared is delivered on this main thread only
                // after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A newly built player is not playing yet, so the pause icon is shown while it
                // prepares. The seek bar chain begins from onPrepared.
                if(mediaPlayer_online.isPlaying()){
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
                // INVISIBLE rather than GONE is used on purpose: onRestart checks for INVISIBLE on
                // listen_online to tell that this screen was left for the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Opens Sd__card_mp3__Activity. When the user comes back, onRestart restores the
                // buttons hidden just above.
                Intent i = new Intent(sound_files_poly_9_part_3_english_activity_track_73.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

        // Both bars work in percent. Progress and the buffering percentages shown as secondary
        // progress share this 0–100 scale.
        playerSeekBar.setMax(100);//online seek bar
        PlayerSeekBar_offline.setMax(100);//file seek_bar

       // For a relative File, String.valueOf gives its path, which here is just the name given at
       // construction.
       String mp3_file_text = String.valueOf(file);
       file_name.setText(mp3_file_text);
       // Tries the local file at once. If it is missing, the IOException branch hides the
       // listen-downloaded button.
       Offline_prepareMediaPlayer();
       ads();
    }

    /**
     * Toggles local playback and switches the screen to the offline controls. Everything else is
     * hidden, and the online controls are made INVISIBLE.
     */
    private void offline_mp3_method(){//The local mp3 method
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
        //visibility listen offline mp3
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        //visibility off listen online mp3
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        //visibility off download mp3
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    /**
     * Cancels the old update chain before releasing, so the runnable never queries a released
     * player.
     */
    private void Offline_prepareMediaPlayer() {//for local
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // This throws IOException when the file does not exist, which is the usual outcome
            // before any download.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));//path of the local mp3 file
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The total duration is known only after preparation, so it is set here rather
                    // than in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));//Time rate and seek bar
                    updateSeekBar_offline();//Time rate and seek bar
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {//buffering progress
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);//show buffered part on the seek bar
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {// for local mp3
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the offline UI to zero and rebuilds the player, so the next play
                    // begins from the start of the file.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Rebuilding releases mp, which was just reset, and creates a new player for
                    // the same path.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();// prepares the audio in the background, then invokes onPrepared
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The player stays unprepared, and the button that would play it is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);//Here go the Url
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is consumed once, so a later re-preparation after completion does
                    // not start playback automatically.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {//buffering progress of the stream
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);//show buffered part on the seek bar
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {//for online mp3 player
                @Override
                public void onCompletion(MediaPlayer mp) {//when the song is complete
                    playerSeekBar.setProgress(0);//return to zero
                    imagePlayPause.setImageResource(R.drawable.play);//show the play icon
                    textCurrentTime.setText(R.string.zero);//return to zero
                    textTotalDuration.setText(R.string.zero);//return to zero
                    // After completion the stream player is replaced by a new one that buffers the
                    // URL again.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();// prepares the audio in the background, then invokes onPrepared
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()){
            // The float cast stops integer division from rounding to 0. For example, 74000/185000
            // = 0.4, times 100 gives progress 40.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            // Reposting here is what keeps the once-a-second chain going. It stops when isPlaying
            // turns false.
            handler.postDelayed(updater,1000);
        }
    }

    private void updateSeekBar_offline() {//file local
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Worked example: 3725000 ms gives hours 1, minutes 125000/60000 = 2 and seconds 5, shown as
     * "1:2:05". Minutes are not zero-padded, and 74000 ms gives "1:14".
     */
    private String milliSecondToTimer(long milliSeconds) {//converts milliseconds to a [h:]m:ss string
        String timerString = "";
        String secondString;

        int hours = (int)(milliSeconds/(1000*60*60));
        int minutes = (int)(milliSeconds %(1000*60*60)) / (1000*60);
        int seconds = (int) ((milliSeconds % (1000*60*60)) % (1000*60) / 1000);

        if (hours > 0){
            timerString = hours + ":";
        }
        if (seconds < 10){
            secondString = "0" + seconds;
        }else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes +":" + secondString;
        return timerString;
    }


    /**
     * Either plays the existing local copy or queues a download to the same path that offline_URL
     * points to.
     */
    public void startDownload(String URL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);//get download service
        Uri uri = Uri.parse(URL);//parsing the url
        DownloadManager.Request request = new DownloadManager.Request(uri);//create a request for downloading
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//setting the notification type for downloading
        // An existing file skips the download entirely and starts local playback through
        // offline_mp3_method.
        if(offline_URL.exists()){
            Toast.makeText(sound_files_poly_9_part_3_english_activity_track_73.this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            // The progress bar stays visible until the onComplete receiver hides it.
            progressBar.setVisibility(View.VISIBLE);//to make progress bar active
            Toast.makeText(sound_files_poly_9_part_3_english_activity_track_73.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description)); //setting the description of notification
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);//allow both wifi and mobile connections
            // DIRECTORY_DOCUMENTS plus the same name matches the path built into offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));//to save file in the Documents folder under its file name
            // The id is stored before the receiver is registered, so the receiver compares against
            // this download.
            downloadId = downloadManager.enqueue(request);//queue the download in the download manager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered on each call that queues a download, and only on
                // KITKAT and later.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings back the existing list screen instead of stacking a new
        // one. Only the stream is paused here, and onPause then pauses the local player.
        Intent intent = new Intent(this, sound_poly_9_part_3_english_activity.class);
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission(){
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The user's answer arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // The array can be empty when the request is interrupted, so its length is checked
                // before index 0 is read.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // When permission is granted, the download starts straight from this callback.
                    startDownload(ViewURL);
                }else{
                    Toast.makeText(this,R.string.allow_please,Toast.LENGTH_SHORT).show();
                }
        }
    }

    private void ads() {
        // The ad SDK is initialised before the banner is created and loaded into the container.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is reloaded each time the activity returns to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the activity goes to the background.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null ){
            // Clears any pending start, so that a stream still preparing does not begin playing
            // after the user has left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();//to stop playing
            }
            imagePlayPause.setImageResource(R.drawable.play);//to display the play icon
        }
        if(mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);//to display the play icon
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }//to stop playing
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The update chains are cancelled first, so neither runnable runs against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();//free the player's resources
        }
        // The local player always exists after onCreate, because Offline_prepareMediaPlayer
        // assigns it before its try block.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
