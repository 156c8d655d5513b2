/*
 * Plays one mp3 track, either streamed from a remote URL or from a copy downloaded into the public
 * Documents folder, and shows a banner ad. onCreate wires the buttons and prepares the offline
 * player right away; the online player is only built when the listen-online button is pressed.
 * Each player has its own Handler, Runnable and SeekBar: the update method sets the progress as a
 * percentage and reposts the runnable after one second while playing, and the runnable calls the
 * update method again, so the loop runs until playback stops or its callbacks are removed.
 * Downloads go through DownloadManager, and a receiver matched by downloadId re-prepares the
 * offline player once the file arrives.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.Arabic.Arabic_part_1;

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

public class sound_files_poly_6_arabic_part_1_activity_track_3 extends AppCompatActivity
{

    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult, so results for
     * other request codes are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button  download_mp3_btn, listen_online, listen_current_downloaded_mp3,open_mp3_storage;
    public SeekBar seekBar,seekBar_offline;
    FrameLayout ad_view_container;
    /**
     * Playback positions in milliseconds, written by the updater runnables.
     */
    public long currentDuration, CurrentDuration_offline;
    /**
     * Millisecond targets computed by the SeekBar touch listeners from the 0–100 progress.
     */
    public int playPosition, PlayPosition_offline_int;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline,textTotalDuration_offline,file_name;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by the listen-online button so that onPrepared starts playback. While it is true the
     * player is still preparing, so the play/pause button leaves start() to onPrepared. It is
     * cleared in onPrepared and in onPause.
     */
    private boolean start_online_when_prepared;
    /**
     * Each player gets its own handler, so removing one updater's callbacks leaves the other loop
     * running.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1M-1La2vMxuQVdTIP_N_5BqvjKwKFMAC4";
    /**
     * A bare file name with no directory. It is shown on screen, used as the download's
     * destination name, and appended to the Documents path below.
     */
    File file = new File("\u062d\u0643\u0627\u064a\u0629 \u0635\u062f\u064a\u0642\u064a.mp3");
    /**
     * Absolute path of the downloaded copy. It must match the destination that startDownload gives
     * DownloadManager (the public Documents folder with the same name); otherwise the offline
     * player would not find the download.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description ="";
    private AdView adView;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        // declaring views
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






        //full screen
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }




        //hiding some views
        progressBar = findViewById(R.id.progressbar);
        // Start with every player control hidden. The listen-downloaded button only appears later,
        // after an offline track completes, after a download finishes, or in onRestart when the
        // file exists.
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

        //seekBar
        imagePlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // mediaPlayer_online is only created by the listen-online button, and this button
                // stays hidden until that same click shows it.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);  // set the state of play button after pause
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }
                else
                {
                    // A player that is still preparing must not be started. In that case the pause
                    // icon is set ahead of time and onPrepared does the start.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);  // set the state of pause button after played
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // If playback has not begun yet, updateSeekBar posts nothing, and the loop is
                    // started instead by the updateSeekBar call in onPrepared.
                    updateSeekBar();

                }

            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mediaPlayer_offline.isPlaying())
                {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);  // set the state of play button after pause

                }
                else
                {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);  // set the state of pause button after played
                    updateSeekBar_offline();

                }

            }
        });


        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                seekBar = (SeekBar) v;

                // Maps the 0–100 progress to milliseconds, dividing first. For example, a 185,000
                // ms track gives 1,850 per step, so progress 40 seeks to 74,000 ms. The listener
                // runs before the SeekBar handles the event, and returning false still lets the
                // SeekBar move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                seekBar_offline = (SeekBar) v;

                // Same mapping as the online bar, applied to the offline player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(View view)
            {
                // If storage permission is missing, it is requested, and
                // onRequestPermissionsResult calls startDownload once the permission is granted.
                if (checkPermission())
                {
                    //  Your Permission granted already .Do next code//
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only has an effect if startDownload found an existing file and
                    // offline_mp3_method has already started it.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_arabic_part_1_activity_track_3.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else
                {
                    requestPermission();
                    //  Code for Failure Request
                }
            }

        });


        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Each press releases any earlier online player and builds a new one. prepareAsync
                // returns at once, and onPrepared runs later on the main thread, after this
                // handler has set the flag below.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was only just created. The else branch shows the pause icon in
                // anticipation, and updateSeekBar posts nothing until playback has really started.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);  // set the state of play button after pause
                }
                else
                {
                    imagePlayPause.setImageResource(R.drawable.pause);  // set the state of pause button after played
                    updateSeekBar();

                }


                // Switch to the online controls. listen_online is hidden so it cannot be pressed
                // again, and onRestart only shows it again while no online player exists.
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


        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                offline_mp3_method();

            }


        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // INVISIBLE rather than GONE marks that the storage screen was opened, because
                // onRestart checks listen_online for exactly this state to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_6_arabic_part_1_activity_track_3.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


        // max progress bar
        playerSeekBar.setMax(100);
        // Both bars use 0–100, which matches the percentages computed in the update methods and
        // touch listeners and the buffering percent used as secondary progress.
        PlayerSeekBar_offline.setMax(100);

        // show the file name
        String fileName = String.valueOf(file);

        file_name.setText(fileName);

        // The player is prepared at once so that a file downloaded earlier can be played. If the
        // file cannot be opened, the IOException branch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer(); // this is available for use the offline mp3

        //ads
        ads();

    }

    /**
     * Toggles offline playback and swaps the screen to the offline controls. It is called by the
     * listen-downloaded button and by startDownload when the file already exists.
     */
    private void offline_mp3_method()
    {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);  // set the state of play button after pause
            // After a pause the player is no longer playing, so this call posts nothing and the
            // loop stops.
            updateSeekBar_offline();
        }
        else
        {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);  // set the state of pause button after played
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
     * Reposts itself through updateSeekBar_offline before refreshing the time text. The loop
     * therefore ends on the first run after playback has stopped, though that run still updates
     * the text once.
     */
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
     * Removes the pending updater before releasing the old player, so the runnable never queries a
     * released player. It then builds a fresh player and prepares it asynchronously. Calling it
     * again after a download finishes makes the player read the newly written file.
     */
    private void Offline_prepareMediaPlayer()
    {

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
                public void onPrepared(MediaPlayer mp)
                {
                    // The duration is only available once the player is prepared.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer media)
                {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Completion resets the player and re-prepares a fresh one, so the track can
                    // be played again from the start. The listen-downloaded button is shown so
                    // this can be done.
                    media.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // This call also releases `media`, because it is the same object as
                    // mediaPlayer_offline.
                    Offline_prepareMediaPlayer();
                }
            });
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
            // the data source could not be opened
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same release-and-rebuild cycle as the offline player, but it streams from ViewURL.
     * prepareAsync keeps network buffering off the UI thread.
     */
    private void Online_prepareMediaPlayer()
    {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try
        {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    // The flag is consumed once. The re-preparation after completion therefore
                    // waits for the play button, and that button then calls start() itself because
                    // the flag is false.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // reset the views and the player when the mp3 ends
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer media)
                {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    media.reset();
                    // Builds a fresh player without autostart, so the play button can replay the
                    // stream.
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
            // the data source could not be opened
        }
    }

    /**
     * Computes the percentage in float. For example, 74,000 ms of 185,000 ms gives 0.4 × 100 = 40;
     * plain int division would give 0 until the end. It then schedules updater, which calls back
     * here, giving one tick per second while playing.
     */
    private void updateSeekBar()
    {
        if (mediaPlayer_online.isPlaying())
        {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline()
    {
        if (mediaPlayer_offline.isPlaying())
        {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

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


    /**
     * Splits the milliseconds into hours, minutes and seconds using the remainders. Only seconds
     * are zero-padded, and hours appear only when nonzero. For example, 74,000 ms gives "1:14",
     * 5,000 ms gives "0:05", and 4,445,000 ms gives "1:14:05".
     */
    private String milliSecondToTimer(long milliSecond)
    {
        String timerString = "";
        String secondString = "";

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((milliSecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        if (hours > 0)
        {
            timerString = hours + ":";
        }

        if (seconds < 10)
        {
            secondString = "0" + seconds;
        }
        else
        {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;

        return timerString;
    }


    /**
     * Holds -1 until enqueue returns the real id. The receiver compares it with the broadcast's id
     * so that completions of other downloads are ignored.
     */
    private long downloadId = -1;

    /**
     * When the matching download finishes, it shows the storage and listen-downloaded buttons and
     * re-prepares the offline player so it picks up the new file. The updateSeekBar_offline call
     * before that only matters if the old player is still playing.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context ctxt, Intent intent)
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * The request is built in every case but only enqueued when the file is missing. An existing
     * file is played instead of being downloaded again.
     */
    public void startDownload(String url)
    {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists())
        {
            Toast.makeText(sound_files_poly_6_arabic_part_1_activity_track_3.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else
        {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_6_arabic_part_1_activity_track_3.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Same folder and name as offline_URL, so the offline player reads exactly the file
            // written here.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);  //download the file
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                {
                    // The receiver is registered each time a download is enqueued, so the
                    // completion broadcast reaches onComplete.
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));  // when the download  complete
                }
            }
        }
    }


    /**
     * Navigates explicitly to the track list activity. CLEAR_TOP brings an existing instance
     * forward and removes the activities above it. Only the online player is paused here, and the
     * offline one is paused by onPause as the activity finishes.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(sound_files_poly_6_arabic_part_1_activity_track_3.this, sound_poly_6_part_1_arabic_activity.class);

        if (mediaPlayer_online != null)
        {
            if (mediaPlayer_online.isPlaying())
            {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }


    private boolean checkPermission()
    {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        if (requestCode == PERMISSION_REQUEST_CODE)
        {
            // Android returns an empty grantResults when the request is interrupted, so the length
            // is checked before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                startDownload(ViewURL);
            }
            else
            {
                Toast.makeText(sound_files_poly_6_arabic_part_1_activity_track_3.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Initializes the ad SDK, builds a 50dp banner whose placement id comes from a string
     * resource, adds it to the container and loads it.
     */
    private void ads()
    {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // adView is null only if ads() has not run yet.
        if (adView != null)
        {
            adView.loadAd();
        }
    }

    @Override
    protected void onRestart()
    {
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
        if (adView != null)
        {
            adView.loadAd();
        }
    }


    /**
     * Clears the autostart flag, so an online player that finishes preparing in the background
     * does not start on its own. Both players are paused and their icons reset to play, which
     * keeps the play/pause toggles consistent on return.
     */
    protected void onPause()
    {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null)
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
        // The updaters are removed before the players are released, so no queued run calls a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was used
        if (mediaPlayer_online != null)
        {
            mediaPlayer_online.release();
        }
        // No null check is needed, because onCreate always assigns mediaPlayer_offline through
        // Offline_prepareMediaPlayer before its try block.
        mediaPlayer_offline.release();

        //ad
        if (adView != null)
        {
            // Destroying the banner ends its loading along with the activity.
            adView.destroy();
        }
    }




}
