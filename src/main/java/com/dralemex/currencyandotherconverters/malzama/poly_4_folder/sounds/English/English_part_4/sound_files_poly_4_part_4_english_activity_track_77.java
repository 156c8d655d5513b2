/*
 * Plays one English audio track, either streamed from a remote address or from a copy saved in the
 * device's Documents folder, and can download that copy with the system DownloadManager. It keeps
 * two separate MediaPlayer instances in parallel, and each has its own seek bar, time labels,
 * play/pause image, Handler and Runnable. While a player is playing, its Runnable re-posts itself
 * every second through updateSeekBar or updateSeekBar_offline. Click handlers move the screen
 * between states by switching view visibility. A download runs through the permission check, the
 * enqueue, and then a broadcast receiver that rebuilds the offline player once the matching
 * download ends. Lifecycle callbacks pause both players, reload the ad banner, and release the
 * players and any pending callbacks.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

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
 * Screen for a single track; its file name, remote address and saved path are all fixed in field
 * initialisers.
 */
public class sound_files_poly_4_part_4_english_activity_track_77 extends AppCompatActivity {

    //......................variables........................
    public long CurrentDuration_offline;
    /**
     * Last position of the online player in milliseconds, written by updater on each tick and
     * shown in textCurrentTime.
     */
    public long currentDuration;
    /**
     * The four entry buttons; their visibility is the screen state, switched by each click
     * handler, by the download receiver and by onRestart.
     */
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    /**
     * Holds the bar cast from the touched view inside the online touch listener; it is the same
     * object as playerSeekBar.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Target position in milliseconds, computed from the bar's percent progress when the online
     * bar is touched.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult, so only this
     * request can start a download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private TextView file_name;

    /**
     * Online seek bar; its range is set to 0 to 100 near the end of onCreate, so progress and
     * secondary progress are percentages.
     */
    private SeekBar playerSeekBar;

    private SeekBar PlayerSeekBar_offline;

    private ProgressBar progressBar;

    /**
     * Created by Offline_prepareMediaPlayer during onCreate and re-created after each completion
     * and each finished download; it is assigned before any call that can throw, so it is non-null
     * once onCreate has run.
     */
    private MediaPlayer mediaPlayer_offline;

    /**
     * Null until listen_online is first clicked, which is why onPause, onBackPressed and onDestroy
     * check it for null before use.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when the user asks to listen while the online player is still preparing. onPrepared
     * starts playback and clears it, the play/pause click skips start() while it is set, and
     * onPause clears it so that a player which finishes preparing in the background stays silent.
     */
    private boolean start_online_when_prepared;

    //------------------------------------files--------------------------------------------

    //1.........................paste the URL of your file's storage here
//go to your drive storage then choose give link to anyone then paste it here

    String ViewURL ="https://drive.google.com/uc?export=download&id=1D-Tif1c_QpV5r8THXWh2m_Fwk4SaDHq4";//<<<<<<<<<<<<CAREFULL

    // 2..........................paste the same name you in storage here

    File  file    = new File("poly 4  English track 77.mp3");//<<<<<<<<<<<<CAREFULL

    //3........................declare the offline path

    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    //............................................Facebook Ads.................................................................................

    private AdView adView;
    FrameLayout ad_view_container;

    //--------------------------Runnable--------------------------------------

    private final Handler handler = new Handler();

    /**
     * A separate Handler, so removing the offline tick never cancels the online one, and the
     * reverse.
     */
    private final Handler handler_offline = new Handler();

