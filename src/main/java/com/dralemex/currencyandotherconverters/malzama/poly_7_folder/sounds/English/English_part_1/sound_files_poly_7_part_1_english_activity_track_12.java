/*
 * Plays one fixed MP3 track, either streamed from a remote URL or from a copy downloaded into the
 * public Documents folder. onCreate wires the buttons and prepares two independent MediaPlayer
 * instances, one per source. Each player has its own seek bar, time labels, play/pause image,
 * Handler and one-second Runnable that keeps the bar moving during playback. Downloads go through
 * DownloadManager after a storage permission check, and a receiver matched on the enqueued id
 * re-prepares the offline player once the file arrives. Lifecycle methods pause playback, restore
 * buttons hidden while the storage screen was open, reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

public class sound_files_poly_7_part_1_english_activity_track_12 extends AppCompatActivity {

    /**
     * Banner created in ads(); it stays null until then, which is why onRestart, onResume and
     * onDestroy check it first.
     */
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; only a result
     * carrying this code can start the download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1ou6jxvrSZhUeLiCYNMi_ecLIe9jLM5nl";
    /**
     * Relative File used only for its name: its string form is the displayed title, the
     * DownloadManager file name and the last part of offline_URL.
     */
    File file = new File("poly 7 English track 12.mp3");
    /**
     * Absolute path the offline player reads. It matches where startDownload saves the file
     * (public Documents folder plus the same name), so the folder or name must change in both
     * places or downloaded files will not be found.
     */
    File  offline_URL = new File(String.valueOf(Environment.getExternalStorageDirectory() + "/Documents/" + file));
    private TextView file_name;

    private  MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online while the online player is still preparing; onPrepared starts playback
     * and clears it. While it is true the play/pause image must not call start, because the player
     * is not yet prepared.
     */
    private boolean start_online_when_prepared;

    public SeekBar seekBar,seekBar_offline;
    private SeekBar PlayerSeekBar_offline;
    private SeekBar playerSeekBar;

    private TextView textCurrentTime_offline,textTotalDuration_offline;
    public long CurrentDuration_offline;
    private ImageView imagePlayPause_offline;

    private TextView textCurrentTime,textTotalDuration;
    public long currentDuration;
    private ImageView imagePlayPause;


    private ProgressBar progressBar;
    /**
     * Millisecond target computed by the online seek bar touch handler; the offline twin is
     * PlayPosition_offline_int.
     */
    public int playPosition;
    public int PlayPosition_offline_int;

    String description = "";
    /**
     * Each Handler binds to the thread that constructs the activity, so the posted updaters run on
     * the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    private MediaPlayer mediaPlayer_offline;
    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;

    /**
     * One tick of the online progress loop. updateSeekBar moves the bar and reposts this runnable
     * one second later only while playing, so the loop ends when playback stops; pause paths also
     * remove it explicitly.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline counterpart of updater, driven by updateSeekBar_offline and handler_offline in the
     * same way.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);



        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=(Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=(Button)findViewById(R.id.download_mp3_btn);
        listen_online=(Button)findViewById(R.id.listen_online);
        open_mp3_storage=(Button)findViewById(R.id.open_mp3_storage);

        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);



        // Hides the status bar for this window.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // If getActionBar returns null, hide throws; the exception is caught and ignored, so the
        // screen still opens.
        try {
            ActionBar actionBar = getActionBar();
            actionBar.hide(); // for Activity
        } catch (NullPointerException e) {

        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Starting state: only the download, listen online and open storage buttons stay visible.
        // The player controls and the listen-downloaded button stay hidden until a source is
        // chosen.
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


        imagePlayPause.setOnClickListener
                (new View.OnClickListener() {
                    public void onClick(View v) {
                        // Pausing removes the pending updater so the bar stops, and brings back
                        // the download and storage buttons; resuming hides them again.
                        if (mediaPlayer_online.isPlaying()) {
                            handler.removeCallbacks(updater);
                            mediaPlayer_online.pause();
                            imagePlayPause.setImageResource(R.drawable.play);
                            download_mp3_btn.setVisibility(View.VISIBLE);
                            open_mp3_storage.setVisibility(View.VISIBLE);

                        } else {
                            // A preparation started by listen_online is still pending; onPrepared
                            // will start playback, so only the icon changes here.
                            if (!start_online_when_prepared) {
                                mediaPlayer_online.start();
                            }
                            imagePlayPause.setImageResource(R.drawable.pause);
                            download_mp3_btn.setVisibility(View.GONE);
                            open_mp3_storage.setVisibility(View.GONE);

                            // Restarts the one-second progress loop; it does nothing if playback
                            // has not actually begun yet.
                            updateSeekBar();
                        }

                    }
                });


        imagePlayPause_offline.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Same toggle for the offline player, but it leaves the action buttons as
                        // they are.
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
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0-100 bar to milliseconds, e.g. duration 185000 gives 1850 per step,
                // and progress 40 seeks to 74000.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the event itself so the thumb still
                // follows the finger.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-millisecond mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With permission the download starts at once; otherwise the system dialog
                        // appears and onRequestPermissionsResult starts the download if it is
                        // granted.
                        if (checkPermission()) {

                            startDownload(ViewURL);
                            listen_online.setVisibility(View.GONE);

                            open_mp3_storage.setVisibility(View.GONE);
                            download_mp3_btn.setVisibility(View.GONE);
                            listen_current_downloaded_mp3.setVisibility(View.GONE);

                            // Only reposts the offline updater if the offline player happens to be
                            // playing.
                            updateSeekBar_offline();
                            progressBar.setVisibility(View.VISIBLE);
                            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                        } else {
                            requestPermission();
                        }

                    }
                });



        listen_online.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Releases any previous online player and begins asynchronous preparation.
                        // The flag is set afterwards, but onPrepared runs later on this same
                        // thread, so it still sees true.
                        Online_prepareMediaPlayer();
                        start_online_when_prepared = true;

                        // The player was just created and is not yet playing, so the else branch
                        // normally runs and shows the pause icon before sound begins.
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

        listen_current_downloaded_mp3.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        offline_mp3_method();
                    }
                });
        open_mp3_storage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // INVISIBLE rather than GONE marks that the storage screen was opened;
                        // onRestart looks for INVISIBLE on listen_online to restore the buttons.
                        download_mp3_btn.setVisibility(View.INVISIBLE);
                        listen_online.setVisibility(View.INVISIBLE);
                        open_mp3_storage.setVisibility(View.INVISIBLE);
                        listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                        Intent openActivity_mysound_files = new Intent(sound_files_poly_7_part_1_english_activity_track_12.this, Sd__card_mp3__Activity.class);
                        startActivity(openActivity_mysound_files);

                    }
                });


        // A maximum of 100 makes progress a percentage, matching the multiplication by 100 in the
        // update methods and the division by 100 in the touch handlers.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name1 = String.valueOf(file);
        file_name.setText(file_name1);

        // Both players are prepared up front so their durations are known. When the file is
        // absent, offline preparation fails with IOException and the listen-downloaded button
        // stays hidden.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * controls and all four action buttons.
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

    private void Offline_prepareMediaPlayer() {
        // The old updater is removed before release, so a queued tick cannot query a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads the local file at offline_URL rather than the remote stream.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Duration is known only after preparation, so the total label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));


                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // Secondary progress shows the buffered percentage on the same 0-100 scale as
                    // the bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {


                      // At the end of the track the controls are reset and the listen button is
                      // shown again. The player is then reset and rebuilt, so the track can be
                      // played from the start.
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
            // Preparation is asynchronous; onPrepared fires later on the main thread.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // setDataSource reports an unreadable path, such as a file not yet downloaded, with
            // IOException; the listen-downloaded button is hidden because there is nothing to
            // play.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams directly from ViewURL, so listening online needs no storage permission.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // The flag is cleared before starting, so the rebuild after completion or
                        // a later preparation does not start playback on its own.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();

                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the online controls and rebuilds the player; with the flag already
                    // cleared, the new player waits for a tap.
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

    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            // Percentage of the track played, e.g. position 30000 of duration 120000 gives 0.25
            // and sets progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Schedules updater, which calls this method again, producing a once-per-second loop
            // while playing.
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
     * Formats as [h:]m:ss. For example, 3725000 ms gives hours 1, remainder 125000, minutes 2 and
     * seconds 5, which prints "1:2:05"; 65000 prints "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;


        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // Minutes are not zero-padded; only seconds get a leading 0.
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


    public void startDownload(String url) {

        // The request is built before the existence check but is only enqueued when the file is
        // missing.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file already exists, the download is skipped and the local copy is played, or
        // paused if it is already playing.
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents folder under the same name offline_URL expects.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered on each enqueue, only on API 19 and above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued; -1 is also the fallback onComplete reads when a
     * broadcast carries no id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();

            // The file now exists, so rebuilding the offline player lets setDataSource succeed
            // where the onCreate preparation failed.
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings back the list screen and removes activities above it from the stack;
        // finish then closes this screen.
        Intent sound_files_poly_7_part_1_english_activity1 = new Intent(this, sound_files_poly_7_part_1_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // The online player is paused before leaving, while the offline player is left as is.
        sound_files_poly_7_part_1_english_activity1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(sound_files_poly_7_part_1_english_activity1);
        finish();
    }

    private boolean checkPermission() {
        // Only write access to external storage is checked, as that is what DownloadManager needs
        // to save into the public folder.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_7_part_1_english_activity_track_12.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the request is interrupted, so the length is checked
                // before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }
    private void ads() {

        // Initializes the ad SDK before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // Banner placement id comes from a string resource; fixed 50dp height.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // Listen online reappears only if the online controls were never opened, since they
            // stay GONE until then.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is shown only when the file is actually on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // A fresh ad is requested each time the screen returns from the background.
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
        // The storage button is made visible whenever the screen loses focus.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // The flag is cleared so a pending online preparation does not start playback while
            // the screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if (mediaPlayer_offline != null) {
            // The offline icon is reset to play even if nothing was playing.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no tick runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
