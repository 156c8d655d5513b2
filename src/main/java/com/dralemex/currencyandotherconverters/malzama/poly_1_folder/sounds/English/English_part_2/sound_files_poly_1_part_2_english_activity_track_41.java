/*
 * Plays one audio track two ways: streamed from a remote URL through one MediaPlayer, or from a
 * local copy in the public Documents folder through a second MediaPlayer, and it can fetch that
 * local copy with DownloadManager. Each player has its own play/pause image, seek bar, time labels
 * and a Handler runnable that repeats every second while the player is playing. Button visibility
 * serves as the screen's state: clicks, the download-complete receiver, completion listeners and
 * lifecycle callbacks show and hide controls to switch between choosing, streaming and offline
 * playback. The offline player is prepared in onCreate and rebuilt after a download or a finished
 * track, while the online player exists only after "listen online" is pressed.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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

public class sound_files_poly_1_part_2_english_activity_track_41 extends AppCompatActivity {

    /**
     * Set by the touch listeners to the seek bar that was touched; not otherwise read.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    //online
    String ViewURL = "https://drive.google.com/uc?export=download&id=19YoAp2wd4EiTR8arr4DvvNJuTVS6wTGn";
    //----------------------------------------------------
    //offline
    File file = new File("poly 1 English track 41.mp3");
    /**
     * Built from the external storage root plus "/Documents/" and the same file name that
     * startDownload gives DownloadManager, so exists() on this path tells whether the track is
     * already saved.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    //----------------------------------------------------
    String description ="";
    Button download_mp3_btn , listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set true right after the listen-online click creates the player, and cleared in onPrepared
     * when playback starts; while true, the play/pause click does not call start() on a player
     * whose asynchronous prepare has not finished. onPause clears it so a prepare that completes
     * later does not start playback.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Both handlers are created with the activity on the main thread, so the updater runnables
     * they post run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    /**
     * Playback positions are in milliseconds, read from MediaPlayer and passed to
     * milliSecondToTimer or seekTo.
     */
    public long currentDuration ;
    public long CurrentDuration_offline ;
    public int playPosition;
    public int PlayPosition_offline_int ;
    private TextView file_name;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        // Hide system UI
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Hide action bar
        ActionBar actionBar = getActionBar();
        // getActionBar returns the platform action bar, which can be null under an
        // AppCompatActivity theme, hence the check.
        if (actionBar != null) {
            actionBar.hide();
        }

        //-------------------------------------
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // The progress bar stays hidden until startDownload enqueues a download.
        progressBar.setVisibility(View.GONE);
        //----------------------------------------
        imagePlayPause.setVisibility(View.GONE);
        // All playback controls start hidden; only the download, listen-online and storage buttons
        // are shown until the user picks a mode.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //-----------------------------------------------------
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The online player is non-null here because this image stays hidden until the
                // listen-online click creates the player.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);


                } else {
                    // While a prepare is pending, onPrepared starts the player itself; calling
                    // start() earlier would hit MediaPlayer's illegal-state rule.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar only schedules the updater if the player is already playing,
                    // so during a pending prepare the loop is started instead by onPrepared's own
                    // updateSeekBar call.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                }else{
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Progress runs 0 to 100 (setMax below), and the integer division happens first: a
                // 245,678 ms track at progress 40 gives 245678 / 100 = 2456, times 40 = 98,240 ms.
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds mapping as the online seek bar, applied to the
                // offline player.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // ----------------------------------
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing the download into public Documents needs WRITE_EXTERNAL_STORAGE; without
                // it a request is made, and onRequestPermissionsResult retries startDownload once
                // it is granted.
                if (checkPermission()) {

                    // startDownload decides itself whether to enqueue or just play the existing
                    // file, so the hiding below runs in both cases.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This has no effect unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_41.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {

                    requestPermission();

                }
            }
        });
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles offline playback and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a fresh player, releasing any earlier one. The flag can be set
                // after this call because prepareAsync reports back later on the main thread,
                // never before this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A just-created player is not yet playing, so the else branch is the normal path;
                // it shows the pause image before sound actually begins.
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
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for that value to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_41.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //----------------------------------
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String fileText = String.valueOf(file);
        file_name.setText(fileText);
        // Prepared once at start so that a saved track can be played immediately; if the path
        // cannot be opened, the IOException branch keeps the listen button hidden.
        Offline_prepareMediaPlayer();


        // -------------------------------------------
        ads();
        //==================================================

    }
    /**
     * Expects the offline player to be prepared: it is called from the listen button, which
     * appears only after a download or completion rebuilt the player, and from startDownload when
     * the file already exists. Online controls are made invisible so only one set of controls
     * shows.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else{
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        //----------------------------------------------------------
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        //----------------------------------------------------------
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    /**
     * Any previous player is released, and its pending updater removed first, so the repeating
     * runnable never calls into a released player. Preparation is asynchronous; onPrepared fills
     * in the total time once the file is read.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //===============================================================
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // MediaPlayer reports buffering as 0–100, the same range as the seek bar, so
                    // the percent is used directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the labels and seek bar are reset and the listen button shown
                    // again; the player is then rebuilt so the next click plays from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // The rebuild releases this completed player before creating a new one, so the
                    // reset above is followed by release.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The local file could not be opened, typically because it has not been downloaded, so
            // offline playback is not offered.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same release-then-rebuild pattern as the offline player, with the remote URL as source;
     * network loading makes the asynchronous prepare and buffering updates matter here.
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
                    // The flag is cleared before start so that later prepares, such as the rebuild
                    // after completion, do not start playback on their own.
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
            //==================================================
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // Rebuilding after completion leaves a prepared, paused player, so the
                    // play/pause image can start it again without a new listen-online click.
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
     * Each run calls updateSeekBar, which posts this runnable again after 1000 ms only while the
     * player is playing, so the loop stops on its own after pause or completion; the pause paths
     * also remove any pending run.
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
     * The float cast keeps the division from truncating to zero: 98,240 / 245,678 ≈ 0.3999, times
     * 100, cast to int gives progress 39.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {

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
     * Splits milliseconds into hours, minutes and seconds with division and remainder. For
     * 3,725,000 ms: hours 1, remainder 125,000 gives minutes 2 and seconds 5, so the result is
     * "1:2:05"; 65,000 ms gives "1:05", and 0 gives "0:00". Only seconds are zero-padded, and the
     * hours part appears only when nonzero.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The int cast applies to the remainder before dividing, so the division is done in int.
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
     * The request is built before the existence check but is only enqueued when the file is
     * absent; if the file is already present, it is played instead.
     */
    public void startDownload(String URL) {
        DownloadManager manager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The file name matches offline_URL, so after the download finishes the offline player
            // can open it at that path.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A receiver is registered each time a download is enqueued. It checks the
                // download id, so it reacts only to this download's completion broadcast.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until the first enqueue.
     */
    private long downloadId = -1;

    /**
     * After this download completes, the listen button is shown and the offline player rebuilt,
     * because the one prepared in onCreate had no file to open.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Runs once the download has finished
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();


            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Runs before the rebuild, so it only matters if the old offline player is playing.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }

    };
    @Override
    public void onBackPressed() {

        // Goes back to the track list activity; FLAG_ACTIVITY_CLEAR_TOP reuses an existing
        // instance of it from the back stack, and finish closes this screen.
        Intent intent =  new Intent(sound_files_poly_1_part_2_english_activity_track_41.this , sound_poly_1_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            // Stop the media player's playback.
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }



    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty if the request was interrupted, so the length is
                // checked before reading the first result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);
                } else {

                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    // ============================================================

    private AdView adView;

    /**
     * The ad SDK is initialised before the banner is created; the banner is added to the layout
     * container and then loaded. onResume and onRestart load it again.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        // Find the Ad Container
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);

        // Request an ad
        adView.loadAd();
    }

    FrameLayout ad_view_container;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // A null online player means streaming was never started, so listening online is
            // offered again; otherwise it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The offline listen button only returns if the downloaded file is on disk.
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
        // onResume also runs right after onCreate and after onRestart, so each return to the
        // screen requests a new banner.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen pauses both players and shows the play image, so returning requires a
        // tap to resume.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null)
        {
            // Cleared so that a stream whose prepare finishes while the screen is hidden does not
            // start playing.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if(mediaPlayer_offline != null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updater runs are removed before the players are released so none of them calls
        // into a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is always created in onCreate, so it needs no null check here.
        mediaPlayer_offline.release();
        if (adView != null) {

            adView.destroy();
        }
    }
}
