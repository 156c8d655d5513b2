/*
 * Plays one audio track either by streaming it from a fixed remote URL or from a copy saved in the
 * public Documents directory, and can download that copy through the system DownloadManager.
 * onCreate wires the buttons and prepares the local player at once, while the streaming player is
 * built only when listen_online is pressed. Each player has its own Handler, Runnable, seek bar
 * and time labels, refreshed once a second while it plays. When a download finishes, a broadcast
 * receiver rebuilds the local player from the new file. Lifecycle methods pause both players,
 * restore buttons hidden by the storage screen, reload the banner ad and release players on
 * destroy.
 */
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
 * Fields ending in _offline belong to the local-file player and the rest to the streaming player;
 * the two sets are driven independently and each listener touches only its own player, handler and
 * runnable.
 */
public class sound_files_poly_9_part_1_english_activity_track_29 extends AppCompatActivity {

    //declare ImageView fields
    private ImageView imagePlayPause_offline;
    private ImageView imagePlayPause;
    //declare TextView fields
    private TextView file_name, textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    //declare SeekBar fields
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    //declare MediaPlayer fields
    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set when listen_online asks to play before the freshly built streaming player is prepared.
     * onPrepared starts playback and clears it, the play/pause button skips start() while it is
     * set, and onPause clears it so a pending prepare does not start audio after the screen is
     * left.
     */
    private boolean start_online_when_prepared;

    FrameLayout ad_view_container;
    /**
     * Created in ads() at the end of onCreate; onResume, onRestart and onDestroy check it for null
     * before use.
     */
    private AdView adView;

    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;

    /**
     * Shown while a download is queued and hidden again by the completion receiver or when local
     * playback starts.
     */
    private ProgressBar progressBar;
    /**
     * Used both as the streaming data source and as the DownloadManager request, so the streamed
     * and the downloaded audio come from the same address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Qtc3FsP-o9vmvzI2UdaQwmOoHAwCQiZl";

    /**
     * A relative File used only for its name: String.valueOf gives the bare file name, which
     * serves as the title label and as the download's file name in Documents.
     */
    File file = new File(
            "poly 9  English track 29.mp3");
    /**
     * Absolute path of external storage, then Documents, then the file name; it has to match the
     * destination given to setDestinationInExternalPublicDir in startDownload, since the local
     * player and the exists() checks read this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOCUMENTS + File.separator + file);
    String description = "";

    //handler class object
    private final Handler handler = new Handler();
    /**
     * Both handlers are created during construction on the main thread, so the posted runnables
     * run on the UI thread and may update views directly.
     */
    private final Handler handler_offline = new Handler();

    /**
     * Assigned the touched view on each touch of a seek bar and read only inside those touch
     * listeners.
     */
    public SeekBar seekBar,seekBar_offline;

    /**
     * Latest playback position in milliseconds, read by the updater runnables for the elapsed-time
     * labels.
     */
    public long currentDuration,CurrentDuration_offline;

    /**
     * Seek target in milliseconds computed from the touched seek bar's progress.
     */
    public int playPosition,PlayPosition_offline_int;

