/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved in the
 * public Documents folder, and can fetch that copy through the system DownloadManager. Two
 * MediaPlayer instances are kept apart, each with its own Handler, Runnable, SeekBar and time
 * labels; a one-second Handler loop moves each SeekBar while its player is playing. A download
 * runs only once WRITE_EXTERNAL_STORAGE is granted, and the onComplete receiver rebuilds the
 * offline player when the matching download finishes. Button visibility records which mode is on
 * screen, and onRestart reads it to restore the menu. Lifecycle methods pause both players, and
 * onDestroy releases them, along with an Audience Network banner.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_19 extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult, which handles no other request code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    /**
     * One address serves both as the streaming data source in Online_prepareMediaPlayer and as the
     * DownloadManager source in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Uwb5OaQfI4bQBTEpCRvnFTZNajIuDLEp";
    public SeekBar seekBar, seekBar_offline;
    private TextView textTotalDuration, textCurrentTime, file_name, textTotalDuration_offline, textCurrentTime_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    /**
     * mediaPlayer_online stays null until listen_online is first tapped, while mediaPlayer_offline
     * is created in onCreate and replaced after every completion and finished download, so it is
     * non-null from then on.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set just after an online prepare begins, so onPrepared starts playback itself; while it is
     * true the play button does not call start() on a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    /**
     * Target positions in milliseconds, worked out from SeekBar progress on touch; the long fields
     * hold the last position shown in the time labels.
     */
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    //  file name here:-----------
   File file = new File( "poly 10 English track 19.mp3");

     private AdView adView;
     FrameLayout ad_view_container;

     /**
      * The field initializers run in textual order, so file already exists here, and its
      * toString() is just the track name. This is the same path that startDownload writes into
      * Environment.DIRECTORY_DOCUMENTS, so exists() checks on it detect a finished download.
      */
     File offline_URL =
             new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

        String description = "";
    /**
     * Both handlers are created with the activity on the main thread, so the updaters run on the
     * UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Together with updateSeekBar this forms a loop: updateSeekBar re-posts this Runnable one
     * second later only while the player is playing, so the ticks stop after a pause or when
     * playback ends.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Offline twin of updater, driven by updateSeekBar_offline and handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Binds the views, hides every player control so only the download, listen-online and storage
     * buttons show at first, wires the listeners, then prepares the offline player and loads the
     * banner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // Find the views of the layout:-----------------------------------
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

        //Hide the status bar:--------------------------------------------------------
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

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

        // methods for onclick:
        // image view play_pause function:-----------------------------
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausing removes the pending updater so the SeekBar stops moving, and it brings
                // back the download and storage buttons.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {

                    // While a prepare is still pending the flag is true and onPrepared will call
                    // start(); calling start() here in that state would act on an unprepared
                    // player.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // This restarts the one-second loop only if the player is really playing, and
                    // does nothing during a pending prepare.
                    updateSeekBar();
                }

            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle as the online button, but with no prepare flag, because the offline
                // player is prepared from onCreate.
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

        //Fast forward or backward the playerSeekBar:--------------------------------------------
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar = (SeekBar) view;
                // Progress runs 0–100 because of setMax(100), and the division happens before the
                // multiplication. For example, a 185,000 ms track at progress 40 gives 1,850 × 40
                // = 74,000 ms. Returning false lets the SeekBar still handle the touch and move
                // its thumb.
                playPosition = ((mediaPlayer_online.getDuration()) / 100) * (seekBar.getProgress());
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Fast forward or backward the playerSeekBar:--------------------------------------------
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // The same percent-to-milliseconds mapping as the online SeekBar, applied to the
                // offline player.
                PlayPosition_offline_int = ((mediaPlayer_offline.getDuration()) / 100) * (seekBar_offline.getProgress());
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // App download button:-----------------------------------------------------------------------
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

//Check uses permission:
                if (checkPermission()) {

                    // Code for if permission allowed:
                    startDownload(ViewURL);
                    // Every menu button is hidden while the download runs; onComplete shows the
                    // storage and listen-downloaded buttons again.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This call only starts the tick loop if the offline player is already
                    // playing; otherwise it has no effect.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_19.this,
                            R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    // Code for if permission not allowed:
                    requestPermission();
                }
            }
        });

        // onclick button for listen_online:---------------------------
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The player is replaced and prepared asynchronously, so the flag set right after
                // is still seen by onPrepared, which runs later on the main thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly created player is not yet playing, so after a new prepare the else
                // branch runs. It shows the pause icon ahead of time, and onPrepared starts the
                // loop once playback begins.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                //sound file views visibility when start:---------------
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

        // onclick button for listen current downloaded mp3:--------------------------------------------------------
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();

            }
        });

// onclick listener for open_mp3_storage:---------------
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE, rather than GONE, marks that the storage screen was opened; onRestart
                // checks listen_online for this value to restore the menu.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_19.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both SeekBars work in percent, which matches the 0–100 buffering percentage passed to
        // setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_set = String.valueOf(file);
        file_name.setText(file_name_set);

        // The offline player is prepared up front so that a copy saved earlier can be played as
        // soon as listen_current_downloaded_mp3 becomes visible.
        Offline_prepareMediaPlayer();
        ads();
    }

    // open local mp3 player function:------------------------------------------------------------
    private void offline_mp3_method() {
        // Toggles offline playback and then swaps the online controls for the offline ones, hiding
        // the menu. startDownload also reaches this method when the file already exists.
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

        //offline sound file views visibility when start:---------------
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

    // prepare media player Offline function:------------------------------------------------------------
    private void Offline_prepareMediaPlayer() {
        // Any earlier instance has its pending tick removed and is released before a new one
        // replaces it, so only one offline player holds resources at a time.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads the Documents copy by absolute path. When no copy exists and setDataSource
            // throws IOException, the catch below keeps the listen-downloaded button hidden.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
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
                    // Resets the controls to zero, offers the downloaded track again, then
                    // rebuilds the player. The rebuild releases this instance, so a later play
                    // starts from a freshly prepared one.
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
            // Preparation finishes on a callback; onPrepared fills in the total duration.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException |
                IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // prepare media player online function:-----------------------------------------------------------------
    private void Online_prepareMediaPlayer() {
        // The same replace-and-release step as the offline version, applied to the streaming
        // player.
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
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Clearing the flag before start() means later play-button taps call start()
                    // directly. onPause also clears it, so a stream that finishes preparing in the
                    // background stays silent.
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
            // Add onCompletionListener to the mediaPlayer_online
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // After reset the completion handler builds a new prepared player, so the next
                    // tap on the play button can stream again without tapping listen_online.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException |
                IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // IOException is ignored
        }
    }

    // update SeekBar online function:--------------------------------------------------------------------

    private void updateSeekBar() {
        // Progress is position / duration × 100 in float, then truncated. For example, 30,000 of
        // 120,000 ms gives 25.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    // update SeekBar offline function:--------------------------------------------------------------------
    private void updateSeekBar_offline() {
        // Offline twin of updateSeekBar: it keeps handler_offline ticking once per second only
        // while mediaPlayer_offline plays.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // MilliSecond time Format function:------------------------------------------------------------
    private String milliSecondToTimer(long milliSecond) {

        String timerString = "";

        String secondString;

        // Hours------------------------------------
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // Splits the time into hours, minutes and seconds, and pads only the seconds to two
        // digits. For example, 65,000 ms gives "1:05", and 3,725,000 ms gives hours 1, minutes 2,
        // seconds 5, so "1:2:05".
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    // download mp3 function:----------------------------------------------------------------
    public void startDownload(String url) {
        // Builds the request first, but enqueues it only when no copy exists at offline_URL.
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //Show the download notification while running and when completed
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //Checking if the file already exists or not
        if (offline_URL.exists()) {
            // With a copy already present, nothing is enqueued and the saved file is played
            // straight away.
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_19.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            // Start Progress Bar Here:
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_poly_10_english_activity_track_19.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            //Code for if the file doesn't exist:
            request.setDescription(getString(R.string.description));

            // The download may run on either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            //Setting the location to Document folder in phone
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is stored so that onComplete can ignore broadcasts about other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only on this branch and only on API level KITKAT or
            // later, and only after a download has been enqueued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }

        }
    }

    /**
     * -1 until the first enqueue; DownloadManager gives real downloads other ids.
     */
    private long downloadId = -1;

    // onComplete function:-------------------------------------------------------------------------
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every finished download in the system sends this broadcast, so only the id from the
            // last enqueue goes on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast finish = Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG);
            finish.show();

            //Hide Download Buttons and show local play List Button:
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The player built in onCreate was pointed at a file that did not exist then, so it is
            // rebuilt now that the file is present.
            Offline_prepareMediaPlayer();

        }
    };

    // onBackPress() button:-------------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        // Goes back to the track list. Only the online player is paused here; both players are
        // released in onDestroy after finish().
        Intent intent = new Intent(this,
                English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP brings back an existing list activity instead of stacking a new one on top of
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // uses permission:---------------------------------------------------------------------------------
    private boolean checkPermission() {
        // Returns true only when WRITE_EXTERNAL_STORAGE is granted.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    // uses request Permission:-------------------------------------------------------------------------
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    // uses grant permission:----------------------------------------------------------------------------
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array counts as a refusal. A grant starts the download
                // straight away, without another tap on the button.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Code for if permission allowed:
                    startDownload(ViewURL);

                } else {

                    // Code for if permission not allowed:
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_19.this, R.string.allow_please,
                            Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /**
     * Initializes the ad SDK, builds a 50 dp banner from the placement id stored as a string
     * resource, adds it to the container and requests an ad.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);


        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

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
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online is offered again only if no stream was ever started; otherwise it
            // stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button comes back only when the Documents copy is present.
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
        // The banner is reloaded each time the activity returns to the foreground; the null check
        // covers a resume that happens before ads() has run.
        if (adView != null) {
            adView.loadAd();

        }
    }

    // OnPause() function:-----------------------------------------------------------------------------
    @Override
    protected void onPause() {
        super.onPause();
        // mediaPlayer_online is null until listen_online is first tapped, hence the guard.
        // storage button visible:
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // This stops a stream that is still preparing from starting by itself once the
            // activity is paused.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The offline icon is reset even when that player was not playing, so the visible state
        // always reads as paused.
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }


    // Start onDestroy:
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed first so no updater runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // media player release & destroys:
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed, because onCreate always assigns mediaPlayer_offline before its
        // try block.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
