/*
 * Plays one MP3 track either by streaming it from a remote URL or from a copy in the public
 * Documents folder, and fetches that copy with DownloadManager. Each mode has its own MediaPlayer,
 * Handler, seek bar, time labels and updater runnable that refreshes the display once a second
 * while playing. onCreate wires the buttons and prepares the offline player at once; the online
 * player is built only when "listen online" is tapped, and start_online_when_prepared defers its
 * playback until prepareAsync finishes. A completed download whose id matches downloadId
 * re-prepares the offline player, and the lifecycle callbacks pause, restore buttons and release
 * the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_1;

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

public class sound_files_poly_3_english_activity_track_17 extends AppCompatActivity {
    /**
     * Request code that onRequestPermissionsResult matches to know the storage permission answer
     * belongs to the download button.
     */
    private  static final int PERMISSION_REQUEST_CODE=1;
    Button download_mp3_btn,listen_current_downloaded_mp3,open_mp3_storage,listen_online;
    /**
     * Used both as the streaming source of the online player and as the DownloadManager source, so
     * both modes play the same file.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=16yV3gvpAtA4y-_YtemvznEj0X_jEkHWr";
    /**
     * Relative File used only for its name: String.valueOf(file) gives that name, which becomes
     * the label text, the end of offline_URL and the download file name.
     */
    File file = new File("poly 3  English track 17.mp3");
    /**
     * Must point where startDownload saves the file (public Documents folder plus the same name),
     * or the offline player and the exists() checks would look at a different path.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description="";
  private ImageView imagePlayPause,imagePlayPause_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * True from the "listen online" tap until onPrepared runs; while true, the play/pause icon
     * must not call start(), because start() is not valid on a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Each handler only ever carries its own updater, so removeCallbacks on one leaves the other
     * mode's refresh loop running.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private TextView textCurrentTime,textTotalDuration;
    private TextView textCurrentTime_offline,textTotalDuration_offline;
    private TextView file_name;
    public int PlayPosition_offline_int;
    private ProgressBar progressBar;
    public long CurrentDuration_offline;
    public long currentDuration;
    public int playPosition;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private AdView adView;
    FrameLayout ad_view_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=(TextView)findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=(Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =(Button) findViewById(R.id.download_mp3_btn);
        listen_online =(Button) findViewById(R.id.listen_online);
        open_mp3_storage=(Button)findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Every playback control starts hidden; only download, listen online and open storage are
        // visible until the user picks a mode.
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
                // mediaPlayer_online is not null here, because this icon is made visible only
                // after the listen_online handler has created the player.
                if(mediaPlayer_online.isPlaying()){
                    // Removing the queued updater stops the once-a-second refresh before pausing,
                    // so the label stops at the paused position.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // Pausing brings back the download and storage buttons; resuming hides them
                    // again.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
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
                if(mediaPlayer_offline.isPlaying()){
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


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar=(SeekBar)view;
                // Progress is a percentage (max 100), so the target is duration/100 times progress
                // in integer math, e.g. 185,000 ms at 40 gives 1,850 × 40 = 74,000 ms; the integer
                // division drops under 100 ms of the duration. Returning false lets the SeekBar
                // still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration()/100) * seekBar.getProgress();
                mediaPlayer_online.seekTo (playPosition);
                // Runs on every touch event, including drags, so the time label follows the thumb
                // without waiting for the updater.
                textCurrentTime.setText(milliSecondToTimer (mediaPlayer_online.getCurrentPosition ()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline=(SeekBar)view;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // file's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration ()/100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo (PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer (mediaPlayer_offline.getCurrentPosition ()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Downloading needs WRITE_EXTERNAL_STORAGE; without it the permission is requested
              // and onRequestPermissionsResult starts the download if it is granted.
              if(checkPermission()) {
                  startDownload(ViewURL);
                  listen_online.setVisibility(View.GONE);
                  open_mp3_storage.setVisibility(View.GONE);
                  download_mp3_btn.setVisibility(View.GONE);
                  listen_current_downloaded_mp3.setVisibility(View.GONE);
                  // Does nothing unless the offline player is already playing, since
                  // updateSeekBar_offline only acts while playing.
                  updateSeekBar_offline();
                  Toast.makeText(sound_files_poly_3_english_activity_track_17.this,R.string.please_waite,Toast.LENGTH_LONG).show();
              }

              else {
                  requestPermission();
              }
            }

        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a new online player on every tap, releasing any earlier one. The flag is
                // set after prepareAsync, which is still early enough because onPrepared is
                // delivered on this main thread and cannot run until this click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is never playing, so the else branch runs: the pause
                // icon appears at once, but the seek bar only starts moving from the updateSeekBar
                // call in onPrepared.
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE on purpose: onRestart treats an INVISIBLE
                // listen_online as the sign that the storage screen was opened and shows the
                // buttons again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent open_sd_mp3 = new Intent(sound_files_poly_3_english_activity_track_17.this, Sd__card_mp3__Activity.class);
                startActivity(open_sd_mp3);
            }
        });

        // Both bars use 0–100 so progress is a percentage, matching the seek listeners and the
        // updateSeekBar formulas.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String file_string = String.valueOf(file);
        file_name.setText(file_string);

     // The offline player is prepared at start-up from offline_URL; an IOException while setting
     // the data source keeps the "listen downloaded" button hidden.
     Offline_prepareMediaPlayer();
        ads();
    }
/**
 * Toggles offline playback and switches the screen to the offline controls, hiding the online
 * controls and all mode buttons.
 */
