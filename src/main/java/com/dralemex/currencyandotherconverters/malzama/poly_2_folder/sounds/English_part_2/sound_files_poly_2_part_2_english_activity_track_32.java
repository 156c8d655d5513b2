/*
 * Plays one English audio track, either streamed from a remote URL or from a copy saved in the
 * device's public Documents folder, and can download that copy through the system DownloadManager.
 * onCreate wires the buttons and prepares the local player straight away, while the streaming
 * player is built only when the listen-online button is pressed. Each player has its own seek bar,
 * time labels and Handler loop, which refreshes them once a second while audio plays. Both players
 * are rebuilt after they complete so they can be replayed. A broadcast receiver matched to the
 * enqueued download id re-prepares the local player when the file arrives, and the lifecycle
 * callbacks pause playback, restore hidden buttons and load or destroy a banner ad.
 */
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
 * Keeps two independent MediaPlayer instances, each with its own controls, so streaming and local
 * playback never share a seek bar, label or update loop.
 */
public class sound_files_poly_2_part_2_english_activity_track_32 extends AppCompatActivity {

    private ImageView imagePlayPause,imagePlayPause_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;

    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when listen-online asks for playback before preparation has finished; onPrepared starts
     * the player and clears it, and onPause clears it so a pending prepare does not start audio in
     * the background.
     */
    private boolean start_online_when_prepared;

    Button download_mp3_btn,listen_current_downloaded_mp3,open_mp3_storage,listen_online;

    private TextView file_name;

