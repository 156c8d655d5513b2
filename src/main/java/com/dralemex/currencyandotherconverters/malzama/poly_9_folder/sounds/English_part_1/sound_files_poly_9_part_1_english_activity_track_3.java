/*
 * Plays one English audio track in two ways: streamed from a remote address, or from a downloaded
 * copy in the device's Documents folder. Each way has its own MediaPlayer, play/pause image, seek
 * bar and time labels. onCreate wires the buttons: listening online builds a streaming player,
 * downloading queues the file with DownloadManager, and a broadcast receiver re-prepares the local
 * player once that download finishes. Both players are prepared asynchronously, and while one
 * plays a Handler reruns a Runnable every second to move its 0–100 seek bar and current-time
 * label. Lifecycle methods pause playback, restore buttons hidden for the storage screen, reload
 * the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
 * Screen for a single track; the download address, file name and target activity for the back
 * button are fixed in this class's fields and code.
 */
public class sound_files_poly_9_part_1_english_activity_track_3 extends AppCompatActivity {

    //online///
    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;
    private TextView file_name;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when "listen online" is pressed so the prepared callback starts playback, and cleared
     * there or in onPause; while it is set, the play/pause click must not call start on a player
     * that may still be preparing.
     */
    private boolean start_online_when_prepared;
    /**
     * Last position in milliseconds sent to the online player by a touch on its seek bar.
     */
    public int playPosition;
    public SeekBar seekBar;
    /**
     * Last online playback position in milliseconds read by the once-a-second updater.
     */
    public long currentDuration;
    private SeekBar playerSeekBar;
    ///online////////

    ///offline///
    public SeekBar seekBar_offline;
    private ImageView imagePlayPause_offline;
    ///offline////////

    //FACEBOOK ADS//
    FrameLayout ad_view_container;
    private AdView adView;
    //FACEBOOK ADS//

