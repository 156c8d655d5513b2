/*
 * Plays one audio track, either streamed from a remote address or from a local copy in the shared
 * Documents folder, and can fetch that copy through the system download manager. onCreate wires
 * the buttons, hides the player controls and prepares the local player at once; the streaming
 * player is only built when the listen-online button is pressed. Each player has its own Handler
 * and Runnable, which reposts itself every second while playing to move a 0–100 seek bar and the
 * elapsed-time text. A broadcast receiver matches the queued download id and then re-prepares the
 * local player so the new file can be played. Lifecycle callbacks pause playback, restore buttons
 * and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_13 extends AppCompatActivity {
    /**
     * Remote source used both as the streaming player's data source and as the address of the
     * download request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Relative file used only for its name: it becomes the shown title, the download's file name
     * and the last part of the local path.
     */
    File file = new File("poly 10 English track 13.mp3");
    /**
     * Absolute path of the local copy, computed once when the activity object is built; the local
     * player reads it, and startDownload and onRestart test whether it exists.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    public long currentDuration, CurrentDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when listen-online is pressed so onPrepared starts playback once the asynchronous
     * prepare ends; cleared there or in onPause. While it is true the play button does not call
     * start itself, because the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Millisecond targets last computed from a seek-bar touch; the seekBar fields above only hold
     * the bar that was last touched.
     */
    public int playPosition, PlayPosition_offline_int;


    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;


    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;

    private TextView file_name;
    private AdView adView;

    FrameLayout ad_view_container;

    /**
     * Each handler only ever carries its own player's updater, so one progress loop can be
     * cancelled without touching the other.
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





        //hide system status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //hide app tittle bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden until a source is chosen; the play-downloaded button
        // appears only after a download completes, a local completion, or on restart when the file
        // exists.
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
                // Relies on listen-online having created the streaming player, since this button
                // stays hidden until then.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending update before pausing keeps the elapsed-time text from
                    // being rewritten one more time after the pause.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // The download and storage buttons are only offered while the stream is
                    // paused.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the prepare is still pending, onPrepared does the start; calling start
                    // on a MediaPlayer that is still preparing is not a valid state transition.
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


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The local player was created in onCreate, so it is non-null here even if its
                // file was missing.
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
                // Progress runs 0–100, so the duration is cut into hundredths: a 200,000 ms track
                // gives 2,000 ms per step, and progress 30 seeks to 60,000 ms; the integer
                // division drops up to 99 ms at the end.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself so its thumb still
                // moves; this runs on every touch event, including each drag move.
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same hundredths arithmetic as the streaming bar, applied to the local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // WRITE_EXTERNAL_STORAGE must already be granted; otherwise it is requested, and
                // onRequestPermissionsResult starts the download if the user grants it.
                if (checkPermission()) {
                    // startDownload either plays an already present local copy or queues a new
                    // download.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only moves the local bar if the local player is already playing; otherwise
                    // it does nothing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_13.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });



        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new streaming player is built on every press, releasing any earlier one
                // together with its pending update.
                Online_prepareMediaPlayer();
                // onPrepared is delivered later through the main thread's looper, so setting the
                // flag after the prepare call still takes effect.
                start_online_when_prepared = true;
                // The player was just created and is still preparing, so this check is false and
                // the else branch runs.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // Playback starts from onPrepared once the asynchronous prepare finishes.
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // The progress loop only starts once playing; onPrepared calls updateSeekBar
                    // again after it starts the player.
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
                // INVISIBLE rather than GONE so onRestart can tell, from listen-online's
                // visibility, that the storage screen was opened.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_13.this, Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });


        // Both bars use 0–100 so progress reads as a percentage, the same scale as the buffering
        // percent passed to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name2 = String.valueOf(file);
        file_name.setText(file_name2);

        // If the local file is absent, setDataSource throws IOException inside
        // Offline_prepareMediaPlayer and the play-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();

    }

    /**
     * Toggles local playback and swaps the visible controls from the streaming set to the local
     * set; start assumes the local prepare has already finished.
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

        // Streaming controls become INVISIBLE, keeping their layout space while the local ones are
        // shown.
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
     * Rebuilds the local player from scratch; called from onCreate, after each local completion
     * and when a download finishes.
     */
    private void Offline_prepareMediaPlayer() {
        // The old update loop is cancelled before release so the Runnable never queries a released
        // player.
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
                    // Total time is shown once the duration is known; the bar update only loops if
                    // the player is already playing.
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
                    // reset, then a fresh player is built by the recursive call (which also
                    // releases this one), so the track can be replayed from the start by the
                    // play-downloaded button.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Prepare runs in the background; onPrepared is called later on the main thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable local file lands here, keeping the play-downloaded button
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Same structure as the local player, but preparing involves fetching from the network, so
     * onPrepared may arrive much later.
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
                    // Playback starts only when it was requested, and the flag is cleared so the
                    // re-prepare after a completion waits for the play button.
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
                    mp.reset();
                    // The replacement player is prepared with the flag false, so after a
                    // completion it stays paused until the play button is pressed.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) { }
    }

    /**
     * Progress is the played fraction as a percent: 50,000 ms of 200,000 ms gives 0.25 × 100 = 25;
     * the float cast keeps the division from truncating to 0.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() /
                    mediaPlayer_online.getDuration()) * 100));
            // The updater calls this method again, forming a one-second loop that ends on the
            // first tick where the player is not playing.
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Runs on the main thread: advances the bar, scheduling the next tick, and then refreshes the
     * elapsed-time text.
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
     * Local counterpart of updateSeekBar, with the same percent arithmetic and one-second repost.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() /
                    mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss, with the hour part only when positive and minutes
     * unpadded: 3,725,000 ms gives 1 hour, remainder 125,000 gives 2 minutes and 5 seconds, so
     * "1:2:05"; 65,000 ms gives "1:05".
     */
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
     * When the local copy already exists nothing is queued and it is played instead; the request
     * built above is then unused.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The existence check uses the same place the download writes to: the Documents directory
        // of public external storage plus the file name.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_13.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_13.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI |
                            DownloadManager.Request.NETWORK_MOBILE
            );

            // DIRECTORY_DOCUMENTS plus the file name resolves to the same path as offline_URL, so
            // the local player finds the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so the receiver can pick this download's completion out of all
            // download broadcasts.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered on each enqueue, only on Android 4.4 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Stays -1 until a download has been queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts that carry a different download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Re-preparing points a new local player at the file that now exists, since the
            // earlier prepare at startup could not open it.
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings the list screen back by removing activities above it; only the stream
        // is paused here, and onPause then pauses the local player.
        Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_13.this,
                English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(sound_files_poly_poly_10_english_activity_track_13.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(sound_files_poly_poly_10_english_activity_track_13.this, new
                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, is treated like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_poly_10_english_activity_track_13.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Initialises the ad library, adds a 50 dp banner to the container and starts loading it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(sound_files_poly_poly_10_english_activity_track_13.this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(sound_files_poly_poly_10_english_activity_track_13.this,
                getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // The banner is reloaded on both restart and resume.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible again whenever the activity is paused.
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
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed first so no tick runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is always created in onCreate, so it is released without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
