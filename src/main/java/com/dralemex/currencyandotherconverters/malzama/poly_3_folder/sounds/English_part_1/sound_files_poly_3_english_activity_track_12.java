/*
 * Plays one audio track either streamed from a remote address or from a copy downloaded into the
 * public Documents folder, with a separate MediaPlayer, seek bar, time labels and play button for
 * each source. onCreate wires the buttons and prepares the local player from the file path at
 * once, while the streaming player is built only when the listen-online button is pressed. Each
 * player's progress is refreshed by its own Handler, which reposts a Runnable every second while
 * that player is playing. Downloads go through the system DownloadManager once the storage write
 * permission is granted, and a broadcast receiver rebuilds the local player when that download
 * finishes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_1;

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
 * Screen for a single track: the stream address and the file name below are fixed per class, and
 * the back key returns to the part 1 track list.
 */
public class sound_files_poly_3_english_activity_track_12 extends AppCompatActivity {


    /**
     * Last position read by the online updater, in milliseconds; the offline updater keeps its own
     * in CurrentDuration_offline.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Target positions computed by the seek bar touch listeners, in milliseconds.
     */
    public int PlayPosition_offline_int;
    public int playPosition;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    Button listen_current_downloaded_mp3;
    Button download_mp3_btn;
    Button listen_online;
    Button open_mp3_storage;