    /**
     * The same URL serves as the streaming source and the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1VbX3q7WQzMwATNSfqP-m7wR-odHVumWF";

    private ProgressBar progressBar;

    /**
     * Relative File used only for its name: it is the on-screen title, the download's destination
     * file name and the suffix of offline_URL.
     */
    File file = new File("poly 2  English track 32.mp3");
    /**
     * Built once at construction; it points to the same place DownloadManager writes to, because
     * DIRECTORY_DOCUMENTS is the "Documents" folder under external storage.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() +"/Documents/"+ file);
    String description ="";

    /**
     * Hold the seek bar from the last touch and the last seek target in milliseconds; they are
     * only written and read inside the touch listeners.
     */
    public SeekBar seekBar,seekBar_offline;
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    /**
     * Matched in onRequestPermissionsResult to tell this storage-permission request apart from
     * others.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    FrameLayout ad_view_container;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name =findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3= findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn= findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        //_________________________________Image view_______________________//
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        //___________________________TextVeiw___________________________//
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        //__________________________SeekBar___________________________//
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline= findViewById(R.id.PlayerSeekBar_offline);



        // Hides the status bar for this screen.
        getWindow().getDecorView().
                setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar may be absent under an AppCompat theme, hence the null check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }



        //___________________________Progress Bar_____________________//
        progressBar = findViewById(R.id.progressbar);


        //____________Visibility__________________//

        progressBar.setVisibility(View.GONE);

        // Every player control starts hidden until the user picks streaming or local playback,
        // which also keeps the seek bars untouchable while their players may still be null.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Stays hidden at start even if the file already exists; it comes back through the
        // download button's existence check, the download receiver, playback completion or
        // onRestart.
        listen_current_downloaded_mp3.setVisibility(View.GONE);



        //___________________________________//

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This button becomes visible only after listen-online has created
                // mediaPlayer_online, so the player is non-null here.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While a prepare is still pending, start is left to onPrepared; calling start
                    // on an unprepared player would throw IllegalStateException.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the once-a-second refresh; it does nothing if the player has not
                    // started yet, and onPrepared starts the loop instead.
                    updateSeekBar();
                }

            }
        });

        //____________________________________//

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only reachable after offline_mp3_method has shown this button, by which point
                // the local player was created in onCreate.
                if (mediaPlayer_offline.isPlaying())
                {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else {
                    // Assumes the local player was prepared; the button appears only after the
                    // file was found or downloaded.
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();

                }


            }
        });

        //_______________________________________________//

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                // Maps the 0..100 progress to milliseconds, dividing first; for a 183457 ms track,
                // 183457 / 100 = 1834, so progress 50 seeks to 91700 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                // The listener runs before the SeekBar's own touch handling, so getProgress here
                // reflects the value left by the previous touch event.
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar still process the touch and move its thumb.
                return false;
            }
        });

//_______________________________________________//

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));


                return false;
            }
        });

        //________________________________________________//

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writing to the public Documents folder needs WRITE_EXTERNAL_STORAGE; without it
                // the runtime request is made, and the download continues in
                // onRequestPermissionsResult.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only refreshes the local seek bar if the local player is already playing;
                    // otherwise it has no effect.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_32.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {

                    requestPermission(); // Code for permission
                }

            }
        });

        //________________________________________//

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each press releases any previous streaming player and builds a fresh one, so the
                // stream restarts from the beginning.
                Online_prepareMediaPlayer();
                // Setting the flag after the call still takes effect, because the prepared
                // callback is delivered later through the main thread's looper.
                start_online_when_prepared = true;

                // A freshly built player is not yet playing, so the else branch sets the pause
                // icon ahead of the automatic start in onPrepared.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }

                else
                    {

                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();
                     }

                // Switches the screen to streaming mode, replacing the choice buttons with the
                // streaming controls.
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

        //__________________________________________________________________________//

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the local player and swaps the streaming controls for the local ones.
                offline_mp3_method();
            }
        });



        //_______________________________________________________________________//

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for exactly this state to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // Opens the screen that browses the saved MP3 files.
                Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_32.this, Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });


        //________________________________________________________//

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        //___________________________________________________//
        String file_name_string = String.valueOf(file);
        // Shows the bare file name, since String.valueOf on the relative File returns just that
        // name.
        file_name.setText(file_name_string);

        //_________________________________________________//
        Offline_prepareMediaPlayer();
        //______________________________________________________//

        ads();

    }

    /**
     * Toggles the local player and switches the UI to local mode, hiding the streaming controls
     * and choice buttons; it assumes Offline_prepareMediaPlayer has already prepared the player.
     */
    private void offline_mp3_method() {

        // Hides the download spinner, which may still be showing when this is reached from
        // startDownload.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            // After a pause this call does nothing, because the update loop continues only while
            // the player is playing.
            updateSeekBar_offline();
        }
        else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);

            updateSeekBar_offline();
        }

        imagePlayPause_offline.setVisibility(View.VISIBLE);

        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);

        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // INVISIBLE keeps the streaming controls' layout space while only the local ones are
        // shown.
        imagePlayPause.setVisibility(View.INVISIBLE);

        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);

        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    //______________________Offline_MediaPlayer______________________//

    private void Offline_prepareMediaPlayer() {


        // Cancels the pending refresh before releasing, so the updater never reads a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Plays straight from the absolute path in external storage.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Only fills in the total time once preparation is done; local playback waits
                    // for the listen button.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is 0..100, matching the seek bar's max, so it maps directly onto the
                    // secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Resets the local UI to its idle state and shows the listen button so the
                    // track can be played again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // Offline_prepareMediaPlayer then releases this reset player and builds a new
                    // prepared one, because a completed player cannot simply be started again from
                    // the beginning.
                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Prepares off the UI thread; onPrepared fires later, and until then start must not be
            // called.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // setDataSource throws IOException when the path cannot be opened, for example when no
            // file exists there yet, so the listen button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }
     //__________________________________Online MediaPlayer________________//

    private void Online_prepareMediaPlayer() {
        // As with the local player, the refresh is cancelled before the old instance is released.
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

                    // Starts only when listen-online requested playback; the flag is cleared first
                    // so a later prepare does not auto-start.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration is known only after preparation, so the total is set here and the
                    // refresh loop starts now that playback may be running.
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
                    // Rebuilds and prepares a new streaming player without setting the start flag,
                    // so after completion it waits for the play button.
                    Online_prepareMediaPlayer();

                }
            });
            // Network preparation is asynchronous; the play button avoids start until this
            // completes by checking the start flag.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }
