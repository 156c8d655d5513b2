/*
 * Plays one MP3 track, either streamed from a fixed URL or from a copy saved under the public
 * Documents folder, and can fetch that copy with the system DownloadManager. Two MediaPlayer
 * instances run side by side. Each has its own play/pause icon, time labels, 0–100 seek bar, and a
 * Handler that posts a one-second refresh Runnable while that player is playing. The offline
 * player is prepared from the local path in onCreate and rebuilt after each completion or finished
 * download. The online player is created only when listening online is chosen, and the
 * start_online_when_prepared flag defers its start until asynchronous preparation ends. Lifecycle
 * callbacks pause both players, restore hidden buttons, reload a banner ad and release the players
 * on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1;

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

public class sound_files_poly_9_part_1_english_activity_track_1 extends AppCompatActivity
{

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted; the download button checks
     * this before enqueueing, because the file is written to shared external storage.
     */
    private  boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_9_part_1_english_activity_track_1.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows the system permission prompt; the answer comes back in onRequestPermissionsResult
     * tagged with PERMISSION_REQUEST_CODE.
     */
    private  void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_9_part_1_english_activity_track_1.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Ties the permission answer back to the download request; any other request code matches no
     * case in the switch and is ignored.
     */
    private  static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result is checked because exactly one permission was requested;
                // an empty array, which the system can return when the request is interrupted, is
                // treated as a denial and shows the please-allow toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant starts the download at once, so the user does not have to tap the
                    // download button again.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_1.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Used twice: as the stream source of the online player and as the request URI handed to
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    File file = new File("poly 9  English track 1.mp3");   /////// this match the name of the downloaded file
    /**
     * Absolute path that the offline player reads and startDownload tests for existence; it joins
     * the external storage root, "/Documents/" and the relative name in file, which is the place
     * setDestinationInExternalPublicDir writes to with DIRECTORY_DOCUMENTS.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private TextView file_name;
    Button download_mp3_btn,listen_online,open_mp3_storage;
    /**
     * Assigned from the touched view in the touch listener, so after the first touch it is the
     * same object as playerSeekBar.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Last online seek target in milliseconds, derived from the bar's percentage.
     */
    public int playPosition;
    String description = "";
    private ImageView imagePlayPause_offline,imagePlayPause;
    private TextView textCurrentTime_offline,textCurrentTime,textTotalDuration_offline,textTotalDuration;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * True from the listen-online tap until the online player's onPrepared runs. While it is set,
     * the play/pause icon must not call start on an unprepared player; onPrepared starts playback
     * and clears it. onPause also clears it, so a preparation that finishes in the background does
     * not begin playing.
     */
    private boolean start_online_when_prepared;
    Button listen_current_downloaded_mp3;
    /**
     * Both handlers are created on the main thread, so the updater Runnables they post run on the
     * UI thread and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView)findViewById(R.id.file_name_online_offline_screen);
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

        ///////////////////////// full screen, hide the action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar may be null, hence the check before hiding it.
        ActionBar actionBar = getActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }

        progressBar = (ProgressBar)findViewById(R.id.progressbar);

        // Every player control starts hidden. The online set appears on listen online and the
        // offline set in offline_mp3_method. The listen-downloaded button appears only after a
        // finished download, a completed offline play, or a return to this screen while the file
        // exists.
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

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The icon is only visible after listen online has run Online_prepareMediaPlayer,
                // so the player exists here. Removing the updater first stops the one-second loop,
                // so the label freezes at the pause point.
                if( mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }else{
                   // While the flag is still true the player is still preparing, so starting is
                   // left to onPrepared; the icon and the buttons are switched over anyway.
                   if (!start_online_when_prepared) {
                       mediaPlayer_online.start();
                   }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Starts the one-second loop only if the player is already playing; when start
                    // was deferred, onPrepared calls updateSeekBar again once playback begins.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Same toggle as the online icon but without the preparation guard, because the
                // offline player is prepared in onCreate and again after each completion or
                // download.
                if(mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                   mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                }else{
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar)view;
                // The bar runs 0–100, so the position is duration/100 milliseconds per step times
                // the step. Example: 245000 ms at progress 40 gives 2450 × 40 = 98000 ms, shown as
                // 1:38. The integer division drops the remainder, so the last step can fall
                // slightly short of the end.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
               mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the event and move its thumb. The
                // listener runs before the bar processes each event, so the seek uses the progress
                // from the previous event.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar)view;
                // Same percent-to-millisecond mapping as the online bar, kept in
                // PlayPosition_offline_int.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });




        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the permission only the prompt is shown; a grant then reaches
                // startDownload through onRequestPermissionsResult.
                if (checkPermission()) {
                    // startDownload either plays an existing copy or enqueues a new one; in both
                    // cases the chooser buttons are hidden afterwards.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Has an effect only if the offline player is already playing; otherwise it
                    // returns without scheduling anything.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission(); // Code for permission
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replaces any existing online player with a fresh one that prepares in the
                // background. Its onPrepared callback is delivered later on the main thread, so
                // setting the flag after this call still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing, so the else branch normally runs. The
                // pause icon is shown ahead of playback, and updateSeekBar does nothing until
                // onPrepared starts the player.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                }else{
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
            public void onClick(View v) {

                // Toggles offline playback and switches the visible controls to the offline set.
                offline_mp3_method();
            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE, not GONE, on listen_online is what onRestart checks to tell that the
                // storage screen was opened and the buttons need restoring.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent Open = new Intent(sound_files_poly_9_part_1_english_activity_track_1.this, Sd__card_mp3__Activity.class);


                startActivity(Open);
            }
        });

        // A 0–100 range makes the bars read as percentages, matching the seek math, the refresh
        // math and the buffering percent drawn as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        ///////////////////////////////////////////////// file name//////////////////////////////////////////////////////
        String fileName= String.valueOf(file);
        // File.toString returns the path as constructed, here just the bare name, so the label
        // shows the track's file name.
        file_name.setText(fileName);

        // Prepared up front so that a copy already on disk can start as soon as the
        // listen-downloaded path is taken.
        Offline_prepareMediaPlayer();

        ads();
    }


    /**
     * Last online position in milliseconds, read by updater for the current-time label.
     */
    public long currentDuration;

    /**
     * Called from the listen-downloaded button and from startDownload when the file already
     * exists. Offline controls are shown, online ones set INVISIBLE, and chooser buttons set GONE.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After the pause this call returns at once because the player is no longer playing,
            // so it does not restart the loop.
            updateSeekBar_offline();


        }else{
            // start is valid only after a prepareAsync from onCreate, completion or download
            // completion has finished.
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        //---------------
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        //--------------

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;

    /**
     * The pending updater is removed before release so the Runnable never queries a released
     * player. A new player is then pointed at offline_URL and prepared in the background.
     */
    private void Offline_prepareMediaPlayer() { // For offline mp3
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Preparation does not start playback, so updateSeekBar_offline here does
                    // nothing unless the player is already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the bar and labels are zeroed and the listen-downloaded button
                    // is shown again. The player is reset and replaced by a freshly prepared one,
                    // so the next tap plays from the start.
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
            // Returns at once; the player may be started only after onPrepared has run.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException while setting the source leaves the listen-downloaded button hidden;
            // the other two exceptions are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same lifecycle as the offline version but sourced from ViewURL, so preparation includes
     * network buffering.
     */
    private void Online_prepareMediaPlayer() { // For ONLINE mp3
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
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Starts only when listen online asked for it. After a completion the flag is
                    // already false, so the rebuilt player stays prepared until the icon is
                    // tapped.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Mirrors the offline completion handler, minus the listen-downloaded button
                    // and progress bar.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Calls updateSeekBar first, which reposts this Runnable a second later only while playing,
     * then refreshes the time label. The loop therefore ends by itself after a pause or
     * completion, with one final label update.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
           currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
          CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Progress is position/duration × 100, computed in float and truncated. Example: 98000 of
     * 245000 ms gives 0.4 × 100 = 40. The float division avoids an integer result of 0 for every
     * position short of the end.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }

    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, pads only the seconds, and adds an
     * hours part only when it is nonzero. Example: 3725000 ms leaves 125000 ms after 1 hour,
     * giving 2 minutes 5 seconds and "1:2:05"; 65000 gives "1:05", and 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSeconds){
        String timerString ="";
        String secondString;

        int hours=(int)(milliSeconds/(1000*60*60));
        int minutes=(int)(milliSeconds%(1000*60*60))/(1000*60);
        int seconds=(int)((milliSeconds%(1000*60*60))%(1000*60)/1000);

        if(hours>0){
            timerString=hours+":";
        }

        if(seconds<10){
            secondString="0"+seconds;
        }else{
            secondString=""+seconds;

        }
        timerString=timerString+minutes+":"+secondString;

        return timerString;

    }

    public void startDownload(String urlOfDownload) {
        DownloadManager mdmManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(urlOfDownload);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy at offline_URL is played instead of fetched again, so repeated taps do
        // not enqueue duplicates.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_9_part_1_english_activity_track_1.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_1_english_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            ////////////////////// Download  Online
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Uses the same relative name as file, so the finished download lands at offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS ,String.valueOf(file));
            // The id is kept so the receiver can tell this download from other completions.
            downloadId = mdmManager.enqueue(request);

            ///////////////////////////////////////Detect onComplete  Online
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The filter matches the completion action only. The receiver compares
                // download ids, so it reacts only to this download finishing.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue stores the DownloadManager id.
     */
    private long downloadId = -1;

    ///////////////////////////////////////////Detect  onComplete
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // For the matching id, the new file is marked as ready. The progress bar is hidden, the
        // storage and listen-downloaded buttons are shown, and the offline player is rebuilt so it
        // reads the downloaded file.
        public void onReceive(Context ctxt, Intent intent) {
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
     * Only online audio is paused here, and offline audio is paused in onPause.
     */
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any screens above the target if it is already in the
        // task, and finish removes this screen.
        Intent code = new Intent(sound_files_poly_9_part_1_english_activity_track_1.this, sound_files_poly_9_part_1_english_activity.class);
        if(mediaPlayer_online != null) {
           if ( mediaPlayer_online.isPlaying())  {
               mediaPlayer_online.pause();


           }
        }
        code.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(code);
        finish();
    }

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * The ad SDK is initialized before the banner is built; the placement id comes from a string
     * resource and the banner is 50dp high.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ad_view_container.addView(adView);
        adView.loadAd();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only if no online player was ever created; otherwise the
            // online controls stay in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only if the file is actually on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Requests a fresh banner each time the screen comes back.
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Also runs right after onCreate, so the banner is requested on every resume.
     */
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //////////////// mp3, url

        open_mp3_storage.setVisibility(View.VISIBLE);
        // The flag is cleared so a still-preparing stream does not start in the background. After
        // the pause, the refresh loop stops at its next tick because isPlaying is false.
        if(mediaPlayer_online != null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);



        }
        //////////////// mp3, Offline
        if(mediaPlayer_offline != null){
            // The icon is reset to play so a later tap resumes rather than pauses.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }


        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued updaters are removed before the players are released so none reads a released
        // player. The offline player is released without a null check because onCreate always
        // creates it.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        //////////////// mp3, url (only created once online listening was started)
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }

        //////////////// mp3, Offline
        mediaPlayer_offline.release();

        if (adView != null) {
            // The banner is torn down along with the screen.
            adView.destroy();
        }
    }
}
