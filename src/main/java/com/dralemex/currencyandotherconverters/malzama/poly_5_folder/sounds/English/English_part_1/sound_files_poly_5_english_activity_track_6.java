/*
 * Plays one MP3 track either streamed from a remote URL or from a copy downloaded into the public
 * Documents folder, with a separate player, seek bar and time labels for each source. onCreate
 * binds and hides the views, prepares the local player from the storage path and loads a banner
 * ad, while the listen-online button builds a streaming player that starts itself once preparation
 * finishes. The download button checks write permission, queues a DownloadManager request and
 * registers a receiver; when the matching download ends, the receiver re-prepares the local player
 * and reveals its play button. While a player is playing, its progress refreshes once a second
 * through a Runnable that re-posts itself via updateSeekBar or updateSeekBar_offline, and the
 * lifecycle callbacks pause playback, restore buttons and release players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_1;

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
 * The streaming and local players each have their own handler, runnable, seek bar and labels, so
 * either one can be paused, seeked or released without touching the other.
 */
public class sound_files_poly_5_english_activity_track_6 extends AppCompatActivity {
    /*file name*/
    private TextView file_name;

    /*link of mp3*/
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

    /*name of mp3*/
    File file = new File("poly 5 English track 6.mp3");

    /*location where the downloaded file is saved and loaded from*/
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /*start downloading button*/
    Button download_mp3_btn;

    /*download progress*/
    private ProgressBar progressBar;

    /*listen online - offline*/
    Button listen_online, listen_current_downloaded_mp3;
    /**
     * imagePlayPause toggles the streaming player and imagePlayPause_offline toggles the local
     * one; each swaps its drawable between play and pause to show which state it is in.
     */
    private ImageView imagePlayPause, imagePlayPause_offline;

    /*Open device storage*/
    Button open_mp3_storage;

    /*download description*/
    String description = "";

    /*duration of play time*/
    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    /*start and duration time for online - offline - currant*/
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;

    /**
     * These are assigned from the touched view inside the touch listeners, so after a touch they
     * refer to the same objects as playerSeekBar and PlayerSeekBar_offline.
     */
    public SeekBar seekBar, seekBar_offline;
    /**
     * Holds the last position in milliseconds read by the updater runnables, which they format and
     * show as elapsed time.
     */
    public long currentDuration, CurrentDuration_offline;
    /**
     * Each player has its own handler, so removeCallbacks on one stops only that player's refresh
     * loop.
     */
    private final Handler handler=new Handler();
    private final Handler handler_offline=new Handler();
    /**
     * Millisecond seek targets, computed from the seek bar's percentage when it is touched.
     */
    public int playPosition, PlayPosition_offline_int;

    /*ads*/
    FrameLayout ad_view_container;
    private AdView adView;

    /*media player*/
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set from a listen-online tap until onPrepared runs or the activity pauses. While it is true,
     * the prepared listener starts playback, and the play/pause icon skips calling start on a
     * player that is still preparing.
     */
    private boolean start_online_when_prepared;

