package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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
 * Screen for a single track. It can stream ViewURL, download it into Documents, and play the
 * downloaded copy. Each mode has its own MediaPlayer, seek bar, time labels and update handler.
 */
public class sound_files_poly_9_part_3_english_activity_track_65 extends AppCompatActivity {

    //Start section for the Sound media Players
    private MediaPlayer mediaPlayer_online;
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;


    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * These hold the view that was last touched. They are set inside the touch listeners.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;


    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;


    //End section for the Sound media Players


    //Start section The Listen Buttons
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3;
    //End section The Listen Buttons


    Button open_mp3_storage;

    //Start section progress bar
    private ProgressBar progressBar;
    //End section progress bar

    //Start section the file Name Sd card main
    private TextView file_name;
    //End section  the file Name Sd card main

    //Start The ViewURL
    String ViewURL = "https://drive.google.com/uc?export=download&id=14F2VnL94vASIMJ3o9mGC7jKyUORsf_E";
    //End The ViewURL

    //Start Offline URL
    File file = new File("poly 9  English track 65.mp3");
    /**
     * This must stay the same folder and name that startDownload passes to
     * setDestinationInExternalPublicDir. Otherwise the downloaded file would not be where the
     * offline player and the exists() check look.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    //End Offline URL

    //Start Description
    String description = "";
    //End Description

    private final Handler handler = new Handler();

//Start Facebook Ads section
    private AdView adView;
    FrameLayout ad_view_container;
//End Facebook Ads section



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // Find the UI elements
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

        //Start Section to Hide the notification bar and the action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        // getActionBar() may return null, for example when the theme has no action bar.
        if (actionBar != null) {
            actionBar.hide();
        }
        //End Section to Hide the notification bar


        //Start Section the progress bar
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        //End Section the progress bar



        //Start Section Dont Show online and offline player controls
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The offline listen button appears only after a download completes or an offline track
        // finishes.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //End Section Dont Show online and offline player controls

        //Start The Online Play Button
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the mediaPlayer_online is playing, pause it and change the button image to play
                if (mediaPlayer_online.isPlaying()) {
                    // Drops the pending one-second tick, so the time label does not keep updating
                    // after the pause.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // If the mediaPlayer_online is not playing, start it and change the button image to pause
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
        //End The Online Play Button

        //Start The Offline Play Button
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check if the offline mediaPlayer_offline is currently playing
                if (mediaPlayer_offline.isPlaying()) {
                    // If it is playing, pause it and change the image to play
                    handler_offline.removeCallbacks(updater_offline);

                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    // If it is not playing, start it and change the image to pause
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        //End The Offline Play Button


        //Start This is for the Seek Bar for online and Offline
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar
                 * position */

                seekBar = (SeekBar) view;
                // The seek bar runs 0 to 100 (set near the end of onCreate), so each step is one
                // hundredth of the track. The duration is divided before multiplying, so the
                // result never exceeds the duration. For example, a 245,678 ms track gives 2,456
                // ms per step, and progress 50 seeks to 122,800 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same 0 to 100 mapping as the online bar. Integer division drops up to 99 ms per
                // step, so the seek lands slightly before the exact fraction.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                // Same as the online bar: returning false keeps the SeekBar's own drag handling.
                return false;
            }
        });

        //End This is for the Seek Bar for online and Offline



        //Start This is Download mp3 Button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The download writes to shared storage, so WRITE_EXTERNAL_STORAGE must be granted
                // first. If it is not, the request goes out and the download starts from
                // onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only schedules updates if the offline player is already playing.
                    // Otherwise it does nothing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_65.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }
            }
        });

        //End This is Download mp3 Button


        //Start This is Listen_Online Button, it will display the online Sound player
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click builds a new online player from ViewURL. The field is replaced each
                // time.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // If the audio is already playing, pause it
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // Otherwise start the URL mp3 file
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

        //End This is Listen_Online Button, it will display the online Sound player


        //Start This is Listen offline Button, it will display offline Sound and Player
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        //End This is Listen button, it will display offline Sound and Player

        //Start Open_mp3_Storage Button, it will Direct to The main Offline Screen
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the buttons' layout space, unlike GONE.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_9_part_3_english_activity_track_65.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //End Open_mp3_Storage Button, it will Direct to The main Offline Screen

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // The File was built from a bare name, so this yields just that name for display.
        String FileName = String.valueOf(file);
        file_name.setText(FileName);

        // Runs at startup even before any download. If the file is absent, setDataSource throws
        // IOException, which is caught, and the player stays unprepared but not null. Later
        // isPlaying() calls on it therefore have an object to use.
        Offline_prepareMediaPlayer();



//Start Facebook Ads section
        ads();
