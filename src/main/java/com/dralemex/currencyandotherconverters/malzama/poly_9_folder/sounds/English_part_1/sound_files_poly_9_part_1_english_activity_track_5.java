/*
 * Plays one audio track either streamed from a remote URL or from a copy saved in the shared
 * Documents folder, and can download that copy through the system DownloadManager. There are two
 * matching sets of player, seek bar, time labels and Handler-driven refresh loop: one for online
 * playback and one for offline playback. Button clicks switch which set is visible. The offline
 * player is prepared at creation and again after a download finishes or playback completes, while
 * the online player is created only when listening online is chosen. Seek bars use a fixed 0 to
 * 100 scale mapped onto the track duration, and lifecycle callbacks pause playback, restore
 * buttons and release players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1;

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

public class sound_files_poly_9_part_1_english_activity_track_5 extends AppCompatActivity {
    /**
     * Single source for both streaming (Online_prepareMediaPlayer) and downloading
     * (startDownload), so the streamed and saved audio come from the same address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_DRIVE_FILE_ID";
    /**
     * Relative File whose string form is just the name. That name is shown in file_name, used as
     * the download file name, and appended to the Documents path below, so all three stay in step.
     */
    File file = new File("poly 9  English track 5.mp3");
    /**
     * Absolute path the offline player reads and startDownload tests for existence. startDownload
     * saves into the public Documents directory under the same name, so a finished download lands
     * exactly here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online so the prepared callback starts playback as soon as streaming is ready.
     * It is cleared there after use and in onPause, so a preparation that finishes while paused
     * does not start sound.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ProgressBar progressBar;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView file_name;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Seek target in milliseconds, computed from the 0 to 100 seek bar progress.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Both handlers are created with the activity on the main thread, so their posted runnables
     * touch views on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    String description = "";
    private static final int PERMISSION_REQUEST_CODE = 1;
    FrameLayout ad_view_container;
    private AdView adView;
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;


    /**
     * One tick of the online refresh loop. updateSeekBar reposts this runnable after one second
     * only while the player is playing, so pausing or completion ends the loop without extra
     * bookkeeping.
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
     * Holds -1 until a download is enqueued. The receiver compares incoming broadcasts against it.
     */
    private long downloadId = -1;

    /**
     * Runs on this download's complete broadcast, matched by the intent's download id.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download in the app. Events whose id
            // differs from this activity's enqueued request are ignored, and before any enqueue no
            // real id equals -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            {
                Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
                download_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                updateSeekBar_offline();
                // Replaces the offline player built at startup, which could not open the file
                // before it existed, so listen_current_downloaded_mp3 can now play the new copy.
                Offline_prepareMediaPlayer();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        {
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
            progressBar = findViewById(R.id.progressbar);
            // Every playback control starts hidden. They appear only once the user picks online or
            // offline listening, which guarantees the matching player exists before its controls
            // can be tapped.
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
            {
                imagePlayPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // mediaPlayer_online is non-null here because imagePlayPause becomes
                        // visible only from listen_online, after Online_prepareMediaPlayer has
                        // run.
                        if (mediaPlayer_online.isPlaying()) {
                            handler.removeCallbacks(updater);
                            mediaPlayer_online.pause();
                            imagePlayPause.setImageResource(R.drawable.play);
                            download_mp3_btn.setVisibility(View.VISIBLE);
                            open_mp3_storage.setVisibility(View.VISIBLE);

                        } else {
                            // While the flag is still set, the stream is not yet prepared, and the
                            // prepared callback will start it. Calling start here only when the
                            // flag is clear avoids starting an unprepared player.
                            if (!start_online_when_prepared) {
                                mediaPlayer_online.start();
                            }
                            imagePlayPause.setImageResource(R.drawable.pause);
                            download_mp3_btn.setVisibility(View.GONE);
                            open_mp3_storage.setVisibility(View.GONE);
                            // Restarts the once-per-second refresh loop. It posts nothing if the
                            // player is not actually playing yet.
                            updateSeekBar();
                        }

                    }
                });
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
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        seekBar = (SeekBar) view;
                        // Maps the 0 to 100 bar onto the track. For example, a 245000 ms track at
                        // progress 40 gives 245000 / 100 = 2450, and 2450 * 40 = 98000 ms. The
                        // division comes first in integer math, so any remainder below 100 ms is
                        // dropped.
                        playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                        mediaPlayer_online.seekTo(playPosition);
                        textCurrentTime.setText(
                                milliSecondToTimer(
                                        mediaPlayer_online.getCurrentPosition()));
                        // Returning false leaves the event unconsumed, so the SeekBar still moves
                        // its thumb itself.
                        return false;
                    }
                });
                PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        seekBar_offline = (SeekBar) view;
                        // Same 0 to 100 mapping as the online bar, applied to the offline player's
                        // duration.
                        PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                        mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                        textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()
                        ));
                        return false;
                    }
                });


                download_mp3_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Writing into the public Documents folder needs storage permission.
                        // Without it, the request is made and onRequestPermissionsResult retries
                        // the download on approval.
                        if (checkPermission()) {
                            startDownload(ViewURL);
                            listen_online.setVisibility(View.GONE);
                            open_mp3_storage.setVisibility(View.GONE);
                            download_mp3_btn.setVisibility(View.GONE);
                            listen_current_downloaded_mp3.setVisibility(View.GONE);
                            // Has effect only if offline playback is already running. Otherwise
                            // the player is not playing and nothing is scheduled.
                            updateSeekBar_offline();

                            Toast.makeText(
                                    sound_files_poly_9_part_1_english_activity_track_5.this,
                                    R.string.please_waite,
                                    Toast.LENGTH_LONG).show();

                        } else {
                            requestPermission();
                        }
                    }
                });
                listen_online.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A fresh player is built on every click. The old one, if any, is released
                        // inside that method along with its pending refresh tick.
                        Online_prepareMediaPlayer();
                        // Set after prepareAsync is called but before the prepared callback can
                        // run, since MediaPlayer delivers that callback through the main thread's
                        // message loop once this click handler returns.
                        start_online_when_prepared = true;
                        if (mediaPlayer_online.isPlaying()) {
                            handler.removeCallbacks(updater);
                            mediaPlayer_online.pause();
                            imagePlayPause.setImageResource(R.drawable.play);

                        } else {
                            imagePlayPause.setImageResource(R.drawable.pause);
                            updateSeekBar();
                        }
                        // Reveals the online controls and hides the source choice buttons, so only
                        // one source is offered at a time.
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

                open_mp3_storage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // INVISIBLE, rather than GONE, marks that the storage screen was opened.
                        // onRestart checks listen_online for this state to decide whether to bring
                        // the buttons back.
                        download_mp3_btn.setVisibility(View.INVISIBLE);
                        listen_online.setVisibility(View.INVISIBLE);
                        open_mp3_storage.setVisibility(View.INVISIBLE);
                        listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                        Intent intent2 = new Intent(
                                sound_files_poly_9_part_1_english_activity_track_5.this
                                , Sd__card_mp3__Activity.class);
                        startActivity(intent2);


                    }
                });

            }
            // Fixes both bars to a 0 to 100 scale, which the percent math in the seek listeners
            // and updateSeekBar methods depends on.
            playerSeekBar.setMax(100);
            PlayerSeekBar_offline.setMax(100);

            String file_name2 = String.valueOf(file);
            // Shows the bare file name, since the File was built from a relative name.
            file_name.setText(file_name2);
            // Prepares the local copy right away. If the file is missing, the IOException branch
            // keeps the listen_current_downloaded_mp3 button hidden.
            Offline_prepareMediaPlayer();

        }
        ads();
    }

    //change to offline
    private void offline_mp3_method() {
        // Toggles offline playback, then shows only the offline controls. The online controls
        // become INVISIBLE so they keep their layout space, and all source buttons are removed.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            // Relies on the offline player having finished preparing. It is prepared
            // asynchronously in onCreate and again after each download or completion.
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

    //for Offline (listen_current_downloaded_mp3)
    private void Offline_prepareMediaPlayer() {
        // Before replacing the player, the pending refresh tick is removed so updater_offline
        // never reads a released player, and the old native resources are freed.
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

                    // Duration is known only after preparation, so the total time label is filled
                    // here rather than when the data source is set.
                    textTotalDuration_offline.setText(
                            milliSecondToTimer(
                                    mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }

            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percentage fits the 0 to 100 scale directly, so it drives the
                    // bar's secondary progress unchanged.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    // Resets the offline bar, icon and labels to their idle state.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Resets the finished player, then builds and prepares a new one, so the next
                    // play starts from the beginning without reopening the screen.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background and the prepared listener fires later. start must
            // not be called on this player before then.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {

            // Any IOException, such as the file not existing yet, leaves the local-play button
            // hidden. The other two exception types are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // for Online (listen_online)
    private void Online_prepareMediaPlayer() {

        // Same release order as the offline player: cancel the refresh tick first, then release,
        // then create a new player.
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
                    // Starts the stream only when listen_online asked for it, and clears the flag
                    // so a later re-preparation after completion does not autoplay.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(
                            milliSecondToTimer(
                                    mediaPlayer_online.getDuration()));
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
                    // After reaching the end, the online player is reset and the stream is
                    // prepared again. The flag is clear by then, so it waits for a tap on
                    // imagePlayPause.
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

    private void updateSeekBar() {
        // Converts position to a percentage. For example, 30000 ms into a 120000 ms track gives
        // 0.25 * 100, which is 25. Float division keeps the fraction that integer division would
        // lose.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (
                    ((float) mediaPlayer_online.getCurrentPosition()
                            / mediaPlayer_online.getDuration()) * 100));
            // Schedules updater, which calls back into this method. This creates a one-second loop
            // that stops itself once isPlaying turns false.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (
                    ((float) mediaPlayer_offline.getCurrentPosition()
                            / mediaPlayer_offline.getDuration())
                            * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;


        // Splits milliseconds into hours, minutes and seconds. For example, 3725000 gives 1 hour;
        // the remainder 125000 gives 2 minutes; 5000 left gives 5 seconds, so the result is
        // "1:2:05". 65000 gives "1:05" and 0 gives "0:00".
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hours part appears only for an hour or more, and minutes are never zero-padded.
        if (hours > 0) {
            timerString = hours + ":";
        }

        // Only seconds are padded to two digits, so 7 seconds reads as "07".
        if (seconds < 10) {
            secondString = "0" + seconds;

        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;

    }

    //region Download
    public void startDownload(String url) {

        // Builds a request that keeps a notification visible until the download completes. The
        // request is enqueued only when no local copy exists yet.
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is played directly instead of downloading it again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(
                    this,
                    R.string.please_waite,
                    Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under the same name that offline_URL
            // points at, which is what lets the offline player find the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete matches against incoming broadcasts.
            downloadId = mgr.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered on each new download, only on KitKat and
                // later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    //endregion

    @Override
    public void onBackPressed() {
        // Returns to the track list activity. CLEAR_TOP reuses an existing instance of it rather
        // than stacking a new one, and finish removes this screen.
        Intent i = new Intent(
                sound_files_poly_9_part_1_english_activity_track_5.this,
                sound_files_poly_9_part_1_english_activity.class
        );
        // The online player may still be null if listening online was never chosen, hence the
        // check before pausing.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    //region Permission
    private boolean checkPermission() {
        // The download needs WRITE_EXTERNAL_STORAGE. Any result other than granted counts as
        // denied.
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which happens when the request is interrupted, is treated
                // as a denial. On approval the download starts directly, without the button hiding
                // done in the click path.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please,
                            Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    //endregion
    private void ads() {
        // Initializes Audience Network before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Facebook
        adView = new AdView(
                this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner is added to the container in the activity layout, and loadAd requests its
        // content. onResume and onRestart reload it later.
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
            // The online button returns only if no online player was ever created. Once streaming
            // has been used, its controls stay in charge.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local-play button reappears only when the downloaded file is present on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (this.adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // banner Ad Facebook ad
        if (this.adView != null) {
            // Reloads the banner each time the screen returns to the foreground.
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // open_mp3_storage is shown again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting while the
            // screen is away. Both players are paused and their icons set to play.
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
        // Pending refresh ticks are removed before the players are released, so no queued runnable
        // queries a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once listening online was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is always created in onCreate, so it is released here without a null
        // check.
        mediaPlayer_offline.release();
        if (this.adView != null) {
            adView.destroy();
        }
    }
}
