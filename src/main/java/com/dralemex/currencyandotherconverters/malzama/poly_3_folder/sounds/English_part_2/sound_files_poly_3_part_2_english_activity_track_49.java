/*
 * Lets the user play one mp3 track either streamed from a remote address or from a copy downloaded
 * into the public Documents folder, with a separate player, seek bar, time labels and play/pause
 * icon for each source. onCreate binds the views, hides the player controls, wires the buttons and
 * prepares the offline player from the local path; the online player is only created when
 * listen_online is tapped. Each player prepares asynchronously and, on completion, is reset and
 * rebuilt so it can be replayed. One Handler per player re-posts a Runnable every second while
 * that player is playing, to move its seek bar and current-time label. Downloads go through the
 * system DownloadManager once storage permission is granted, and a receiver matched to the
 * enqueued id re-prepares the offline player when the file arrives.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_2;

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

public class sound_files_poly_3_part_2_english_activity_track_49 extends AppCompatActivity {
    /**
     * Remote source used both as the streaming data source in Online_prepareMediaPlayer and as the
     * download URI in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1GOdspDCPnjzcPlT_1iWQrDe3zHXc-ygh";
    String description = "";
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline,textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen_online right after a fresh prepare begins and consumed by onPrepared, which
     * starts playback and clears it; onPause also clears it so a prepare that finishes in the
     * background starts no audio.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause,imagePlayPause_offline;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Overwritten on every updater tick with the player's position in milliseconds.
     */
    public long currentDuration,CurrentDuration_offline;
    /**
     * Seek targets in milliseconds, recomputed on each touch event of the matching seek bar.
     */
    public int playPosition,PlayPosition_offline_int;
    /**
     * Created with the activity on the UI thread, so the updater posted here may touch views; each
     * handler drives exactly one once-a-second loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Matched in onRequestPermissionsResult to resume the download after the user answers.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    // mp3 file name
    File file = new File ("poly 3  English track 49.mp3");
    // downloaded mp3 location
    File offline_URL = new File (Environment.getExternalStorageDirectory()+"/Documents/"+file);
    /**
     * Shown only while a download is pending; hidden by the completion receiver and by offline
     * playback.
     */
    private ProgressBar progressBar;
    FrameLayout ad_view_container;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One layout holds both control sets: online (imagePlayPause, playerSeekBar,
        // textCurrentTime, textTotalDuration) and their _offline counterparts.
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name= findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3= findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn= findViewById(R.id.download_mp3_btn);

        listen_online= findViewById(R.id.listen_online);
        open_mp3_storage= findViewById(R.id.open_mp3_storage);
        imagePlayPause= findViewById(R.id.imagePlayPause);
        imagePlayPause_offline= findViewById(R.id.imagePlayPause_offline);
        textCurrentTime= findViewById(R.id.textCurrentTime);
        textCurrentTime_offline= findViewById(R.id.textCurrentTime_offline);
        textTotalDuration= findViewById(R.id.textTotalDuration);
        textTotalDuration_offline= findViewById(R.id.textTotalDuration_offline);
        playerSeekBar= findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline= findViewById(R.id.PlayerSeekBar_offline);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which can be absent, hence the null
        // check.
        if (actionBar != null){actionBar.hide();}

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        //////////////////Visibility/////////////////
        imagePlayPause.setVisibility(View.GONE);
        // All player controls start hidden; listen_online or offline_mp3_method reveals one set,
        // and the downloaded-file button waits for a finished download or for onRestart to find
        // the file.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //////// Online
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This icon only becomes visible after listen_online has created
                // mediaPlayer_online, so the player is non-null here.
                if (mediaPlayer_online.isPlaying()){
                    // The updater is removed before pausing so the once-a-second loop stops at
                    // once instead of running one more tick.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While preparation is still pending, starting is left to onPrepared, since a
                    // MediaPlayer cannot start before it is prepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-a-second loop; updateSeekBar re-posts only while the
                    // player reports it is playing.
                    updateSeekBar();
                }


            }
        });

        ///////   offline

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();

                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else {
                    // The offline player was prepared in onCreate or rebuilt after completion or
                    // download, so it is started directly.
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }

            }
        });

        ////// Online

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar= (SeekBar) v;
                // Maps the 0–100 bar onto milliseconds, dividing first in integers: a duration of
                // 245000 gives 2450 per step, and progress 40 seeks to 98000.
                playPosition= (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar still handle the touch and move its thumb; this
                // listener seeks on every down, move and up event.
                return false;

            }
        });

