/*
 * Plays one MP3 track in two ways: streaming it from a remote address through one MediaPlayer, or
 * playing a local copy in the public Documents folder through a second MediaPlayer, which the
 * system DownloadManager can fetch. onCreate wires the buttons, hides the playback controls and
 * prepares the local player at once. The streaming player is first built when "listen online" is
 * tapped. Each player has its own Handler and Runnable that re-post themselves every second while
 * playing, to move a 0–100 seek bar and a time label. A broadcast receiver matches the finished
 * download by id and rebuilds the local player, and the lifecycle callbacks pause the players and
 * release them on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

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

public class sound_files_poly_9_part_2_english_activity_track_61 extends AppCompatActivity {
    
    private ImageView imagePlayPause, imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set to true right after a new streaming player is built. onPrepared starts playback and
     * clears it, and while it is still true the play button does not call start on the preparing
     * player. onPause clears it.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar , PlayerSeekBar_offline;


    /**
     * Last seek target in milliseconds, computed from the streaming bar's 0–100 progress in its
     * touch listener.
     */
    public int playPosition;
    /**
     * Holds the streaming player's current position in milliseconds, refreshed on each updater
     * tick.
     */
    public long currentDuration;

    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private TextView file_name;

    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online,  open_mp3_storage;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1iA45mgwO9IiuegLHBQKvmmjuQin7Tze-";
    /**
     * Relative File used only as a name: its string form is the displayed title, the download's
     * file name and the last part of offline_URL.
     */
    File file = new File("poly 9  English track 61.mp3");
    /**
     * External storage root + "/Documents/" + the name. This is the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, so the existence
     * checks and the local player both point at the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Matched again in onRequestPermissionsResult to tell this request apart.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;


    private ProgressBar progressBar;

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


        View decorView = getWindow().getDecorView();
// Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);


        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // activity, so the hide call is guarded.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Both players' controls and the local-listen button start hidden. They appear only after
        // "listen online", local playback or a finished download.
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
                // This button is only made visible by "listen online", so mediaPlayer_online
                // exists by the time it can be tapped. Pausing removes the pending tick so the bar
                // stops, and the download and storage buttons come back while paused.
                if (mediaPlayer_online.isPlaying()) {

                    //here when get pause
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {

                    //here when get play
                    if (!start_online_when_prepared) {
                        // While the flag is true the player is still preparing, and onPrepared
                        // will start it, so start is called here only once that has happened.
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Re-arms the one-second loop only if the player reports playing. For a player
                    // that is still preparing it schedules nothing, and onPrepared calls it again.
                    updateSeekBar();
                }

            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the local player, except there is no start-when-prepared flag,
                // so start is called directly.
                if (mediaPlayer_offline.isPlaying()) {

                    //here when get pause
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                } else {

                    //here when get play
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
                // Integer division runs first. Example: duration 185000 ms and progress 40 give
                // 185000/100 = 1850, times 40 = 74000 ms, which is shown as 1:14.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb. The
                // listener fires for every touch event, so the seek repeats while dragging.
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the streaming bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks the runtime storage-write grant. If it is missing, the request is made,
                // and onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission()) {
                    // startDownload either plays an existing local copy or enqueues a new
                    // download.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the local player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_2_english_activity_track_61.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else{
                    requestPermission();
                }


            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap releases any old streaming player and builds a fresh one. prepareAsync
                // returns before it is ready, so nothing plays yet.
                Online_prepareMediaPlayer();
                // Set after the build call returns. The prepared callback is delivered later
                // through the main thread's message loop, so it always sees true.
                start_online_when_prepared = true;

                // A freshly built player is not playing, so the else branch runs: it shows the
                // pause icon and calls updateSeekBar, which schedules nothing until onPrepared
                // starts playback.
                if (mediaPlayer_online.isPlaying()) {

                    //here when get pause
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {

                    //here when get play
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
            public void onClick(View v) {

                // Toggles the local player and swaps which set of controls is visible.
                offline_mp3_method();

            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // looks for INVISIBLE on listen_online to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_9_part_2_english_activity_track_61.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });



        // A max of 100 makes progress a percentage, matching the /100 in the touch listeners and
        // the *100 in the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);



        String file_name_str = String.valueOf(file);
        file_name.setText(file_name_str);


        // Prepared at start. If the file is absent, setDataSource throws an IOException, which is
        // caught and keeps the local-listen button hidden.
        Offline_prepareMediaPlayer();

        // Loads the banner ad into its container.
        ads();

    }




    /////////////////////////////////// offline

    // here offline mp3 method

    private void offline_mp3_method() {

        // Hides the download spinner, since playing the local file ends any wait on it.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {

            //here when get pause
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pause the player no longer reports playing, so this call does not re-arm the
            // loop.
            updateSeekBar_offline();

        } else {

            //here when get play
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        // Shows the local controls and hides the streaming ones as INVISIBLE, so they keep their
        // layout space. The action buttons go GONE.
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

    // Handler to update UI timer, progress bar etc,.
    private final Handler handler_offline = new Handler();

    /**
     * Each run calls updateSeekBar_offline, which posts this runnable again one second later only
     * while playing, so the loop stops by itself on pause or completion.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Pending ticks are removed before the old player is released, so no scheduled tick reads a
     * released player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Plays from the absolute path of offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                  
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Secondary progress uses the same 0–100 scale as the main progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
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
                    // Resets the controls to zero and builds a freshly prepared player, so the
                    // local-listen button can replay the track from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once. onPrepared later fills in the total duration.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Raised when the local file cannot be opened, for example before it is downloaded, so
            // the local-listen button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    ////////////////// online
    // here Online prepare Media player
    private void Online_prepareMediaPlayer() {
        // Same release-then-rebuild pattern as the local player, with pending ticks removed first.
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

                    // The flag is consumed once, so later prepares of a rebuilt player do not
                    // start playback by themselves.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Example: a duration of 185000 ms shows as 3:05.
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
                    // The flag is false here, so the rebuilt player waits for a tap on the play
                    // button.
                    Online_prepareMediaPlayer();
                }
            });
            // Streams from ViewURL. Network errors after this point arrive through the player, not
            // through these catch blocks.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }


    /**
     * Created while the activity is constructed on the main thread, so the updater runs there and
     * may touch views.
     */
    private final Handler handler = new Handler();
    // Handler to update UI timer, progress bar etc,.
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Schedules the next tick (only while playing) before updating the time label.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the division from truncating to 0. Example: 74000 / 185000 =
            // 0.4, times 100 = progress 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // One-second interval. The updater calls back here, closing the loop.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage calculation and one-second re-post for the local player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }





    /////////////////////////////////// combine


    // here convert time duration to time format
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondsString;
        // Example: 3725000 ms gives hours 3725000/3600000 = 1, minutes 125000/60000 = 2 and
        // seconds 5000/1000 = 5, so the result is "1:2:05".
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);
        // Hours appear only when non-zero, so 74000 ms becomes "1:14".
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Only seconds are zero-padded to two digits. Minutes are printed as they are.
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }






    //////////////////////////////////////////////////////// download

    public void startDownload(String ViewURL) {

        DownloadManager downloadManager;
        // Takes the URL as a parameter. Both callers pass the ViewURL field.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // to notify when download is complete
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // If the file is already on storage, it is played instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Allows both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Saved under the public Documents folder with the same name, so offline_URL and the
            // local player find it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore other downloads' completions.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered after each enqueue.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }


    ///////////////////////// receiver ///////////////////////////////////

    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs on any download-complete broadcast received while it is registered, but returns
        // unless the finished download is this screen's.
        public void onReceive(Context ctxt, Intent intent) {
            // The id extra defaults to -1 when absent.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // Once the file exists, the download button is hidden and local playback and storage
            // are offered.
            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilding makes setDataSource open the file that now exists, so the local-listen
            // button can play it.
            Offline_prepareMediaPlayer();

        }
    };

    ///////////////////// end receiver /////////////////////////////////////




    ///////////////////////////////// back button

    @Override
    public void onBackPressed() {

        // Back returns to the track list. CLEAR_TOP reuses that screen if it is already on the
        // stack, and the streaming player is paused before leaving.
        Intent intent = new Intent(sound_files_poly_9_part_2_english_activity_track_61.this, sound_files_poly_9_part_2_english_activity.class);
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

        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        // True only when storage-write access is currently granted.
        return result == PackageManager.PERMISSION_GRANTED;

    }


    private void requestPermission() {

        // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }


    // on request here when Permission is allow
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:
                // The length check covers an empty result array, such as when the request is
                // interrupted, and counts it as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Retries the download that the tap could not start.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


    ////////////////////////////////// ads
    private AdView adView;
    FrameLayout ad_view_container;
    private void ads() {
        // The ads SDK is initialised before the banner is created.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // A 50dp banner whose placement id comes from a string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // The banner is added to the layout's ad container before loading.
        adContainer.addView(adView);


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
            // "Listen online" is offered again only if no streaming player was ever built.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                // The local-listen button returns only when the downloaded file exists.
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {
            // Reloads the banner when coming back from another screen.
            adView.loadAd();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            // Reloads the banner on every resume.
            adView.loadAd();

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen loses focus.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Pauses only while playing, and shows the storage button again when leaving
            // the screen.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is reset to play even if the player was not playing.
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if (mediaPlayer_offline != null) {
            // Same pause handling for the local player, which exists from onCreate onward.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no update runs afterwards.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Not null-checked, since onCreate always builds the local player.
        mediaPlayer_offline.release();
        if (adView != null) {
            // Frees the banner view created in ads().
            adView.destroy();

        }
    }


}
