/*
 * Plays one MP3 track, either streamed from a remote URL or from a local copy in the public
 * Documents folder, and can download that copy through the system DownloadManager. Two separate
 * MediaPlayers, one online and one offline, each have their own Handler, Runnable, seek bar and
 * time labels. While a player is playing, its Runnable refreshes the seek bar and the current-time
 * text once a second. The start_online_when_prepared flag lets a tap start the stream once
 * asynchronous preparation finishes. A broadcast receiver matched to the queued download ID
 * rebuilds the offline player when the file arrives, and the buttons are shown or hidden at each
 * step so that only one mode is offered at a time.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4;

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

public class sound_files_poly_3_part_4_english_activity_track_93 extends AppCompatActivity {


    /**
     * Menu buttons; the click handlers toggle their visibility so only the actions that fit the
     * current mode are on screen.
     */
    Button download_mp3_btn,listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when the user asks to stream before the online player is prepared; onPrepared reads it
     * to start playback, and onPause clears it.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Positions in milliseconds worked out from seek bar touches; the seek bars run from 0 to 100,
     * so each step is one percent of the track.
     */
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline ;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView textTotalDuration, textCurrentTime, textTotalDuration_offline, textCurrentTime_offline,file_name;
    /**
     * One handler per player, so stopping the online updates never cancels the offline ones.
     */
    private final Handler handler= new Handler();
    private final Handler handler_offline= new Handler();
    private ImageView imagePlayPause,imagePlayPause_offline;
    /**
     * The seek bars found in the layout; seekBar and seekBar_offline only hold the view passed to
     * the touch listeners.
     */
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    //the MP3 URL
    String ViewURL = "https://drive.google.com/uc?export=download&id=1iJttPpe2ZdvG2fb3mbhzJ-TOVrMxI9yN";

    //the MP3 name
    File file = new File("poly 3  English track 93.mp3");

    //MP3 file has been downloaded it should give correct URL
    File offline_URL = new File(Environment.getExternalStorageDirectory() +"/Documents/"+ file);

    //displaying progress notification description
    String description = "";
    //ads
    private AdView adView;
    FrameLayout ad_view_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // The layout must be set before the findViewById calls below, or they return null.
       setContentView(R.layout.sound_files_main_screen_activity);
       //find ID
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
        //for full screen mode
        View decorView = getWindow().getDecorView();
// Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Hides the status bar for a full screen view.
        decorView.setSystemUiVisibility(uiOptions);