//////////////  Offline

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline= (SeekBar) v;

                // Same percent-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int= (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;

            }
        });

      ///////   download

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writing into public storage needs WRITE_EXTERNAL_STORAGE; without it a request
                // is made, and a grant resumes through onRequestPermissionsResult.
                if (checkPermission()) {
        startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_3_part_2_english_activity_track_49.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }

            }
        });

        ///// Online  MP3

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh player is built first, releasing any old one; the flag is set after the
                // call but before onPrepared, because prepareAsync reports back later on this
                // thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created, so it is never playing here: the pause icon shows,
                // and updateSeekBar waits for onPrepared to start the loop.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                // Source buttons are hidden so only the online controls stay on screen.
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });

        ///                Offline  MP3

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles local playback and switches the visible controls to the offline set.
                offline_mp3_method();

            }
        });

//// Open Storage Button
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE, not GONE, is the marker onRestart checks to bring these buttons back
                // after the storage screen closes.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent i;
                i = new Intent(sound_files_poly_3_part_2_english_activity_track_49.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

///////////////////////////////////////////////////////////////  setMax Online - Offline   ///////////////////////////////////
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String url = String.valueOf(file);
        // The label shows the track's file name, the same name used for the download destination.
        file_name.setText(url);

        // Prepared at startup so a track downloaded earlier plays right away; if the file is
        // absent, the IOException branch keeps the listen button hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

/**
 * Called by the listen-downloaded button and by startDownload when the file already exists;
 * toggles the offline player and shows only its controls.
 */
private void offline_mp3_method(
){

    progressBar.setVisibility(View.INVISIBLE);

    if (mediaPlayer_offline.isPlaying()){
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_offline.pause();

        imagePlayPause_offline.setImageResource(R.drawable.play);

        // After pause, isPlaying is false, so this call schedules nothing.
        updateSeekBar_offline();
    }else {
        // Assumes the offline prepare has completed; a play request before then is not deferred as
        // it is online.
        mediaPlayer_offline.start();
        imagePlayPause_offline.setImageResource(R.drawable.pause);
        updateSeekBar_offline();
    }

    imagePlayPause_offline.setVisibility(View.VISIBLE);
    textCurrentTime_offline.setVisibility(View.VISIBLE);
    textTotalDuration_offline.setVisibility(View.VISIBLE);
    PlayerSeekBar_offline.setVisibility(View.VISIBLE);

    // INVISIBLE keeps the online controls' layout space while they are hidden.
    imagePlayPause.setVisibility(View.INVISIBLE);
    textCurrentTime.setVisibility(View.INVISIBLE);
    textTotalDuration.setVisibility(View.INVISIBLE);
    playerSeekBar.setVisibility(View.INVISIBLE);

    // GONE here means onRestart's INVISIBLE check fails, so the source buttons stay hidden after
    // returning from another screen.
    download_mp3_btn.setVisibility(View.GONE);
    listen_online.setVisibility(View.GONE);
    open_mp3_storage.setVisibility(View.GONE);
    listen_current_downloaded_mp3.setVisibility(View.GONE);
}
    /**
     * Called from onCreate, after each local playback completes, and when the download receiver
     * fires; always builds a new player on offline_URL and prepares it asynchronously.
     */
    private void Offline_prepareMediaPlayer(){
///////////   Offline  //////////
        if (mediaPlayer_offline != null) {
            // The updater is removed before release so a pending tick never calls into a released
            // player.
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
                    // Duration is only available once prepared, so the total label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Starts the progress loop only if the player is already playing when prepare
                    // completes.
                    updateSeekBar_offline();
                }
            });
            ////////   updateSeekBar offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    // The buffering value is a percentage, which fits the bar's 0–100 scale
                    // directly.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // After the track ends, the listen button reappears so the user can replay it.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // Reset here, then Offline_prepareMediaPlayer releases this same instance and
                    // builds a newly prepared one in its place.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs asynchronously; onPrepared fires later on the UI thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e) {
            // downloaded file not available yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }


    //    /////////////////////////    prepareMediaPlayer Online///////////////////////////////////////
    private void Online_prepareMediaPlayer(){

        // Same release-then-rebuild pattern as the offline player, so each call leaves exactly one
        // online player.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total duration is known only once the stream is prepared.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            // /////////   updateSeekBar Online
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    // The bar's secondary progress shows how much of the stream has buffered, in
                    // percent.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The rebuilt player does not autostart, since onPrepared already cleared
                    // start_online_when_prepared; a tap on the icon starts it.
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
            // ignored
        }

    }
    // /////////   updateSeekBar Online

    private void updateSeekBar(){
        // The loop ends by itself once the player pauses or completes, because nothing is
        // re-posted when isPlaying is false.
        if (mediaPlayer_online.isPlaying()){

            // Float division avoids truncating to zero: position 98000 of 245000 gives 0.4, so
            // progress 40.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/ mediaPlayer_online.getDuration())*100));
            // Re-posts updater, which calls back into this method one second later.
            handler.postDelayed(updater,1000);
        }
    }

