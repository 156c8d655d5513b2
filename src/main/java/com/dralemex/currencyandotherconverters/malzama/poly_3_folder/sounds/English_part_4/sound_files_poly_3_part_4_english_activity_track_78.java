/*
 * Plays one audio track either streamed from a remote URL or from a local copy in the external
 * Documents folder, and fetches that copy with the platform DownloadManager. Two MediaPlayers, one
 * online and one offline, each have their own Handler and Runnable pair that refresh a 0 to 100
 * SeekBar and an elapsed-time label once a second while playing. The prepare methods build a new
 * player, and they build it again after playback completes. Button clicks swap visibility between
 * the main buttons and each player's controls. The download path checks the storage permission,
 * enqueues the request and registers a receiver that matches the stored download id before
 * re-preparing the offline player. onPause pauses both players, onRestart restores the buttons
 * hidden before the storage browser opened, and onDestroy stops the update loops and releases the
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4;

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
 * The online player is created only when Listen online is tapped. The offline player is created in
 * onCreate and rebuilt after each completion or finished download.
 */
public class sound_files_poly_3_part_4_english_activity_track_78 extends AppCompatActivity {

    // Request Code For Permission
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Created in ads(), reloaded in onRestart and onResume, and destroyed in onDestroy. The null
     * checks there cover calls made before ads() has run.
     */
    private AdView adView;

    FrameLayout ad_view_container;

    /**
     * These main action buttons are hidden or shown as a group depending on which player is
     * active. INVISIBLE on listen_online marks a trip to the storage browser, and onRestart checks
     * for it.
     */
    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;

    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline,textTotalDuration,textTotalDuration_offline;
    /**
     * Both bars get a max of 100 in onCreate, so their progress and secondary progress are
     * percentages of the track.
     */
    private SeekBar playerSeekBar,PlayerSeekBar_offline;

    private TextView file_name;

    // ProgressBar Object
    private ProgressBar progressBar;

    // Media Players For Online and Offline Media
    private MediaPlayer mediaPlayer_offline;
    /**
     * Stays null until the user first taps Listen online, so every lifecycle method checks it
     * before use.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by Listen online so that onPrepared starts playback once the asynchronous prepare
     * finishes. While it is true, the play/pause image does not call start on a player that may
     * still be preparing. It is cleared in onPrepared and in onPause.
     */
    private boolean start_online_when_prepared;

    /**
     * The same URL is the streaming source in Online_prepareMediaPlayer and the download source in
     * startDownload.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=1i9N3A4pELCvWivyUlT9_Yein1HyCD40A";

    /**
     * Written by the online SeekBar touch listener, and holds the last seek target in
     * milliseconds.
     */
    public int playPosition;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Elapsed positions in milliseconds, refreshed by the two updater runnables each second.
     */
    public long currentDuration,CurrentDuration_offline;
    /**
     * Offline counterpart of playPosition, written by the offline SeekBar touch listener.
     */
    public int PlayPosition_offline_int;


    /**
     * A relative File used only for its name. Its string form becomes the on-screen title, the
     * download's file name and the last part of offline_URL.
     */
    File file=new File("poly 3  English track 78.mp3");
    /**
     * Built when the instance is created, from the external storage root plus "/Documents/" plus
     * the track name. startDownload asks DownloadManager to write into the Documents folder, and
     * exists() on this path decides between playing the local copy and downloading it.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description="";


    // Media Player Handlers
    private final Handler handler = new Handler();
    /**
     * Both handlers are created with the activity instance on the main thread, so the posted
     * runnables run on the UI thread and may touch views.
     */
    private final Handler handler_offline = new Handler();

