/*
 * Plays one audio track either by streaming it from a remote URL or from a copy downloaded into
 * the public Documents folder, each source with its own MediaPlayer, play/pause image, seek bar
 * and time labels. onCreate hides the player controls and offers three choices (stream, download,
 * open the stored-files screen), and it prepares the offline player at once, which only succeeds
 * when the file is already on disk. Downloads go through DownloadManager, and a broadcast receiver
 * matching the saved download id re-prepares the offline player when the file arrives. While a
 * player runs, a Handler reposts a Runnable every second to move the seek bar and current-time
 * label, and the loop stops itself once the player is no longer playing. Lifecycle callbacks pause
 * both players when the screen is left, release them on destroy, and reload a banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_3;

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

/**
 * The online and offline halves share only the row of choice buttons, the progress bar, the
 * file-name label and the ad view; everything else comes in pairs with an _offline twin.
 */
public class sound_files_poly_7_part_3_english_activity_track_147 extends AppCompatActivity {
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView  textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Last seek targets in milliseconds, derived from the seek bar percentage in the touch
     * listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Last playback positions in milliseconds read by the updater runnables and shown in the
     * current-time labels.
     */
    public long currentDuration, CurrentDuration_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * True from a listen_online click until onPrepared runs; it makes onPrepared start playback
     * and stops the play button from calling start on a player that is still preparing. onPause
     * clears it so a pending prepare does not start sound in the background.
     */
    private boolean start_online_when_prepared;

    Button download_mp3_btn,open_mp3_storage,listen_online, listen_current_downloaded_mp3;
    private ProgressBar progressBar;
    private TextView file_name;
    /**
     * Used both as the streaming data source and as the DownloadManager source, so streamed and
     * downloaded audio are the same track.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=1lMJPXvqbyyYlOpCAVi3QAMrQkLvgEGH8";
    /**
     * Relative File used only for its name: it is shown in file_name and used as the download file
     * name, never opened itself.
     */
    File file = new File("poly 7 English track 147.mp3");
    /**
     * Absolute path that the offline player reads and that startDownload and onRestart test with
     * exists(); it matches the download destination, so a finished download becomes playable here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description="";
    /**
     * Echoed back to onRequestPermissionsResult to recognise the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    public SeekBar seekBar,seekBar_offline;


    /**
     * Both handlers are created on the main thread with the activity, so the updater runnables run
     * there and may touch views.
     */
    private final Handler handler = new Handler ();
    private final Handler handler_offline = new Handler ();
    FrameLayout ad_view_container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The platform action bar is hidden only when one exists; the null check covers themes
        // without it.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Start state: only the file name and the three choice buttons are shown; player controls
        // appear after a choice is made.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Play/pause for the stream; this image only becomes visible after listen_online has
        // created mediaPlayer_online.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the stream is still preparing, start is left to onPrepared; calling it
                    // here first would act on an unprepared player.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }

                    // The download and storage buttons are hidden during playback and shown again
                    // on pause.
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Starts the once-per-second polling loop; it does nothing if the player is
                    // not yet playing, and onPrepared calls it again.
                    updateSeekBar();
                }
            }
        });

        // Same toggle for the downloaded file; the image is shown only by offline_mp3_method.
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


        // Converts the bar's 0–100 progress into milliseconds: a 245000 ms track gives 245000/100
        // = 2450, times progress 40 = 98000 ms.
        playerSeekBar.setOnTouchListener (new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration()/100*seekBar.getProgress());
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));



                // Returning false leaves the touch to the SeekBar itself, so the thumb still
                // moves.
                return false;
            }
        });

        // Same percent-to-milliseconds seek as the online bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener (new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100*seekBar_offline.getProgress());
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));


                return false;
            }
        });

        // Download needs the write-storage permission; without it the permission is requested and
        // onRequestPermissionsResult starts the download on grant.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only posts the polling loop if the offline player happens to be playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_part_3_english_activity_track_147.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh player; prepareAsync returns at once and onPrepared
                // comes later.
                Online_prepareMediaPlayer();
                // Setting the flag after the prepare call is enough because onPrepared is
                // delivered through the main looper, after this click handler returns.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    // A freshly built player is not playing, so this branch shows the pause image
                    // in advance of the start done by onPrepared.
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Switches the screen from the choice buttons to the streaming controls.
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
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_7_part_3_english_activity_track_147.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

