/*
 * Plays one mp3 track in two ways: streamed from a url by an online MediaPlayer, or downloaded by
 * DownloadManager into the public Documents folder and played from there by an offline
 * MediaPlayer. Each player has its own play/pause image, time labels and 0–100 seek bar, plus a
 * Handler and Runnable that reschedule each other every second while that player plays. A download
 * needs the storage permission, and its completion broadcast is matched by download id before the
 * offline player is rebuilt from the new file. onCreate prepares the offline player at once, but
 * the online one is created only when listening online is chosen. The lifecycle callbacks pause
 * the players, restore buttons and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

/**
 * The listeners, the broadcast receiver and the Handler runnables all run on the main thread, so
 * the fields below are read and written from that one thread.
 */
public class sound_files_poly_2_english_activity_track_5 extends AppCompatActivity {

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * activity, so both updaters run on the UI thread and may set views directly.
     */
    private final Handler handler = new Handler();   // handler for the online player

    private final Handler handler_offline = new Handler();  // handler for the offline player


    /**
     * Last positions read by the two updaters, in milliseconds, kept only to feed the current-time
     * labels.
     */
    public long currentDuration, CurrentDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;  // offline-online
    /**
     * Set when listening online is chosen and cleared by the first onPrepared or by onPause. While
     * it is set, the play/pause click does not call start on a player that may still be preparing.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textTotalDuration, textCurrentTime;   // online player time show
    private TextView textTotalDuration_offline, textCurrentTime_offline;   // offline player time show
    private SeekBar playerSeekBar, PlayerSeekBar_offline;    // online and offline player seek bars
    private ProgressBar progressBar;
    private TextView file_name; // file name on the layout

    // request code for the write external storage permission
    private static final int PERMISSION_REQUEST_CODE = 1;

    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online;

    Button open_mp3_storage;

    // download url
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

    /**
     * A relative File used only for its name. It becomes the label text, the download's file name
     * and the tail of offline_URL, so those three stay in step.
     */
    File file = new File("poly 2  English track 5.mp3");

    /**
     * Absolute path built once when the activity is constructed. It matches the destination
     * startDownload gives DownloadManager (the public Documents folder plus the same name), which
     * is how the offline player and the exists checks find the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * The seek bar views last touched, cast from the touch listeners' view argument.
     */
    public SeekBar seekBar, seekBar_offline;

    /**
     * Seek targets in milliseconds, computed from a 0–100 seek bar progress.
     */
    public int playPosition;   // player time position
    public int PlayPosition_offline_int;   // player time position for offline mp3

    String description = "";

    private AdView adView;  // facebook ads
    FrameLayout ad_view_container;   //frame container for the add

    /**
     * Each run moves the bar and refreshes the time label. The repost happens inside
     * updateSeekBar, so the loop ends by itself once the player stops playing or the callbacks are
     * removed.
     */
    private final Runnable updater = new Runnable() {   // update the seek bar
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {   // update the seek bar offline
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Id returned by enqueue. It stays -1 until a download starts, so completion broadcasts for
     * other downloads do not match.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager sends this action for every finished download on the device, and
            // only our own request id gets past this check.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // download finished: show the listen button
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE); // hide the progress bar
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The player built in onCreate had no file to load, so it is rebuilt here to read the
            // finished download.
            Offline_prepareMediaPlayer();    // media player from offline file
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);  // layout for sound_files_main_screen_activity

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);

        listen_online = findViewById(R.id.listen_online);     //online listen button
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);     //online player
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);     //offline player

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);   //hide the status bar


        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }



        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);  //hide progress bar

        // All player controls start hidden. The listen-downloaded button is shown later by the
        // download receiver, the offline completion handler or onRestart.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        //  Play and pause audio online
        //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_online is not null here, because this image stays hidden until
                // listen_online has created the player.
                if (mediaPlayer_online.isPlaying()) {  // online player is Playing
                    // Callbacks are removed before pausing so the updater posts nothing more. On
                    // resume, updateSeekBar restarts the one-second loop.
                    handler.removeCallbacks(updater);    // stop updating the seek bar
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {  //  online player is not Playing
                    // While the flag is set the player may not be prepared yet. onPrepared will
                    // start it, so the click only swaps the icon and buttons.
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
        //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
// Play and pause audio offline
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_offline is never null here: onCreate assigns it before any click can
                // arrive, and each rebuild assigns a new instance before anything can fail.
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

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//  touch listener for the seek bar online
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;

// the progress is a percentage of the duration
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//  touch listener for the seek bar offline
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//    download mp3 into the Documents directory
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission nothing is downloaded now. onRequestPermissionsResult
                // starts the download once the user grants it.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_english_activity_track_5.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {    //ask for the permission
                    requestPermission();
                }
            }
        });

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//    mediaplayer online
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click discards any earlier online player and builds a new one. prepareAsync
                // returns at once, so the flag set right after is already true when onPrepared
                // later runs on this thread.
                Online_prepareMediaPlayer();    // media player from online
                start_online_when_prepared = true;

                // The player was just created and is still preparing, so isPlaying is false and
                // the else branch runs. updateSeekBar then does nothing, and the bar starts moving
                // once onPrepared calls it.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // show the online player, hide the buttons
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

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//    mediaplayer offline used when the file already downloaded
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();

            }
        });


