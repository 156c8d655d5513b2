/*
 * Plays one audio track, either streamed from a remote address or from a copy that the system
 * download manager saves in the shared Documents folder, and also shows a banner ad. Two
 * independent MediaPlayer instances, the online and the offline one, each have their own seek bar,
 * time labels, play/pause image, Handler and once-a-second Runnable that move the bar while audio
 * plays. Button clicks and lifecycle callbacks mostly switch which controls are visible. The
 * offline player is built in onCreate and rebuilt after each finished download or playback. The
 * online player is built only when "listen online" is pressed.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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

public class sound_files_poly_poly_10_english_activity_track_10 extends
        AppCompatActivity {
    /**
     * Millisecond offset computed from the offline seek bar on its last touch.
     */
    public int PlayPosition_offline_int;
    public SeekBar seekBar_offline;
    public long CurrentDuration_offline;
    /**
     * Action buttons whose visibility is switched as the screen moves between the choice, online
     * playback and offline playback states.
     */
    Button download_mp3_btn, listen_online, open_mp3_storage,
            listen_current_downloaded_mp3;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration,
            textCurrentTime_offline, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when "listen online" starts preparation, so that onPrepared starts playback itself.
     * While it is true, the play button must not call start on a player that is still preparing.
     */
    private boolean start_online_when_prepared;

    private ProgressBar progressBar;

    //FACEBOOK ADS
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Online seek state, written by the seek bar touch listener and the updater Runnable.
     */
    public SeekBar seekBar;
    public int playPosition;
    public long currentDuration;

    /**
     * Remote source that is both streamed by the online player and passed to the download manager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

    /**
     * Relative file name. String.valueOf gives just this name, so it is used both as the on-screen
     * title and as the download destination inside the public Documents directory.
     */
    File file = new File("poly 10 English track 10.mp3");
    /**
     * Absolute path where the download manager writes the file, built once when the activity is
     * constructed. The offline player reads this path, and exists() checks look at it to decide
     * whether a download is still needed.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    /**
     * Both handlers live on the main thread, so the updaters may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Runs one second after updateSeekBar posts it. It calls updateSeekBar again, which re-posts
     * it only while playing, and so forms a loop that stops by itself on pause or end.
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
     * Ties the storage permission result in onRequestPermissionsResult back to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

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

        // Hides the status bar. The action bar is hidden below only if getActionBar returns a
        // framework one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        {
            // Playback controls start hidden until the user chooses online or downloaded playback.
            imagePlayPause.setVisibility(View.GONE);
            imagePlayPause_offline.setVisibility(View.GONE);
            textCurrentTime.setVisibility(View.GONE);
            textCurrentTime_offline.setVisibility(View.GONE);
            textTotalDuration.setVisibility(View.GONE);
            textTotalDuration_offline.setVisibility(View.GONE);
            playerSeekBar.setVisibility(View.GONE);
            PlayerSeekBar_offline.setVisibility(View.GONE);
        }

        {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


        // Toggles the online player. When the player is paused, download and storage buttons come
        // back. When it plays, they are hidden and the progress loop restarts.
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
                    // If preparation has not finished, start is left to onPrepared, which checks
                    // the same flag.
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

        // Toggles the offline player. Pausing removes the pending updater so that two update loops
        // never run at once.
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

        // The bar's range is 0–100, so progress is turned into milliseconds. For example, a
        // duration of 245000 gives 2450 per step, and progress 40 seeks to 98000. Integer division
        // drops the remainder of duration/100. Returning false lets the SeekBar still handle the
        // touch itself.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same percent-to-millisecond mapping as the online bar, applied to the offline player.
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

        // Downloads only with write-storage permission. Without it, the request is made, and
        // startDownload then runs from onRequestPermissionsResult if the user grants it.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    {
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        updateSeekBar_offline();
                    }
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_10.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // Builds a fresh online player and marks it to start once prepared. Because preparation is
        // asynchronous, the new player is never playing yet, so the else branch runs. Its
        // updateSeekBar call posts nothing until playback starts, and onPrepared calls it again.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                {
                    // Shows the online controls and hides the choice buttons for the rest of this
                    // playback.
                    imagePlayPause.setVisibility(View.VISIBLE);
                    textCurrentTime.setVisibility(View.VISIBLE);
                    textTotalDuration.setVisibility(View.VISIBLE);
                    playerSeekBar.setVisibility(View.VISIBLE);

                    download_mp3_btn.setVisibility(View.GONE);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                }
            }
        });

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });


        // Buttons are set INVISIBLE, not GONE, because onRestart treats an invisible "listen
        // online" button as the sign that the storage screen was opened.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent openPackage = new Intent(sound_files_poly_poly_10_english_activity_track_10.this, Sd__card_mp3__Activity.class);
                startActivity(openPackage);
            }
        });

        {
            // Both bars work in percent. The touch listeners and the update methods rely on this
            // range of 100.
            playerSeekBar.setMax(100);
            PlayerSeekBar_offline.setMax(100);
        }
        {
            // Title shows the bare file name, not the full storage path.
            String offline_file = String.valueOf(file);
            file_name.setText(offline_file);
        }

        // Prepares the local file at once. If it does not exist yet, the IOException branch keeps
        // the downloaded-file button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and switches the screen to the offline controls. Online controls
     * become INVISIBLE and the choice buttons GONE. Playing calls start directly, so this expects
     * the offline player to have been prepared.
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

        {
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
    }

    /**
     * Replaces any existing offline player. Its pending updater is removed first, so it cannot
     * query a released player. The new player is then prepared asynchronously from the local path.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Total time is only known once preparation completes.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // At the end of the track, labels and the bar are reset and the listen button is
            // offered again. The player is then rebuilt, because after reset it can no longer be
            // started without a new data source and preparation.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Asynchronous preparation keeps the main thread free. Duration becomes readable in
            // onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Any IOException from setDataSource or the other calls, such as a file that is not
            // there yet, leaves no playable local copy, so its button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same rebuild-and-prepare pattern as the offline player, with the remote address as source.
     * Completion rebuilds it, so it can be replayed.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is cleared before starting, so a later rebuild after completion
                    // does not start playing by itself.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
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
     * Sets progress as the percent of elapsed time. For example, 61250 of 245000 ms gives 0.25 ×
     * 100 = 25. It schedules the next tick only while the player is playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar
                    .setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online
                            .getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline counterpart of updater, driven by updateSeekBar_offline in the same self-stopping
     * loop.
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
     * Same percent calculation and one-second rescheduling as updateSeekBar, for the offline
     * player.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline
                    .setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline
                            .getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss. Hours appear only when non-zero, and only seconds are
     * zero-padded. For example, 125000 gives "2:05" and 3725000 gives "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString = "";
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // Minutes come from the remainder after whole hours, so they stay within 0–59.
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

        return timerString + minutes + ":" + secondString;
    }

    /**
     * If the local file already exists, nothing is enqueued and it plays at once. Otherwise the
     * request saves to the public Documents directory under the same name that offline_URL points
     * to, over Wi-Fi or mobile data. A notification stays visible after completion.
     */
    public void startDownload(String downloadurl) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadurl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            {
                progressBar.setVisibility(View.VISIBLE);
            }
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so that onComplete reacts only to this download's broadcast.
            downloadId = manager.enqueue(request);
            // The completion receiver is registered only after a request has been enqueued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Handles the download manager's completion broadcast. Once the file exists, it offers local
     * playback and rebuilds the offline player, because the one prepared in onCreate had no file
     * to read.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads carry a different id and are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Goes back to the track list activity with CLEAR_TOP, so the list activity already on the
     * back stack is reused and this screen finishes. The online player is paused first if it
     * exists.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_10.this, English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked before downloading.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_poly_10_english_activity_track_10.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_poly_10_english_activity_track_10.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array counts as a denial, and the user is asked to allow the
                // permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //BEGIN FACEBOOK ADS
    private void ads() {
        // Initialises the ads SDK, then loads one 50-dp banner, with the placement id from string
        // resources, into the container in the layout.
        AudienceNetworkAds.initialize(this);
        {
            ad_view_container = findViewById(R.id.ad_view_container);

            adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
            FrameLayout adContainer = findViewById(R.id.ad_view_container);
            adContainer.addView(adView);
            adView.loadAd();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // "Listen online" returns only if no online player has been built yet. Once streaming
            // has started, the play/pause control is used instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-file button is offered only if the file is actually present on
            // storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Requests a fresh ad each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pauses both players when the screen leaves the foreground, and sets their icons back to
     * play.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops an online preparation that finishes while the screen is
            // paused from starting playback by itself.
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
        // Pending updaters are removed before the players are released, so no tick reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it exists here without a null check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
