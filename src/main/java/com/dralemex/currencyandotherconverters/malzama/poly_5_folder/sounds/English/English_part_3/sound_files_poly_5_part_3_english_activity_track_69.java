/*
 * Plays one MP3 track either streamed from the remote URL in ViewURL or from a copy in the public
 * Documents folder, and can fetch that copy through the system DownloadManager. Two MediaPlayer
 * instances run side by side, each with its own play/pause image, seek bar, time labels, Handler
 * and once-a-second Runnable that moves the seek bar while playing. The offline player is prepared
 * in onCreate, the online one only when the user taps listen_online, and each rebuilds itself
 * after playback completes. Button visibility is switched at each step so only the controls that
 * fit the current state show, and lifecycle callbacks pause, restore and release the players and
 * reload the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_3;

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

public class sound_files_poly_5_part_3_english_activity_track_69 extends AppCompatActivity {
    /**
     * The same URL is both the streaming data source of the online player and the source handed to
     * the DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * This relative File is used only for its name: String.valueOf(file) supplies the on-screen
     * label and the downloaded file's name.
     */
    File file = new File("poly 5 English track 69.mp3");
    /**
     * Absolute path the download is written to; its existence decides whether startDownload skips
     * the download and whether onRestart shows the listen-downloaded button.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() +"/Documents/"+ file );

    private TextView file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online so onPrepared starts playback once the stream is ready; while it is
     * true the play button leaves start() to onPrepared. It is cleared in onPrepared and onPause.
     */
    private boolean start_online_when_prepared;
    /**
     * Created on the main thread with the activity, so the posted updater Runnables run on the UI
     * thread and may change views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private ProgressBar progressBar;
    /**
     * Seek target in milliseconds, derived from the 0–100 seek bar progress.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;
    public SeekBar seekBar;
     public SeekBar seekBar_offline;
    String description = "";
    private static final int PERMISSION_REQUEST_CODE = 1;

    // Facebook Banner Ads
    FrameLayout ad_view_container;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=(TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=(Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =(Button)findViewById(R.id.download_mp3_btn);
        listen_online=(Button)findViewById(R.id.listen_online);
        open_mp3_storage=(Button)findViewById(R.id.open_mp3_storage);
        imagePlayPause= findViewById(R.id.imagePlayPause);
        imagePlayPause_offline= findViewById(R.id.imagePlayPause_offline);
        textCurrentTime= findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration= findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar= findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar may return null, so the hide call is guarded.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
// hide progressbar and button and text view , PlayerSeekBars, PlayerSeekBars
        progressBar =(ProgressBar)findViewById(R.id.progressbar);
        // All player controls start hidden and appear only once the user picks online or offline
        // playback.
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

// User click play button
        imagePlayPause.setOnClickListener((v) -> {
            // Assumes mediaPlayer_online exists; this button only becomes visible after
            // listen_online has created it.
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
            } else {
                // While a prepare started by listen_online is still pending, start is left to
                // onPrepared, which runs once preparing finishes.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                // Starts the refresh loop, which reschedules itself only while the player reports
                // that it is playing.
                updateSeekBar();
            }
        });

// user click play button for local stored mp3
        imagePlayPause_offline.setOnClickListener((v) -> {
            // The offline player is always created in onCreate, so it is non-null here.
            if (mediaPlayer_offline.isPlaying()) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
            } else {
                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();
            }
        });

//For online url mp3 file
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event){
                    seekBar = (SeekBar)v;
                    // Progress is a percentage, as the max is set to 100 below. Example: duration
                    // 245000 ms gives 245000/100 = 2450, and progress 40 seeks to 98000 ms; the
                    // integer division drops any remainder of duration/100.
                    playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                    mediaPlayer_online.seekTo(playPosition);
                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                    // Returning false leaves the event unconsumed, so the SeekBar still handles
                    // the drag and moves its own thumb.
                    return false;
                }
            });

        //For URL mp3 file in local storage (Documents)
         PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
             @Override
             public boolean onTouch(View v, MotionEvent event){
                 seekBar_offline = (SeekBar)v;
                 // Same percentage-to-milliseconds conversion as the online seek bar.
                 PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                 mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                 textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                 return false;
             }
         });
//Button to download mp3 file from url
         download_mp3_btn.setOnClickListener((view ->{
             // The download runs only with WRITE_EXTERNAL_STORAGE granted; otherwise the
             // permission is requested and onRequestPermissionsResult starts the download on a
             // grant.
             if (checkPermission()) {
                 startDownload(ViewURL);
                 listen_online.setVisibility(View.GONE);
                 open_mp3_storage.setVisibility(View.GONE);
                 download_mp3_btn.setVisibility(View.GONE);
                 listen_current_downloaded_mp3.setVisibility(View.GONE);
                 // updateSeekBar_offline does nothing unless the offline player is playing at this
                 // moment.
                 updateSeekBar_offline();
                 Toast.makeText(sound_files_poly_5_part_3_english_activity_track_69.this, R.string.please_waite, Toast.LENGTH_LONG).show();

             }else {
                 requestPermission();
             }
         }));
// Button for listen the media file from online URL link
            listen_online.setOnClickListener((v)->{
                // Each tap releases any earlier online player and builds a new one; the flag is
                // set right after, and because onPrepared is delivered on this same main thread it
                // cannot run before this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly created player is not playing, so the else branch shows the pause
                // icon; updateSeekBar does nothing yet and is called again from onPrepared.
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
                //hide button
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            });
        //if mp3 downloded and stored in local storage
         listen_current_downloaded_mp3.setOnClickListener((View)->{
             offline_mp3_method();
         });

        // Button for open another activity for list of mp3 file in local storage
        open_mp3_storage.setOnClickListener((v)->{
            // INVISIBLE rather than GONE lets onRestart tell that the storage screen was opened
            // and bring these buttons back.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent sd=new Intent(sound_files_poly_5_part_3_english_activity_track_69.this, Sd__card_mp3__Activity.class);
            startActivity(sd);
        });
        // Both seek bars use a 0–100 scale; the touch listeners and updateSeekBar methods convert
        // between this percentage and milliseconds.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String mp3_file_name = String.valueOf(file);
        file_name.setText(mp3_file_name);
        // The offline player is prepared at startup from the Documents path; if setDataSource
        // throws an IOException, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Toggles the offline player, then switches the screen to the offline controls, hiding the
     * online controls and all four action buttons. Used by the listen-downloaded button and by
     * startDownload when the file already exists.
     */
    private void offline_mp3_method(){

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

        // INVISIBLE keeps the online controls' layout space while they are out of view.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
    // For local storage mp3 file
    private void Offline_prepareMediaPlayer() {
        // Any earlier instance has its refresh loop removed and is released before a new player
        // replaces it, so only one offline player is held at a time.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute Documents path; prepareAsync below keeps preparation
            // off the calling thread.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Only the duration label is filled in on prepare; playback starts when the
                    // user taps a play control.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percentage is shown as secondary progress on the same 0–100
                    // scale.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the controls return to zero and the listen button reappears;
                    // the player is reset, then Offline_prepareMediaPlayer releases it and
                    // prepares a fresh one so the track can be replayed.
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
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // On an IOException the listen-downloaded button is hidden; the other two exceptions
            // are only printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    // For  URL mp3 file
    private void Online_prepareMediaPlayer() {
        // Same replace-and-release pattern as the offline player, using the online handler and
        // updater.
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
                    // The auto-start requested by listen_online happens here; clearing the flag
                    // means the player rebuilt after completion waits for the play button instead.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Calling updateSeekBar here starts the refresh loop when playback has just
                    // begun.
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
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After reset the player is rebuilt; start_online_when_prepared is already
                    // false, so the play button's own start() call begins playback.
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

    private void updateSeekBar() {
        // Sets progress as a percentage and posts updater one second later; updater calls back
        // here, so the loop runs until the player stops playing or the callback is removed.
        // Example: position 98000 of 245000 gives 0.4 × 100 = 40; the float cast keeps the
        // division from truncating to 0.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() /  mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Each tick schedules the next one through updateSeekBar, then updates the current-time label.
     */
    private final  Runnable updater= new Runnable() {
        @Override
        public void run(){
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Offline counterpart of updateSeekBar, driving PlayerSeekBar_offline through handler_offline
     * and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() /  mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Offline counterpart of updater, writing the current-time label of the offline controls.
     */
    private final  Runnable updater_offline= new Runnable() {
        @Override
        public void run(){
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss, showing hours only when non-zero, minutes unpadded and
     * seconds padded to two digits. Example: 3725000 gives hours 1, remainder 125000, minutes 2,
     * seconds 5, so "1:2:05"; 98000 gives "1:38".
     */
    private String milliSecondToTimer(long milliSecond) {
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);
        return ((hours > 0 ? hours + ":" : "") + minutes + ":" + ((seconds < 10) ? "0" + seconds : "" + seconds));
    }

    /**
     * If the file already exists at the Documents path, nothing is queued: a toast shows and
     * offline_mp3_method plays it. Otherwise a request is queued to the public Documents directory
     * under the same name and a completion receiver is registered.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){
            Toast.makeText(sound_files_poly_5_part_3_english_activity_track_69.this,R.string.mp3_exist , Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_5_part_3_english_activity_track_69.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only under this API-level check; below it no completion
            // callback is set up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Holds -1 until enqueue returns the id of a queued download.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts whose id differs from downloadId are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            //hide button
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

        //open button for mp3 file from Documents / Media Player
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // updateSeekBar_offline does nothing unless playing; Offline_prepareMediaPlayer then
            // rebuilds the offline player so it is prepared from the newly downloaded file.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    // if user press back button
    @Override
    public void onBackPressed() {
        // Returns to the parent list activity with CLEAR_TOP, pausing online playback first, then
        // finishes this activity.
        Intent back=new Intent(this, sound_poly_5_part_3_english_activity.class);
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
    }
    private boolean checkPermission(){
        // Only an exact PERMISSION_GRANTED result counts as granted.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission(){
        ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults may be empty if the request was interrupted, so its length is checked
            // before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this,  R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    //Banner ads
    private void ads() {
        // The ad library is initialised, then the banner is added to the container and loaded;
        // onRestart and onResume load it again.
        AudienceNetworkAds.initialize(this);
        ad_view_container =findViewById(R.id.ad_view_container);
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
        // The storage button is made visible on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null){
            // Clearing the flag stops a pending prepare from starting playback while the activity
            // is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline !=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh ticks are removed before the players are released, so no queued Runnable
        // reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after the user chose to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is always created in onCreate, so it is released without a null
        // check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }   }
