/*
 * Plays one English audio track either by streaming it from a remote URL or from a copy saved
 * under the public Documents folder, and downloads that copy through the system DownloadManager.
 * Two parallel MediaPlayer setups, online and offline, each have their own play/pause image, seek
 * bar, time labels, Handler and Runnable updater that refreshes the bar once a second while
 * playing. Button clicks move the screen between states by changing view visibility: listening
 * online, downloading, playing the saved copy, or opening a separate storage activity. A download
 * completion broadcast, matched against the enqueued download id, prepares a new offline player so
 * the saved file can be played. Lifecycle callbacks pause playback, restore buttons on return,
 * reload a banner ad and release both players on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_3;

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

public class sound_files_poly_8_part_3_english_activity_track_56 extends AppCompatActivity {

    /**
     * Banner ad created in ads(); the lifecycle callbacks check it for null before loading or
     * destroying it.
     */
    private AdView adView;
    FrameLayout ad_view_container;

    private TextView file_name;
    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    /**
     * Two independent players: the online one streams ViewURL and the offline one reads
     * offline_URL, each driving its own seek bar, labels and updater.
     */
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when the user asks to listen online while the player is still preparing. onPrepared
     * starts playback and clears it, the online play button skips start() while it is set, and
     * onPause clears it so a pending preparation does not start audio after the screen is left.
     */
    private boolean start_online_when_prepared;

    private ProgressBar progressBar;

    //Online
   public long currentDuration;
    //Offline
    public long CurrentDuration_offline;

    //online
    private final Handler handler = new Handler();
    //Offline
    private final Handler handler_offline = new Handler();

    /**
     * Remote source of the track: streamed directly by the online player and also handed to
     * DownloadManager as the download URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1HBE--uaXGle_ZIPdPsWOGbGOAT5OAV_y";
    /**
     * Holds only a relative file name, not a location; its string form is shown as the title and
     * used as the download file name inside Documents.
     */
    File file = new File("poly 8 English track 56.mp3");
    /**
     * Absolute path the offline player reads and the existence checks test, built as external
     * storage root plus /Documents/ plus the name. It has to match where startDownload saves the
     * file with DIRECTORY_DOCUMENTS, or a finished download is never found for playback.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";
    /**
     * Last seek target in milliseconds, computed from the online seek bar's 0 to 100 progress.
     */
    public int playPosition ;
    public int PlayPosition_offline_int;
    public SeekBar seekBar ;
    public SeekBar seekBar_offline ;




    /**
     * Identifies the storage permission request so onRequestPermissionsResult can recognise its
     * reply.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Binds the views, hides every player control so only the action buttons show at first, wires
     * all listeners, then prepares the offline player and loads the ad. The offline player is
     * prepared here even before any download; when the file is absent, the IOException caught in
     * Offline_prepareMediaPlayer keeps the listen-downloaded button hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 =findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);


        // Hides the status bar through the decor view flags; the framework action bar is hidden
        // only if getActionBar returns one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar=getActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }



        progressBar=findViewById(R.id.progressbar);
        // The progress bar is shown only while a download runs, from startDownload until the
        // completion broadcast or the end of offline playback.
        progressBar.setVisibility(View.GONE);

        //Hide imges
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        //Hide time text view
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        //Hide playerSeekBar
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        //Hide Listen to current (Already) downloaded mp3 button
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //when click in online ımagbutton
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles online playback. Pausing also removes the pending updater so the
                // once-a-second refresh stops, and brings back the download and storage buttons.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    //Show download button

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While preparation is still pending the flag is set and onPrepared starts
                    // playback itself; start() is only called here once the player is prepared and
                    // the flag cleared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    //Hide download button when listen online starting
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the refresh loop; updateSeekBar only reposts when the player is
                    // already playing, so during preparation the loop is started from onPrepared
                    // instead.
                    updateSeekBar();
                }
            }
        });

        //when click in offline ımagbutton
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the local file, without touching the download buttons.
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else{
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }


        });

        //If we touch online seekBar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Maps the bar's 0 to 100 progress to milliseconds by whole hundredths of the
                // duration: for a 185000 ms track at progress 40, 185000/100 is 1850 and times 40
                // gives 74000, so playback jumps to 1:14.
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration()/100)* seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar handle the same touch as well, so its thumb
                // still moves.
                return false;
            }
        });

        //If we touch offline seekBar
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline= (SeekBar) v;
                // Same hundredths mapping for the offline bar, using the integer duration from the
                // offline player.
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100)* seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //when we clıck the button to download
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            // Downloading needs the external storage write permission; when it is missing the
            // request is made instead, and onRequestPermissionsResult calls startDownload if the
            // user grants it.
            @Override
            public void onClick(View view) {
                //check permission access write after runtime first,
                if(checkPermission()) {
                    //runtime permission granted,then call download method
                    startDownload(ViewURL);

                    //Hide onlıne button
                    listen_online.setVisibility(View.GONE);
                    //Hide download buttons
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only reposts the offline updater if the offline player is already playing,
                    // as it is when startDownload found the file already saved and began playback.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_3_english_activity_track_56.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else
                    //runtime permission not granted,then call request permission
                    requestPermission();
                }
        });

        //Open online mp3
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Prepare media player for online
                Online_prepareMediaPlayer();
                // Set after the call yet still in time: prepareAsync reports back later through
                // onPrepared on this thread, which reads this flag to start playback.
                start_online_when_prepared = true;
                //when practing is start
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                //Show  imges
                imagePlayPause.setVisibility(View.VISIBLE);
                //Show time text view
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                //Show playerSeekBar
                playerSeekBar.setVisibility(View.VISIBLE);
                //Hide download button
                download_mp3_btn.setVisibility(View.GONE);
                //Hide onlıne button
                listen_online.setVisibility(View.GONE);
                //Hide open mp3 button
                open_mp3_storage.setVisibility(View.GONE);
                //Hide Listen to current (Already) downloaded mp3 button
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });

        //when clickedlisten to curent offline mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles playback of the saved file and switches the screen to the offline
                // controls.
                offline_mp3_method();

            }
        });

        //Open all mp3 in this android dvice external storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Hide all buttons
                download_mp3_btn.setVisibility(View.INVISIBLE);
                // INVISIBLE rather than GONE on the online button marks that the storage screen
                // was opened; onRestart checks for exactly that value before restoring the
                // buttons.
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent sound_offline = new Intent(sound_files_poly_8_part_3_english_activity_track_56.this, Sd__card_mp3__Activity.class);
                startActivity(sound_offline);
            }
        });


        // Both bars run from 0 to 100, so their progress and the buffering percent are percentages
        // of the track.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        //Offline file name start
        String path1 = String.valueOf(file);
        file_name.setText(path1);
        //Offline file name end

        Offline_prepareMediaPlayer();

        // ads() looks up the ad container view, so it needs the layout set above.
        ads();
    }

    /**
     * Toggles the offline player and rearranges the screen for offline listening: offline controls
     * shown, online controls made invisible and every action button removed. Precondition: the
     * current offline player has finished preparing, since start() is called on it directly.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()){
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
        //Show  imges
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        //Show time text view
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        //Show playerSeekBar
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        //Hide Online mp3 condition start
        //Hide  ımges
        imagePlayPause.setVisibility(View.INVISIBLE);
        //Hide time text view
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        //Hide playerSeekBar
        playerSeekBar.setVisibility(View.INVISIBLE);
        //Hide Online mp3 condition end

        //Hide all buttons
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    /**
     * Replaces the offline player with a new one reading the saved file and prepares it
     * asynchronously. Any existing player has its updater removed first and is then released, so
     * no queued refresh touches a released instance. It runs at startup, after each completed
     * playback and after a download completes.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Uses the path string of offline_URL; when the file is not there, this ends in the
            // IOException handled at the end.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Shows the total length once known; the seek bar update does nothing here
                    // unless playback has already started.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //PlayerSeekBar_offline buffering
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //reset mediaplayer state, position, and  SeekBar
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    //we set text to zero
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    //Make visible Listen to current (Already) downloaded mp3 button
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The finished player is reset and then replaced by a newly prepared one, so
                    // the next click on the listen-downloaded button, made visible above, plays
                    // the track from the start.
                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background and reports through the listener above; starting
            // the player before then is not allowed.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            //the file has not been downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Mirrors Offline_prepareMediaPlayer for the remote stream: releases any previous online
     * player, builds a new one on ViewURL and prepares it asynchronously. It runs each time
     * listen-online is pressed and again after each completion, so each playback gets a new
     * player.
     */
    private void Online_prepareMediaPlayer(){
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
                    // Starts only if listen-online asked for it and onPause has not cleared it;
                    // clearing the flag first lets the online play button call start() itself from
                    // then on.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            //playerSeekBar buffering
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent of the stream is drawn as secondary progress, on the same
                    // 0 to 100 scale.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //reset mediaplayer state, position, and  SeekBar
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    //we set text to zero
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The recursive call releases this reset instance and prepares a new one,
                    // which stays paused because the flag was already cleared in onPrepared.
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
    //start updater online
    private void updateSeekBar() {
        // Sets the online bar to the played percentage and schedules updater one second later;
        // since updater calls back into this method, the pair loops only while playing. For 30000
        // ms played of 120000 ms, the float ratio is 0.25, giving progress 25; the float cast
        // keeps the ratio from truncating to 0.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    //end updater online

    private final Runnable updater = new Runnable() {
        // Runs on the Handler created with the activity; it first reschedules through
        // updateSeekBar, then shows the current position, so the time label changes once a second
        // while playing.
        @Override
        public void run() {
            updateSeekBar();
            //get current length
            currentDuration = mediaPlayer_online.getCurrentPosition();
            //display times
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    //start updater offline
    private void updateSeekBar_offline() {
        // Offline counterpart of updateSeekBar, with the same percentage rule and one-second loop
        // through updater_offline.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    //end updater offline

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            //get current length
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            //display times
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as h:m:ss, leaving the hour out when it is zero and padding only the
     * seconds to two digits. For 65000 ms, hours is 0, minutes 1 and seconds 5, giving 1:05; for
     * 3725000 ms, hours is 1 and the remainder 125000 gives minutes 2 and seconds 5, giving
     * 1:2:05.
     */
    private String milliSecondToTimer(long milliSecond){
        //timer
        String timerString= "";
        String secondString;

        //convert total duration into time
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        //add hours if there is
        if (hours > 0){
            timerString = hours + ":";
        }

        //prepending 0 to seconds if it is one digit
        if (seconds <10){
            secondString = "0" + seconds;
        }else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    //Start download
    public void startDownload(String ViewURL){
        //get download service and enquue file
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Builds a DownloadManager request for the given URL but enqueues it only when the saved
        // file is absent; if the file already exists it plays it through offline_mp3_method
        // instead. The notification stays visible after completion.
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //show the download notification, also after it completes
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //Offline file exist or not
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else {
            //file not exist
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents folder with the same name that offline_URL points
            // to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // Kept so the completion receiver can ignore broadcasts about other downloads.
            downloadId = manager.enqueue(request);

            // The receiver is registered here once for each enqueued download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download is enqueued.
     */
    private long downloadId = -1;

    //Called when the download has completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Handles DownloadManager completion broadcasts. Any broadcast whose id differs from the
        // one stored by startDownload is ignored; for a match, the screen shows the
        // listen-downloaded and storage buttons and a new offline player is prepared on the newly
        // written file.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            //Hide download button and progressbar
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            //Updater of offline
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    //Back to listening Activity
    @Override
    public void onBackPressed() {
        // Only the online player is paused here.
        Intent intent2= new Intent(sound_files_poly_8_part_3_english_activity_track_56.this,sound_poly_8_part_3_english_activity.class);
        // Returns to sound_poly_8_part_3_english_activity and finishes this screen; the null check
        // is needed because the online player exists only after listen-online has been pressed.
        if (mediaPlayer_online != null){
            if (mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }

        }
        // CLEAR_TOP removes the activities above an existing instance of the target in the task.
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent2);
        finish();
    }
    //check write permission
    private boolean checkPermission() {
       // True only when the external storage write permission is already granted.
       int result = ContextCompat.checkSelfPermission(sound_files_poly_8_part_3_english_activity_track_56.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    //request write permission
    private void requestPermission() {
        // The system reply arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(sound_files_poly_8_part_3_english_activity_track_56.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }
    //permission result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
       switch (requestCode){
           case PERMISSION_REQUEST_CODE:
               // An empty results array, as delivered when the request is cancelled, counts as
               // denied.
               if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                   //permissiya verildi
                   startDownload(ViewURL);
               else {
                   //permissiya verilmebibdi
                   Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
               }
           break;
       }
    }
//ads
    private void ads() {
        // Initializes the AudienceNetworkAds SDK, adds a 50 dp high banner built from the string
        // resource placement id to ad_view_container, and requests its first ad.
        AudienceNetworkAds.initialize(this);
        // Find the Ad Container
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

    }

    /**
     * Runs when the user comes back from another activity, such as the storage screen opened by
     * open_mp3_storage, and also reloads the banner.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The online button returns only if no online player has been created yet, and the
            // listen-downloaded button only if the saved file is present.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView != null){
        adView.loadAd();}
    }
// İf I leave app and back again ads refresh
    @Override
    protected void onResume() {
        // Requests a new banner ad each time the screen comes back to the foreground.
        super.onResume();
        if(adView != null){
            adView.loadAd();}
    }

    /**
     * Pauses whichever players exist when the screen leaves the foreground, sets both icons to
     * play, and makes the storage button visible again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        //when we leave app, the online play will stop
         open_mp3_storage.setVisibility(View.VISIBLE);
         if (mediaPlayer_online != null){
                 // Clearing the flag stops a still-pending preparation from starting sound in
                 // onPrepared while the screen is not in front.
                 start_online_when_prepared = false;
                 if (mediaPlayer_online.isPlaying()) {
                     mediaPlayer_online.pause();
                 }
             imagePlayPause.setImageResource(R.drawable.play);


         }

         if (mediaPlayer_offline != null){
             imagePlayPause_offline.setImageResource(R.drawable.play);
             if (mediaPlayer_offline.isPlaying()) {
                 mediaPlayer_offline.pause();
             }

         }
    }

    /**
     * Removes both updater loops before releasing the players, so no posted Runnable reads a
     * released player. The offline player is always created in onCreate through
     * Offline_prepareMediaPlayer, so it is released without a null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if(adView != null){
        adView.destroy();
        }
    }
}
