package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

public class sound_files_poly_6_part_2_english_activity_track_55 extends AppCompatActivity {
    FrameLayout ad_view_container;
    private AdView adView;

    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    public SeekBar seekBar, seekBar_offline;
    public long CurrentDuration_offline, currentDuration;
    public int PlayPosition_offline_int, playPosition;
    private TextView file_name, textCurrentTime,
            textTotalDuration, textCurrentTime_offline,
            textTotalDuration_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    //URL to get MP3 file for URL feed methods
        String ViewURL = "https://drive.google.com/uc?export=download&id=1XOr9ulDmsAPvD6Y7Aup_E-yIlJA42KHR";

    //Name of the MP3 sound file
        File file = new File("poly 6  English track 55.mp3");

    //The URL of the directory in which the mp3 to be saved
        File offline_URL = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);

    //Description that appears in the download manager for the current MP3 file
        String description = "";

    //Progressbar that appears while the selected mp3 sound file is being downloaded to allow the user to wait until the download is completed
        private ProgressBar progressBar;

    /**
     * Initialize MediaPlayer for MP3 file
     */

    private MediaPlayer mediaPlayer_online;
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sound_files_main_screen_activity);

        //Initialize Design components
            file_name = findViewById(R.id.file_name_online_offline_screen);

            listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
            download_mp3_btn = findViewById(R.id.download_mp3_btn);
            listen_online = findViewById(R.id.listen_online);
            open_mp3_storage = findViewById(R.id.open_mp3_storage);
            //Button to control the online audio player
                imagePlayPause = findViewById(R.id.imagePlayPause);
            //Button to control the offline audio player
                imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
            //The text view which will distinguish the current time over online audio player seekbar
                textCurrentTime = findViewById(R.id.textCurrentTime);
            //The text views which will distinguish the current time over offline audio player seekbar
                textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
            //The text views which will distinguish the total time duration over online audio player seekbar
                textTotalDuration = findViewById(R.id.textTotalDuration);
            //The text views which will distinguish the total time duration over offline audio player seekbar
                textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
            //Online audio player seekbar
                playerSeekBar = findViewById(R.id.playerSeekBar);
            //Offline audio player seekbar
                PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
            //Hide the status bar of the phone
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            //Hide the action bar (the bar in which we see the current activity name)
                ActionBar actionBar = getActionBar();
                // getActionBar may return null, hence the check.
                if (actionBar != null) actionBar.hide(); //Hide the action bar (the bar in which we see the current activity name)
                progressBar = findViewById(R.id.progressbar);
                // Players, timers, seekbars and the play-downloaded button start hidden; the
                // listen and download handlers reveal the set each of them needs.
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


        //Functions to be performed when clicking the button that control the online audio player
            imagePlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // mediaPlayer_online is only created by the listen-online button, and this
                    // control stays GONE until that button shows it, so the player exists whenever
                    // this runs.
                    if (mediaPlayer_online.isPlaying()) {
                        // The pending tick is removed before pausing so the current-time text does
                        // not update once more after the pause.
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                        // While online playback is paused the download and storage buttons come
                        // back; resuming hides them again.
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

        //Functions to be performed when clicking the button that control the offline audio player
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

        //Functions to be performed when touching the online audio player seekbar
            playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    seekBar = (SeekBar) v;
                    // Maps the 0 to 100 progress back to milliseconds. Integer division runs
                    // first, so a 215,350 ms track at 40% gives 2,153 × 40 = 86,120 ms; the
                    // remainder of duration/100 (50 ms here) is lost once per percent, 2,000 ms in
                    // this case.
                    playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                    mediaPlayer_online.seekTo(playPosition);
                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                    // Returning false leaves the event unconsumed, so the SeekBar still moves its
                    // own thumb. This listener runs for every touch event, so dragging seeks again
                    // on each move.
                    return false;
                }
            });

        //Functions to be performed when touching the offline audio player seekbar
            PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    seekBar_offline = (SeekBar) v;
                    // Same percent-to-milliseconds mapping as the online seekbar, taken against
                    // the offline track's duration.
                    PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                    mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                    textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                    return false;
                }
            });

        //Functions to be performed when we want to start downloading the selected mp3 sound file to the device
            download_mp3_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkPermission()) {
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        // startDownload may play an existing file at once; this tick only has an
                        // effect if the offline player is then playing.
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_6_part_2_english_activity_track_55.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    } else {
                        requestPermission();
                    }
                }
            });

        //Functions to be performed when activating online audio player (Online listening to mp3)
            listen_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a new online player. The listen button is hidden below, so
                    // this normally runs once per screen, and playback is started from
                    // onPrepared once the stream is ready.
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

        //Functions to be performed when activating offline audio player (Play current existing mp3)
            listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    offline_mp3_method();
                }
            });

        //Functions to be performed when seeking for MP3 sound files
            open_mp3_storage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // INVISIBLE keeps these buttons' layout space while the storage screen is
                    // open.
                    download_mp3_btn.setVisibility(View.INVISIBLE);
                    listen_online.setVisibility(View.INVISIBLE);
                    open_mp3_storage.setVisibility(View.INVISIBLE);
                    listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_55.this, Sd__card_mp3__Activity.class);
                    startActivity(intent);

                }
            });

        // Both bars work in percent, 0 to 100, which the seek and progress arithmetic above
        // assumes.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // file was built from a bare name, so its string form is just that name, both spaces
        // included. The same string is the downloaded file's name, so renaming it leaves files
        // already saved under the old name unseen by this screen.
        String fileName_string = String.valueOf(file);

        file_name.setText(fileName_string);

        // Prepared up front so an already downloaded file can be played at once from the
        // listen-downloaded button.
        Offline_prepareMediaPlayer();

        //Facebook ads settings
            ads();
    }

    //Method that start offline audio player (Play current existing mp3)
        private void offline_mp3_method() {
    //Hide the progress bar
            progressBar.setVisibility(View.INVISIBLE);
    //Functions to be performed when activating offline audio player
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

    //Method that  handle offline audio player
        private void Offline_prepareMediaPlayer() {
            // The new player is assigned before the try, so mediaPlayer_offline is never null
            // after onCreate, even when the source fails; onDestroy releases it without a null
            // check. If the file has not been downloaded yet, the IOException from setDataSource
            // hides the listen-to-downloaded button and this player stays unprepared until the
            // completion receiver builds a fresh one.
            if (mediaPlayer_offline != null) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.release();
            }
            mediaPlayer_offline = new MediaPlayer();
            try {
                mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // This path must match where startDownload saves the file (the public Documents
                // directory plus the name in file). Otherwise exists() and playback look somewhere
                // other than where the download wrote.
                mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
                mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // getDuration is read here because it only holds the track length once
                        // preparation has finished; prepareAsync below returns at once.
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
                    public void onCompletion(MediaPlayer mp) {
                        PlayerSeekBar_offline.setProgress(0);
                        imagePlayPause_offline.setImageResource(R.drawable.play);
                        textCurrentTime_offline.setText(R.string.zero);
                        textTotalDuration_offline.setText(R.string.zero);
                        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                        mp.reset();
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
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }

        }

    //Method that  handle online audio player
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
                        // Playback starts here once the stream is prepared, if listen_online
                        // asked for it.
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
                    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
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

    //Method that updates our online audio player seekbar
        private void updateSeekBar() {
            if (mediaPlayer_online.isPlaying()) {
                // The float cast keeps the ratio from truncating to 0 in integer division. At
                // 86,120 of 215,350 ms the ratio is about 0.3999, so the bar shows 39, not 40.
                playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
                // Posts updater, which calls back into this method, so the one-second tick keeps
                // itself going only while the player reports playing; once it is paused or
                // finished, no further tick is posted.
                handler.postDelayed(updater, 1000);
            }
        }

    //Method that updates our offline audio player seekbar
        private void updateSeekBar_offline() {
            if (mediaPlayer_offline.isPlaying()) {
                PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
                handler_offline.postDelayed(updater_offline, 1000);
            }
        }

    //Method that converts a time in milliseconds to the timer text shown by the audio players (total and current time)
        private String milliSecondToTimer(long milliSeconds) {
            String timerString = "";
            String secondsString;

            // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, printed as "1:2:05";
            // 125,000 ms prints "2:05". Only seconds get a leading zero, and the hour part is left
            // out when it is zero.
            int hours = (int) (milliSeconds / (1000 * 60 * 60));
            // The cast applies to the remainder after whole hours, which is below 3,600,000 and
            // always fits in an int.
            int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
            int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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

    //Update the current time and progress of the online audio player
        private final Runnable updater = new Runnable() {
            @Override
            public void run() {
                updateSeekBar();
                // updateSeekBar has already posted the next tick, so this text update runs once in
                // every one-second cycle while playing.
                currentDuration = mediaPlayer_online.getCurrentPosition();
                textCurrentTime.setText(milliSecondToTimer(currentDuration));
            }
        };

    //Update the current time and progress of the offline audio player
        private final Runnable updater_offline = new Runnable() {
            @Override
            public void run() {

                updateSeekBar_offline();
                CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
                textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
            }
        };

    //Method that plays the existing mp3 or starts downloading it from the given URL with the download manager
        public void startDownload(String ViewURL) {
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(ViewURL);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The system notification stays visible during the download and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    //-----------before start download---------
            if (offline_URL.exists()) {
                Toast.makeText(sound_files_poly_6_part_2_english_activity_track_55.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
                offline_mp3_method();
            } else {


                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(sound_files_poly_6_part_2_english_activity_track_55.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));
                // Either Wi-Fi or mobile data may carry the download.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
    //-----------------------Start Download--------------------------------------------
                    downloadId = downloadManager.enqueue(request);
                // The completion receiver is registered only after a download is enqueued, only on
                // KitKat or later, and again each time a download starts here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                    registerReceiver(onComplete, intentFilter);
                }
            }
        }

        private long downloadId = -1;

    //--------------------------receiver notified when the current download is completed----------------------------
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }

                Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();

                download_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                // Does nothing unless the old offline player is playing.
                updateSeekBar_offline();
                // Builds a fresh offline player now that the file exists, replacing the one made
                // in onCreate before the download.
                Offline_prepareMediaPlayer();

            }
        };

    //Method that tracks the current back button
        @Override
        public void onBackPressed() {
    //***********Retrun to the previouse activity*****
            Intent intent = new Intent(this, sound_poly_6_part_2_english_activity.class);
            // Only online playback is paused directly. onPause then pauses both players as this
            // screen leaves the foreground.
            if (mediaPlayer_online != null) {
                if (mediaPlayer_online.isPlaying()) {
                    mediaPlayer_online.pause();
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    //Method that is being activated with the permissions procedure
        private boolean checkPermission() {
            return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }

    //Method that is being activated with the permissions procedure
        private void requestPermission() {
            ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }

    //Request code of the storage permission request
        private static final int PERMISSION_REQUEST_CODE = 1;

    //Method that handle with the permissions procedure
        @Override
        public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
            switch (requestCode) {
                case (PERMISSION_REQUEST_CODE): {
                    // grantResults is empty when the request is interrupted, hence the length
                    // check before reading the first entry. A grant starts the download directly,
                    // without the button hiding done by the download button's listener.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startDownload(ViewURL);
                    } else {
                        Toast.makeText(sound_files_poly_6_part_2_english_activity_track_55.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    //Facebook ads settings
        private void ads() {
            // The Audience Network SDK is initialized before the banner is created and loaded.
            AudienceNetworkAds.initialize(sound_files_poly_6_part_2_english_activity_track_55.this);
            ad_view_container = findViewById(R.id.ad_view_container);

            // Create a new banner ad view and add it to the ad container.
            adView = new AdView(sound_files_poly_6_part_2_english_activity_track_55.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
            FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
                listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
                if (offline_URL.exists()) {
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                }
            }
            if (adView != null)
                adView.loadAd();
        }

        @Override
        protected void onResume() {
            super.onResume();
            if (adView != null)
                adView.loadAd();
        }

        @Override
        protected void onPause() {
            super.onPause();
            // Both players are paused whenever they exist; mediaPlayer_online stays null until
            // listen-online is first tapped.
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

        @Override
        protected void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(updater);
            handler_offline.removeCallbacks(updater_offline);
            if (mediaPlayer_online != null)
                mediaPlayer_online.release();
            // No null check: Offline_prepareMediaPlayer always assigns this player during
            // onCreate.
            mediaPlayer_offline.release();
            if (adView != null)
                adView.destroy();
        }


    }
