/*
 * Plays one audio track either streamed from a remote URL or from a copy downloaded into the
 * public Documents folder, keeping a separate player, seek bar, time labels and update loop for
 * each source. onCreate wires the buttons and starts preparing the local player; the listen-online
 * button builds and asynchronously prepares the streaming player. The download button checks
 * storage permission and enqueues a DownloadManager request, whose completion broadcast
 * re-prepares the local player. While a player runs, a Handler runnable refreshes its seek bar and
 * time label once a second, and lifecycle callbacks pause playback, restore buttons and release
 * both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

import android.Manifest;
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

public class sound_files_poly_1_english_activity_track_4 extends AppCompatActivity {

    /**
     * Last seek target in milliseconds computed from the offline seek bar; rewritten on every
     * touch of that bar.
     */
    public int PlayPosition_offline_int;

    public SeekBar seekBar_offline;
    /**
     * Latest offline playback position in milliseconds, refreshed by updater_offline on each tick.
     */
    public long CurrentDuration_offline;

    public int playPosition;

    public SeekBar seekBar;
    public long currentDuration;

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;

    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;

    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private ProgressBar progressBar;
    private TextView file_name;


    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set when listen-online is pressed so onPrepared starts playback. The play/pause button reads
     * it to skip start() while preparation is still pending, and onPause clears it.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    private static final int PERMISSION_REQUEST_CODE = 1;


    //Add FB Banner Ad
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Used both as the streaming data source and as the download request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

    /**
     * Relative File used only for its name: it is the on-screen label, the download's file name
     * under Documents and the tail of offline_URL.
     */
    File file = new File("poly 1 English track 4.mp3");

    /**
     * Absolute path the offline player reads; built from the same folder and name the download
     * targets, so a finished download lands exactly here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    String description = "";

    /**
     * Both handlers are created on the main thread, so the posted updaters run there and may touch
     * views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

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

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // The null check covers themes that have no platform action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);

        // All player controls start hidden; only the entry buttons show until the user picks
        // online or offline playback.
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

        // When the flag is still set, the player is not prepared yet, so only the icon changes and
        // onPrepared starts playback later. Pausing removes the pending tick, which ends the
        // update loop at once, and brings back the download and storage buttons.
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

        // Removing the pending tick before pausing ends the offline update loop immediately;
        // starting restarts it through updateSeekBar_offline.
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

        // Maps the 0–100 progress to milliseconds. Example: duration 250000 gives 2500 per step,
        // so progress 40 seeks to 100000. The integer division drops the remainder, so with a
        // 12345 ms track progress 100 seeks to 12300. Returning false lets the SeekBar still
        // handle the touch and move its thumb.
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


        // Same percentage-to-milliseconds seek as the online bar, applied to the offline player.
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

        // The download only starts with write-storage permission; otherwise the permission is
        // requested and onRequestPermissionsResult starts it if granted. updateSeekBar_offline
        // here has an effect only if the offline player is already playing.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);

                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // Each press rebuilds the streaming player, releasing any earlier one. The flag is set
        // right after prepareAsync returns, before the prepared callback arrives. A fresh player
        // is never playing, so the else branch runs: the icon shows pause and updateSeekBar does
        // nothing until onPrepared calls it again.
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

                //Making visible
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        // Hides the entry buttons with INVISIBLE; onRestart checks listen_online for that value to
        // tell that the user is returning from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);

                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                //Open the screen listing the stored mp3 files
                Intent intent = new Intent(sound_files_poly_1_english_activity_track_4.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // Both bars run 0–100 so their progress is a percentage, matching the seek math, the
        // periodic update and the buffering percent used for secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf on the relative File yields just the file name.
        String final_file_name = String.valueOf(file);
        file_name.setText(final_file_name);

        //Start preparing MediaPlayer
        Offline_prepareMediaPlayer();

        //Load the banner ad
        ads();
    }

    /**
     * Shared by the listen-downloaded button and by startDownload when the file already exists. It
     * toggles playback; when pausing, the updateSeekBar_offline call changes nothing because the
     * player has stopped. It then shows the offline controls, hides the online ones with INVISIBLE
     * so they keep their layout space, and removes the entry buttons with GONE.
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

        //Making visible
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
     * Cancels the old player's tick and releases it before creating a new one, so no runnable
     * calls into a released player. prepareAsync returns at once and onPrepared later fills in the
     * total duration. Called at startup, after a download completes and from its own completion
     * listener so the track can be replayed.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf on the absolute File gives the full path passed to the player.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            //bufferingseekbar
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //on complete mediaPlayer ,reset play icon to previous and prepare for play next time
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the labels and bar to zero and shows the listen-downloaded button for
                    // a replay; reset() is followed by the recursive call, which releases this
                    // player and builds a fresh one.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    //prepare again
                    Offline_prepareMediaPlayer();
                }
            });
            // If setDataSource throws an IOException, the catch below hides the listen-downloaded
            // button.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the offline preparation for the remote URL. onPrepared starts playback only when the
     * flag is set and clears it, so the re-preparation triggered by completion leaves the player
     * paused until the user presses play, and the play/pause button then calls start() because the
     * flag is false.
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
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total duration is shown only once preparation has finished, since
                    // getDuration needs a prepared player.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            //bufferingseekbar
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //on complete mediaPlayer ,reset play icon to previous and prepare for play next time
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // reset() then Online_prepareMediaPlayer releases this player and rebuilds it,
                    // ready for another play without auto-starting.
                    mp.reset();
                    //prepare again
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
     * Progress is position over duration times 100; the float cast keeps the fraction, e.g. 30000
     * of 120000 gives 0.25, so progress 25 instead of 0. The runnable is reposted one second later
     * only while playing, and it calls back here, so the loop ends on the first tick after pause
     * or completion.
     */
    @SuppressLint("SetTextI18n")
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }


    /**
     * Same once-a-second percentage update and self-ending loop for the offline player.
     */
    @SuppressLint("SetTextI18n")
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Updates and reschedules the offline bar, then refreshes the current-time label; the label is
     * still set on the final tick after playback stops.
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
     * Online counterpart: advances the bar, reschedules while playing, then shows the current
     * position.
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
     * Hours appear only when above zero, minutes are not padded and seconds always have two
     * digits. Example: 65000 gives 0 hours, 1 minute, 5 seconds, so "1:05"; 3725000 gives 1 hour,
     * remainder 125000 for 2 minutes and 5 seconds, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString;
        String secondString;
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        } else {
            timerString = "";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * The request is built first but only enqueued when the target file is missing; an existing
     * file is played directly through offline_mp3_method. Otherwise the progress bar shows, the
     * file is saved under the public Documents directory with the same name offline_URL uses, the
     * returned id is stored and the completion receiver is registered on KitKat and above.
     */
    public void startDownload(String URL) {
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sound_files_poly_1_english_activity_track_4.this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Holds the id returned by enqueue; the receiver is registered only after this is set.
     */
    private long downloadId = -1;

    /**
     * Ignores completion broadcasts for other downloads. For this one it shows the listen and
     * storage buttons, hides the progress bar and re-prepares the offline player so it reads the
     * file that now exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("NewApi")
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
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        // Returns to the part-one list screen; CLEAR_TOP reuses that screen if it is already in
        // the back stack, and finish() removes this one.
        Intent intent = new Intent(this, sound_poly_1_part_1_english_activity.class);

        // Only the online player is paused here.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
            mediaPlayer_online.pause();

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * True only when write-storage permission is already granted.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only the first result is checked because a single permission was requested; an empty result
     * array, as when the request is cancelled, counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
        }
    }


    //Add FB Banner Ad
    private void ads() {

        // Initializes the ad SDK, builds a 50dp-high banner with the placement id from a string
        // resource, adds it to the container and requests an ad. ad_view_container and adContainer
        // refer to the same view.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }


    //CALLBACK_onRestart
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button returns only if no streaming player has been created yet;
            // the listen-downloaded button returns only when the file exists on disk.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // The banner is reloaded whenever the activity comes back to the front.
        if (adView != null) {
            adView.loadAd();
        }
    }

    //CALLBACK_onResume
    @Override
    protected void onResume() {
        super.onResume();

        // adView is set in ads() during onCreate, which runs before the first onResume, so the
        // banner is loaded again here on each resume.
        if (adView != null) {
            adView.loadAd();
        }
    }

    //CALLBACK_onPause
    @Override
    protected void onPause() {
        super.onPause();

        // Clearing the flag stops a pending preparation from starting playback while the screen is
        // away. Both icons are reset to play to match the paused state, and the update loops end
        // on their next tick because isPlaying is then false.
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
        // Pending ticks are removed before release so no updater queries a released player; the
        // banner is destroyed last.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
