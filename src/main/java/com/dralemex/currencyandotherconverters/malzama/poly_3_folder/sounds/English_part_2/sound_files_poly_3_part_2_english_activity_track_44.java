/*
 * Plays one audio track either by streaming it from a remote address or from a copy saved under
 * the public Documents folder, and can download that copy through the system DownloadManager.
 * onCreate wires the buttons and prepares the offline player at once, while the online player is
 * only built when the user taps listen online. Each player has its own Handler and Runnable that
 * repost every second while playing, moving a 0 to 100 seek bar and the elapsed time text. Button
 * visibility is the shared state that steps the screen between choosing, streaming, downloading
 * and local playback, and the lifecycle methods pause, restore and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_2;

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

/**
 * Only the stream address, the file name and the screen opened on back tie this activity to one
 * track; the rest is player logic.
 */
public class sound_files_poly_3_part_2_english_activity_track_44 extends AppCompatActivity {

    Button download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage, listen_online;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Last seek target in milliseconds, computed from a touch on the offline bar and only read
     * inside that listener.
     */
    public int PlayPosition_offline_int;
    public int playPosition;
    private final Handler handler_offline = new Handler();
    public long CurrentDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when the user asks to stream. onPrepared starts playback and clears it, and while it is
     * true the play button must not call start on a player that is still preparing. onPause clears
     * it so a prepare that finishes in the background does not start sound.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar;
    private ProgressBar progressBar;
    /**
     * The same address is the stream source and the download source, so both paths fetch the same
     * file.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1x3OJ2QF4XxbqElg45JqHRQbHmtwHyLl-";
    public long currentDuration;
    private static final int PERMISSION_REQUEST_CODE = 1;


    /**
     * Relative File used only for its name. String.valueOf gives back that name, which is shown as
     * the title and used as the download file name.
     */
    File file = new File("poly 3  English track 44.mp3");
    /**
     * Absolute path that the offline player reads and exists() checks. It must name the same place
     * DownloadManager writes to, the public Documents directory plus the same file name, or a
     * finished download would not be found.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    /**
     * Drives the online progress loop. It is separate from handler_offline so pausing one player
     * cancels only its own updates.
     */
    private final Handler handler = new Handler();


//*********************************
    FrameLayout ad_view_container;
    private AdView adView;
    //***********************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);

