/*
 * An Android screen for one audio track, offering three routes: stream the mp3 from a fixed URL,
 * download it into the public Documents folder through DownloadManager, or play the downloaded
 * copy from disk. Online and offline playback each have their own MediaPlayer, 0–100 seek bar,
 * time labels, and a Handler/Runnable pair that refreshes them once a second while that player is
 * playing. onCreate wires the buttons and prepares the offline player at once, while the online
 * player is only created when listening online is chosen. A download-complete receiver re-prepares
 * the offline player, and the lifecycle callbacks pause, restore buttons and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_1;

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

public class sound_files_poly_8_part_1_english_activity_track_4 extends AppCompatActivity {

    // Name for online playing
    private TextView textCurrentTime, textTotalDuration;
    private SeekBar playerSeekBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * True from the moment listening online is requested until onPrepared runs, so the play button
     * and onPrepared both know whether the online player may be started yet.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause;
    private ProgressBar progressBar;
    private AdView adView;
    /**
     * Looked up again in ads(); the banner view is added to this container.
     */
    FrameLayout ad_view_container;

    public SeekBar seekBar;
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;

    // Name for offline playing
    private TextView textCurrentTime_offline, textTotalDuration_offline, file_name;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause_offline;


    // Variable number of online and offline modes
    public int PlayPosition_offline_int, playPosition;
    public long currentDuration, CurrentDuration_offline;


    //URL to download and play mp3 file oline and offline
    String ViewURL = "https://drive.google.com/uc?export=download&id=1GQzdAA-qqOXa6Z_AKPyN-fMmFXlzjwd-";
    /**
     * Relative file name only; the same name is the download destination and is shown as the track
     * title.
     */
    File file = new File("poly 8 English track 4.mp3");
    /**
     * Absolute path of the downloaded copy, built from external storage plus "/Documents/" plus
     * the file name, so it points at the file DownloadManager writes under DIRECTORY_DOCUMENTS;
     * its existence decides whether download or offline play happens.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    private static final int PERMISSION_REQUEST_CODE = 1;// Request code to permit storage writing


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The player and the download controls start hidden. Each button then reveals only the
        // controls for the mode it chooses.
        super.onCreate(savedInstanceState);
        //Show the layout in mainScreen layout
        setContentView(R.layout.sound_files_main_screen_activity);

        // Extract necessary tasks from main_screen the layout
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


        //Hide status bar from full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //Hide actionBar
        ActionBar actionBar = getActionBar();
        // The framework action bar can be null under an AppCompat theme, so it is only hidden when
        // present.
        if (actionBar != null) {
            actionBar.hide();
        }

        //Hide unnecessary tasks on requirement
        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download is in progress, from startDownload until the completion
        // receiver hides it again.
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


        //Online song playing stop and start
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap here only happens after listen_online has shown this button, so by then an
                // online player has been created.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still set, the player is still preparing and onPrepared
                    // will start it, so calling start() now would act on an unprepared player;
                    // only the icon and seek-bar loop are updated.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Starts the once-a-second refresh loop; the pause branch removes the pending
                    // updater so two loops never run at once.
                    updateSeekBar();
                }

            }
        });

        // Offline play and pause
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the queued updater first, so no refresh runs against a stopped
                // player.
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

        // SeekBar online song
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0–100 progress to milliseconds, dividing first in integer arithmetic: a
                // 245,000 ms track at progress 40 gives 245000/100 = 2450, times 40 = 98,000 ms.
                // The remainder of the division is dropped.
                playPosition = (mediaPlayer_online.getDuration() / 100 * seekBar.getProgress());
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar also handle the touch, so its thumb still moves
                // and this listener fires for every touch event.
                return false;
            }
        });

        //Seekbar offline song
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the local
                // file's player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress());
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


        //Download mp3 here
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloading needs WRITE_EXTERNAL_STORAGE. Without it the system dialog is shown,
                // and onRequestPermissionsResult retries the download once it is granted.
                if (checkPermission()) {


                    // Code for downloading file
                    startDownload(ViewURL);

                    // All route buttons are hidden while the download runs; the completion
                    // receiver shows the storage and listen-downloaded buttons again.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Call offline method to show the offline layout seekbar
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_1_english_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }

            }
        });

        //Listen online here
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh player is built on every tap, releasing any earlier one, and prepares
                // asynchronously. The flag is set on the next line before onPrepared can run,
                // because prepare callbacks are delivered on this main thread after the click
                // returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A newly created player is never playing, so this always reaches the else branch.
                // There updateSeekBar finds nothing playing, and the real refresh loop begins from
                // onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Activate

                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                //Hide download and listen button
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });

        //Listen the current downloaded file
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles offline play and pause and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });

        //Open the screen listing the stored mp3 files
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the buttons
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // Intent to open new activity
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity_track_4.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        //Seekbar Length
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        // Get the audio file name to the TextView

        CharSequence music_name = String.valueOf(file);
        file_name.setText(music_name);


        // Show offline mediaplayer
        Offline_prepareMediaPlayer();


        // Display facebook ads
        ads();
    }

    // Implement the offline method
    private void offline_mp3_method() {
        // Shared by the listen-downloaded button and by startDownload when the file already
        // exists. Both paths end in the same offline layout.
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

        // offline layout active
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // Hide the online layout and the buttons
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    // Start the offline MediaPlayer
    private void Offline_prepareMediaPlayer() {

        // Any earlier player is released and its pending updater removed before a new one is
        // built, so only one offline player and one refresh chain exist at a time.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute path; when setDataSource throws IOException, the
            // catch below keeps the listen-downloaded button hidden.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // The duration is only valid once prepared, so the total-time label is filled
                    // here and not in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();


                }
            });

            // Set secondary progress on seekbar when mp3 is buffering for offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the controls are reset to zero and the listen button is
                    // offered again. The player is then reset and rebuilt so the next start acts
                    // on a freshly prepared player.
                    PlayerSeekBar_offline.setProgress(0);

                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Reset the mediaPlayer
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    // Prepare the mediaPlayer
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background and onPrepared fires later on the main thread;
            // start() must not be called before then.
            mediaPlayer_offline.prepareAsync(); // prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }

    // Start the online MediaPlayer
    private void Online_prepareMediaPlayer() {

        // The same rebuild rule as the offline player: release the old one and drop its pending
        // updater first.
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

                    // Starts playback only when a listen request is waiting, then clears the flag.
                    // A player rebuilt after completion therefore stays paused until the user taps
                    // play.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();


                }
            });

            // Set secondary progress on seekbar when mp3 is buffering for online
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // Reset Listeners if the value complete
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);

                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset and rebuild so the stream can be replayed from the start with a
                    // freshly prepared player.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync(); // prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        }


    }


    // update seekBar
    private void updateSeekBar() {
        // Reschedules itself through updater only while playing, so the loop ends by itself after
        // a pause or at the end of the track. The float cast avoids integer division: 30,000 ms of
        // 120,000 ms gives 0.25 × 100 = progress 25.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    // update seekBar_offline
    private void updateSeekBar_offline() {
        // Offline counterpart with the same self-ending one-second loop and the same percent
        // formula.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    // Handle SeekBar for online
    private final Handler handler = new Handler();
    /**
     * Each run first schedules the next run through updateSeekBar, then writes the elapsed time
     * label, so the label and the bar move together once a second.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // Handle SeekBar for offline
    private final Handler handler_offline = new Handler();
    /**
     * Offline counterpart of updater, driven by handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };


    // Implement the ms to formated seconds
    private String milliSecondToTimer(long milliSeconds) {
        // Hours appear only when non-zero, seconds are always two digits, and minutes are not
        // padded: 65,000 ms gives "1:05", and 3,725,000 ms gives hour 1, then 125,000 ms left
        // gives minutes 2 and seconds 5, so "1:2:05".
        String timerString = "";
        String secTimeString = "";

        int hour = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (milliSeconds % (1000 * 60 * 60) % (1000 * 60) / 1000);

        if (hour > 0) {
            timerString = hour + ":";
        }

        if (seconds < 10) {
            secTimeString = "0" + seconds;
        } else {
            secTimeString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secTimeString;
        return timerString;
    }


    // Download method
    public void startDownload(String ViewURL) {
        // The parameter shadows the field of the same name; both callers pass that field.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Create Download manager
        // And it's specification
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file is already present, nothing is enqueued; the existing copy is played
        // instead.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_8_part_1_english_activity_track_4.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_8_part_1_english_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into the public Documents directory under the same name that offline_URL
            // points to, so the offline player finds the finished download.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is actually enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }


        }
    }

    /**
     * Holds the id of the last download this screen enqueued; -1 until then.
     */
    private long downloadId = -1;

    // Implement the broadcast receiver for download complete
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts arrive for all DownloadManager downloads, so any id other than
            // this screen's request is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            //Layout Modification
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Does nothing unless the offline player is playing. The next call then builds a new
            // offline player now that the file exists, which makes the listen-downloaded button
            // usable.
            updateSeekBar_offline();
            // Prepare mediaplayer for offline mediaplayer

            Offline_prepareMediaPlayer();

        }
    };

    //Create on back pressed method
    @Override
    public void onBackPressed() {


        // Go to main activity
        Intent intent = new Intent(this, sound_files_poly_8_part_1_english_activity.class);
        // The online player exists only after listening online was started, hence the null check.
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        if(mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Check the permission
    private boolean checkPermission() {
        // Only the storage-write permission is checked, as required before writing the download
        // into public storage.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    // Request permission to write the storage

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE); // Requesting permission
    }

    // Listen to permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array counts as a denial. On a grant, the download starts directly
            // without the button-hiding done by the download click handler.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // User grant permission and
                // You have permission to write external storage so call the download method here
                startDownload(ViewURL);
            } else {
                // User denied the permission and
                // Toast a denied message here
                Toast.makeText(sound_files_poly_8_part_1_english_activity_track_4.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }

    }


    //Implement Facebook Ads

    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // The banner is added to this container, which must exist in the layout.
        ad_view_container = findViewById(R.id.ad_view_container);

        // Create an ad view object
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // The ad view has to be attached before loadAd so the banner has a place to show.
        adContainer.addView(adView);

        // Request a new ad for this container
        adView.loadAd();
    }

    // Create restore method
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button returns only while no online player exists. Once streaming
            // has been started, the online controls stay in charge.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the downloaded file is actually on
            // disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // The ad is reloaded after the storage screen or another activity has been in front.
        if (adView != null) {
            adView.loadAd();
        }
    }

    // Create resume method
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }

    }

    // Create puase method
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen loses focus.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null) {
            // Clearing the flag stops a player that is still preparing from starting by itself
            // while the screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }


            //Change the imagePlayPause
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The offline player always exists after onCreate, so this check only guards early
        // lifecycle edges; the icon is reset to play before pausing.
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
        // Pending updaters are removed first so none runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once listening online was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here because onCreate always creates the offline player before
        // any branch that can fail.
        mediaPlayer_offline.release();

        // Now call the Destroy Ads
        if (adView != null) {
            adView.destroy();
        }
    }

}
