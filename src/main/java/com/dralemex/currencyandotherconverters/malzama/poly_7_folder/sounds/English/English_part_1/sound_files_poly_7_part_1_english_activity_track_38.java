/*
 * Plays one audio track either streamed from a remote URL or from a copy downloaded into the
 * device's Documents folder. Each mode has its own MediaPlayer, seek bar, time labels, Handler and
 * update Runnable. onCreate wires the buttons and builds both players; each player prepares
 * asynchronously, and its prepared listener fills in the total time and starts a one-second
 * Runnable that moves the seek bar while it plays. The download path checks the storage-write
 * permission and queues the file with the system DownloadManager; the matching completion
 * broadcast rebuilds the offline player on the saved file. Button visibility is the shared state
 * that decides which choices the screen offers, and the lifecycle methods pause, restore and
 * release the players and the ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

public class sound_files_poly_7_part_1_english_activity_track_38 extends AppCompatActivity  {



    /**
     * Remote source, used both as the online player's streaming data source and as the download
     * address passed to startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1fZ5EeJHMSjrlgIqi2X_iqIhZtIu7oVQ4";

    /**
     * Relative File used only for its name, which labels the screen, names the download
     * destination and forms offline_URL.
     */
    File file = new File("poly 7 English track 38.mp3");


    /**
     * Absolute path where the download lands: external storage root, then Documents, then the file
     * name. It is built with the instance, before onCreate runs, and startDownload and onRestart
     * test it with exists().
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+ file);

    private ImageView imagePlayPause;

    private ImageView imagePlayPause_offline;

    private ProgressBar progressBar;

    private TextView textCurrentTime, textTotalDuration;

    private TextView textCurrentTime_offline, textTotalDuration_offline;

    private SeekBar playerSeekBar;

    private SeekBar PlayerSeekBar_offline;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set when Listen Online is tapped, so that the prepared listener starts playback once
     * preparation finishes. While it is true, the play button does not call start itself, because
     * the player may still be preparing; onPrepared and onPause clear it.
     */
    private boolean start_online_when_prepared;

    private MediaPlayer mediaPlayer_offline;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity, so both
     * updaters run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();

    private final Handler handler_offline = new Handler();

    private TextView file_name;

    public SeekBar seekBar;
    public SeekBar seekBar_offline;


    /**
     * Last playback positions in milliseconds, read by the two updaters.
     */
    public long currentDuration;
    public long CurrentDuration_offline;

    /**
     * Seek targets in milliseconds, computed by the seek bars' touch listeners.
     */
    public int playPosition;
    public int PlayPosition_offline_int;

    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;

    private AdView adView;

    /**
     * Ticks while the online player plays. updateSeekBar moves the bar and reposts this Runnable
     * only if playback continues, so the loop ends by itself after a pause or completion; the line
     * after it refreshes the elapsed-time label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            sound_files_poly_7_part_1_english_activity_track_38.this.currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline twin of updater, driving handler_offline, the offline bar and the offline label.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            sound_files_poly_7_part_1_english_activity_track_38.this.CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    String description="";

    /**
     * Matched in onRequestPermissionsResult to recognise this screen's storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    FrameLayout ad_view_container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The streaming controls and the offline controls share this single layout, and visibility
        // switches between them.
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        imagePlayPause  = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        //hide status bar.
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        //hide action bar.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // The spinner is shown only while a download is being queued or running.
        progressBar.setVisibility(View.GONE);

        //set visibility gone , at first time.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Listen-downloaded stays hidden until a download completes, offline playback completes,
        // or onRestart finds the file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle for the online player. Pausing removes the pending updater so no tick
                // fires while paused, and brings back the download and storage buttons.
                if(mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While a first preparation is pending, starting is left to the prepared
                    // listener. updateSeekBar below then does nothing because isPlaying is false,
                    // and the prepared listener starts the tick loop instead.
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
                // Offline toggle; it calls start directly and has no pending-start flag like the
                // online one.
                if(mediaPlayer_offline.isPlaying()) {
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

        // SeekBar onTouch event for Online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Maps the bar's 0 to 100 progress onto milliseconds in whole-percent steps. For a
                // 185,000 ms track, 185000/100 = 1850, so progress 40 gives 74,000 ms. Returning
                // false lets the SeekBar still handle the touch, so this runs for every touch
                // event, including moves and the release.
                seekBar = (SeekBar)v;
                playPosition = (mediaPlayer_online.getDuration()/100)*(seekBar).getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // SeekBar onTouch event for Offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same whole-percent mapping as the online bar, applied to the offline player.
                seekBar_offline = (SeekBar)v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*(seekBar_offline).getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the write-storage permission, the permission is requested instead, and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {
                    // startDownload either plays an existing copy at once or queues a new
                    // download.
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    download_mp3_btn.setVisibility(View.GONE);

                    listen_current_downloaded_mp3.setVisibility(View.GONE);



                    //put player details on screen.
                    updateSeekBar_offline();

                    // show progressBar
                    progressBar.setVisibility(View.VISIBLE);


                    // Shown whichever branch startDownload took, in addition to the toast that
                    // startDownload shows itself.
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_38.this, R.string.please_waite, Toast.LENGTH_LONG).show();


                } else {
                    requestPermission();
                }
            }
        });



        //Listen_Online button method call.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the online player on each tap, releasing the previous one, and then
                // sets the flag so the new player starts when prepared. Setting it after
                // prepareAsync is enough, because the prepared callback arrives later on this same
                // UI thread. The new player is still preparing, so isPlaying is false and the
                // pause icon appears ahead of playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                if(mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Switches the screen to the online controls and hides the other choices.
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

        //calls offline mp3 method
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();

            }
        });


        //go to SD card to open mp3
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //hide every- thing.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // These buttons are made INVISIBLE rather than GONE, and onRestart takes
                // listen_online being INVISIBLE as the sign to show them again on return.
                Intent intent1 = new Intent(sound_files_poly_7_part_1_english_activity_track_38.this, Sd__card_mp3__Activity.class);
                startActivity(intent1);

            }
        });

        //Set Max value for both OnLine and offline.
        playerSeekBar.setMax(100);
        // Progress is a percentage, matching the buffering percent used as secondary progress and
        // the /100 arithmetic in the touch listeners.
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf on the relative File yields just the name it was built with.
        String current_file_name = String.valueOf(file);
        file_name.setText(current_file_name);

        //Prepare both the Online and the Offline MediaPlayer.
        Online_prepareMediaPlayer();
        // Both players are prepared up front, so the total durations are ready before any tap.
        Offline_prepareMediaPlayer();

        // The ad banner is set up last, after the players.
        ads();
    }


    /**
     * Toggles the offline player the same way its play button does and makes the offline controls
     * the only ones on screen. It is called from the Listen-downloaded button and from
     * startDownload when the file already exists. The online controls become INVISIBLE, so they
     * keep their layout space.
     */
    private void offline_mp3_method() {

        //this will hide the progressBar.
        progressBar.setVisibility(View.INVISIBLE);

        if(mediaPlayer_offline.isPlaying()) {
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


    private void Offline_prepareMediaPlayer(){
        // Releasing first frees the previous player and stops its pending updater, because this
        // method runs again after each completion and after each download.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // offline_URL may not exist yet at startup. An IOException from the data source is
            // caught and hides the listen-to-downloaded button, leaving this player unprepared
            // until it is rebuilt after a download.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The total length is known only after preparation; updateSeekBar_offline here
                    // does nothing unless playback has already begun.
                    textTotalDuration_offline.setText((milliSecondToTimer(mediaPlayer_offline.getDuration())));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent is shown as the bar's secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //When the file is over. for Offline part.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    //show listen_current_downloaded_mp3
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // reset is followed by a full rebuild, which releases this player and prepares
                    // a new one on the same path, so the track can be played again from the start.
                    mp.reset();

                    // hide progressBar
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();


                }

            });
            // Preparation runs in the background; getDuration and seeking are not meaningful until
            // onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    private void Online_prepareMediaPlayer(){

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams directly from the URL; the buffering listener below reports how much of it
            // has been fetched.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The pending-start flag is consumed once, so a player rebuilt after
                    // completion waits for a tap instead of playing on its own.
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
            //When the file is over. for Online part.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After reset, the player is rebuilt so the track can be replayed.
                    // start_online_when_prepared was cleared when playback started, so the new
                    // player stays paused.
                    mp.reset();


                    Online_prepareMediaPlayer();


                }

            });
            // Preparation is asynchronous; the prepared listener above runs when it finishes.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        }
    }


    /**
     * Sets progress as a whole percentage of the position: 30,000 ms of 120,000 ms gives 0.25 *
     * 100 = 25. The float cast keeps the division from truncating to 0. updater is reposted only
     * while playing, which keeps the one-second loop alive exactly as long as playback runs.
     */
    private void updateSeekBar() {
        if(mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }


    /**
     * Offline version of the same percentage calculation and one-second repost.
     */
    private void updateSeekBar_offline() {
        if(mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }



    /**
     * Formats milliseconds as [h:]m:ss, with the seconds zero-padded and the minutes not. For
     * 3,725,000 ms: hours 1, remainder 125,000, minutes 2, seconds 5, giving "1:2:05". For 65,000
     * ms it gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hours = (int)(milliSecond / (1000 * 60 * 60));
        int minutes = (int)(milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int)((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if(hours > 0) {
            timerString = hours + ":";
        }
        if(seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        return  timerString + minutes + ":" + secondString;
    }

    //Download mp3 from host, and save it on offline storage as a mp3 format.
    public void startDownload(String url) {
        // The system DownloadManager carries out the transfer outside this activity and reports
        // completion by broadcast.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is played at once instead of being downloaded again.
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents folder under the same name that offline_URL points
            // to, so the offline player can find the file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can pick out this download's completion broadcast.
            downloadId = downloadManager.enqueue(request);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered once per enqueued download. It ignores any
                // ACTION_DOWNLOAD_COMPLETE whose download id is not this one's.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is queued; EXTRA_DOWNLOAD_ID is also read with -1 as its default.
     */
    private long downloadId = -1;

    //after download is complete
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context,  R.string.finished , Toast.LENGTH_LONG).show();


            //hide download_mp3_btn
            //show listen_current_downloaded_mp3, open_mp3_storage
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            //put player details on screen.
            updateSeekBar_offline();
            // Rebuilds the offline player on the file that now exists, replacing the player
            // created at startup, which may have had no file to load.
            Offline_prepareMediaPlayer();
        }
    };

    //Method to go back.
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_38.this,  sound_files_poly_7_part_1_english_activity.class);

        // Only the online player is paused here; the offline one is paused by onPause as the
        // activity leaves.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

