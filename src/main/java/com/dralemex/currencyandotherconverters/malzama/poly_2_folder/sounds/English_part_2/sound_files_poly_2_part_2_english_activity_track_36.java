package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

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
 * This is the player screen for a single track. It can stream the track, or download it to
 * Documents and play it locally. Each mode has its own MediaPlayer, seekbar, labels and
 * Handler/Runnable pair for UI refresh.
 */
public class sound_files_poly_2_part_2_english_activity_track_36 extends AppCompatActivity {

    /**
     * The same address is used both for streaming in Online_prepareMediaPlayer and as the
     * DownloadManager source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID";
    private static final int PERMISSION_REQUEST_CODE = 1;
    private MediaPlayer mediaPlayer_online;
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private TextView file_name;
    public long currentDuration;
    public long CurrentDuration_offline;
    Button download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage, listen_online;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public int playPosition;
    public int PlayPosition_offline_int;

    private AdView adView;
    FrameLayout ad_view_container;

    //file name and path only
    File file = new File("poly 2  English track 36.mp3");

    /**
     * This path must match the download destination in startDownload (the public Documents
     * directory plus the same file name). Otherwise the exists() check and the offline player look
     * at a different file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    private ProgressBar progressBar;

    // Handler to update UI timer, progress bar etc.,
    private final Handler handler = new Handler();

    private final Handler handler_offline = new Handler();

    //Updater for online mp3 playing
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            // Handlers created without a Looper bind to the thread that builds the activity, the
            // main thread, so these runnables may update views.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    //Updater for downloaded(offline) mp3 playing
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //Now view by its id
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

        //hide status bar and action bar of application
        View decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar. getActionBar may return null with AppCompat
        // themes, hence the check.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions); //here hiding status bar on top
        ActionBar actionBar = getActionBar(); //Hide the action bar
        if (actionBar != null) {
            actionBar.hide();
        }

        //hide progress bar
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        //make player controls invisible
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //OnClickListener for play/pause image button for online mp3
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /** ImageButton onClick event handler. Method which start/pause mediaplayer playing */
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending runnable stops the one-second refresh loop before
                    // pausing.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);//change button image to play button
                    // The download and storage buttons are shown only while online playback is
                    // paused.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);//change button image to pause button
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // This restarts the refresh loop that was stopped on pause.
                    updateSeekBar();
                }
            }
        });

        //OnClickListener for play/pause image button for offline(downloaded) mp3
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);//change button image to play button
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);//change button image to pause button
                    updateSeekBar_offline();
                }
            }
        });

        //OnTouchListener for online mp3
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                /** Seek bar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position */
                seekBar = (SeekBar) view;
                // Integer division comes first, so each of the 100 seekbar steps is worth
                // duration/100 ms. For example, 245000 ms gives 2450 per step, and progress 40
                // seeks to 98000 ms. Any remainder below 100 ms is dropped, so progress 100 can
                // land a little short of the end.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        //OnTouchListener for offline mp3
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                /** Seek bar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position */
                seekBar_offline = (SeekBar) view;
                // Same step mapping as the online seekbar. The offline seekbar max is also 100, so
                // progress 0..100 maps to 0..duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //code to download mp3
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without storage permission, the request dialog is shown instead. On grant,
                // onRequestPermissionsResult starts the download.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_36.this, R.string.please_waite, Toast.LENGTH_LONG).show();


                } else {  //request for the permission
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new online MediaPlayer that streams from ViewURL.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);//change button image to play button
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);//change button image to pause button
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
            public void onClick(View view) {
                // These buttons are hidden while the storage screen is opened on top of this one.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_36.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        //Set max for online seekbar
        playerSeekBar.setMax(100); // Set maximum progress to 100 for seekbar

        //Set max for offline seekbar
        PlayerSeekBar_offline.setMax(100); // Set maximum progress to 100 for seekbar

        //setting text to the text view
        String s = String.valueOf(file);
        file_name.setText(s);

        // If the file isn't on storage yet, setDataSource throws IOException. That is caught and
        // dropped, leaving this player unprepared until onComplete calls this method again.
        Offline_prepareMediaPlayer();

        ads();

    }

    //Code for the offline(downloaded) mp3 files
    private void offline_mp3_method() {
        // Local playback needs no download indicator.
        progressBar.setVisibility(View.INVISIBLE); //set progressbar invisible
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);//change button image to play button

            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);//change button image to pause button

            updateSeekBar_offline();
        }


        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // INVISIBLE keeps the online controls' layout space, while the offline controls take their
        // place visually.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //Method for the offline(downloaded) mp3 file to play
    private void Offline_prepareMediaPlayer() {
        // Mediaplayer
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();


        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The player reads from the absolute path built in offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Displaying Total Duration time
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    /** Method which updates the SeekBar secondary progress by current song loading position */
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //OnComplete on offline mp3 playing
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    /** Method which will be called when song is completed*/
                    PlayerSeekBar_offline.setProgress(0);// Set song Progress when playing completed
                    imagePlayPause_offline.setImageResource(R.drawable.play);//change button image to play button
                    textCurrentTime_offline.setText(R.string.zero); //reset current time text to zero
                    textTotalDuration_offline.setText(R.string.zero); //reset total time duration text to zero

                    // This lets the user restart the downloaded track after it ends.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // After completion the player is reset and a new offline player is prepared for
                    // the same file, so the track can be played again.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE); //set progressbar invisible
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync(); // prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //Code to play/pause online mp3
    private void Online_prepareMediaPlayer() {
        // Mediaplayer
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // Displaying Total Duration time
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    /** Method which updates the SeekBar secondary progress by current song loading from URL position */
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //Reset UI and prepare again when the online mp3 is completed
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    /** Method which will be called when song is completed*/
                    playerSeekBar.setProgress(0);// Set song Progress when playing completed
                    imagePlayPause.setImageResource(R.drawable.play);//change button image to play button
                    textCurrentTime.setText(R.string.zero); //reset current time text to zero
                    textTotalDuration.setText(R.string.zero); //reset total time duration text to zero

                    // The finished player is reset, then a new one is built, and it starts playing
                    // as soon as it is prepared.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Preparing a network source can take a while. onPrepared fills in the duration and
            // starts the seekbar loop.
            mediaPlayer_online.prepareAsync(); // prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /** Method to update SeekBar primary progress by current song playing position*/
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The cast to float keeps the ratio from collapsing to 0 in integer division. For
            // example, 98000 / 245000 = 0.4, which becomes progress 40 out of the max of 100.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // This, together with updater calling back into updateSeekBar, forms a once-per-second
            // loop. It stops by itself because nothing is posted once the player is no longer
            // playing.
            handler.postDelayed(updater, 1000); // Set Runnable to run in 1 second
        }
    }

    //Update SeekBar_offline method
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            // Same self-rescheduling loop as the online player, driven by updater_offline.
            handler_offline.postDelayed(updater_offline, 1000); // Set Runnable to run in 1 second
        }
    }

    /**
     * Function to convert milliseconds time to Timer Format
     * Hours + ":" + Minutes + ":" + Seconds
     */
    private String milliSecondToTimer(long milliSeconds) {  // Method to display total time duration in hours, minutes and seconds
        String timerString = "";

        // For example, 3725000 ms gives hours 1, minutes 2 and seconds 5, so the result is
        // "1:2:05". Minutes are never zero-padded, and hours appear only when above 0, so 65000 ms
        // gives "1:05".
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The cast applies to the remainder first, then integer division by 60000 yields whole
        // minutes in 0..59.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        //Adding hours if any
        if (hours > 0) {
            timerString = hours + ":";
        }

        //Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            timerString = timerString + minutes + ":" + "0" + seconds;
        } else {
            timerString = timerString + minutes + ":" + seconds;
        }
        return timerString;
    }

    public void startDownload(String url) {
        //start downloading

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file skips the download entirely and goes straight to local playback.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE); //this means we can download file from wifi and from mobile data network

            //set filename name
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));//set the download file name
            // The completion receiver is registered only when a download is actually enqueued.
            // onComplete then re-prepares the offline player for the new file.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private long downloadId = -1;

    //Broadcast listener when the download will be completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            //Download Completed
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE); //set progressbar invisible
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // A fresh offline player is built here because the one from onCreate was set up before
            // the file existed.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        Intent intent;
        // Back starts the list screen as a new activity. The online player is paused first, so
        // streaming doesn't continue in the background.
        intent = new Intent(this, sound_poly_2_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying() ) {
                mediaPlayer_online.pause();
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the permission request is interrupted, so length is
            // checked before indexing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //facebook banner show code
    private void ads() {
        // The ad SDK is initialised before the first banner is built and loaded.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }


    //reload the facebook banner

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
        // The banner is requested again whenever the screen returns to the foreground.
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

    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Both players are paused whenever the screen leaves the foreground.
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
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // This is always non-null here, because onCreate always assigns it through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
