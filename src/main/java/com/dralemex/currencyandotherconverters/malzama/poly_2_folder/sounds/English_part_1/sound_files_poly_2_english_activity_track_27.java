/*
 * Plays one audio track, either streamed from a remote URL or from a copy downloaded into the
 * Documents folder of external storage, and shows a banner ad. onCreate wires the views, hides the
 * player controls and prepares the offline player at once, while the online player is only created
 * when "listen online" is tapped. Each player has its own Handler, Runnable, seek bar and time
 * labels, and the Runnable reposts itself every second only while that player is playing. A
 * download is queued with the system DownloadManager, and a receiver matched on the saved download
 * id reveals the offline controls and rebuilds the offline player once the file exists.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Each member with an _offline suffix mirrors an online member of the same name, so a change to
 * one player's flow usually needs the same change on the other.
 */
public class sound_files_poly_2_english_activity_track_27 extends AppCompatActivity {
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online,open_mp3_storage;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Bridges the gap between tapping "listen online" and the asynchronous prepare finishing:
     * while true, onPrepared starts playback and the play/pause click skips start(). onPause
     * clears it so a prepare that finishes while the screen is away does not start sound.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Target of the last seek in milliseconds, worked out from the seek bar's 0..100 progress.
     */
    public int playPosition;
    /**
     * Current online position in milliseconds, refreshed by each updater tick.
     */
    public long currentDuration;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    /**
     * Filled from the touched view inside the touch listeners rather than in onCreate.
     */
    public SeekBar seekBar,seekBar_offline;
    /**
     * Serves both as the streaming source for the online player and as the download URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1lXXOuMbMHTLdrPG7yRpDn9xGcx_jcRCj";
    private TextView file_name;
    /**
     * A relative File used only for its name: String.valueOf(file) gives that name, which is shown
     * on screen and used as the download file name.
     */
    File file = new File("poly 2  English track" +" "+"27"+".mp3");
    /**
     * Must point at the same place startDownload writes to (the public Documents directory plus
     * the same name), or the offline player will not find the downloaded track.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private ProgressBar progressBar;

    /**
     * Stays -1 until a download is queued; the receiver ignores completions whose id differs.
     */
    private long downloadId = -1;