//apply code for permission.


    //checking permission state.
    private boolean checkPermission() {
        // Only the write-external-storage permission is checked.
        if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {

            return false;
        }
    }


    //request permission to write external storage to save the file.
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);

    }

    @Override


    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults){
        if(requestCode==PERMISSION_REQUEST_CODE){
            // An empty result array means the request was interrupted, and it is handled the same
            // way as a denial.
            if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){

                // Only startDownload runs here; the visibility changes made by the download
                // button's handler are not repeated.
                startDownload(ViewURL);

            }else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //ads
    private void ads(){

        // The ads SDK is initialised before the banner is created.
        AudienceNetworkAds.initialize(this);

        ad_view_container =findViewById(R.id.ad_view_container);

        // A banner 50 dp high, using the placement id held in the string resources.
        adView =new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        //find the banner container
        FrameLayout adContainers = (FrameLayout) findViewById(R.id.ad_view_container);
        //add the ad view to the container
        adContainers.addView(adView);

        //request an ad,
        adView.loadAd();

    }


    //reload the ad on restart
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen Online comes back only if the online controls were never shown, because
            // imagePlayPause stays GONE until that button is tapped.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null){
            adView.loadAd();
        }
    }

    //reload the ad on resume
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null){
            adView.loadAd();

        }
    }

    //what to do with background while on pause

    @Override
    protected void onPause() {
        super.onPause();

        //pause the online and the offline media player
        open_mp3_storage.setVisibility(View.VISIBLE);
        // The flag is cleared so a player that is still preparing does not start while the screen
        // is in the background. The handlers are not removed here; each updater stops at its next
        // tick because its player is no longer playing.
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if(mediaPlayer_offline !=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }


    //when user destroy the app
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before release, so no pending tick reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null){
            adView.destroy();
        }
    }
}