//End Facebook Ads section

    }

    private void offline_mp3_method() {
        // Hides the download spinner, since this path is also used when the file already exists.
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

        // The online controls use INVISIBLE rather than GONE, so the offline controls keep their
        // position in the layout.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


    //Start Section, it will prepare the Offline Media Player
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the file path as a string. A missing file surfaces as the
            // IOException caught below.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            // When user player the offline mp3 file.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    /** Method which updates the SeekBar secondary progress by current song loading position*/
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
                    // Reset the MediaPlayer for playing url again
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    // Code to load the playing for continuous loop
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous, so the total duration and the first seek bar update
            // only happen in onPrepared.
            mediaPlayer_offline.prepareAsync();


        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e) {
            // The mp3 file may not be downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //End Section, it will prepare the Offline Media Player


    //Start Section, it will prepare the Online Media Player
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams directly from the download link, so playback needs network access.
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback begins here once the stream is ready, not when prepareAsync is
                    // called.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            // Listeners which matters for MediaPlayer slider.
            // When user start streaming remote Url
            // The buffering percent is 0 to 100, which matches the seek bar's max, so it is used
            // as secondary progress unchanged.
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    /** Method which updates the SeekBar secondary progress by current song loading from URL position*/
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

                    // Reset the MediaPlayer for playing URL again
                    mp.reset();

                    // Code to load the playing for continuous loop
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

    //End Section, it will prepare the Online Media Player

    //Start Section, it will Update the Play SeekBar for the Online player
    private final Handler handler_offline = new Handler();
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast is needed because plain int division of position by duration would
            // give 0 until the very end. For example, 61,000 of 244,000 ms gives 0.25, which
            // becomes progress 25.
            int progress = (int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100);
            playerSeekBar.setProgress(progress);
            // This only reposts itself while playing, so the once-a-second loop stops on its own
            // after a pause or at the end of the track.
            handler.postDelayed(updater, 1000);
        }
    }
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    //End Section, it will Update the Play SeekBar for the Online player


    //Start Section, it will Update the Play SeekBar for the Offline player
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage as the online bar. For example, 30,000 of 120,000 ms gives progress
            // 25.
            int progress = (int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100);
            PlayerSeekBar_offline.setProgress(progress);
            // Uses its own handler, so removing the offline callbacks never cancels the online
            // ticks, and vice versa.
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    //End Section, it will Update the Play SeekBar for the Offline player

    //Start Section, it will format media player times as [h:]m:ss

    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString = "";

        // Each unit is the remainder of the larger unit. For example, 3,725,000 ms gives 1 h, 2
        // min and 5 s, shown as "1:2:05". Only the seconds are padded to two digits.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (60 * 60 * 1000)) / (60 * 1000);
        int seconds = (int) ((milliSeconds % (60 * 60 * 1000)) % (60 * 1000) / 1000);

        // The hours part is left out below one hour, so 245,000 ms shows as "4:05".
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

    //End Section, it will format media player times



    //Start Section Download mp3 button
    public void startDownload(String url) {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file is already on storage, no request is queued and the local copy is played
        // instead.
        if (offline_URL.exists()) {
            // Already downloaded: play the local file instead
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // The download may use either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The destination is Documents plus the same name as offline_URL, so the finished file
            // is the one the offline player opens.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadmanager.enqueue(request);


            // The completion receiver is registered only when a download is actually queued, not
            // when the file already exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    //End start Section Download mp3 button




    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs for the download-complete broadcast. It shows the offline controls and rebuilds the
        // offline player now that the file should exist at offline_URL.
        @Override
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
            // The player has to be rebuilt here, because the one made in onCreate failed to load a
            // file that was not there yet.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        Intent previous = new Intent(this, sound_poly_9_part_3_english_activity.class);
        // The online player may never have been created if Listen Online was not pressed, hence
        // the null check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // Returns by starting the track list screen explicitly instead of calling the default back
        // handling.
        previous.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(previous);
        finish();
    }


    //Start Section Permission start Download
    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    //End Section Permission start Download Button
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as happens when the request is cancelled, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    // Starts the download directly after the grant. The click handler's button
                    // hiding and Toast are not repeated here.
                    startDownload(ViewURL);
                }else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }



    //Start Facebook Ads section
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        // Create a new AdView instance with a banner placement ID
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the FrameLayout in your layout and add the AdView to it
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Start loading ads after the AdView is fully added to the layout
        adView.loadAd();

    }
    //End Facebook Ads section


    //Start Facebook Ads section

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

    //End Facebook Ads section


    //Start  The Pause activity for the Ads and Screen
    @Override
    protected void onPause() {
        super.onPause();
        // Either player may still be null or unprepared here. Both are paused whenever the screen
        // leaves the foreground.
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
    //End  The Pause activity for the Ads and Screen


    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // Release MediaPlayer resources
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        //Start Facebook Ads section
        // Destroy the AdView to prevent leaks
        if (adView != null) {
            adView.destroy();
        }
        //End Facebook Ads section
    }
}
