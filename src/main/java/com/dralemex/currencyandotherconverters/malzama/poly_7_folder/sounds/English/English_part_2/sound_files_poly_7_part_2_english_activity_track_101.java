/*
 * Plays one MP3 track either streamed from a remote address or from a copy in the external
 * Documents folder, downloads that copy through DownloadManager, and shows a banner ad. The online
 * and offline paths each own a MediaPlayer, a Handler and a Runnable that, while playing, refresh
 * a 0–100 seek bar and a time label once per second. Buttons swap visibility to lead the user from
 * download or streaming into the matching player controls. onCreate builds the offline player at
 * once, while the online player exists only after the listen-online button is pressed, which is
 * also the only way its controls become visible.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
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
 * Activity for a single track; the remote address, the local file name and the return screen in
 * onBackPressed are the per-track values.
 */
public class sound_files_poly_7_part_2_english_activity_track_101 extends AppCompatActivity {

    Button listen_current_downloaded_mp3;
    Button download_mp3_btn;
    Button listen_online;
    Button open_mp3_storage;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Player for the local copy; created in onCreate and re-created after each completion or
     * finished download, so it is non-null from then on.
     */
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause_offline;
    private ImageView imagePlayPause;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private SeekBar PlayerSeekBar_offline;
    private SeekBar playerSeekBar;
    private TextView file_name;
    private ProgressBar progressBar;
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Player for streaming; stays null until the listen-online button is pressed, and onPause and
     * onRestart check for that.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when streaming is requested but the player is still preparing; onPrepared starts
     * playback and clears it, and the play/pause icon skips start() while it is set.
     */
    private boolean start_online_when_prepared;
    /**
     * Seek target in milliseconds computed from the seek bar percentage on each touch.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;


    /**
     * Used both as the streaming source in Online_prepareMediaPlayer and as the download source in
     * startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID";
    // the file that we want to download (online).

     File file = new File("poly 7 English track 101.mp3");
    // the file name (offline).

   File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    // the path from sd card that the mp3 will be stored in it, (offline).
   //     "Documents" is the folder name.

    String description = "";
    /**
     * Both handlers are created with the activity and post their updaters on the main thread,
     * where the views can be touched.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * One tick of the online refresh loop: updateSeekBar reposts this runnable after 1000 ms only
     * while the player is playing, so pausing or completion ends the loop on its own.
     */
    private final Runnable updater  = new Runnable()
    {
        public void run()
        {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };
    /**
     * Same loop for the offline player, driven by updateSeekBar_offline.
     */
    private final Runnable updater_offline  = new Runnable()
    {
        public void run()
        {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    /**
     * Must match the code checked in onRequestPermissionsResult so the reply is recognised.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

                     file_name =  (TextView)findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = (Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
                      download_mp3_btn = (Button)findViewById(R.id.download_mp3_btn);
                         listen_online = (Button)findViewById(R.id.listen_online);
                       open_mp3_storage = (Button)findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView)findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView)findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView)findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView)findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView)findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar)findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar)findViewById(R.id.PlayerSeekBar_offline);

     // Fullscreen flag hides the status bar for this window; the action bar is hidden only when
     // the framework one exists.
     View decorView = getWindow().getDecorView();
    // Hide Status Bar
    int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
    decorView.setSystemUiVisibility(uiOptions);
    ActionBar actionBar = getActionBar();
    if (actionBar != null)
    {
        actionBar.hide();
    }


      progressBar = (ProgressBar)findViewById(R.id.progressbar);
      progressBar.setVisibility(View.GONE);

      // All player controls start hidden; they appear only once a playback path is chosen.
      imagePlayPause.setVisibility(View.GONE);
      imagePlayPause_offline.setVisibility(View.GONE);
      textCurrentTime.setVisibility(View.GONE);
      textCurrentTime_offline.setVisibility(View.GONE);
      textTotalDuration.setVisibility(View.GONE);
      textTotalDuration_offline.setVisibility(View.GONE);
      playerSeekBar.setVisibility(View.GONE);
      PlayerSeekBar_offline.setVisibility(View.GONE);

    // Hidden at start even when the file exists: pressing download then plays the existing copy
    // directly through startDownload.
    listen_current_downloaded_mp3.setVisibility(View.GONE);


        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Pausing removes the pending updater first so no tick reads the player after the
                // pause; the download and storage buttons come back only while paused.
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
                    // While preparation is still pending, start() is left to onPrepared; calling
                    // it here before prepare finishes would fail.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the once-per-second loop; it does nothing if the player has not
                    // actually begun playing yet.
                    updateSeekBar();
                }
            }
        });
        // Offline counterpart; the offline player always exists here because onCreate prepared it
        // before any control became visible.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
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
        {
            // Runs for each touch event on the bar before the SeekBar handles it; returning false
            // lets the bar still move its thumb.
            playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
               @SuppressLint("ClickableViewAccessibility")
               @Override
               public boolean onTouch(View v, MotionEvent event)
               {
                   seekBar = (SeekBar) v;
                   // Converts the 0–100 progress into milliseconds, dividing first: a 200,000 ms
                   // track at progress 37 gives 2000 × 37 = 74,000 ms; with 12,345 ms the step is
                   // 123, so progress 37 gives 4551 ms.
                   playPosition = (mediaPlayer_online.getDuration() / 100 )*seekBar.getProgress();
                   mediaPlayer_online.seekTo(playPosition);
                   textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                   return false;
               }
           });
        }
        {
            // Same percentage-to-milliseconds seek for the offline bar.
            PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
                 @SuppressLint("ClickableViewAccessibility")
                 @Override
                 public boolean onTouch(View v, MotionEvent event)
                 {
                     seekBar_offline = (SeekBar) v;
                     PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100 )*seekBar_offline.getProgress();
                     mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                     textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                     return false;
                 }
             });
        }

        // Without storage permission the request dialog is shown instead, and
        // onRequestPermissionsResult starts the download if the user grants it.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (checkPermission())
                {
                    startDownload(ViewURL);
                                listen_online.setVisibility(View.GONE);
                                open_mp3_storage.setVisibility(View.GONE);
                                download_mp3_btn.setVisibility(View.GONE);
                                listen_current_downloaded_mp3.setVisibility(View.GONE);


                                // Only refreshes the offline bar if that player is already
                                // playing; otherwise nothing is posted.
                                updateSeekBar_offline();
                                Toast.makeText(sound_files_poly_7_part_2_english_activity_track_101.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                }
               else
                {
                    requestPermission();
                }
            }
        });

                listen_online.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // Rebuilds the streaming player on every press, releasing any earlier one,
                        // then sets the flag so onPrepared starts playback; the prepared callback
                        // arrives later through the main looper, so setting the flag right after
                        // the call still takes effect.
                        Online_prepareMediaPlayer();
                        start_online_when_prepared = true;

                        // Right after re-creation the player is not playing yet, so this shows the
                        // pause icon ahead of the start that onPrepared performs.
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
                        // Reveals the online controls and hides every entry button so only one
                        // playback path is active.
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
                 // Toggles the local player and switches the screen to the offline controls.
                 offline_mp3_method();
             }
         });
         open_mp3_storage.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view)
             {

                     // INVISIBLE rather than GONE keeps the layout and marks this path: onRestart
                     // uses listen_online being INVISIBLE to tell that the user is returning from
                     // the storage screen.
                     download_mp3_btn.setVisibility(View.INVISIBLE);
                 listen_online.setVisibility(View.INVISIBLE);
                 open_mp3_storage.setVisibility(View.INVISIBLE);
                 listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                 Intent intent = new Intent(sound_files_poly_7_part_2_english_activity_track_101.this,
                         Sd__card_mp3__Activity.class);
                 startActivity(intent);
             }
         });


        // Both bars work in percent, matching the /100 seek arithmetic, the percent-based progress
        // updates and the buffering percent passed to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows the relative name the File was built from, e.g. "poly 7 English track 101.mp3".
        String file_name_online_offline = String.valueOf(file);
        file_name.setText(file_name_online_offline);

        // Preparing now lets an already downloaded copy play without delay; if the file is
        // missing, the failure paths in Offline_prepareMediaPlayer handle it.
        Offline_prepareMediaPlayer();
        ads();

    }
    private void offline_mp3_method()
    {
        // Toggles offline playback the same way as its icon, then shows offline controls and hides
        // the online ones and all entry buttons.
        progressBar.setVisibility(View.INVISIBLE);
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

        // Online controls are made INVISIBLE, not GONE, so the layout keeps its space while the
        // offline set is shown.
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
     * Builds a fresh local player for offline_URL and prepares it asynchronously; any earlier
     * instance is released first and its pending updater removed so no tick reads a released
     * player.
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
            // The absolute path string of the file under the external storage Documents folder.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player)
                {
                    // Duration is known only after preparation, so the total-time label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {
                PlayerSeekBar_offline.setSecondaryProgress(percent);
            }
            });
            // At the end of the track the UI is reset to zero, the listen-downloaded button is
            // offered again and the player is rebuilt, so the next press starts from the
            // beginning.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline)
                {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    // Recursion is one level per completion: the call releases the reset instance
                    // and registers a new listener on the new player.
                    Offline_prepareMediaPlayer();

                }
            });
            // Asynchronous so the UI thread is not blocked; playback may only start after
            // onPrepared.
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            // problem with the offline mp3 file
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Streaming counterpart of Offline_prepareMediaPlayer, reading ViewURL directly; called only
     * from the listen-online button and from its own completion listener.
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
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player)
                {
                    // Starts only if the user asked to listen and onPause has not cleared the
                    // request in the meantime.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int percent) {
                    // Shows how much of the stream is buffered as a lighter fill behind the
                    // progress.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online)
                {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();
                    // Prepares a new stream for the next play; the flag is false here, so it will
                    // not start until the icon is pressed.
                    Online_prepareMediaPlayer();

                }
            });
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
            // problem with the online mp3 file
        }
    }
    /**
     * Sets progress as position/duration in percent, e.g. 74,000 / 200,000 × 100 = 37, then
     * schedules the next tick; when paused it neither updates nor reposts, which ends the loop.
     */
    private void updateSeekBar()
    {
        if(mediaPlayer_online.isPlaying())

        {
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * Offline twin of updateSeekBar, using its own handler and runnable.
     */
    private void updateSeekBar_offline()
    {
        if(mediaPlayer_offline.isPlaying())

        {
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Formats milliseconds as [h:]m:ss with only seconds zero-padded: 65,000 gives "1:05" and
     * 3,725,000 gives hours 1, minutes 125,000/60,000 = 2, seconds 5, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds)
    {
        String timeString="";
        String secondString="";
        int hours = (int)(milliSeconds / (1000 * 60 * 60));
        int minutes = (int)(milliSeconds %(1000 * 60 * 60 ) / (1000*60));
        int seconds = (int)(milliSeconds % (1000 * 60 * 60 )% (1000*60) / 1000);

        // The hours part appears only for tracks of an hour or more.
        if (hours > 0)
        {
            timeString = hours+":";
        }
        if (seconds <10 )
        {
            secondString = "0" + seconds;
        }
        else
        {
            secondString = "" + seconds;
        }
        timeString = timeString+minutes+":" + secondString;

        return timeString;
    }
    // download mp3 from internet
    public   void  startDownload(String url)
    {
        // The request is built before the existence check but is enqueued only when the file is
        // absent.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // An existing copy is played at once instead of being downloaded again.
        if(offline_URL.exists())
        {
            Toast.makeText(sound_files_poly_7_part_2_english_activity_track_101.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_7_part_2_english_activity_track_101.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under the same name, so the finished file
            // lands at offline_URL.
            request.setDestinationInExternalPublicDir(
                    // we do this in folder name ,which is "Documents" to save the mp3  from SD card to it  (offline),
                    // it have to called the same thing
                     Environment.DIRECTORY_DOCUMENTS,
                     String.valueOf(file)
                     // the file name (offline).
                     );
            // Saves the id so the completion receiver can ignore other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // The receiver stays registered for this download's completion broadcast.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * -1 until a download is enqueued; intents lacking the id extra also yield -1.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Completion broadcasts come for every download, so only the matching id is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The player built in onCreate had no file to open, so it is rebuilt now that the file
            // exists.
            Offline_prepareMediaPlayer();
        }
    };
    /**
     * Back always returns to the track list activity, clearing any screens above it, and finishes
     * this one; streaming is paused first if it exists.
     */
    @Override
    public void onBackPressed()
    {
            Intent intent = new Intent(sound_files_poly_7_part_2_english_activity_track_101.this,
                    sound_poly_7_part_2_english_activity.class);
            if (mediaPlayer_online != null)
            {
                if (mediaPlayer_online.isPlaying()) {
                    mediaPlayer_online.pause();
                }
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();


    }
    //  request permission to asses saves your mp3 files save it to storage , and read the files.
    @SuppressLint({"MissingSuperCall", "MissingPermission"})
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only the storage request from requestPermission is handled; others are ignored.
        if (requestCode == PERMISSION_REQUEST_CODE)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                // Starts the download on grant, without the button hiding the click handler does.
                startDownload(ViewURL);


            } else
            {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks write access to external storage, which the Documents download target and the local
     * file need.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    /**
     * Initialises the ads SDK, creates a banner with the unit id from resources and loads it into
     * the ad container.
     */
    private void ads()
    {
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Restores the entry buttons hidden by the storage button; streaming is offered again
            // only if it was never started.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner after returning to this screen.
        if (adView != null)
            adView.loadAd();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        if (adView != null)
            adView.loadAd();
    }

    /**
     * Leaving the screen pauses both players, shows the play icons and cancels any pending
     * auto-start, so a stream that finishes preparing later stays paused; the refresh loops stop
     * on their next tick because nothing is playing.
     */
    @Override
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
    /**
     * Stops both refresh loops before releasing the players so no queued tick reads a released
     * player.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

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
