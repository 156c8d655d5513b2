/*
 * Plays one fixed lesson MP3, either streamed from a remote URL or from a copy downloaded into the
 * public Documents folder, and shows a banner ad. onCreate wires the buttons, hides the player
 * controls, builds the offline MediaPlayer from the local path and loads the ad. The listen_online
 * button builds a separate streaming player, and download_mp3_btn hands the URL to DownloadManager
 * after a storage-permission check. Each player has its own Handler and Runnable that refresh its
 * seek bar and time label once a second while it plays. Button visibility is the shared state that
 * the lifecycle methods read to decide which controls to restore.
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

public class sound_files_poly_1_part_2_english_activity_track_40 extends AppCompatActivity {
    /**
     * Remote source used both as the streaming data source and as the DownloadManager request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1AbUrfEiRegnv990r5tcFniRWp_Nt_6f4";
    Button download_mp3_btn,listen_online, open_mp3_storage,listen_current_downloaded_mp3;
    public SeekBar seekBar,seekBar_offline;

    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    private SeekBar PlayerSeekBar_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause_offline;

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Relative File whose string form is just the bare name. It is shown as the title, used as the
     * download file name and appended to build the local path.
     */
    File file = new File("poly 1 English track 40.mp3");
    /**
     * Resolves to the external storage root plus /Documents/ plus the name. This is the same place
     * startDownload asks DownloadManager to write to, so the offline player and the exists()
     * checks find the downloaded copy.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private TextView file_name;
    String description = "";

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online just after an asynchronous prepare starts, and cleared by onPrepared or
     * onPause; while it is true the streaming player is not ready, so the play button must not
     * call start.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;
    private SeekBar playerSeekBar;
    public long currentDuration;
    public int playPosition;
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * One refresh tick for the streaming player. updateSeekBar moves the bar and reposts this
     * Runnable after 1000 ms only while the player is playing, so the loop stops by itself on
     * pause and is also cancelled explicitly with removeCallbacks.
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
     * Same once-a-second loop as updater, driven by updateSeekBar_offline and handler_offline for
     * the local-file player.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sound_files_main_screen_activity);

        //constructions according to id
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

        //on full screen
        getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, so it is hidden only when present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        //invisible at first
        progressBar = findViewById(R.id.progressbar);
        // Only the action buttons start visible; the player controls appear once a mode is chosen,
        // and the downloaded-file button appears only after a finished download, a finished
        // offline play or a return when the file exists.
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

        //imageview online listeners
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending tick so the time label freezes, and brings back the
                // download and storage buttons; resuming hides them again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is set, prepareAsync has not finished, so starting is left to
                    // onPrepared, which starts the player and clears the flag; here only the icon
                    // and buttons change.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the refresh loop, which only posts a tick if isPlaying already
                    // reports true.
                    updateSeekBar();
                }
            }
        });

        //imageview offline listeners
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        //seek bar touch online listeners
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0–100 progress to milliseconds with integer arithmetic: for a 180000 ms
                // track at progress 50, 180000 / 100 = 1800 and 1800 * 50 = 90000 ms.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still process the touch and move its own thumb.
                return false;
            }

        });

        //seek bar offline touch listeners
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //when clicked download
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without the storage permission the request dialog is shown instead;
                // onRequestPermissionsResult starts the same download if it is granted.
                if (checkPermission()) {

                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Only starts ticking if the offline player is already playing; otherwise this
                    // call does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_40.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        //when clicked listen online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any previous streaming player and starts an asynchronous prepare.
                // Setting the flag afterwards is enough, because onPrepared is delivered through
                // the main thread's looper only after this click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created and not started, so isPlaying is false and the else
                // branch shows the pause icon ahead of playback; updateSeekBar does nothing until
                // onPrepared starts the player and calls it again.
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

        //when clicked listen offline
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        //when clicked go to storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE, rather than GONE, marks that the storage screen was opened; onRestart
                // checks listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_40.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage, matching the seek and refresh formulas and
        // the buffering percent passed to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String s = String.valueOf(file);
        file_name.setText(s);
        // Built at startup from the local path so a file downloaded earlier can be played at once;
        // if setDataSource throws IOException, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        //advertisement
        ads();

    }

    //to play offline mp3
    private void offline_mp3_method() {
        // Toggles the local player, then switches the screen to offline mode by showing its
        // controls and hiding the streaming controls and all action buttons. Called from the
        // listen-downloaded button and from startDownload when the file already exists.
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
     * Replaces the local-file player with a fresh one and prepares it asynchronously; it is rerun
     * at startup, after a download completes and after each playback finishes.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            // Removing the pending tick before release keeps updater_offline from reading a player
            // that is being replaced.
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf gives the full path built in offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The total length is known only after preparation, so the label is filled
                    // here.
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
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The finished instance is reset and then replaced by the call below, which
                    // releases it and prepares a new one, so the track can be played again from
                    // the start.
                    mp.reset();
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
            // A failed data source hides the listen-downloaded button; the other two exceptions
            // are only printed and leave the button as it is.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the streaming player the same way as the offline one, but with the remote URL;
     * playback starts in onPrepared only if listen_online set the flag.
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
                    // Clearing the flag before starting means later play taps call start directly,
                    // and a player rebuilt after completion stays paused until the play button is
                    // pressed.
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
                    // Reset and rebuild as in the offline player; the new instance is prepared but
                    // not started, because the flag is already false.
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
     * Progress is position over duration times 100: at 45000 ms of a 180000 ms track, 0.25 * 100
     * gives 25. The float cast keeps the division from truncating to 0.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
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

    /**
     * Splits milliseconds into hours, minutes and seconds; only seconds are zero-padded. For
     * example, 65000 ms gives 0 hours, 1 minute and 5 seconds, so "1:05", and 3725000 ms gives 1
     * hour with remainder 125000, so "1:2:05".
     */
    private String milliSecondToTimer(long milliseconds) {
        int minutes;
        String timerString = "";
        String secondString;
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int remainder = (int) (milliseconds % (1000 * 60 * 60));
        minutes = remainder / (1000 * 60);
        int seconds = remainder % (1000 * 60) / 1000;
        if (hours > 0)
            timerString = hours + ":";
        if (seconds < 10)
            secondString = "0" + seconds;
        else
            secondString = ("" + seconds);
        timerString = timerString + minutes + ":" + secondString;
        return timerString;

    }

    //downloadmanager class for downloading file
    public void startDownload(String url) {


        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing local copy is played instead of being downloaded again; the request built
        // above is then left unused.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_40.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_40.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes into the public Documents directory under the bare file name, which is
            // exactly the path held in offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so that onComplete can recognise this download's completion
            // broadcast.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only when a download is actually enqueued, and only on
            // API levels from KitKat up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Holds the id returned by enqueue; -1 until a download has been started.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager sends the completion broadcast for every download, so any id other
            // than this activity's request is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Only posts a tick if the offline player is already playing.
            updateSeekBar_offline();
            // Rebuilds the local player now that the file exists at offline_URL, so the
            // listen-downloaded button shown above has a prepared player to start.
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        // CLEAR_TOP returns to an existing instance of the list activity instead of stacking a new
        // one; this screen is then finished.
        Intent intent = new Intent(this, sound_poly_1_part_2_english_activity.class);
        // The streaming player exists only after listen_online was pressed, hence the null check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //this below funtion for permission
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void ads() {
        // The Audience Network SDK is initialised before the banner is created and loaded into the
        // layout container.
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
            // The online option comes back only if no streaming player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // The banner is requested again each time the activity is restarted.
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
        //media player
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a prepare that finishes in the background from starting
            // playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // The play icon is set first so the button matches the paused state when the user
            // returns.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release so that no Runnable reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // onCreate always assigns the offline player through Offline_prepareMediaPlayer, so it is
        // released here without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