    Button download_mp3_btn,listen_online,listen_current_downloaded_mp3,open_mp3_storage;
    /**
     * Single source for both modes: the online player streams from this address and startDownload
     * hands the same address to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1PTN32idTtMJu7rYCi1chJyCcY6AZir11";
    /**
     * Used only for its name: it is the label shown on screen, the name the download is saved
     * under, and part of offline_URL.
     */
    File file = new File("poly 9  English track 3.mp3");
    /**
     * Full local path under external storage's Documents folder. startDownload saves the file
     * here, the offline player reads it, and exists() on it decides whether a download is needed.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult so only this
     * request's answer triggers a download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView textCurrentTime_offline;
    private SeekBar PlayerSeekBar_offline;
    private TextView textTotalDuration_offline;
    String description = "";


    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        //////////////////////////////////////////////////////////////////
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        // Views are looked up before any listener below is attached, since every listener uses
        // these fields.
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline =  (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar; the action bar, if the theme provides one, is hidden just below.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        ////////////////////////////////////////////////
        ActionBar actionBar = getActionBar();
        if (null != actionBar){
            actionBar.hide();
        }
        ////////////////////////////////////////////////
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        progressBar.setVisibility(View.GONE);

        // Every player control and the listen-downloaded button start hidden. A listen or download
        // choice later shows the set that belongs to its mode.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        ////////////online/////////////////////////////////////////////////
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pause branch stops the one-second updater before pausing, so the time label
                // freezes at the paused position, and shows the download and storage buttons
                // again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);// Remove (stop) the updater
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // Else is play the player
                    if (!start_online_when_prepared) {
                        // Skipped while the flag is still set, because the player may not have
                        // finished preparing; the prepared callback starts playback in that case.
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();  // And start redudant SeekBar
                }

            }
        });
        //////////////////////////////////////////////////////////////////////////


        ////////////offline/////////////////////////////////////////////
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle as the online button, but without the prepare flag, because the
                // offline player is prepared in onCreate and re-prepared after every completion or
                // finished download.
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);// Remove (stop) the updater
                    mediaPlayer_offline.pause();

                    imagePlayPause_offline.setImageResource(R.drawable.play);


                } else {
                    // Else is play the player
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();  // And start redudant SeekBar
                }

            }
        });

        /////////////////////////////////////////////////////////////////////////////

        /////bar movement/////////////////
        ///online///
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar)v;
                // Maps the 0–100 seek bar to milliseconds with integer division. For a 185,000 ms
                // track at progress 40 this gives 1,850 × 40 = 74,000 ms. Returning false lets the
                // SeekBar still handle the touch itself.
                playPosition = (mediaPlayer_online.getDuration() / 100 * seekBar.getProgress());
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        //////////////////////////////
        ////offline////////
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar)v;
                // Same percent-to-milliseconds mapping for the local file. For a 12,345 ms track
                // at progress 50, 123 × 50 = 6,150 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress());
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        ///////////////////////////


        ////////////////////////DOWNLOAD////////////////////////////////////////
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage write permission the download is not started here. The request's
                // result arrives in onRequestPermissionsResult, which starts the download if the
                // permission is granted.
                if (checkPermission()) {
                    //permission granted
                    String url = ViewURL;

                    startDownload(url);
                    // The mode buttons are hidden while the download runs. The completion receiver
                    // brings back the storage and listen-downloaded buttons.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_3.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();//request permission
                }

            }
        });

        //////////////////////////////////////////////////////////////////////


        ////LISTEN ONLINE////////////////////////////
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Initialize the media player
                Online_prepareMediaPlayer();
                // Set after the player is built; the prepared callback arrives later on this
                // thread, after this click handler returns, so the flag is already true when it is
                // read.
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);// Remove (stop) the updater
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    // Else is play the player
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();  // And start redudant SeekBar
                }
                // Switches the screen to the online controls and hides all mode buttons, so the
                // user can't also start a download or the offline player.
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
        ////////////////////////////////////////////////////////////////////////////////
        //////LISTEN OFFLINE////////////////////////////////////////////////////////////
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The offline player is prepared in onCreate before this button is ever shown; it
                // only appears after a finished download, a completed offline track, or a return
                // from the storage screen when the file exists.
                offline_mp3_method();
            }
        });
        ///////////////////////////////////////////////////////////////////////////////
        /////OPEN STORAGE DOWNLOAD FILE/////////////
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this state to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                ////intent custom storage interface activity////
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity_track_3.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        ////////////////////////////////////////////

        ////SPECIAL TRACE FOR BUTTONS AND BAR MOVEMENT/////
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        ///////////////////////////////////////////////////

        ///file name value set///
        String file_text = String.valueOf(file);
        // String.valueOf of a File built from a bare name gives that name back, so the label shows
        // the track's file name.
        file_name.setText(file_text);
        ////////////////////////////////////

        ////LISTEN offline////////////////////////////
        Offline_prepareMediaPlayer();
        /////////////////////////////////////////////

        ads();

        ///////////////////////////////////////


    }

    /**
     * Toggles the offline player and swaps the screen to offline controls. Online controls become
     * INVISIBLE, so they keep their layout space, and the mode buttons become GONE. Called from
     * the listen-downloaded button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);// Remove (stop) the updater
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            // Here the player has just been paused, so updateSeekBar_offline does nothing and no
            // new update is queued.
            updateSeekBar_offline();

        } else {
            // Else is play the player
            mediaPlayer_offline.start();

            imagePlayPause_offline.setImageResource(R.drawable.pause);

            updateSeekBar_offline();  // And start redudant SeekBar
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

    //////////handler thread////////////
    private final Handler handler_offline = new Handler();
    private final Handler handler = new Handler();

    /////////offline prepare/////////////
    private void Offline_prepareMediaPlayer() {
        // Any earlier player has its update loop cancelled before it is released, so a queued
        // updater never queries a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            // Set the audio stream type for the media player
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Set the audio data source


            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            // Prepare the media player (this is done AFTER setting the data source)
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // The total-duration label is filled only once preparation succeeds, because
                    // getDuration is not valid before that.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();
                }
            });
            // Update the buffer progress to the seekbar
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // The percent is used as is, since the bar's maximum is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //////////////////////////////////////////////////////////////////
            // Music is compeleted
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    //when complteion the seekbar will be 0
                    PlayerSeekBar_offline.setProgress(0);

                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // Reset and then rebuild, so a finished track is ready to play again from the
                    // start. The listen button above lets the user start it.
                    mediaPlayer.reset(); // Stop and reset

                    // Reinitialize the media player
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // Called only after every listener is set, so the prepared callback cannot be missed.
            // Preparing runs in the background and reports through onPrepared.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //////////////online prepare//////////////
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            // Set the audio stream type for the media player
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Set the audio data source

            mediaPlayer_online.setDataSource(ViewURL);

            // Prepare the media player (this is done AFTER setting the data source)
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // The flag is cleared before starting, so later prepares, such as the one
                    // after completion, don't start playback on their own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    // Playback has just started here, so this is the call that actually begins the
                    // once-a-second loop for a new online session.
                    updateSeekBar();
                }
            });
            ////////////////////

            // Update the buffer progress to the seekbar
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //////////////////////////////////////////////////////////////////
            // Music is compeleted
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    //when complteion the seekbar will be 0
                    playerSeekBar.setProgress(0);

                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // After reset, the activity builds a fresh streaming player, so the next press
                    // streams the track again.
                    mediaPlayer.reset(); // Stop and reset

                    // Reinitialize the media player
                    Online_prepareMediaPlayer();

                }
            });
            // Network preparation can take a while. Until onPrepared runs, only the flag and the
            // visible pause image show that a start is pending.
            mediaPlayer_online.prepareAsync();


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        }
    }
    //////////////uodatebar online/////////////////
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //////////////update bar offline////////////////
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    ///////////////////////////////////////////////////
    private void updateSeekBar_offline() {

        // Does nothing unless playing, which is what ends the repeating loop after a pause or
        // completion.
        if (mediaPlayer_offline.isPlaying()) {

            // Position as a fraction of duration scaled to percent. For 30,000 ms into a 120,000
            // ms track, 0.25 × 100 gives progress 25.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())
                    * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    ///////ONLINE///////
    private void updateSeekBar() {

        // Same rule and formula as the offline version; the float cast keeps the fraction from
        // truncating to 0 before scaling.
        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())
                    * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    ///time format//////
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        // Seconds are what is left after removing whole hours and whole minutes, then divided by
        // 1000. Leftover milliseconds are dropped.
        int seconds = (int) (milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000;

        if (hours > 0) {
            timerString = hours + ":";

        }
        if (seconds < 10) {

            timerString += minute + ":0" + seconds;
        } else
            timerString += minute + ":" + seconds;

        return timerString;
    }

    //download method
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager)
                (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing local copy is played at once instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves under the public Documents folder with the same name, which is the location
            // offline_URL points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept so the completion receiver can ignore broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is actually queued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
///////////////////////////////change activity///////
    @Override
    public void onBackPressed() {

        // CLEAR_TOP brings back an existing instance of the track list instead of stacking a new
        // one, and finish closes this screen. onDestroy then releases the players.
        Intent intent = new Intent(this, sound_files_poly_9_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Starts at -1, the same default the receiver uses for a missing id extra.
     */
    private long downloadId = -1;

