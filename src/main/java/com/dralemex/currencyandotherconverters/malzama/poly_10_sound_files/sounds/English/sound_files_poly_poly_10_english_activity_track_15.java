/*
 * Plays one MP3 track in two ways: streamed from a remote URL through mediaPlayer_online, or read
 * from a copy in the external Documents folder through mediaPlayer_offline. It can also fetch that
 * copy with the system DownloadManager. onCreate binds the views, hides the player controls and
 * prepares the offline player at once, while the online player is built only when listen_online is
 * tapped. Each player has its own Handler and Runnable that refresh its seek bar and time label
 * once a second while it plays, and each player rebuilds itself when its track completes. The
 * download-complete broadcast, matched against downloadId, shows the play buttons and re-prepares
 * the offline player so it reads the new file; the lifecycle methods pause both players, restore
 * buttons, and release the players and the ad view.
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

public class sound_files_poly_poly_10_english_activity_track_15 extends AppCompatActivity {


    /**
     * Four action buttons whose visibility the click handlers and lifecycle methods switch between
     * VISIBLE, INVISIBLE and GONE; onRestart treats listen_online being INVISIBLE as the sign that
     * the storage screen was opened.
     */
    Button listen_current_downloaded_mp3, listen_online, download_mp3_btn, open_mp3_storage;
    private TextView file_name, textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private ProgressBar progressBar;
    /**
     * Remote source used both as the online player's stream and as the DownloadManager request
     * URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1kUOiVRWnWnykWOplHZPrebPt2wJQdqSe";
    /**
     * Relative File used only for its name: String.valueOf(file) gives the label shown on screen
     * and the download's file name, and joined into offline_URL it gives the local path.
     */
    File file = new File("poly 10 English track 15.mp3");
    /**
     * Local path that the offline player reads and that startDownload checks with exists(); it is
     * built from the same Documents folder name and file name that the download destination uses,
     * once, when the activity object is created.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online while the stream is still preparing so that onPrepared starts playback;
     * it is cleared there and in onPause, and the play/pause button reads it to avoid calling
     * start before preparation ends.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    /**
     * Last playback position read by each updater, and the last seek target computed by each touch
     * handler, all in milliseconds.
     */
    public long currentDuration, CurrentDuration_offline;
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;
    String description = "";
    /**
     * Both handlers are created on the main thread, so the updaters run there and may touch views;
     * each player has its own handler, so removing one player's callbacks leaves the other
     * player's loop running.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Runs one second after updateSeekBar posts it and calls updateSeekBar again, which re-posts
     * it only while the player is playing, so the loop stops by itself after a pause; the pausing
     * code also removes it to drop a run that is still pending.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * The same self-rescheduling loop for the downloaded file's player, driven by
     * updateSeekBar_offline and handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    // facebook audience banner ads [start]---------------------------------------------
    private AdView adView;
    FrameLayout ad_view_container;
    // facebook audience banner ads [end]---------------------------------------------


    @Override protected void onCreate(Bundle savedInstanceState) {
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
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the null check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }



        // All player controls and the listen-downloaded button start hidden; they appear only
        // after a source is chosen, when the offline track completes, when a download finishes, or
        // in onRestart if the file exists.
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

        // Online play/pause toggle. Only listen_online makes it visible, so mediaPlayer_online
        // exists by the time it can be tapped; pausing also brings back the download and storage
        // buttons, and playing hides them.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While start_online_when_prepared is still true the stream is still preparing
                    // and onPrepared will start it, because MediaPlayer does not allow start
                    // during preparation.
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
        // Offline play/pause toggle; the updater is removed on pause and restarted by
        // updateSeekBar_offline once start has made the player report playing.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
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



        // Maps the bar's 0..100 progress to milliseconds, dividing the duration by 100 in integer
        // math first: a 245,678 ms track at progress 40 gives 2,456 * 40 = 98,240 ms. It runs on
        // every touch event, so a drag seeks repeatedly, and returning false leaves the SeekBar to
        // handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // Same progress-to-milliseconds mapping and seek for the downloaded file's player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });



        // Downloading needs write access to external storage; without it the permission dialog is
        // shown, and onRequestPermissionsResult starts the download once access is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Refreshes the offline bar only if that player is already playing; otherwise
                    // the call does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_15.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        // Builds a fresh online player, releasing any previous one, and prepares it
        // asynchronously. A new player is not yet playing, so the else branch normally runs: the
        // icon shows pause ahead of playback, and updateSeekBar does nothing until onPrepared
        // starts the stream and calls it again.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Online_prepareMediaPlayer();
                // Set after prepareAsync has returned; onPrepared is delivered later on the main
                // thread, so it still sees true.
                start_online_when_prepared = true;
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
            @Override public void onClick(View v) {
                offline_mp3_method();
            }
        });
        // Hides the four buttons as INVISIBLE rather than GONE so that onRestart can recognise the
        // return and show them again, then opens the screen that lists stored MP3 files.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_15.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // Both bars use a 0..100 scale, a percentage of the duration, which the updaters and the
        // touch handlers both assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows the name the File was built with.
        String fileName = String.valueOf(file);
        file_name.setText(fileName);

        // Prepares the offline player right away; if setDataSource throws an IOException, the
        // catch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    // private void offline_mp3_method [start]-------------------------------------
    private void offline_mp3_method() {

        // Toggles the offline player and swaps the visible control set: offline controls are
        // shown, online controls become INVISIBLE and keep their layout space, and the four action
        // buttons become GONE.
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
    // private void offline_mp3_method [end]---------------------------------------

    // private void Offline_prepareMediaPlayer [start]-------------------------------------
    private void Offline_prepareMediaPlayer() {
        // Stops the update loop and releases the old player before replacing it, so no pending
        // Runnable runs against a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // The new player starts idle; the data source, listeners and prepareAsync follow in the
        // order MediaPlayer requires.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration is only known once preparation finishes, so the total-time
                    // label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percentage fits the bar's 0..100 scale directly as secondary
                    // progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mp) {
                    // On completion the offline controls and labels are reset, the
                    // listen-downloaded button reappears, and the player is reset and then
                    // replaced by a freshly prepared one, so the track can play again from the
                    // start.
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
            // Preparation runs in the background; onPrepared fires later on the main thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A data source that cannot be opened leaves this player unprepared, and the only
            // consequence handled is hiding the button that would play it.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    // private void Offline_prepareMediaPlayer [end]---------------------------------------

    // private void Online_prepareMediaPlayer [start]-------------------------------------
    private void Online_prepareMediaPlayer() {

        // Same replace-and-release step as the offline player, for the streamed source.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        // Starting here rather than in listen_online avoids calling start before
                        // the stream is prepared; the flag is cleared first so later preparations
                        // of the same player do not autostart.
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override public void onCompletion(MediaPlayer mp) {
                    // On completion the labels and icon are reset, and the player is reset and
                    // rebuilt; the rebuilt one does not start by itself because
                    // start_online_when_prepared is already false.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Streaming preparation can take a while on a slow network; playback begins only in
            // onPrepared.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    // private void Online_prepareMediaPlayer [end]-------------------------------------

    // private void updateSeekBar [start]----------------------------------------------
    private void updateSeekBar() {
        // Progress is position divided by duration as a float, times 100 and truncated: 98,240 of
        // 245,678 ms gives 0.3999 * 100, so 39. The updater is re-posted only while the player is
        // playing.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    // private void updateSeekBar [end]------------------------------------------------

    // private void updateSeekBar_offline [start]----------------------------------------------
    private void updateSeekBar_offline() {
        // Same percentage calculation and one-second re-post for the offline player.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    // private void updateSeekBar_offline [end]----------------------------------------------

    // milli seconds to string time [start]-----------------------------
    private String milliSecondToTimer(long milSecond) {
        // Formats milliseconds as m:ss, or as h:m:ss from one hour up, with minutes not
        // zero-padded. For example, 3,725,000 ms gives hour 1, a remainder in hours of 125,000,
        // min 2 and sec 5, so 1:2:05, while 98,240 ms gives 1:38.
        String timerString = "";
        String secondString;

        int hour = (int) (milSecond / (1000 * 60 * 60));
        int hours = (int) (milSecond% (1000 * 60 * 60));
        int min = hours / (1000 * 60);
        int sec = (hours % (1000 * 60)) / 1000;

        if(hour > 0) {
            timerString = hour+":";
        }
        if(sec < 10) {
            secondString = "0" + sec;
        } else {
            secondString = "" + sec;
        }
        timerString = timerString + min+":" + secondString;
        return  timerString;
    }
    // milli seconds to string time [end]-----------------------------


    // for download method [Start]---------------------------------------------------------------

    public void startDownload(String ViewURL) {
        // If the target file already exists, nothing is queued and it plays at once via
        // offline_mp3_method. Otherwise the request saves the file under the public Documents
        // folder with the file's name, over Wi-Fi or mobile data, and its id is kept in downloadId
        // for the receiver.
        DownloadManager downloadmanager =(DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request= new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_15.this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_15.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadmanager.enqueue(request);
            // The completion receiver is registered only when a download is actually queued, and
            // only from KitKat on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is queued; the receiver ignores broadcasts carrying any other id,
     * such as downloads started elsewhere.
     */
    private long downloadId = -1;

    /**
     * When this download completes, shows the storage and listen-downloaded buttons and rebuilds
     * the offline player so it reads the newly written file instead of the source that failed at
     * startup.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    // for download method [end]---------------------------------------------------------------


    // onBackPressed method [start]------------------------------------------------------------
    @Override public void onBackPressed() {
        // Returns to the track list with FLAG_ACTIVITY_CLEAR_TOP, which reuses an existing
        // instance of that screen and closes any activities above it, then finishes this one.
        Intent intent = new Intent(this, English_sound_files_poly_10_activity.class);
        // onPause, which follows, pauses both players.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    // onBackPressed method [end]------------------------------------------------------------


    // Permission Request Code
    private static final int PERMISSION_REQUEST_CODE = 1;
    // Checks if External Storage Permission is already granted

    private boolean checkPermission() {
        // True only when write access to external storage has already been granted; it is checked
        // before each download.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only the request made by requestPermission; an empty grantResults, as when the
        // request is interrupted, counts as denied.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Starts the download directly; unlike the button path, this leaves the button
                // visibility as it is.
                startDownload(ViewURL);
            } else{
                Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }




    /**
     * Initialises the Audience Network SDK, then adds a 50dp-high banner, using the placement id
     * from resources, to the container and requests an ad.
     */
    private void ads() {
        // facebook audience banner ads [start]---------------------------------------------
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Looks up the same container view that ad_view_container already holds.
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        // facebook audience banner ads [end]---------------------------------------------
    }




    // all activity life cycle methods [start]---------------------------------------------
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if the online player was never created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new banner ad is requested each time the activity restarts or resumes.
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
        // Pauses both players and shows the play icons; clearing start_online_when_prepared stops
        // a stream whose preparation finishes in the background from starting on its own.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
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
        // The update loops are removed first so no pending Runnable reads a player after it is
        // released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it exists here without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }

    }
    // all activity life cycle methods [end]---------------------------------------------

}