    /*permission request number*/
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * One refresh tick for the streaming player. updateSeekBar moves the bar and posts this
     * runnable again after 1000 ms only while playing, so the loop stops by itself once playback
     * pauses or ends.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * The same self-repeating tick for the local player, driven by updateSeekBar_offline and
     * handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        /*title of the mp3 file*/
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);

        /*server offline control*/
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);

        /*server control*/
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);

        /*server control*/
        listen_online = (Button) findViewById(R.id.listen_online);

        /*open device storage*/
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);

        /*server online control*/
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);

        /*server offline control*/
        imagePlayPause_offline = (ImageView)findViewById(R.id.imagePlayPause_offline);

        /*server online offline control*/
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView)findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView)findViewById(R.id.textTotalDuration_offline);

        /*bar controller*/
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar)findViewById(R.id.PlayerSeekBar_offline);

        /*full screen - hide the action bar*/
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which is null when the theme provides
        // none, hence the null check.
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }

        /*downloading bar controller*/
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        /*hide some views after app start --- hide server*/
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // At start only the download, listen-online and open-storage buttons remain; player
        // controls appear only after a source is chosen.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        /*---------------------------Server - Offline - Player Actions-----------------------------*/
        //========== ( Play from -> server ) - listen_online - listen_current_downloaded_mp3 ==========
        //region Description
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // On pause, the pending tick is removed first so no refresh runs afterwards, and
                // the download and storage buttons come back only while playback is paused.
                if(mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }
                else {
                    // While the flag is set the player is still preparing and onPrepared will
                    // start it, so start is skipped here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the once-a-second refresh loop; nothing is posted unless the player
                    // already reports that it is playing.
                    updateSeekBar();
                }
            }
        });
        //endregion

        //========== ( Play from -> offline ) - listen_online - listen_current_downloaded_mp3 ==========
        //region Description
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Toggles the local player the same way, but leaves the other buttons as they are.
                if(mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        //endregion
        /*---------------------------Server - Offline - Player Actions-----------------------------*/


        /*---------------------------Server Online Seek Bar Action---------------------------------*/
        //region Description
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent view_motion_event){
                seekBar=(SeekBar)v;
                // The bar runs from 0 to 100, so the target is duration/100 (integer division)
                // times progress: a 185000 ms track at progress 50 gives 1850 * 50 = 92500 ms.
                playPosition=(mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself, so its thumb
                // keeps moving with the finger.
                return false;
            }
        });
        //endregion
        /*---------------------------Server Online Seek Bar Action---------------------------------*/


        /*---------------------------Offline Seek Bar Action--------------------------------------*/
        //region Description
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent view_motion_event){

                seekBar_offline=(SeekBar)v;
                // The same percentage-to-milliseconds mapping, applied to the local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //endregion
        /*---------------------------Offline Seek Bar Action--------------------------------------*/


        //region start download action
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                /*permission check*/
                if (checkPermission()) {

                    /*download the file*/
                    startDownload(ViewURL);

                    /*hide listen_online & open_mp3_storage*/
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    /*hide download button*/
                    download_mp3_btn.setVisibility(View.GONE);

                    /*hide offline current play from start*/
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    /*server offline control*/
                    updateSeekBar_offline();

                    /*message*/
                    Toast.makeText(sound_files_poly_5_english_activity_track_6.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    /*request permission*/
                    requestPermission();
                }
            }
        });
        //endregion


        //region Description
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                /*prepare the online media player*/
                Online_prepareMediaPlayer();
                // Set after the new player is created. prepareAsync reports back later through the
                // main thread's message loop, so onPrepared sees true and starts playback.
                start_online_when_prepared = true;

                // The player was just recreated and is not yet playing, so the pause icon is shown
                // ahead of the automatic start. updateSeekBar posts nothing now, and onPrepared
                // calls it again once playback begins.
                if(mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                
                /*show some of the views*/
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);



                /*hide download button - open_mp3_storage - listen_online*/
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);

                /*hide offline current play from start*/
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });
        //endregion


        //region Description
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*play mp3 offline*/
                offline_mp3_method();
            }
        });
        //endregion


        //region Description
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*hide_button*/
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // The buttons are set INVISIBLE rather than GONE here; onRestart reads INVISIBLE
                // on listen_online as the sign that the user is returning from the storage screen.
                Intent intent = new Intent(sound_files_poly_5_english_activity_track_6.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //endregion


        /*control bar*/
        playerSeekBar.setMax(100);
        // With a max of 100, progress is a percentage. This matches the buffering percent passed
        // to setSecondaryProgress and the factor of 100 used in the seek and update calculations.
        PlayerSeekBar_offline.setMax(100);

        /*title of mp3 file*/
        String s = String.valueOf(file);
        // String.valueOf on the File returns its path, which here is only the bare file name it
        // was built with.
        file_name.setText(s);

        /*initialize the mp3 file - from device storage*/
        Offline_prepareMediaPlayer();

        /*ads*/
        ads();

    }


    /*---------------------------Play mp3 - offline - listen_current_downloaded_mp3------------*/
    //region Description
    private void offline_mp3_method() {
        /*hide progressbar*/
        progressBar.setVisibility(View.INVISIBLE);

        // Reached from listen_current_downloaded_mp3 and from startDownload when the file already
        // exists, so it toggles: a call made while playing pauses instead.
        if(mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            updateSeekBar_offline();
        }
        else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);

            updateSeekBar_offline();
        }


        /*show some of the views*/
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        /*hide some of the views*/
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);


        /*hide download button - open_mp3_storage - listen_online*/
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        // Switches the screen to local playback. The online controls become INVISIBLE and keep
        // their layout space, while the source buttons are GONE until completion shows
        // listen_current_downloaded_mp3 again.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
    //endregion
    /*---------------------------Play mp3 - offline - listen_current_downloaded_mp3------------*/


    /*---------------------------Play mp3 offline----------------------------------------------*/
    //region Description
    private void Offline_prepareMediaPlayer(){
        // Dropping the pending tick and releasing the earlier player first means only one local
        // player exists. This also runs from that player's own completion listener.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path is the external storage root plus /Documents/ plus the file name, the same
            // place startDownload saves to, so a finished download is read from here.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //get the total duration
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Shows the total length once it is known; updateSeekBar_offline only starts
                    // ticking if playback is already running.
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent runs 0 to 100, matching the bar's max of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //endregion
            /*---------------------------Finish of mp3 online------------------------------------------*/


            /*---------------------------Finish of mp3 offline-----------------------------------------*/
            //region Description
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Completion resets the bar, icon and both time labels, then offers the replay
                    // button.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // reset returns the finished player to idle. Offline_prepareMediaPlayer then
                    // releases it and prepares a fresh one, so the next tap on
                    // listen_current_downloaded_mp3 plays from the start.
                    mp.reset();

                    /*hide download progress*/
                    progressBar.setVisibility(View.INVISIBLE);

                    /*initialize the mp3 file - from device storage*/
                    Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            // An IOException while setting up the local source keeps the local-play button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //endregion
    /*---------------------------Play mp3 offline----------------------------------------------*/


    /*---------------------------Play mp3 online-----------------------------------------------*/
    //region Description
    private void Online_prepareMediaPlayer() {

        // Uses the same release-and-recreate pattern as the local player, so every listen-online
        // tap opens the stream again from the beginning.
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
                public void onPrepared(MediaPlayer mp) {
                    //start mediaPlayer
                    if (start_online_when_prepared) {
                        // The flag is cleared before start. The re-prepare that follows completion
                        // therefore does not auto-start, and the player waits for the play icon.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    //get the total duration
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // The refresh loop only begins if start ran just above.
                    updateSeekBar();
                }
            });
            /*---------------------------Get the media player online progress update-------------------*/
            //region Description
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent){
                    // Secondary progress shows how much of the stream has been buffered, as a
                    // percentage.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //endregion
            /*---------------------------Get the media player offline progress update------------------*/


            /*---------------------------Finish of mp3 online------------------------------------------*/
            //region Description
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mp.reset();

                    // Rebuilding after completion leaves a new idle player, so the play icon can
                    // replay the track without tapping listen-online again.
                    Online_prepareMediaPlayer();

                }
            });
            // prepareAsync returns at once; the listeners registered above run when the stream is
            // ready, has buffered or has finished.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
        }
    }
    //endregion
    /*---------------------------Play mp3 online-----------------------------------------------*/



    /*---------------------------Update online play bar----------------------------------------*/
    //region Description
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the fraction: position 30000 of 120000 gives 0.25, times 100 is
            // 25, whereas integer division would give 0 first.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    //endregion
    /*---------------------------Update online play bar----------------------------------------*/


    /*---------------------------Update offline play bar---------------------------------------*/
    //region Description
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            // Posts updater_offline, which calls back into this method, so the tick repeats every
            // second and stops once isPlaying is false.
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    //endregion
    /*---------------------------Update offline play bar---------------------------------------*/


    /*---------------------------Set time to bar-----------------------------------------------*/
    //region Description
    private String milliSecondToTimer(long milliSeconds){
        String timerString="";
        String secondString;

        // Splits the value into whole hours, minutes within the hour and seconds within the
        // minute: 3725000 ms gives 1 hour, 125000/60000 = 2 minutes and 5000/1000 = 5 seconds.
        int hours=(int)(milliSeconds/(1000*60*60));
        int minutes=(int) ((milliSeconds % (1000*60*60))/(1000*60));
        int seconds = (int) (((milliSeconds % (1000*60*60)) % (1000*60))/1000);

        // Hours appear only when nonzero, minutes are never padded and seconds are always two
        // digits, so 3725000 becomes "1:2:05" and 65000 becomes "1:05".
        if(hours>0){
            timerString=hours+":";
        }

        if(seconds < 10){
            secondString="0"+seconds;
        }
        else
        {
            secondString=""+seconds;
        }

        timerString=timerString+minutes+":"+secondString;

        return  timerString;
    }
    //endregion
    /*---------------------------Set time to bar-----------------------------------------------*/


    /*---------------------------Download file-------------------------------------------------*/
    //region Description
    public void startDownload(String url) {

        // The transfer runs in the system download service, which keeps downloading outside this
        // activity and sends a completion broadcast.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible while downloading and remains after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        /*check if file exist or not*/
        if (offline_URL.exists()) {

            /*show message*/
            Toast.makeText(sound_files_poly_5_english_activity_track_6.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            // An existing file is not downloaded again; offline_mp3_method plays it, or pauses it
            // if it is already playing.
            offline_mp3_method();

        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_5_english_activity_track_6.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run over both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            /*set destination*/
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue returns the id that onComplete compares against, so completion broadcasts
            // for other downloads are ignored.
            downloadId = downloadManager.enqueue(request);

            /*set BroadcastReceiver to know if the download finished*/
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after enqueue, so downloadId already holds the
                // new id when the broadcast arrives.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    //endregion
    /*---------------------------Download file-------------------------------------------------*/


    private long downloadId = -1;

    /*---------------------------Broadcast Receiver for download management---------------------*/
    //region Description
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast without the id extra falls back to -1, which never equals an id returned
            // by enqueue, so it is ignored too.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            /*hide download btn and progressbar*/
            download_mp3_btn.setVisibility(View.INVISIBLE);
            // Next come the storage and local-play buttons and a fresh Offline_prepareMediaPlayer
            // call, which replaces the player built in onCreate before the file existed with one
            // reading the new file.
            progressBar.setVisibility(View.INVISIBLE);

            /*show open device storage btn*/
            open_mp3_storage.setVisibility(View.VISIBLE);

            /*show the current downloaded play*/
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            /*Get the media player progress*/
            updateSeekBar_offline();

            /*initialize the file - from storage*/
            Offline_prepareMediaPlayer();
        }
    };
    //endregion
    /*---------------------------Broadcast Receiver for download management---------------------*/


    /*---------------------------On Back Pressed Action----------------------------------------*/
    //region Description
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_files_poly_5_english_activity_track_6.this, sound_poly_5_part_1_english_activity.class);

        // Only the streaming player is paused here; the local one is paused in onPause, which runs
        // as this activity leaves the screen.
        if (null != mediaPlayer_online && mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();
        }

        // CLEAR_TOP removes any activities above the parent screen in the task, and finish then
        // removes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    //endregion
    /*---------------------------On Back Pressed Action----------------------------------------*/


    /*---------------------------Permission request---------------*/
    //region Description
    private boolean checkPermission() {
        // The download path is taken only when WRITE_EXTERNAL_STORAGE is granted; otherwise the
        // system prompt is shown and onRequestPermissionsResult takes over.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, returned when the prompt is cancelled, is treated like a
            // denial. On a grant, the download starts directly without the button changes made by
            // the click path.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    //endregion
    /*---------------------------Permission request---------------*/


    /*---------------------------Mediator-----------------------------------------------*/
    //region Description
    private void ads(){

        /* Initialize the Audience Network SDK */
        AudienceNetworkAds.initialize(this);

        /*Binding to my var*/
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        /* Create a banner ad - Audience Network "Banner Adview" -view*/
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        /*Add the banner ad to the ad view container*/
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);

        // The banner is also reloaded in onResume, which follows onCreate immediately, and in
        // onRestart.
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Coming back from the storage screen: the download and storage buttons return,
            // listen_online returns only if no streaming player has been created yet, and local
            // play returns only if the file exists.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //reload the ad if the adView exists
        if (adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag stops a stream that is still preparing from starting after the
            // user has left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The local player is paused in the same way, with its icon reset to play.
        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Pending ticks are removed before release, so no runnable reads the position of a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        /*the online player only exists once listen_online was used*/
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is created in onCreate and is only ever replaced, never set to null, so
        // it exists here.
        mediaPlayer_offline.release();
        if (adView != null){
            adView.destroy();
        }
    }
}