    /**
     * Matched in onRequestPermissionsResult to resume the download after the storage permission
     * dialog.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;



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
//        to hide status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // to hide action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // At start only the download, listen_online and open_mp3_storage buttons stay visible;
        // player controls appear once a mode is chosen, and the downloaded-file button waits for a
        // finished download.
        progressBar = findViewById(R.id.progressbar);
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

        //setOnClickListener method
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            // Pausing removes the pending updater so the bar and time label freeze, and the
            // download and storage buttons come back only while streaming is paused.
            @Override
            public void onClick(View v) {
                //check condition using "isPlaying()" if it is true
                if (mediaPlayer_online.isPlaying()) {
                    //use handler to removeCallbacks the  "updater" object
                    handler.removeCallbacks(updater);
                    //use "pause" method to pause mp3 file
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    //use "start()" method to get play control
                    if (!start_online_when_prepared) {
                        // While the flag is still set the player is preparing, and start() is left
                        // to onPrepared, since calling start() on a MediaPlayer that is still
                        // preparing is an error.
                        mediaPlayer_online.start();
                    }
                    //set image control to pause
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    //call updateSeekBar() method
                    updateSeekBar();
                }
            }
        });

        // Same toggle for the local player; it calls start() directly with no preparation flag,
        // relying on Offline_prepareMediaPlayer having finished preparing.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check condition using "isPlaying()" if it is true
                if (mediaPlayer_offline.isPlaying()) {
                    //use handler to removeCallbacks the  "updater" object
                    handler_offline.removeCallbacks(updater_offline);
                    //use "pause" method to pause mp3 file
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                } else {
                    //use "start()" method to get play control
                    mediaPlayer_offline.start();
                    //set image control to pause
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    //call updateSeekBar_offline() method
                    updateSeekBar_offline();


                }
            }
        });

        //setOnTouchListener method to seekBar change the mp3 music position
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;

                // Progress runs 0 to 100, so the position is (duration / 100) * progress with
                // integer division; a 245,678 ms track at progress 40 gives 2,456 * 40 = 98,240
                // ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                //setText set the text view time of mp3 with using the "mediaPlayer.getCurrentPosition()"
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the touch unconsumed, so the SeekBar's own handling still
                // moves the thumb.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;

                // Same percentage-to-milliseconds formula as the streaming bar, applied to the
                // local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                //setText set the text view time of mp3 with using the "mediaPlayer.getCurrentPosition()"
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage write permission is checked before queuing; without it the permission is
                // requested and onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    // startDownload either plays the existing local file or queues a new download;
                    // in both cases the action buttons are hidden next.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts the local progress loop only if the local player is already playing;
                    // otherwise it returns without effect.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_29.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press builds a new streaming player and releases any earlier one. Setting
                // the flag after this call is enough, because onPrepared arrives later through the
                // main thread's message queue.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just rebuilt and is still preparing, so normally the else branch
                // runs and shows the pause icon ahead of the start done in onPrepared;
                // updateSeekBar posts nothing until playback starts, and onPrepared calls it
                // again.
                if (mediaPlayer_online.isPlaying()) {
                    //use handler to removeCallbacks the  "updater" object
                    handler.removeCallbacks(updater);
                    //use "pause" method to pause mp3 file
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    //use "start()" method to get play control
                    //set image control to pause
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();

                }
                // Switches the screen to the streaming controls and hides the other actions while
                // this activity stays in front.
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
                // INVISIBLE rather than GONE lets onRestart recognize, through listen_online, that
                // the storage screen was opened and bring these buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity_track_29.this, Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });

        // Both bars use a 0 to 100 scale, which the percentage math in the update methods and
        // touch listeners depends on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String file_title = String.valueOf(file);
        file_name.setText(file_title);
        // The local player is prepared immediately; if the file cannot be opened, the IOException
        // branch keeps the downloaded-file button hidden.
        Offline_prepareMediaPlayer();


// ads
        ads();
    }

    /**
     * Toggles local playback and switches the screen to the local controls, hiding the streaming
     * controls as INVISIBLE so they keep their space, and hiding the action buttons. Called by the
     * downloaded-file button and by startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        //check condition using "isPlaying()" if it is true
        if (mediaPlayer_offline.isPlaying()) {
            //use handler to removeCallbacks the  "updater" object
            handler_offline.removeCallbacks(updater_offline);
            //use "pause" method to pause mp3 file
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            //call updateSeekBar_offline() method
            updateSeekBar_offline();
        } else {
            //use "start()" method to get play control
            mediaPlayer_offline.start();
            //set image control to pause
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            //call updateSeekBar_offline() method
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

    /**
     * Releases any earlier local player, builds a new one on offline_URL and prepares it
     * asynchronously, with listeners for duration, buffering and end of track. It runs again after
     * each completion and each finished download, so the player is rebuilt from whatever file is
     * on disk at that moment.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // The old updater is removed first so no pending tick reads the released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            //declare the audio type which going to play
            //"String.valueOf(offline_URL)" to get file offline, download mp3
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    //setText set the text view time of mp3 with using the "mediaPlayer.getDuration()"
                    //getDuration() method to get the complete time of audio
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // The player has just been prepared but not started, so this posts nothing;
                    // the progress loop begins from the play buttons.
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent runs 0 to 100 like the bar's max, so it can be used as
                    // secondary progress directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On completion the bar and both labels reset, the downloaded-file button reappears,
            // and the player is reset and rebuilt so the next press plays from the beginning.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    //reset mediaPlayer
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    // Rebuilding releases this reset instance and prepares a fresh one on the same
                    // file.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Only an IOException changes the UI: the downloaded-file button is hidden because the
            // local file could not be opened.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Streaming counterpart of Offline_prepareMediaPlayer; unlike the local player, it starts
     * itself in onPrepared when start_online_when_prepared is set.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            //declare the audio type which going to play
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Clearing the flag before starting means a later prepare, such as the one
                    // after completion, does not autoplay; autoplay happens again only when
                    // listen_online sets the flag.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    //setText set the text view time of mp3 with using the "mediaPlayer.getDuration()"
                    //getDuration() method to get the complete time of audio
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Starts the once-a-second loop now that playback may be running.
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
                    //reset mediaPlayer
                    mp.reset();
                    // Rebuilds the streaming player after the track ends; the flag is clear, so it
                    // waits for the play button instead of replaying.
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
     * Turns position into a 0 to 100 percentage, so 30,000 ms of a 120,000 ms track gives 0.25 *
     * 100 = 25, then posts updater one second later. The float cast keeps the fraction from
     * truncating to 0. When the player is not playing nothing is posted, which ends the loop.
     */
    private void updateSeekBar() {
        //get playing condition using "isPlaying()"
        if (mediaPlayer_online.isPlaying()) {
            //use "seekBar" to set progress
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // to run again and again we place it in runnable and set the delay also
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        //get playing condition using "isPlaying()"
        if (mediaPlayer_offline.isPlaying()) {
            //use "seekBar" to set progress
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            // to run again and again we place it in runnable and set the delay also
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // runnable to create a loop
    private final Runnable updater = new Runnable() {
        // Each tick re-enters updateSeekBar, which reposts this runnable only while playing, then
        // refreshes the elapsed-time label.
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            // set text
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    // runnable to create a loop
    private final Runnable updater_offline = new Runnable() {
        // Local counterpart of updater: it reposts itself through updateSeekBar_offline while the
        // local player plays and updates the local time label.
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            // set text
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as hours:minutes:seconds, with the hours part only when nonzero,
     * minutes unpadded and seconds padded to two digits; 65,000 gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // Minutes come from the remainder within the hour; for 3,725,000 the remainder is 125,000,
        // giving 2 minutes, then 5 seconds, so the result is "1:2:05".
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
//          pad seconds below 10 with a leading zero
            secondString = "0" + seconds;
        } else {
            // convert the int to string
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;

        return timerString;
    }

    /**
     * Id of the queued request, -1 until startDownload enqueues; the receiver ignores completion
     * broadcasts for any other download.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload right after the request is queued.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Once the file is on disk, the local player is rebuilt from it, so the
            // downloaded-file button shown above can play it.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * If the file already exists at offline_URL it is played instead of downloaded again;
     * otherwise the request is queued into the public Documents directory under the same file name
     * offline_URL uses, and the completion receiver is registered.
     */
    public void startDownload(String URL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request rq = new DownloadManager.Request(uri);

        // The system notification stays visible during the download and after it completes.
        rq.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {

            Toast.makeText(sound_files_poly_9_part_1_english_activity_track_29.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();


        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_1_english_activity_track_29.this, R.string.please_waite, Toast.LENGTH_LONG).show();


            // Setting a description
            rq.setDescription(getString(R.string.description));

            // Set the local destination for the downloaded file to a path
            // within the public Documents directory
            rq.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            rq.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so the receiver's id check
            // compares against this request.
            downloadId = downloadManager.enqueue(rq);
            // The receiver is registered only on API 19 and above; below that, this screen does
            // not react to the finished download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to the track list activity; FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance
        // of it and closes activities above it, and finish() removes this one.
        Intent intent = new Intent(this, sound_files_poly_9_part_1_english_activity.class);
        // Only the streaming player is paused here; onPause, which runs as this activity leaves,
        // pauses both players.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]
                {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array means the request was interrupted and is handled
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Initializes the Audience Network SDK, creates a 50dp-high banner from the placement id
     * string resource, adds it to the container and loads it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only if no streaming player was created yet; once one exists,
            // its own controls are used and the button stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-file button is shown only when the file is actually present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded each time the activity comes back.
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
        // The storage button is made visible each time the activity leaves the screen, so it is
        // available on return.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag cancels a pending autostart from a streaming player that is still
            // preparing.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is set to play to match the paused state, whether or not the player was
            // playing.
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
        // Stopping both updater loops before releasing keeps any late tick from reading a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is always created in onCreate by Offline_prepareMediaPlayer, so it is
        // released here without a null check.
        mediaPlayer_offline.release();
        // Destroys the banner so the ad view's resources end with the activity.
        if (adView != null) {
            adView.destroy();
        }
    }
}
