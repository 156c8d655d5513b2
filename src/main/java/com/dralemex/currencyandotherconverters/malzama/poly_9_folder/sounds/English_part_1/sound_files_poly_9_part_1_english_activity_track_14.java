package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1;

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

public class sound_files_poly_9_part_1_english_activity_track_14  extends AppCompatActivity {

    public int playPosition;

    public SeekBar seekBar;

    public int PlayPosition_offline_int;

    public SeekBar seekBar_offline;

    public long currentDuration;

    public long CurrentDuration_offline;

    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;

    private TextView textCurrentTime,textTotalDuration,file_name,textCurrentTime_offline,textTotalDuration_offline;

    private ImageView imagePlayPause,imagePlayPause_offline;

    private ProgressBar progressBar;

    private SeekBar playerSeekBar,PlayerSeekBar_offline;

    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    private boolean start_online_when_prepared;

    private static final int PERMISSION_REQUEST_CODE = 1;

    FrameLayout ad_view_container;


    String ViewURL = "https://drive.google.com/uc?export=download&id=1sF3BHD-DZdOgrYEYn6GdOojsmSFjW7uS";

    /**
     * The path is relative, so using it in a string yields just this name. That name is the saved
     * file name and also the label shown on screen.
     */
    File file = new File("poly 9  English track 14.mp3"); // File name to be saved in the Documents folder

