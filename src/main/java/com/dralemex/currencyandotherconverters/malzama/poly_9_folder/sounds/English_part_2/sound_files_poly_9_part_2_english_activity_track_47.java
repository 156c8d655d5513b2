/*
 * Plays one mp3 track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and can download that copy with the system DownloadManager. Two separate
 * MediaPlayer instances back the two modes. Each has its own seek bar, time labels, play/pause
 * image and Handler, which reposts a Runnable every second while that player is playing. Buttons
 * start streaming, download the file, play the saved copy or open a storage screen, and most
 * handlers hide or show the other buttons so the controls of one mode are visible at a time. A
 * finished download reaches a BroadcastReceiver, which checks the stored download id and then
 * rebuilds the offline player on the new file, while the lifecycle callbacks pause playback,
 * restore the buttons, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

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

/**
 * Button handlers, player listeners and the Handler runnables all read and write the fields below,
 * so a change to one path often has to be mirrored in the others.
 */
public class sound_files_poly_9_part_2_english_activity_track_47 extends AppCompatActivity
{
    // ViewURL is real mp3 location to download
    String ViewURL = "https://drive.google.com/uc?export=download&id=19w4VQ8d01044K2s39JuHPH9gSOwhc0cB";

    // offline_URL is the storage or sd card location in the mobile.
    File file  =  new File("poly 9  English track 47.mp3");
    /**
     * The path is the external storage root, then /Documents/, then the same name the download
     * request uses with DIRECTORY_DOCUMENTS. That way the exists() checks and the offline data
     * source both point at the file the DownloadManager writes.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()
            + "/Documents/" + file);

    String description="";

    /**
     * Last streamed position in milliseconds, written by updater on each tick.
     */
    public long currentDuration;
    private ProgressBar progressBar;

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by a Listen online click and cleared in onPrepared. While it is set, onPrepared starts
     * playback and the play/pause image skips start(), because the player is still preparing.
     * onPause also clears it, so a player that finishes preparing in the background stays paused.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    /**
     * Both Handlers are created by the field initializers on the activity's thread, so the
     * runnables they post run there and may update views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private TextView file_name;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private AdView adView;
    FrameLayout ad_view_container;
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    public SeekBar seekBar;
    /**
     * Seek target in milliseconds from the latest touch on the streaming bar.
     */
    public int   playPosition;
    public SeekBar seekBar_offline;
    public int   PlayPosition_offline_int;

