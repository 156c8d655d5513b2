/*
 * Plays one audio track, either streamed from a remote address or from a copy saved under the
 * public Documents folder, and lets the user download that copy. onCreate wires the buttons and
 * builds the offline player at once; the online player is built only when the listen-online button
 * is pressed. Both players prepare asynchronously, and on completion each resets and rebuilds
 * itself so it can be replayed. While playing, each player has its own handler and Runnable that
 * refresh a 0–100 seek bar and the elapsed-time text once a second. Downloads go through
 * DownloadManager after a storage-permission check, and a broadcast receiver matched on the
 * enqueued id rebuilds the offline player when the file arrives.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_4;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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

public class sound_files_poly_5_part_4_english_activity_track_94 extends AppCompatActivity{

    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;
    FrameLayout ad_view_container;
   private ProgressBar progressBar;
   private ImageView imagePlayPause,imagePlayPause_offline;
   private TextView textCurrentTime,textCurrentTime_offline,textTotalDuration,textTotalDuration_offline,file_name;
   private SeekBar playerSeekBar,PlayerSeekBar_offline;
    /**
     * Last seek targets in milliseconds, computed from the touched seek bar's 0–100 progress.
     */
    public int playPosition,PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;
   /**
    * The online player is null until listen_online is first pressed; the offline player is created
    * in onCreate and replaced on every rebuild.
    */
   private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
   /**
    * Set by listen_online while the stream is still preparing. The prepared callback starts
    * playback and clears it, and the play/pause icon skips start() while it is set.
    */
   private boolean start_online_when_prepared;
   private AdView adView;
   private final static int PERMISSION_REQUEST_CODE=1;
   /**
    * Most recent playback positions in milliseconds, written by the two updater Runnables.
    */
   public long currentDuration,CurrentDuration_offline;

    /**
     * One address serves both purposes: the stream source for the online player and the request
     * URI handed to DownloadManager.
     */
    String ViewURL =
            "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * A bare relative name. Its string form is shown as the title, used as the download's file
     * name and appended to the Documents path below.
     */
    File file = new File("poly 5 English track 94.mp3");
    //Downloaded MP3 files are stored in the public Documents folder of the external storage.
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description= "";

   /**
    * Each handler drives only its own updater, so one player's refresh loop can be cancelled
    * without touching the other's.
    */
   private final Handler handler = new Handler();
   private final Handler handler_offline = new Handler();

        @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

         file_name =(TextView)findViewById(R.id.file_name_online_offline_screen);
         listen_current_downloaded_mp3 = (Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
         download_mp3_btn = (Button)findViewById(R.id.download_mp3_btn);
         listen_online = (Button)findViewById(R.id.listen_online);
         open_mp3_storage =(Button)findViewById(R.id.open_mp3_storage);
         imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
         imagePlayPause_offline= (ImageView) findViewById(R.id.imagePlayPause_offline);
         textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
         textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
         textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
         textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
         playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
         PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

            //Hide application notification bar:
            View decorView = getWindow().getDecorView();
            // Fullscreen flag hides the status bar for this window.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ActionBar actionBar =getActionBar();
            if(actionBar != null){
                actionBar.hide();
            }


            progressBar = (ProgressBar)findViewById(R.id.progressbar);
            // Only the three action buttons start visible; the player controls appear once a
            // listening mode is chosen. The downloaded-file button stays hidden until a download
            // completes or the file is found on restart.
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
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View view) {
                    // Pausing removes the pending updater first so no refresh keeps running
                    // against a paused player.
                    if (mediaPlayer_online.isPlaying()) {
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                        download_mp3_btn.setVisibility(View.VISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);

                    } else {
                        // While the stream is still preparing, start() is skipped because the
                        // prepared callback will start it.
                        if (!start_online_when_prepared) {
                            mediaPlayer_online.start();
                        }
                        imagePlayPause.setImageResource(R.drawable.pause);
                        download_mp3_btn.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        // updateSeekBar posts the next refresh only if the player is already
                        // playing, so the refresh loop starts here only when playback is underway.
                        updateSeekBar();
                    }

                }
            });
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

            /*=========>>>>SeekBar touch listeners<<<<===========*/

            playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    seekBar = (SeekBar) view;
                    // Maps bar progress to a time by integer division before multiplying. For a
                    // 245,000 ms track at progress 40: 245000/100 = 2450, times 40 = 98,000 ms.
                    playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                    mediaPlayer_online.seekTo(playPosition);
                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                    // Returning false lets the SeekBar still handle the touch and move its thumb.
                    return false;
                }
            });
            PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    seekBar_offline = (SeekBar) v;
                    // Same mapping as the online bar. For a 180,000 ms file at progress 25: 1800 ×
                    // 25 = 45,000 ms.
                    PlayPosition_offline_int =(mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                    mediaPlayer_offline.seekTo( PlayPosition_offline_int);
                    textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                    return false;
                }
            });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the write permission the request is made instead;
                // onRequestPermissionsResult starts the download if it is granted.
                boolean x =checkPermission();
                if(x){
                    // If the file already exists, startDownload plays it rather than downloading
                    // again.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_4_english_activity_track_94.this,
                            R.string.please_waite,Toast.LENGTH_LONG).show();

                }else{
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh player and starts asynchronous preparation. The flag is set right
                // after because the prepared callback reaches this main-thread handler only after
                // this click returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is never playing yet, so the else branch runs. It shows
                // the pause icon, and its updateSeekBar call posts nothing until playback actually
                // starts.
                if(mediaPlayer_online.isPlaying()){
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks exactly this state to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent =new Intent(sound_files_poly_5_part_4_english_activity_track_94.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

            // Both bars work in percent, matching the 0–100 buffering values and the progress
            // formula in the update methods.
            playerSeekBar.setMax(100);
            PlayerSeekBar_offline.setMax(100);

            String fileText =String.valueOf(file);
            file_name.setText(fileText);

            // Built up front so the downloaded file can be played at once. If the file is absent,
            // setDataSource fails and the IOException branch keeps its button hidden.
            Offline_prepareMediaPlayer();

        ads();

    }

    //START The implementation methods of the offline and online listening

    private void offline_mp3_method(){
        // Toggles the offline player and then switches the screen to offline controls, hiding the
        // online ones and the action buttons.
        progressBar.setVisibility(View.INVISIBLE);

        if(mediaPlayer_offline.isPlaying()){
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
        //---------------
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        //---------------
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    private void Offline_prepareMediaPlayer() {

        // Any previous player's pending updater is cancelled before release so no refresh touches
        // a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline =new MediaPlayer();
        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Path built from the external storage root plus Documents plus the file name, the
            // same place DownloadManager writes to.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    //To update SeekBar offline:
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percentage fits the bar's 0–100 range directly.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Reset and rebuild return the player to a prepared state so the track can be
                    // played again from the start.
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
            // A missing or unreadable file lands here and keeps the play-downloaded button hidden.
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
            // Network source; preparation buffers the stream before the prepared callback fires.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // Duration is known only after preparation, so the total-time label is filled
                    // here.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    //To update SeekBar online:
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
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Resetting and rebuilding puts the stream back into preparation, ready for
                    // the next play press.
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

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Updates the bar and re-posts itself after 1000 ms while the player is playing; once
            // it stops, no new post is made and the loop ends.
            updateSeekBar();
            //get current position
            currentDuration = mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            //get current position
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar() {
        if(mediaPlayer_online.isPlaying()){
            // Progress is position over duration as a float, times 100. For 98,000 of 245,000 ms,
            // 0.4 × 100 gives 40.
            playerSeekBar.setProgress((int) (( (float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() ) * 100));
            // The caller's Runnable re-enters this method, making a one-second loop that continues
            // only while isPlaying stays true.
            handler.postDelayed(updater,1000);
        }
    }
    private void updateSeekBar_offline() {
        if(mediaPlayer_offline.isPlaying()){
            // Same percent formula as the online bar. For 45,000 of 180,000 ms, 0.25 × 100 gives
            // 25.
            PlayerSeekBar_offline.setProgress((int) (( (float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() ) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }


    /**
     * Formats milliseconds as [h:]m:ss, adding hours only when non-zero and padding only the
     * seconds. For 3,725,000 ms: hours 1, remainder 125,000 gives minutes 2, and 5,000 gives
     * seconds 5, so the result is "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {

        String timerString ="";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The cast binds to the remainder, which is below 3,600,000 and so fits in an int before
        // division by 60,000.
        int minutes = (int) (milliSeconds %( 1000 * 60 * 60) ) / (1000 * 60);
        int seconds  = (int) ((milliSeconds % (1000*60*60)) % (1000*60) / 1000);

        if(hours >0 ){
            timerString = hours +":";
        }
        if(seconds < 10){
            secondsString ="0" +seconds;
        } else {
            secondsString = ""+seconds;
        }
        timerString = timerString +minutes +":" +secondsString;

        return timerString;
    }

   //END The implementation methods of the offline and online listening

    //Download method starts
    public void startDownload(String url){
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri  = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is played instead of being fetched again; the progress bar and receiver
        // are only used for new downloads.
        if(offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
           offline_mp3_method();

        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                    DownloadManager.Request.NETWORK_WIFI);
            // Must name the same file as offline_URL so the player built after completion finds
            // it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file));

            // The returned id is kept so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Minus one means no download has been enqueued; the receiver also uses minus one as the
     * default extra, so a broadcast without an id matches only while no download has been
     * enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();


            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The offline player is not playing at this point, so this call posts nothing; the
            // rebuild below prepares the newly written file.
            updateSeekBar_offline();

            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_files_poly_5_part_4_english_activity_track_94.this, sound_poly_5_part_4_english_activity.class);
        // The online player may still be null if streaming was never chosen.
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    //Start permissions methods
    private boolean checkPermission(){

        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        // Only a granted result counts; denied or unknown both return false.
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private  void requestPermission(){

        ActivityCompat.requestPermissions(this,new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[]
            , int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty results array, as when the request is interrupted, is treated like a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }

                break;
        }
    }

    //Ad implementation
    private void ads() {
        // The ads SDK is initialized before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout)findViewById(R.id.ad_view_container);
        // Banner placement id comes from a string resource; the view is then added to the layout
        // container and loaded.
        adView =new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer =(FrameLayout)findViewById(R.id.ad_view_container);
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null){
            // Clearing the flag stops a stream that finishes preparing while the screen is hidden
            // from starting by itself.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before release so none runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if(mediaPlayer_online != null){
            mediaPlayer_online.release();
        }
        // No null check is needed, since onCreate always assigns a new player before anything can
        // throw.
        mediaPlayer_offline.release();

        if(adView != null){

            adView.destroy();

        }
    }




}
