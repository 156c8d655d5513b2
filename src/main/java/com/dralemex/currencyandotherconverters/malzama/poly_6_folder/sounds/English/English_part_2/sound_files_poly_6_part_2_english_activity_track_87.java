/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved under the
 * public Documents folder, and can fetch that copy through the system DownloadManager. Two
 * separate MediaPlayer instances each have their own Handler, Runnable, seek bar and time labels,
 * and each is rebuilt by its own prepare method. The Runnables reschedule themselves once a second
 * only while their player is playing. onCreate wires the buttons and prepares the offline player
 * at once, while the online player is created only when "listen online" is tapped. Button
 * visibility carries the screen state: click handlers, the download receiver and the lifecycle
 * methods move views between gone, invisible and visible.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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
 * Single screen for one track, with its fields holding both players, their controls and the flags
 * the callbacks share.
 */
public class sound_files_poly_6_part_2_english_activity_track_87 extends AppCompatActivity {
    /**
     * Matched against the request code in onRequestPermissionsResult so only this request starts
     * the download.
     */
    private static final int PERMISSION_REQUEST_CODE=1;
    /**
     * The same remote address is used both as the streaming data source and as the DownloadManager
     * source.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=1dz_0MuttK57JWRyF5yg7DTnzqvEQ2DnE";
    /**
     * Relative File used only as a name: String.valueOf(file) gives the path string as written,
     * which becomes the shown title, the download's file name and the tail of offline_URL.
     */
    File file = new File("poly 6  English track 87.mp3");
    /**
     * Absolute path built from the external storage root plus "/Documents/" plus the name; the
     * offline player reads from it, and exists() checks on it decide whether to download and
     * whether to show the listen-downloaded button.
     */
    File offline_URL= new File(Environment.getExternalStorageDirectory() +"/Documents/"+ file);
    String description="";
    public long currentDuration;
    public int playPosition;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    private TextView file_name;
    FrameLayout ad_view_container;
    Button listen_current_downloaded_mp3;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when "listen online" is tapped so that onPrepared starts playback. It is cleared there
     * and in onPause, and while it is true the play button does not call start() itself.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause,imagePlayPause_offline;
    Button download_mp3_btn;
    Button listen_online;
    Button open_mp3_storage;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline;
    /**
     * Created during field initialisation, so both handlers post to the looper of the thread that
     * builds the activity, and the updaters run there.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private AdView adView;

    //Main screen method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //findViewById
        file_name= (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar=findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        //full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null, hence the check before
        // hiding it.
        ActionBar actionBar = getActionBar();//......................removing the action bar
        if (actionBar != null) {
            actionBar.hide();
        }
        //full screen

        //Visibility_Gone.......................
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Only the three entry buttons start out visible: download, listen online and open
        // storage. The listen-downloaded button appears after a finished download or on restart
        // when the file exists.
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
        //Visibility_Gone.......................



        //imagePlayPause click event.............
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The online player is non-null here because this button is only made visible by
                // the "listen online" handler, which creates it. Removing the pending updater
                // stops the once-a-second refresh, and the download and storage buttons return
                // only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the player is still preparing, start() is left to onPrepared, which
                    // starts playback and clears the flag.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules the updater only if the player is already playing.
                    // If it is still preparing, nothing happens here and onPrepared calls it
                    // again.
                    updateSeekBar();
                }
            }
        });
        //imagePlayPause click event.............

        //imagePlayPause_offline click event.............
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline player always exists here because onCreate prepares it before any
                // click can arrive.
                if (mediaPlayer_offline.isPlaying()) {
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
        //imagePlayPause_offline click event.............

        //playerSeekBar touch event============================================
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress is a 0 to 100 percent (max set below). The duration is divided by 100
                // first with integer division, so with 185000 ms at progress 40 the position is
                // 1850 * 40 = 74000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;//let the seek bar handle the touch as well
            }
        });
        //playerSeekBar touch event=============================================

        //PlayerSeekBar_offline touch event===============================================
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds conversion as the online bar: with 240000 ms at
                // progress 25 the seek goes to 2400 * 25 = 60000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;//let the seek bar handle the touch as well
            }
        });
        //PlayerSeekBar_offline touch event===============================================

        //download_mp3_btn click event==============================
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing to shared storage needs WRITE_EXTERNAL_STORAGE. Without it the
                // permission is requested, and onRequestPermissionsResult starts the download if
                // it is granted.
                if (checkPermission()){
                    // startDownload either plays a file that is already present or enqueues a new
                    // download and shows the progress bar.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing, as happens when
                    // startDownload found the file and started it.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_87.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }else {
                    requestPermission();
                }
            }
        });
        //download_mp3_btn click event==============================

        //listen_online click event=========================================
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases any earlier online player and builds a new one. Its onPrepared is
                // delivered later through the looper, so setting the flag just after this call
                // still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly built player has not been started, so the else branch runs after the
                // call above. It shows the pause icon while playback waits for onPrepared.
                if (mediaPlayer_online.isPlaying()) {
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

                //Visibility_Gone.......................
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                //Visibility_Gone.......................
            }
        });
        //listen_online click event=========================================

        //listen_current_downloaded_mp3 click event===========================================
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            offline_mp3_method();
            }
        });
        //listen_current_downloaded_mp3 click event===========================================

        //open_mp3_storage click event==================================================
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Visibility_Invisible.......................
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                //Visibility_Invisible.......................
                Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_87.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //open_mp3_storage click event==================================================

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String display_file_name = String.valueOf(file);
        file_name.setText(display_file_name);

        //Offline_prepareMediaPlayer method here----------------------------
        Offline_prepareMediaPlayer();
        //Offline_prepareMediaPlayer method here----------------------------
        ads();
    }//End of Main screen method
//method=====================================================================================
    private void offline_mp3_method() {
        //code for if downloaded-----------------------------
        progressBar.setVisibility(View.INVISIBLE);
        // Toggles the offline player, then shows its controls. The online controls are made
        // INVISIBLE so their layout space is kept, and the entry buttons are removed.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player was just paused, so this call finds it not playing and schedules nothing.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        //Visibility_Gone.......................
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //Visibility_Gone.......................
    }

    //Offline_prepareMediaPlayer method here--------------------------------
    private void Offline_prepareMediaPlayer() {
        // Pending updates are removed before release so the updater never queries a released
        // player.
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
                public void onPrepared(MediaPlayer mediaPlayer2) {
                    // The duration is only valid once preparation has finished, so the total label
                    // is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffered percent goes into the secondary progress, on the same 0 to 100
                    // scale as the playback progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of the track the labels and bar are reset and the
                    // listen-downloaded button reappears so the track can be played again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();

                    //Progressbar when view listen then stop progressing animation and invisible
                    progressBar.setVisibility(View.INVISIBLE);
                    // mp is the current offline player, so this releases it and builds and
                    // prepares a fresh one, ready for the next start() from the play button.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException from setDataSource, for example when no file is at offline_URL, keeps
            // the listen-downloaded button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //Offline_prepareMediaPlayer method here--------------------------------

    //Online_prepareMediaPlayer method here----------------------------
    private void Online_prepareMediaPlayer() {
        // Same order as the offline path: stop the updater, then release, so no callback touches a
        // released player.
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
                public void onPrepared(MediaPlayer mediaPlayer1) {
                    // The flag is consumed once, so re-preparations after completion wait for the
                    // play button instead of starting on their own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total time is shown after preparation, when getDuration is valid.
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
                    // Rebuilds the online player after completion. The flag is false by then, so
                    // the new player prepares but stays paused.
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
    //Online_prepareMediaPlayer method here----------------------------

    //updater---------------------------------------------------
    private final Runnable updater = new Runnable() {
        // Forms a loop with updateSeekBar: updateSeekBar posts this Runnable after 1000 ms, and it
        // calls updateSeekBar again, which re-posts only while the player is playing, so pausing
        // ends the loop.
        @Override
        public void run() {
            updateSeekBar();
            //get current length
            currentDuration = mediaPlayer_online.getCurrentPosition();
            //display current position
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //updater---------------------------------------------------

    //updater_offline--------------------------------------
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();

            // The current position is saved in a field and shown beside the offline bar on each
            // one-second tick.
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //updater_offline-----------------------------------------------------------------------

    // Current Update SeekBar with audio play------------------------------------------------------------
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio fractional: 30000 / 120000 gives 0.25, times 100
            // gives progress 25, whereas integer division would give 0 for any position before the
            // end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }
    private void updateSeekBar_offline() {
        // Same percent computation and one-second rescheduling as the online bar, driving
        // updater_offline.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }
    // Current Update SeekBar with audio play----------------------------------------------------

    // Display time in simple formate------------------------------------------------
    private String milliSecondToTimer(long milliSecond) {
        // Formats as [hours:]minutes:seconds, with only seconds zero-padded and hours shown only
        // when above zero. For example 65000 ms gives "1:05" and 3725000 ms gives "1:2:05".
        String timerString = "";
        String secondString;

        //Convert total duration into time
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The cast applies to the remainder, so this is integer division of the leftover
        // milliseconds within the hour by 60000. For 3725000 the remainder 125000 gives 2 minutes.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        // The leftover within the minute, in whole seconds. For 125000 the remainder 5000 gives 5.
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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
    // Display time in simple formate-------------------------------------------------------------

    //startdownload()==================================================================================================
    public void startDownload(String URL) {
        // The request is built before the existence check and is only enqueued when the file is
        // not already present.
        DownloadManager downloadManager=( DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request reques=new DownloadManager.Request(uri);
        reques.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        //==========================================================
        if (offline_URL.exists()){
            // A file already at the target path is played in place rather than downloaded again.
            Toast.makeText(this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            reques.setDescription(getString(R.string.description));
            // Lets the download use either Wi-Fi or mobile data.
            reques.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //Save into the public Documents folder
            reques.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id is kept so the completion receiver can ignore broadcasts about other
            // downloads.
            downloadId = downloadManager.enqueue(reques);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                // Registers the completion receiver each time a download is enqueued, and only on
                // KitKat or later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Holds -1 until a download has been enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts from DownloadManager cover every download, so only the id
            // enqueued by startDownload is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            //Visibility_Gone.......................
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            //Visibility_Gone.......................
            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists, so the listen-downloaded
            // button plays the new copy.
            Offline_prepareMediaPlayer();
        }
    };
    //startdownload()==================================================================================================

    //back_button_pressed............................
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent =new Intent(this,sound_poly_6_part_2_english_activity.class);
        // The online player is null if "listen online" was never used, hence the check before
        // pausing.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP reuses the parent screen if it is already in the stack and removes the screens
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    //End of back_button_pressed .....................

    //permission code here.................................
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[] {WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array means the request was interrupted, so it is treated
                // the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startDownload(ViewURL);
                }else{
                    Toast.makeText(this,R.string.allow_please,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
//----------------------------------------------------------------------------------------------------------------------
    //Ads............................
    private void ads() {
        // The ad SDK is initialised before the banner view is created, and the placement id comes
        // from a string resource.
        AudienceNetworkAds.initialize(this);
        ad_view_container=(FrameLayout)findViewById(R.id.ad_view_container);
       // AdsView  code starting.......................
        adView=new AdView(this,getString(R.string.facebook_banner),AdSize.BANNER_HEIGHT_50);
        FrameLayout adViewContainer=findViewById(R.id.ad_view_container);
        // The banner is added to the container from the layout and loaded right away. onRestart
        // and onResume reload it later.
        adViewContainer.addView(adView);
        adView.loadAd();
       // AdsView code ending..........................
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online is shown again only if the online player was never created. Once it
            // exists its controls are already in use, so the entry stays gone.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered only when the file is actually on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a player that is still preparing from starting on its own
            // after the screen has been left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null) {
            // Pause is called only when the player is playing, and the icon is reset to play so
            // the next tap resumes.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }


    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Pending updates are removed before the players are released, so no queued updater runs
        // against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is always non-null here because Offline_prepareMediaPlayer assigns a
        // new instance before its try block, and onCreate calls it.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
