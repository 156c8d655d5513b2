/*
 * Plays one MP3 track, either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and can download that copy through DownloadManager. onCreate wires the buttons
 * to two separate MediaPlayer instances, one online and one offline. Each player has its own seek
 * bar, time labels, Handler and Runnable, which refresh the progress once a second while it plays.
 * Downloading needs the storage permission. A broadcast receiver, matched by download id, reveals
 * the offline controls and re-prepares the offline player once the file is written. Button
 * visibility doubles as shared state: each playback path hides the other's controls, and the
 * lifecycle callbacks pause playback and restore the buttons after a return from the storage
 * screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1;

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

public class sound_files_poly_9_part_1_english_activity_track_24 extends AppCompatActivity {
    /**
     * This remote source serves two uses: the online player streams from it, and the
     * DownloadManager request uses it as its URI.
     */
    String ViewURL= "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
     /**
      * This relative File is used only for its name. String.valueOf(file) yields this exact
      * string, which becomes the download's file name in public Documents, the on-screen label and
      * the tail of offline_URL.
      */
     File file = new File("poly 9  English track 24.mp3");
     // it must be the same with the file name

    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);// path of mp3 file in cell phone

    String description ="";

    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    private TextView file_name;

    Button listen_online;
    Button open_mp3_storage;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when listen_online asks for playback before the asynchronous prepare has finished.
     * onPrepared consumes it to start playback, and while it stays true the play button must not
     * call start on the unprepared player. onPause clears it.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    /**
     * Last position in milliseconds, written by updater. CurrentDuration_offline plays the same
     * role for the offline player.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    /**
     * Target position in milliseconds, computed from the online seek bar. PlayPosition_offline_int
     * is the offline counterpart.
     */
    public int playPosition;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private ProgressBar progressbar;
    // facebook ads
    FrameLayout ad_view_container;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name= findViewById(R.id.file_name_online_offline_screen);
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

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressbar = findViewById(R.id.progressbar);
        // The spinner is shown only by startDownload while a download is running.
        progressbar.setVisibility(View.GONE);
        // make all invisible


        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The playback panels stay hidden until listen_online or offline_mp3_method reveals one of
        // them.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // pause or play online mp3

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button becomes visible only through listen_online, which creates
                // mediaPlayer_online, so the player exists whenever this runs.
                if(mediaPlayer_online.isPlaying())
                {
                    // Removing the pending updater ends the once-a-second refresh loop.
                    // updateSeekBar restarts it when playback resumes.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    //downloading button is visible while MP3 paused
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }


                else
                {
                    // While the flag is true the player is still preparing, and start is not valid
                    // in that state. onPrepared will start it, so only the icon and buttons change
                    // here.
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

        // pause or play offline mp3

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button is shown only by offline_mp3_method, and onCreate always creates
                // mediaPlayer_offline, so the player is non-null here.
                if(mediaPlayer_offline.isPlaying())
                {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);


                }


                else
                {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();

                }
            }
        });

        // to get progress of online track

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // The integer division happens first. For a 200000 ms track at progress 40, 200000
                // / 100 = 2000, and 2000 * 40 = 80000 ms is the seek target. Any remainder of
                // duration / 100 is dropped.
                playPosition =  mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
               mediaPlayer_online.seekTo(playPosition);

               textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the event to the SeekBar so its thumb still moves. This
                // runs on every touch event, not only when the finger lifts.
                return false;
            }
        });

        // to get progress of offline track

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds arithmetic as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int =  mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        //downloading audio file

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The file is written into public Documents, so the permission must be granted
                // first. Otherwise the request dialog opens, and onRequestPermissionsResult
                // retries the download on grant.
                if(checkPermission()){
                    startDownload(ViewURL);

                    // to be invisible while downloading
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // This has an effect only when the offline player is already playing, for
                    // example after startDownload found the file and started it.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_24.this, R.string.please_waite,
                            Toast.LENGTH_LONG).show();


                }
                else{
                    requestPermission();
                }

            }
        });

        // listen_online button

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                {
                    // Each click builds a fresh player and releases any previous one. Setting the
                    // flag afterwards is enough, because onPrepared arrives later as a message on
                    // this thread's looper, not during this call.
                    Online_prepareMediaPlayer();
                    start_online_when_prepared = true;
                }
                if(mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }

                else{
                    // The pause icon is shown ahead of time because playback begins in onPrepared.
                    // updateSeekBar does nothing until the player is actually playing, and
                    // onPrepared calls it again.
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }



                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                // downloading button and open mp3 storage button are invisible while listening online
                download_mp3_btn.setVisibility(View.GONE);
                // Hiding listen_online stops this path from rebuilding the player mid-stream.
                // onRestart brings it back only if no online player has been created.
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });
        // listen_current_downloaded_mp3 button method
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();


            }
        });

        // open mp3 storage button method

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // INVISIBLE is used here, unlike GONE elsewhere. onRestart tests listen_online for
                // INVISIBLE to detect a return from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent i = new Intent(sound_files_poly_9_part_1_english_activity_track_24.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }

        });


        // set progress of seek bars offline and online

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        //give the name of the file in the screen
        String name_of_file=String.valueOf(file);
        file_name.setText(name_of_file);

        // Preparing up front means a copy already on storage is ready to play and gets its total
        // duration label.
        Offline_prepareMediaPlayer();

        ads();

    }

    // method of listening current downloaded mp3
    private void offline_mp3_method(){

        progressbar.setVisibility(View.INVISIBLE);

        // Toggles playback: a call during playback pauses, any other call starts. start relies on
        // Offline_prepareMediaPlayer having finished preparing the file.
        if(mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            updateSeekBar_offline();


        }

        else{
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }


        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // make all online's views invisible
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        // make all the buttons invisible
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


    }

    /**
     * Releases the old player and drops its pending updater before replacing it, so the updater
     * never runs against a released instance.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path matches the one startDownload writes to: public Documents plus the same
            // file name.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    //Set the buffered amount to seekbar
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // Completion returns the panel to its idle state and shows
            // listen_current_downloaded_mp3 again so the track can be replayed. The reset player
            // is then replaced by a freshly prepared one.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    //Now reset progress of PlayerSeekBar
                    PlayerSeekBar_offline.setProgress(0);

                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    //Playback is done so reset the player
                    mp.reset();
                    progressbar.setVisibility(View.INVISIBLE);

                    // to prepare the offline mediaplayer again to be ready for another playing
                    Offline_prepareMediaPlayer();
                }
            });
            // prepareAsync returns at once. The duration label and seek bar are filled in
            // onPrepared.
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e) { e.printStackTrace(); }
        catch (IllegalStateException e) { e.printStackTrace(); }
        catch (IOException e) {
            // If the file cannot be opened, the listen-downloaded button is hidden. The two other
            // exceptions are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }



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
                public void onPrepared(MediaPlayer mediaPlayer_openMp3) {


                    // Starts only when listen_online asked for it. A player re-prepared after
                    // completion finds the flag already false and waits for a press of the play
                    // button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration is valid only once the player is prepared, so the total label is
                    // set here rather than in the click handler.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();

                }
            });


            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    //Set the buffered amount to seekbar
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    //Now reset progress of PlayerSeekBar
                    playerSeekBar.setProgress(0);

                    // textTotalDuration is zeroed here; the re-prepared player's onPrepared fills
                    // it in again.
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    //Playback is done so reset the player
                    mp.reset();
                    // to prepare the online mediaplayer again to be ready for another playing
                    Online_prepareMediaPlayer();

                }
            });
            // Preparation of the network stream runs without blocking the UI thread.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        }
    }

    /**
     * A self-rescheduling loop. It posts updater, which calls this method again, so the refresh
     * repeats each second until a call finds the player not playing and stops posting.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {

            // The float cast avoids an integer result of 0. At 80000 of 200000 ms, 0.4 * 100 gives
            // progress 40.
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() * 100)));

            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline counterpart of updateSeekBar. It has its own Handler and Runnable, so the two loops
     * can be stopped independently.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100)));

            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Formats milliseconds as h:m:ss or m:ss. 3725000 gives hours 1, remainder 125000, minutes 2,
     * seconds 5, so "1:2:05". 65000 gives "1:05". Minutes are never zero-padded.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int)(milliSeconds / (1000 * 60 * 60));
        // The int cast applies to the remainder before the division. This is safe because the
        // remainder is below 3600000.
        int minutes = (int)(milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int)((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // check if there is hours
        if (hours > 0) {
            timerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;

        }
        else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;

        return timerString;
    }

    /**
     * Created with the no-argument constructor during construction, so they are bound to the main
     * thread's looper and their runnables touch views on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Each run refreshes the bar, which queues the next run while playing, then shows the current
     * position.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            updateSeekBar();
            // Displaying Current Duration time
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();
            // Displaying Current Duration time
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };




    /**
     * Holds -1 until enqueue returns an id. The receiver compares against it, so completion
     * broadcasts for other downloads are ignored.
     */
    private long downloadId = -1;

    /**
     * Registered only by startDownload, for the completion action.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressbar.setVisibility(View.INVISIBLE);

            // open mp3 button and listen current downloaded mp3 button become visible after finishing downloading
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Re-preparing points the offline player at the newly written file, so its duration
            // label and playback become available.
            updateSeekBar_offline();

           // to make the phone receiving the path of mp3 in memory and get DURATION of track

            Offline_prepareMediaPlayer();
        }
    };

    /**
     * When offline_URL already exists, this plays that copy instead of downloading. Otherwise it
     * enqueues a request into public Documents under the same name, so the finished file lands
     * where the offline player looks.
     */
    public void startDownload(String url) {
        DownloadManager manager=(DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri=Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // to check if the audio file is exist or not
        if(offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();

            // run the method of listening current downloaded mp3
            offline_mp3_method();


        }
        else {
            progressbar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString( R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            downloadId = manager.enqueue(request);
            // The completion receiver is registered only on KITKAT and later. On older versions
            // nothing here reacts to the finished download.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

    }

    // if back button was pushed
    @Override
    public void onBackPressed() {

        // Only the online player is paused here. onPause pauses both.
        Intent i = new Intent(sound_files_poly_9_part_1_english_activity_track_24.this, sound_files_poly_9_part_1_english_activity.class);
        // The null check is needed because listen_online may never have been pressed.
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
             mediaPlayer_online.pause();

             }
        // CLEAR_TOP returns to an existing instance of the list activity in this task and finishes
        // the activities above it. finish() also removes this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }


    /**
     * Checks WRITE_EXTERNAL_STORAGE only.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_9_part_1_english_activity_track_24.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Handles only requests tagged PERMISSION_REQUEST_CODE. A grant calls startDownload directly,
     * without the button hiding done in the download button's handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_24.this, R.string.allow_please,
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // facebook ads
    private void ads(){

        // Audience Network is initialized before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // The placement id comes from a string resource, and the banner is added to the container
        // before loading.
        adView = new AdView(this,getString(R.string.facebook_banner),AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // listen_online returns only if no online player has been created. Once streaming has
            // started, it stays gone.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the file exists on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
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

        // Clearing the flag stops a still-preparing online player from starting itself in
        // onPrepared while the screen is in the background. The icons are set to play to match the
        // paused state.
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }}

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pending updaters are removed before the release, so neither calls getCurrentPosition on
        // a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after listening online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed: onCreate always runs Offline_prepareMediaPlayer, which assigns
        // a new instance before its try block.
        mediaPlayer_offline.release();

        // delete AdView
        if (adView != null) {
            adView.destroy();

       }
    }



}
