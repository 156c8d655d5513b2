/*
 * Plays one MP3 track either streamed from a remote URL or from a copy stored in the external
 * Documents folder, and can fetch that copy through the system DownloadManager. Two MediaPlayer
 * instances, each with its own Handler and Runnable, drive separate sets of play button, seek bar
 * and time labels; each runnable calls its updateSeekBar method, which reposts it every second
 * while that player plays. onCreate hides the player controls and prepares the offline player at
 * once, while the online player is built only when listening online. A finished download, matched
 * by id, re-prepares the offline player and reveals its controls.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_1;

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

public class sound_files_poly_6_english_activity_track_25 extends AppCompatActivity {

    /**
     * Remote source used twice: as the online player's data source and as the URI handed to
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1p_bpu9aGeF3c7u17MVeRnZWKcO5OyJty";

    /**
     * Relative File used only for its name: its string form becomes the on-screen title, the last
     * part of offline_URL and the download's file name.
     */
    File file = new File("poly 6  English track 25.mp3");
    /**
     * Absolute path of the local copy: external storage root, then "/Documents/", then the name
     * above. startDownload saves into the public DIRECTORY_DOCUMENTS folder under the same name,
     * so the exists() checks and the offline player find the downloaded file here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+ "/Documents/" + file);

    private TextView file_name, textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;

    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when listening online starts, before preparation ends. onPrepared starts playback only
     * while it is true, and the play button skips start() while it is true, so a tap during
     * preparation never starts an unprepared player. onPause clears it, so a player still
     * preparing does not start in the background.
     */
    private boolean start_online_when_prepared;
    /**
     * Last seek target of the online player in milliseconds, taken from a touch on its seek bar.
     */
    public int playPosition;
    public SeekBar seekBar, seekBar_offline;
    public long currentDuration,CurrentDuration_offline;
    /**
     * Offline counterpart of playPosition.
     */
    public int PlayPosition_offline_int;
    String  description= "";

    private AdView adView;


    /**
     * Both handlers are created while the activity is constructed on the main thread, so the
     * runnables they post can touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * updateSeekBar runs first and reposts this runnable only while the player plays, so the
     * one-second loop stops by itself after a pause or at the end of the track.
     */
    private final Runnable updater= new Runnable(){
        public void run(){
            updateSeekBar();
            currentDuration = mediaPlayer_online
                    .getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Same loop for the offline player, driven by updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable(){
        public void run(){
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline
                    .getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout holds both the online and the offline control sets; visibility decides which
        // one the user sees.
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


        //hide top screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //hide action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar =findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Every player control starts hidden and only becomes visible once a playback mode is
        // chosen. The listen-downloaded button appears after a download finishes, after offline
        // playback ends, or in onRestart when the file exists.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //Listioning Online Offline pos.1
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mediaPlayer_online is never null here, because this button stays hidden until
                // the listen-online click has created the player.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set the player is preparing, and onPrepared will
                    // start it; only the icon changes now.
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
        //Listioning Online Offline pos.2
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The offline player exists from onCreate onward, so this toggle can run as soon
                // as the button is shown.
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

        //Multi Seekbar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar's maximum is 100, so progress is a percentage. The duration is divided
                // by 100 first in integer arithmetic: with 245300 ms and progress 40, 2453 * 40 =
                // 98120 ms. Returning false lets the SeekBar handle the touch itself, so the thumb
                // still moves; this runs for every touch event, including each move.
                playPosition = (mediaPlayer_online.getDuration() / 100 * seekBar.getProgress());
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress());
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //Download
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Start the download PROCESS
                if (checkPermission())
                {
                    // If the file already exists, startDownload plays it locally instead of
                    // downloading. In either case the buttons below are hidden, and
                    // updateSeekBar_offline only acts when the offline player is already playing.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_6_english_activity_track_25.this,R.string.please_waite,Toast.LENGTH_LONG).show();

                }
                else
                {
                    // The user's answer arrives in onRequestPermissionsResult, which starts the
                    // download itself once permission is granted.
                    requestPermission();// Code for permission
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click releases any earlier online player and builds a new one. The flag is
                // set after this call but still in time, because onPrepared is delivered later
                // through the main thread's looper.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player built just above is still preparing, so isPlaying is false and the
                // else branch runs. updateSeekBar then does nothing until playback actually starts
                // in onPrepared.
                if(mediaPlayer_online.isPlaying()){

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                }else  {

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

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks for this value on listen_online to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent = new Intent(sound_files_poly_6_english_activity_track_25.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage, which matches the touch conversion, the
        // update loops and the buffering percent given to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String fileName2 = String.valueOf(file);
        file_name.setText(fileName2);

        // The offline player is prepared at start, so the offline controls work as soon as the
        // file is present. A data-source IOException keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();


        ads();

    }

    /**
     * Toggles offline playback and switches the screen to the offline controls. The online
     * controls become INVISIBLE, which keeps their layout space, and the four action buttons
     * become GONE.
     */
    private void offline_mp3_method(){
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

    /**
     * The old player's updater is removed before release, so no queued runnable queries a released
     * player. The new player reads the local path and reports its total duration once prepared.
     */
    private void Offline_prepareMediaPlayer() {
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
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Resets the offline labels and shows the listen-downloaded button so the
                    // track can be replayed. After mp.reset, the recursive call releases this same
                    // player, since the field still points to it, and prepares a fresh one on the
                    // same file.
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
            // Errors raised during asynchronous preparation do not reach these catch blocks; only
            // the setup calls above can throw into them.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // On an IOException the listen-downloaded button stays hidden, so offline playback is
            // not offered.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }//prepareAsync: prepares asynchronously to not block the Main Thread.

    /**
     * Built on every listen-online click. Playback begins in onPrepared only when
     * start_online_when_prepared is set, and the flag is cleared there so later re-preparations do
     * not start by themselves.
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

                    // By the time the track completes, the flag is already false, so the new
                    // player is prepared but not started; a tap on the play button then starts it.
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
    }//prepareAsync: prepares asynchronously to not block the Main Thread.

    /**
     * Progress is the float ratio of position to duration times 100, then truncated: 61000 of
     * 244000 ms gives 0.25 * 100 = 25. The reposted updater calls this method again, which keeps
     * the loop going.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){

            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())* 100));
            handler.postDelayed(updater,1000);
        }
    }
    /**
     * Same one-second loop for the offline bar; nothing is posted while the offline player is not
     * playing.
     */
    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){

            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())* 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Formats milliseconds as h:m:ss, adding the hour part only when it is non-zero; minutes are
     * not zero-padded. For example, 3725000 gives hours 1, remainder 125000 → minutes 2, seconds
     * 5, so "1:2:05". 245300 gives "4:05".
     */
    private String milliSecondToTimer(long milliSecond){

        String timerString = "";
        String secondsString;

        int hours = (int)(milliSecond / (1000*60*60));
        int minutes = (int)(milliSecond % (1000 * 60* 60))/ (1000*60);
        int seconds = (int) ((milliSecond % (1000 * 60* 60)) % (1000 * 60) / 1000);

        if (hours > 0){

            timerString = hours + ":";
        }
        if (seconds < 10)
        {
            secondsString = "0" + seconds;
        }else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;

    }

    /**
     * The request is built first but only enqueued when the local file is missing. If the file
     * already exists, the existing copy is played at once with offline_mp3_method.
     */
    public void startDownload( String ViewURL)
    {

        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            //set description
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            //we save our data in the Documents folder
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so the receiver can ignore completion broadcasts that belong to other
            // downloads.
            downloadId = manager.enqueue(request);

            // The receiver is registered only when a download is actually enqueued. It handles only
            // the ACTION_DOWNLOAD_COMPLETE broadcast for this download.
            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT) { registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)); }
        }




    }

    /**
     * Holds -1 until the first enqueue; the receiver is registered only after an enqueue, so by
     * then this holds a real id.
     */
    private long downloadId = -1;

    // Broadcast Receiver and when the file is downloaded and notification the user that the file is ready
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is also the default when the broadcast carries no id extra.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }


            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // Reveals the local-playback and storage buttons now that the file exists.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Re-prepares the offline player on the newly written file, releasing the one created
            // in onCreate.
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Returns to the playlist screen instead of the default back behaviour.
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and clears the activities above
     * it, and finish closes this screen. Only the online player is paused here; onPause pauses the
     * offline one.
     */
    @Override
    public void onBackPressed (){

        // super.onBackPressed() is not called.
        Intent intent_back_playlist = new Intent(this, sound_poly_6_part_1_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent_back_playlist.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_back_playlist);
        finish();
    }

    //storage permission needed for the download
    private static final int PERMISSION_REQUEST_CODE = 1;
    // Code for checking the storage write permission
    private boolean checkPermission()
    {
        // Code for request permission
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // True only when WRITE_EXTERNAL_STORAGE is already granted; otherwise the download button
        // asks for it instead of downloading.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    //Code for request the permission ask the user
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //Code for accepted/allow or not the permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which Android delivers when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //allow start download
                    startDownload(ViewURL);
                } else {
                    //dont allow the request permission
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }// end request code for permission



/**
 * Initialises the Audience Network SDK, adds a 50dp-high banner to the ad container, then starts
 * loading it. The adView field is later reloaded in onRestart and onResume and destroyed in
 * onDestroy.
 */
private void ads(){

    AudienceNetworkAds.initialize(this);
    ad_view_container = findViewById(R.id.ad_view_container);

    adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
    FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
    adContainer.addView(adView);

    adView.loadAd();
}
    //override the method of onRestart to ensure that we can see the ads when we start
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
        // The null check covers the case where ads() has not yet created the banner.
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
        // The storage button is shown again whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null){
            // Clearing the flag stops a player that is still preparing from starting by itself
            // while the activity is in the background; the icon returns to play.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The offline player is paused only while it plays.
        if (mediaPlayer_offline != null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
  /**
   * The updaters are removed before release so neither runnable queries a released player. The
   * offline player is created unconditionally in onCreate, while the online one exists only after
   * a listen-online click.
   */
  @Override
    protected void onDestroy(){
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

       // the online player exists only after listening online
       if (mediaPlayer_online != null) {
           mediaPlayer_online.release();
       }
       mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
   }

}