    /**
     * Remote address used both for streaming and as the DownloadManager source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";

    /**
     * Only the name is used: it is shown on screen and is the file name the download is saved
     * under.
     */
    File file = new File("poly 3  English track 12.mp3");
    /**
     * Resolves to the external storage root plus /Documents/ plus the name above, which is where
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes the download, so the local
     * player reads the same file the download produces.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory()+"/Documents/"+ file);


    String description = "";
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set when listen online is pressed so that onPrepared starts playback; cleared there and in
     * onPause, so a prepare that finishes while the screen is paused does not start sound.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    private SeekBar playerSeekBar;
    private TextView textTotalDuration, textCurrentTime;
    private ImageView imagePlayPause;
    private TextView file_name;

    private SeekBar PlayerSeekBar_offline;
    private TextView textTotalDuration_offline, textCurrentTime_offline;
    private ImageView imagePlayPause_offline;
    private ProgressBar progressBar;
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Views are looked up first because every listener and both prepare methods use these fields.
     */
    protected void onCreate(Bundle savedInstanceState) {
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

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // At start only the download, listen online and open storage buttons remain visible; the
        // player controls appear once a source is chosen.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);



        

        // Toggles the streaming player; the Handler callback is removed before pausing so the
        // once-a-second updater stops rescheduling itself.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While the player is still preparing, start is left to onPrepared, which sees
                    // the flag and starts it; here only the icon and button visibility change.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();
                }
            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()){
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


        // Returning false lets the SeekBar handle the touch itself, so its thumb still moves.
        playerSeekBar.setOnTouchListener( new View.OnTouchListener(){

            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar)v;
                // The duration is divided by 100 first in integer arithmetic, then multiplied by
                // the 0 to 100 progress: a 185000 ms track at progress 40 gives 1850 × 40 = 74000
                // ms. Any remainder below 100 ms of the duration is dropped.
                playPosition =  mediaPlayer_online.getDuration()  / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }

        });



        PlayerSeekBar_offline.setOnTouchListener( new View.OnTouchListener(){

            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int =  mediaPlayer_offline.getDuration()  / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }

        });



        // With the permission already granted the download starts at once; otherwise the system
        // dialog is shown and onRequestPermissionsResult starts the download if it is allowed.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start downloading
                if (checkPermission()) {
                    // Your Permission granted already .Do next code
                    startDownload(ViewURL);
                    // All source buttons are hidden while the download runs; the completion
                    // receiver shows the open storage and listen buttons again.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_english_activity_track_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }

            }
        });



        // Rebuilds the streaming player on every press, releasing any previous one first.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listen online here
                Online_prepareMediaPlayer();
                // Set after prepareAsync has been called; the prepared callback is delivered later
                // through the main thread's message loop, so it cannot run before this click
                // handler returns and always sees the flag.
                start_online_when_prepared = true;

                // The player was just recreated and is still preparing, so the else branch runs:
                // it shows the pause icon, and the seek bar loop actually begins from onPrepared
                // once playback has started.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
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
                // play from download file
                offline_mp3_method();
            }
        });


        // Hides the source buttons with INVISIBLE rather than GONE; onRestart uses exactly that
        // state to know it should show them again after the storage screen closes.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // open mp3 in SD-card
                Intent open_storage = new Intent(sound_files_poly_3_english_activity_track_12.this, Sd__card_mp3__Activity.class);
                startActivity(open_storage);
            }
        });


        // Both bars work in percent, matching the buffering percentages sent to
        // setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows the bare file name, the same string used as the download's file name.
        String mp3_file_name_string = String.valueOf(file);
        file_name.setText(mp3_file_name_string);

        // Prepared eagerly from the local path; if the file is not there yet, the IOException
        // branch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads(); // facebook ads
    }







    /**
     * Toggles the local player and switches the screen to the offline controls, hiding the
     * streaming controls and every source button.
     */
    private void offline_mp3_method() {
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

        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // INVISIBLE keeps the online controls' layout space, so the offline controls do not shift
        // position.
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
     * Releases any earlier local player, stops its updater, and builds a new one over the
     * downloaded file; called on create, after a download finishes and after each playback
     * completes.
     */
    private void Offline_prepareMediaPlayer() {



        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer(); //preparing MediaPlayer


        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // setDataSource may fail at once with an IOException when the file is absent, which is
            // handled at the end of this method.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));




            // Shows the total length once it is known; the local player is never auto-started
            // here, only by a button press.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On completion the controls are reset to zero and the listen button is shown again,
            // then a fresh player is built so the track can be replayed from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                public void onCompletion(MediaPlayer mp) {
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
            // Preparation finishes asynchronously; until onPrepared fires, getDuration has no
            // valid value.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // No readable file means there is nothing to play from storage, so the button that
            // would play it stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }






    /**
     * Same build sequence as the local player, but over the remote address; the auto-start flag is
     * consumed in onPrepared.
     */
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer(); //preparing MediaPlayer
        try {

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is cleared before start so that later prepared callbacks, after
                    // completion rebuilds the player, do not auto-start.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // After the track ends the player is reset and rebuilt, leaving it ready to stream
            // again with the play icon shown.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                public void onCompletion(MediaPlayer mp) {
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




    //                                      ONLINE -----> ONLINE -----> ONLINE -----> ONLINE -----> ONLINE
    private final Handler handler = new Handler();
    /**
     * Stops rescheduling as soon as the player is not playing, so pausing or completion ends the
     * loop without an explicit removal.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Position is divided by duration as a float and scaled to percent: 30000 ms of a
            // 120000 ms track gives 0.25 × 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * Each run first reposts itself through updateSeekBar while playing, then refreshes the
     * elapsed-time label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
             currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //
    //                                    OFFLINE -----> OFFLINE -----> OFFLINE -----> OFFLINE -----> OFFLINE
    private final Handler handler_offline = new Handler();
    /**
     * Offline counterpart of updateSeekBar with its own Handler, so stopping one player's loop
     * leaves the other's intact.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Same order as the online updater: reschedule while playing, then update the elapsed-time
     * text.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };



    /**
     * Formats milliseconds as m:ss, or h:m:ss when there is at least one hour; only seconds get a
     * leading zero.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        // For 3725000 ms: hours = 1, the remainder 125000 gives minutes = 2 and seconds = 5, so
        // the result is "1:2:05"; 65000 ms gives "1:05".
        int hours =(int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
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







    /**
     * If the target file already exists, nothing is queued and the local copy is played; otherwise
     * the request is enqueued and its id is kept for the completion receiver.
     */
    public void startDownload(String ViewURL) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);


        // In Notification bar
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the same Documents path that offline_URL points to, so the local player
            // can open the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is actually queued. It compares
                // download ids, so it acts only on this download's completion.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Starts at -1, the same default the receiver uses for a missing id extra; the receiver is
     * registered only after enqueue has replaced it with a real id.
     */
    private long downloadId = -1;

    /**
     * Runs when the download completes: it shows the local listen and storage buttons, then
     * rebuilds the local player so it reads the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            // The player built in onCreate could not load the absent file, so it is replaced here
            // now that the file exists.
            Offline_prepareMediaPlayer();

        }
    };


    /**
     * Only the online player is paused here. The offline one is paused in onPause.
     */
    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP reuses the list screen if it is already in the back stack, and
        // finish removes this screen.
        Intent poly_3_R_S = new Intent(sound_files_poly_3_english_activity_track_12.this, sound_poly_3_part_1_english_activity.class);
        if( mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        poly_3_R_S.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(poly_3_R_S);
        finish();
    }


    /**
     * Reports only whether the storage write permission is already held; it does not ask for it.
     */
    private boolean checkPermission() {
        // this method is used to check permission
        int result = ContextCompat.checkSelfPermission(sound_files_poly_3_english_activity_track_12.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        // this method is used to request the permission.
        ActivityCompat.requestPermissions(sound_files_poly_3_english_activity_track_12.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is read, because requestPermission asks for a single permission.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // this method is called when user will
            // grant the permission for storage.
            boolean STORAGE_PERMISSION = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // On grant the download starts directly; unlike the button path, the source buttons
            // are not hidden here.
            if (STORAGE_PERMISSION) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_3_english_activity_track_12.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Initializes the Audience Network SDK, adds a 50 dp banner to the container view and requests
     * an ad; the banner's placement id comes from a string resource.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button is shown only if no streaming player has been created yet;
            // once one exists its own controls are used instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null)
        adView.loadAd();
    }

    /**
     * Requests a fresh banner each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
        adView.loadAd();
    }

    /**
     * Pauses both players when the screen leaves the foreground and resets both play icons; the
     * open storage button is made visible again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Cleared so that a stream still preparing does not start playing while the screen is
            // in the background.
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
     * Removes both updater callbacks before releasing the players, so no queued Runnable calls
     * into a released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null)
        mediaPlayer_online.release();
        // Released without a null check because onCreate always creates the local player.
        mediaPlayer_offline.release();

        if (adView != null)
        adView.destroy();
    }

}