// Remember that you should never show the action bar if the
// status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // The progress bar stays hidden until a download is actually queued in startDownload.
        progressBar.setVisibility(View.GONE);

        //player
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The play-downloaded-file button is shown later, by the download receiver, by offline
        // completion or by onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_online is only created by the listen_online click, and the
                // play/pause icon is hidden until then.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set the player may still be preparing, so the tap
                    // only swaps the icon and onPrepared starts playback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                   // Starts the once-a-second refresh loop; it only schedules itself while the
                   // player reports it is playing.
                   updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    // mediaPlayer_offline is built in onCreate and rebuilt after each completion
                    // or download, so it is never null here.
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
                // Maps the 0–100 bar to milliseconds, dividing the duration first: a 245,000 ms
                // track at progress 40 gives (245000 / 100) * 40 = 98,000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar, so the thumb still moves with
                // the finger.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Downloading needs the storage permission; without it a request is made and
                // onRequestPermissionsResult starts the download once granted.
                if (checkPermission()) {
                    // It will execute if the permission is already given.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // The offline player is not playing at this point, so this call does not
                    // schedule any refresh.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_93.this, R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap throws away any earlier online player and starts a fresh asynchronous
                // prepare of the stream.
                Online_prepareMediaPlayer();
                // Set after the new player exists; onPrepared runs later, so it sees this flag and
                // starts playback.
                start_online_when_prepared = true;
                // A freshly created player is not playing, so the pause icon is shown and playback
                // waits for preparation.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Shows the online controls and hides every menu button, so only one mode is
                // active at a time.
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
                    offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE is used here, not GONE, because onRestart checks for INVISIBLE to know
                // it must show the buttons again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Opens the screen that lists stored MP3 files.
                Intent showAll = new Intent(sound_files_poly_3_part_4_english_activity_track_93.this, Sd__card_mp3__Activity.class);
                startActivity(showAll);
            }
        });
        // Both bars run from 0 to 100, and the progress and buffering percentages are written on
        // that scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // Shows the name given to the File, which has no folder part, as the track title.
        String file_name_int=String.valueOf(file);
        file_name.setText(file_name_int);
        // Prepares the local file now, so a file downloaded earlier can play as soon as its button
        // is tapped.
        Offline_prepareMediaPlayer();
        //ads
        ads();
    }

    private void offline_mp3_method() {
        // The download spinner is hidden once local playback is used.
        progressBar.setVisibility(View.INVISIBLE);
        // Acts as a toggle: a second tap pauses and stops the refresh loop.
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
        //downloads and online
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
        // Releasing an earlier player frees its native resources; its pending refresh is removed
        // first so it never reads a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path is the external storage root plus "/Documents/" plus the file name, the
            // same place startDownload saves to through DIRECTORY_DOCUMENTS.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is only known after preparation, so the total time label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    // The buffered percentage uses the same 0–100 scale as the bar's maximum.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }});
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // After a full play the file is known to exist, so its play button is offered
                    // again.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Resets the finished player; the call below then releases it and builds a
                    // fresh one, so the track can be played again from the start.
                    mediaPlayer.reset();
                    //once finished playing then maediaplayer was also init again.
                    progressBar.setVisibility(View.INVISIBLE);
                    // Runs the whole setup again, including a new prepareAsync, on the new
                    // instance.
                    Offline_prepareMediaPlayer();

                }
            });
            // Preparation runs in the background, and the prepared listener fills in the duration
            // when it is done.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When the data source cannot be opened, for example before the file has been
            // downloaded, the play button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {
        // Rebuilding always starts from a new instance, so the listeners below always refer to the
        // current player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The remote URL is streamed directly; the buffering listener reports how much of it
            // has arrived.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is cleared before starting, so a later prepare does not start
                    // playback on its own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total time is filled only once duration is known after preparation.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    // The buffered part of the stream is drawn as the bar's secondary progress,
                    // from 0 to 100.
                    playerSeekBar.setSecondaryProgress(percent);
                }});
            //when song finished playing then
            // On completion, the finished player is reset and Online_prepareMediaPlayer replaces
            // mediaPlayer_online with a new instance.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    //once finished playing then files are init reset
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The reset player is released and replaced by the prepare call below, ready
                    // for another play.
                    mediaPlayer.reset();
                    //once finished playing then maediaplayer was also init again.
                    Online_prepareMediaPlayer();

                }
            });
            // Network preparation does not block the UI thread; errors thrown while setting up are
            // caught below.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    private void updateSeekBar() {
        // The loop ends by itself once playback stops, because nothing else is posted.
        if (mediaPlayer_online.isPlaying()) {
            // Converts the position to a percentage: 30,000 ms of 120,000 ms gives 0.25 * 100 =
            // 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Posts the updater one second later; the updater calls this method again, which keeps
            // the loop going.
            handler.postDelayed(updater,1000);
        }
    }
    /**
     * One tick of the online loop: it schedules the next tick first, then refreshes the
     * current-time label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Same once-a-second loop as updateSeekBar, for the offline player and its own handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * One tick of the offline loop, the same as updater but reading mediaPlayer_offline.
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
     * Formats milliseconds as m:ss, or h:m:ss when an hour or more; 3,725,000 ms gives hours 1,
     * minutes 2 and seconds 5, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        // Integer division drops the remainder at each unit; the casts to int come after the long
        // arithmetic.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Only seconds get a leading zero: 65,000 ms gives "1:05", while minutes are printed
        // without padding.
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }
    /**
     * Queues the track for download, or plays the local copy when the target file already exists.
     */
    public void startDownload(String url) {
        //creating a download manager object
        DownloadManager downloadManager;
        // The system download service does the transfer and shows the notification outside this
        // activity.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri u = Uri.parse(url);
        //creating a download request
        DownloadManager.Request request = new DownloadManager.Request(u);
        //notify the user about the progress and on completion
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        /*Below Code Means No Need TO Download from Online , if already completed*/
        if(offline_URL.exists())
        {
            // An existing file skips the download and toggles local playback at once.
            Toast.makeText(sound_files_poly_3_part_4_english_activity_track_93.this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            // The spinner stays visible until the completion receiver hides it.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_3_part_4_english_activity_track_93.this, R.string.please_waite,Toast.LENGTH_LONG).show();
            //setting the description of download
            request.setDescription(getString(R.string.description));
            //permit the downloads via both WIFI and mobile data networks.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //set the local destination for the save file by type of downloadManager
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            //we passing the downloadManager request to the download manager which is to enqueue the requested object
            //to request the download from the download manager
            downloadId = downloadManager.enqueue(request);
            //getting notification about the status of the download
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is actually queued. It reacts
                // only to the ACTION_DOWNLOAD_COMPLETE broadcast whose download ID matches the one
                // returned by enqueue.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the ID returned by enqueue; it stays -1 until a download has been queued.
     */
    private long downloadId = -1;

    //this receiver method is to get notified about the status of the download request
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every download-complete broadcast reaches this receiver, so any whose ID differs
            // from the queued one is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it now points at the newly written file.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Back goes to the track list screen and not to whatever screen was opened before.
        Intent intent = new Intent(sound_files_poly_3_part_4_english_activity_track_93.this, sound_poly_3_part_4_english_activity.class);
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        if(mediaPlayer_online!=null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP reuses the list screen if it is already in the stack and removes the screens
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Ends this screen; the players are released in onDestroy.
        finish();
    }
    /*For Permission Writing External Storage*/

    //as soon as the user taps on the download button the below method is called.
    //First we are checking the permission, if the permission is already given then we write our code to download the file.
    private boolean checkPermission() {
        // True only when the storage write permission has been granted.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    //If the permission is not given then we need to request the permission.
    //For this, we have to ask the user to grant us the permission.
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }
    //If the permission is given then we are just downloading the file from the server.
    //If the permission is denied we are sending a toast message.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as happens when the request is cancelled, is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_93.this, R.string.allow_please,
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    //ads
    private void ads() {
        // The ad library is initialised before the banner is created.
        AudienceNetworkAds.initialize(this);
        //facebook
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner view is added to the container from the layout, then loaded.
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
            // Streaming is offered again only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is loaded again when the screen comes back.
        if (adView!= null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView!= null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible every time the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null) {
            // Cleared so that a stream still preparing does not start playing after the user has
            // left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh ticks are removed before the players are released, so no tick reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        //for closing media player
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView!= null) {
            adView.destroy();
        }
    }
}
