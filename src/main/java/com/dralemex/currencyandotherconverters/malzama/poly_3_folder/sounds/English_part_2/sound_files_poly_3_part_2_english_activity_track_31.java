/*
 * Plays one audio track either streamed from a remote address or from a copy saved under the
 * public Documents folder, and downloads that copy through DownloadManager. onCreate wires the
 * buttons, hides the player controls and prepares the offline MediaPlayer at once; the online
 * MediaPlayer is built only when the listen-online button is pressed. Each player has its own
 * Handler and Runnable that refresh a 0–100 seek bar and the elapsed time once a second while it
 * plays, and on completion that player is reset and rebuilt. A download registers a broadcast
 * receiver that, when the download id matches, rebuilds the offline player and reveals the
 * local-playback button. Lifecycle methods pause both players, restore the buttons on return from
 * the storage screen and release the players and the banner ad.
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

/**
 * Both players and all widgets are fields, so the listeners created in onCreate and the lifecycle
 * methods all act on the same instances.
 */
public class sound_files_poly_3_part_2_english_activity_track_31 extends AppCompatActivity {

    /**
     * Last elapsed offline position in milliseconds, written by updater_offline once a second
     * while the offline player runs.
     */
    public long CurrentDuration_offline;
    /**
     * Target position in milliseconds computed from the offline seek bar on each touch.
     */
    public int PlayPosition_offline_int;
    /**
     * Remote source used both as the streaming data source and as the DownloadManager request
     * address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    private TextView file_name;
    private ImageView imagePlayPause;
    private ProgressBar progressBar;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online just after an asynchronous prepare starts; while it is true the
     * prepared callback starts playback and the play button skips start(), so start() is not
     * called before the stream is prepared. Cleared in onPrepared and in onPause.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    public int playPosition;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    Button download_mp3_btn, open_mp3_storage, listen_current_downloaded_mp3, listen_online;
    /**
     * Only its name is used: as the text shown in file_name, and as the file name for both the
     * download destination and offline_URL.
     */
    File file = new File("poly 3  English track 30.mp3");
    /**
     * Path the offline player reads; it resolves to the same Documents folder and name that
     * startDownload writes to, so a finished download is found here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline;

    public long currentDuration;
    /**
     * Both handlers are created while the activity is built on the main thread, so they post to
     * the main looper and the updater runnables may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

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

//===============================Make Activity full screen====================================
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework bar, which is null when the theme provides none,
        // hence the check.
        ActionBar actionBar;
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //  ===========================Download progress================================
        progressBar = findViewById(R.id.progressbar);
        // All player widgets and the local-playback button start hidden; they appear only after
        // listen_online, after a finished or already existing download, or after an offline track
        // completes.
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

        // Online play/pause toggle, visible only after listen_online has created
        // mediaPlayer_online. Pausing removes the pending updater so the seek bar stops, and shows
        // the download and storage buttons again.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {

                    // While a prepare is still pending the flag is true, so start() is left to
                    // onPrepared; the icon still flips to pause.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Starts the once-a-second refresh chain, which only posts if playback is
                    // already running.
                    updateSeekBar();
                }
            }
        });

        // Offline toggle, following the online pattern but without the pending-prepare check,
        // since the offline player is prepared in onCreate.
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0–100 bar progress to milliseconds. The integer division by 100 happens
                // first, so for a 245,678 ms track at progress 50 the seek goes to 2,456 × 50 =
                // 122,800 ms. Returning false lets the SeekBar handle the touch and move its
                // thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same mapping as the online bar, applied to the offline player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without WRITE_EXTERNAL_STORAGE the request dialog is shown instead, and a grant
                // then starts the download from onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Only refreshes if the offline player is already playing; otherwise it does
                    // nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_2_english_activity_track_31.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else
                    requestPermission();
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases any earlier online player and begins an asynchronous prepare; the
                // prepared callback arrives later through the main looper, so the flag set on the
                // next line is already true when it runs.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not yet playing, so the else branch normally runs; its
                // updateSeekBar call does nothing until onPrepared starts playback and calls it
                // again.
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
            @Override
            public void onClick(View v) {
                // Toggles offline playback and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });

//==============================OpenMp3StorageActivity==================================
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // tests listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_3_part_2_english_activity_track_31.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars work in percent, matching the 0–100 values from updateSeekBar and the
        // percentages from the buffering callbacks.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

//=========================GET AND PRINT FILE NAME FROM (FILE)==========================
        String view = String.valueOf(file);
        // Shows the File's path string, which is the bare name it was built from.
        file_name.setText(view);

        // Prepared up front so the local copy can play at once if it already exists.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Shared by the local-playback button and by startDownload when the file is already present,
     * and relies on mediaPlayer_offline having been created in onCreate. The offline controls
     * become visible, the online ones INVISIBLE, and every action button is hidden.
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

    //Offline_mediaPlayer
    private void Offline_prepareMediaPlayer() {
        // The earlier player is released and its pending refresh removed before replacing it, so
        // no refresh stays queued for the old instance.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Plays the local path; if setting it throws an IOException, the local-playback button
            // is hidden.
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
                    // The percent value becomes the bar's secondary (buffered) progress, on the
                    // same 0–100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the UI is zeroed, the local button shown again, and the player
                    // reset and replaced by a newly prepared one, so the track can be replayed
                    // from the start.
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
            // Asynchronous, so the duration is read only in onPrepared.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //Online_mediaPlayer
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams the same address used for downloading.
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Cleared before starting so a later prepare, such as the one triggered by
                        // completion, does not autoplay.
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
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset then rebuilt, so the stream is prepared again and ready for the play
                    // button; it does not start on its own because the flag is false by then.
                    mediaPlayer.reset();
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
     * One tick of the online refresh: updateSeekBar reposts this runnable after 1000 ms while
     * playing, then the elapsed time text is updated, so the loop ends by itself once playback
     * stops.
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
     * Offline counterpart of updater, driven by updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    //Online player_seekBar progress
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Progress is the percent of duration, computed in float and truncated: 30,000 ms of
            // 120,000 ms gives 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Each call queues one more tick; pause paths remove the pending tick first.
            handler.postDelayed(updater, 1000);
        }
    }

    //Offline player_seekBar progress
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percent formula for the offline player, rescheduling updater_offline.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // Play mediaPlayer you need to convert milliseconds to hh:mm:ss format
    private String milliSecondToTimer(long milliSeconds) {
        // Hours appear only when nonzero and minutes are not padded, while seconds always get two
        // digits: 3,725,000 ms gives hours 1, remainder 125,000 gives minutes 2 and seconds 5, so
        // "1:2:05"; 65,000 ms gives "1:05".
        String timerString = "";
        String secondsString;

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);


        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;

        // return time duration string
        return timerString;
    }

    //===============================(startDownload) method============================
    public void startDownload(String ViewURL) {
        // The request is built first but enqueued only when the target file is missing; if the
        // file already exists, the local copy is played instead.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Notification visibility
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_3_part_2_english_activity_track_31.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            // The spinner stays visible until onComplete or a finished offline track hides it.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_3_part_2_english_activity_track_31.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // Description of the Download Notification
            request.setDescription(getString(R.string.description));

            // Allow this download to be performed on Wifi, Mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Save the downloaded file in the public Documents directory.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Enqueue the download.
            downloadId = manager.enqueue(request);

            // Below KitKat no receiver is registered, so onComplete never runs there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on the enqueue path. It acts only on the
                // DownloadManager completion broadcast of this request.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }


    /**
     * Id returned by enqueue; the receiver compares each completion broadcast's id against it and
     * ignores other downloads.
     */
    private long downloadId = -1;

