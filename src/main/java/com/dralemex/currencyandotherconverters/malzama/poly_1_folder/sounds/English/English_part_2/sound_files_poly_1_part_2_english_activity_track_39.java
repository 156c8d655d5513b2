/*
 * Plays one English audio track, either streamed from a remote URL or from a copy saved in the
 * public Documents folder, and can download that copy with the platform DownloadManager. onCreate
 * hides the player controls, wires the buttons, prepares the offline MediaPlayer from the local
 * path and loads a banner ad. Listen online builds a second MediaPlayer that starts itself once
 * asynchronous preparation finishes. The download button enqueues the file, and a broadcast
 * receiver rebuilds the offline player when that download completes. Each player has its own
 * Handler and Runnable that refresh its seek bar and time label once a second while it plays, and
 * the lifecycle callbacks pause, restore buttons and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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
 * Two independent players share this screen. The online one exists only after Listen online is
 * tapped. The offline one is created in onCreate and rebuilt after each completion or finished
 * download, so it is not null once onCreate has run.
 */
public class sound_files_poly_1_part_2_english_activity_track_39 extends AppCompatActivity {


    /**
     * Remote source of the track, passed both to the online MediaPlayer as its data source and to
     * DownloadManager as the download URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1bYnVxvsvWCjMPIAyxtZXGRf5GgrefuVh";


    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by Listen online so that the prepared callback starts playback. The prepared callback
     * and onPause clear it. While it is true, the play icon does not call start itself, so start
     * is never called on a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private TextView file_name;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Milliseconds that the online player was last sought to from a seek bar touch.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;

    Button download_mp3_btn;
    Button listen_online;
    Button listen_current_downloaded_mp3;
    public SeekBar seekBar_offline;
    private ProgressBar progressBar;
    Button open_mp3_storage;

    /**
     * A relative File, so its string form is only the bare name; that string is shown as the title
     * and used as the download file name.
     */
    File file = new File("poly 1 English track 39.mp3");
    /**
     * Absolute path of the downloaded copy: the external storage root, then Documents, then the
     * name. This is the same place setDestinationInExternalPublicDir in startDownload writes to,
     * so the exists checks and the offline data source look at the file the download produces.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    String description = "";


    private com.facebook.ads.AdView adView;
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

        // Hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();

        progressBar = findViewById(R.id.progressbar);


        //:::::::::::::::::::::::::::::::::::::::::::::::::::::>
        progressBar.setVisibility(View.GONE);
        // Only the download, listen online and storage buttons stay visible at first. The
        // downloaded-track button is shown later by the download receiver, by the offline
        // completion listener, or by onRestart when the file exists.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


//:::::::::::::::::::::::::::::::::Download mp3 folder ::::::::::::::>

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausing removes the pending updater so the one-second refresh loop stops. It
                // also brings back the download and storage buttons, which are hidden while audio
                // plays.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);


                } else {
                    // While the flag is still true the player is preparing and the prepared
                    // callback will start it, so start is skipped here. updateSeekBar then posts
                    // the updater only if playback is actually running.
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
                // Maps the 0–100 seek bar value to milliseconds, doing the integer division first.
                // For example, a duration of 245050 ms gives 2450 per step, so progress 40 seeks
                // to 98000 ms. Returning false leaves the touch to the SeekBar so its thumb still
                // moves.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        //:::::::::::::::::::::::::::::::::Offline mp3 folder ::::::::::::::>


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping for the local player; for example, a 180000
                // ms track at progress 25 seeks to 1800*25 = 45000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


//:::::::::::::::::::::::::::::::::Download mp3 folder ::::::::::::::>


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing into public Documents needs WRITE_EXTERNAL_STORAGE. Without it the
                // permission is requested, and onRequestPermissionsResult calls startDownload once
                // it is granted.
                if (checkPermission()) {

                    //  perform action when allow permission success
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // This only has an effect if the local player is already playing at this
                    // point, for example when startDownload found the file and started it;
                    // otherwise the call posts nothing.
                    updateSeekBar_offline();

                    // loading downloading: Please walking for finish!?
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_39.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });


//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++Listen online +++++++++++++++++++>

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A fresh player is built on every tap and prepares asynchronously, so right after
                // this call it is not playing and the else branch runs. The flag is set after
                // prepareAsync, yet still in time, because the prepared callback is delivered
                // later on this main thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);


                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);


                    // Nothing is posted here because the player is not yet playing; the refresh
                    // loop starts from the prepared callback instead.
                    updateSeekBar();

                }
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);

                // Turn off the selection button at.
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }

        });

//:::::::::::::::::::::::::::::::::Offline mp3 folder ::::::::::::::>

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();


            }
        });

//:::::::::::::::::::::::::::::::::Open all_mp3 folder ::::::::::::::>

        // open mp3 storage>

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These are set INVISIBLE rather than GONE to mark that the storage screen was
                // opened. onRestart checks for listen_online being INVISIBLE to restore these
                // buttons on return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent my4 = new Intent(sound_files_poly_1_part_2_english_activity_track_39.this, Sd__card_mp3__Activity.class);
                startActivity(my4);

            }
        });


        // Seek bars show progress in percent
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        String namefile = String.valueOf(file);
        file_name.setText(namefile);

        // call ofline method>
        Offline_prepareMediaPlayer();

        ads();
    }

    private void offline_mp3_method() {
        // Reached from the downloaded-track button, and from startDownload when the file already
        // exists. In both cases the online controls become INVISIBLE and the choice buttons GONE,
        // so only the local player remains on screen.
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
        // Turn off the selection button at.
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


    private void Offline_prepareMediaPlayer() {
        // The pending updater is removed before the old player is released, so a queued tick
        // cannot call into the released instance.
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
                public void onPrepared(MediaPlayer mp) {
                    // Duration is only valid once the player is prepared, so the total-time label
                    // is filled here. updateSeekBar_offline does nothing unless playback has
                    // already begun.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp_offline, int percent) {

                    // Secondary progress shows the buffered percent on the same 0–100 scale as the
                    // primary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);


                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    // The reset player is discarded and a new one is prepared, so the next tap on
                    // the icon or button starts the track from the beginning.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from the data source keeps the downloaded-track button hidden, since
            // there is no readable local copy to play.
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

            mediaPlayer_online.setDataSource(ViewURL);


            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Only the preparation started from Listen online begins playback
                    // automatically. After a completion, the re-prepared player waits for the play
                    // icon, because the flag is false by then.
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
                public void onCompletion(MediaPlayer mp_online) {


                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After the reset, the player is replaced by a new one prepared from the same
                    // URL, which does not start on its own.
                    mp_online.reset();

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
     * Created on the main thread when the activity is constructed, so posted updaters run on the
     * UI thread and can touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * One tick of the online refresh loop. updateSeekBar moves the bar and reposts this runnable
     * one second later while the player plays, then the elapsed-time label is updated. Once
     * playback stops, the next tick posts nothing and the loop ends.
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
     * The same one-second loop for the local player, ending the same way once it no longer plays.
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
            // The float cast keeps the ratio fractional before it is scaled to percent. For
            // example, 98000 of 245000 ms gives 0.4 and so progress 40; integer division would
            // give 0 until the very end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percent formula for the local player; for example, 45000 of 180000 ms gives
            // progress 25.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    /**
     * Formats milliseconds as h:m:ss, or m:ss under one hour, zero-padding only the seconds. For
     * example, 98000 gives "1:38", and 3725000 gives 1 hour, 2 minutes and 5 seconds, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        // conversion time seconds with label>
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The int cast applies to the remainder before dividing; this is exact because the
        // remainder is always below one hour in milliseconds.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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
     * If the copy already exists, it is played instead of being downloaded again. Otherwise the
     * request is enqueued and its id kept in downloadId, so the receiver can recognise its own
     * completion.
     */
    public void startDownload(String viewURL) {
        // get the download service and set Uri
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(viewURL);

        DownloadManager.Request request_mp3 = new DownloadManager.Request(uri);
        request_mp3.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // Check that the file exists before.
        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            // call offline method>
            offline_mp3_method();

        } else {


            // downloading.
            progressBar.setVisibility(View.VISIBLE);

            // loading downloading: Please walking for finish!?
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();


            // set description
            request_mp3.setDescription(getString(R.string.description));


            //set the local destination for downloaded file to a path

            request_mp3.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes to the public Documents directory under the bare file name, which matches
            // offline_URL.
            request_mp3.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns at once. The file is written in the background, and completion
            // arrives through the ACTION_DOWNLOAD_COMPLETE broadcast.
            downloadId = downloadManager.enqueue(request_mp3);

            // Record completion mp3 file in my device!
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id of the last enqueued download, or -1 before any download is enqueued.
     */
    private long downloadId = -1;

    // Record completion mp3 file in my device! And ready of condition.
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager sends this broadcast for every finished download, so broadcasts
            // carrying another id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Record completion mp3 file in my device!
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // Try progressBar ready.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // This call acts only if the local player is already playing. The player is then
            // rebuilt so that it opens the newly written file rather than keeping the state
            // prepared before the download existed.
            updateSeekBar_offline();

            // Record completion prepareMediaPlayer_offline in my device!
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        // Returns to the track-list activity with CLEAR_TOP, so if that activity is already in the
        // task, everything above it is cleared, and this screen finishes. Only the online player
        // is paused here; onPause pauses the local one.
        Intent intent = new Intent(this, sound_poly_1_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * Any fixed value works, as long as onRequestPermissionsResult matches it.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;


    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_1_part_2_english_activity_track_39.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_1_part_2_english_activity_track_39.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was cancelled, so only an explicit grant
                // of the single requested permission starts the download.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    //  perform action when allow permission success
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_39.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

//---------------------->


    private void ads() {

        // Initialises the ad SDK before the banner is created and loaded; the placement id comes
        // from a string resource.
        AudienceNetworkAds.initialize(this);
        // Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        // Add the ad view to your activity layout
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);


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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // Load Facebook banner ads code
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Load Facebook banner ads code
        if (adView != null) {
            // Reloads the banner each time the screen returns to the foreground.
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        // Clearing the flag stops a preparation still in progress from starting playback while the
        // screen is hidden. Both players are paused and their icons reset to play, and their
        // refresh loops end at the next tick because isPlaying is now false.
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
        // Pending updaters are removed before the players are released, so no queued tick calls
        // into a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // onCreate creates the local player unconditionally, so it is not null here.
        mediaPlayer_offline.release();

        // Destroy Facebook banner
        if (adView != null) {
            adView.destroy();
        }
    }
}
