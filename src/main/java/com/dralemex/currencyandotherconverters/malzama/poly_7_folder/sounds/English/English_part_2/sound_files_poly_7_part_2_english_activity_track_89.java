/*
 * Plays one MP3 track in one of two ways: streamed from a remote URL, or from a local copy in the
 * external Documents folder that the system DownloadManager fetches once storage write permission
 * is granted. Each source has its own MediaPlayer, Handler and Runnable. The player is rebuilt and
 * prepared asynchronously, and while it plays the Runnable reposts itself every second to move a
 * 0–100 SeekBar and refresh a time label formatted by milliSecondToTimer. A BroadcastReceiver
 * matches the finished download by its id and rebuilds the offline player from the new file.
 * Button visibility records which mode is active and is restored in onRestart; the lifecycle
 * callbacks pause both players, reload the banner ad and release everything on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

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

public class sound_files_poly_7_part_2_english_activity_track_89 extends AppCompatActivity
{
    /**
     * Remote address used both as the streaming data source and as the DownloadManager request
     * URI, so both modes fetch the same file.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * A bare relative name, not a real path: String.valueOf(file) gives back just this name, which
     * is shown on screen and used as the download file name.
     */
    File file=new File("poly 7 English track 89.mp3");
    /**
     * Concatenates the external storage root, "/Documents/" and the name. This is the same place
     * startDownload asks DownloadManager to write to, so exists() here tells whether the download
     * has already been done.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    Button download_mp3_btn;Button listen_online;Button open_mp3_storage;Button listen_current_downloaded_mp3;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    //==============================================================
    public int playPosition;public SeekBar seekBar;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Offline counterparts of the touch-derived seek target and the touched bar.
     */
    public int PlayPosition_offline_int;public SeekBar seekBar_offline;
    /**
     * Despite the names, these hold the last polled playback position in milliseconds, not a
     * duration.
     */
    public long currentDuration;public long CurrentDuration_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when Listen Online builds a new player and consumed once in onPrepared to start it. The
     * play/pause icon checks it so start() is not called while preparation is still pending.
     * onPause clears it so a late onPrepared does not start sound after the screen has left.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Created during construction on the main thread, so the posted updater runnables run on the
     * UI thread and may touch views directly.
     */
    private final Handler handler=new Handler();
    private final Handler handler_offline=new Handler();
    //============================================================
    private AdView adView;
    FrameLayout ad_view_container;
    //============================================================
    private ProgressBar progressBar;
    private TextView file_name;
    String description="";
    /**
     * Matched against the request code in onRequestPermissionsResult to know the answer belongs to
     * the storage request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    //============================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        //////////////////////////////////////////////////////////////////////
        file_name=(TextView)findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=(Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=(Button)findViewById(R.id.download_mp3_btn);
        listen_online=(Button)findViewById(R.id.listen_online);
        open_mp3_storage=(Button)findViewById(R.id.open_mp3_storage);
        //////////////////////////////////////////////////////////////////////
        imagePlayPause=(ImageView)findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=(ImageView)findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=(TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=(TextView)findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=(TextView)findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=(TextView)findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);
        /////////////////////////////////////////////////////////////////////
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
        /////////////////////////////////////////////////////////////////////
        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        // Shown only while a download is queued, and hidden again by the completion receiver or by
        // offline playback.
        progressBar.setVisibility(View.GONE);
        /////////////////////////////////////////////////////////////////////
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        /////////////////////////////////////////////////////////////////////
        imagePlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Depends on mediaPlayer_online already existing; this icon is only made visible
                // by the Listen Online handler, which creates the player.
                if(mediaPlayer_online.isPlaying())
                {
                    // Stops the once-a-second ticker before pausing, so it stops querying the
                    // player while playback is paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else
                {
                    // While preparation is pending, calling start() is not valid for MediaPlayer;
                    // onPrepared starts playback instead once the flag is set.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the ticker chain; updateSeekBar reposts only if the player is
                    // actually playing.
                    updateSeekBar();
                }
            }
        });
        ////////////////////////////////////////////////////////////////////////////////
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The offline player is created in onCreate, so it is non-null here, though it may
                // not be prepared if the file is absent.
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
        ///////////////////////////////////////////////////////////////////////////////////////
        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning false lets the SeekBar itself handle the touch and move its thumb.
                // This listener runs first, so the progress it reads is the value from before this
                // event; every down, move and up event triggers a seek.
                seekBar=(SeekBar)v;
                // Duration is divided by 100 first with integer division, then scaled by the 0–100
                // progress. For example, 185,432 ms gives 1,854, and progress 50 gives a target of
                // 92,700 ms.
                playPosition = ((mediaPlayer_online.getDuration()/100)*seekBar.getProgress());
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        ////////////////////////////////////////////////////////////////////////////////////////
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                seekBar_offline=(SeekBar)v;
                // Same percentage-to-millisecond mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = ((mediaPlayer_offline.getDuration()/100)* seekBar_offline.getProgress());
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        ////////////////////////////////////////////////////////////////////////////////////////
        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                /////////////////////////////////////////////////////////////////////////////////
                if (checkPermission())
                {
                    // If the file is already on storage, startDownload plays it at once instead of
                    // downloading.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    //////////////////////////////////////////////////////////////////////
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_89.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else
                {
                    // The answer arrives in onRequestPermissionsResult, which starts the download
                    // on a grant.
                    requestPermission();
                }
            }
        });
        //////////////////////////////////////////////////////////////////////////////////////
        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Releases any previous online player and builds a fresh one that begins preparing
                // asynchronously.
                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync is enough because MediaPlayer callbacks
                // arrive through the main looper, so onPrepared cannot run before this click
                // handler returns.
                start_online_when_prepared = true;
                if(mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else
                {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // The first real tick usually comes from onPrepared, because updateSeekBar
                    // does nothing until the player is playing.
                    updateSeekBar();
                }
                //////////////////////////////////////////////////////////////////////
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
        //////////////////////////////////////////////////////////////////////////////////////
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Toggles the local player and switches the screen into offline mode.
                offline_mp3_method();
            }
        });
        //////////////////////////////////////////////////////////////////////////////////////
        open_mp3_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The buttons are hidden before the storage list activity is opened. This activity
                // is not finished, so onRestart shows them again on return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // This activity stays alive underneath, so its players and state survive until the
                // user comes back.
                Intent intent=new Intent(sound_files_poly_7_part_2_english_activity_track_89.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        /////////////////////////////////////////////////////////////////////////////////////
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        /////////////////////////////////////////////////////////////////////
        String file_name_text =String.valueOf(file);
        file_name.setText(file_name_text);
        /////////////////////////////////////////////////////////////////////
        Offline_prepareMediaPlayer();
        // Initialises the ad network and loads the banner into its container.
        ads();
    }
    /**
     * Precondition: mediaPlayer_offline should be prepared. This is called from the Play
     * Downloaded button and from startDownload when the file already exists. Online controls are
     * made INVISIBLE so they keep their layout space, while the action buttons are GONE.
     */
    private void offline_mp3_method()
    {
        // Clears any download spinner, since playing the local file means no download is pending.
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player is paused at this point, so this call posts nothing; the ticker stays
            // stopped.
            updateSeekBar_offline();
        }
        else
        {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        /////////////////////////////////////////////////////////////////////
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
     * Called from onCreate, after playback completes, and when a download finishes. Each call
     * discards the old player and prepares a new one from offline_URL, leaving it ready but not
     * started.
     */
    private void Offline_prepareMediaPlayer()
    {
        if (mediaPlayer_offline != null) {
            // Pending ticks are removed before release so a queued updater never queries a
            // released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline=new MediaPlayer();
        try
        {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    // Only fills in the total length; playback waits for a user action, so the
                    // seek-bar call that follows does nothing unless the player is playing.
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
                public void onCompletion(MediaPlayer mp)
                {
                    // Resets the offline UI to zero and offers the Play Downloaded button again so
                    // the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Rebuilds a fresh prepared player so the next play starts from the beginning
                    // of the file.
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
            // The file may not have been downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors Offline_prepareMediaPlayer for the remote URL, except onPrepared starts playback
     * when start_online_when_prepared is set.
     */
    private void Online_prepareMediaPlayer()
    {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online=new MediaPlayer();
        try
        {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    // The flag is cleared before start() so the auto-start happens once per Listen
                    // Online press.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Starts the ticker chain now that the player is playing.
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    // The buffering percent is shown as the bar's secondary progress, which works
                    // because the bar's max is 100.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // After completion a new player is prepared but not started, because
                    // start_online_when_prepared is false here.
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
        }
    }
    /**
     * Progress is position divided by duration as a float, times 100, truncated. For example,
     * 92,700 of 185,432 ms is 0.4999, giving 49.99 and so 49. It reposts the updater only while
     * the player is playing, so the loop ends by itself on pause or completion.
     */
    private void updateSeekBar()
    {
        if(mediaPlayer_online.isPlaying())
        {
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }

    private void updateSeekBar_offline()
    {
        // Same self-stopping, one-second loop as updateSeekBar, driven by handler_offline and the
        // local player.
        if(mediaPlayer_offline.isPlaying())
        {
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }
    /**
     * One tick calls updateSeekBar, which schedules the next tick, and then refreshes the
     * elapsed-time label.
     */
    private final Runnable updater=new Runnable()
    {
        @Override
        public void run()
        {
            updateSeekBar();
            currentDuration=mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Offline tick: reschedules through updateSeekBar_offline, then updates the offline
     * elapsed-time label.
     */
    private final Runnable updater_offline=new Runnable()
    {
        @Override
        public void run()
        {
            updateSeekBar_offline();
            CurrentDuration_offline =mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Formats as H:M:SS, with hours only when non-zero and minutes unpadded. For example, 65,000
     * ms gives "1:05", 3,725,000 ms gives "1:2:05", and 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSecond)
    {
        String timerString="";
        String secondString;

        //Convert total duration into time
        int hours=(int)(milliSecond/(1000*60*60));
        // The int cast applies to the remainder before dividing, so this is the leftover minutes
        // after whole hours.
        int minutes=(int)(milliSecond%(1000*60*60))/(1000*60);
        int seconds=(int)((milliSecond%(1000*60*60))%(1000*60)/1000);
        //add hours if there
        if(hours>0)
        {
            timerString=hours+":";
        }
        //Prepending 0 to seconds if it is one digit
        if(seconds<10)
        {
            secondString="0"+seconds;
        }
        else
        {
            secondString=""+seconds;
        }
        timerString=timerString+minutes+":"+secondString;
        return  timerString;
    }
    ///////////////////////////////////////////////////////////////////////
    public void startDownload(String View_URL_TEXT)
    {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(View_URL_TEXT);
        DownloadManager.Request request= new DownloadManager.Request(uri);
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
            request.setDescription(getString(R.string.description));
            // Lets the download use either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes to the same path that offline_URL points at, so the offline player can open
            // the result without further mapping.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored so the completion receiver can ignore broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // The receiver is registered only after a download is queued, so it never sees a
                // completion before downloadId holds a real id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * The value -1 means no download has been queued yet.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // DOWNLOAD_COMPLETE is broadcast for every download on the device; only the one queued
            // here is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            // Restores the storage button and offers local playback of the newly written file.
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            //=================================================
            updateSeekBar_offline();
            // Rebuilds the offline player; the earlier one may have failed to open because the
            // file did not exist yet.
            Offline_prepareMediaPlayer();
        }
    };
    @Override
    public void onBackPressed()
    {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, sound_poly_7_part_2_english_activity.class);
        // Only the streaming player is paused here; finish() leads to onPause, which pauses the
        // offline player too.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause(); // Pause media playback
        }
        // If the parent screen is already in the back stack, the screens above it are cleared
        // instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /////////////////////////////////////////////////////////////////////
    private boolean checkPermission()
    {
        // Granted or not is a yes/no result; any other state counts as not granted.
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        // Asks for write access with PERMISSION_REQUEST_CODE so the result can be matched later.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty if the request was interrupted, so its length is
                // checked before index 0 is read. On a grant, only startDownload runs here,
                // without the button hiding done by the click handler.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    startDownload(ViewURL);
                }
                else
                {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }
    //==========================================================
    private void ads()
    {
        // The ad SDK is initialised before the banner is created, using a placement id from
        // resources at the 50 dp banner height.
        AudienceNetworkAds.initialize(this);
        ad_view_container=(FrameLayout) findViewById(R.id.ad_view_container);
        adView=new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adViewContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adViewContainer.addView(adView);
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
            // Listen Online comes back only if no streaming player has been created during this
            // activity's life.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Play Downloaded is offered only if the local file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView!=null)
        {
            // Reloads the banner after returning from another activity.
            adView.loadAd();
        }
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Requests a fresh banner each time the screen returns to the foreground.
        if(adView!=null)
        {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        // Re-shows the storage button whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null)
        {
            // Cancels any pending auto-start, so a prepare that finishes in the background does
            // not begin playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The icon is reset before the pause check, so it shows Play on return even if the player
        // was not playing.
        if(mediaPlayer_offline!=null)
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
        // Both tickers are removed before the players are released, so no runnable touches a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if(mediaPlayer_online!=null)
        {
            // Releases the streaming player only if Listen Online created one; the offline player
            // is released unconditionally.
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if(adView!=null)
        {
            // Destroys the banner so the ad view releases its resources with the activity.
            adView.destroy();
        }
    }
}
