/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved in the
 * public Documents folder, and downloads that copy through the system DownloadManager. onCreate
 * wires the buttons and builds the local player, listen_online builds the streaming player, and
 * startDownload queues the download whose completion broadcast rebuilds the local player on the
 * new file. Each player has its own Handler and Runnable that refresh a 0 to 100 seek bar and a
 * time label once a second while it plays. Button visibility is the shared state that switches the
 * screen between its idle, streaming, downloading and local-playback layouts, and the lifecycle
 * methods pause, restore and release the players and the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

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

@SuppressWarnings("WeakerAccess")
public class sound_files_poly_7_part_2_english_activity_track_96 extends AppCompatActivity
{

    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;
    /**
     * The online player stays null until listen_online is pressed; the offline player is created
     * in onCreate, so methods that touch it without a null check rely on that order.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when a streaming player is asked to play before prepareAsync has finished; onPrepared
     * reads it, starts playback once and clears it, so start is never called on an unprepared
     * player.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Last seek targets in milliseconds, computed from the 0 to 100 seek bar progress.
     */
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    /**
     * Both handlers are created on the activity's main thread, so the updater runnables they post
     * run there and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    String ViewURL = "https://drive.google.com/uc?export=download&id=16gujcy_wuVrYoFAP2PsEu4I98n8xa36P";
    File file = new File("poly 7 English track 96.mp3");
    /**
     * Must resolve to the same place as the download destination in startDownload (the public
     * Documents directory plus the same file name), because the local player, the exists checks
     * and the download all meet at this path.
     */
    File offline_URL= new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";
    /**
     * Sent with the storage permission request and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;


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

        // Views are looked up above and then most player controls are hidden, so the screen opens
        // showing only the action buttons and the file name.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if(null != actionBar)
        {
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


        //listen mp3 online from internet.
        imagePlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This button is only made visible by listen_online, after
                // Online_prepareMediaPlayer has created the player, so mediaPlayer_online is
                // non-null here.
                if (mediaPlayer_online.isPlaying())
                {
                    // The pending updater is removed before pausing; otherwise it would fire once
                    // more and read a position from a paused player.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    //make download button visible again.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else 
                {
                    // While the flag is still true the player has not finished preparing, and
                    // onPrepared will start it; calling start now would act on an unprepared
                    // player.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the once-a-second refresh loop; it only posts if the player is now
                    // playing.
                    updateSeekBar();
                }
            }
        });


        //listen mp3 offline from storage.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) 
            {
                if (mediaPlayer_offline.isPlaying()) 
                {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                } else
                {
                    // The offline player was prepared in onCreate or after a download; if no file
                    // was found, the listen button that reveals this control stays hidden.
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();

                }
            }
        });

        //seek bar.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                seekBar = (SeekBar) v;
                // Maps 0 to 100 progress to milliseconds. Example: a 250000 ms track gives 2500
                // per step, and progress 40 seeks to 100000 ms. Returning false lets the SeekBar
                // still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });


        //offline seek bar.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {
                seekBar_offline = (SeekBar) v;
                // Same mapping as the online bar: duration divided by 100, times progress. A
                // 180000 ms file at progress 50 seeks to 90000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)* seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        //download button action
        download_mp3_btn.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                //download mp3 file and save in external storage.
                if (checkPermission())
                {
                    // startDownload either plays an existing copy at once or queues a new
                    // download; the buttons are hidden in both cases until the completion
                    // broadcast or playback state shows them again.
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Has an effect only if the offline player is already playing; otherwise
                    // nothing is posted.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_96.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    // When the user grants the permission, onRequestPermissionsResult starts the
                    // download itself, so no second tap is needed.
                    requestPermission();
                }

            }
        });


        //listen mp3 online from internet.
        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new player replaces any earlier one, and prepareAsync returns at once; the
                // flag is set right after, before onPrepared can run on this same thread, so
                // playback starts as soon as preparing ends.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // Just after a fresh prepareAsync the player is not playing, so in practice the
                // else branch runs and shows the pause icon ahead of the start in onPrepared.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else 
                {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                //make download button gone.
                download_mp3_btn.setVisibility(View.GONE);
                
                //make listen online btn gone.
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });


        //listen current downloaded mp3 file.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                offline_mp3_method();
            }
        });


        //open mp3 storage.
        open_mp3_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) 
            {

                // INVISIBLE, not GONE, is used here as a marker: onRestart checks for this exact
                // state to know the storage screen was opened and restores the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent_sd_card = new Intent(sound_files_poly_7_part_2_english_activity_track_96.this, Sd__card_mp3__Activity.class);

                startActivity(intent_sd_card);

            }
        });

        // Both bars work in percent, which matches the 0 to 100 progress computed in the update
        // methods and the buffering percent used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The File was built from a bare name, so its string form is just that name, which becomes
        // the label.
        String filename_string = String.valueOf(file);

        file_name.setText(filename_string);

        // Built at start-up so a copy downloaded earlier can be played without downloading again.
        Offline_prepareMediaPlayer();

        ads();
    }



    //play mp3 offline from sd card.
    private void offline_mp3_method() 
    {
        // Called both by the listen button and by startDownload when the file already exists, so
        // it toggles play and pause rather than always starting.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) 
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else 
        {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // The online controls become INVISIBLE rather than GONE, so they keep their space in the
        // layout while the local controls are shown.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


    //offline.
    private void Offline_prepareMediaPlayer()
    {
        // The old player's updater is removed before release, so a queued refresh cannot call into
        // a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try
        {
            // setAudioStreamType only routes playback to the music volume stream; the path string
            // is the absolute location built in offline_URL.
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file has not been downloaded yet, setDataSource throws IOException, and the
            // catch hides the listen-to-downloaded button. onComplete calls this method again after
            // a download, so the player then gets the file.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Runs once the file is prepared; updateSeekBar_offline here posts nothing
                    // unless playback has already started.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset and then Offline_prepareMediaPlayer releases it
                    // and builds a fresh one on the same file, so the listen button can play the
                    // track again from the start.
                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous, so getDuration is only read in onPrepared; the
            // IllegalArgument and IllegalState cases are printed and leave the player unprepared.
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



    //update seekbar offline.
    private void updateSeekBar_offline()
    {
        if (mediaPlayer_offline.isPlaying()) 
        {
            // Progress is position over duration scaled to percent. Example: 30000 ms played of
            // 120000 ms gives 0.25 times 100, so 25. The float cast keeps the fraction from
            // collapsing to 0 in integer division.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            // The updater calls back into this method, so the loop repeats every second and ends
            // on its own once the player stops playing.
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    //play mp3 online.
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
            // The data source is the same URL that the download uses, so streaming and downloading
            // fetch the same file.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Only the first prepare after a listen_online tap starts playback; players
                    // rebuilt by onCompletion arrive with the flag false and wait for the play
                    // button.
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
                    // The buffering percent is shown as secondary progress on the same 0 to 100
                    // scale as the main progress.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset, then rebuilt by Online_prepareMediaPlayer, which releases this player
                    // and prepares a new one from the URL so the track can be played again.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // An IOException from setDataSource is caught and nothing is shown, leaving the
            // controls visible on an unprepared player.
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



    //update seekbar online runnable.
    private final Runnable updater = new Runnable()
    {
        @Override
        public void run()
        {
            // updateSeekBar reschedules this runnable while playing, so the time label below is
            // refreshed on each one-second tick.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };



    //update seekbar offline runnable.
    private final Runnable updater_offline = new Runnable()
    {
        @Override
        public void run()
        {
            // Mirrors the online updater for the local player, with its own handler so pausing one
            // player cannot cancel the other's loop.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };



    //update seekbar online.
    private void updateSeekBar()
    {
        if (mediaPlayer_online.isPlaying())
        {
            // Same percent formula as the offline bar, e.g. 45000 of 180000 ms gives 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            handler.postDelayed(updater, 1000);
        }

    }


    //current time.
    private String milliSecondToTimer(long milliSecond)
    {
        String timerString = "";
        String secondString;

        // Splits milliseconds into hours, minutes and seconds. Example: 3725000 ms gives 1 hour,
        // 125000 ms left for 2 minutes, and 5000 ms for 5 seconds.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hours part appears only when non-zero, so 65000 ms formats as 1:05 and 3725000 ms as
        // 1:2:05; only seconds are padded to two digits.
        if (hours > 0) 
        {
            timerString = hours + ":";
        }

        if (second < 10) 
        {
            secondString = "0" + second;
        } else 
        {
            secondString = "" + second;
        }

        timerString = timerString + minutes + ":" + secondString;

        return timerString;
    }


    //download mp3 file method.
    public void startDownload(String download_link)
    {
        // The system DownloadManager runs the transfer outside this activity and reports
        // completion with a broadcast carrying the download id.
        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(download_link);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The notification stays visible during the download and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is played at once instead of being downloaded again.
        if (offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else
        {
            //show progress bar.
            progressBar.setVisibility(View.VISIBLE);

            //show please wait.
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under the same name that offline_URL
            // points at, so the finished file is where the local player looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
            {
                // The receiver is registered only on API 19 and above, matching the SDK check;
                // without it the buttons are not updated when the download ends.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }

    }


    /**
     * Starts at -1, the same default onComplete uses when the broadcast has no id.
     */
    private long downloadId = -1;

