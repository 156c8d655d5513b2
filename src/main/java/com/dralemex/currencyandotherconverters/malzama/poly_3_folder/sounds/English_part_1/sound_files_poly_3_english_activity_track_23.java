/*
 * Plays one fixed audio track, either streamed from a remote address or from a local copy in the
 * public Documents folder, and can download that copy with the system DownloadManager. Two
 * separate MediaPlayer instances are kept, one for streaming and one for the local file. Each has
 * its own Handler and Runnable, which refresh a 0–100 seek bar and an elapsed-time label once a
 * second while it plays. onCreate hides the player controls, builds the local player at once and
 * wires the buttons, while the streaming player is built only when the listen-online button is
 * pressed. A download needs the storage write permission, and its completion broadcast, matched by
 * download id, rebuilds the local player so the new file can be played.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_1;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Both seek bars use a fixed scale of 0 to 100, so positions are converted between percent and
 * milliseconds in the touch listeners and in the two update methods.
 */
public class sound_files_poly_3_english_activity_track_23 extends AppCompatActivity {

    private ImageView imagePlayPause , imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar ,PlayerSeekBar_offline;
    private ProgressBar progressBar;
    String ViewURL="https://drive.google.com/uc?export=download&id=1FmU1uJ-i5-rP0IOBwQowTmq2N61icrnK";
    /**
     * A relative file holding only the track name; its string form is that name, which is shown on
     * screen, used as the download file name and appended to the Documents path below.
     */
    File file=new File("poly 3  English track 23.mp3");
    /**
     * Absolute path of the local copy: the external storage root, then /Documents/, then the name
     * above. The download destination uses the same folder and name, so a finished download lands
     * where this path points.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    Button download_mp3_btn,listen_online,
            listen_current_downloaded_mp3,open_mp3_storage;
    String description="";
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult to recognise the
     * answer to this request.
     */
    private static final int PERMISSION_REQUEST_CODE=1;
    /**
     * Last seek targets in milliseconds, derived from the 0–100 bars in the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen_online so that the prepared callback starts playback. It is cleared there once
     * playback has started, and in onPause, so a stream that finishes preparing after the screen
     * is left stays silent. While it is true, the play/pause icon does not call start itself.
     */
    private boolean start_online_when_prepared;
    /**
     * Last local position in milliseconds, read by updater_offline and shown as the elapsed time.
     */
    public long CurrentDuration_offline;
    /**
     * Both handlers are created with the activity on the main thread, so the updater runnables
     * they post run on the UI thread and may change views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Last streaming position in milliseconds, read by updater and shown as the elapsed time.
     */
    public long currentDuration;
    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause =findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar=findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);


        //----------No action Bar--------------------------------------------------------------------------------
        View decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //--------------------------------------------------------------------------------------------------------------
        progressBar = findViewById(R.id.progressbar);
        // Only the download, listen-online and storage buttons start visible; every player control
        // and the play-downloaded button stay gone until a source is chosen.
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

        //--------------------------------------------------------------------------------------------------------------
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon is made visible only by listen_online, which builds mediaPlayer_online
                // first, so the player exists whenever this click can happen.
                if (mediaPlayer_online.isPlaying())
                {
                    // Removing the pending tick stops the refresh at once rather than one second
                    // later.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else
                    {   if (!start_online_when_prepared) { mediaPlayer_online.start(); }
                        imagePlayPause.setImageResource(R.drawable.pause);
                        download_mp3_btn.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        // updateSeekBar reposts the updater only when the player already reports
                        // playing.
                        updateSeekBar();
                    }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The offline icon is shown only by offline_mp3_method, and the local player is
                // built in onCreate, so it is not null here.
                if (mediaPlayer_offline.isPlaying())
                {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else
                    {   mediaPlayer_offline.start();
                        imagePlayPause_offline.setImageResource(R.drawable.pause);
                        updateSeekBar_offline();
                    }
            }
        });
        //------------------------------------------------------------------------------------------
        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                seekBar=(SeekBar)v;
               // Maps the 0–100 bar to milliseconds, dividing the duration by 100 before
               // multiplying. For a 245,678 ms track each step is 2,456 ms, so progress 50 seeks
               // to 122,800 ms and progress 100 to 245,600 ms. This runs for every touch event,
               // down and move included, with the progress the bar holds at that moment.
               playPosition=(mediaPlayer_online.getDuration()/100)* seekBar.getProgress();
               mediaPlayer_online.seekTo(playPosition);
               textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar, so its thumb still follows the
                // finger.
                return false;
            }
        });
        //--------------------------------------------------------------------------------------------------------------
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                seekBar_offline=(SeekBar)v;
                // Same percent-to-milliseconds arithmetic as the streaming bar, applied to the
                // local player.
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
//----------------------------------------------------------------------------------------------------------------------------------------------------

        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            // Only WRITE_EXTERNAL_STORAGE is checked. If it is missing, the request is made, and
            // onRequestPermissionsResult starts the download once the user grants it.
            if(checkPermission())
            {
                //-------------------------------------------------------------
                startDownload(ViewURL);
                // All action buttons are hidden while the download runs; the completion receiver
                // shows the storage and play-downloaded buttons again.
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_3_english_activity_track_23.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            }
            else
            {
                requestPermission();
            }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
              // Each press discards any earlier streaming player and builds a new one. Setting the
              // flag after prepareAsync is in time, because onPrepared is delivered through this
              // thread's looper and cannot run before this click handler returns.
              Online_prepareMediaPlayer();
              start_online_when_prepared = true;
              // A player that has just been built is not playing, so the else branch runs. The
              // icon shows pause and updateSeekBar does nothing yet; onPrepared calls it again
              // once playback has begun.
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
        //---------------------------------------------------------------------------------------
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Toggles local playback and switches the screen to the local controls.
                offline_mp3_method();
            }
        });
        //----------------------------------------------------------------------------------------
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //------------------------------------------------------------
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                //-------------------------------------------------------------
                Intent intent=new Intent(sound_files_poly_3_english_activity_track_23.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //----------------------------------------------------------------------------------------------------------
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String FileName;
        // The file's string form is its bare name, shown as the track title.
        FileName=String.valueOf(file);
        file_name.setText(FileName);
        // The local player is prepared at once. If the file is absent, setDataSource throws
        // IOException and the play-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Reached from the play-downloaded button and from startDownload when the file already exists.
     * It toggles the local player, shows the local controls and hides the streaming controls and
     * action buttons, relying on mediaPlayer_offline having been prepared.
     */
    private void offline_mp3_method()
    {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            //------------------------------------------
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause this call finds the player not playing and posts nothing, so the
            // refresh loop stays stopped.
            updateSeekBar_offline();
        }
        else
        {
            //--------------------------------------------
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        //------------------------------------------------------------
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        //------------------------------------------------------------
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    private void Offline_prepareMediaPlayer()
    {
        // The old player's pending tick is removed before it is released, so the updater never
        // runs against a released instance.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline=new MediaPlayer();
        try{
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The string form of offline_URL is the absolute path under Documents.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration can be read only after preparation, so the total label is
                    // filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // A player that has just been prepared is not playing, so this starts no loop;
                    // the loop begins when playback is toggled on.
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    // The buffering percent is on the same 0–100 scale as the bar, so it is used
                    // directly as secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the labels and bar return to zero and the play-downloaded
                    // button reappears. A fresh player is then built, so the track can be played
                    // again from the start.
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
            // Preparation is asynchronous; onPrepared fires later on this thread.
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            // An IOException from setDataSource means the local file cannot be opened, so the
            // play-downloaded button is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer()
    {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The remote address is streamed directly; no local copy is written by this player.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total duration of the stream is known only once preparation has
                    // finished.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent)
                {
                    // The network buffering percent is shown as secondary progress on the 0–100
                    // bar.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The rebuilt player does not start by itself, because onPrepared cleared the
                    // flag when it started the first one; playback resumes only from the
                    // play/pause icon.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // The prepared callback fires later on this thread, after the calling click handler
            // has set the start flag.
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e)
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
     * Progress is position divided by duration times 100, computed in float; for example, 61,000
     * ms of a 244,000 ms track gives 25. The updater is posted one second ahead and calls back
     * here, so the loop continues while playing and ends by itself once isPlaying is false.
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
     * The same once-a-second percent loop as updateSeekBar, driven by updater_offline for the
     * local player.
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
     * Formats milliseconds as [h:]m:ss, with seconds padded to two digits and minutes unpadded.
     * For example, 3,725,000 ms gives hours 1, leaves 125,000 ms, then minutes 2 and seconds 5,
     * which gives "1:2:05". 65,000 gives "1:05" and 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSecond)
    {
        String timerString = "";
        String secondString = "";
        int hours   = (int)(milliSecond / (1000*60*60));
        // The remainder is below one hour, 3,600,000 ms, so the int cast cannot overflow.
        int minutes = (int)(milliSecond % (1000*60*60)) / (1000*60);
        int seconds = ((int)(milliSecond % (1000*60*60))%(1000*60))/1000;
        if (hours > 0)
        {
            timerString = hours + ":";
        }
        if (seconds < 10)
        {
            secondString = "0" + seconds;
        } else
        {
            secondString = "" + seconds;
        }
         timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }
    //----------------------------------------------------------------------------------------------------------------------------------
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // One tick: updateSeekBar posts the next tick if still playing, then the elapsed label
            // is refreshed from the current position.
            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline= new Runnable() {
        @Override
        public void run() {
            // One tick for the local player, in the same order as the streaming updater.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public void startDownload(String url)
    {
        //-------------------------------------------------------------
        DownloadManager downloadManager=(DownloadManager)getSystemService(DOWNLOAD_SERVICE);
         // Builds a DownloadManager request for the remote address; it is only enqueued if no
         // local copy exists.
         Uri uri=Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //----------------------------
        if (offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else
        {
            //---------------------------------------------------------
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both mobile and Wi-Fi networks may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
            // The destination is the public Documents folder with the track name, the same place
            // offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            //---------------------------------------------------------------------
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only on API 19 and above, once for each download enqueued
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}
        }
    }
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    private long downloadId = -1;

    BroadcastReceiver onComplete =  new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context ctxt, Intent intent)
        {
            // Completion broadcasts for any other download are dropped by comparing ids.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The local player is rebuilt now that the file exists, since an earlier preparation
            // may have failed with IOException while it was missing.
            Offline_prepareMediaPlayer();
        }
    };
    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed()
    { Intent intent=new Intent(sound_files_poly_3_english_activity_track_23.this, sound_poly_3_part_1_english_activity.class);
        // Streaming is paused before leaving so it does not carry on behind the list screen.
        if(mediaPlayer_online!=null)
        {
            if(mediaPlayer_online.isPlaying())
            {mediaPlayer_online.pause();}
        }
        // CLEAR_TOP brings an existing list screen forward and removes the activities above it in
        // the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();}
//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    private boolean checkPermission() {
        // True only when WRITE_EXTERNAL_STORAGE is currently granted to the app.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    private void requestPermission() {
        // The result comes back to onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, as when the request is cancelled, is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    private void ads()
    {
        // The ad library is initialised, then a 50 dp banner with the placement id from the string
        // resources is added to the container and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_3_english_activity_track_23.this, getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }
//--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online returns only if the streaming player was never created; once it
            // exists, the button stays gone and playback is controlled by the play/pause icon.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-downloaded button returns only when the local file is actually present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // The banner is reloaded when the screen comes back from being stopped.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (adView != null) {
            // The banner is requested again each time the screen returns to the foreground.
            adView.loadAd();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Both players are paused when the screen loses focus so audio does not continue in the
        // background.
        // The storage button is shown again so the user can reach saved files after returning.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null)
        {
            // Clearing the flag keeps a stream that is still preparing from starting once it
            // becomes ready.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is reset to play even if the stream was not playing, so it matches the
            // paused state on return.
            imagePlayPause.setImageResource(R.drawable.play);         }
        if(mediaPlayer_offline!=null)
        {
            // The offline icon is reset to play whether or not local playback was running.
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
        // Pending ticks are removed before the players are released, so no updater can call into a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player exists only after "listen online" was used
        if(mediaPlayer_online!=null){
            mediaPlayer_online.release();
        }
        // The local player is always created in onCreate, so it needs no null check here.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
//--------------------------------------------------------------------------------------------------------------------------------------------------------------
}
