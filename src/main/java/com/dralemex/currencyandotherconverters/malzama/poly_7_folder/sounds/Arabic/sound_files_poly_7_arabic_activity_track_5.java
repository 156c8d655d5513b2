/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved in the
 * public Documents folder, and can fetch that copy through the system DownloadManager. onCreate
 * wires the buttons and prepares the offline player at once, while the online player is built only
 * when online listening is tapped. Each player has its own Handler and Runnable that repeat every
 * second while it plays, moving a 0–100 seek bar and an elapsed-time label. Completion listeners
 * rebuild the players so the track can be replayed. Button visibility is the shared state that
 * decides what the user can do next, and the lifecycle callbacks pause playback, restore buttons
 * and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic;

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
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.sound_files_poly_7_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_7_arabic_activity_track_5 extends AppCompatActivity
{
    /**
     * Request code checked in onRequestPermissionsResult, so that a grant starts the download the
     * user asked for.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    Button listen_online, download_mp3_btn,listen_current_downloaded_mp3, open_mp3_storage;
    private TextView file_name;
    /**
     * Used both as the streaming source in Online_prepareMediaPlayer and as the DownloadManager
     * request URI, so changing it changes both.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1RHJ3Cb2na5EpNuat8FVgkye9NltWU8r8";
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    /**
     * Holds only a relative name; its string form is reused as the title shown on screen and as
     * the file name handed to DownloadManager.
     */
    File file = new File("poly 7 arabic track 5.mp3");
    /**
     * Absolute path that the download lands on and that the offline player reads. It must stay in
     * step with the DIRECTORY_DOCUMENTS destination set in startDownload, or the exists checks and
     * the player will look somewhere else.
     */
    File offline_URL =  new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file);
    public int playPosition;
    String description = "";
    public SeekBar seekBar, seekBar_offline;
    private ProgressBar progressBar;

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when listen_online is tapped so that onPrepared starts playback once asynchronous
     * preparation finishes; it is cleared there and in onPause. While it is true, the play/pause
     * image leaves start() to onPrepared.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime,  textTotalDuration;
    private TextView textCurrentTime_offline,  textTotalDuration_offline;
    public long currentDuration;

    /**
     * Carries the updater ticks for the online player; removeCallbacks on it ends the
     * once-per-second loop.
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


        // Hides the status bar, and the action bar is hidden below when there is one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // At start only the action buttons are visible; the player controls appear once a
        // listening mode is chosen.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        imagePlayPause.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This image stays hidden until listen_online has built mediaPlayer_online, so the
                // player exists whenever this runs.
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
                    // Schedules ticks only if the player is already playing; while preparation is
                    // pending, onPrepared calls it again.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new Button.OnClickListener() {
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
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps 0–100 progress to milliseconds. With a 183000 ms track, 183000/100 = 1830,
                // and progress 40 gives 73200 ms. Returning false lets the SeekBar handle the
                // touch too, so the thumb follows the finger and every move event seeks again.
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
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading needs WRITE_EXTERNAL_STORAGE. Without it a request is made, and
                // onRequestPermissionsResult calls startDownload once the user grants it.
                if (checkPermission()) {
                    startDownload(ViewURL);

                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        // Schedules a tick only if the offline player is playing, which is the
                        // case when startDownload found the file already present and began
                        // playback.
                        updateSeekBar_offline();

                        Toast.makeText(sound_files_poly_7_arabic_activity_track_5.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap releases any earlier online player and builds a fresh one. onPrepared
                // is delivered later, so setting the flag after this call still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;


                // The freshly built player has not been started, so the else branch shows the
                // pause image while the stream prepares.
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // looks for it on listen_online to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent i = new Intent(sound_files_poly_7_arabic_activity_track_5.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

        // Both bars work on a 0–100 percent scale, matching the seek and update arithmetic.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows the relative file name as the track title.
        String name_offline = String.valueOf(file);
        file_name.setText(name_offline);

        // Prepared eagerly so a file that is already downloaded can play at once. If setDataSource
        // throws an IOException, the listen-to-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * controls and every action button. It relies on mediaPlayer_offline, which onCreate always
     * creates.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause the player is not playing, so this call schedules nothing; the bar
            // keeps its last value.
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
     * Builds a new offline player for offline_URL and prepares it asynchronously. Failures are
     * only logged or, for an IOException, hide the listen-to-downloaded button; either way the
     * player is left unprepared.
     */
    private void Offline_prepareMediaPlayer() {

                // Stops the ticks before releasing, so the runnable never queries a released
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
                            textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                            // Only fills in the total time; offline playback waits for the user to
                            // tap.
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
                            // Resets the finished player, then builds and prepares a new one,
                            // which also releases this one, so the track can be played again.
                            mp.reset();
                            progressBar.setVisibility(View.INVISIBLE);
                            Offline_prepareMediaPlayer();
                        }
                    });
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
     * Builds a fresh streaming player for ViewURL and prepares it asynchronously. onPrepared
     * starts playback only when start_online_when_prepared is set, then shows the total time and
     * starts the ticks. Exceptions are printed or, for an IOException, ignored, leaving the player
     * unprepared.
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
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffered percent from the player, shown on the same 0–100 scale as the
                    // progress.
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
                    // Resets the finished player and rebuilds it; the flag is false by now, so the
                    // new player only prepares and waits for the play image.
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
     * One online tick. updateSeekBar reposts this runnable only while playing, so the loop ends by
     * itself on pause or completion.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Offline counterpart of updater, repeating through updateSeekBar_offline under the same rule.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Position over duration as floats, scaled to 0–100 and truncated. For example, 45000 of
     * 180000 ms gives 0.25, which becomes 25. Float division keeps the fraction from truncating to
     * zero. The next tick is posted 1000 ms later.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            float currentPosition_float = (float) mediaPlayer_online.getCurrentPosition();
            float currentDuration_float = (float) mediaPlayer_online.getDuration();
            float percentage = (currentPosition_float / currentDuration_float);
            float percentage_100 = percentage * 100;
            int percentage_int = (int) percentage_100;
            playerSeekBar.setProgress(percentage_int);
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * Same arithmetic as updateSeekBar for the offline player and bar, and it also reposts only
     * while playing.
     */
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            float CurrentDuration_offline_float = (float) mediaPlayer_offline.getCurrentPosition();
            float totalDuration_offline_float = (float) mediaPlayer_offline.getDuration();
            float percentage_offline_float = (CurrentDuration_offline_float / totalDuration_offline_float);
            float percentage_offline_100 = percentage_offline_float * 100;
            int percentage_offline_int = (int) percentage_offline_100;
            PlayerSeekBar_offline.setProgress(percentage_offline_int);
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, with hours shown only when above zero
     * and seconds padded to two digits. For example, 3725000 gives 1 hour, a remainder of 125000
     * gives 2 minutes and 5 seconds, so "1:2:05"; 65000 gives "1:05" and 0 gives "0:00". Minutes
     * are not padded.
     */
    private String milliSecondToTimer(long milliseconds) {
        int hours = (int) (milliseconds / 3600000);
        int minutes = (int) (milliseconds % 3600000) / 60000;
        int seconds = (int) ((milliseconds % 3600000) % 60000 / 1000);
        String timerDuration = "";
        if (hours > 0) {
            timerDuration = hours + ":";
        }
        timerDuration = timerDuration + minutes + ":";
        if (seconds < 10) {
            timerDuration = timerDuration + "0" + seconds;
        } else {
            timerDuration = timerDuration + seconds;
        }
        return timerDuration;
    }

    /**
     * When the file is already at offline_URL it plays it instead of downloading. Otherwise it
     * enqueues the request and registers onComplete for download-complete broadcasts. The request
     * is built first but only enqueued in the else branch.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_7_arabic_activity_track_5.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents folder under the same name that offline_URL points
            // at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so that onComplete ignores completions of other downloads.
            downloadId = downloadManager.enqueue(request);

            // KITKAT is API 19; below it no receiver is registered, so the screen is not updated
            // when the download ends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until a download is enqueued; onComplete compares the broadcast's id with it.
     */
    private long downloadId = -1;

    /**
     * On completion of this download it shows the listen and storage buttons and rebuilds the
     * offline player, because the one from onCreate was built before the file existed.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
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
        // Returns to the track list with FLAG_ACTIVITY_CLEAR_TOP, so an existing list screen in
        // the task is reused and the screens above it are cleared. Only the online player is
        // paused here; onPause, which follows finish, pauses the offline one.
        Intent i = new Intent(sound_files_poly_7_arabic_activity_track_5.this, sound_files_poly_7_arabic_activity.class);
        if (mediaPlayer_online!=null){
            if(mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Starts the download only when the first result is a grant; an empty result array
                // counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // Facebook Ads
    private void ads() {

        // The ad SDK is initialized before the banner is created. The banner is added to its
        // container and loaded here, and loaded again in onRestart and onResume.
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
            // listen_online comes back only if online listening was never started, since once
            // mediaPlayer_online exists the online controls are in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Listening to the downloaded copy is offered only when the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the banner each time the screen returns to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Shows the storage button again, pauses both players and sets both images to play.
        // Clearing the flag keeps a stream that finishes preparing in the background from starting
        // by itself.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online !=null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline !=null){

            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ticks are removed before the players are released, so no queued runnable touches a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, since onCreate always creates the offline player.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
