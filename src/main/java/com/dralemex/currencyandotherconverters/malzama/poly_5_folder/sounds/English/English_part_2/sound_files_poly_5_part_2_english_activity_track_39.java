package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_2;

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

public class sound_files_poly_5_part_2_english_activity_track_39 extends AppCompatActivity {

    private MediaPlayer mediaPlayer_online;
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private TextView file_name;
    private ProgressBar progressBar;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * The online player streams this address and startDownload fetches it.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1FPtafOAKJtfTTfxiJtRLRuI_KbAe2euk";
    private ImageView imagePlayPause;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * This is a relative path holding only the name. Its toString is the bare name, which is used
     * as the title and as the download's file name.
     */
    File file = new File("poly 5 English track 39.mp3");
    /**
     * This must stay the same place startDownload writes to: the external Documents directory plus
     * the same file name.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    public long currentDuration;
    public long CurrentDuration_offline;
    String description = "";
    public int playPosition;
    public int PlayPosition_offline_int;
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    FrameLayout ad_view_container;
    private AdView adView;

    public sound_files_poly_5_part_2_english_activity_track_39() {
    }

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
        imagePlayPause_offline =  findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline =  findViewById(R.id.PlayerSeekBar_offline);
        // Hides the status bar. The flag is set on the decor view, so it applies to the whole
        // window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the theme has no framework action bar, so hide() is only
        // called when one exists.
        if (actionBar != null) {
            actionBar.hide();
        }

        //for ProgressBar
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);


        // Both players' controls start hidden and appear only once a source is chosen. The
        // local-play button shows after a download or at the end of offline playback.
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
            public void onClick(View v) {
                // imagePlayPause only becomes visible after listen_online has built
                // mediaPlayer_online, so the player exists by the time this button can be clicked.
                if (mediaPlayer_online.isPlaying()) {
                    // The pending tick is removed before pausing, so at most one updater chain
                    // runs. Starting again calls updateSeekBar to begin a new chain.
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
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {
                    // Removing the pending tick keeps a single offline updater chain; the next
                    // start begins a new one.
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
                // The bar's max is 100, so progress is a percent; dividing duration by 100 first
                // keeps the math in int. For example, 245,678 ms gives 2456 per step, so 50 seeks
                // to 122,800 ms and 100 to 245,600 ms, dropping the remainder.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar handle the touch too, so its thumb still moves.
                // This runs on every touch event, including each move while dragging.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds step as the online bar: (duration / 100) *
                // progress, truncated to int.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WRITE_EXTERNAL_STORAGE must be granted before writing into the public Documents
                // directory. Without it the permission is requested, and the download starts from
                // onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    // Only this branch hides the buttons and shows the wait toast. The path after
                    // the grant calls startDownload alone.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This has an effect only if the offline player is already playing; otherwise
                    // it returns without queueing a tick.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_39.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every click builds a new player that is prepared asynchronously; its onPrepared
                // starts playback and fills in the total time.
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                offline_mp3_method();
            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The buttons are hidden before leaving for the storage screen; onPause shows
                // open_mp3_storage again when the screen is left.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_5_part_2_english_activity_track_39.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // A max of 100 turns both bars into percent scales; the seek math in the touch listeners
        // and the progress math in updateSeekBar rely on it.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // Shows the bare file name, because file was built from a name with no directory.
        String file_name_txt = String.valueOf(file);
        file_name.setText(file_name_txt);

        // Prepare the player for the downloaded file
        Offline_prepareMediaPlayer();


        ads();


    }

    private void offline_mp3_method() {

        // INVISIBLE hides the bar but keeps its layout space, unlike GONE.
        progressBar.setVisibility(View.INVISIBLE);

        // Toggles play/pause. The touched controls are shown afterwards whichever branch runs.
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

        // The online controls are made INVISIBLE rather than GONE, so their space in the layout is
        // kept.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    private void Offline_prepareMediaPlayer() {
        // Create a new MediaPlayer instance
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            // Set the audio stream type
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Set the data source to the offline URL
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Set a prepared listener to handle actions after the media is ready
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Set the total duration of the media to the TextView
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    // Update the SeekBar for progress
                    updateSeekBar_offline();
                }
            });

            // Buffering percent goes to the bar's secondary progress, on the same 0–100 scale as its
            // max.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i); // Update the SeekBar's secondary progress
                }
            });
            // Set a listener to handle the completion of offline playback
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play); // Reset the play-pause button image
                    textCurrentTime_offline.setText(R.string.zero); // Reset the offline current time TextView
                    textTotalDuration_offline.setText(R.string.zero); // Reset the offline total duration TextView
                    // The local-play button is shown again so the track can be replayed after it ends.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset(); // Reset the MediaPlayer
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer(); // Prepare the MediaPlayer for further playback
                }
            });
            // Prepare the media player asynchronously
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            // Handle the case when the data source is not valid
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // Handle the case when the MediaPlayer is in an invalid state
            e.printStackTrace();
        } catch (IOException e) {
            // Setting up the data source failed
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    private void Online_prepareMediaPlayer() {
        // Create a new MediaPlayer instance
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            // Set the audio stream type
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Set the data source to the URL
            mediaPlayer_online.setDataSource(ViewURL);
            // Set a prepared listener to handle actions after the media is ready
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Unlike the offline player, this one starts playing as soon as it is prepared.
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Start the media playback

                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // Set the total duration of the media to the TextView
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    // Update the SeekBar for progress
                    updateSeekBar();
                }
            });

            // Set a listener to update the SeekBar based on buffering progress
            // Buffering percent goes to the online bar's secondary progress.
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i); // Update the SeekBar's secondary progress
                }
            });
            // Set a listener to handle the completion of online playback
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play); // Reset the play-pause button image
                    textCurrentTime.setText(R.string.zero); // Reset the current time TextView
                    textTotalDuration.setText(R.string.zero); // Reset the total duration TextView
                    mp.reset(); // Reset the MediaPlayer
                    Online_prepareMediaPlayer(); // Prepare the MediaPlayer for further playback
                }
            });
            // Prepare the media player asynchronously
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            // Handle the case when the data source is not valid
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // Handle the case when the MediaPlayer is in an invalid state
            e.printStackTrace();
        } catch (IOException e) {
            // Setting up the data source failed; ignored
        }
    }

    private void updateSeekBar() {
        // Check if the MediaPlayer is playing
        if (mediaPlayer_online.isPlaying()) {
            // Calculate the progress as a percentage of the total duration
            int progress = (int) ((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() * 100);
            // Update the SeekBar progress
            playerSeekBar.setProgress(progress);
            // Post a delayed update to continue updating the SeekBar
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        // Check if the MediaPlayer is playing
        if (mediaPlayer_offline.isPlaying()) {
            // Calculate the progress as a percentage of the total duration
            int progress = (int) ((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100);
            // Update the SeekBar progress
            PlayerSeekBar_offline.setProgress(progress);
            // Post a delayed update to continue updating the SeekBar
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * The tick first reschedules itself through updateSeekBar, then shows the current position.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition(); // Get the current position of the MediaPlayer
            // Update the current time TextView with the formatted current position
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    /**
     * The offline tick reschedules itself through updateSeekBar_offline, then shows the position.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition(); // Get the current position of the MediaPlayer
            // Update the current time TextView with the formatted current position
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private String milliSecondToTimer(long milliSeconds) {
        // Splits milliseconds into h/m/s. Hours appear only when non-zero and minutes are not
        // zero-padded. For example, 3,725,000 ms gives "1:2:05" and 65,000 ms gives "1:05".
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        milliSeconds %= (1000 * 60 * 60);
        int minutes = (int) (milliSeconds / (1000 * 60));
        milliSeconds %= (1000 * 60);
        int seconds = (int) (milliSeconds / 1000);
        String secondString;

        String timer = "";
        if (hours > 0) {
            timer += hours + ":";
        }


        timer += minutes + ":";
        // Seconds are always two digits, so 5 becomes "05".
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timer += secondString;
        return timer;
    }

    public void startDownload(String ViewURL) {
        // Get the system's DownloadManager service
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Parse the URL to be downloaded
        Uri uri = Uri.parse(ViewURL);
        // Create a DownloadManager.Request object with the parsed URI
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Set notification visibility for the download progress
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file skips the download and goes straight to offline playback. The request
        // built above is then left unused.
        if (offline_URL.exists()) {
            // Show a message if the file already exists
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            // Set the visibility of the progress bar
            progressBar.setVisibility(View.VISIBLE);
            // Show a toast indicating that the file is being downloaded
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            // Set the description of the download
            request.setDescription( getString(R.string.description));
            // Allow the download over mobile data or Wi-Fi
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Set the destination path for the downloaded file
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Enqueue the download
            downloadId = manager.enqueue(request);
            // Register a receiver to listen for the completion of the download
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver runs on any ACTION_DOWNLOAD_COMPLETE broadcast. onComplete returns
                // unless the download id is the one returned by enqueue.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    private long downloadId = -1;

    /**
     * Runs once a download finishes. It shows the local-play button and prepares the offline
     * player again, because the file now exists at offline_URL.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Show a toast indicating that the download has finished
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            // Update button visibility after the download finishes
            download_mp3_btn.setVisibility(View.INVISIBLE);
            // Hide the progress bar
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Make the listen_current_downloaded_mp3 button visible
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Update the SeekBar for offline playback
            updateSeekBar_offline();
            // Prepare the MediaPlayer for offline playback
            Offline_prepareMediaPlayer();
        }

    };

    /**
     * Only the online player is paused.
     */
    @Override
    public void onBackPressed() {
        // Create an Intent to navigate to the sound_poly_5_part_2_english_activity activity
        Intent intent = new Intent(this, sound_poly_5_part_2_english_activity.class);

        // Check if the MediaPlayer instance is not null and is currently playing
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            // Pause the MediaPlayer if it is currently playing
            mediaPlayer_online.pause();
        }