    // Online Updating the Progress Time for Media Player
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar reposts this runnable after 1000 ms only while the player is playing,
            // so the once-a-second loop ends on its own after a pause or completion.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    // Offline Updating the Progress Time for Media Player
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Same self-stopping loop as the online updater, driven by updateSeekBar_offline.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    /**
     * Binds the views, hides every player control and leaves only the download, Listen online and
     * storage buttons showing. It then wires the listeners, prepares the offline player from the
     * local path and loads the banner ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        this.file_name=findViewById(R.id.file_name_online_offline_screen);

        // Find Views by id
        this.listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        this.download_mp3_btn=findViewById(R.id.download_mp3_btn);
        this.listen_online=findViewById(R.id.listen_online);
        this.open_mp3_storage=findViewById(R.id.open_mp3_storage);

        this.imagePlayPause = findViewById(R.id.imagePlayPause);
        this.imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        this.textCurrentTime = findViewById(R.id.textCurrentTime);
        this.textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);

        this.textTotalDuration = findViewById(R.id.textTotalDuration);
        this.textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);

        this.playerSeekBar = findViewById(R.id.playerSeekBar);
        this.PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        // Hide the main action bar
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, so it is hidden only when present.
        if (actionBar!= null){
            actionBar.hide();
        }

        //Setting and Hiding Progress Bar connected with downloading
        this.progressBar=(ProgressBar) findViewById(R.id.progressbar);
        this.progressBar.setVisibility(View.GONE);

        // Both players' controls start hidden. They appear only after Listen online, Listen
        // downloaded, or an existing file found by startDownload.
        this.imagePlayPause.setVisibility(View.GONE);
        this.imagePlayPause_offline.setVisibility(View.GONE);

        this.textCurrentTime.setVisibility(View.GONE);
        this.textCurrentTime_offline.setVisibility(View.GONE);

        this.textTotalDuration.setVisibility(View.GONE);
        this.textTotalDuration_offline.setVisibility(View.GONE);

        this.playerSeekBar.setVisibility(View.GONE);
        this.PlayerSeekBar_offline.setVisibility(View.GONE);
        this.listen_current_downloaded_mp3.setVisibility(View.GONE);

        //  on Click Listener for play button Image
        this.imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This image is only visible after Listen online has created mediaPlayer_online,
                // so the player is not null here.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                   imagePlayPause.setImageResource(R.drawable.play);

                        download_mp3_btn.setVisibility(View.VISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still true the player is preparing, and onPrepared will
                    // start it. Calling start now could hit a player that is not ready.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                        download_mp3_btn.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);

                    // Starts the one-second refresh loop, which only posts while the player
                    // reports that it is playing.
                    updateSeekBar();
                }
            }
        });

        this.imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the offline player, which onCreate has already created and prepared from
                // the local path.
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

        // Controlling and Setiing  SeekBar positions
        this.playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Converts the 0 to 100 progress into milliseconds using integer steps of one
                // percent of the duration. For example, a 185,432 ms track gives 1,854 ms per
                // step, so progress 50 seeks to 92,700 ms. Returning false leaves the SeekBar to
                // handle the touch itself, so the thumb still moves.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        this.PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });



        //Downloading file action, checking permission and starting downloading
        this.download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WRITE_EXTERNAL_STORAGE is needed before DownloadManager can write into the
                // public Documents folder.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // A no-op unless the offline player is already playing, because
                    // updateSeekBar_offline only acts while playback runs.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_78.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else {
                    // The user's answer arrives in onRequestPermissionsResult, which starts the
                    // download if the permission is granted.
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Preparing the online stream through this method
                Online_prepareMediaPlayer();
                // Online_prepareMediaPlayer releases any earlier player and starts an asynchronous
                // prepare. The listener fires on the main looper only after this click handler
                // returns, so setting the flag afterwards still makes onPrepared start playback.
                start_online_when_prepared = true;

                // Playing or stoping media if isPlaying
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();
                }

                // Shows the online controls and hides the main buttons so that only one mode is
                // active on screen.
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
                // Reused by startDownload when the file already exists, so both paths show the
                // same offline controls.
                offline_mp3_method();

            }
        });


        // Open Another Activity for Selecting the mp3 files
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main buttons are hidden before the storage browser opens. onPause shows the
                // storage button again when the screen is left.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent=new Intent(sound_files_poly_3_part_4_english_activity_track_78.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A max of 100 matches the percentage that onBufferingUpdate reports and the one-percent
        // steps used for seeking.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        //Setting the name of current file downloaded
        String file_name_url=String.valueOf(file);
        // String.valueOf on the relative File yields just the track name given in its constructor.
        this.file_name.setText(file_name_url);

        //Starting media player and preparing resources for our main actions
        Offline_prepareMediaPlayer();

        //activating banner ads
        ads();
    }


    //Plays or pauses the downloaded file and shows the offline player controls
    private void offline_mp3_method(){
        // Assumes mediaPlayer_offline exists, which onCreate guarantees. It toggles playback, then
        // shows the offline controls and hides the online ones and the main buttons.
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

        // INVISIBLE keeps the space of the online controls in the layout, while the main buttons
        // below use GONE and collapse.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    // Method for Preparing Offline Media Player
    private void Offline_prepareMediaPlayer() {
        // Stops the old updater before releasing the player, so the runnable never reads the
        // position of a released player.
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
                    // The duration is available only after prepare, so the total-time label is
                    // filled here. updateSeekBar_offline does nothing until start is called.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is 0 to 100, which matches the bar's max of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the offline controls to their start state and offers Listen
                    // downloaded again. Offline_prepareMediaPlayer then builds a fresh prepared
                    // player, so the next tap plays from the beginning.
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
            // prepareAsync returns at once, and onPrepared runs later on the main looper.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable local file lands here, and the Listen downloaded button
            // stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // Method for Preparing Online Media Player
    private void Online_prepareMediaPlayer() {
        // The same teardown as the offline prepare: stop the updater, then release the old player
        // before replacing it.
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
                    // Starts only when Listen online requested it. After a completion rebuild the
                    // flag is false, so the new player waits for a tap on play.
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
                    // Rebuilds the online player so that a later play tap streams from the start.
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
     * Needs mediaPlayer_online to be non-null. Every caller runs after Online_prepareMediaPlayer
     * or from a control that only becomes visible after it.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division keeps the fraction before scaling and truncating. For example, 30,000
            // ms of 120,000 ms gives 0.25 × 100 = 25.
            this.playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Reposting only inside the isPlaying branch is what lets the loop end after a pause
            // or completion.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage calculation as the online bar, applied to the offline player's
            // position.
            this.PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, shows hours only when above zero and
     * zero-pads only the seconds. For example, 3,725,000 ms gives 1 hour, a remainder of 125,000
     * ms, 2 minutes and 5 seconds, which prints as "1:2:05". 65,000 ms prints as "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString = "";
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The cast is applied to the remainder, which is below one hour and fits an int, before
        // the division by one minute.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }


    //Method for start downloading through the Android DownloadManager
    public void startDownload(String url) {
        // The request is built before the existence check. If the file is already present it is
        // not enqueued, and the local copy plays instead.
        DownloadManager mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        // Keeps the system download notification visible during the download and after it
        // completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Checking if this audio is existed or not
        if (offline_URL.exists()) {

            Toast.makeText(sound_files_poly_3_part_4_english_activity_track_78.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            // The file is already in Documents, so the local copy plays right away using the
            // player prepared in onCreate.
            offline_mp3_method();

        } else {
            // If audio is not downloaded -- then download it
            this.progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_3_part_4_english_activity_track_78.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            //Setting Details for our downloading file's
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into the public Documents folder under the track name, which is the same
            // folder and name that offline_URL is built from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Starting our downloading file
            downloadId = mDownloadManager.enqueue(request);
            // The receiver is registered only on KITKAT and above. On older versions the
            // completion UI in onComplete never runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id returned by enqueue, so onComplete can ignore completion broadcasts for other
     * downloads.
     */
    private long downloadId = -1;

