/*
 * Plays one fixed MP3 track either streamed from a remote address or from a copy downloaded into
 * the shared Documents folder, with a separate player, seek bar, time labels and play/pause icon
 * for each source. onCreate hides the player controls, wires the buttons and prepares the offline
 * player at once, while the online player is built only when the listen-online button is pressed.
 * Both players are prepared asynchronously and rebuilt after each completion, and each source has
 * a Handler that reposts a Runnable every second while playing to move its seek bar and time
 * label. Downloads go through DownloadManager once the storage write permission is granted, and a
 * receiver matched on the enqueued id shows the downloaded-file controls and rebuilds the offline
 * player. A banner ad is loaded on create, restart and resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4;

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

import androidx.annotation.NonNull;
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

public class sound_files_poly_3_part_4_english_activity_track_88  extends AppCompatActivity {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to start the
     * download.
     */
    private  static final int PERMISSION_REQUEST_CODE=1;



    /**
     * Used both as the streaming data source of the online player and as the DownloadManager
     * source for the offline copy.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1ko0S9UrHxyF0iWn2dkUqHF4GFJ0CCjwt";

    /**
     * A relative File holding only the name; its string form is the title label, the last part of
     * offline_URL and the download file name.
     */
    File file = new File("poly 3 "+" English"+" track 88.mp3");

    /**
     * Absolute path of the downloaded copy. The offline player reads it, and startDownload checks
     * whether it exists to skip downloading again. It lines up with the destination given by
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS and the same name.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    String description="";


    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when listen-online is pressed and cleared in onPrepared once the player starts. While it
     * is true, the play/pause icon does not call start, because the new player may not be prepared
     * yet. onPause clears it so a late onPrepared does not start playback.
     */
    private boolean start_online_when_prepared;

    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline;
    public SeekBar seekBar,seekBar_offline;


    private TextView file_name;



    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;
    FrameLayout ad_view_container;

    private ImageView imagePlayPause,imagePlayPause_offline;

    /**
     * Last seek targets in milliseconds, computed from a touch on each seek bar.
     */
    public int  playPosition,PlayPosition_offline_int;
    /**
     * Last playback positions in milliseconds, read by the updater Runnables each tick.
     */
    public long currentDuration,CurrentDuration_offline;
    /**
     * Both Handlers use the no-argument constructor while the activity is built, so they post to
     * the main Looper where the views are updated.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;
    /**
     * Finds the views and hides every player control and the listen-downloaded button, so only
     * download, listen-online and storage are offered. Seek bars get max 100 so progress is a
     * percent, then the offline player is prepared and the banner loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button)findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView)findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView)findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = (TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView)findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = (TextView)findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView)findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = (SeekBar)findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar)findViewById(R.id.PlayerSeekBar_offline);

        // getActionBar returns the platform action bar, which can be null under an AppCompat
        // theme, hence the null check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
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
            @Override
            public void onClick(View view) {

                // Pausing first removes the pending updater so the seek bar loop stops. The
                // download and storage buttons are shown only while the stream is paused and
                // hidden again on play.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still set, onPrepared will start the player, so start is
                    // not called here on a player that may still be preparing.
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
            public void onClick(View view) {
                // Toggles the same way as the online icon, but no prepare flag is checked for the
                // offline player.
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar =(SeekBar) view;
                // Maps the percent to milliseconds with integer division done first. A 185,000 ms
                // track at progress 40 gives 1,850 × 40 = 74,000 ms. A 12,345 ms track at progress
                // 100 gives 123 × 100 = 12,300 ms.
                playPosition =  mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself and move its
                // thumb.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline =(SeekBar) view;
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the write permission it only asks for it. onRequestPermissionsResult
                // then calls startDownload directly when permission is granted, skipping the
                // button changes made in this branch.
                if(checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_88.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                }else {
                    requestPermission();
                }


            }
        });







        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Each press releases any earlier online player and builds a new one, then sets
                // the flag. prepareAsync reports on the main thread only after this handler
                // returns, so onPrepared sees the flag. isPlaying is false for the new player, so
                // the else branch shows the pause icon, and the seek loop really starts when
                // onPrepared calls updateSeekBar.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;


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
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // checks listen_online for INVISIBLE to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_3_part_4_english_activity_track_88.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


        // Max 100 makes progress a percent, matching the 0–100 buffering percent passed to
        // setSecondaryProgress.
        playerSeekBar.setMax(100); // 100%
        PlayerSeekBar_offline.setMax(100); // 100%

        // String.valueOf of this relative File gives just its name.
        String fileName = String.valueOf(file);

        file_name.setText(fileName);

        // Prepared at startup so a copy already on storage is ready when its controls are shown
        // later by onComplete or onRestart.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback, then shows the offline controls. It hides the online controls as
     * INVISIBLE, keeping their layout space, and hides all four action buttons. Called from the
     * listen-downloaded button and from startDownload when the file already exists.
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

    /**
     * Calling updateSeekBar first both sets the percent and posts this Runnable again one second
     * later. The loop therefore runs while playing and ends by itself once the player stops, and
     * removeCallbacks cancels a tick that is already pending.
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
     * Offline counterpart of updater, driven by handler_offline and updateSeekBar_offline.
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
     * This is called from onCreate before any download. If the file is not there yet, the
     * IOException from setDataSource hides the listen-to-downloaded button and the player is
     * left unprepared. onComplete builds a fresh one after the download.
     */
    private void Offline_prepareMediaPlayer() {



        // The old player is released and its pending tick removed before being replaced.
        // onCompletion calls back here to get a fresh player for the next play.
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



                    // Duration is valid only after preparation, so the total time label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();


                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // For a local file this percent mostly reaches 100 quickly and fills the
                    // secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {


                    // Resets the offline bar, icon and labels to the start and offers the
                    // listen-downloaded button again so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


                    // reset returns the finished player to idle, then Offline_prepareMediaPlayer
                    // releases it and builds a new one on the same path.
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
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a new streaming player for ViewURL and prepares it asynchronously. onPrepared starts
     * playback only when start_online_when_prepared is set, so a player rebuilt after completion
     * waits for the play/pause icon instead of starting by itself.
     */
    private void Online_prepareMediaPlayer() {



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


                    // The flag is cleared before start, so the rebuild after completion does not
                    // start again by itself.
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
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {


                    // Back at the start the icon shows play, and because the flag is already
                    // false, the icon's else branch calls start on the rebuilt player.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);




                    mediaPlayer.reset();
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






    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            // Float division gives the percent: position 74,000 of duration 185,000 is 0.4 × 100 =
            // 40. The next tick is posted only while playing, which ends the loop after a pause or
            // completion.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);

        }
    }

    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            // Same percent computation and one-second repost for the offline player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }



    /**
     * Hours appear only when above zero and minutes are not zero-padded, while seconds always have
     * two digits. 65,000 ms gives 1:05. 3,725,000 ms gives 1 hour, 125,000 / 60,000 = 2 minutes
     * and 5 seconds, so 1:2:05.
     */
    private String milliSecondToTimer(long milliSecond){

        String timerString="";

        int hours= (int) (milliSecond/3600000) ;
        int minutes= (int) (milliSecond%3600000)/(60*1000);
        int seconds= (int) (milliSecond%(60*1000))/1000;

        if(hours>0){
            timerString=hours+":";
        }

        String secondString = seconds < 10 ? "0"+seconds : ""+seconds;
        timerString=timerString+minutes+":"+secondString;

        return timerString;
    }
    /**
     * Builds a request that shows a notification when done. If the target file already exists, it
     * announces this and plays that copy instead of enqueuing. Otherwise it shows the progress bar
     * and saves under the public Documents folder with the name of file, over mobile or Wi-Fi. It
     * keeps the returned id for onComplete.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);


        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists()) {
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else{

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered once for each enqueued download.
                // ACTION_DOWNLOAD_COMPLETE is not filtered by download id here; onComplete ignores
                // any completed download whose id is not this one's.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }



    }

    /**
     * Stays -1 until a download is enqueued. The receiver compares EXTRA_DOWNLOAD_ID, read with -1
     * as the default, against it.
     */
    private long downloadId = -1;

    /**
     * On the matching completion it hides the download button and progress bar, shows the storage
     * and listen-downloaded buttons, and rebuilds the offline player so it now reads the finished
     * file.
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
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        // Opens sound_poly_3_part_4_english_activity with CLEAR_TOP, which clears activities above
        // it if it is already in the task, then finishes this one. The online stream is paused
        // here, and finish leads to onPause, which also pauses the offline player.
        Intent intent = new Intent(this, sound_poly_3_part_4_english_activity.class);

        if( mediaPlayer_online != null && mediaPlayer_online.isPlaying()){

            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is currently granted.
     */
    private boolean checkPermission(){
        int result= ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;

    }
    private void requestPermission(){
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){

            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as from an interrupted request, is treated like a
                // denial and only shows the toast.
                if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                    startDownload(ViewURL);
                }else{
                    Toast.makeText(this,R.string.allow_please,Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    private AdView adView;
    /**
     * Initializes Audience Network, builds a 50 dp banner with the placement id from resources,
     * adds it to the container and starts loading it.
     */
    private  void ads(){


        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // Listen-online is offered again only if no online player exists yet; once streaming
            // has started it stays GONE.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-file button comes back only when the copy is on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner reloads here and again in onResume, which follows onRestart.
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
    /**
     * Pauses both players and shows the play icons, so playback needs a tap after returning. The
     * updater ticks end at their next run because isPlaying is then false. The storage button is
     * shown again.
     */
    @Override
    protected void onPause(){
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so an onPrepared arriving while the screen is away does not start the
            // stream.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            imagePlayPause.setImageResource(R.drawable.play);
            }


        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    /**
     * Pending ticks are removed before the players are released, so no Runnable reaches a released
     * player.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate and rebuilt rather than set to null, so it
        // exists here.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }


}
