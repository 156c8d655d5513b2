/*
 * Plays one audio track on a single screen, either streamed from a remote URL or from a local copy
 * in the public Documents folder, and can fetch that copy with the system DownloadManager. Two
 * MediaPlayers each have their own Handler, refresh Runnable, seek bar and time labels, and the
 * click handlers switch between the two modes by changing which buttons and controls are visible.
 * Preparation is always asynchronous, so the start_online_when_prepared flag carries a "start when
 * ready" request from the listen button to the online onPrepared callback. A completed download
 * arrives as a broadcast, filtered by downloadId, and then the offline player is rebuilt so it
 * reads the new file. onCreate prepares the offline player at once, while the online player is
 * only created when streaming is first requested.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic;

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
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.sound_files_poly_4_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_4_arabic_activity_track_17 extends AppCompatActivity {


    private TextView file_name;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    /**
     * Player for the file at offline_URL. Offline_prepareMediaPlayer assigns a new instance before
     * it can fail, so this is non-null from onCreate onward and is replaced after each completion
     * and each finished download.
     */
    private MediaPlayer mediaPlayer_offline;
    /**
     * Stays null until listen_online is first tapped, which is why onPause, onBackPressed,
     * onRestart and onDestroy test it for null; the online play/pause button only becomes visible
     * after that tap.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online and cleared by the online onPrepared when it starts playback, and also
     * by onPause. While it is true, the play/pause click does not call start(), because the player
     * may still be preparing and onPrepared will start it.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    /**
     * Each handler drives one one-second refresh loop (updater or updater_offline), and
     * removeCallbacks on it stops that loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    //для прослушивания онлайн
    String ViewURL = "https://drive.google.com/uc?export=download&id=1kdspVHY4rMTzsBJtn_dRCVcurB5dcxFo";
    //  название загруженного файла
    File file = new File("poly 1 arabic track 17.mp3");
    //для проверки существует ли файл
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    /**
     * Matched in onRequestPermissionsResult to tell this storage request apart from others.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    public int playPosition, PlayPosition_offline_int;
    public long CurrentDuration_offline, currentDuration;
    public SeekBar seekBar, seekBar_offline;
    FrameLayout ad_view_container;
    private AdView adView;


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


        // Полноэкранный режим
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Удаление строки с указанием название приложения
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // The progress bar is shown only while a download is queued, and onComplete or offline
        // playback hides it again.
        progressBar.setVisibility(View.GONE);


        // для скрытости всех view при запуске приложения
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The listen-downloaded button appears only after a download finishes, after the offline
        // track completes, or in onRestart when the file exists on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //старт/пауза внизу для слушание онлйан файла
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending tick first so updater stops reposting. The download
                // and storage buttons come back only while online playback is paused.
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
                    // updateSeekBar starts the loop only if the player is really playing. While
                    // the player is still preparing it does nothing, and onPrepared calls it
                    // later.
                    updateSeekBar();

                }
            }
        });


        //старт/пауза внизу для слушание offline файла
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the local player. There is no preparing flag here, because this
                // player is prepared at startup and after every completion.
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


        //ТОUCH - пользователь коснулся ползунка, перемотка на выбранную позицию
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0–100 progress to milliseconds, dividing the duration by 100 first in
                // integer math. For example, a 125,050 ms track at progress 40 gives 1250 * 40 =
                // 50,000 ms. Returning false lets the SeekBar still handle the touch itself.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        //offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-millisecond mapping for the local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Without the storage permission nothing is queued here. requestPermission asks
                // for it, and onRequestPermissionsResult calls startDownload if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This has an effect only if the local player is already playing; otherwise no
                    // tick is posted.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_arabic_activity_track_17.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }

            }
        });


        //online method
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap releases any previous streaming player and builds a fresh one. The new
                // player is not yet prepared, so isPlaying is false and the else branch shows the
                // pause icon in advance, while onPrepared starts playback and the loop.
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
                // Switches the screen to the online controls and hides every mode button.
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
                // INVISIBLE rather than GONE acts as a marker: onRestart restores these buttons
                // only when listen_online is INVISIBLE, that is, after returning from the storage
                // screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intentNow = new Intent(sound_files_poly_4_arabic_activity_track_17.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intentNow);
            }
        });

        // Both bars use a 0–100 scale, matching the percent the seek handlers compute and the
        // buffering percent set as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The title shows the file's relative name, the same name used for the download.
        String my_file_name = String.valueOf(file);
        file_name.setText(my_file_name);


        Offline_prepareMediaPlayer();
        ads();
    }


    /**
     * Toggles local playback and switches the screen to the offline controls, hiding the online
     * controls and all four mode buttons.
     */
    private void offline_mp3_method() {

        // скрыть прогрессбар и переключиться на офлайн-плеер
        progressBar.setVisibility(View.INVISIBLE);

        // After pause(), updateSeekBar_offline posts nothing because isPlaying is false, so the
        // refresh loop stays stopped.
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


        // INVISIBLE hides the online controls while keeping their layout space.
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
     * Replaces the local player. It removes any pending tick before releasing the old instance, so
     * no queued Runnable reads a released player, then configures the new one and prepares it
     * asynchronously.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute path string of offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // The total duration is known only once preparation finishes, so the label is
                    // filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Обновление SeekBar
                    updateSeekBar_offline();
                }


            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On completion the labels and bar go back to zero, the listen button is offered
            // again, and the player is rebuilt through this same method so the track can be
            // replayed. The old instance is released there because the field is still non-null.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    //  назад в начальное состояние
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }

            });
            // prepareAsync returns at once, and onPrepared runs later on the main thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException while setting the source hides the listen-downloaded button. The
            // other exceptions are only printed, which leaves the new player unprepared.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Same replace-and-prepare sequence as the offline version, but streaming from ViewURL.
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
                public void onPrepared(MediaPlayer mp) {

                    // Starts playback once per listen tap and then clears the flag, so later
                    // play/pause clicks call start() directly.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Обновление SeekBar
                    updateSeekBar();
                }
            });
            // сведения об уровне буферизации во время потоковой передачи
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // Resets the online controls and rebuilds the player. Unless
            // start_online_when_prepared is set again, the rebuilt player prepares without
            // starting.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    //  назад в начальное состояние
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
     * One tick of the online loop. updateSeekBar moves the bar and reposts this Runnable one
     * second later while playing, and then the elapsed label is refreshed. The loop ends by itself
     * once playback stops, because updateSeekBar no longer reposts it.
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
     * The offline counterpart of updater, driven by handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division. For example, 50,000 / 125,050 is about
            // 0.3998, and times 100 it truncates to 39.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    // миллисекунды в строку вида [ч:]м:сс
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        // Worked example: 3,725,000 ms gives hour 1, minute 2, second 5, which becomes "1:2:05";
        // 125,050 ms gives "2:05". Only the seconds are zero-padded, not the minutes.
        int hour = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) ((milliSecond % (1000 * 60)) / 1000);

        if (hour > 0) {
            timerString += hour + ":";
        }
        if (second < 10) {
            timerString += minute + ":" + "0" + second;
        } else {
            timerString += minute + ":" + second;
        }

        return timerString;
    }

    /**
     * Queues the download of url into the public Documents folder, or, if the local copy already
     * exists, skips the download and plays the file from disk instead.
     */
    public void startDownload(String url) {
        DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // This existence check uses the same path the offline player reads from.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_4_arabic_activity_track_17.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_4_arabic_activity_track_17.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);

            // The destination name must match offline_URL so the offline player finds the file
            // afterwards.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The stored id lets onComplete ignore completion broadcasts for other downloads.
            downloadId = mgr.enqueue(request);
            // The completion receiver is registered only on KitKat and later, and only when a
            // download was actually queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) //выше 18
            {
                registerReceiver(onComplete, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    /**
     * Starts at -1 until enqueue returns a real id. The receiver also reads -1 when the extra is
     * missing, but it ignores the broadcast whenever the id differs from this one.
     */
    private long downloadId = -1;

    /**
     * When this screen's download finishes, it restores the storage and listen-downloaded buttons,
     * hides the progress bar, and rebuilds the offline player so it reads the new file.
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

            // This acts only if the local player happens to be playing.
            updateSeekBar_offline();

            //необходимо также вызвать метод Offline_prepareMediaPlayer();
            //так как файл для офлайна появился
            Offline_prepareMediaPlayer();

        }
    };


    public void onBackPressed() {
        // Back always opens the track list explicitly, after pausing any online playback.
        Intent intentNow = new Intent(sound_files_poly_4_arabic_activity_track_17.this,sound_files_poly_4_arabic_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP brings an existing track-list instance to the front and clears the activities
        // above it, and finish() then closes this screen. Offline playback is paused by onPause as
        // the screen leaves.
        intentNow.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentNow);
        finish();

    }


    /**
     * True only if write access to external storage is already granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults, such as from a cancelled request, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_4_arabic_activity_track_17.this, R.string.allow_please, Toast.LENGTH_SHORT).show();


                }
                break;
        }
    }


    /**
     * Initializes the ad SDK, creates one banner, adds it to the container and loads it. It is
     * called once from onCreate, and each call would add another banner view.
     */
    private void ads() {
// Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

// Create a banner ad view object

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // We can load the ad
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online is offered again only if no streaming player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded when the screen comes back.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the banner on every resume, including the first one after onCreate.
        if (adView != null) {
            adView.loadAd();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible again whenever the screen pauses.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting while the
            // screen is in the background. The pending refresh tick runs once more but does not
            // repost, because isPlaying is now false.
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
        // Both loops are stopped before the players are released, so no tick reads a released
        // player. The offline player is released without a null check because onCreate always
        // creates it.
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
