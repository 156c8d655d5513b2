/*
 * Plays one MP3 track either by streaming it from a remote URL or from a local copy in the public
 * Documents directory, and can download that copy with the system DownloadManager. Two parallel
 * sets of controls (play/pause icon, seek bar, time labels) drive two separate MediaPlayer
 * instances, and each set is refreshed by its own Handler runnable that re-posts itself every
 * second while its player is playing. The local player is prepared in onCreate, and the streaming
 * player only when "listen online" is tapped. A finished download is picked up by a
 * BroadcastReceiver that rebuilds the local player. Button visibility is toggled throughout and
 * acts as shared state, which onRestart reads back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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

public class sound_files_poly_9_part_3_english_activity_track_101 extends AppCompatActivity {
    
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public long currentDuration;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * True from the "listen online" tap until the streaming player is prepared. While it is set,
     * starting playback is left to onPrepared, because calling start() on an unprepared player is
     * not allowed.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline,file_name;
    private SeekBar  playerSeekBar,PlayerSeekBar_offline;

    String ViewURL= "https://drive.google.com/uc?export=download&id=1cDRnfzHOXh3Ycm3RFVttqkeh3KaRdcJ4";
    /**
     * Relative name only: it is both the file name shown on screen and the name the download is
     * saved under, so it must match the last part of offline_URL.
     */
    File file=new File("poly 9  English track 88.mp3");
    /**
     * Absolute path of the local copy, which is the same place startDownload saves to. Its
     * existence decides whether a download is skipped and whether the local player can be
     * prepared.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS+"/" + file);

    String description="";
    private AdView adView;
    FrameLayout ad_view_container;
    
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3,listen_online,open_mp3_storage;
    /**
     * Last seek targets in milliseconds, derived from a seek bar percentage in the touch
     * listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    public long CurrentDuration_offline;

  /**
   * Created while the activity is constructed, so updater runs on the UI thread that owns the
   * views it writes.
   */
  private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private static final int PERMISSION_REQUEST_CODE = 1;
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause=(ImageView)findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=(ImageView)findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=(TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=(TextView)findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=(TextView)findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=(TextView)findViewById(R.id.textTotalDuration_offline);
        playerSeekBar=(SeekBar)findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=(SeekBar)findViewById(R.id.PlayerSeekBar_offline);
        
        
        // Fullscreen is requested through the decor view, and any action bar is hidden below, so
        // the player screen has no chrome.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null){
            actionBar.hide();
        }

        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Every playback control starts hidden; the online set appears only after "listen online"
        // and the offline set only through offline_mp3_method.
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
            public void onClick(View arg0) {
                // The icon is only visible after listen_online has created mediaPlayer_online, so
                // the player is non-null here.
                if(mediaPlayer_online.isPlaying())
                {
                    // Stopping
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }else
                {
                    // Playing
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
            public void onClick(View arg0) {

                if(mediaPlayer_offline.isPlaying())
                {
                    // Stopping
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                }else
                {
                    // Playing
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();

                }
            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar= (SeekBar) view;
                // Converts the bar's 0–100 progress to milliseconds. For example, a duration of
                // 185000 and progress 40 gives (185000/100)*40 = 74000, which shows as "1:14".
                playPosition=(mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar itself, so the thumb still moves
                // under the finger.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline= (SeekBar) view;
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without storage permission, requestPermission asks for it, and
                // onRequestPermissionsResult calls startDownload once it is granted.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_101.this, R.string.please_waite,Toast.LENGTH_LONG).show();

                }else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh streaming player, releasing any earlier one. The flag is set
                // after the call, but onPrepared is delivered later on the UI thread, so it still
                // sees true.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A newly created player is never playing, so the else branch normally runs. It
                // shows the pause icon ahead of time, and the seek loop is started by onPrepared.
                if(mediaPlayer_online.isPlaying())
                {
                    // Stopping
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                }else
                {
                    // Playing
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened, and
                // onRestart checks for that marker to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent myintent = new Intent(sound_files_poly_9_part_3_english_activity_track_101.this, Sd__card_mp3__Activity.class);
                startActivity(myintent);
            }
        });



        // A maximum of 100 makes progress and secondary progress plain percentages, matching the
        // percent passed to onBufferingUpdate.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_string=String.valueOf(file);
        file_name.setText(file_name_string);

        // Prepared eagerly so a local copy can start at once. If the file is missing,
        // setDataSource throws an IOException and the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);
        
        // Toggles the local player, and then swaps which control set is visible, hiding the online
        // set so only one player's controls show.
        if(mediaPlayer_offline.isPlaying())
        {
            // Stopping
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();

        }else
        {
            // Playing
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


    private void Offline_prepareMediaPlayer() {

        // Removing pending updater_offline callbacks before release keeps the runnable from
        // querying a released player.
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
                    // Duration is only valid once the player is prepared, which is why the total
                    // label is set here and not in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // After playback ends the player is reset and replaced by a newly prepared
                    // one. This call recurses into this method, so the track can be played again
                    // from the start.
                    mp.reset();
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
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                @Override
                public void onPrepared(MediaPlayer mp){
                    // Clearing the flag before start() makes a tap on the play icon after
                    // preparation call start() directly instead of deferring it.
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
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent goes straight into secondary progress, since the bar's
                    // maximum is 100.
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

                    // As with the local player, the finished player is reset and rebuilt so the
                    // stream can be replayed.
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
     * updateSeekBar re-posts this runnable a second later while the player is playing, so the loop
     * stops by itself after a pause or the end of the track.
     */
    private final Runnable updater = new Runnable(){
        public void run(){
            updateSeekBar();
            currentDuration=mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable(){
        public void run(){
            updateSeekBar_offline();
            CurrentDuration_offline=mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar() {

        if(mediaPlayer_online.isPlaying()){
            // The float cast keeps the ratio fractional. For example, 74000/185000 = 0.4 becomes
            // progress 40, whereas integer division would give 0.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }


    private void updateSeekBar_offline() {

        if(mediaPlayer_offline.isPlaying()){
            // Float division keeps the percentage from being truncated to zero
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Splits milliseconds into h:m:ss, where hours appear only when nonzero and minutes are not
     * zero-padded. For example, 3725000 ms gives hours 1, remainder 125000, minutes 2, seconds 5,
     * so "1:2:05". 74000 ms gives "1:14".
     */
    private String milliSecondToTimer(long milliSeconds){
        String timerString ="";
        String secondString;

        int hours = (int) (milliSeconds /( 1000*60*60));
        int minutes=(int)(milliSeconds % (1000*60*60))/(1000*60);
        int seconds = (int)((milliSeconds % (1000*60*60)) % (1000*60)/1000);


        if(hours > 0){
            timerString = hours + ":";
        }
        if (seconds <10){
            secondString="0"+seconds;
        }else {
            secondString=""+seconds;
        }

        timerString = timerString+minutes+":"+secondString;

        return timerString;
    }

    public void startDownload(String ViewURL) {

        DownloadManager manager=(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri =Uri.parse(ViewURL);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // When the file is already on disk, nothing is enqueued and local playback starts instead.
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
        offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into public Documents under the same name, so the result lands exactly at
            // offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts from other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete , new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued. The receiver is only registered after enqueue, so by
     * then it holds a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager broadcasts completion for every download in the system, and only the
            // one enqueued here is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            //this method helps to load the new offline mp3 file directly without having to click between sections
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed(){

        // Back goes to the section list activity. CLEAR_TOP removes the activities above it
        // instead of stacking a new copy, and the streaming player is paused first.
        Intent intent =new Intent(this, sound_poly_9_part_3_english_activity.class);

        if(mediaPlayer_online !=null){
            if(mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was interrupted, and it is handled the
                // same way as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    
    private void ads() {
        // The Audience Network SDK is initialised before the banner is created. The placement id
        // comes from a string resource.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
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
            // The online button is offered again only if streaming has never been started; once
            // mediaPlayer_online exists, its own controls are used instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded here and again in onResume, which also runs after every restart.
        if (adView!=null){
            adView.loadAd();
        }
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (adView!=null){
            adView.loadAd();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online !=null){
            // Clearing the flag stops a stream that is still preparing from starting in onPrepared
            // while the screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        
        // The local player is always created in onCreate, so this check only guards against it
        // being missing.
        if (mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updates are removed before the players are released, so no runnable reads a
        // released MediaPlayer.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because Offline_prepareMediaPlayer always assigns a player in
        // onCreate, even when preparation fails.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