//______________________________Online SeekBar______________________//

    private void updateSeekBar() {
        // Converts the position to a percentage, for example 45000 / 180000 = 0.25, giving
        // progress 25; the float cast keeps the ratio from truncating to 0.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Schedules updater, which calls this method again, so the loop stops by itself once
            // playback pauses or ends.
            handler.postDelayed(updater, 1000);
        }
    }

    //_______________________Offline SeekBar________________//

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Created during construction on the main thread, so its callbacks run there and may touch
     * views.
     */
    private final Handler handler = new Handler();
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Reschedules first, then updates the elapsed-time label from the same player.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Handler handler_offline = new Handler();
    private final Runnable updater_offline= new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as m:ss, or h:m:ss when at least an hour; for 65000 ms it returns
     * "1:05", and for 3725000 ms it returns "1:2:05", since only seconds are zero-padded.
     */
    private String milliSecondToTimer(long milliSecond) {

        String timerString = "";
        String secondString;

        // convert total duration into time
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The minutes count excludes whole hours, so 3725000 ms leaves 125000 ms, which gives 2
        // minutes.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Adding hours if any
        if (hours > 0)
        {
            // The hour part is added only when non-zero, so short tracks show just minutes and
            // seconds.
            timerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10)
        {
            // Pads single-digit seconds so 5 shows as "05".
            secondString = "0" + seconds ;
        }

        else
        {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;

        return timerString;
    }
//_________________________start Download________________//

    public void startDownload(String Itemurl) {

        // The request is built before the existence check, but it is only enqueued when no local
        // file exists.
        DownloadManager mManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(Itemurl);

        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        // The system notification stays visible during the download and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // An existing local copy skips the download and goes straight to local playback.
            if(offline_URL.exists()){
                Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
                offline_mp3_method();

            }

            else{

                // Save the downloaded file into the public Documents directory
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

                request.setDescription(getString(R.string.description));
                // Allows the download over both Wi-Fi and mobile data.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                        DownloadManager.Request.NETWORK_MOBILE);
                // Saves the file under the same name that offline_URL ends with, so the local
                // player finds it afterwards.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

                // The returned id is stored so onComplete can ignore completions of other
                // downloads.
                downloadId = mManager.enqueue(request);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    // The receiver is registered only after downloadId has been assigned, so a
                    // completion is matched against the real id.
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }


            }

    }

    //_______________________________________________________________//

    private long downloadId = -1;

    /**
     * Reacts to the system's download-complete broadcast by revealing local playback and preparing
     * a player for the newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads carry a different id and are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the local player now that the file exists; the one prepared in onCreate had
            // failed or pointed to nothing.
            Offline_prepareMediaPlayer();

        }
    };

//______________________________________________________________//

    @Override
    public void onBackPressed() {

        // The offline player is paused by onPause afterwards.
        Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_32.this, sound_poly_2_part_2_english_activity.class);

        // Stops streaming audio before leaving this screen.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        // CLEAR_TOP brings back the existing track-list screen and removes anything stacked above
        // it, instead of adding a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {

        // True only when storage write permission is already granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    private void requestPermission() {

        // The answer arrives asynchronously in onRequestPermissionsResult with
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(
                this

                , new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}

                , PERMISSION_REQUEST_CODE);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {

        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:

                // An empty result array means the request was interrupted, so it is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Starts the download directly; unlike the button path, it leaves the button
                    // visibility unchanged.
                    startDownload(ViewURL);
                } else {

                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;


        }
    }

    private void ads() {
        // Initialises the ad SDK before the banner is created.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // A 50dp-high banner whose placement id comes from a string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer =  findViewById(R.id.ad_view_container);
        // The banner appears only after it is added to the layout's container.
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
            // The listen-online button returns only if no streaming player has been created yet;
            // once one exists, streaming continues through the play button.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local-listen button is shown only when the downloaded file is really on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null){
            // Refreshes the banner when the activity comes back from being stopped.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null){
            // Requests a new banner each time the screen returns to the foreground.
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Shows the storage button again so it is available after the user returns.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clears the flag so a stream that finishes preparing while the screen is paused does
            // not begin playing.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is reset to play because playback is now paused.
            imagePlayPause.setImageResource(R.drawable.play);
        }


        if (mediaPlayer_offline != null) {
            // Local playback is paused and its icon reset, matching the streaming player.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both refresh loops before the players are released, so no queued updater touches
        // a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null){
            // Frees the banner's resources along with the activity.
            adView.destroy();
        }
        }

    }