    /**
     * Last offline position in milliseconds, written by updater_offline.
     */
    public long CurrentDuration_offline;
    Button open_mp3_storage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both modes share this one layout and differ only in which group of views is shown.
        setContentView(R.layout.sound_files_main_screen_activity);



        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);



        imagePlayPause =  findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =  findViewById(R.id.imagePlayPause_offline);
        textCurrentTime =  findViewById(R.id.textCurrentTime);
        textCurrentTime_offline =  findViewById(R.id.textCurrentTime_offline);
        textTotalDuration =  findViewById(R.id.textTotalDuration);
        textTotalDuration_offline =  findViewById(R.id.textTotalDuration_offline);
        playerSeekBar =  findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline =  findViewById(R.id.PlayerSeekBar_offline);


        // hide the top version/notification/task bar
        View decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // hide the top name bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The progress bar is shown only while a download is running.
        progressBar = (ProgressBar) findViewById(R.id.progressbar);


        // until user not click on listen button, controls will remain hided
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The listen-downloaded button appears later: after a download finishes, after the offline
        // track ends, or in onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);



        // This image is only shown after Listen online has run, so mediaPlayer_online exists by
        // the time it can be clicked. Pausing stops the one-second update loop and brings back the
        // download and storage buttons; resuming hides them again.
        imagePlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);

                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // start() may not be called before preparation finishes, so while the Listen
                    // online flag is still set, onPrepared is left to start playback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the refresh loop; it does nothing if the player is not yet playing.
                    updateSeekBar();
                }

            }
        });


        // Offline counterpart of the image above, shown only after offline_mp3_method has run.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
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


        // Runs on every touch event on the bar and turns its 0–100 progress into milliseconds. The
        // duration is divided by 100 first, with integer division, so a 245,000 ms track at
        // progress 40 seeks to 2,450 × 40 = 98,000 ms. Returning false lets the SeekBar still
        // handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });


        // Same percent-to-milliseconds conversion for the offline player, which onCreate has
        // already created.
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


        // Without write permission this asks for it, and onRequestPermissionsResult calls
        // startDownload if it is granted. With permission, startDownload either plays an existing
        // copy or queues the download, and the four action buttons are hidden until the completion
        // receiver brings some back.
        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (checkPermission())
                {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_2_english_activity_track_47.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else
                    requestPermission();
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each click builds a fresh player, releasing any earlier one, and starts
                // asynchronous preparation. The flag can be set after this call because the
                // prepared callback is delivered later on this thread, after the click handler
                // returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A newly created player is never playing, so the else branch runs. The pause
                // image is shown ahead of playback, and updateSeekBar does nothing until
                // onPrepared calls it again.
                if(mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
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


        // Toggles the saved copy and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                offline_mp3_method();
            }
        });



        // These buttons are hidden with INVISIBLE rather than GONE. onRestart looks for
        // listen_online being INVISIBLE to know it is returning from the storage screen and should
        // restore them.
        open_mp3_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent_1 = new Intent(sound_files_poly_9_part_2_english_activity_track_47.this, Sd__card_mp3__Activity.class);
                startActivity(intent_1);
            }
        });






        // seekbars work in percent
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        // show download file extension and name
        String name_of_file = String.valueOf(file);
        // Shows the bare file name from the File object, without the Documents path.
        file_name.setText(name_of_file);


        // prepare the player for the mp3 in local storage
        Offline_prepareMediaPlayer();


        //Shows Facebook Banner Ads
        ads();


    }



    //contain offline mp3 listening elements
    private void offline_mp3_method()
    {
        // Toggles the offline player and swaps the visible controls from the online set to the
        // offline set. It relies on Offline_prepareMediaPlayer having prepared the saved file, and
        // is reached from the listen-downloaded button and from startDownload when the file
        // already exists.
        progressBar.setVisibility(View.INVISIBLE);


        // if offline isPlaying()
        if(mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();


        // if offline is not Playing()
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        // show offline controls, hide the other elements
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // Online controls become INVISIBLE and keep their layout space, while the action buttons
        // below are set to GONE.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);


        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);



    }






    // Runnables that keep the seekbar and time text in sync with the players

    private final Runnable updater = new Runnable()
    {

        // updateSeekBar moves the bar and posts this runnable again after 1000 ms, but only while
        // the player is playing. The loop therefore ends by itself on pause or completion, and the
        // time label is still refreshed on the final tick.
        public void run()
        {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable()
    {

        // Offline copy of the same self-rescheduling loop, driven by updateSeekBar_offline.
        public void run()
        {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    /**
     * Replaces the offline player with a new one on the saved file and prepares it asynchronously.
     * It is called from onCreate, after a download finishes and after the track ends, so the file
     * can be played again. The old player's update loop is cancelled before it is released, so no
     * queued runnable reads a released player.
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
            // The data source is the absolute path string of offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));


            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    // The total time is only known once preparation finishes. The refresh call
                    // does nothing unless playback has already begun.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }


            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    // percent is a buffered share from 0 to 100, which matches the bar's maximum
                    // of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end of the track the bar and labels are zeroed, the listen-downloaded button
            // returns, and a new player is prepared so the next click starts from the beginning.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The reset player is then released by the Offline_prepareMediaPlayer call
                    // below, which builds its replacement.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        }

        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            // When the saved file cannot be opened, the button for playing it stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the streaming player on ViewURL in the same way. It runs on every Listen online click
     * and after completion. The completion path does not set start_online_when_prepared, so that
     * replacement player waits for a tap on the play/pause image.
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
                    // Clearing the flag before start() hands control back to the play/pause image,
                    // which from then on calls start() itself.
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
            // Zeroes the bar and labels and prepares a fresh stream; playback waits for a click.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {

                public void onCompletion(MediaPlayer mp)
                {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }

        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
        }
    }




    /**
     * Converts the position to a percent using float division before truncating: 30,000 ms of
     * 120,000 ms gives 0.25 × 100 = 25. Only while playing does it post updater one second later,
     * and updater calls back here, which forms the refresh loop.
     */
    private void updateSeekBar()
    {
        if (mediaPlayer_online.isPlaying())
        {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline version of the same percent update and one-second reposting.
     */
    private void updateSeekBar_offline()
    {
        if (mediaPlayer_offline.isPlaying())
        {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /**
     * Formats as [h:]m:ss, with only the seconds zero-padded and the hours left out when zero.
     * 65,000 ms gives 1:05. 3,725,000 ms gives hours 1, minutes 125,000 / 60,000 = 2 and seconds
     * 5, so 1:2:05.
     */
    private String milliSecondToTimer(long milliSeconds)
    {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);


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
     * Id returned by enqueue for the last requested download; it stays -1 until a download is
     * queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver()
    {
        public void onReceive(Context ctxt, Intent intent)
        {
            // Download-complete broadcasts cover every download on the device, so any other id is
            // ignored; a missing extra reads as -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // shows download message at the end of download
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();


            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);


            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


            updateSeekBar_offline();
            // The offline player is rebuilt now that the file exists, so its data source can be
            // opened.
            Offline_prepareMediaPlayer();

        }
    };





    /**
     * Either plays the saved copy or hands the URL to DownloadManager. The request is built first
     * but only queued when offline_URL does not exist.
     */
    public void startDownload(String url)
    {
        // getSystemServices - Connection
        DownloadManager mgr = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);


        if (offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }

        else
        {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE)

                    // it will be saved in the public Documents directory
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

            // The id is kept so onComplete can recognise its own broadcast.
            downloadId = mgr.enqueue(request);


            // The receiver is registered each time a download is queued, and it acts only on the
            // matching id.
            if (Build.VERSION.SDK_INT >=   Build.VERSION_CODES.KITKAT)
            {
                //   Register the BroadcastReceiver for the download complete broadcast
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }



    /**
     * Goes back to sound_files_poly_9_part_2_english_activity and ends this screen. CLEAR_TOP
     * clears any activities above an existing instance of it. The streaming player is paused here,
     * and onPause also pauses the offline one.
     */
    @Override
    public void onBackPressed()
    {
        Intent bk_btn = new Intent(sound_files_poly_9_part_2_english_activity_track_47.this, sound_files_poly_9_part_2_english_activity.class);

        if( (mediaPlayer_online != null) && (mediaPlayer_online.isPlaying()) )
        {
            mediaPlayer_online.pause();
        }

        bk_btn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(bk_btn);
        finish();
    }



    /**
     * True only when WRITE_EXTERNAL_STORAGE is already granted.
     */
    private boolean checkPermission()
    {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission()
    {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only the storage request code is handled. A grant starts the download directly; a denial, or
     * an empty result when the dialog is dismissed, shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    startDownload(ViewURL);
                }
                else
                {
                    Toast.makeText(sound_files_poly_9_part_2_english_activity_track_47.this,
                            R.string.allow_please,
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Initializes the Audience Network SDK and creates a 50 dp banner with the placement id from
     * the string resources. The banner is added to the container and loaded, and adView is kept so
     * the lifecycle methods can reload and destroy it.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }


    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online comes back only if no streaming player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is restored only when the saved file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null)
        {
            //loads Facebook ads again if application goes from pause to resume
            adView.loadAd();
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            //loads Facebook ads again if application goes from pause to resume
            adView.loadAd();
        }
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        // The storage button is visible again whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {
            // Clearing the flag keeps a player that is still preparing from starting when
            // onPrepared arrives in the background.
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



    /**
     * Cancels both update loops before releasing the players, so no queued runnable touches a
     * released player. mediaPlayer_offline is always created in onCreate, while mediaPlayer_online
     * exists only after Listen online.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null)
        {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null)
        {
            //destroy Facebook ads
            adView.destroy();
        }
    }


}
