/*
 * Plays one audio track either by streaming it from a remote address or from a copy saved in the
 * public Documents folder, and can download that copy with the system DownloadManager. Each mode
 * has its own MediaPlayer, play/pause icon, seek bar, time labels, Handler and polling Runnable,
 * which refreshes the UI once per second while that player plays. The offline player is prepared
 * in onCreate and rebuilt after each completion and each finished download. The online player is
 * only built when the user chooses to stream. Each handler switches button visibility by hand so
 * that only the controls for the current mode show, and the lifecycle callbacks pause both players
 * and release them on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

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

public class sound_files_poly_7_part_2_english_activity_track_103 extends AppCompatActivity {

    /**
     * The online player stays null until the stream button is pressed; the offline player is
     * created in onCreate and is replaced, not cleared, by each call to
     * Offline_prepareMediaPlayer.
     */
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set right after the stream button starts asynchronous preparation, and cleared by onPrepared
     * when it starts playback. While it is still true, the play/pause click skips start() because
     * the player is not prepared yet. onPause clears it so that a preparation finishing while the
     * screen is hidden does not start sound.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    /**
     * Both handlers are built during construction on the main thread, so the updaters they post
     * run there and may touch the views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;
    Button listen_online,download_mp3_btn,listen_current_downloaded_mp3,open_mp3_storage;
    private ProgressBar progressBar;
    private TextView file_name;
    /**
     * Last seek target for the online player in milliseconds, derived from the seek bar's 0 to 100
     * progress.
     */
    public int  playPosition;
    /**
     * Latest online playback position in milliseconds, written by updater on each tick.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    public int  PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Shared source address: the online player streams from it and DownloadManager downloads from
     * it.
     */
    String ViewURL  =  "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";


    /**
     * Relative File used only for its name, which serves as the label on screen, the download's
     * file name under Documents, and the tail of offline_URL.
     */
    File file = new File("poly 7 English track 103.mp3");
    /**
     * Absolute path of the saved copy, built so that it points at the same Documents location
     * DownloadManager writes to; the offline player reads from here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);



    String description = "";
    /**
     * Tag for the storage permission request, matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private AdView adView;

    FrameLayout ad_view_container;








    /**
     * Binds the views and hides every player control so that only the mode buttons show at first.
     * It then wires all listeners, sets both seek bars to a 0 to 100 scale, prepares the offline
     * player from the saved file and loads the banner ad.
     */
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


        // Hides the status bar. The platform action bar is also hidden when getActionBar returns
        // one, which under AppCompat may be null.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }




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


        // Online play/pause toggle. It only becomes visible after the stream button has built
        // mediaPlayer_online, so the player is not null here.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Pausing also removes the pending updater so the seek bar stops moving, and
                // brings back the download and storage buttons.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While preparation is still pending, start() is skipped and onPrepared starts
                    // playback instead; updateSeekBar below posts nothing until the player is
                    // actually playing.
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







        // Offline toggle for mediaPlayer_offline, which was prepared in onCreate or after the last
        // completion or download.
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











        // Uses a touch handler rather than a change listener, so every touch event (down, move or
        // up) seeks the player to the bar's current progress. It returns false so the SeekBar
        // still handles the drag itself.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps 0 to 100 progress to milliseconds, dividing by 100 in integer arithmetic
                // first: a duration of 200000 ms at progress 37 gives 2000 * 37 = 74000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });








        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same mapping for the offline player: 180000 ms at progress 50 gives 1800 * 50 =
                // 90000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });







        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the storage permission the click only requests it;
                // onRequestPermissionsResult then starts the download if the permission is
                // granted.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // updateSeekBar_offline only reposts its updater while the offline player is
                    // playing, so this call has an effect only if that player is running.
                    updateSeekBar_offline();


                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_103.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }
            }
        });








        // Builds a fresh online player on every press, releasing any previous one, then shows the
        // streaming controls and hides the mode buttons.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                // Setting the flag after the call still works: prepareAsync reports completion
                // through a callback on this main thread, and that callback cannot run until this
                // click handler returns.
                start_online_when_prepared = true;

                // The player was just recreated and is not prepared, so it is not playing here.
                // The pause icon is shown, updateSeekBar posts nothing yet, and polling begins
                // from onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else
                {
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







        // Toggles the saved copy and switches the screen over to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                offline_mp3_method();


            }
        });








        // Hides the mode buttons with INVISIBLE, not GONE. onRestart reads that INVISIBLE state of
        // listen_online to tell that the user is coming back from the storage screen, and then
        // restores the buttons.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_7_part_2_english_activity_track_103.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // Both seek bars use a percent scale; the seek math in the touch handlers and in
        // updateSeekBar relies on a maximum of 100.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String string_file = String.valueOf(file);
        file_name.setText(string_file);

        // Prepared up front so that a saved copy, if present, can play at once; if setDataSource
        // throws an IOException, the listen button for the saved copy stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }













    /**
     * Toggles the offline player, then switches the layout to the offline controls: the online
     * controls become INVISIBLE and the mode buttons GONE. It is reached from the listen button
     * and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);


        // After pause(), updateSeekBar_offline posts nothing, because it only schedules the
        // updater while the player is playing; the bar simply stays where it is.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();

        }
        else
        {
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












    /**
     * Replaces mediaPlayer_offline with a new player reading offline_URL and starts asynchronous
     * preparation. It runs from onCreate, after each completion and after a finished download.
     */
    private void Offline_prepareMediaPlayer() {

        // The pending updater is removed before release so it cannot query a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            // Set audio stream type
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Set data source
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));


            // Playback is not started here; the offline player only starts from a click. The
            // total-time label is filled in once the duration is known.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {


                    // Display the duration in textView
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    // Update the seek bar
                    updateSeekBar_offline();

                }
            });

            // Secondary progress shares the bar's 0 to 100 scale, which matches the buffering
            // percent the player reports.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end of the track the controls reset to zero and the listen button is shown
            // again. A new player is then built from the file so the track can be replayed.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mediaPlayer_offline) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);


                    Offline_prepareMediaPlayer();

                }

            });
            // Prepare the player for playing
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from setting up the data source hides the listen button for the saved
            // copy. The other two exceptions are only printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }








    // Creates the MediaPlayer
    private void Online_prepareMediaPlayer() {
        // Instantiate the MediaPlayer
        if (mediaPlayer_online != null) {
            // Removing the updater before release keeps it from reading the position of the
            // released player.
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            // Set audio stream type
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Set data source
            mediaPlayer_online.setDataSource(ViewURL );


            // Starts playback only when the stream button asked for it, and clears the flag at
            // once. Later preparations, such as the one after completion, therefore leave the
            // player paused.
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Start the MediaPlayer
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // Display the duration in textView
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    // Update the seek bar
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // On completion the UI is reset and a new player is prepared from the same address.
            // start_online_when_prepared is false by then, so the new player waits for the play
            // icon.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mediaPlayer_online) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();

                    Online_prepareMediaPlayer();
                }

            });
            // Prepare the player for playing
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }













    /**
     * One online polling tick: updateSeekBar moves the bar and, while playing, posts this same
     * Runnable again one second later; then the time label shows the current position. The chain
     * ends by itself once playback stops.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            // Get current position
            currentDuration = mediaPlayer_online.getCurrentPosition();
            // Update current time text view
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };








    /**
     * Offline counterpart of updater, chained through updateSeekBar_offline in the same way.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            // Get current position
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            // Update current time text view
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };











    /**
     * Divides the position by the duration in float before scaling, so the fraction is not
     * truncated to zero: 45000 of 180000 ms gives 0.25 * 100 = 25. It posts the updater only while
     * playing, so each tick schedules the next one.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Update progress
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Repeat the updater after each 1 second
            handler.postDelayed(updater, 1000);
        }
    }






    /**
     * Same percent calculation and one-second rescheduling for the offline player and its own
     * handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Update progress
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            // Repeat the updater after each 1 second
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }








    // Method to convert current time in millisecond
    // to timer format
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        // Get hours, minutes, seconds from milliseconds
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // Minutes come from the remainder after whole hours, and seconds from the remainder after
        // whole minutes. For 3725000 ms: 1 hour, leaving 125000 ms, which gives 2 minutes, leaving
        // 5000 ms, which gives 5 seconds.
        int minutes = (int) ((milliSeconds % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((milliSeconds % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        // Show hours only when there are any
        if (hours > 0) {
            timerString = hours + ":";
        }

        // Prepend 0 if seconds is less than 10
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        // Only the seconds are padded, so the example above prints 1:2:05, and 65000 ms prints
        // 1:05.
        timerString = timerString + minutes + ":" + secondString;

        return timerString;

    }



























    /**
     * Plays the saved copy if it already exists. Otherwise it queues the download into public
     * Documents under the file's name, shows the progress bar and registers onComplete to learn
     * when this download ends.
     */
    public void startDownload(String serverPath) {
        DownloadManager mgr = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(serverPath);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(offline_URL.exists())
        {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // The download may run over mobile data or Wi-Fi, and the request above asks for a
            // notification when it completes.
            request.setDescription(getString(R.string.description))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so that onComplete can ignore broadcasts about other
            // downloads.
            downloadId = mgr.enqueue(request);

            // The receiver is registered only inside this branch, once each time a download is
            // queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Stays -1 until a download is queued.
     */
    private long downloadId = -1;

    /**
     * Receives the completion broadcast for every finished download on the device, so it first
     * checks the id. For a match it shows the listen and storage buttons and rebuilds the offline
     * player so it reads the file that now exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);



            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // Called before the rebuild, so it acts on the old offline player and posts nothing
            // unless that player is playing.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };


    @Override
    public void onBackPressed() {


        // Returns to the parent list screen. FLAG_ACTIVITY_CLEAR_TOP closes any activities above
        // an existing instance of it in the task, and finish removes this screen.
        Intent intent = new Intent(this, sound_poly_7_part_2_english_activity.class);
        // The online player is only paused, not released.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) mediaPlayer_online.pause();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }









    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, and a grant is the sole condition for the download
     * button to queue a download.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    // Runtime Permission
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    // Response After Pressing Allow/Deny
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which the platform can return when the request is
                // interrupted, counts as a denial. On grant the download starts at once, and the
                // mode buttons keep their current visibility.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Initializes the ad SDK, adds a 50 dp banner to the ad container and requests the first ad.
     * onRestart and onResume then reload the banner, and onDestroy destroys it.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);



        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);


        // Add the ad view to your activity layout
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
            // Streaming is offered again only if no online player was ever built; the listen
            // button for the saved copy returns only when the file exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Both onRestart and onResume reload the banner. Since onResume follows onRestart, a
        // return from the background requests the ad twice.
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

            // Clearing the flag keeps a preparation that completes during the pause from starting
            // the stream. The icon is set to play so that it matches the paused player.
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
        // Callbacks are removed first so that no queued updater touches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Released without a null check because onCreate always creates the offline player.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
