/*
 * Plays one fixed MP3 track, either streamed from a remote URL or from a copy stored in the
 * external Documents folder, and fetches that copy with DownloadManager. The online and offline
 * modes each have their own MediaPlayer, seek bar, time labels, Handler and updater Runnable; each
 * updater reposts itself every second while its player is playing. The offline player is prepared
 * in onCreate, while the online one is built only when listening online is chosen. A download goes
 * through the permission check, startDownload and the completion receiver, which re-prepares the
 * offline player. The lifecycle callbacks pause the players, restore the hidden buttons, reload
 * the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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

public class sound_files_poly_1_part_2_english_activity_track_61 extends  AppCompatActivity {


    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private ProgressBar progressBar;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;

    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;

    private TextView file_name;

    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set when online listening is requested and cleared in onPrepared, so playback starts only
     * once asynchronous preparation has finished; onPause also clears it so a preparation that
     * completes while paused does not start playing.
     */
    private boolean start_online_when_prepared;

    private MediaPlayer mediaPlayer_offline;
    private static final int PERMISSION_REQUEST_CODE =1 ;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1rdeDnW9O02FpD-qjD2KLQGMvxtz9V-O3";

    /**
     * A relative File holding only the track's file name; it serves as the label text, the
     * download's file name and the last part of offline_URL.
     */
    File file = new File(
            "poly 1 English track 61.mp3");

    /**
     * Resolves to the Documents folder of external storage, the same place startDownload writes to
     * through setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, file), so a finished download
     * is what the offline player reads.
     */
    File offline_URL  = new File(Environment.getExternalStorageDirectory()+"/Documents/" +file);
    String description = "";
    /**
     * Both handlers are created as fields during activity construction on the main thread, so the
     * updater runnables they post run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    Button listen_current_downloaded_mp3;
    Button download_mp3_btn;
    Button listen_online;
    Button open_mp3_storage;

    FrameLayout ad_view_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);



        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);




        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);

        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);

        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);

        playerSeekBar=findViewById(R.id.playerSeekBar);

        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar; getActionBar returns the framework
        // action bar, which can be null under an AppCompat theme, hence the check.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar = findViewById(R.id.progressbar);
        // Until a mode is chosen, only the download, listen online and open storage buttons stay
        // visible; every player control starts hidden.
        progressBar.setVisibility(View.GONE);



        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);


        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);


        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);

        PlayerSeekBar_offline.setVisibility(View.GONE);



        // Shown again only once a download finishes, offline playback completes, or onRestart
        // finds the file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);



        //when play button is clicked
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is only made visible by the listen online handler, which creates
                // mediaPlayer_online first.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still true the player has not finished preparing, and
                    // calling start() then is an illegal state for MediaPlayer; onPrepared will
                    // start it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);


                    // Starts the once-per-second refresh loop; the pause branch above breaks that
                    // loop by removing the pending updater.
                    updateSeekBar();
                }
            }
        });
        //when play button is clicked
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        //when playerSeekBar is being used
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar's range is 0 to 100, so the duration is split into hundredths: a 185,000
                // ms track gives 1850 ms per step, and progress 40 seeks to 74,000 ms.
                playPosition=(mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the touch unconsumed, so the SeekBar still handles it and
                // moves its thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, with integer division
                // on the duration first.
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });



        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // WRITE_EXTERNAL_STORAGE must be granted before enqueuing; otherwise the request
                // goes out and onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {

                    startDownload(ViewURL);



                    listen_online.setVisibility(View.GONE);
                   open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing, as when
                    // startDownload found the file and started it.
                    updateSeekBar_offline();
                    Toast toast = Toast.makeText(sound_files_poly_1_part_2_english_activity_track_61.this, R.string.please_waite, Toast.LENGTH_LONG);
                    toast.show();

                } else {

                    requestPermission();
                }
            }

        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Releases any previous online player and starts asynchronous preparation of a new
                // one; the flag set next makes onPrepared start playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was created on the line above and is not playing yet, so the else
                // branch runs: the icon shows pause ahead of time and updateSeekBar posts nothing
                // until onPrepared starts the track.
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

                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles offline playback and swaps the screen over to the offline controls.
                offline_mp3_method();


            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE is used on purpose: onRestart takes an INVISIBLE
                // listen online button as the sign that the storage screen was opened, and
                // restores the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent i = new Intent(sound_files_poly_1_part_2_english_activity_track_61.this,Sd__card_mp3__Activity.class);
                startActivity(i);

            }
        });




        // A maximum of 100 makes progress a percentage, matching the /100 in the touch listeners
        // and the *100 in the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String fileName = String.valueOf(file);
        file_name.setText(fileName);
        // Prepared up front so that play can start at once; when the file is missing,
        // setDataSource throws IOException and the listen button stays hidden.
        Offline_prepareMediaPlayer();

        ads();

    }


    /**
     * Pauses the offline player if it is playing, otherwise starts it, then shows the offline
     * controls; the online controls become INVISIBLE, keeping their layout space, and the four
     * action buttons are removed.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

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

        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


    //method to prepare MediaPlayer
    private void Offline_prepareMediaPlayer(){

        // The pending updater is removed before release so that it never queries a player that has
        // been released.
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
                public void onPrepared(MediaPlayer mp) {
                    // Duration is only valid after preparation, so the total time label is filled
                    // here; updateSeekBar_offline begins the refresh loop only if playback has
                    // already started.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The percentage from the buffering callback is drawn as the bar's secondary
                    // progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    // At the end of the track the controls are reset to zero and the listen button
                    // is offered again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Reset, then a fresh prepare, leaves a new prepared player at the start, so
                    // the next listen press plays from the beginning.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.prepareAsync();


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // A missing or unreadable file lands here, keeping the listen offline button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer(){

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the remote URL; prepareAsync below keeps the UI thread free
            // while it buffers.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here only when online listening asked for it, and the flag
                    // is cleared so that a later prepare (after completion) does not start
                    // playback by itself.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Buffering percent, 0 to 100, shown as the secondary progress behind the
                    // thumb.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            //When track ends, reset progressbar and
            //textviews by 0 to stop -> play from beginning
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer.reset();

                    // Builds and prepares a new online player, releasing this one first;
                    // start_online_when_prepared is false by now, so it stays paused at the start.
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




    //MediaPlayer Runnable
    private final Runnable updater=new Runnable() {
        @Override
        public void run() {
            // Redraws the bar and, if the player is still playing, posts this runnable again after
            // 1000 ms; once playback stops, the chain ends on its own.
            updateSeekBar();
            currentDuration=mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline counterpart of updater, chained through updateSeekBar_offline the same way.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    //method to update SeekBar
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){
            // Progress is position over duration times 100, computed in float: 30,000 ms into a
            // 120,000 ms track gives 0.25 * 100 = 25.
            playerSeekBar.setProgress((int)((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration()*100));

            handler.postDelayed(updater,1000);
        }
    }
    private void updateSeekBar_offline(){
        // Only a playing player reposts the updater, so calling this while paused or unprepared is
        // harmless.
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration()*100));


            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    //formats milliseconds as [h:]m:ss
    private String milliSecondToTimer(long ms){
        String timerString="";
        String secondString;

        // Hours, minutes and seconds come from successive remainders: 3,725,000 ms gives 1 hour,
        // 125,000 ms remaining, which is 2 minutes and 5 seconds.
        int hours = (int)(ms/(1000*60*60));
        int minutes = (int)(ms%(1000*60*60)/(1000*60));
        int seconds = (int)((ms%(1000*60*60)%(1000*60)/1000));

        // The hour part appears only when it is nonzero, so 65,000 ms gives "1:05" and 3,725,000
        // ms gives "1:2:05"; only the seconds are zero-padded.
        if(hours>0){
            timerString = hours+":";
        }
        if(seconds<10){
            secondString="0"+seconds;

        }else{
            secondString=""+seconds;
        }

        timerString = timerString+minutes+":"+secondString;
        return timerString;
    }

    /**
     * Scratch state shared by the touch listeners and updaters for the current seek target,
     * position and touched bar.
     */
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;





    public void startDownload(String url) {
        // Get download service and enqueue file
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //filter to see in notifications bar
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // An existing file is not fetched again; it is played at once through offline_mp3_method.
        if (offline_URL.exists()){
            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_61.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast toast = Toast.makeText(sound_files_poly_1_part_2_english_activity_track_61.this, R.string.please_waite, Toast.LENGTH_LONG);
            toast.show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The request's destination resolves to the same path as offline_URL, so that finished
            // download is what the offline player opens.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id is kept so that the completion receiver can ignore broadcasts about other
            // downloads.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a download has been enqueued. It reacts
                // only to the ACTION_DOWNLOAD_COMPLETE broadcast for the id of this request.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download has been enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast that lacks the extra yields -1, and one for another download yields a
            // different id; in both cases it is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast toast = Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG);
            toast.show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Re-prepares the offline player so that it opens the file that has just been written;
            // before this point the earlier prepare may have failed on a missing file.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Only online playback is paused here. onPause pauses both players.
     */
    public void onBackPressed() {
        // CLEAR_TOP brings back an existing instance of the list screen instead of stacking a new
        // one, and finish() then closes this screen.
        Intent i = new Intent(sound_files_poly_1_part_2_english_activity_track_61.this, sound_poly_1_part_2_english_activity.class);

        // The null check is needed because the online player exists only once online listening has
        // started.
        if (mediaPlayer_online!=null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }


    private boolean checkPermission(){
        return ContextCompat.checkSelfPermission(sound_files_poly_1_part_2_english_activity_track_61.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }
    private void requestPermission(){
        ActivityCompat.requestPermissions(sound_files_poly_1_part_2_english_activity_track_61.this,new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // An interrupted request returns an empty grantResults array, which is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast toast = Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT);
                    toast.show();
                }
        }
    }


    private AdView adView;
    /**
     * Initializes the ad SDK, then builds a 50 dp banner from the placement id kept in string
     * resources, adds it to the container and requests an ad.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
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
            // The listen online button returns only if no online player was ever created; once one
            // exists, it is controlled through the play button instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // adView is null only if ads() has not run yet.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }

    }

    @Override
    protected void onPause(){
        super.onPause();

        // Leaves the storage button on screen while the players are paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null){
            // Cleared so that an online preparation completing in the background does not start
            // playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is set to play even if nothing was playing, so the button matches the
            // paused state on return.
            imagePlayPause.setImageResource(R.drawable.play);



        }
        if (mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }


    protected void onDestroy(){
        super.onDestroy();
        // Pending updaters are removed before release so that none of them runs against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here: Offline_prepareMediaPlayer runs in onCreate and always
        // assigns a new player before its try block.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();

        }
    }

}
