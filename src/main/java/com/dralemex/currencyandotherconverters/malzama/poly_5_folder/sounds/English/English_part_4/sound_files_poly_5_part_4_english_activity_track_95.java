package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_4;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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

/**
 * Player screen for one track, offering two separate paths: stream ViewURL through
 * mediaPlayer_online, or download it and play the local copy through mediaPlayer_offline. Each
 * player has its own seek bar, time labels and updater, and the shared buttons are shown or hidden
 * as the user switches paths.
 */
public class sound_files_poly_5_part_4_english_activity_track_95 extends AppCompatActivity {
    private ImageView imagePlayPause, imagePlayPause_offline;
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public SeekBar seekBar, seekBar_offline;
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    private ProgressBar progressBar;

    //online audio file is soundtrack which is 'download' audio from google drive
    String ViewURL = "https://drive.google.com/uc?export=download&id=16aq3FV-zrtyKMcTU6XWSrR4XwwMjvuG8";
    /**
     * A bare relative name. The same String form is both the download target name and the label
     * shown on screen, so renaming it changes both.
     */
    File file = new File("poly 5 English track 95" + ".mp3");
    /**
     * Must point to the place where startDownload saves the file: the public Documents directory
     * plus the same name. The offline player and the exists() check both read this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    String description = "";


    //media player for online and offline audio
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    private boolean start_online_when_prepared;


    //online updater
    private final Handler handler = new Handler();
    /**
     * Runs on the main-thread handler and reschedules itself only through updateSeekBar.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // offline updater
    private final Handler handler_offline = new Handler();
    /**
     * Offline twin of updater, rescheduled only through updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private long downloadId = -1;

    // download complete receiver
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Runs when the system download finishes. The offline player is prepared again here so
            // that it picks up the newly written file.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            //make download button invisible
            download_mp3_btn.setVisibility(View.INVISIBLE);
            //make progress bar invisible
            progressBar.setVisibility(View.INVISIBLE);
            //make open mp3 storage visible
            open_mp3_storage.setVisibility(View.VISIBLE);
            //make listen current downloaded mp3 visible
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            //update seek bar for offline mp3
            updateSeekBar_offline();
            //offline mp3 prepared
            Offline_prepareMediaPlayer();

        }

    };

    private static final int PERMISSION_REQUEST_CODE = 1;
    FrameLayout ad_view_container;
    private com.facebook.ads.AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //file name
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

        //make full screen without status bar and action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //download progressbar
        progressBar = findViewById(R.id.progressbar);

        //make all unnecessary views gone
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


        //online mp3 player
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    // Pending seek-bar updates are removed before pausing so the updater stops
                    // posting.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    //when mp3 play pause at that time it shows download mp3 button in center of the screen
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    //when mp3 play pause at that time it shows open mp3 storage button in center of the screen
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    //when mp3 play at that time it did not show download mp3 button in center of the screen
                    download_mp3_btn.setVisibility(View.GONE);
                    //when mp3 play at that time it did not show open mp3 storage button in center of the screen
                    open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();
                }
            }
        });

        //offline mp3 play or pause
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying()) {
                    // Removes the pending offline updater before pausing, for the same reason as
                    // the online handler.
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


        //online mp3 seek bar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Maps the 0..100 progress back to milliseconds. Example: with duration 245000 ms,
                // 245000 / 100 = 2450, and at progress 40 that gives 98000 ms. The integer
                // division comes first, so up to 99 ms of the duration is dropped before the
                // multiply.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself, so its thumb
                // moves with the finger.
                return false;
            }
        });

        //offline mp3 seek bar
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds mapping as the online bar. It relies on the maximum
                // of 100 set in onCreate.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //download mp3
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the storage permission the download does not start here. If the user
                // grants it, onRequestPermissionsResult starts the download directly.
                if (checkPermission()) {

                    startDownload(ViewURL);

                    //when downloading at that time it did not show listen online button
                    listen_online.setVisibility(View.GONE);
                    //when downloading at that time it did not show open mp3 storage button
                    open_mp3_storage.setVisibility(View.GONE);
                    //when downloading at that time it did not show download mp3 button
                    download_mp3_btn.setVisibility(View.GONE);
                    //when downloading at that time it did not show listen current downloaded mp3 button
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_4_english_activity_track_95.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {

                    //if permission is denied then request permission for download
                    requestPermission();

                }
            }
        });

        //listen online button
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh online player is built on every press of listen online. The stream
                // begins in its prepared listener.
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

                //make imageview play pause visible
                imagePlayPause.setVisibility(View.VISIBLE);

                //make text view current time visible
                textCurrentTime.setVisibility(View.VISIBLE);

//                make text view total duration  visible
                textTotalDuration.setVisibility(View.VISIBLE);

//                make seek bar visible
                playerSeekBar.setVisibility(View.VISIBLE);

                //make download button gone
                download_mp3_btn.setVisibility(View.GONE);

                //make listen online button gone
                listen_online.setVisibility(View.GONE);

                //make open mp3 storage button gone
                open_mp3_storage.setVisibility(View.GONE);

                //make listen current downloaded button gone
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });

        // open current downloaded mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //make download button invisible
                download_mp3_btn.setVisibility(View.INVISIBLE);

                //make listen online button invisible
                listen_online.setVisibility(View.INVISIBLE);

                //make open mp3 storage button invisible
                open_mp3_storage.setVisibility(View.INVISIBLE);

                //make listen current downloaded mp3 button invisible
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent = new Intent(sound_files_poly_5_part_4_english_activity_track_95.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        //seek bar set maximum
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String actual_file_name = String.valueOf(file);
        file_name.setText(actual_file_name);

        //first call of offline method which is 'Offline_prepareMediaPlayer()'
        Offline_prepareMediaPlayer();

        ads();


    }

    //offline method
    private void offline_mp3_method() {
        // make progress bar invisible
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

//      make image play pause offline visible
        imagePlayPause_offline.setVisibility(View.VISIBLE);

//      make text view current time offline visible
        textCurrentTime_offline.setVisibility(View.VISIBLE);

//      make text view total time offline visible
        textTotalDuration_offline.setVisibility(View.VISIBLE);

//      make seek bar offline visible
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

//      make image play pause invisible
        imagePlayPause.setVisibility(View.INVISIBLE);

//      make text view current time online invisible
        textCurrentTime.setVisibility(View.INVISIBLE);

//      make text view total time online invisible
        textTotalDuration.setVisibility(View.INVISIBLE);

//      make seek bar online invisible
        playerSeekBar.setVisibility(View.INVISIBLE);

//      make download button gone
        download_mp3_btn.setVisibility(View.GONE);

        //      make listen online button gone
        listen_online.setVisibility(View.GONE);

        //      make open mp3 storage button gone
        open_mp3_storage.setVisibility(View.GONE);

//      make listen current downloaded screen button gone
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    // prepare offline media player
    private void Offline_prepareMediaPlayer() {

        // Every call replaces the field with a new player, so the click handlers and
        // updater_offline always act on the most recent one.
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
                    updateSeekBar_offline();
                }
            });
            //offline seek bar update
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //when music is finish then music player is idle
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    //make button listen current downloaded mp3 visible
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    //make download progress bar invisible
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous, so getDuration is only read inside onPrepared, where
            // the total-time label is set.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {
        // Like the offline version, this replaces the field with a new player each time it is
        // called.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //online seek bar update
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //when music is finish then music player is idle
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

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio from truncating to 0. Example: 98000 / 245000 = 0.4,
            // times 100 gives progress 40. The repost happens only while playing, and updater
            // calls back into this method, so the one-second loop stops by itself once playback
            // pauses.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percent calculation and self-stopping one-second loop as updateSeekBar, for the
            // offline player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        // Example: 3725000 ms gives hour 1, minute 2 and second 5, formatted as "1:2:05". The hour
        // is left out when it is 0 (245000 ms gives "4:05"). Only seconds get a leading zero.
        int hour = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hour > 0) {
            timerString = hour + ":";
        }
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }
        timerString = timerString + minute + ":" + secondString;
        return timerString;
    }


    public void startDownload(String ViewURL) {

        //start download .mp3 file
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //check if .mp3 file exists on the target path or not
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            //offline mp3 method
            offline_mp3_method();
        } else {

            //make download progress bar visible
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // The download is allowed over both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination here must stay in step with offline_URL, or the offline player will
            // look for a file that was never written.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only when a download is actually enqueued,
                // and only on API 19 and above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, sound_poly_5_part_4_english_activity.class);
        // mediaPlayer_online exists only after listen online has been pressed, so it can still be
        // null here.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // Pauses the online player and opens the part list screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Check the storage permission
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before indexing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startDownload(ViewURL);

            } else {
                Toast.makeText(sound_files_poly_5_part_4_english_activity_track_95.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void ads() {

        AudienceNetworkAds.initialize(this);

        //banner ad
        ad_view_container = findViewById(R.id.ad_view_container);
        // Banner ad using the placement id from R.string.facebook_banner, at the 50 dp banner
        // height.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // Reloads the banner when the activity comes back from being stopped.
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

        //online mp3 background play stop
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        //offline mp3 background play stop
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
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because onCreate always assigns mediaPlayer_offline:
        // Offline_prepareMediaPlayer creates it before the try block.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
