/*
 * Plays one audio track either by streaming it from a remote URL or from a local copy saved in the
 * Documents folder of external storage. Each source has its own MediaPlayer, Handler, ticking
 * Runnable, seek bar and time labels, and button visibility is switched so one mode's controls
 * show at a time. Players are prepared asynchronously and rebuilt after each play-through; a
 * DownloadManager request plus a completion receiver produces the local copy and then rebuilds the
 * offline player. Lifecycle callbacks pause both players when the screen leaves and release them
 * on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

import android.Manifest;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_7_part_2_english_activity_track_102 extends AppCompatActivity {
    private TextView file_name;
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;

    private ProgressBar progressBar;

    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen_online right after a new online player is created. The online prepared
     * listener consumes it to start playback, and the play/pause icon handler checks it so start
     * is not called while the player is still preparing; onPause clears it so a prepare that
     * finishes while the screen is away does not start sound.
     */
    private boolean start_online_when_prepared;

    /**
     * Seek targets in milliseconds, computed by the touch listeners from the 0 to 100 seek bar
     * progress.
     */
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;

    /**
     * Remote source used both as the streaming data source and as the download URL.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Rn4AuvCyjmRDP9pgwH4KaAazqh4b7JOM";
    /**
     * Relative File used only for its name: it is shown as the title, appended to the Documents
     * path, and passed as the download's destination name.
     */
    File file = new File("poly 7 English track 102.mp3");
    /**
     * Absolute path of the local copy inside the Documents folder of external storage, the folder
     * the download request also targets. Existence checks and the offline data source both read
     * this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description="";

    // ads
    private com.facebook.ads.AdView adView;
    FrameLayout ad_view_container;





    /**
     * Each player has its own Handler, so removing callbacks for one never cancels the other's
     * ticker.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * One tick of the online progress loop. updateSeekBar reposts this runnable a second later
     * only while the player is playing, so the loop ends by itself once playback pauses or
     * finishes; the elapsed label is refreshed on every tick, including the last one.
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
     * Offline counterpart of updater, driven by updateSeekBar_offline with the same self-stopping
     * rule.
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
     * Stays -1 until enqueue returns a real id; onComplete compares each broadcast against it.
     */
    private long downloadId = -1;

    /**
     * Registered only after a download is enqueued. It reacts only to the completion broadcast of
     * the download this screen queued. It builds a new offline player so playback reads the file
     * that now exists on disk.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to -1 when a broadcast does not carry it.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText ( context, R.string.finished, Toast.LENGTH_LONG ).show ();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Releases the offline player built in onCreate, possibly before the file existed, and
            // prepares a fresh one on the downloaded file.
            Offline_prepareMediaPlayer();

        }
    };

    private static final int PERMISSION_REQUEST_CODE = 1;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView)findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =(Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button)findViewById(R.id.listen_online);
        open_mp3_storage = (Button)findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView)findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =(ImageView)findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView)findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView)findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView)findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline =(SeekBar)findViewById(R.id.PlayerSeekBar_offline);
        // hide the status bar
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility ( uiOptions );

        // getActionBar returns null when the window has no framework action bar, so the hide call
        // is guarded.
        ActionBar actionBar=getActionBar ();
        if (actionBar!=null){
            actionBar.hide ();
        }

        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Start state: both players' controls and the listen-downloaded button are hidden, leaving
        // the listen, download and storage buttons as laid out.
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

        // Online play/pause toggle. Pausing first removes the pending tick and shows the download
        // and storage buttons again; resuming hides them and restarts the progress loop.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still set the player is preparing, and MediaPlayer does
                    // not allow start in that state; onPrepared starts it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts the next tick only if isPlaying is already true; when
                    // start was deferred, the call in onPrepared begins the loop.
                    updateSeekBar();
                }


            }
        });

        // Offline toggle, like the online one without the deferred start, so it relies on the
        // offline player having finished preparing.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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


        // Runs for every touch event and returns false so the SeekBar still handles the touch and
        // moves its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
          //refreshing song duration with latest updated seek bar position data
                seekBar = (SeekBar) view;
                // Integer division comes first: a 245,678 ms track at progress 40 gives 2,456 * 40
                // = 98,240 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText ( milliSecondToTimer ( mediaPlayer_online.getCurrentPosition () ) );
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds mapping as the online seek bar, applied to the
                // local track.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText ( milliSecondToTimer ( mediaPlayer_offline.getCurrentPosition () ) );

                return false;
            }
        });



        // With write permission the download starts, or existing-file playback begins, and the
        // mode buttons are hidden; without it the permission is requested and
        // onRequestPermissionsResult continues the download if granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);



                    // Posts an offline tick only if the offline player is already playing.
                    updateSeekBar_offline ();
                    Toast.makeText ( sound_files_poly_7_part_2_english_activity_track_102.this, R.string.please_waite, Toast.LENGTH_LONG ).show ();

                } else {
                    requestPermission();
                }



            }
        });

        // Always discards any earlier online player and prepares a new one asynchronously. The new
        // player is not yet playing when this returns, so the else branch shows the pause icon
        // while the stream loads.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Online_prepareMediaPlayer();
                // Set after the prepare call returns; onPrepared runs later on the main thread and
                // still sees true.
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();

                }
                // Switches the screen to the online controls and hides all four mode buttons.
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

                offline_mp3_method();
            }
        });

        // Hides the mode buttons with INVISIBLE rather than GONE; onRestart treats listen_online
        // being INVISIBLE as the sign of returning from the storage screen and restores them.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent=new Intent ( sound_files_poly_7_part_2_english_activity_track_102.this,Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });


        // Both seek bars run 0 to 100, so progress and secondary progress are percentages of the
        // track.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf of a relative File yields its path, which here is just the file name.
        String my_mp3_file = String.valueOf(file);
        file_name.setText(my_mp3_file);

        //mp3 offline preparing
        Offline_prepareMediaPlayer();

        // Sets up and loads the ad banner after all player setup.
        ads();





    }


    /**
     * Toggles offline playback and switches the screen to offline controls: online controls become
     * INVISIBLE (keeping their space) and mode buttons GONE. Called from the listen-downloaded
     * button and from startDownload when the file already exists, so it relies on
     * mediaPlayer_offline being prepared.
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

        imagePlayPause_offline.setVisibility (View.VISIBLE);
        textCurrentTime_offline.setVisibility (View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        //hiding online player components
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
     * Tears down any previous offline player, removing its pending tick first so the ticker never
     * reads a released player, then builds a new one on the local path and prepares it
     * asynchronously. Called from onCreate, from the download receiver and from its own completion
     * listener, so a fresh player follows each play-through.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType ( AudioManager.STREAM_MUSIC );
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Duration is read here because it is only valid once preparation has
                    // finished.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int buffer) {
                    // The buffered percentage goes straight into secondary progress because the
                    // bar's maximum is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(buffer);
                }
            });
            // song complete for offline mp3 file from the sdcard

            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Returns the offline UI to its idle state and shows the listen-downloaded
                    // button again so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


                    // The finished instance is reset, then Offline_prepareMediaPlayer releases it
                    // and prepares a replacement on the same file.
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
            // setDataSource fails with an IOException when the path cannot be opened, such as a
            // missing file; the button is hidden and the player stays unprepared.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Online counterpart of Offline_prepareMediaPlayer for the stream URL; its prepared listener
     * is where deferred playback starts.
     */
    private void Online_prepareMediaPlayer(){
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online=new MediaPlayer ();

        try{
            mediaPlayer_online.setAudioStreamType ( AudioManager.STREAM_MUSIC );
            mediaPlayer_online.setDataSource ( ViewURL );
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Cleared before starting so later rebuilds do not autostart: after
                        // completion, the rebuilt player sees false and waits for a tap.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total duration is shown once the stream's metadata is available after
                    // preparation.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int buffer) {
                    playerSeekBar.setSecondaryProgress(buffer);

                }
            });
            // song complete for online mp3 file
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Returns the online UI to its idle state, then the player is reset and
                    // replaced by a freshly prepared one.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync ();

        }catch (IllegalArgumentException e){
            e.printStackTrace ();
        }catch (IllegalStateException e){
            e.printStackTrace ();
        }catch (IOException e){
        }
    }

    /**
     * Progress is position over duration as a float times 100, then truncated: 98,240 of 245,678
     * ms gives 39.987, shown as 39. The next tick is posted 1,000 ms later only while playing.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying ()){
            playerSeekBar.setProgress ( (int)(((float)mediaPlayer_online.getCurrentPosition ()/mediaPlayer_online.getDuration ())*100)  ); //casting int for float data to int bcz setProgress() will access only integer type
            handler.postDelayed(updater,1000); //assigning handler to update  seekbar every seconds
        }
    }

    /**
     * Same percentage and one-second ticking as updateSeekBar, for the offline player.
     */
    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying ()){
            //casting int for float data to int bcz setProgress() will access only integer type
            PlayerSeekBar_offline.setProgress ( ((int)(((float)mediaPlayer_offline.getCurrentPosition ()/mediaPlayer_offline.getDuration ())*100))  );
            handler_offline.postDelayed(updater_offline,1000); //assigning handler to update  seekbar every seconds
        }
    }

    /**
     * Formats as [h:]m:ss, with hours only when nonzero, minutes unpadded and seconds padded to
     * two digits: 98,240 ms gives "1:38", and 3,725,000 ms gives 1 hour, 125,000 ms left, 2
     * minutes, 5 seconds, "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timeString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The cast applies to the remainder before dividing; a remainder below 3,600,000 always
        // fits in an int.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timeString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timeString = timeString + minutes + ":" + secondsString;
        return timeString;
    }





    // download mp3 file from google drive

    public void startDownload(String url) {
        // If the local copy already exists nothing is enqueued and offline playback starts at
        // once. Otherwise the request is enqueued for Wi-Fi or mobile networks with a notification
        // that stays after completion, its id is kept in downloadId, and the completion receiver
        // is registered afterwards.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()){
            Toast.makeText ( this, R.string.mp3_exist, Toast.LENGTH_SHORT ).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText ( this, R.string.please_waite, Toast.LENGTH_LONG ).show ();

            request.setDescription(getString ( R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the same name used by offline_URL, so the finished file is where the
            // offline player looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only on API 19 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }
    // pause online playback and go back to the track list
    @Override
    public void onBackPressed() {
        // Returns to the track list; CLEAR_TOP reuses an existing instance of it in the task and
        // removes activities above it. Online playback is paused here, and onPause, which follows
        // finish, pauses the offline player.
        Intent intent = new Intent ( this,sound_poly_7_part_2_english_activity.class );
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    // permission for downloading file into sd card
    private boolean checkPermission() {
        // True only when WRITE_EXTERNAL_STORAGE is already granted.
        return ContextCompat.checkSelfPermission(
                this,Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions
                (this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_CODE
                );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 1 is handled; an empty result array, as from a cancelled dialog, falls
        // through to the toast.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText ( this, R.string.allow_please, Toast.LENGTH_SHORT ).show();
                }
        }
    }

    //ads
    private void ads (){
        // Initializes the ad SDK, then adds a 50dp-high banner to the container and loads it.
        com.facebook.ads.AudienceNetworkAds.initialize(this);
        ad_view_container=(FrameLayout)findViewById(R.id.ad_view_container);

        adView = new com.facebook.ads.AdView(this,getString ( R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online is shown again only if no online player exists yet; once streaming has
            // started the online controls take its place.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner when the screen returns from being stopped.
        if (adView!=null){
            adView.loadAd();
        }

    }

    // To load any new ad
    @Override
    protected void onResume() {
        super.onResume();
        if (adView!=null){
            adView.loadAd();
        }
    }

    //stop playing
    @Override
    protected void onPause() {
        // Players are paused but kept prepared, and icons reset to play, so a tap resumes after
        // return. Pending ticks are not removed here; the next tick sees isPlaying false and posts
        // no further ticks.
        super.onPause();


        // The storage button is made visible on every pause, whichever mode was showing.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource( R.drawable.play);
        }

        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource( R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    //destroy mediaplayer
    @Override
    protected void onDestroy() {
        // Pending ticks are removed before releasing the players so no runnable queries a released
        // player.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView!=null){
            adView.destroy();
        }
    }


}
