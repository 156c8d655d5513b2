/*
 * Plays one mp3 track either by streaming a fixed remote link or from a copy saved under the
 * public Documents folder, with a separate MediaPlayer, Handler, seek bar and time labels for each
 * source. While a player runs, its Runnable refreshes a 0 to 100 seek bar and the elapsed-time
 * text once a second, re-posting itself through updateSeekBar or updateSeekBar_offline until
 * playback stops. The download button checks storage permission, then hands the link to
 * DownloadManager. A receiver matched on the returned download id switches the screen to the
 * offline controls and rebuilds the offline player. Button visibility is the shared state that
 * decides which controls are offered, and lifecycle methods pause playback, reload the ad banner
 * and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

public class sound_files_poly_7_part_1_english_activity_track_69 extends AppCompatActivity {

    /**
     * Play/pause toggle for the streamed player; it stays hidden until the listen_online button is
     * pressed.
     */
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline,
            textTotalDuration, textTotalDuration_offline,file_name ;

    /**
     * Neither player is reused after completion or re-preparation: the prepare methods release the
     * old instance and assign a new one.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen_online button so that onPrepared starts streaming once asynchronous
     * preparation ends. It is cleared by onPrepared and by onPause. While it is true, the
     * play/pause toggle leaves starting to onPrepared instead of calling start on an unprepared
     * player.
     */
    private boolean start_online_when_prepared;

    private ProgressBar progressBar;

    /**
     * Remote source used both as the streaming data source and as the DownloadManager request URI.
     */
    String ViewURL =
            "https://drive.google.com/uc?export=download&id="
            + "1T8QNgz5u2hz79yrn1VQObhAMInGXZSh6";

    Button download_mp3_btn, listen_online, open_mp3_storage,
            listen_current_downloaded_mp3;

    /**
     * Assigned the touched view on each touch event, so they refer to the same widgets as
     * playerSeekBar and PlayerSeekBar_offline.
     */
    public SeekBar seekBar, seekBar_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public long currentDuration,CurrentDuration_offline;
    /**
     * Seek targets in milliseconds, derived from the seek bar percentage in the touch listeners.
     */
    public int playPosition , PlayPosition_offline_int;

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Used only for its name string, "poly 7 English track 69.mp3". It is shown on screen, used as
     * the download file name, and appended to the Documents path below.
     */
    File file = new File("poly 7 English track 69"+".mp3");

    /**
     * Absolute path of the downloaded copy. The offline player reads from it, and startDownload
     * checks its existence to decide whether a download is needed at all.
     */
    File offline_URL = new File(
            Environment.getExternalStorageDirectory() + "/Documents/"+file);

    private AdView adView;
    FrameLayout ad_view_container;
    String description = "";

    /**
     * Created during construction on the main thread, so posted updaters run there and may touch
     * views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Posted one second after updateSeekBar runs. It calls updateSeekBar first, which re-posts it
     * only while the player is playing, so the loop ends by itself on pause or completion.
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
     * Offline counterpart of updater, driven by updateSeekBar_offline in the same self-re-posting
     * way.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {


            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(
                    milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Binds views and hides every playback control, leaving only the download, listen-online and
     * storage buttons. It then registers the listeners, fixes both seek bars to a 0 to 100 range
     * and starts preparing both players before loading the ad.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =
                findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage =
                findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.
                imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.
                textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.
                textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);

        PlayerSeekBar_offline =
                findViewById(R.id.PlayerSeekBar_offline);

        // Full-screen flag hides the status bar.
        View decorView = this.getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // getActionBar returns null when the window has no platform action bar, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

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

        // Pausing removes the pending updater so no tick runs after the pause, and it shows the
        // download and storage buttons again. Resuming hides them while audio plays.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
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

                    // Re-arms the once-a-second loop. If the player is still preparing it is not
                    // playing, so this does nothing; onPrepared calls updateSeekBar again later.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                // Same toggle for the local file, without changing the other buttons.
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

        // Maps the 0 to 100 progress onto the track length using integer division. For example, a
        // duration of 245,678 ms gives 2,456 per step, and progress 40 seeks to 98,240 ms. The
        // listener fires for each touch event, including every move during a drag.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;

                playPosition = (mediaPlayer_online
                        .getDuration() / 100) * seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online
                        .getCurrentPosition()));

                // Returning false lets the SeekBar handle the touch itself, so its thumb still
                // moves.
                return false;
            }
        });

        // Offline counterpart of the seek listener above, using the same percentage arithmetic on
        // the local player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;

                PlayPosition_offline_int = (mediaPlayer_offline
                        .getDuration() / 100) *
                        seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(
                        milliSecondToTimer(mediaPlayer_offline
                        .getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without permission, only the request is made here; onRequestPermissionsResult
                // calls startDownload once the user grants it.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    download_mp3_btn.setVisibility(View.GONE);

                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Re-arms the offline updater only if the local player happens to be playing.
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);

                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_69
                            .this, R.string.please_waite,Toast.LENGTH_LONG).show();

                } else {

                    requestPermission();
                }

            }
        });

        // Replaces the player prepared in onCreate with a fresh one and then sets the start flag.
        // The flag is set after the call, but onPrepared is delivered later through the main
        // thread's queue, so it already sees true. A fresh player is never playing, so the else
        // branch runs and shows the pause icon before audio begins.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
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
                listen_online.setVisibility(View.GONE);


                open_mp3_storage.setVisibility(View.GONE);


                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });
        // Plays or pauses the downloaded copy and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                offline_mp3_method();

            }
        });




        // Hides the four buttons with INVISIBLE rather than GONE. onRestart looks for INVISIBLE on
        // listen_online to tell that the user is returning from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_69
                        .this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // A 0 to 100 range makes progress a percentage, matching updateSeekBar, the touch maths
        // and the buffering percent.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        String fileName = String.valueOf(file);

        file_name.setText(fileName);

        // Both players start preparing at once. The offline one can only succeed if the downloaded
        // file is already present.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles the local player, then shows the offline controls. The online controls become
     * INVISIBLE and the download-related buttons become GONE.
     */
    @SuppressLint("SetTextI18n")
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
     * Removes the pending offline updater before releasing, so the Runnable never reads the
     * position of a released player. It then builds and asynchronously prepares a new player for
     * the local path.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager
                    .STREAM_MUSIC);

            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            // Only the total duration is shown here. Playback of the local file starts from the
            // buttons, not on preparation.
            mediaPlayer_offline.setOnPreparedListener(new
                                MediaPlayer.OnPreparedListener() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {

                                        textTotalDuration_offline.setText(
                                                milliSecondToTimer(mediaPlayer_offline
                                                .getDuration()));

                                        updateSeekBar_offline();

                                    }
                                });

            mediaPlayer_offline.setOnBufferingUpdateListener(new
                                           MediaPlayer.OnBufferingUpdateListener() {
                                               @Override
                                               public void onBufferingUpdate(MediaPlayer mp,
                                                                             int percent) {

                                                   // Buffering percent fits directly into the 0 to 100
                                                   // seek bar range.
                                                   PlayerSeekBar_offline.setSecondaryProgress(percent);
                                               }
                                           });
            // Resets the offline controls to zero and offers the listen button again. It then
            // rebuilds the player so the track can be replayed from the start; mp is the same
            // object that Offline_prepareMediaPlayer releases.
            mediaPlayer_offline.setOnCompletionListener(new
                                      MediaPlayer.OnCompletionListener() {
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
            // Returns at once; the prepared callback arrives later on the main thread.
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            // A failed read of the local file keeps the listen-downloaded button hidden, so a
            // missing copy is not offered.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }



























    /**
     * Mirrors Offline_prepareMediaPlayer for the remote link. Asynchronous preparation keeps the
     * UI responsive while the stream buffers.
     */
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            mediaPlayer_online.setAudioStreamType(AudioManager
                    .STREAM_MUSIC);

            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new
                                MediaPlayer.OnPreparedListener() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {

                                        // Consumes the flag, so only the preparation requested by
                                        // listen_online auto-starts. The one started in onCreate
                                        // just shows the duration.
                                        if (start_online_when_prepared) {
                                            start_online_when_prepared = false;
                                            mediaPlayer_online.start();
                                        }

                                        textTotalDuration.setText(
                                                milliSecondToTimer(mediaPlayer_online
                                                .getDuration()));

                                        updateSeekBar();

                                    }
                                });

            mediaPlayer_online.setOnBufferingUpdateListener(new
                                          MediaPlayer.OnBufferingUpdateListener() {
                                              @Override
                                              public void onBufferingUpdate(MediaPlayer mp,
                                                                            int percent) {

                                                  playerSeekBar.setSecondaryProgress(percent);

                                              }
                                          });
            // Resets the online controls to zero and rebuilds the player, so the next play streams
            // from the beginning. Unlike the offline version, it changes no buttons.
            mediaPlayer_online.setOnCompletionListener(new
                                      MediaPlayer.OnCompletionListener() {
                                          @SuppressLint("SetTextI18n")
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
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
        }

    }



    /**
     * Progress is computed as a float ratio and then truncated. For example, 61,000 of 245,000 ms
     * is 24.9 percent, which gives 24. The updater is posted only while playing, which is what
     * ends the loop.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) ((float) mediaPlayer_online
                    .getCurrentPosition() /
                    mediaPlayer_online.getDuration() * 100));

            handler.postDelayed(updater, 1000);

        }
    }

    /**
     * Same calculation and one-second re-post for the local player.
     */
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) ((float) mediaPlayer_offline
                    .getCurrentPosition() /
                    mediaPlayer_offline.getDuration() * 100));

            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, and pads only the seconds. For example,
     * 3,725,000 ms gives 1 hour with 125,000 left, so 2 minutes and 5 seconds, shown as "1:2:05".
     * 65,000 ms gives "1:05" because hours are omitted when zero.
     */
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSecond) {

        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) /
                1000);

        if (hours > 0)
            timerString = hours + ":";

        if (seconds < 10)
            secondString = "0" + seconds;
        else
            secondString = "" + seconds;

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * If the copy already exists, it reports this and plays the file instead of downloading.
     * Otherwise it queues a download into the public Documents folder, keeps its id, and registers
     * the completion receiver.
     */
    public void startDownload(String ViewURL) {

        DownloadManager downloadManager = (DownloadManager)
                getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.
                Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.
                    LENGTH_SHORT).show();

            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite,
                    Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Allows the download over both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.
                    NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so the receiver can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                registerReceiver(onComplete, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue assigns a real id; the receiver is registered only after that
     * happens.
     */
    private long downloadId = -1;

    /**
     * Runs when the system reports a finished download with the stored id. It hides the download
     * button, offers playback of the local file and rebuilds the offline player.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast
                    .LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();

            // Rebuilding is needed because the player made in onCreate was prepared before the
            // file existed.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Returns to the track list activity, clearing any activities above it, and pauses streaming
     * first. Offline playback is paused by onPause as the activity leaves the screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_69.
                this, sound_files_poly_7_part_1_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online
                .isPlaying()) {

            mediaPlayer_online.pause();
        }


        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * True only when the WRITE_EXTERNAL_STORAGE permission is already granted.
     */
    private boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(this, Manifest.
                permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.
                permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    /**
     * On a grant, it calls startDownload directly, so the button hiding done by the download click
     * handler does not run on this path.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull
    String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {

                startDownload(ViewURL);

            } else {

                Toast.makeText(this, R.string.allow_please,
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Initializes the Audience Network SDK and adds a 50dp banner, using the placement id from
     * resources, to the container.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // Create an ad.
        adView = new AdView(this, getString(R.string.
                facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        adView.loadAd();
    }

    /**
     * Offers listen_online again only while the streaming controls are still GONE, meaning
     * streaming never started. The listen-downloaded button is shown only if the file is on disk.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null){
            adView.loadAd();
        }

    }

    /**
     * onResume follows onRestart when the user returns, so both reload the ad in that case.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null){
            adView.loadAd();
        }

    }

    /**
     * Clearing the flag stops a preparation that finishes in the background from starting audio.
     * Both play icons are reset so the buttons match the paused players.
     */
    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!= null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    /**
     * Removes pending updaters before releasing, so neither Runnable reads a released player. Both
     * players exist because onCreate creates them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if (adView != null){
            adView.destroy();
        }
    }
}
