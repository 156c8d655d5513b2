/*
 * Plays one audio track either streamed from a remote address or from a local copy in the public
 * Documents folder, and downloads that copy with the system DownloadManager. onCreate wires
 * buttons that switch between two independent MediaPlayer instances, each paired with its own
 * Handler and Runnable that refresh a 0–100 seek bar and an elapsed-time label once a second while
 * that player is playing. The offline player is prepared at startup from the Documents path; the
 * online player is first created when listen online is pressed. A download is gated by the storage
 * permission and registers a receiver that matches the enqueued id, then re-prepares the offline
 * player. Lifecycle callbacks pause both players, restore buttons hidden while the storage screen
 * was open, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_2;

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

public class sound_files_poly_5_part_2_english_activity_track_41 extends AppCompatActivity {

    private TextView textCurrentTime;
    /**
     * Last elapsed position of the online player in milliseconds, written by the updater on each
     * tick just before it is shown.
     */
    public long currentDuration;
    private TextView textCurrentTime_offline;
    public long CurrentDuration_offline;
    private TextView textTotalDuration, textTotalDuration_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen online handler so that onPrepared starts playback itself; while it is true
     * the play/pause click skips start(), and it is cleared in onPrepared and onPause.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Positions in milliseconds derived from the seek bar percentage whenever a bar is touched.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Created during construction on the main thread, so the posted updaters run on the UI thread
     * and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    String ViewURL = "https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID";
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    /**
     * Relative File used only for its name: String.valueOf gives the name, which is shown as the
     * title and used as the download's file name.
     */
    File file = new File("poly 5 English track 41.mp3");
    /**
     * Absolute path built from the external storage root plus Documents and the same name; its
     * existence decides between downloading and playing, and it is the offline player's data
     * source.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private TextView file_name;
    String description = "";

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private AdView adView;
    FrameLayout ad_view_container;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity); //connecting this activity to sound_files_main_screen_activity

        // Allocate memory of TextView & Button & ...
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

        //create full screen app and hide title bar
        int UI_OPTIONS = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // The fullscreen flag hides the status bar; getActionBar may return null, hence the check
        // before hiding.
        getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //Find the ProgressBar & hide it
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        //Hide all Views like Button, ImageView , SeekBar & TextView  (at First)
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // When Click imagePlayPause play button(online will be played)
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is made visible only in the listen online handler, after
                // Online_prepareMediaPlayer has created the player.
                if (mediaPlayer_online.isPlaying()) { //if the player is playing
                    handler.removeCallbacks(updater); //stop updating player
                    mediaPlayer_online.pause(); //pause the player
                    imagePlayPause.setImageResource(R.drawable.play); //set play image
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else { //IF the player is at first run  (OR) paused
                    // While an auto-start prepare is pending, onPrepared starts the player, so
                    // start() is not called here on a player that may still be preparing.
                    if (!start_online_when_prepared) { mediaPlayer_online.start(); } //start the player
                    imagePlayPause.setImageResource(R.drawable.pause); //set pause image
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules ticks only if the player is playing; when start was
                    // deferred, onPrepared calls it again.
                    updateSeekBar(); //start updating player
                }
            }
        });

        // When Click imagePlayPause_offline play button(offline)
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) { //if the player is playing
                    handler_offline.removeCallbacks(updater_offline); //stop updating player
                    mediaPlayer_offline.pause(); //pause the player
                    imagePlayPause_offline.setImageResource(R.drawable.play); //set play image
                } else { //IF the player is at first run  (OR) paused
                    mediaPlayer_offline.start(); //start the player
                    imagePlayPause_offline.setImageResource(R.drawable.pause); //set pause image
                    updateSeekBar_offline(); //start updating player
                }
            }
        });

        // When you Touch playerSeekBar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v; //the touched SeekBar
                //SO that the player will Start From seekBar
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition); // player will Start From seekBar
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // When you Touch playerSeekBar_offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v; //the touched SeekBar
                //SO that the player will Start From seekBar
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int); // player will Start From seekBar
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // When click Download_btn --- start downloading the mp3 file (or ask for permission)
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading is attempted only with WRITE_EXTERNAL_STORAGE granted; otherwise the
                // request dialog is shown and onRequestPermissionsResult continues.
                if (checkPermission()) {
                    startDownload(ViewURL); //starting the download method to download .mp3 file
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is already playing; otherwise
                    // updateSeekBar_offline returns without scheduling.
                    updateSeekBar_offline();
                    //Send massage on Screen please waite until the download finished
                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_41.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        //When you Click listen online button ----- ,
        //Online_prepareMediaPlayer() must be run
        //listen_current_downloaded_mp3.setVisibility(View.GONE) [MUST BE]
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press builds a fresh player and releases any previous one; preparation
                // finishes later through onPrepared on the main thread, so the flag set next is in
                // place before that callback runs.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created and is not playing yet, so the else branch normally
                // runs.
                if (mediaPlayer_online.isPlaying()) { //if the player is playing
                    handler.removeCallbacks(updater); //stop updating player
                    mediaPlayer_online.pause(); //pause the player
                    imagePlayPause.setImageResource(R.drawable.play); //set play image
                } else { //IF the player is at first run  (OR) paused
                    imagePlayPause.setImageResource(R.drawable.pause); //set pause image
                    // Nothing is scheduled yet because playback has not started; onPrepared starts
                    // the player and calls updateSeekBar again.
                    updateSeekBar(); //start updating player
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

        //When you click listen_current_downloaded_mp3 button --- the offline player plays or pauses
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        //when clicking the open_mp3_storage button ---- open get the mp3 file From the memory
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE acts as the marker onRestart checks to bring these
                // buttons back after the storage screen closes.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent myIntent = new Intent(sound_files_poly_5_part_2_english_activity_track_41.this, Sd__card_mp3__Activity.class); //creating an explicate intent
                startActivity(myIntent); //starting activity Sd__card_mp3__Activity(mp3_storage activity )
            }
        });

        // A maximum of 100 makes each bar's progress a percentage of the track duration, matching
        // the seek and update arithmetic.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String first_name = String.valueOf(file);
        file_name.setText(first_name);

        // Prepared at startup so a copy already in Documents can play at once; if setDataSource
        // throws an IOException, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        //publish ads From facebook ads
        ads();

    }

    //method for run mp3 offline
    private void offline_mp3_method(){
        // Toggles the offline player and switches the screen to offline controls, hiding the
        // online ones with INVISIBLE and the mode buttons with GONE; reached from the
        // listen-downloaded button and from startDownload when the file already exists.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) { //if the player is playing
            handler_offline.removeCallbacks(updater_offline); //stop updating player
            mediaPlayer_offline.pause(); //pause the player
            imagePlayPause_offline.setImageResource(R.drawable.play); //set play image
            updateSeekBar_offline();
        } else { //IF the player is at first run  (OR) paused
            mediaPlayer_offline.start(); //start the player
            imagePlayPause_offline.setImageResource(R.drawable.pause); //set pause image
            updateSeekBar_offline(); //start updating player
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

    //Method For Offline Player
    private void Offline_prepareMediaPlayer() {
        // Stops the pending tick before releasing, so the updater never reads a released player.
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
                    // Only shows the total duration; unlike the online player, the offline one
                    // waits for a play press.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            // Update secondary progress by buffer (offline)
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int bufferingProgress) {
                    // bufferingProgress is a percentage, so it fits the bar's 0–100 range
                    // directly.
                    PlayerSeekBar_offline.setSecondaryProgress(bufferingProgress);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of the track the UI returns to its idle state and the
                    // listen-downloaded button reappears.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The finished player is reset and then replaced by a freshly prepared one, so
                    // the track can be played again from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync(); //prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException while setting the data source, such as a missing local file, keeps
            // the listen-downloaded button hidden.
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
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // One-shot auto-start: the flag is cleared so later prepares from the
                    // completion listener do not start playing on their own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            // Update secondary progress by buffer (online)
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int bufferingProgress) {
                    playerSeekBar.setSecondaryProgress(bufferingProgress);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // After the track ends the player is reset and rebuilt from the remote
                    // address, leaving it prepared but paused until the next play press.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync(); //prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }

    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio from truncating to zero. Example: 45,000 ms played of
            // 180,000 gives 0.25 × 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Re-posts the updater every 1000 ms; the updater calls back here, so the loop ends by
            // itself once the player stops playing or the callbacks are removed.
            handler.postDelayed(updater, 1000);
        }

    }

    //for offline seekBar
    private void updateSeekBar_offline() {

        // Same percentage and one-second loop as updateSeekBar, driven by handler_offline and the
        // offline player.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    /**
     * Each tick first advances the bar (which schedules the next tick) and then refreshes the
     * elapsed-time label.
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
     * Offline counterpart of updater, reading mediaPlayer_offline and writing the offline label.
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
     * Formats a position as [h:]m:ss with only seconds zero-padded. Example: 3,725,000 ms gives 1
     * hour, a 125,000 ms remainder, 2 minutes and 5 seconds, so "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The cast applies to the remainder, which is below 3,600,000 and fits an int, before
        // dividing by the 60,000 ms of a minute.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    //this method Downloads the mp3 file from the given URL into Documents, unless it already exists
    public void startDownload(String ViewURL ) {

        // The request is built first but is enqueued only in the branch where the file does not
        // exist yet.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is played at once instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory with the same name offline_URL is built
            // from, so the offline player can later open the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the completion receiver can ignore other downloads.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A receiver registration is made for each enqueued download, so it is in place
                // when the completion broadcast arrives.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued; the receiver compares broadcast ids against it.
     */
    private long downloadId = -1;

    //BroadcastReceiver method
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for any other download id, or without the extra (read as -1), are
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Refreshes the offline bar if the offline player is playing, before that player is
            // replaced.
            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists, releasing the one prepared
            // before the download.
            Offline_prepareMediaPlayer();
        }

    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent myIntent = new Intent(this, sound_poly_5_part_2_english_activity.class); //creating an explicate intent
        // Only the online player is paused here; onPause, which follows finish(), pauses the
        // offline one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP brings an existing parent screen to the top and removes the screens above it;
        // finish() then closes this one.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(myIntent); finish(); //starting activity
    }

    private  boolean checkPermission() {
        int permission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // True only when WRITE_EXTERNAL_STORAGE is currently granted.
        return  permission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before the first entry is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Starts the download straight away once the user grants the permission.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the Audience Network SDK, builds a 50dp banner from the placement id in
     * resources, adds it to the ad container and requests an ad.
     */
    private void ads(){
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Find the Ad Container From the activity layout...
        ad_view_container = findViewById(R.id.ad_view_container);
        // Now we need to put an ad view into the Ad Container To submit "Rendering" task...
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Looks up the same container already stored in ad_view_container.
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // Requesting the add...
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        // Runs when returning from the storage screen opened by open_mp3_storage.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online reappears only if the online player was never created in this
            // activity.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the local copy exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // adView is created in onCreate, so a new ad is requested each time the activity restarts.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a fresh banner ad each time the activity returns to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a prepare still in progress from starting audio while the
            // activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                // Pausing also ends the seek bar loop, since the next tick sees the player is not
                // playing and does not reschedule.
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {
            // The play icon is set before pausing so the offline control shows the paused state on
            // return.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no updater reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is always created in onCreate, so it is released without a null
        // check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