//    //////   updateSeekBar offline

    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()){

            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/ mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Each tick reschedules itself through updateSeekBar first and then refreshes the current-time
     * label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();

            currentDuration= mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    ////////// updater offline

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline= mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats as [h:]m:ss, with hours omitted when zero and minutes unpadded: 65000 gives "1:05"
     * and 3725000 gives "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondString;

        int hours= (int)(milliSecond / (1000*60*60));
        int minutes= (int)(milliSecond % (1000*60*60) / (1000*60));
        // The remainder after hours and minutes is whole seconds, dropping any leftover
        // milliseconds.
        int seconds = (int) ((milliSecond % (1000*60*60) % (1000*60)/1000));
        if (hours > 0){
            timerString = hours+":";
        }
        if (seconds < 10){
            secondString = "0" + seconds;
        }else {
            secondString = "" + seconds;
        }
        timerString = timerString+ minutes+":" + secondString;

        return timerString;
    }

    ////       Download    ////

    public void startDownload(String url) {
          DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Checks the same path the download writes to; if the file is already there, it plays
        // instead of downloading again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show(); // start Download toast_message
            request.setDescription(getString(R.string.description));
            // The download may use either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves to the public Documents folder under the track's file name, which is the path
            // offline_URL points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so the receiver reacts only to this download's completion.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A receiver is registered each time a download is enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }


    }

    /**
     * Stays -1 until the first enqueue, the same default the receiver uses when the extra is
     * absent.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for other downloads are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so the rebuilt offline player can open it and prepare.
            Offline_prepareMediaPlayer();

        }

    };

    /////// BackPressed

    @Override
    public void onBackPressed() {

        Intent i;
        // Returns to the track list; CLEAR_TOP removes activities stacked above it when it is
        // already running.
        i = new Intent(this,sound_poly_3_part_2_english_activity.class);

        // Only the online player is paused here, and the offline player is left as it is.
        if(mediaPlayer_online!=null && mediaPlayer_online.isPlaying() ){
            // Only the online player is paused here; onPause and onDestroy later handle both
            // players as the activity finishes.
            mediaPlayer_online.pause();
        }

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }


    
    ////       Checking Permission  ///////////
    
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults is empty when the request was cancelled, which shows the same
                // prompt as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL); 
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }



    // Facebook Ads
    private void ads() {

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Looks up the same container already stored in ad_view_container.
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
            // Online listening is offered only if the online player was never created in this
            // activity.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                // The downloaded-file button comes back only if the file exists on disk.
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

        // Both players pause whenever the activity leaves the foreground. The storage button is
        // shown again.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so a stream still preparing does not begin playing while the activity is in
            // the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // Icons switch to play so that their state matches the paused players when the user
            // returns.
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both progress loops are stopped before the players are released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is always created in onCreate, so it is released without a null
        // check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