        // Start the sound_poly_5_part_2_english_activity activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    private boolean checkPermission() {
        // Check if the app has permission to write to external storage

        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Check if the permission result is granted

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Request permission to write to external storage

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted, so its length is checked
        // before index 0 is read.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Check if the permission was granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted, you can start the download
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void ads() {


        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);


        // The banner is added to ad_view_container. Its placement id comes from the
        // facebook_banner string resource.
        ad_view_container = findViewById(R.id.ad_view_container);
        // Create a banner ad view with a height of 50
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
        // Load the ad
        adView.loadAd();



    }

    /**
     * After a restart Android also calls onResume, so loadAd runs twice on that path.
     */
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
        // Reload the ad when the activity is restarted to keep it up to date
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload the ad when the activity is resumed to keep it up to date
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This is null until listen_online has been clicked.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause(); // Pause the MediaPlayer
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        // Always non-null after onCreate; the check only guards the call.
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            } // Pause the MediaPlayer
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player exists only after listen_online has been clicked, hence the null
        // check.
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release(); // Release the resources held by the MediaPlayer
        }
        // No null check is needed because onCreate always assigns mediaPlayer_offline through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release(); // Release the resources held by the MediaPlayer

        // Check if adView is not null and destroy it to free up resources
        if (adView != null) {
            adView.destroy();
        }
    }


}
