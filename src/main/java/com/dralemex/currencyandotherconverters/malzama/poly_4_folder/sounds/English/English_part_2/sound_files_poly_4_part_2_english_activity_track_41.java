/*
 * Plays one English audio track either streamed from a remote URL or from a local copy saved in
 * the public Documents folder, each with its own MediaPlayer, seek bar, time labels and play/pause
 * image. onCreate wires the buttons and prepares the offline player at once, while the online
 * player is created only when the listen-online button is pressed. Both players follow one
 * pattern: a prepare method builds a fresh player and calls prepareAsync, the prepared callback
 * fills in the total time, and an update method reposts a Runnable every second to move the seek
 * bar while playing. Downloads go through DownloadManager, and a receiver matched on the download
 * id switches the screen to offline playback when the file arrives. Lifecycle methods pause
 * playback, restore buttons and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_2;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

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

public class sound_files_poly_4_part_2_english_activity_track_41 extends AppCompatActivity {
    /**
     * Posts updater_offline for the offline progress loop; the online loop uses the separate
     * handler field.
     */
    private final Handler handler_offline = new Handler();
    /**
     * Relative File used only for its name: String.valueOf gives the track's file name, which is
     * shown on screen, used as the download's file name and appended to the Documents path below.
     */
    File file = new File("poly 4  English track 41.mp3");// file name
    /**
     * Absolute path of the downloaded copy; it matches the destination startDownload gives
     * DownloadManager, so the file the download writes is the one the offline player opens and the
     * one exists() checks.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    /**
     * Online seek target in milliseconds, recomputed on each touch of the online seek bar.
     */
    public int playPosition;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    /**
     * Last online position read by updater, in milliseconds; CurrentDuration_offline plays the
     * same role for the offline loop.
     */
    public long currentDuration;

    /**
     * Id of the enqueued download; it stays -1 until startDownload enqueues a request, and
     * onComplete ignores broadcasts carrying any other id.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload for ACTION_DOWNLOAD_COMPLETE, which is broadcast for every
     * download on the device, so the id check drops completions that are not this track.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(INVISIBLE);
            progressBar.setVisibility(INVISIBLE);
            open_mp3_storage.setVisibility(VISIBLE);
            listen_current_downloaded_mp3.setVisibility(VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it opens the file that now exists; the player
            // prepared in onCreate had no file to read yet.
            Offline_prepareMediaPlayer();
        }
    };
    private ProgressBar progressBar;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1KhC7HT6XMaAkXBBi30T3csQuLGbDUh8P";
    String description = "";
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from a listen-online press until the online player's onPrepared runs; while set,
     * onPrepared starts playback and the play button does not call start on a player that is still
     * preparing.
     */
    private boolean start_online_when_prepared;

    private final Handler handler = new Handler();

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
        ActionBar customActionBar = getActionBar();
        if (customActionBar != null)
            customActionBar.hide();

        // Only the download, listen-online and storage buttons start visible; player controls stay
        // GONE until a playback path shows them, so the online controls cannot be touched while
        // mediaPlayer_online is still null.
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(GONE);
        imagePlayPause.setVisibility(GONE);
        imagePlayPause_offline.setVisibility(GONE);
        textCurrentTime.setVisibility(GONE);
        textCurrentTime_offline.setVisibility(GONE);
        textTotalDuration.setVisibility(GONE);
        textTotalDuration_offline.setVisibility(GONE);
        playerSeekBar.setVisibility(GONE);
        PlayerSeekBar_offline.setVisibility(GONE);
        listen_current_downloaded_mp3.setVisibility(GONE);


        // Online play/pause, reachable only after listen online made it visible, so
        // mediaPlayer_online exists. Pausing removes the pending updater so the progress loop
        // stops, and brings back the download and storage buttons.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(VISIBLE);
                    open_mp3_storage.setVisibility(VISIBLE);
                } else {
                    // While preparation is still pending, onPrepared will start the player, so
                    // here only the icon and the loop are changed.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(GONE);
                    open_mp3_storage.setVisibility(GONE);
                    updateSeekBar();
                }
            }
        });

        // Offline toggle; mediaPlayer_offline is created in onCreate, so it exists whenever this
        // button can be pressed.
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

        // Runs on every touch event and returns false so the SeekBar still handles the drag
        // itself. Progress is 0 to 100, so the target is duration/100 times progress, e.g. a
        // 245,000 ms track at progress 40 gives 2,450 × 40 = 98,000 ms; the integer division drops
        // up to 99 ms of the duration.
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


        // Same percent-to-milliseconds mapping as the online bar, applied to the offline player.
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


        // Downloading needs write permission; without it the permission is requested and
        // onRequestPermissionsResult calls startDownload on grant, so the buttons below are hidden
        // only on the first path.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(GONE);
                    open_mp3_storage.setVisibility(GONE);
                    download_mp3_btn.setVisibility(GONE);
                    listen_current_downloaded_mp3.setVisibility(GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_2_english_activity_track_41.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // Creates a new online player on each press and sets the flag right after; onPrepared is
        // delivered later through the main looper, so it sees the flag. The freshly created player
        // is not yet playing, so the pause icon is shown ahead of the actual start.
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

                imagePlayPause.setVisibility(VISIBLE);
                textCurrentTime.setVisibility(VISIBLE);
                textTotalDuration.setVisibility(VISIBLE);
                playerSeekBar.setVisibility(VISIBLE);

                download_mp3_btn.setVisibility(GONE);
                listen_online.setVisibility(GONE);
                open_mp3_storage.setVisibility(GONE);
                listen_current_downloaded_mp3.setVisibility(GONE);

            }
        });

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        // Hides the four buttons with INVISIBLE before opening the storage screen; onRestart
        // treats that INVISIBLE state of listen_online as the sign to bring them back.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(INVISIBLE);
                listen_online.setVisibility(INVISIBLE);
                open_mp3_storage.setVisibility(INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_part_2_english_activity_track_41.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both seek bars work in percent, which the touch handlers, the update methods and the
        // buffering callbacks all assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String f = String.valueOf(file);

        file_name.setText(f);

        // Prepared here so the offline player exists before any handler uses it; if opening the
        // file fails with an IOException, the listen-downloaded button is hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles the offline player and shows only its controls; called from the listen-downloaded
     * button and from startDownload when the file already exists. After pausing, the
     * updateSeekBar_offline call posts nothing, because it reposts only while the player is
     * playing.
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

        imagePlayPause_offline.setVisibility(VISIBLE);
        textCurrentTime_offline.setVisibility(VISIBLE);
        textTotalDuration_offline.setVisibility(VISIBLE);
        PlayerSeekBar_offline.setVisibility(VISIBLE);
        imagePlayPause.setVisibility(INVISIBLE);
        textCurrentTime.setVisibility(INVISIBLE);
        textTotalDuration.setVisibility(INVISIBLE);
        playerSeekBar.setVisibility(INVISIBLE);
        download_mp3_btn.setVisibility(GONE);
        listen_online.setVisibility(GONE);
        open_mp3_storage.setVisibility(GONE);
        listen_current_downloaded_mp3.setVisibility(GONE);
    }

    /**
     * Releases the previous offline player and cancels its loop first, so no queued tick reads a
     * released player, then builds a new one on the local path. Preparation is asynchronous, so
     * the duration is read only in onPrepared.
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
                public void onPrepared(MediaPlayer player) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });

            // The buffering percent is already on the 0 to 100 scale set as the bar's maximum.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end of the track the labels and bar go back to zero, and the player is reset
            // and rebuilt, so the next press plays from the start on the new player stored in the
            // field.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // With no readable local file there is nothing to play, so the button that would start
            // it is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Online counterpart of Offline_prepareMediaPlayer, streaming from ViewURL and clearing the
     * old player and its loop the same way.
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
                public void onPrepared(MediaPlayer player) {
                    // The flag is cleared before starting, so only the first preparation after a
                    // press starts on its own; the player rebuilt after completion waits for the
                    // play button.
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
            // The rebuilt player after completion is prepared from the URL again but, with the
            // flag false, stays paused.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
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
     * One tick of the online loop: updateSeekBar reposts this Runnable one second later while
     * playing, then the time label is refreshed; once playback stops no repost happens and the
     * loop ends.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Progress is position divided by duration in float, times 100, e.g. 30,000 of 120,000 ms
     * gives 0.25 × 100 = 25. The next tick is posted after 1000 ms only while playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            handler.postDelayed(updater, 1000);

        }
    }


    /**
     * Same percent calculation and one-second repost as updateSeekBar, for the offline player and
     * handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss: hours appear only when at least one, minutes are not
     * padded, seconds are padded to two digits. E.g. 65,000 gives 1 min and 5 s, so "1:05";
     * 3,725,000 gives 1 h, and the remaining 125,000 gives 2 min and 5 s, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }


    /**
     * Plays an existing local copy, or otherwise enqueues a download into Documents under the
     * track's file name. The request is built first but enqueued only when the file is missing,
     * and the receiver is registered after enqueue, so onComplete sees downloadId already set.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            // Allows the download over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Returns to sound_poly_4_part_2_english_activity; FLAG_ACTIVITY_CLEAR_TOP removes activities
     * above an existing instance of it, and finish closes this screen, whose onPause then pauses
     * the offline player.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_poly_4_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The result gates startDownload in the download button's handler.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * An empty grantResults, as when the request is interrupted, is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The same container is looked up again below as adContainer; both refer to
        // ad_view_container.
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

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
            // Listen online reappears only if no online player was ever created, because once it
            // exists the online controls take its place.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null)
            adView.loadAd();
    }

    /**
     * Reloads the banner each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.loadAd();
    }

    /**
     * Pauses both players when the screen leaves the foreground and clears the auto-start flag, so
     * an online preparation finishing in the background does not start playback. Icons reset to
     * play so they match the paused state on return, and the storage button is shown again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(VISIBLE);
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

    /**
     * Cancels both update loops before releasing the players, so no pending tick calls into a
     * released player; mediaPlayer_offline is created in onCreate, while the online player may
     * still be null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null)
            adView.destroy();
    }

}