        //activity full screen
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // At start only the title and the download, listen online and storage buttons stay
        // visible. The player controls appear once a mode is chosen, and the listen-downloaded
        // button appears only after a download finishes or on return when the file exists.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //********************************************************************

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reachable only after listen online has created mediaPlayer_online, because this
                // icon stays hidden until then.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // The download and storage buttons come back only while streaming is paused.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first prepare is still pending the player cannot be started.
                    // onPrepared will start it because the flag is still set.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second progress loop that the pause branch cancelled.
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
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        //********************************************

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                seekBar = (SeekBar) view;
                // Maps the 0 to 100 progress onto the track length. Example: a duration of 185,000
                // ms and progress 40 give 1,850 × 40 = 74,000 ms. Dividing before multiplying
                // truncates the duration to whole hundredths.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the touch to the SeekBar itself, so the thumb still
                // moves.
                return false;
            }
        });
        //********************************************
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                seekBar_offline = (SeekBar) view;
                // Same mapping as the online bar, using the offline player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));


                return false;

            }
        });

        //********************************************
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without write permission the download waits for onRequestPermissionsResult,
                // which starts it once the permission is granted.
                if (checkPermission()) {
                    // startDownload may play an existing copy instead of downloading. The buttons
                    // below are hidden in either case.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_2_english_activity_track_44.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission(); // Code for permission
                }

            }
        });

        //**************************************************
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh player on each tap and starts an asynchronous prepare. onPrepared
                // runs later on the main thread, so the flag set just after this call still takes
                // effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The new player is not yet playing, so the else branch runs. The icon shows pause
                // and updateSeekBar posts nothing until onPrepared calls it again.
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
        //****************************************************
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles local playback and switches the screen to the offline controls.
                offline_mp3_method();

            }
        });
        //****************************
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons are hidden before the storage screen opens. Returning here shows them
                // again through onRestart.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Opens the screen that lists stored audio files. onRestart reads the INVISIBLE
                // state set above to tell that the user is returning from it.
                Intent albumIntent = new Intent(sound_files_poly_3_part_2_english_activity_track_44.this, Sd__card_mp3__Activity.class);
                startActivity(albumIntent);
            }
        });


        // Both bars work in percent. The touch listeners, the updaters and the buffering callbacks
        // all assume a 0 to 100 range.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String name_str = String.valueOf(file);
        file_name.setText(name_str);

        // Prepared at start so a file already on storage is ready to play. If setup throws an
        // IOException, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        ads();



    }

    /**
     * Toggles the offline player and switches the screen to local playback. It needs a prepared
     * mediaPlayer_offline, because start is called without a check. The online controls become
     * INVISIBLE and keep their layout space, while the action buttons become GONE.
     */
    private void offline_mp3_method() {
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

    //***********************
    private void Offline_prepareMediaPlayer() {

        // The earlier player's update loop is cancelled and the player is released before it is
        // replaced, so only one offline player holds the file.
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


                    // The duration is only known after prepare, so the total time is set here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {


                    // percent runs from 0 to 100, matching the bar's max, and is drawn as the
                    // secondary track.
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
                    // The listen button comes back so the track can be played again.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Builds and prepares a new player so the next listen starts from the
                    // beginning. The old player was reset and is released inside this call.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {

            e.printStackTrace();
        } catch (IllegalStateException e) {

            e.printStackTrace();
        } catch (IOException e) {
            // Setup failed, so the option to play the local copy stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    //***************************
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        // A new player for each listen request. The previous player's update loop is cancelled
        // first, so the Runnable never polls a released player.
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Starts only when the request came from listen online, then clears the flag.
                    // The prepare that follows a completion therefore does not start playback on
                    // its own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total time can only be read once the player is prepared.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //*******************************************
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    // The buffered share of the stream shows as the bar's secondary progress, in
                    // the same 0 to 100 range.
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            //****************************************************
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After reset the player is rebuilt but not started, because the flag is
                    // clear. The play button then starts it.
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

    /**
     * Moves the bar to the played fraction and, only while playing, schedules updater one second
     * later. updater calls back here, so the loop runs until playback stops or the callback is
     * removed. Example: at 74,000 of 185,000 ms, 0.4 × 100 gives progress 40. The float cast keeps
     * the fraction from being truncated to 0 by integer division.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            updateSeekBar();
            // The time text is refreshed after the bar, from a fresh read of the position.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //**************offline_methode**************
    private void updateSeekBar_offline() {
        // Same loop as updateSeekBar, on the offline player, bar and handler.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();
            // Same as the online updater: the bar first, then the elapsed time text.
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as h:m:ss. The hour part appears only when nonzero, seconds are padded
     * to two digits and minutes are not padded. Example: 3,725,000 ms gives hour 1, the remainder
     * 125,000 gives minute 2 and second 5, so the result is "1:2:05". 74,000 ms gives "1:14".
     */
    private String milliSecondToTimer(long milliSecond) {


        String timerString = "";
        String secondsString = "";
        int hour = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = ((int) (milliSecond % (1000 * 60 * 60)) % (60 * 1000) / 1000);
        if (hour > 0) {
            timerString = hour + ":";
        }
        if (second < 10) {
            secondsString = "0" + second;
        } else {
            secondsString = "" + second;
        }
        timerString = timerString + minute + ":" + secondsString;
        return timerString;

    }


    //**********************************
    public void startDownload(String view) {
        // Either plays the existing local copy or enqueues a download of the given address. The
        // file goes to the public Documents folder under the same name that offline_URL points to,
        // and the enqueue id is kept in downloadId so onComplete can ignore other downloads
        // finishing.
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri_Url = Uri.parse(view);
        DownloadManager.Request request = new DownloadManager.Request(uri_Url);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // An existing file skips the download and is played right away.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_3_part_2_english_activity_track_44.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = manager.enqueue(request);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only once a download has been enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }

        }
    }

    /**
     * Holds the id returned by enqueue, and is -1 until a download starts.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The broadcast is sent for every finished download, so any other id is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists, so the listen button shown
            // above plays it.
            Offline_prepareMediaPlayer();

        }
    };

    //**************************
    @Override
    public void onBackPressed() {
        // Goes back to the list screen. CLEAR_TOP drops any screens above it if it is already in
        // the stack, and finish removes this one.
        Intent S_A_1_Intent = new Intent(this, sound_poly_3_part_2_english_activity.class);

        // The online player exists only after listen online was tapped, which is why it is checked
        // for null.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        S_A_1_Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(S_A_1_Intent);
        finish();

    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result means the request was cancelled. Only the first entry is checked
                // because only one permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Starts the download directly, without the button hiding done in the click
                    // handler.
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(sound_files_poly_3_part_2_english_activity_track_44.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //********************************************************************ads**********************************************************
    private void ads() {
        // The ad library is initialized before the banner is created and added to its container.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // This is the same container already stored in ad_view_container.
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
            // Listen online is offered again only if streaming was never started, because a player
            // exists once it has been.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A banner is requested again each time the screen comes back.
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
        // The storage button is shown whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a prepare that finishes while the screen is paused from
            // starting playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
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
        // The update loops are cancelled before the players are released, so no pending Runnable
        // reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once the user has chosen to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is released without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