    //===== onComplete method==========
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilt here because the player created in onCreate may have failed to open the file
            // before it existed.
            Offline_prepareMediaPlayer();
        }
    };

    //======================backpressed mediaplayer===================
    @Override
    public void onBackPressed() {
        // Returns to the track list with CLEAR_TOP, which brings an existing instance of that
        // activity to the front and closes those above it; only the online player is paused here,
        // and the offline one is paused by onPause as the activity leaves.
        Intent intent = new Intent(this, sound_poly_3_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //=========================permission allowing(START)=========================
    private boolean checkPermission() {
        // The download is gated on write access to external storage.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResult) {
        // The else pairs with the inner if, so the toast appears only for this request code when
        // the grant is missing or the result array is empty.
        if (requestCode == PERMISSION_REQUEST_CODE) if (grantResult.length > 0
                && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
            startDownload(ViewURL);
        } else {
            Toast.makeText(sound_files_poly_3_part_2_english_activity_track_31.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
        }
    }

    private void ads() {
        // The Audience Network SDK is initialized before the banner is built; the banner is then
        // added to the container and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainerfacebook = (FrameLayout) findViewById(R.id.ad_view_container);

        adContainerfacebook.addView(adView);

        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The online button returns only if no online player was ever built; once one exists,
            // the online controls stay in charge.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local button is shown only when the downloaded file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // adView is set in ads() during onCreate, and the ad is loaded again here.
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

        // The storage button is shown whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cancels a pending autoplay so a prepare that finishes in the background does not
            // start sound.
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
        // Pending ticks are removed before releasing, so no runnable reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because onCreate always creates the offline player.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