    //////////////when download finished///////////////////
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager sends this broadcast for every finished download, so anything but
            // the id saved in startDownload is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so a new prepare can succeed where the one in onCreate threw
            // IOException. The listen-downloaded button becomes playable.
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, because the download is written to public external
     * storage.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was interrupted, and that is handled like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String url = ViewURL;
                startDownload(url);

            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    ///////FACEBOOK ADS//////
    @SuppressLint("WrongViewCast")
    private void ads() {

        // The ad library is initialized before the banner is built, and the banner is added to its
        // container before loadAd is called.
        AudienceNetworkAds.initialize(sound_files_poly_9_part_1_english_activity_track_3.this);
        ////////////////////////////////////////////////////
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_9_part_1_english_activity_track_3.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        /////////////////////////////////////////////////////

    }

    ///////FACEBOOK ADS//////
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button comes back only while no streaming player has been created
            // yet. The listen-downloaded button comes back only if the file is on disk.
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

        // A new banner ad is requested every time the screen comes to the front.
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
            // Clears a pending auto-start so a stream still preparing in the background doesn't
            // begin playing while the screen is paused.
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
        ////////////////////
    }

    //////////destroy/////////////////////
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both update loops are cancelled first so no queued Runnable calls into a released
        // player.
        handler_offline.removeCallbacks(updater_offline);
        handler.removeCallbacks(updater);

        // The online player only exists after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, because onCreate always creates the offline player through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();

        ///facebook ads////////

        if (adView != null) {
            adView.destroy();
        }
        //////////////////////////////////////////////////////////////////
    }
}