    /**
     * This path must match the destination given to setDestinationInExternalPublicDir, which is
     * the public Documents directory plus the same name. Otherwise the offline player would not
     * find the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description  = "";

    private final Handler handler = new Handler();

    private final Handler handler_offline = new Handler();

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
        textTotalDuration_offline =findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Player controls and the downloaded-file button stay hidden until a source is chosen or a
        // download completes.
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

        //Assigning the click event to the imagePlayPause Button

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    // Callbacks are removed before pausing so no pending tick keeps refreshing the
                    // bar. Pausing brings back the download and storage buttons, and playing hides
                    // them again.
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
                    updateSeekBar();
                }
            }
        });
        //Assigning the click event to the imagePlayPause Button

        //Assigning the click event to the imagePlayPause_offline Button

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {
                    // Pending ticks are cleared first so the offline bar stops refreshing while
                    // paused.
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
        //Assigning the click event to the imagePlayPause_offline Button

        //Assigning the 'seekBar_OnTouchListener' to the playerSeekBar SeekBar

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress runs 0 to 100, so the target is one hundredth of the duration times the
                // progress, using integer division. For a 245,678 ms track at progress 50, that is
                // 2456 * 50 = 122,800 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself and move its
                // thumb.
                return false;
            }
        });
        //Assigning the 'seekBar_OnTouchListener' to the playerSeekBar SeekBar

        //Assigning the 'seekBar_OnTouchListener' to the PlayerSeekBar_offline SeekBar

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Uses the same percentage rule as the online bar. For 180,000 ms at progress 25,
                // that is 1800 * 25 = 45,000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //Assigning the 'seekBar_OnTouchListener' to the PlayerSeekBar_offline SeekBar

        //Assigning the click event to the download_mp3_btn Button

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only while WRITE_EXTERNAL_STORAGE is granted. Otherwise the
                // permission is requested, and the download then begins from
                // onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This does nothing unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_14.this,R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        //Assigning the click event to the download_mp3_btn Button

        //Assigning the click event to the listen_online Button

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This builds a new online player each time the button is pressed, then reveals
                // the online controls and hides the source buttons.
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
        //Assigning the click event to the listen_online Button

        //Assigning the click event to the listen_current_downloaded_mp3 Button

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        //Assigning the click event to the listen_current_downloaded_mp3 Button

        //Assigning the click event to the open_mp3_storage Button

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE is used here instead of GONE, so the buttons keep their space in the
                // layout while the storage screen is open.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity_track_14.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //Assigning the click event to the open_mp3_storage Button

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String File_name_null_removed = String.valueOf(file) ;

        file_name.setText(File_name_null_removed);

        // The offline player is prepared at startup so a file downloaded earlier can be played
        // without downloading it again.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles offline playback, then shows the offline controls and hides the online ones and the
     * source buttons.
     */
    private void offline_mp3_method(){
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
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //This method is used for preparing the offline mp3 to play

    private void Offline_prepareMediaPlayer() {
        // Any exception from setting the source or preparing is caught and either logged or,
        // for an IOException, used to hide the listen-to-downloaded button. In that case the
        // player is left unprepared.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            //Set audio stream type
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            //Setting offline_URL as the data source for mediaPlayer_offline
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            //Setting the OnPreparedListener for mediaPlayer_offline
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // On preparation only the total time and bar are filled in. Playback starts only
                // when the user presses play.
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //Setting the textTotalDuration_offline to the total duration of mediaPlayer_offline
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    //Updating the seek bar for mediaPlayer_offline
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    //Set the secondary progress on the seekbar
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
                    mp.reset(); //need to reset this mp object when in completed state
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            //Asynchronously preparing mediaPlayer_offline
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            //catching the Input/output exception
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //This method is used for preparing the offline mp3 to play

    //This method is used for preparing the online mp3 to play

    private void Online_prepareMediaPlayer() {

        // A new player is created on every call, replacing the previous field value.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            //Set audio stream type
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            //Setting ViewURL as the data source for mediaPlayer_online
            mediaPlayer_online.setDataSource(ViewURL);

            //Setting the OnPreparedListener for mediaPlayer_online
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Playback starts here as soon as the stream is prepared, so the player needs no
                // separate start call after buffering.
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //Start the audio playback
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    //Setting the textTotalDuration to the total duration of mediaPlayer_online
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    //Updating the seek bar for mediaPlayer_online
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    //Set the secondary progress on the seekbar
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
                    mp.reset(); //need to reset this mp object when in completed state
                    Online_prepareMediaPlayer();
                }
            });
            //Asynchronously preparing mediaPlayer_online
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            //catching the Input/output exception
        }
    }

    //This method is for updating the seek bar

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Position as a percentage of duration, done in float so the ratio is not cut to 0
            // first. For 61,000 of 244,000 ms this gives 25. A new tick is posted only while
            // playing, so pausing ends the one-second chain.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }

    }
    //This method is for updating the seek bar

    //This method is for updating the seek bar offline

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage rule as the online bar. It reschedules only while the offline player
            // is playing, so after a pause the ticks stop until this method is called again.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    //This method is for updating the seek bar offline

    //This runnable refreshes the offline seek bar and current time
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // This call posts the next run, so this runnable and updateSeekBar_offline form a loop
            // that repeats every second during playback.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
            }
    };
    //This runnable refreshes the offline seek bar and current time

    //This runnable refreshes the online seek bar and current time

    private final Runnable updater = new Runnable() {

        @Override
        public void run() {
            // This call posts the next run, so the online seek bar and time refresh every second
            // until playback stops or the callbacks are removed.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //This runnable refreshes the online seek bar and current time

    //This method is used for formatting the song timing as h:mm:ss

    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        //Converting total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // Minutes are not zero-padded, only seconds are. For example, 3,725,000 ms gives hours 1,
        // minutes 2, seconds 5, shown as "1:2:05", and 185,000 ms is shown as "3:05".
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        //Adding hours if any
        if (hours > 0) {
            // The hours field and its colon appear only when the time reaches a full hour.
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
    //This method is used for formatting the song timing as h:mm:ss


    // This method is used for downloading the mp3 file

    public void startDownload(String ViewURL)
    {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file is played instead of being downloaded again. In that case the
        // completion receiver is never registered.
        if(offline_URL.exists()){
            Toast.makeText(sound_files_poly_9_part_1_english_activity_track_14.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_1_english_activity_track_14.this,R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, "" + file);

            downloadId = manager.enqueue(request);
            // The receiver is registered only when a download is actually enqueued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

    }

    private long downloadId = -1;

    //Receives the broadcast sent when the download has completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // A fresh offline player is prepared here so playback reads the newly written file
            // rather than the one set up in onCreate.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // This replaces the field with a new player and prepares it asynchronously. The
            // previous instance is released first.
            Offline_prepareMediaPlayer();

        }
    };

    // This method is used for downloading the mp3 file

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_files_poly_9_part_1_english_activity.class);

        // Only the online player is paused here. The offline player is paused in onPause.
        if(mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    private boolean checkPermission() {
        return  ContextCompat.checkSelfPermission(sound_files_poly_9_part_1_english_activity_track_14.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_9_part_1_english_activity_track_14.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant, the download starts directly. The button visibility changes made
                    // by the download click handler are not applied on this path.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_14.this,R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
            break;

            default:break;
        }
    }

    private void ads() {
        // Initialize the Audience Network SDK.
        AudienceNetworkAds.initialize(this);

        // Find the Ad Container
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        // Instantiate a AdView class for the banner
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad for the banner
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
        // onRestart we reload the ad

        if(adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume we reload the ad

        if(adView != null){
            adView.loadAd();
        }
    }



    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null) {
           // Both players are paused when the screen leaves the foreground, so audio does not keep
           // playing in the background.
           start_online_when_prepared = false;
           if (mediaPlayer_online.isPlaying()) {
               mediaPlayer_online.pause();
           }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if(mediaPlayer_offline != null) {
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
        // No null check is needed here because onCreate always assigns this field through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