private void offline_mp3_method(){
    progressBar.setVisibility(View.INVISIBLE);
    if(mediaPlayer_offline.isPlaying()){
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_offline.pause();
        imagePlayPause_offline.setImageResource(R.drawable.play);
        // After a pause this call does nothing, because updateSeekBar_offline only reschedules
        // while playing.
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
  * Releases any previous offline player, cancelling its updater first, then builds and
  * asynchronously prepares a new one on the local file. Called from onCreate, from its own
  * completion listener and from the download receiver.
  */
 private void Offline_prepareMediaPlayer(){
     if (mediaPlayer_offline != null) {
         handler_offline.removeCallbacks(updater_offline);
         mediaPlayer_offline.release();
     }
     mediaPlayer_offline=new MediaPlayer();
     try {
         mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
         mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
         mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
             @Override
             public void onPrepared(MediaPlayer mediaPlayer) {
                 // Runs once preparation succeeds, so getDuration is valid here and the total time
                 // label can be filled.
                 textTotalDuration_offline.setText (milliSecondToTimer (mediaPlayer_offline.getDuration ()));
                 updateSeekBar_offline();
             }
         });
         mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
             @Override
             public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                 // The buffering value is a percentage, which fits the 0–100 bar directly.
                 PlayerSeekBar_offline.setSecondaryProgress (i);
             }
         });
         // At the end of the track the controls are reset, and a new player is prepared so the
         // file can be played again from the start.
         mediaPlayer_offline.setOnCompletionListener (new MediaPlayer.OnCompletionListener (){
             @Override
             public void onCompletion(MediaPlayer mediaPlayer) {
                 PlayerSeekBar_offline.setProgress (0);
                 imagePlayPause_offline.setImageResource(R.drawable.play);
                 textCurrentTime_offline.setText (R.string.zero);
                 textTotalDuration_offline.setText (R.string.zero);
                 listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                 mediaPlayer.reset();
                 progressBar.setVisibility(View.INVISIBLE);
                 Offline_prepareMediaPlayer();

             }
         });
         mediaPlayer_offline.prepareAsync();
     } catch (IllegalArgumentException e) {
         e.printStackTrace ();
     } catch (IllegalStateException e) {
         e.printStackTrace ();
     } catch (IOException ignored) {

         // A data source that cannot be opened, such as a file not yet downloaded, hides the
         // button that would play it.
         listen_current_downloaded_mp3.setVisibility(View.GONE);
     }

    }

    /**
     * Online counterpart of Offline_prepareMediaPlayer; it streams ViewURL, and
     * start_online_when_prepared decides whether playback begins as soon as preparation ends.
     */
    private void Online_prepareMediaPlayer(){
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online=new MediaPlayer ();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener (new MediaPlayer.OnPreparedListener () {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is cleared on first use, so players rebuilt later (after
                    // completion) are prepared without starting until the user presses play.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText (milliSecondToTimer (mediaPlayer_online.getDuration ()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress (i);
                }
            });
            mediaPlayer_online.setOnCompletionListener (new MediaPlayer.OnCompletionListener (){
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress (0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText (R.string.zero);
                    textTotalDuration.setText (R.string.zero);
                    mediaPlayer.reset();
                    // The rebuilt player stays paused because the flag is already false; pressing
                    // the play icon then calls start() directly.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace ();
        } catch (IllegalStateException e) {
            e.printStackTrace ();
        } catch (IOException ignored) {

        }

    }
    /**
     * Converts the position to a percentage with float division, e.g. 30,000 of 120,000 ms gives
     * 0.25 × 100 = 25. It reposts updater after 1,000 ms, and updater calls back here, so the loop
     * ends by itself once the player is paused or finished.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying ()) {
            playerSeekBar.setProgress ((int) (((float) mediaPlayer_online.getCurrentPosition ()  / mediaPlayer_online.getDuration ()) * 100));
            handler.postDelayed (updater, 1000);
        }
    }

    /**
     * Offline twin of updateSeekBar, driving PlayerSeekBar_offline through handler_offline and
     * updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying ()) {
            PlayerSeekBar_offline.setProgress ((int) (((float) mediaPlayer_offline.getCurrentPosition () / mediaPlayer_offline.getDuration ()) * 100));
            handler_offline.postDelayed (updater_offline, 1000);
        }
    }
    /**
     * Formats milliseconds as [h:]m:ss; hours appear only when above zero and minutes are not
     * padded. Example: 3,725,000 ms gives 1 hour, 125,000 ms left, so 2 minutes and 5 seconds,
     * returned as "1:2:05"; 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds){
        String timerString="";
        String secondsString;
        int hours=(int)(milliSeconds/(1000*60*60));
        int minutes=(int)(milliSeconds % (1000*60*60))/(1000*60);
        int seconds=(int)(milliSeconds % (1000*60*60)%(1000*60)/1000);

        if(hours > 0) {
            timerString=hours+":";
        }

        if(seconds < 10){
            secondsString="0" +seconds;
        }
        else {
            secondsString=""+seconds;
        }
        timerString=timerString+minutes+":"+secondsString;
        return timerString;
    }
    /**
     * Calls updateSeekBar first so the next tick is queued, then refreshes the current-time label
     * from the player position.
     */
    private final Runnable updater = new Runnable(){
        public void run(){
            updateSeekBar();
            currentDuration=mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText (milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable(){
        public void run(){
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText (milliSecondToTimer(CurrentDuration_offline));
        }
    };

 /**
  * -1 means nothing has been enqueued; the receiver ignores completion broadcasts for any other
  * download id.
  */
 private long downloadId = -1;

 /**
  * When this activity's download finishes, it shows the listen and storage buttons and re-prepares
  * the offline player so it opens the newly written file.
  */
 BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Skips the download and plays the local copy when offline_URL already exists; otherwise it
     * enqueues the download and shows the progress bar until the receiver reports completion.
     */
    public void startDownload(String mp3_save_URL) {
        DownloadManager manager = (DownloadManager) getSystemService (DOWNLOAD_SERVICE);
        Uri uri = Uri.parse (mp3_save_URL);
        DownloadManager.Request request = new DownloadManager.Request (uri);
        request.setNotificationVisibility (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()){
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }

        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_3_english_activity_track_17.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves into the public Documents folder under the same name that offline_URL ends
            // with, so the finished file is the one the offline player opens.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered so the first completion broadcast
            // can already be matched.
            downloadId = manager.enqueue(request);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }
    @Override
    public void onBackPressed() {
        // Online playback is paused first.
        Intent access_to_mp3_sound_Activity = new Intent(sound_files_poly_3_english_activity_track_17.this, sound_poly_3_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // With CLEAR_TOP, an existing instance of the list activity in the task is brought forward
        // and the activities above it are removed, instead of a new copy being stacked.
        access_to_mp3_sound_Activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(access_to_mp3_sound_Activity);
        finish();
    }
/**
 * Only WRITE_EXTERNAL_STORAGE is checked; the result decides between downloading and requesting
 * the permission.
 */
private boolean checkPermission() {
    int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    if (result == PackageManager.PERMISSION_GRANTED){
        return true;
    } else {
        return false;
    }
}

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is cancelled, so the length check
                // comes before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                }
                else {
                    Toast.makeText(this,R.string.allow_please,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Initializes the Audience Network SDK, then creates a 50 dp banner, adds it to the container
     * and starts loading it.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView=new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ad_view_container.addView(adView);
        adView.loadAd();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // "Listen online" comes back only if the online player was never created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The "listen downloaded" button is shown only when the file is actually on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView!=null){
            adView.loadAd();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        if(adView!=null){
            adView.loadAd();
        }
    }
    /**
     * Clearing the flag keeps an online player that is still preparing from starting playback
     * after the activity has left the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible again whenever the activity pauses.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online !=null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline !=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no queued runnable
        // reads a position from a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is released here without a null check.
        mediaPlayer_offline.release();
        if(adView!=null){
            adView.destroy();
        }
    }
}