//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//    open the mp3 storage screen
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // tests listen_online for this value to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_2_english_activity_track_5.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // Both bars work in percent: seeking multiplies duration/100 by the progress, and the
        // updaters write the position as a percentage, so the max has to stay 100.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        file_name.setText(String.valueOf(file));
        // Prepared here so mediaPlayer_offline exists before any handler or onDestroy uses it. If
        // setDataSource raises an IOException, the listen-downloaded button is hidden.
        Offline_prepareMediaPlayer();
        ads();  // facebook ads
    }

    /**
     * Toggles the offline player, then shows its controls and hides the online controls and all
     * four buttons. It is called from the listen-downloaded button and from startDownload when the
     * file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE); // hide the progress bar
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

        // hide download button.. show offline player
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

//  initialize the offline MediaPlayer with the downloaded file

    private void Offline_prepareMediaPlayer() {
        // The old player is released before it is replaced, and its callbacks are removed first so
        // a pending updater does not read a released player.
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
                    // Duration is only known once preparation is done, so the total label is
                    // filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            //////////////////////////////////////////////////////////////////////////////////////
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent runs 0–100, which matches the bar's max of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // mp is the same instance as mediaPlayer_offline. After the reset,
                    // Offline_prepareMediaPlayer releases it and assigns a freshly preparing
                    // player, so the track can be played again from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);  // show the button
                    mp.reset();  // reset the player and prepare it again
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; the prepared listener above runs when loading finishes.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e) {
            // setDataSource failed, so this player has no source, and the listen button is hidden
            // so it is not offered.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//  initialize the online MediaPlayer with the download url
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void Online_prepareMediaPlayer() {

        // Same release-then-replace order as the offline player, with callbacks removed before
        // release.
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
                    // Only the preparation started by listen_online sets the flag, so that first
                    // one starts playback. Rebuilds after completion find it false and wait for a
                    // click.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();    // start playing once prepared
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            // buffering listeners: secondary progress of the seek bars
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //////////////////////////////////////////////////////////////////////////////////////
            // set  onCompletion for both player  (online,offline)    //
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mp.reset();  // reset the player and prepare it again

                    // Rebuilds the player after the reset, as on the offline side, ready for the
                    // next play.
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

// update the progress bar online

    private void updateSeekBar() {
        // The float cast keeps the ratio from truncating to 0: 98,000 of 245,000 ms gives 0.4 ×
        // 100 = 40. The updater posted here calls back into this method, so once isPlaying is
        // false nothing is posted and the loop stops.
        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress(
                    (int) ((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() * 100)
            );
            handler.postDelayed(updater, 1000);
        }
    }

//      update the progress bar offline
    private void updateSeekBar_offline() {
        // Same one-second loop as updateSeekBar, driven by handler_offline and updater_offline.
        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress(
                    (int) ((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100)
            );
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

//    convert milliseconds to Time
    private String milliSecondToTimer(long milliseconds) {
        // Formats as [h:]m:ss, with hours only when positive, minutes unpadded and seconds padded
        // to two digits. 3,723,000 ms gives 1 hour, 123,000 left, 2 minutes, 3 seconds, so
        // "1:2:03"; 65,000 ms gives "1:05"; 0 gives "0:00".
        String timerString = "";
        String secondsString = "";

        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    // downloads the mp3 into /Documents/, or plays it if it already exists
    public void startDownload(String url) {

        // The request is built before the existence check, but it is only enqueued when the file
        // is missing.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file is not downloaded again; the offline player is toggled instead.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_2_english_activity_track_5.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE); //show the progress bar
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description)); // description shown in the download notification
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Same folder and name as offline_URL, so the finished file lands where the offline
            // player looks for it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue the download
            downloadId = downloadManager.enqueue(request);

            // Registered only after enqueue and only on KitKat or later. The filter matches every
            // DownloadManager completion, and onReceive compares download ids.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

// go back
    @Override
    public void onBackPressed() {
        Intent goBack = new Intent(this, sound_poly_2_part_1_english_activity.class);
        // Only the online player is paused here. The offline one is paused in onPause when the next
        // activity comes to the front.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP removes any activities above the target if it is already in the task, and
        // finish removes this screen.
        goBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goBack);
        finish();
    }

    // Permission request check ... (requestPermission) (onRequestPermissionsResult)

    // check the WRITE_EXTERNAL_STORAGE permission
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // Permission for WRITE_EXTERNAL_STORAGE
    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult under this same request code.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array counts as a denial here, so the download only starts on
            // an explicit grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    // facebook ads

    private void ads() {

        // The SDK is initialized before the banner is built and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container); // frame for ad
        // Banner built with the placement id from a string resource, at 50 dp height.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    // facebook Ad
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online is offered again only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Listen-downloaded is shown only when the file is on disk, so the offline player has
            // a source.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }

    }

    // reset the Banner for facebook
    @Override
    protected void onResume() {
        // A new ad is requested every time the screen comes back to the front.
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Makes the storage button visible again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a preparation that finishes in the background from starting
            // playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is reset to play so the next click resumes playback, matching the paused
            // player.
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    // release the players and destroy the Banner for facebook
    @Override
    protected void onDestroy() {
        // Callbacks are removed before the players are released so no pending runnable touches
        // them. mediaPlayer_offline needs no null check because onCreate always assigns it.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy(); // Destroy Banner for facebook
        }
    }

}
