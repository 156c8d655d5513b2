/*
 * Plays one audio track, either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and can download that copy through the system DownloadManager. Two separate
 * MediaPlayer instances, each with its own SeekBar, time labels, play/pause image and Handler,
 * follow the same pattern: prepare asynchronously, start, then refresh the SeekBar once a second
 * through a Runnable that reposts itself while playing. onCreate hides the player controls and
 * prepares the offline player at once, while the online player is created only when the
 * listen-online button is pressed. Click handlers, the download receiver and lifecycle callbacks
 * switch button visibility by hand to show which actions currently apply.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_2;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_4_part_2_english_activity_track_45  extends AppCompatActivity {

//online
    Button listen_current_downloaded_mp3,listen_online,download_mp3_btn,open_mp3_storage;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Remote address used both as the streaming source of the online player and as the
     * DownloadManager source, so the stream and the downloaded file are the same track.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=10V-q3IT7F0j8Trl8BihvTQy0PcwFwRae";
    /**
     * Relative File used only for its name: String.valueOf(file) gives both the download file name
     * and the label shown in file_name.
     */
    File file = new File("poly 4  English track 45.mp3");
    /**
     * Full path under external storage's Documents folder. It matches where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) saves the download, so the
     * offline player reads what the download wrote, and exists() on it decides whether a new
     * download is needed.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by the listen-online button right after a fresh prepareAsync. onPrepared starts playback
     * only while it is true and then clears it, the play button skips start() while it is still
     * true, and onPause clears it so a pending preparation does not start sound in the background.
     */
    private boolean start_online_when_prepared;
    /**
     * Separate Handlers let the online and offline refresh loops be cancelled independently with
     * removeCallbacks.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public long currentDuration,CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Seek targets in milliseconds, derived from SeekBar progress in the two touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;

// code to finish the download and check permission .ect
private ProgressBar progressBar;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the storage permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private AdView adView;
    FrameLayout ad_view_container;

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
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
// code to finish the download and check permission .ect
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Player controls and the offline listen button start hidden; they appear only when a
        // player is chosen or a download finishes.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

// listen online button methods
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the online player. Removing the pending updater before pausing stops the
                // once-a-second refresh, and the download and storage buttons come back only while
                // playback is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                   open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the player is still preparing and onPrepared
                    // will call start() itself, so start() is not called here on an unprepared
                    // player.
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

// listen offline button methods
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle for the offline player, but the download and storage buttons are
                // left as they are.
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

// seek the MediaPlayer to the touched position of the seek bar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
              seekBar = (SeekBar) view;
              // Maps 0–100 progress to milliseconds, dividing before multiplying: for a 185,550 ms
              // track at progress 40, 185550/100 = 1855 and 1855*40 = 74,200 ms.
              playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed, so the SeekBar still handles the
                // touch and moves its own thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

// download button which start the downloading from the server
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without WRITE_EXTERNAL_STORAGE the permission is requested instead; if it is
                // granted, onRequestPermissionsResult calls startDownload itself.
                if(checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);

                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Refreshes only if the offline player is already playing; otherwise
                    // updateSeekBar_offline returns without scheduling anything.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_2_english_activity_track_45.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                }else{
                    requestPermission();
                }
            }
        });

// listen button for listening the mp3 online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any earlier online player and starts asynchronous preparation of a new
                // one. Setting the flag afterwards is still in time, because onPrepared is
                // delivered on the main thread after this click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just created is not playing, so this normally takes the else
                // branch. That branch shows the pause image and calls updateSeekBar, which does
                // nothing until playback begins; onPrepared then starts playback and calls
                // updateSeekBar again.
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

// listen button for listening the mp3 offline
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();

            }
        });

// open mp3 file in the storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // INVISIBLE rather than GONE marks that the storage
                                                  // screen was opened, and onRestart checks for
                                                  // listen_online being INVISIBLE to restore these
                                                  // buttons.
                                                  download_mp3_btn.setVisibility(View.INVISIBLE);
                                                  listen_online.setVisibility(View.INVISIBLE);
                                                  open_mp3_storage.setVisibility(View.INVISIBLE);
                                                  listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                                                  Intent I = new Intent(sound_files_poly_4_part_2_english_activity_track_45.this, Sd__card_mp3__Activity.class);
                                                  startActivity(I);
                                              }
                                          });

// seekBar
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String ToBeInserted = String.valueOf(file);
        file_name.setText(ToBeInserted);

        // Prepared up front so a copy downloaded earlier is ready to play; if the data source
        // cannot be set, the offline listen button stays hidden.
        Offline_prepareMediaPlayer();

  // call ads method
        ads();

    }
// method for start playing the file when it available offline
    private void offline_mp3_method() {

        // Starts or pauses offline playback, then shows only the offline controls and hides the
        // online controls and the action buttons. It runs from the offline listen button and from
        // startDownload when the file already exists.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pausing, updateSeekBar_offline finds the player not playing and schedules
            // nothing, so the loop stays stopped.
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

// MediaPlayer offline method
    private void Offline_prepareMediaPlayer() {

        // The old player and its pending refresh are released before replacement, which lets the
        // completion listener call this method again to rebuild a fresh player for replay.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int position) {
                    // The buffering percent (0–100) fits the SeekBar max of 100 set in onCreate.
                    PlayerSeekBar_offline.setSecondaryProgress(position);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset() returns the finished player to idle, and the call below then
                    // releases it and prepares a new one from the same file so the track can be
                    // played again.
                    player.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An I/O failure while setting the data source, for example when no downloaded file
            // exists yet, keeps the offline listen button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

// MediaPlayer online method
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts only when the listen-online button asked for it. A rebuild triggered
                    // by the completion listener leaves the flag false, so that player waits for
                    // the play button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            // buffering and completion listeners
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int position) {
                    playerSeekBar.setSecondaryProgress(position);
                }

            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    player.reset();
                    // Rebuilds the online player, which reconnects to the URL and prepares again
                    // from the beginning.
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

// update the progress bar for online MediaPlayer
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Progress is the played fraction times 100: 45,000 ms of 180,000 ms gives 0.25 * 100
            // = 25. The float cast keeps the division from truncating to 0 before the
            // multiplication.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Schedules updater, which calls this method again. The loop therefore runs once a
            // second while playing and ends by itself on the first tick after playback stops.
            handler.postDelayed(updater, 1000);
        }
    }

// update the progress bar for offline MediaPlayer
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Runs on the main thread through handler; besides rescheduling through updateSeekBar, it
     * writes the elapsed time label.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss, with hours only when positive and minutes not zero-padded.
     * For 3,725,000 ms: hours = 1, the remainder 125,000 gives minutes = 2 and seconds = 5, so the
     * result is "1:2:05".
     */
    private String milliSecondToTimer(long milleSecond) {
        String timerString = "";
        String secondString;
        int hours = (int) (milleSecond / (1000 * 60 * 60));
        int minutes = (int) ((milleSecond % (1000 * 60 * 60) / (1000 * 60)));
        int seconds = (int) (milleSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);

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
// Start the download method and check if the file is downloaded before or not
    public void startDownload(String url) {
        // If a file is already at offline_URL, the download is skipped and the stored copy plays.
        // Otherwise a request is enqueued into the public Documents folder over Wi-Fi or mobile
        // data, and onComplete is registered to learn when it ends.
        DownloadManager downloadManager =(DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            // An existing file goes straight to playback, so a second tap on download starts or
            // pauses the offline player instead of fetching again.
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned here is what onComplete compares against to ignore completion
            // broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered only on this branch, so onComplete reacts only
            // to downloads started from this screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
        }
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads carry a different id and are ignored; an intent
            // without the extra yields the default -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Re-prepares the offline player so it reads the finished file, which may not have
            // existed when onCreate first prepared it.
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        // Returns to the list screen, reusing an existing instance below through CLEAR_TOP, and
        // finishes this one. Only the online player is paused here; onPause then pauses both
        // players.
        Intent I = new Intent(this, sound_poly_4_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(I);
        finish();
    }
// storage permission check method
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array is handled like a denial. A grant starts the download
                // directly, without the visibility changes that the download button makes.
                if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    startDownload(ViewURL);
                }else{
                    Toast.makeText(sound_files_poly_4_part_2_english_activity_track_45.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }
// facebook ads method
    private void ads(){
        // Initialises the Audience Network SDK, then adds a 50dp-high banner, whose placement id
        // comes from a string resource, to the container and loads it; onRestart and onResume
        // reload it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
// when the app sleep or the view destroyed
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online reappears only if no online player has been created yet, and the
            // offline listen button returns only when a downloaded file exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null){
            // Cleared so an online preparation still in progress does not start playback when it
            // completes.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh tasks are removed first so they cannot run against released players.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists after listening online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is non-null here.
        mediaPlayer_offline.release();
        if(adView != null) {
            adView.destroy();
        }
    }
}
