/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved in the
 * device's public Documents folder, and downloads that copy on request. onCreate hides the player
 * controls, wires the buttons and asynchronously prepares two MediaPlayers, one per source. Each
 * player has its own Handler and Runnable that refresh its seek bar and clock once a second while
 * it plays. Downloads go through DownloadManager, and a receiver matches the finished download by
 * its saved id, then re-prepares the offline player on the new file. Lifecycle callbacks pause
 * playback, restore buttons after a return from the storage screen, and release both players and
 * the ad view at the end.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

public class sound_files_poly_7_part_1_english_activity_track_81 extends AppCompatActivity {





    /**
     * Remote source for the track; the same string is passed to MediaPlayer.setDataSource for
     * streaming and to DownloadManager.Request for saving.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=18VBCyYSD2hOp3mhdu0K6jA3oEwU_km1I";
    /**
     * Relative File used only for its name: String.valueOf gives the bare name, which becomes the
     * on-screen title and the download's file name.
     */
    File file =new File("poly 7 English track 81.mp3");
    /**
     * Absolute path of the saved copy: the external storage root plus "/Documents/" plus the name.
     * It matches where setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes, so
     * exists() checks on it decide between downloading and playing. It is built at field
     * initialisation, before onCreate runs.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";
    /**
     * Ties requestPermissions to onRequestPermissionsResult; results carrying any other code are
     * ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;





    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    private MediaPlayer mediaPlayer_online;
    /**
     * True while a listen-online tap waits for preparation to finish; onPrepared then starts
     * playback and clears it. The play/pause click skips start() while it is set, and onPause
     * clears it so a pending prepare does not start audio in the background.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar;
    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;
    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity, and the
     * updater runs there.
     */
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    public SeekBar seekBar;
    public long currentDuration;

    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private final Handler handler_offline = new Handler();
    private MediaPlayer mediaPlayer_offline;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    /**
     * Seek target in milliseconds, derived from the touched bar's percentage.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;

    FrameLayout ad_view_container;
    private AdView adView;

    /**
     * onCreate keeps this order: look up views, hide everything except the three action buttons,
     * attach listeners, set both bar maxima to 100, prepare both players, then load the ad.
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

        // Requests fullscreen, which hides the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }



        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Start state: only download, listen online and open storage are visible. The
        // play-downloaded button stays hidden until a download completes or a return finds the
        // file on disk.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing stops the refresh loop, so the clock freezes, and shows the download and
                // storage buttons again; resuming hides them.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the first prepare is still pending, start() would hit an unprepared
                    // player, so it is left to onPrepared; the icon still switches to pause.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // updateSeekBar reschedules only while the player reports playing, so in the
                    // deferred case the loop begins from onPrepared instead.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the online toggle, but with no deferred-start flag and without changing
                // the action buttons.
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

        // Runs for every touch event (down, move, up), so the player seeks repeatedly while the
        // thumb is dragged. Returning false lets the SeekBar still handle the touch and move its
        // thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // seek bar runs 0..100, so map the percentage onto the track length
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                // The position uses integer division before multiplying: a 187,450 ms track gives
                // 1,874 per step, so progress 40 seeks to 74,960 ms.
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage mapping for the offline player, for example 1,874 × 40 = 74,960
                // ms on a 187,450 ms track.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage-write permission, the system prompt is shown instead, and the
                // download starts from onRequestPermissionsResult once it is granted.
                if (checkPermission()) {

                    // startDownload itself chooses between playing an existing file and enqueueing
                    // a new download; the buttons below are hidden in either case after it
                    // returns.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_81.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh online player, releasing the previous one. The flag is
                // set afterwards, which still works because onPrepared is posted to this thread's
                // looper and cannot run before this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A just-created player is not playing, so the else branch runs. Its updateSeekBar
                // call does nothing yet, and the refresh loop starts from onPrepared.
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
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE is the marker onRestart checks to recognise a return
                // from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // Launches Sd__card_mp3__Activity without finishing this one, so Back on that
                // screen returns here through onRestart.
                Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_81.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage, the same scale as the percent passed to
        // the buffering callbacks.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        String str_file = String.valueOf(file);
        file_name.setText(str_file);

        // The offline player is prepared even before any download exists; if setDataSource throws
        // IOException, the catch hides the play-downloaded button.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles the offline player and switches the screen to the offline controls. The online
     * controls become INVISIBLE, keeping their layout space, while the action buttons become GONE.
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
     * Always discards the old offline player and builds a new one. It is called at creation, after
     * each completion and after a download finishes.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // The refresh callback is removed before release so the queued Runnable does not call
            // into a released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // The duration is read here because it is only known once preparation
                            // has finished.
                            textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                            updateSeekBar_offline();
                        }
                    });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mpsp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On completion the UI returns to zero and the play-downloaded button reappears. A new
            // player is then built instead of reusing this one, so the next tap starts a prepared
            // player from the beginning.
            mediaPlayer_offline.setOnCompletionListener(
                    new MediaPlayer.OnCompletionListener() {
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
            // Returns at once; onPrepared fires later on the looper of the thread that called it.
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
     * Same build, prepare and rebuild cycle as the offline player, but it reads from the remote
     * URL and honours the deferred-start flag.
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
            mediaPlayer_online.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // Starts playback that a listen-online tap requested before
                            // preparation finished, and clears the request so later re-prepares
                            // stay paused.
                            if (start_online_when_prepared) {
                                start_online_when_prepared = false;
                                mediaPlayer_online.start();
                            }
                            textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                            // Starts the once-a-second refresh now that the player may be playing.
                            updateSeekBar();
                        }
                    });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mpsp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // After completion the rebuilt player stays paused, because start_online_when_prepared
            // is false by then.
            mediaPlayer_online.setOnCompletionListener(
                    new MediaPlayer.OnCompletionListener() {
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
        } catch (IOException ignored) {
        }
    }

    /**
     * Progress is computed as a float ratio, then truncated: 74,960 / 187,450 × 100 = 39.99, which
     * shows as 39.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Together with updater, this forms a loop: updater calls this method, which posts
            // updater again after 1000 ms. The loop ends on its own once the player stops playing.
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline counterpart of updateSeekBar, with its own handler and Runnable, so the two loops
     * run independently.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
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


    /**
     * The request is built before the existence check, but it is only enqueued when no local copy
     * is found.
     */
    public void startDownload(String ViewURl) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(ViewURl);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If a copy is already present, nothing is downloaded and the existing file is played
        // right away.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves to the public Documents folder under the same name, which is the path held in
            // offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore broadcasts about other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued; the receiver is only registered after enqueue has set
     * it.
     */
    private long downloadId = -1;

    /**
     * Once the matching download finishes, shows the play-downloaded and storage buttons and
     * re-prepares the offline player, since the earlier prepare ran before the file existed.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        public void onReceive(Context ctxt, Intent intent) {
            // The system broadcasts ACTION_DOWNLOAD_COMPLETE for every download, so ids that don't
            // match are skipped.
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

        Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_81.this, sound_files_poly_7_part_1_english_activity.class);
        // Only the online player is paused here; the offline one is paused by onPause as the
        // activity leaves.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Each run refreshes the bar, which also reschedules the next run, then writes the current
     * position to the clock.
     */
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };



    /**
     * True only when storage-write permission is currently granted.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as happens when the request is interrupted, is treated the
            // same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initialises the ad SDK, builds a 50-dp banner from the placement id in resources, adds it to
     * the container and starts loading it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online is shown again only if the online controls were never opened, which is
            // when the play/pause icon is still GONE.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // The banner is reloaded on every return to this screen.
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

    /**
     * Playback pauses whenever the activity leaves the foreground. Both icons are reset to play so
     * they match the paused players on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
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

    /**
     * The refresh callbacks are removed before the players are released, so no queued Runnable
     * runs against a released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