    /**
     * DownloadManager broadcasts completion for every download on the device, so the id check
     * keeps other apps' downloads from changing this screen.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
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
            // Rebuilt here because the player prepared in onCreate could not open a file that did
            // not exist yet.
            Offline_prepareMediaPlayer();
        }
    };
    String description = "";
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * The no-argument Handler binds to the thread building the activity, the main thread, so the
     * updater runnables may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * One tick of the online progress loop: updateSeekBar reposts this runnable only while
     * playing, so pausing or completion ends the loop without extra bookkeeping.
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
     * Order matters: views are found before they are hidden or given listeners, and the offline
     * player is prepared last, after the seek bar maximum is set.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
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

        // Hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // Hidden until startDownload actually queues a download.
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


        // Online play/pause toggle. Pausing removes the pending tick and brings back the download
        // and storage buttons, which are hidden again while sound plays.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a prepare is still pending, start() is left to onPrepared; the icon
                    // and buttons still switch at once, so the tap feels immediate.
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
        // Offline play/pause toggle; removing the pending tick on pause stops the once-a-second
        // refresh.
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

        // Maps the 0..100 progress to milliseconds. Example: a 183500 ms track gives 183500 / 100
        // = 1835 (integer division), and progress 40 seeks to 73400 ms. This listener runs before
        // the SeekBar's own touch handling, so the progress read is the one set by earlier touch
        // events.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still process the touch and move its thumb.
                return false;
            }
        });

        // Same percent-to-milliseconds mapping as the online bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // Storage permission is needed to write into public Documents. When it is missing, the
        // request result arrives in onRequestPermissionsResult, which starts the download itself.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_english_activity_track_27.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        // Every tap builds a fresh online player, because Online_prepareMediaPlayer releases any
        // earlier one. Setting the flag after prepareAsync still works, since prepare events are
        // delivered later on this same main thread. A player just created is not yet playing, so
        // the else branch shows the pause icon and updateSeekBar posts nothing until playback
        // starts.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                // Hiding "listen online" keeps a second tap from discarding the stream that is
                // already loading.
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);


            }
        });

        // Plays or pauses the downloaded copy and swaps the visible controls to the offline set.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        // The INVISIBLE state set here, rather than GONE, is what onRestart checks to decide that
        // the buttons should be shown again.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent sound_storage_folder = new Intent(sound_files_poly_2_english_activity_track_27.this, Sd__card_mp3__Activity.class);
                startActivity(sound_storage_folder);
            }
        });
        // A maximum of 100 makes progress a percentage, matching the /100 in the touch listeners
        // and the *100 in the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_str = String.valueOf(file);
        file_name.setText(file_name_str);
        // Prepared at start so a track downloaded earlier can be played without downloading again.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player, then shows the offline controls, makes the online controls
     * INVISIBLE (they keep their layout space) and removes the menu buttons with GONE.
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

    /**
     * Any earlier player is released, and its pending tick removed, before the field is replaced,
     * because updater_offline reads whatever player the field holds.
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
                public void onPrepared(MediaPlayer mp) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // For a local file this usually reaches 100 quickly; it uses the same 0..100
                    // scale as the seek bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            // On completion the labels and bar go back to zero and the listen button returns. The
            // finished player is reset and then rebuilt by Offline_prepareMediaPlayer, so the
            // track can be replayed from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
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
            // prepareAsync returns at once. The total duration and the first seek bar update
            // happen only in onPrepared. If the file is missing, setDataSource throws and the
            // IOException only hides the listen-to-downloaded button, without logging, so the
            // player is left unprepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same build-and-prepare sequence as the offline player, but streaming from ViewURL; an
     * IOException is swallowed, leaving that player unprepared.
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
                    // Starts only when "listen online" asked for it, and clears the flag so later
                    // re-prepares, such as the one after completion, stay paused.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration is only valid once prepared, which is why the total label is filled
                    // here.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // Shows how much of the stream has buffered, on the same 0..100 scale as the
                    // progress.
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // The new player is prepared with the flag false, so it waits for the play
                    // button instead of replaying by itself.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {

        }
    }

    /**
     * The float cast avoids integer division, which would give 0 before the end. Example: 45000 ms
     * of 180000 ms gives 0.25 * 100 = 25. The updater is posted only while playing, so each tick
     * schedules the next and the loop ends once playback stops.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);

        }
    }

    /**
     * Offline copy of updateSeekBar, driven by handler_offline and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    /**
     * Formats milliseconds as [h:]m:ss. Example: 3725000 ms gives hours 1, minutes 2, seconds 5,
     * so "1:2:05"; 65000 ms gives "1:05". Hours appear only when above zero, minutes are not
     * zero-padded, and seconds always have two digits.
     */
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliseconds) {
        String timetimeString = "";
        String secondsString;

        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // The cast applies to the remainder before it is divided, so the minutes stay within
        // 0..59.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timetimeString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timetimeString = timetimeString + minutes + ":" + secondsString;
        return timetimeString;
    }

    /**
     * The parameter is the download URL. If the target file already exists, nothing is queued and
     * the existing copy is toggled instead, so no second copy is written.
     */
    public void startDownload(String options) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(options);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_2_english_activity_track_27.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_2_english_activity_track_27.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            // The download may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the public Documents directory under the same name that offline_URL
            // builds, so the offline player finds the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so the first completion
            // broadcast can already be matched against it.
            downloadId = manager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Returns explicitly to the track list with CLEAR_TOP instead of using default back handling.
     * Only the online player is paused here; onPause, which runs as the activity leaves, pauses
     * both players.
     */
    @Override
    public void onBackPressed() {
        Intent return_previous_page = new Intent(sound_files_poly_2_english_activity_track_27.this, sound_poly_2_part_1_english_activity.class);
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        return_previous_page.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(return_previous_page);
        finish();
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; nothing else gates the download.
     */
    private boolean checkPermission() {
        int first = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return first == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * On a grant the download starts straight away, but without the button hiding and toast that
     * the download click path does.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_2_english_activity_track_27.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
    /**
     * Initializes the ad SDK, places a 50-dp-high banner, whose placement id comes from a string
     * resource, into the container, and requests its first ad.
     */
    private void ads() {
        AudienceNetworkAds.initialize(sound_files_poly_2_english_activity_track_27.this);
        ad_view_container = findViewById(R.id.ad_view_container);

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
            // Once an online player exists, "listen online" stays GONE, matching its state before
            // the storage screen was opened.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen button returns only if the downloaded file is actually present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Requests a new banner when the user comes back from another activity.
        if (adView != null) {
            adView.loadAd();
        }

    }

    /**
     * Asks the banner for a fresh ad each time the activity comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Both players are paused when the screen leaves. A pending tick then runs once more, sees the
     * player is not playing and does not repost itself. The storage button is shown again so it is
     * available on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null) {
            // Cleared so a stream that finishes preparing while the screen is away does not start
            // playing.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null ){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /**
     * Pending ticks are removed before the players are released, because the runnables call
     * getCurrentPosition on the players.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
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