    //Register Broadcast Receiver for Downloading Notification
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DOWNLOAD_COMPLETE is broadcast for every DownloadManager download, so only the id
            // saved in startDownload is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // When the download is completed show user with a toast message.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Activating play media button connected with the downloaded media.

            download_mp3_btn.setVisibility(View.INVISIBLE);

            // Hides the spinner and offers both the storage browser and Listen downloaded once the
            // file is written.
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // updateSeekBar_offline acts only if a player is playing. The rebuild then points a
            // fresh offline player at the newly written file, so Listen downloaded can play it.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Returns to the track list with CLEAR_TOP, which removes activities stacked above that
        // list if it is already in the task, and then finishes this screen. The offline player is
        // paused by onPause.
        Intent intent = new Intent(this, sound_poly_3_part_4_english_activity.class);
        // mediaPlayer_online stays null until the user first taps Listen online, hence the null
        // check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    //This method will check the Permission if not by default Permission will request
    private boolean checkPermission() {
        // Collapses the permission check to a boolean for the download button.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_3_part_4_english_activity_track_78.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        // PERMISSION_REQUEST_CODE is the value that onRequestPermissionsResult matches against.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //This method will afeter allowing or denying Permission writing
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request dialog is interrupted, so the length
                // is checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Method will start the downloading to storage space when the permission will be allow
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_78.this, R.string.allow_please,
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    //Integration Ads Method
    private void ads(){
        // Initialises the ad library, builds a 50-pixel-high banner from the placement string
        // resource, adds it to its container and starts the first load.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        ad_view_container.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        // listen_online is set INVISIBLE only by the storage button, so this branch runs on return
        // from the storage browser. Listen online comes back only while no online player exists,
        // and Listen downloaded comes back only if the file is on disk.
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
        if (adView!=null){
            // Requests a fresh banner whenever the screen comes back.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after onRestart, so on a restart the banner load is requested twice.
        if (adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        // Clears the flag so that a prepare still running does not start playback while the screen
        // is away. Both players are paused, and their images are set to play to match.
        super.onPause();

        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            this.open_mp3_storage.setVisibility(View.VISIBLE);
            this.imagePlayPause.setImageResource(R.drawable.play);

        }
        // mediaPlayer_offline is created in onCreate, so this branch runs whenever onCreate has
        // finished.
        if (mediaPlayer_offline != null) {
            this.imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending updates before releasing the players, so no runnable reads the position
        // of a released MediaPlayer.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once the user has listened online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because onCreate always creates the offline player through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();

        if (adView!=null){
            // Frees the banner's resources along with the activity.
            adView.destroy();
        }
    }

}
