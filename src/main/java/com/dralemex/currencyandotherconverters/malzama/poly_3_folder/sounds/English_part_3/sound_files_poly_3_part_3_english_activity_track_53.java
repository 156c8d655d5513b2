/*
 * Plays one mp3 track either streamed from a remote address or from a copy saved in the public
 * Documents folder, and downloads that copy with the system DownloadManager. The online and
 * offline MediaPlayer instances are separate, and each has its own seek bar, time labels,
 * play/pause icon, Handler and Runnable that refresh the bar once a second while it plays. Button
 * clicks and lifecycle callbacks decide which controls are visible. The offline player is prepared
 * in onCreate from the local path, while the online one is created only when listen_online is
 * pressed. When a download finishes, a broadcast receiver rebuilds the offline player so the new
 * file can be played.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_3;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_3_part_3_english_activity_track_53 extends AppCompatActivity {

    Button listen_online, download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online right after it creates the online player. onPrepared starts playback
     * only while this is true and then clears it, and the play/pause icon skips start() while it
     * is still true, so start() is not called before asynchronous preparation completes.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private TextView textTotalDuration, textTotalDuration_offline, textCurrentTime, textCurrentTime_offline, file_name;
    private ImageView imagePlayPause, imagePlayPause_offline;
    /**
     * Last seek targets in milliseconds, computed by the seek bar touch listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Last playback positions in milliseconds, read by the updater runnables for the elapsed time
     * labels.
     */
    public long currentDuration, CurrentDuration_offline;
    /**
     * Remote address used both as the online player's data source and as the download source.
     */
    String ViewURL =
            "https://drive.google.com/uc?export=download&id=1RwLEyoQUsAqhqzZgKUhbmaxfDlDenon-";

    /**
     * Holds only a bare file name. It is used as the display text, as the download's file name
     * inside Documents, and to build offline_URL.
     */
    File file;
    /**
     * Absolute path of the downloaded copy. Whether it exists decides if startDownload plays the
     * copy or downloads it.
     */
    File offline_URL;
    String description = "";

    /**
     * Both handlers are created with the activity on the UI thread, so the updater runnables they
     * post run there and may update views.
     */
    private final Handler handler=new Handler();
    private final Handler handler_offline=new Handler();

    /**
     * Request code that onRequestPermissionsResult matches to resume the download.
     */
    private final static int PERMISSION_REQUEST_CODE = 1;

    private ProgressBar progressBar;

    // facebook ads
    private AdView adView;

    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // for file name
        file = new File("poly 3  English track 53.mp3");
        // The path is joined by plain string concatenation: external storage root, then
        // /Documents/, then the file name. This is the same place
        // setDestinationInExternalPublicDir writes to with DIRECTORY_DOCUMENTS.
        String Dest_folder_name = "/Documents/";
        offline_URL = new File(Environment.getExternalStorageDirectory()
                + Dest_folder_name + file);

        // initialize the views

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);

        // buttons

        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);

        // image icons
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);

        // text views

        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);

        // seek bars

        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);


        EnterFullScreenMode();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);


        // initially, hide the player controls

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // The play-downloaded button is shown again only by the download receiver, by offline
        // completion, or by onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon is made visible only by listen_online, which creates
                // mediaPlayer_online first.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);// stop the seek bar updates

                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    // The download and storage buttons are offered only while the online track is
                    // paused.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While preparation is still pending, start() is left to onPrepared, and only
                    // the icon and the seek bar updates change here.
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

                    handler_offline.removeCallbacks(updater_offline);// stop the seek bar updates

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

                // The duration is divided first, so the 0 to 100 progress scales whole hundredths
                // of the duration. For a 245,300 ms track at progress 40, the result is 2453 * 40
                // = 98,120 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself and move its thumb. The
                // seek runs on every touch event, including the press and each move.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;

                // Uses the same hundredths scaling as the online bar, against the offline player's
                // duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading requires external storage write permission. Without it, the
                // permission result handler starts the download once the permission is granted.
                if (checkPermission()) {

                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // This only refreshes the offline bar and continues its loop if the offline
                    // player is already playing; otherwise it does nothing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_3_part_3_english_activity_track_53.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is rebuilt on each press, and the earlier one is released. The flag
                // set right after is still seen in time, because onPrepared runs later, as a
                // callback of the asynchronous preparation.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly created player is not playing, so the else branch runs. updateSeekBar
                // also does nothing until playback begins, and onPrepared calls it again at that
                // point.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);// stop the seek bar updates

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
            public void onClick(View v) {


                // INVISIBLE rather than GONE is the marker onRestart checks to restore these
                // buttons when returning from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);

                open_mp3_storage.setVisibility(View.INVISIBLE);

                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_3_part_3_english_activity_track_53.this, Sd__card_mp3__Activity.class);

                startActivity(intent);
            }
        });

        // Both bars work in percent. This matches the scaling in the touch listeners and updaters,
        // and the buffering percent used for secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String name = String.valueOf(file);
        file_name.setText(name);

        // Prepared eagerly, so an already downloaded file can be played as soon as its button is
        // pressed.
        Offline_prepareMediaPlayer();

        // ads view __________

        ads();
    }


    /**
     * Toggles offline playback and switches the screen to the offline controls. The offline
     * controls become visible, the online ones become INVISIBLE and keep their layout space, and
     * all four action buttons become GONE. It is reached from the play-downloaded button, and from
     * startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {

            handler_offline.removeCallbacks(updater_offline);// stop the seek bar updates

            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            // After the pause this call does nothing, because the player is no longer playing.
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

        // for online mp3

        imagePlayPause.setVisibility(View.INVISIBLE);

        textCurrentTime.setVisibility(View.INVISIBLE);

        textTotalDuration.setVisibility(View.INVISIBLE);

        playerSeekBar.setVisibility(View.INVISIBLE);

        // ____________________

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);

        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    /**
     * Releases any previous offline player along with its pending bar updates, then builds a new
     * player on offline_URL and prepares it asynchronously. It runs in onCreate, after a download
     * completes, and from its own completion listener, so the track can be replayed.
     */
    private void Offline_prepareMediaPlayer() {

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
                    // Preparation is the first point at which the duration is known, so the total
                    // label is filled here. The bar update only loops if playback has already
                    // started.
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
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);

                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);

                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The finished player is reset and then released inside the call below, which
                    // replaces it with a newly prepared player for the next press of the
                    // play-downloaded button.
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
            // If the data source fails with an IOException, the play-downloaded button is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Releases the previous player and creates a fresh one on every call. onPrepared starts
     * playback once the stream is ready, if listen_online asked for it.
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
                    // Clearing the flag first means a later re-preparation, such as the one after
                    // completion, does not start playback on its own.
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
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);

                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);

                    textTotalDuration.setText(R.string.zero);

                    // The completed player is reset, then released inside the recursive call and
                    // replaced by a new one with the flag cleared, so nothing autostarts.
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

    /**
     * Sets the bar to the elapsed percent and schedules updater one second later. updater calls
     * back into this method, so the loop continues only while the player plays and stops on its
     * own after a pause. Example: 98,120 ms of 245,300 ms gives 0.4 * 100 = 40.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            // The cast to float before dividing keeps the fraction from truncating to zero.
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

    /**
     * Runs on the UI thread about once a second during online playback. It first reschedules
     * itself through updateSeekBar and then refreshes the elapsed time label.
     */
    private final Runnable updater=new Runnable() {
        @Override
        public void run() {
            updateSeekBar();

            currentDuration=mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline counterpart of updater, driven by updateSeekBar_offline and handler_offline.
     */
    private final Runnable updater_offline=new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline=mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as minutes:seconds, with hours added in front only when they are
     * nonzero. Seconds are padded to two digits but minutes are not. Example: 3,725,000 ms is 1
     * hour, 2 minutes and 5 seconds, giving 1:2:05, and 98,120 ms gives 1:38.
     */
    private String milliSecondToTimer(long milliSeconds){
        String timerString="";

        String secondString;

        int hours   = (int) (milliSeconds/(1000*60*60));
        int minutes = (int) ((milliSeconds%(1000*60*60)/(1000*60)));
        int seconds = (int) (milliSeconds%(1000*60*60)%(1000*60)/1000);

        if (hours>0)
            timerString = hours+":";

        if (seconds<10)
            secondString = "0"+seconds;
        else
            secondString=""+seconds;

        timerString=timerString+minutes+":"+secondString;

        return timerString;
    }

    /**
     * Id of the download queued by startDownload. It stays -1 until enqueue returns, and the
     * receiver compares incoming ids against it.
     */
    private long downloadId = -1;

    /**
     * Handles the tracked download finishing. It swaps the download button for the storage and
     * play-downloaded buttons, then rebuilds the offline player so it opens the new file; the
     * player from onCreate was built while the file was absent.
     */
    BroadcastReceiver onComplete= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Either plays the existing local copy or queues a download of filePath into Documents under
     * the file name. The request is built first but enqueued only in the second branch.
     */
    public void startDownload(String filePath){
        DownloadManager downloadManager=(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri=Uri.parse(filePath);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Checks the same path that onCreate built, so an existing copy is played instead of
        // downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored before the receiver is registered, so the first completion
            // broadcast can be matched.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only after a download is queued. It ignores any
            // ACTION_DOWNLOAD_COMPLETE broadcast whose download id is not this one's.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Hides the status bar through the decor view flag. getActionBar returns the framework action
     * bar, and the null check covers themes that have none.
     */
    private void EnterFullScreenMode() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void onBackPressed() {
        // Only the online player is paused before opening the list screen.
        Intent intent = new Intent(this, sound_poly_3_part_3_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP returns to an existing list screen instance in the task and closes those above
        // it, and finish removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Check if permission is granted or not
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as after an interrupted request, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // after requesting permission

                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // ads

    private void ads() {
        // Initializes the ad SDK, then adds a 50 dp banner to the container and requests its first
        // ad. onResume and onRestart each request a new one.
        AudienceNetworkAds.initialize(this);

        // facebook ads

        // Find the Ad Container
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        ad_view_container.addView(adView);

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
            // Listen-online is shown only when mediaPlayer_online is still null, which means
            // listen_online has never been pressed, because only that button creates the online
            // player.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-downloaded button returns only if the downloaded copy is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // When restarted, load a new ad.

        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When resume, load a new ad.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // pause media player_________________________

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a preparation that finishes while the screen is away from
            // starting playback.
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
        // Pending updater runs are removed, so none fires against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }

        // The offline player is always created in onCreate, so it is released without a null
        // check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
