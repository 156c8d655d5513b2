/*
 * Plays one audio track in either of two ways: streaming it from a remote URL, or playing a local
 * copy saved by the system DownloadManager into the public Documents directory. Each mode has its
 * own MediaPlayer, play/pause icon, seek bar and time labels. The seek bars use a 0–100 percentage
 * scale, and a Handler refreshes them about once a second while playing. Button visibility decides
 * which mode is on screen and which choices are offered. The online controls only become usable
 * after listen_online has created mediaPlayer_online. A banner ad is loaded at start and reloaded
 * when the screen returns.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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

public class sound_files_poly_5_english_activity_track_17 extends AppCompatActivity {

    //First
    String ViewURL = "https://drive.google.com/uc?export=download&id=17vc214MvpB23cxOx-c3L-LUjdo_5dyOT";
    /**
     * Only a bare file name; no directory is attached. Its text is the label shown in file_name
     * and the name given to the downloaded file, so it must match the last part of offline_URL.
     */
    File file = new File("poly 5 English track 17.mp3");
    /**
     * Absolute path of the local copy, built when the activity object is created: the external
     * storage root, then Documents, then the file name. startDownload saves into the public
     * Documents directory under the same name, which is why the existence checks and the offline
     * player both use this path.
     */
    File offline_URL = new File((Environment.getExternalStorageDirectory() + "/Documents/" + file));
    //Second
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    public SeekBar seekBar_offline;
    //Third
    public long currentDuration;
    public int playPosition;
    public SeekBar seekBar;


    Button download_mp3_btn, listen_online;
    String description = "";
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button listen_current_downloaded_mp3;
    Button open_mp3_storage;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online right after a fresh online player is created. It is cleared once
     * onPrepared has started playback, or by onPause. While it is true, the play/pause icon does
     * not call start, because the stream is still preparing.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    //Declare ad
    FrameLayout ad_view_container;
    private AdView adView;


    /**
     * Both handlers use the no-argument constructor during activity creation, so their runnables
     * run on the main thread and may update views. Each one drives the refresh loop of one player.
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

        //       Hide status bar ..
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //  Hide status bar ..


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // At start, only the download, listen-online and open-storage buttons are visible. Every
        // playback control and the listen-downloaded button stay hidden until a mode is chosen or
        // a finished download is found.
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



        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is only shown after listen_online has created mediaPlayer_online.
                // Pausing removes the pending updater first so the refresh loop stops, and the
                // download and storage buttons come back while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);


                } else {
                    // While start_online_when_prepared is still true, the stream has not finished
                    // preparing, so start is left to onPrepared and only the icon and the loop are
                    // updated here.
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
            public void onClick(View view) {
                // Same toggle for the local player; removing updater_offline before pausing keeps
                // the loop from posting again.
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
        //Third
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Converts the bar's 0–100 value to milliseconds, dividing the duration by 100 in
                // integer math before multiplying by progress. For a 185000 ms track at 40: 1850 *
                // 40 = 74000 ms. Returning false lets the SeekBar still handle the touch and move
                // its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });


        //Second
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds conversion as the online bar, applied to the
                // local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //First
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading needs WRITE_EXTERNAL_STORAGE. Without it the request dialog is
                // shown, and onRequestPermissionsResult starts the download if the user grants it.
                if (checkPermission()) {
                    //Main code
                    startDownload(ViewURL);

                    // The choice buttons are hidden after startDownload, which either plays an
                    // existing copy or shows the progress bar. onComplete brings the buttons back
                    // when the download finishes.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);

                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();


                    Toast.makeText(sound_files_poly_5_english_activity_track_17.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        //Third
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override


            public void onClick(View view) {
                // Each click builds a fresh player, releasing any earlier one, then sets the flag
                // so onPrepared starts playback once the stream is ready. The prepared callback
                // arrives later through the main thread's message queue, so setting the flag after
                // the call still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // This check sees a brand-new player, which is not playing, so the else branch
                // runs. The icon shows pause, and updateSeekBar posts nothing until onPrepared has
                // started playback and calls it again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // The online controls are shown and all choice buttons hidden, so only the
                // streaming player is on screen.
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
        //Second
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        //First
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE is used here rather than GONE because onRestart checks listen_online
                // for INVISIBLE to tell that the storage screen was opened and to restore the
                // buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);

                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent = new Intent(sound_files_poly_5_english_activity_track_17.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //Third
        playerSeekBar.setMax(100);
        //Second
        PlayerSeekBar_offline.setMax(100);
        // The label is the bare file name, since file has no directory part.
        String file_name_text = String.valueOf(file);
        file_name.setText(file_name_text);
        // The offline player is prepared from offline_URL at start. If setting that data source
        // throws an IOException, the catch branch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    //Second
    private void offline_mp3_method() {
        // Shared by the listen-downloaded button and by startDownload when the file already
        // exists. It toggles local playback: pausing removes the updater first, while starting
        // plays the track and begins the refresh loop.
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
        // Offline controls become visible and online ones INVISIBLE, and the choice buttons are
        // removed with GONE.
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

    //Second
    private void Offline_prepareMediaPlayer() {
        // Any earlier player is released, with its updater removed first, so a pending refresh
        // never reads a released player. The new player is then prepared asynchronously.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // When ready, only the duration label and loop are set; playback itself starts
                    // from the buttons.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            //Second
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percentage (0–100) matches the max of 100 set on this bar in
                    // onCreate.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            //Second
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion, the bar and both labels reset and the listen-downloaded
                    // button returns. Offline_prepareMediaPlayer then releases this player and
                    // prepares a new one from the same path, so the track can be played again.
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
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // No playable local file, so the button for it stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //Third
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts here only when listen_online asked for it. Clearing the flag
                    // lets the play/pause icon call start itself from then on.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //Third
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //Third
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Completion resets the labels and prepares a new stream without setting the
                    // flag. A replay therefore starts from the play/pause icon, and onPrepared
                    // only refreshes the duration.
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

    //First
    public void startDownload(String URL) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file already exists at offline_URL, nothing is queued and local playback begins
        // at once.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_5_english_activity_track_17.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_5_english_activity_track_17.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile networks are allowed. The file goes into the public Documents
            // directory under the same name that offline_URL ends with.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored so onComplete can ignore broadcasts about other downloads.
            // The receiver is registered here, when a download is queued, and only on KitKat or
            // later.
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until startDownload queues a download.
     */
    private long downloadId = -1;

    //First
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast is handled only when its id matches the one returned by
            // enqueue.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // With the file now in place, the progress bar hides and the storage and
            // listen-downloaded buttons appear. The offline player is rebuilt so it reads the new
            // file.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            //Second
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    //Second
    private void updateSeekBar_offline() {
        // Progress is position over duration as a percentage, computed in float so the division
        // does not truncate to zero. For example, 30000 of 120000 ms gives 0.25 * 100 = 25. The
        // next tick is posted only while playing, so pausing or finishing ends the loop on its
        // own.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    //Third
    private void updateSeekBar() {
        // Same percentage calculation and self-stopping loop as the offline bar, for the stream.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    //Second
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Each tick first updates the bar, which schedules the next tick if still playing,
            // then writes the elapsed-time label.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //Third
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    //First
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        // Splits milliseconds into whole hours, minutes within the hour and seconds within the
        // minute. Hours appear only when non-zero, and only seconds are zero-padded. So 65000
        // gives "1:05", and 3723000 gives 1 h, 2 min, 3 s, written "1:2:03".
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


    //Third
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, sound_poly_5_part_1_english_activity.class);
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            // Only the stream is paused here; onPause also runs as this screen finishes and pauses
            // both players.
            mediaPlayer_online.pause();        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();



    }

    //First
    private boolean checkPermission() {
        // True only when WRITE_EXTERNAL_STORAGE is already granted.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    //First
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //First
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array counts as denied. Unlike the download button, only
                // startDownload runs on this path, so that button's visibility changes are not
                // applied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_5_english_activity_track_17.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    //ads
// initialize the Audience Network SDK
    private void ads() {
        // The SDK is initialized before the AdView is created. The banner's placement id comes
        // from a string resource, and the view is added to the ad_view_container frame before the
        // ad is loaded.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

    }

   // ads when start again
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if no online player was ever created; once streaming
            // has been used, it stays gone.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the local copy exists at offline_URL.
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
        // A new ad is requested each time the screen resumes.
        if (adView != null) {
            adView.loadAd();
        }
    }
    protected void onPause() {
        super.onPause();
        // Leaving the foreground pauses both players and resets their icons to play. Clearing
        // start_online_when_prepared keeps a stream that is still preparing from starting on its
        // own while the screen is away.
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
    protected void onDestroy() {
       super.onDestroy();
       // Pending updaters are removed before the players are released, so no refresh tick reads a
       // released player. The ad view is destroyed last.
       handler_offline.removeCallbacks(updater_offline);
       handler.removeCallbacks(updater);
        // the online player only exists once listening online was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
