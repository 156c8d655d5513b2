/*
 * Plays one audio track either streamed from the remote URL in ViewURL or from a copy kept in the
 * public Documents folder, and can fetch that copy with DownloadManager. onCreate finds the views,
 * hides the playback controls, wires the listeners, prepares the offline MediaPlayer from the
 * local path and loads a banner ad. Each player has its own Handler and Runnable that refresh a
 * 0–100 seek bar and a time label once a second while it plays. Its prepare, buffering and
 * completion listeners keep the labels current and rebuild the player after it finishes. Button
 * visibility is switched by most actions to move between the online, offline and download states,
 * and the lifecycle methods pause playback and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_1;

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

public class sound_files_poly_3_english_activity_track_4 extends AppCompatActivity
{
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * this app's storage request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ProgressBar progressBar;
    public SeekBar seekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online button so that onPrepared starts playback once the async prepare
     * finishes; the play/pause button reads it to leave start to onPrepared; cleared in onPrepared
     * and in onPause.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Offline seek target in milliseconds, computed from the seek bar percentage in the touch
     * listener.
     */
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public int playPosition;

    /**
     * Last online playback position in milliseconds, written by the updater Runnable each tick.
     */
    public long currentDuration;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    public long CurrentDuration_offline;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private SeekBar playerSeekBar;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    /**
     * Both handlers are built on the thread that constructs the activity (the main thread), so the
     * posted updaters run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    Button listen_online;
    Button open_mp3_storage;
    /**
     * Used both as the streaming source of the online player and as the download source, so both
     * paths play the same audio.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1YR4dL8tci2GgmUfX-qkNEwqEeXTPnFg_";
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;

    /**
     * Relative File used only for its name: shown in the file name label, used as the download
     * file name, and appended into offline_URL.
     */
    File file = new File("poly 3  English track 4.mp3");
    /**
     * Concatenating a File uses its path, so this becomes <external storage>/Documents/<name>; it
     * must match the folder and name startDownload saves to, or the offline player and the exists
     * checks would not find the download.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    private TextView file_name;





    //ads start
    private AdView adView; //facebook banner ad
    /**
     * Filled with the banner view in ads().
     */
    FrameLayout ad_view_container;//for facebook ad
    //ads end




    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity); //xml layout file name

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online); //online id
        open_mp3_storage = findViewById(R.id.open_mp3_storage); //offline id
        imagePlayPause = findViewById(R.id.imagePlayPause); // play/pause button online
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline); // play/pause button offline
        textCurrentTime = findViewById(R.id.textCurrentTime); //current time
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline); //current time
        textTotalDuration = findViewById(R.id.textTotalDuration); //total time
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline); //total time
        playerSeekBar = findViewById(R.id.playerSeekBar); //seekbar of player
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline); //seekbar of player

        // Fullscreen flag hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the platform action bar; the null check skips hiding when the theme
        // supplies none.
        ActionBar actionBar = getActionBar(); //hide action bar
        if(actionBar != null)
        {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All playback controls start hidden; the listen-online handler or offline_mp3_method
        // reveals the matching set.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        //request of play button online
        imagePlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // mediaPlayer_online is only created by Online_prepareMediaPlayer, so this button
                // can only be reached after listen_online has run; it stays hidden until then.
                if(mediaPlayer_online.isPlaying())
                {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }
                else
                {
                    // While the flag is still true the prepare has not finished, so start is left
                    // to onPrepared; the icon and buttons still switch at once.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }

                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts the updater only if the player is already playing; when
                    // start was deferred, onPrepared begins the refresh loop instead.
                    updateSeekBar();

                }
            }
        });

        //request of play button offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // mediaPlayer_offline is created in onCreate, so it exists before this button is
                // shown.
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

        //seek bar online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                seekBar = (SeekBar) view;
                // Maps the 0–100 progress to milliseconds; integer division drops the remainder of
                // the duration first, e.g. duration 180000 / 100 = 1800, progress 25 gives 45000
                // ms, shown as 0:45.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself so the thumb still
                // moves; the listener fires for each down, move and up event, so seeking repeats
                // while dragging.
                return false;
            }
        });

        //seek bar offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds mapping as the online seek bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //download mp3
        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Needs WRITE_EXTERNAL_STORAGE; without it the permission is requested and
                // onRequestPermissionsResult starts the download when granted.
                if (checkPermission())
                {

                    startDownload(ViewURL); //call method to download
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    
                    // Posts the offline updater only if the offline player is playing at this
                    // moment.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_3_english_activity_track_4.this,R.string.please_waite,Toast.LENGTH_LONG).show(); //toast

                }
                else
                {
                    requestPermission();
                }

            }
        });

        //listen online mp3
        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Releases any earlier online player and starts a fresh async prepare; the flag
                // set next is read in onPrepared, which is delivered later on the main looper,
                // after this handler returns.
                Online_prepareMediaPlayer(); //call method for prepare mp3 online
                start_online_when_prepared = true;

                // A player just created and not yet prepared is not playing, so this normally
                // takes the else branch; updateSeekBar then posts nothing until onPrepared starts
                // playback.
                if(mediaPlayer_online.isPlaying())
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

                // Shows the online controls and hides the chooser buttons so only one mode is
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

        //listen offline mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                offline_mp3_method(); //call method
            }
        });


        //open storage folder for mp3
        open_mp3_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_3_english_activity_track_4.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });



        // Both bars use a 0–100 scale, matching the percentages written by the update methods,
        // read by the touch listeners and reported as buffering progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The relative File's path is just the bare file name, shown in the label.
        String string_file = String.valueOf(file);

        file_name.setText(string_file);

        // If the local file is not there yet, setDataSource fails and the IOException branch keeps
        // the listen-downloaded button hidden.
        Offline_prepareMediaPlayer(); //call method

        ads();
        

    }


    /**
     * Toggles offline playback and switches the screen to the offline controls; called from the
     * listen-downloaded button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() //offline mp3 method
    {
        progressBar.setVisibility(View.INVISIBLE);

        if(mediaPlayer_offline.isPlaying()) //if playing
        {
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

        // Online controls become INVISIBLE so they keep their layout space while the offline set
        // is shown.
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
     * Cancels any pending updater before releasing the old player, so the Runnable does not query
     * a released instance, then builds a new player on the local path; the completion listener
     * calls this method again so a finished track is reloaded ready to replay.
     */
    private void Offline_prepareMediaPlayer() //method for prepare mp3
    {
        //offline
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try
        {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer)
                {
                    // The duration is only valid once prepared, so the total time label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i)
                {
                    // Buffering percentage 0–100 is shown as secondary progress on the same scale
                    // as the bar.
                    PlayerSeekBar_offline.setSecondaryProgress(i);

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer)
                {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // After completion the listen-downloaded button reappears so the user can play
                    // the track again.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Reset then the call below releases this instance and prepares a fresh one
                    // with the same listeners.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // prepareAsync returns at once; onPrepared runs later and fills the duration label.
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            // Reached when the path cannot be opened, such as before the file has been downloaded;
            // the button stays hidden until the download completes and this method runs again.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }


    /**
     * Online counterpart of Offline_prepareMediaPlayer: releases the old player after cancelling
     * its updater, then prepares a new one from the URL.
     */
    private void Online_prepareMediaPlayer() //method for prepare mp3
    {
        //online
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try
        {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts only when the listen-online button requested it; after a completion
                    // rebuild the flag is false, so the new player just prepares and waits for the
                    // play button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration becomes known once the stream is prepared.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i)
                {
                    // Network buffering percentage shown as secondary progress, fitting the bar's
                    // max of 100.
                    playerSeekBar.setSecondaryProgress(i);

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer)
                {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // Rebuilding lets the play button start the track again from the beginning.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            // ignored
        }


    }


    //update seekbar for offline
    private void updateSeekBar_offline()
    {
        // Together with the updater Runnable this forms a once-a-second loop: the Runnable calls
        // this method, which reposts the Runnable only while playing, so pausing ends the loop and
        // removeCallbacks cancels a pending post.
        if(mediaPlayer_offline.isPlaying())
        {
            // The float cast keeps the ratio from truncating to 0; e.g. position 90000 of 180000
            // gives 0.5 × 100 = 50.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition()/ mediaPlayer_offline.getDuration())* 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    //update seekbar for online
    private void updateSeekBar()
    {
        if(mediaPlayer_online.isPlaying())
        {
            // Same percentage as the offline bar, e.g. 45000 of 180000 ms gives 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())* 100));
            handler.postDelayed(updater, 1000);
        }
    }


    //timer setter
    private String milliSecondToTimer(long milliSecond)
    {

            String timeString = "";
            String secondString;

            // Splits milliseconds into fields: 3725000 gives hours 1, minutes 2, seconds 5,
            // formatted as 1:2:05; 65000 gives 1:05.
            int hours = (int)(milliSecond / (1000 * 60 * 60));
            int minutes = (int)( milliSecond % ( 1000 * 60 *60 ) / (1000 * 60));
            int seconds = (int)(((milliSecond % (1000 * 60 * 60 )) % (1000 * 60 )/1000));

            if(hours > 0)
            {
                timeString = hours + ":";
            }
            // Only the seconds are padded to two digits; hours are added only when above zero.
            if(seconds < 10)
            {
                secondString = "0" + seconds;
            }
            else
            {
                secondString = "" + seconds;
            }
            timeString = timeString + minutes + ":" + secondString;

            return timeString;

    }


    //periodic update of online seekbar and current time
    private final Runnable updater = new Runnable()
    {
        @Override
        public void run()
        {
            updateSeekBar();


            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    //periodic update of offline seekbar and current time
    private final Runnable updater_offline = new Runnable()
    {
        @Override
        public void run()
        {
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };




    /**
     * Plays the stored copy if it already exists; otherwise enqueues a download of url, keeps its
     * id and registers onComplete to react when it finishes.
     */
    public void startDownload(String url)
    {

        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Checks the same path the offline player reads, so an existing copy is played instead of
        // downloaded again.
        if(offline_URL.exists())
        {
            Toast.makeText(sound_files_poly_3_english_activity_track_4.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method(); //call method
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_3_english_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents folder under the same name, which resolves to the
            // offline_URL path.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }



    }

    /**
     * -1 until enqueue assigns an id; onComplete is registered only after that assignment.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context ctxt, Intent intent)
        {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for downloads in general, so only the id
            // stored by startDownload is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Nothing is playing yet, so this posts no update.
            updateSeekBar_offline(); //call method


            // Re-prepares the offline player now that the file exists; the prepare from onCreate
            // failed or used a missing file before the download.
            Offline_prepareMediaPlayer(); //call method
        }
    };

    @Override
    public void onBackPressed()
    {
        // Online playback is paused first so it does not keep sounding.
        Intent intent = new Intent(sound_files_poly_3_english_activity_track_4.this, sound_poly_3_part_1_english_activity.class);

        // Null when the online mode was never chosen.
        if(mediaPlayer_online != null)
        {
            if(mediaPlayer_online.isPlaying())
            {
                mediaPlayer_online.pause();
            }

        }
        // CLEAR_TOP returns to an existing instance of the list activity in the task, removing
        // activities above it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }




    /**
     * True only when write access to external storage has been granted.
     */
    private boolean checkPermission() //req method
    {

        int storage = ContextCompat.checkSelfPermission(sound_files_poly_3_english_activity_track_4.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return storage == PackageManager.PERMISSION_GRANTED; //return if permission given

    }

    private void requestPermission() //req method
    {

        // The outcome arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(sound_files_poly_3_english_activity_track_4.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {

        if(requestCode == PERMISSION_REQUEST_CODE)
        {
            // An empty result array, as for an interrupted request, is treated like a denial and
            // shows the toast.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                startDownload(ViewURL);
            }
            else
            {
                Toast.makeText(sound_files_poly_3_english_activity_track_4.this, R.string.allow_please , Toast.LENGTH_SHORT).show();
            }
        }

    }



    /**
     * Initialises the ad SDK, builds a 50dp-high banner with the placement id from resources, adds
     * it to the container and starts loading it.
     */
    private void ads()
    {
        //ads start
        //for facebook
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container); //id

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        //ads end
    }



    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The online button returns only if no online player was ever created; once one
            // exists, the play/pause control drives it.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // Reloads the banner when the activity returns to the foreground.
        if(adView != null)
        {
            adView.loadAd();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if(adView != null)
        {
            adView.loadAd();
        }

    }


    @Override
    protected void onPause()
    {
        super.onPause();

        // The storage button is made visible again whenever the activity is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null)
        {
            // Clearing the flag stops a pending onPrepared from starting playback while the
            // activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // Icon set to play so the control matches the paused state on return.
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
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling both updaters first stops the Runnables from querying the players released
        // below.
        handler_offline.removeCallbacks(updater_offline);
        handler.removeCallbacks(updater);

        if(mediaPlayer_online != null)
        {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it exists here.
        mediaPlayer_offline.release();

        if(adView != null)
        {
            // Frees the banner's resources together with the activity.
            adView.destroy();
        }
    }


}
