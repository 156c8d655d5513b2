/*
 * Plays one audio track, either streamed from a remote URL or from a copy saved in the external
 * Documents folder, and downloads that copy on request. Two separate MediaPlayer instances each
 * have their own seek bar, time labels, Handler and updater Runnable, and their prepare methods
 * release any earlier player before building a new one. While its player is playing, each updater
 * reposts itself once a second. Button visibility holds the screen state: the start menu, the
 * online controls or the offline controls. A download needs write permission, is queued with
 * DownloadManager, and is finished once a completion broadcast carries the stored id, which then
 * rebuilds the offline player.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic;

import android.Manifest.permission;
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
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.sound_files_poly_4_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_4_arabic_activity_track_3 extends AppCompatActivity
{
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, which ignores
     * any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Set from the touched view inside the touch listeners, so they point at the same bars as
     * playerSeekBar and PlayerSeekBar_offline.
     */
    public SeekBar seekBar,seekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by the listen_online click right after a new online player is built. onPrepared starts
     * playback when it is true and then clears it, and the play/pause click skips start() while it
     * is still true, because prepareAsync has not finished yet. onPause clears it so a prepare
     * that finishes in the background does not start sound.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration,file_name,textCurrentTime_offline, textTotalDuration_offline;
    String ViewURL = "https://drive.google.com/uc?export=download&id=11ZK1y6C5IPy6LXSF1OHyWrAfmbU69ktv";
    /**
     * Last online position in milliseconds, written by the updater just before it formats the time
     * label.
     */
    public long currentDuration;
    private ProgressBar progressBar;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;
    public int playPosition;
    /**
     * Used only for its name: the label text, the download file name and offline_URL all come from
     * String.valueOf(file).
     */
    File file = new File("poly 1 arabic track 3.mp3");
    /**
     * Absolute path of the downloaded copy, fixed when the activity is built. The offline player
     * reads from it, and exists() decides whether startDownload plays the copy or queues a
     * download.
     */
    File offline_URL = new File( Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Created while the activity is built on the main thread, so the updater Runnables posted here
     * run on the UI thread and can change views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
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

        //hidden full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //hide action bar
        ActionBar actionBar = getActionBar();
        if(actionBar!=null)
        {

            actionBar.hide();

        }

        // Starting state: only the download, listen-online and open-storage buttons stay visible.
        // The listen-downloaded button comes back after a download completes, after offline
        // playback ends, or in onRestart when the file exists.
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


        // Toggles the online player. This icon stays hidden until listen_online is pressed, so
        // mediaPlayer_online has been created by then. Pausing removes the pending updater before
        // pause() so no stale tick runs, and it shows the download and storage buttons again.
        imagePlayPause.setOnClickListener(new View.OnClickListener()
         {
             @Override
             public void onClick(View v)
             {
                 // its check if the media player is currently playing (play) , then we pause, and vice versa

                     if(mediaPlayer_online.isPlaying())
                     {
                         //  change icon to Play icon and pause  - stopUpdateSeekBar
                         handler.removeCallbacks(updater);
                         mediaPlayer_online.pause();

                         imagePlayPause.setImageResource(R.drawable.play);
                         download_mp3_btn.setVisibility(View.VISIBLE);
                         open_mp3_storage.setVisibility(View.VISIBLE);
                     }
                     else
                     {
                         // change icon to pause and  play audio  - startUpdateSeekBar
                         if (!start_online_when_prepared) {
                             mediaPlayer_online.start();
                         }
                         imagePlayPause.setImageResource(R.drawable.pause);
                         download_mp3_btn.setVisibility(View.GONE);
                         open_mp3_storage.setVisibility(View.GONE);
                         // updateSeekBar reposts the updater only while isPlaying() is true, so in
                         // the deferred case it does nothing and onPrepared calls it again later.
                         updateSeekBar();
                     }

             }
         });

        // Same toggle for the offline player, without a deferred start; mediaPlayer_offline exists
        // from onCreate onward because Offline_prepareMediaPlayer runs there.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // its check if the media player is currently playing (play) , then we pause, and vice versa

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

        // handling the touch of user
        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The listener runs before the SeekBar's own touch handling, so each event seeks
                // with the progress left by the previous event.
                seekBar = (SeekBar) v;
                // Converts percent to milliseconds: the duration is divided by 100 with integer
                // division, then multiplied by the progress. For example, a duration of 245,678 ms
                // gives 2,456 ms per step, so progress 40 seeks to 98,240 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition); // go to Current position
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar process the event too, so the thumb still moves
                // with the finger.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds arithmetic as the online bar, using the offline
                // player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int); // go to Current position
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The download writes to public external storage. Without WRITE_EXTERNAL_STORAGE
                // the system dialog is shown, and onRequestPermissionsResult starts the download
                // if the user grants it.
                if (checkPermission())

                {
                    // startDownload plays the stored copy instead when the file already exists, so
                    // the menu is hidden in both cases.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_arabic_activity_track_3.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                }

                else
                {
                    requestPermission(); // Code for permission
                }
            }

        });
        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each press rebuilds the online player and drops its pending updater. The flag
                // can be set after this call because the prepared callback is delivered later on
                // the main looper, after this click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly built player is not playing, so this normally takes the else branch:
                // the icon shows pause and updateSeekBar does nothing until onPrepared calls it.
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
            public void onClick(View view) {

                // Switches the screen to the offline controls and toggles playback of the
                // downloaded file.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to bring the menu back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent open_Files_Storage = new Intent(sound_files_poly_4_arabic_activity_track_3.this, Sd__card_mp3__Activity.class);
                startActivity(open_Files_Storage);


            }
        });



        // Both bars run from 0 to 100, so progress is a percentage; the touch listeners, the
        // update methods and the buffering callbacks all rely on this range.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
         String name = String.valueOf(file);
        file_name.setText(name);


        // Prepares the offline player at startup. If setDataSource throws an IOException, the
        // listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();

    }




    /**
     * Id returned by DownloadManager.enqueue. It stays -1 until the first download is queued, and
     * the receiver compares each broadcast's id with it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Only the matching download gets here. It shows the listen and storage buttons and
            // rebuilds the offline player so it reads the newly written file.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };
    /**
     * Toggles offline playback and moves the screen to the offline controls. The online controls
     * become INVISIBLE and the menu becomes GONE. It is called from the listen-downloaded button
     * and from startDownload when the file already exists.
     */
    private void offline_mp3_method()
    {
        progressBar.setVisibility(View.INVISIBLE);

        // its check if the media player is currently playing (play) , then we pause, and vice versa

        if(mediaPlayer_offline.isPlaying())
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
     * Releases any earlier player and removes its pending updater before creating a new one, so
     * only one offline player and one chain of ticks exist. prepareAsync returns at once, and
     * onPrepared later fills in the total duration label.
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

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // The percent is used as secondary progress directly because the bar's maximum is 100.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // helping to update seek bar while we playing

                    PlayerSeekBar_offline.setSecondaryProgress(percent);



                }
            });
            // When the track ends, the controls are reset to zero and the player is rebuilt from
            // the file, so the next press plays from the beginning on a freshly prepared player.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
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
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same lifecycle as the offline player, but the source is the remote URL, so preparing needs
     * the network and can take a while; this is why start_online_when_prepared exists.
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
                    // The flag is cleared before start(). onCompletion rebuilds the player without
                    // setting it, so after the track ends the new player is prepared but stays
                    // idle.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total duration is known only once the player is prepared, so the label
                    // is filled here.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // helping to update seek bar while we playing

                    playerSeekBar.setSecondaryProgress(percent);



                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    // Resets the online controls, then rebuilds the player for another run from
                    // the start.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();


                }
            });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {

        }
    }



    /**
     * Sets progress to the position divided by the duration, times 100, truncated. For example,
     * 98,240 / 245,678 is about 0.3999, which gives 39. The updater calls back into this method,
     * so the once-a-second chain stops on the first tick after playback stops.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying())
        {
            // The float cast avoids integer division, which would give 0 for every position before
            // the end.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/ mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying())
        {
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/ mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Calls updateSeekBar first, which schedules the next tick only while playing, and then
     * refreshes the time label. When playback has stopped, one last tick still updates the label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition(); // get Current Position

            textCurrentTime.setText(milliSecondToTimer(currentDuration)); // update timer progress again

        }
    };

    /**
     * Offline twin of updater, with its own handler so the two chains can be cancelled separately.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition(); // get Current Position

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline)); // update timer progress again

        }
    };

    // func milli to  convert from milliSecond to Timer miniutue : second more example ( 50:35)
    private String milliSecondToTimer(long milliSecond){
        // Formats milliseconds as [h:]m:ss: seconds are padded to two digits, minutes are not, and
        // hours appear only when above zero. For example, 3,725,000 ms gives 1 hour, a remainder
        // of 125,000 gives 2 minutes and 5 seconds, so the result is "1:2:05". 98,240 ms gives
        // "1:38", and 0 gives "0:00".
        String timerString ="";
        String secondString="";

        // convert total duration into time
        int hours = (int)(milliSecond / (1000*60*60));
        // The remainder is below 3,600,000, so casting it to int before dividing cannot overflow.
        int minutes = (int)(milliSecond % (1000*60*60)) / (1000*60);
        int second = (int)((milliSecond % (1000*60*60)) % (1000*60) / 1000);

        //add hour if there
        if (hours > 0){
            timerString = hours + ":";
        }

        //prepending 0 to seconds if it is one digit
        if (second < 10){
            secondString  = "0" +second;
        }
        else
        {
            secondString  ="" + second;
        }

        timerString = timerString+minutes +":"+secondString;
        return timerString;


    }

    /**
     * Builds the request first but queues it only when the target file is missing; otherwise it
     * plays the existing copy. The destination, the public Documents folder plus the file name, is
     * the same path offline_URL points to.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows both Wi-Fi and mobile data for the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so the broadcast for this
            // download will match it.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // The filter matches every DownloadManager completion broadcast. onComplete ignores
                // other download ids. A new registration is made each time a download is
                // queued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }

        }

    }

    /**
     * Goes back to the track list screen. FLAG_ACTIVITY_CLEAR_TOP reuses that activity if it is
     * already in the task and clears the ones above it, and then this screen finishes.
     */
    @Override
    public void onBackPressed()
    {
        // Only the online player is paused.
        Intent intent_back = new Intent(this, sound_files_poly_4_arabic_activity.class);

        if(mediaPlayer_online !=null)
        {
            // pause the player
            if (mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }

        intent_back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_back);
        finish();

    }


    private boolean checkPermission()
    {
        // Reports true only when WRITE_EXTERNAL_STORAGE is granted.
        int result = ContextCompat.checkSelfPermission(
                this, permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    private void requestPermission()
    {
        ActivityCompat.requestPermissions(this, new String[]{
                permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        // Only this screen's own request code is handled; others fall through.
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before reading index 0.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED)
                {
                    // Starts the download only; unlike the button path, it does not hide the menu
                    // buttons.
                    startDownload(ViewURL);

                }
                else
                {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }



    // BANNER_AD
    private void ads()
    {

        // The ad SDK is initialized before the banner is created. Both lookups return the same
        // container view, and the banner is added to it before loading.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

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
            // listen_online comes back only if the online player was never created; after online
            // playback has started, that button stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is shown only when the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null)
        {
            adView.loadAd();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Runs on every pause, including when the storage screen opens.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null)
        {
            // Clearing the flag stops a pending online prepare from starting playback later; the
            // play icon means a later tap resumes from the paused position.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }

        if(mediaPlayer_offline !=null)
        {
            // The icon is set before pausing; for a player that is not playing, only the icon
            // changes.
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
        // Pending ticks are removed before the players are released, so no updater runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
