/*
 * Plays one mp3 track in two ways: it streams the track from a remote URL through one MediaPlayer,
 * or it plays a copy saved in the external Documents folder through a second MediaPlayer, and the
 * system DownloadManager fetches that copy. onCreate looks up the views, hides the player panels,
 * wires the buttons, prepares the offline player and loads an ad banner. Each player has its own
 * Handler and Runnable, which refresh that player's 0–100 seek bar and time text once per second
 * while it plays. Click handlers, lifecycle callbacks and a download-complete receiver share both
 * players, the start_online_when_prepared flag and downloadId, and mostly swap visibility between
 * the button menu and one of the two player panels.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_2;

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
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.io.IOException;

/**
 * Single screen for one track: a menu of four buttons, plus an online player panel and an offline
 * player panel that stay hidden until chosen.
 */
public class sound_files_poly_3_part_2_english_activity_track_32 extends AppCompatActivity {
    /** Adding facebook ads*/
    private com.facebook.ads.AdView adView;
    FrameLayout ad_view_container;
    /** Create Online Media Player*/
    private MediaPlayer mediaPlayer_online;//Declare
    /**
     * Set to true by the listen-online button right after a fresh online player starts preparing.
     * onPrepared starts playback once and clears the flag. While the flag is true, the play button
     * does not call start itself, so a tap before preparation finishes does not start an
     * unprepared player. onPause clears it, so a player that finishes preparing while the screen
     * is paused does not start on its own.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar;//Declare
    private ProgressBar progressBar;//Declare
    /** Create Offline Media Player*/
    private MediaPlayer mediaPlayer_offline;//Declare
    private TextView file_name;//Declare
    /** Declare Text, Button , Image*/
    private TextView textCurrentTime, textTotalDuration;//Declare Online
    private TextView  textCurrentTime_offline, textTotalDuration_offline; //Declare offline
    private SeekBar playerSeekBar;//Declare Online
    private SeekBar PlayerSeekBar_offline;//Declare offline
    private ImageView imagePlayPause;//Declare Online
    private ImageView imagePlayPause_offline;//Declare offline
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;//Declare Online
    private static final int PERMISSION_REQUEST_CODE = 1;
    /** Declare and Create mp3 Files*/
    String ViewURL = "https://drive.google.com/uc?export=download&id=1NI5JVUqeAMkKrvvA5DdwLrIeDagBFgcu";
    /**
     * Only the name string of this File is used: it is shown in file_name, it is the
     * DownloadManager destination name, and it is appended to the offline path below.
     */
    File file = new File( "poly 3  English track 32.mp3"); // mp3 file on android sd_card with extension .mp3
    /**
     * External storage root + "/Documents/" + name, the same place
     * setDestinationInExternalPublicDir writes with DIRECTORY_DOCUMENTS. exists() on this path
     * decides whether a download is skipped and whether the listen button comes back in onRestart.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file); // sd_card folder -> Documents
    /** Declare  offline*/
    String description="";
    /** Declare positions and durations*/
    public int PlayPosition_offline_int;
    /**
     * Last positions read by the updaters and the seek-bar touch handlers; nothing else reads
     * them.
     */
    public long currentDuration;//Declare Online
    public long CurrentDuration_offline;//Declare offline
    public int playPosition;//Declare Online
    public SeekBar seekBar_offline;// and declare Seekbar
    /** Create Handler for Online Media Player*/
    private final Handler handler = new Handler();
    /** Create Handler for offline Media Player*/
    private final Handler handler_offline = new Handler();
    /**
     * Each run calls updateSeekBar, which posts this runnable again 1000 ms later only while the
     * player is playing. This makes a once-per-second loop that ends by itself after a pause or
     * completion; removeCallbacks ends it early.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            // Position is read after updateSeekBar, so the time text shows the same moment as the
            // bar.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /** Create updater for offline Media Player*/
    private final Runnable updater_offline = new Runnable() {
        // Offline twin of updater, looping through updateSeekBar_offline in the same way.
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /** layout xml file*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name= findViewById(R.id.file_name_online_offline_screen); //finding text mp3 name layout
        /** Find Button btn*/
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);//Finding for listen_downloaded_mp3 btn
        download_mp3_btn =  findViewById(R.id.download_mp3_btn); // finding mp3 download btn
        listen_online = findViewById(R.id.listen_online); // finding listen online btn
        open_mp3_storage =  findViewById(R.id.open_mp3_storage); // finding open mp3 storage btn
        /** Find Image */
        imagePlayPause =  findViewById(R.id.imagePlayPause); //finding Online image play pause Button
        imagePlayPause_offline =  findViewById(R.id.imagePlayPause_offline); //finding offline image play pause Button
        /** Find for text */
        textCurrentTime =  findViewById(R.id.textCurrentTime); //finding Online text current duration pause/play text
        textCurrentTime_offline =  findViewById(R.id.textCurrentTime_offline); //finding offline text current duration pause/play text
        textTotalDuration =  findViewById(R.id.textTotalDuration); //finding Online mp3 total duration text
        textTotalDuration_offline =  findViewById(R.id.textTotalDuration_offline); //finding offline mp3 total duration text
        /** Find  playerSeekBar*/
        playerSeekBar =  findViewById(R.id.playerSeekBar); //finding Online current mp3 duration seekbar
        PlayerSeekBar_offline =  findViewById(R.id.PlayerSeekBar_offline); //finding offline current mp3 duration seekbar
        /** for full screen view*/
        View decorView = getWindow().getDecorView();
        // Hides the status bar for this window.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme; the check skips hiding when there is none.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        /** finding for progressbar */
        progressBar =  findViewById(R.id.progressbar);
        /** hide the player views until they are needed*/
        progressBar.setVisibility(View.GONE);
        // Play/pause icons, time texts, seek bars and the listen-downloaded button stay GONE until
        // the user picks online or offline playback.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        /** Play & Pause button for Online*/
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater first so the refresh loop stops, then shows
                // the download and storage buttons again while the track is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true, onPrepared will start the player itself.
                    // Calling start here before preparation completes would act on an unprepared
                    // player.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts the loop only if the player is already playing. When
                    // start is deferred, the updateSeekBar call in onPrepared starts the loop
                    // instead.
                    updateSeekBar();
                }
            }
        });
        /** Play & Pause button for offline*/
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
        /** move Online current mp3 duration seekbar*/
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar's max is 100, so progress is a percent. Example: duration 200000 ms at
                // progress 25 gives (200000/100)*25 = 50000 ms. The integer division runs first,
                // so 199999 ms gives 1999*25 = 49975. The progress read here is the bar's value
                // before this touch event moves the thumb. Returning false lets the SeekBar handle
                // the touch itself.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                // Updates the time text at once instead of waiting up to a second for the next
                // updater tick.
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        /** move offline current mp3 duration seekbar*/
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View offline_play, MotionEvent event) {
                seekBar_offline = (SeekBar) offline_play;
                // Same percent-to-milliseconds formula as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        /** Download mp3 starter Button*/
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WRITE_EXTERNAL_STORAGE is needed for the Documents destination. Without it, the
                // request goes out, and onRequestPermissionsResult calls startDownload on grant
                // without hiding these buttons.
                if (checkPermission()) {
                    // startDownload may find the file already present and play it straight away
                    // through offline_mp3_method instead of downloading.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts the offline loop only if the offline player is already playing;
                    // otherwise it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_2_english_activity_track_32.this, R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        /** listen online mp3 Button*/
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click releases any earlier online player and builds a new one. The flag is
                // set after that call; this still works because onPrepared is delivered later on
                // this main thread, after this handler returns.
                Online_prepareMediaPlayer();//prepare Media Player for Online.
                start_online_when_prepared = true;
                // The player was just created and is only preparing, so isPlaying is false here.
                // The else branch shows the pause icon ahead of the start that onPrepared
                // performs.
                if(mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                /** show the online player and hide the buttons*/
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
        /** listen current mp3 Button*/
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the offline player and swaps the screen to the offline panel.
                offline_mp3_method();
            }
        });
        /** Move Activity storage folder list*/
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE, not GONE, records that the storage screen was opened. onRestart tests
                // listen_online for INVISIBLE to decide whether to rebuild the menu.
                download_mp3_btn.setVisibility(View.INVISIBLE);//declaree Invisible
                listen_online.setVisibility(View.INVISIBLE);//declaree Invisible
                open_mp3_storage.setVisibility(View.INVISIBLE);//declaree Invisible
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Starts Sd__card_mp3__Activity on top of this one; this activity stays in the
                // back stack.
                Intent listview = new Intent(sound_files_poly_3_part_2_english_activity_track_32.this, Sd__card_mp3__Activity.class);
                startActivity(listview);
            }

        });
        /** set Max 100*/
        playerSeekBar.setMax(100);
        // Both bars run 0–100, so progress, secondary (buffer) progress and the touch-to-seek
        // formula all work in percent.
        PlayerSeekBar_offline.setMax(100);
        /** set text name from embedded mp3 Files file*/
        String viewPath = String.valueOf(file);
        // String.valueOf on the File returns the bare name it was built from, which is then shown
        // as the title.
        file_name.setText(viewPath);
        // Prepares the offline player at start-up so its duration is ready for the
        // listen-downloaded button. If setDataSource throws IOException, that button stays hidden.
        Offline_prepareMediaPlayer();//prepare Media Player for offline
        //Start Ads
        ads();
    }
    /** offline mp3 Controller  */
    private void offline_mp3_method() {
        // Called both by the listen-downloaded button and by startDownload when the file already
        // exists. It toggles the offline player exactly as the offline play button does.
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        /** show the offline player and hide the online player and buttons*/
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
    /** listen offline prepare to mp3 */
    private void Offline_prepareMediaPlayer() {
        // Removes the pending updater before release, so no queued tick touches a released player.
        // A new MediaPlayer is created on every call.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Plays from the local Documents path, not the URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Total duration can only be read once prepared. The updateSeekBar_offline
                    // call posts nothing unless playback has already started.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            /** show offline buffering progress on the seekbar */
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffer percent 0–100 fits the bar's max of 100 directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            /** while offline mp3 ends do new audio files */
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the panel is reset to zero and the play icon, the player is
                    // reset, and a new one is prepared, so the track can be played again. The
                    // refresh loop ends because isPlaying is now false.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // Shows the listen-downloaded button again so the user can replay from the
                    // menu.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; the duration text stays unset until onPrepared runs.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // Only an IOException changes the UI, by hiding the listen-downloaded button; the
            // other two exceptions are just printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /** listen online prepare to mp3 */
    private void Online_prepareMediaPlayer() {
        // Same release-then-rebuild pattern as the offline player, using the remote URL as the
        // data source.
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
                    // The flag is consumed once, so later preparations, such as the rebuild after
                    // completion, do not start playback on their own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total duration is set after the possible start; updateSeekBar then starts
                    // the refresh loop if playback began.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            /** show online buffering progress on the seekbar */
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            /** while Online mp3 ends do new audio files */
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the online panel and rebuilds the player. The flag is already false,
                    // so the rebuilt player is prepared but waits for the play button.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }});
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    /** update Online SeekBar duration */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio from truncating to 0. Example: position 45000 ms of
            // 180000 ms gives 0.25 * 100 = 25.
            int progress = (int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100);
            playerSeekBar.setProgress(progress);
            // Reposts updater only while playing, which keeps the once-per-second loop alive until
            // pause or completion.
            handler.postDelayed(updater, 1000);
        }
    }
    /** update offline SeekBar duration */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percent calculation for the offline player; for example, 30000 of 120000 ms
            // gives 25.
            int progress_offline = (int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100);
            PlayerSeekBar_offline.setProgress(progress_offline);
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /** when time change milliseconds to minutes */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        // Example: 3725000 ms gives hours 1, remainder 125000 so minutes 2, and seconds 5,
        // returned as "1:2:05". Minutes are never zero-padded, and 59000 ms gives "0:59".
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // The hours part appears only when the value reaches one hour.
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

    /**
     * Holds -1 until startDownload enqueues a request; it then holds the id the receiver matches
     * against.
     */
    private long downloadId = -1;

    /** mp3 downloading message*/
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Ignores completion broadcasts whose id differs from the one this screen enqueued.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // After this screen's download finishes, the menu switches to storage and listen
            // buttons. The offline player is then rebuilt, so its prepare runs against the file
            // now present at offline_URL.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);//declaree Invisible
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            /** update offline SeekBar duration */
            updateSeekBar_offline();
            /** when finished downloading prepare to play offline*/
            Offline_prepareMediaPlayer();
        }};
    /** start download method */
    public void startDownload(String url) {
        /** Create a DownloadManager instance*/
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The request is built before the existence check but is only enqueued when the file is
        // missing.
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // When the file is already saved, no download happens and the offline player is toggled at
        // once.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Destination is the public Documents directory under the same name, which is the path
            // offline_URL points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept for the receiver, which is registered for
            // ACTION_DOWNLOAD_COMPLETE right after each enqueue.
            downloadId = downloadManager.enqueue(request);
            //show message after finish downloaded
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }}
    /** back to the landing acitivity and pause mp3*/
    @Override
    public void onBackPressed() {
        // Goes back to sound_poly_3_part_2_english_activity with CLEAR_TOP and finishes this
        // screen. Only the online player is paused here; onPause, which follows, pauses both.
        Intent landing_activity = new Intent(this, sound_poly_3_part_2_english_activity.class);//previous page
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) mediaPlayer_online.pause();
        landing_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(landing_activity);
        finish();}
    /** check Permission to download this mp 3*/
    private boolean checkPermission() {
        // True only when storage write permission is already granted.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    /** ask for Permission to download this mp 3 Code*/
    private void requestPermission() {
        // The answer comes back in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    /** permission Maintain */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which Android returns when the request is interrupted,
                // counts as a denial and shows the allow-please toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /** Add Ads banner*/
    private void ads(){
        // Initialises the ad library, adds a 50-dp banner to ad_view_container and loads it.
        // onRestart and onResume load it again.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
    /** lifecycle Activity ads*/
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
        // Reloads the banner after the activity returns from being stopped.
        if(adView !=null){ adView.loadAd(); }}
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) { adView.loadAd();}}
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen shows the storage button and pauses both players with play icons. It
        // also clears the start flag. The refresh loops are not removed here; they end at their
        // next tick because isPlaying is then false.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            /** pause online mp3 and show the storage button again*/
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            /**  offline pause*/
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release, so no runnable touches a released player. The
        // offline player needs no null check because every Offline_prepareMediaPlayer call creates
        // one before its try block.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        /** to cover online mp3 stop and when activity stops */
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        /** to cover offline mp3 stop and when activity stops */
        mediaPlayer_offline.release();
        /** destroy Ads*/
        if (adView != null) {
            adView.destroy();}
    }
}