    //download complete.
    BroadcastReceiver onComplete = new BroadcastReceiver() 
    {
        @Override
        public void onReceive(Context context, Intent intent) 
        {
            // Broadcasts for other downloads are ignored by comparing ids.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            
            // Rebuilds the local player so it points at the file that now exists; before the
            // download its setDataSource had failed.
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called.
        Intent intent=new Intent(this, sound_poly_7_part_2_english_activity.class);

        // The online player may still be null if streaming was never started. The offline player
        // is paused in onPause, which runs as this activity finishes.
        if (mediaPlayer_online != null)
        {
            if (mediaPlayer_online.isPlaying())
            {
                mediaPlayer_online.pause();

            }
        }

        // CLEAR_TOP returns to an existing instance of the list screen instead of stacking a new
        // one, and finish removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }



    //check permission.
    private boolean checkPermission()
    {
        // The download is started only when this write permission is held.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }


    //request permission.
    private void requestPermission()
    {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    //request permission results.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
            {
                // An empty grantResults array, as when the request is interrupted, counts as a
                // refusal and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    startDownload(ViewURL);

                } else
                    {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }



    //ADS.
    private void ads()
    {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // The banner is created with the placement id from resources and attached to the container
        // before loadAd is called.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // The listen online button comes back only if no streaming player has been created
            // yet; once one exists its own controls are used.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen button for the saved copy is restored only when the file is actually on
            // storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView!= null)
        {
            // A new ad is requested each time the activity restarts or resumes.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (adView!= null)
        {
            adView.loadAd();
        }
    }


    @Override
    protected void onPause()
    {
        super.onPause();

        // The storage button is shown again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {
            // The flag is cleared so a player that finishes preparing in the background does not
            // start playing on its own.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null)
        {
            // The play icon is set whatever the state, so the control shows play when the user
            // returns.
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
        // Pending updaters are removed before the players are released, so no queued refresh reads
        // a released player.
        handler_offline.removeCallbacks(updater_offline);
        handler.removeCallbacks(updater);

        //release online media player.
        if (mediaPlayer_online != null)
        {
            mediaPlayer_online.release();
        }

        //release offline media player.
        mediaPlayer_offline.release();

        if (adView!= null)
        {
            adView.destroy();
        }
    }
}