//########## ########## playerSeekBar ##########################################
        playerSeekBar.setMax(100);
        // With a maximum of 100, progress is a percentage, matching the buffering percent and the
        // seek formulas.
        PlayerSeekBar_offline.setMax(100);



        // The file's path string is its bare name, shown as the track title.
        String Ftext = String.valueOf(file);
        file_name.setText(Ftext);

        // Preparing here lets an already downloaded file play at once; if the file is absent the
        // IOException branch keeps its button hidden.
        Offline_prepareMediaPlayer();

        ads();

    }


    /**
     * Toggles the downloaded file between playing and paused, then shows the offline controls and
     * hides the online ones. It assumes mediaPlayer_offline has been prepared.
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

        // Online controls become INVISIBLE, keeping their layout space, while the choice buttons
        // are removed with GONE.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
}
//###########Offline_prepareMediaPlayer ##########################################
private void Offline_prepareMediaPlayer() {
    // Any earlier player is released and its pending updater removed, so the runnable never polls
    // a released player.
    if (mediaPlayer_offline != null) {
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_offline.release();
    }
    mediaPlayer_offline = new MediaPlayer ();
    try {
        mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The absolute path string of offline_URL is the data source.
        mediaPlayer_offline.setDataSource(String.valueOf(offline_URL)) ;
        mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener () {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // Duration is only valid once prepared, so the total-time label is filled here.
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();

            }
        });
        mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener () {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // percent is 0–100, the same scale as the bar, so secondary progress shows how
                // much has been read.
                PlayerSeekBar_offline.setSecondaryProgress(percent);
            }
        });
        // After the track ends the UI is reset to zero and a new prepared player replaces this
        // one, so the track can be played again.
        mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener () {
            @Override
            public void onCompletion(MediaPlayer mp) {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                // Shows the listen button so the user can replay the file.
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                mp.reset();
                progressBar.setVisibility(View.INVISIBLE);
                // Releases this player and builds a fresh one, preparing it asynchronously again.
                Offline_prepareMediaPlayer();

            }
        });
        // Preparation runs in the background; onPrepared above finishes the setup.
        mediaPlayer_offline.prepareAsync();
    } catch (IllegalArgumentException e) {
        e.printStackTrace ();
    } catch (IllegalStateException e) {
        e.printStackTrace ();
    } catch (IOException e) {
        // setDataSource throws IOException when the path cannot be opened, for example before the
        // file has been downloaded; the listen button is then kept hidden.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
}


//###########Online_prepareMediaPlayer ##########################################
    private void Online_prepareMediaPlayer() {
        // Same release-before-rebuild rule as the offline player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer ();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The stream is read straight from the remote URL.
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener () {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Sets the total-time label once the stream's duration is known.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();

                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener () {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // Resets the streaming UI and rebuilds the player at the end of the track;
            // start_online_when_prepared is false by now, so the new player waits for a click.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener () {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace ();
        } catch (IllegalStateException e) {
            e.printStackTrace ();
        } catch (IOException e) {
        }
    }
//############### ############### updateSeekBar ############### ###################
    private void updateSeekBar() {
        // Progress is position over duration times 100: 98000 / 245000 = 0.4, giving 40. The float
        // cast keeps the fraction from truncating to 0.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
            // Reposting only while playing makes the loop stop itself after a pause or completion.
            handler.postDelayed(updater, 1000);
        }
    }

//############### ############### updateSeekBar_offline############### ###################
private void updateSeekBar_offline() {
    if (mediaPlayer_offline.isPlaying()) {
        PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
        handler_offline.postDelayed(updater_offline, 1000);
    }
}

//############ private ##########################################
    private final Runnable updater = new Runnable () {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //############ private 2############ #################
    private final Runnable updater_offline = new Runnable () {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
//######## ########milliSecondToTimer method #########################
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String SecondsString = "";
//convert total duration into time

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The hour remainder is taken first so minutes stay in 0–59 when hours are shown.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60)
                / 1000);

//Add hours if there

        if (hours > 0) {
            timerString = hours + ":";
        }
        // Seconds are zero-padded to two digits; minutes are not.
        if (seconds < 10) {
            SecondsString = "0" + seconds;
        } else {
            SecondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + SecondsString;
        return timerString;
    }

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager)(DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file skips the download and plays the local copy instead.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_7_part_3_english_activity_track_147.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves to the public Documents folder under the track's file name, the same location
            // offline_URL points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete reacts only to this download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only when a download is actually queued; the receiver handles the
                // completion broadcast.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Handles the completion broadcast: ignores other downloads, then shows the listen and storage
     * buttons and prepares the offline player on the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads carry a different id and are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // The file now exists, so rebuilding the offline player succeeds where the onCreate
            // attempt failed.
            Offline_prepareMediaPlayer();
        }
    };
    /**
     * Back returns to the track list activity rather than the previous screen, pausing any
     * streaming audio first.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_poly_7_part_3_english_activity.class);
        if (mediaPlayer_online != null) {
            // Check if audio is playing
            if (mediaPlayer_online.isPlaying()) {
                // Pause audio playback so it can be resumed later
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP reuses the list activity if it is already in the stack and drops activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * True only when write access to external storage has been granted.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code sent by requestPermission is handled; an empty result array is
        // treated as a denial.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    ////******* ######################## ******* *******************  ads ####################################
    private AdView adView;
    /**
     * Initialises the ad SDK, creates a 50-dp-high banner for the placement id in the string
     * resources, adds it to the ad container and loads it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    //************ ######################## ******* *******************  ads ####################################
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button returns only if the stream was never started, since
            // mediaPlayer_online is null until then.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen button is offered only when the downloaded file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }
    //************ ######################## ******* *************  ******ads ####################################
    @Override
    protected void onResume() {
        super.onResume();

        // Load an ad on the screen
        if (adView != null) {
            adView.loadAd();
        }
    }
    //************ ######################## ******* *************  ******ads ####################################
    @Override
    protected void onPause() {
        // Leaving the screen pauses both players and shows the play image; a pending updater runs
        // once more, sees the player paused and stops.
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online !=null) {
            // Clearing the flag stops a stream that is still preparing from starting in the
            // background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline !=null) {

            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pending updaters are removed before the players are released so no tick polls a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // mediaPlayer_offline is always created in onCreate, so it needs no null check.
        mediaPlayer_offline.release();

        // Destroy an AdView.
        if (adView != null) {
            adView.destroy();
        }
    }


}