    /**
     * One tick of the online display. updateSeekBar refreshes the bar and re-posts this Runnable
     * one second later while the player plays, then the time label is updated. Once playback
     * stops, nothing is posted and the chain ends.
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
     * Offline counterpart of updater, driven through handler_offline and updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

//----------------------------------------------OnCreate--------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //---------------------------------------hooks--------------------------------------------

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

        //---------------------------------status bar and action bars configurations--------------------------------------

        //.......................uiOptions...............................

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //.................actionbarhider

        ActionBar actionBar = getActionBar();

        // The framework action bar can be null under an AppCompat theme, so it is hidden only when
        // one exists.
        if (actionBar!=null) {
            actionBar.hide();
        }

        //-------------------------------------------------------------------------------------------------------------------------

        progressBar = findViewById(R.id.progressbar);
        // The spinner shows only while a download is pending; startDownload shows it, and the
        // receiver or offline playback hides it.
        progressBar.setVisibility(View.GONE);

        //-------------------hide some views-----
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The listen-downloaded button starts hidden even if the file already exists. It appears
        // after a finished download, after offline playback ends, or in onRestart when the file is
        // present.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //---------------------------------------listeners--------------------------------

        //---------------------------con the pause and play online-----------------------------

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The online player exists here because this image is made visible only by
                // listen_online, which creates the player first.
                if(mediaPlayer_online.isPlaying())
                {
                    // Removing the pending tick stops the one-second refresh loop while paused.
                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                    // The download and storage buttons are offered only while online playback is
                    // paused.
                    download_mp3_btn.setVisibility(View.VISIBLE);

                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else
                {
                    // While the flag is set the player is still preparing, so start() is left to
                    // onPrepared; MediaPlayer does not allow start() before preparation ends.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }

                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the refresh chain; it posts only if the player is already playing,
                    // so during preparation onPrepared does this instead.
                    updateSeekBar();

                }
            }
        });

        //-------------------------------con the pause and play offline-------------------------

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This image is shown only by offline_mp3_method, so the offline player built in
                // onCreate is already in place.
                if(mediaPlayer_offline.isPlaying())
                {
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

        //----------------------MediaPlayer_Seekbar for online----------------------------

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

//--------------------------------Feedback of pressing-----------------------------------------

                seekBar= (SeekBar)view;

                // Converts percent progress to milliseconds, dividing first. For example, a
                // duration of 245,099 ms gives 2450 per step, and progress 40 seeks to 98,000 ms.
                // The progress read here is the value the bar held when the event arrived, because
                // the bar handles this event only after the listener returns false.
                playPosition = (mediaPlayer_online.getDuration()/100) * seekBar.getProgress();

//----------------MediaPlayer seek to motionEvent position--------------------------------------

                mediaPlayer_online.seekTo(playPosition);

                // The label shows the position reported right after seekTo.
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

//---------------------------setOnTouchListener end--------------------------------------------
                return false;
            }
        });

        //---------------------------------MediaPlayer_Seekbar for offline------------------------------------------

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

//--------------------------------Feedback of pressing-----------------------------------------

                seekBar_offline= (SeekBar)v;

                // Same percent-to-milliseconds mapping as the online bar; a 180,000 ms file at
                // progress 25 gives 1800 × 25 = 45,000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100) * seekBar_offline.getProgress();

//----------------MediaPlayer seek to motionEvent position--------------------------------------

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

//---------------------------setOnTouchListener end--------------------------------------------

                return false;
            }
        });

//---------------------------click listener_downloadbtn--------------------------------------

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // WRITE_EXTERNAL_STORAGE must be granted before enqueuing; otherwise the system
                // dialog is shown, and onRequestPermissionsResult starts the download on approval.
                if(checkPermission())
                {
                    // If the file already exists, startDownload plays it instead of downloading it
                    // again.
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);

                    download_mp3_btn.setVisibility(View.GONE);

                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Starts the offline refresh chain only when startDownload has just begun
                    // offline playback; otherwise nothing is playing and no tick is posted.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_4_part_4_english_activity_track_77.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }

            }
        });

        //-------------------------------listen void for online-----------------------------------------------

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Releases any earlier online player and starts preparing a new one from ViewURL.
                // The flag is set after this call but still before onPrepared, which the player
                // delivers later on the main thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                }
                else {


                    // The pause icon shows at once, and audio starts when onPrepared sees the
                    // flag. updateSeekBar posts nothing yet because the new player is not playing.
                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();

                }
                // Shows the online controls and hides the four entry buttons, leaving only the
                // online player visible.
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



        //----------------------------click listener_listen_current_downloaded_mp3-----------------------

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                offline_mp3_method();
            }
        });


        //----------------------click listener_open_mp3_storage----------------------

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for exactly this value.
                download_mp3_btn.setVisibility(View.INVISIBLE);

                listen_online.setVisibility(View.INVISIBLE);

                open_mp3_storage.setVisibility(View.INVISIBLE);

                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // Sd__card_mp3__Activity starts on top while this activity stays alive, so
                // returning from it leads to onRestart.
                Intent sdCardIntent = new Intent(sound_files_poly_4_part_4_english_activity_track_77.this, Sd__card_mp3__Activity.class);

                startActivity(sdCardIntent);


            }
        });

        //---------------------------seekbar 100 max--------------------------------------------------

        playerSeekBar.setMax(100);

        // Both bars work in percent; the seek math, the updaters and the buffering percentage all
        // assume a range of 0 to 100.
        PlayerSeekBar_offline.setMax(100);

        //---------------------------------set name in textview---------------------------------------

        String file_name_method = String.valueOf(file);

        // The File's string form is its relative path, which here is just the track's file name.
        file_name.setText(file_name_method);

        //----------------------------------MediaPlayer preparetion------------------------------

        Offline_prepareMediaPlayer();

        //----------------------------------facebook calling-----------------------------------

        ads();
    }
    //----------------------------------end oncreate------------------------------

    //--------------------------------------------offline mp3 method-------------------------

    private void offline_mp3_method() {

        // Hides the spinner, since playing the saved copy means no download is pending.
        progressBar.setVisibility(View.INVISIBLE);

        // Toggles playback: a playing offline player is paused, otherwise it is started. Starting
        // assumes the player has finished preparing from the saved file.
        if (mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);

            mediaPlayer_offline.pause();

            imagePlayPause_offline.setImageResource(R.drawable.play);

            // Called while paused, this posts nothing because the player is no longer playing.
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

        // The online controls become INVISIBLE, so only one player's controls show while the
        // layout keeps their space.
        imagePlayPause.setVisibility(View.INVISIBLE);

        textCurrentTime.setVisibility(View.INVISIBLE);

        textTotalDuration.setVisibility(View.INVISIBLE);

        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);

        listen_online.setVisibility(View.GONE);

        open_mp3_storage.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);


    }

    //------------------------------------MediaPlayer preparetion for offline----------------------------


    private void Offline_prepareMediaPlayer() {
        // The pending tick is removed before the release, so updater_offline never runs against
        // the released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Absolute path under Documents. If the file is absent, setDataSource throws
            // IOException, and the catch below hides the listen-downloaded button.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // The duration is known only once the player is prepared, so the total label
                    // is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    // Starts the refresh chain only if playback has already begun; a player that
                    // has just prepared is idle, so usually nothing is posted.
                    updateSeekBar_offline();

                }
            });

            //mediaPlayer buffer update for offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

            //----------------------------show buffering seekbar in main seek bar-------------------------------------

                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            //--------------------offline mp3 completio listener----------------------------------

            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Returns the bar and labels to the start, so the next play begins from zero.
                    PlayerSeekBar_offline.setProgress(0);

                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);

                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // Reset, then rebuild: Offline_prepareMediaPlayer releases this instance and
                    // prepares a fresh one from the same file, ready for the next listen click.
                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();

                }
            });
            // Preparation runs in the background, and onPrepared fires on the main thread when it
            // is done.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException means the saved file could not be opened, so the offer to play it is
            // withdrawn.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }
    //------------------------------------MediaPlayer preparetion for Online----------------------------


    private void Online_prepareMediaPlayer() {

        // The pending online tick is removed before the release, so updater never calls into the
        // released player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Streams directly from the remote address, with no local file involved.
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Auto-start requested by listen_online; the flag is cleared first so that a
                    // later prepare does not start on its own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();

                }
            });

            //mediaPlayer buffer update for online
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

            //----------------------------show buffering seekbar in main seek bar-------------------------------------

                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            //------------------------------------online mp3 Completion listener-----------------------------------
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);

                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);

                    textTotalDuration.setText(R.string.zero);

                    // Same reset-and-rebuild as the offline player. The new instance prepares
                    // again, but the flag is now false, so it waits for the play image.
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

    //-----------------------------update seekbar for online---------------------------------------------------------------------

    private void updateSeekBar() {
        // Only a playing player re-posts updater, so a pause or the end of the track ends the
        // one-second loop.
        if (mediaPlayer_online.isPlaying()) {

            // Percent of the track played; for example, 98,000 ms of 245,000 ms gives 0.4 × 100 =
            // 40. The float cast keeps the ratio from truncating to zero.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            handler.postDelayed(updater, 1000);
        }
    }

    //-----------------------------update seekbar for offline--------------------------------------------------------------------

    private void updateSeekBar_offline() {
        // Same percent computation and one-second re-post as updateSeekBar, for the offline
        // player.
        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    //---------------------------------milliSecondToTimer void-------------------------------------------------------------

    private String milliSecondToTimer(long  milliSecond){

        // Builds optional hours, unpadded minutes and two-digit seconds, joined by colons.
        String timerString = "";

        // For example, 3,725,000 ms gives hours 1, and the remainder of 125,000 gives minutes 2
        // and seconds 5, so the result is 1:2:05. 65,000 ms gives 1:05, and 0 gives 0:00.
        int hours =(int) (milliSecond / (1000 * 60 * 60));

        int minutes = (int) (milliSecond % (1000 * 60 *60)/ (1000 * 60));

        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Hours appear only when there is at least one, so tracks under an hour show as m:ss.
        if (hours>0){

            timerString = hours +":";
        }

        timerString += minutes + ":";

        // Seconds are zero-padded to two digits; minutes are not.
        if (seconds<10){

            timerString += "0" + seconds;
        } else {

            timerString += "" + seconds;
        }

        return  timerString;
    }
    //---------------------------------------startDownload void--------------------------------------------------------------

    public void startDownload(String ViewURL){

        // The request is built before the existence check but is enqueued only when the file is
        // missing.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy at offline_URL is played at once rather than downloaded again.
        if (offline_URL.exists()) {

            //---------------------------------file exists-----------------------------------------------------

            Toast.makeText(sound_files_poly_4_part_4_english_activity_track_77.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();

        } else {

            //----------------------------------file does not exists----------------------------------------------

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_4_part_4_english_activity_track_77.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Saves to the public Documents directory under the same file name, the same place
            // offline_URL points to, so the offline player reads exactly what was downloaded.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

            // The returned id is kept so that onComplete can ignore completions of other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only on API 19 and above, so on older versions no
            // completion reaches this screen.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){

                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    //-------------------------------------------onBackPressed--------------------------------------

    @Override
    public void onBackPressed() {

        // Only the online player is paused here. super is not called.
        Intent soundIntent = new Intent(sound_files_poly_4_part_4_english_activity_track_77.this, sound_poly_4_part_4_english_activity.class);

        // The null check is needed because the online player exists only after listen_online has
        // been clicked.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {

            mediaPlayer_online.pause();
        }

        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the list activity forward and
        // removes the activities above it, instead of stacking a new copy.
        soundIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(soundIntent);
        finish();
    }

    //--------------------------------------------------download complete receiver---------------------------------------------

    private long downloadId = -1;

    /**
     * Receives every completed download on the system; only the one whose id matches downloadId is
     * handled.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();

            // Restores the entry screen, with the downloaded copy playable and the storage screen
            // available.
            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();

            // The offline player is rebuilt because the one from onCreate was made before the file
            // existed and so could not prepare.
            Offline_prepareMediaPlayer();
        }
    };

    //------------------------------------------CheckPermission, request permission and on request Permissions------------------------------

    private boolean checkPermission() {

        // True only when WRITE_EXTERNAL_STORAGE is already granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // An empty result array means the request was interrupted, and it is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Goes straight to startDownload, so unlike the button path, the entry buttons are
                // not hidden here.
                startDownload(ViewURL);

            } else {

                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //--------------------------------------facebook ads----------------------------------------------------

    private void ads() {

        // The ad SDK is initialised before the banner is created.
        AudienceNetworkAds.initialize(this);

        //---------------find facebook banner in lay out-------------------

        ad_view_container = findViewById(R.id.ad_view_container);

        // The banner placement id comes from a string resource, and the height is the fixed 50 dp
        // size.
        adView =
                new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        adContainer.addView(adView);

        adView.loadAd();

    }

    //--------------------------------------facebook onRestart-------------------------------------------------

    @Override
    protected void onRestart() {

        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // The download and storage buttons come back, but listen_online stays hidden once an
            // online player exists.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        //--------------------facebook---------------------------------

        if (adView != null){

            // Reloads the banner each time the activity returns from being stopped.
            adView.loadAd();
        }
    }

    //--------------------------------------onResume-------------------------------------------------

    @Override
    protected void onResume() {
        super.onResume();

        //-------------------------facebook----------------------------------------

        if (adView != null){

            // Also reloads the banner on every resume, including the first one after onCreate.
            adView.loadAd();
        }
    }

    //----------------------------------onPause--------------------------------

    @Override
    protected void onPause() {

        // Playback is paused rather than stopped, so both positions are kept.
        super.onPause();

        //--------------stopping online mp3-------------------------------

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null){

            // Cleared so that an online player still preparing does not start audio after the
            // screen is left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }


            imagePlayPause.setImageResource(R.drawable.play);
        }

        //--------------stopping offline mp3-----------------------------

        if (mediaPlayer_offline!=null){

            imagePlayPause_offline.setImageResource(R.drawable.play);

            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    //---------------------------------------onDestroy--------------------------------

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pending ticks are removed before the players are released, so no updater calls into a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        //-------------------------------release MediaPlayer---------------------

        if (mediaPlayer_online != null) {

            mediaPlayer_online.release();
        }

        // No null check is needed: Offline_prepareMediaPlayer always assigns this player in
        // onCreate before anything can throw.
        mediaPlayer_offline.release();

        //---------------------------facebook destroy--------------------

        if (adView != null) {
            // Frees the banner's resources once the screen is gone.
            adView.destroy();
        }
    }
}
