/*
 * Plays one audio track either by streaming it from a remote address or from a copy saved in the
 * shared Documents folder, and can fetch that copy with the system DownloadManager. Two parallel
 * sets of state each pair a MediaPlayer, a Handler and a Runnable refresher with their own play
 * button, seek bar and time labels. The online set is built only when Listen Online is pressed,
 * while the offline set is prepared in onCreate and rebuilt after each download or finished
 * playback. Button clicks mostly swap which controls are visible, the players report preparation,
 * buffering and completion through listeners, and a broadcast receiver finishes the download flow.
 * Lifecycle callbacks pause playback, restore buttons after returning from the storage screen,
 * reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_21 extends AppCompatActivity {

    /**
     * Request code matched in onRequestPermissionsResult to recognise the reply to the
     * storage-permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Streaming source for the online player and also the address handed to DownloadManager, so
     * both modes fetch the same file.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID";
    /**
     * Last position in milliseconds sought to by touching the online seek bar.
     */
    public int playPosition;
    public SeekBar seekBar;
    public int PlayPosition_offline_int;
    public SeekBar seekBar_offline;
    /**
     * Latest online playback position in milliseconds, refreshed once a second by updater.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set after Listen Online creates a player so that onPrepared starts playback once preparation
     * ends; cleared there, and in onPause so a preparation finishing while the screen is hidden
     * does not start sound.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline,
                    file_name;
    Button download_mp3_btn;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    Button listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    /**
     * Relative File used only for its name: it is the label shown on screen, the download's file
     * name and the last part of offline_URL.
     */
    File file = new File("poly 10 English track 21.mp3");
    /**
     * Absolute path of the saved copy under the external storage Documents folder; the offline
     * player reads it and startDownload checks it to skip a second download.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description="";
    /**
     * Both handlers are created with the activity on the main thread, so the posted refreshers run
     * there and may update views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    // Facebook Ads necessry variables
    private com.facebook.ads.AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=(TextView)findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=(Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);
        // Hides the status bar; the null check covers themes where getActionBar has no framework
        // action bar to return.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar= getActionBar();
        if (actionBar != null){
            actionBar.hide();
        }
        progressBar =(ProgressBar)findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Player controls for both modes and the saved-copy button start hidden; a mode's controls
        // appear only after its button is pressed.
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
                // Pausing removes the pending refresh so the seek bar and clock stop, and brings
                // back the download and storage buttons that are hidden during playback.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While start_online_when_prepared is still true the player is still preparing
                    // and onPrepared will start it, so start is called here only after preparation
                    // has finished; updateSeekBar then restarts the one-second refresh loop.
                    if (!start_online_when_prepared) { mediaPlayer_online.start(); } imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pause or resume toggle for the saved copy, without changing any other
                // buttons.
                if(mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Progress runs 0 to 100 (setMax in onCreate), so the target is a percentage of
                // the duration, divided first in integer arithmetic: a 245,000 ms track at
                // progress 40 gives 2,450 * 40 = 98,000 ms.
                playPosition=(mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the touch unconsumed so the SeekBar still handles the
                // drag itself.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage permission must already be granted; otherwise the system dialog is shown
                // and onRequestPermissionsResult starts the download if it is allowed.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    // All entry buttons are hidden while a download runs; the completion receiver
                    // brings back the storage and saved-copy buttons.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_21.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                }
                else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh player is built on each press, releasing any previous one; setting the
                // flag after this call still works because preparation completes asynchronously
                // and onPrepared runs only after this click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The new player is never playing yet, so the else branch runs: it shows the pause
                // icon ahead of playback, and its updateSeekBar call posts nothing until the
                // player is actually playing.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Reveals the online controls and hides every entry button so only one mode is on
                // screen.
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
                // looks for this state on listen_online to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_21.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both bars use a 0 to 100 scale; the touch handlers and refreshers convert between this
        // percentage and milliseconds.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String gfile = String.valueOf(file);
        file_name.setText(gfile);
        // The saved copy is prepared up front so the offline controls work at once when the file
        // already exists; ads then fills the banner container.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the prepared offline player and switches the screen to the offline controls, hiding
     * the online ones and every entry button. It is reached from the saved-copy button and from
     * startDownload when the file is already present; in the pause branch updateSeekBar_offline
     * posts nothing because the player has just stopped playing.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else {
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
     * Releases any earlier offline player, cancelling its refresher first so the Runnable does not
     * read a released instance, then builds and asynchronously prepares a new one from
     * offline_URL. The field is assigned before the try block, so it is non-null after the first
     * call even when setting the source fails.
     */
    private void Offline_prepareMediaPlayer() {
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
                    // Once prepared the total time is shown; updateSeekBar_offline starts the
                    // refresh loop only if playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // The buffering percentage fits the 0 to 100 bar directly as secondary
                    // progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the display is reset and a new player is prepared, so the next
                    // press plays from the beginning; the saved-copy button is shown again to
                    // allow a replay.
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
        }catch (IOException e){

            // A source that cannot be set leaves the saved-copy button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same build-and-prepare cycle for the streamed source; here onPrepared also starts playback
     * when start_online_when_prepared asks for it, clearing the flag so the request is used once.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After the end the player is recreated, so the stream is fetched and prepared
                    // again before the next play.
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
        }catch (IOException e){

        }
    }

    /**
     * Sets the bar to the played fraction times 100, e.g. 30,000 ms of 120,000 ms gives 25, and
     * schedules updater one second later. When the player is not playing nothing is posted, which
     * is how the loop ends after a pause or completion.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }

    /**
     * Each run reposts itself through updateSeekBar and then updates the elapsed-time label.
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
     * Offline counterpart of updateSeekBar, driven by its own handler and refresher.
     */
    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as hours:minutes:seconds, dropping the hour part when it is zero and
     * padding only seconds to two digits. For 3,725,000 ms: hours is 1, the remainder 125,000
     * gives minutes 2 and seconds 5, so the result is 1:2:05; 65,000 ms gives 1:05.
     */
    private String milliSecondToTimer(long milliSecond){
        String timerString="";
        String secondString;

        int hours = (int)(milliSecond/(1000*60*60));
        int minutes = (int)(milliSecond%(1000*60*60))/(1000*60);
        int seconds = (int)(milliSecond%(1000*60*60)%(1000*60)/1000);

        if (hours>0){
            timerString = hours + ":";
        }
        if (seconds<10){
            secondString="0"+seconds;
        }else {
            secondString=""+seconds;
        }
        timerString=timerString+minutes+":"+ secondString;
        return timerString;
    }

    /**
     * If the saved copy already exists it is played instead of downloaded again. Otherwise the
     * request saves into the public Documents directory under the same name used by offline_URL,
     * over mobile or Wi-Fi, and keeps the returned id so the receiver can tell this download's
     * completion from others. The receiver is registered on each new download on KitKat and later.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()){
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id of the queued download, -1 until one is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for other downloads are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player is rebuilt so it now reads the newly saved file.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Returns to the track list, clearing activities above it if it is already in the stack,
        // and finishes this screen; the online player is paused first and onDestroy then releases
        // both players.
        Intent intent = new Intent(this, English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * True only when write access to external storage is already granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array counts as denied and shows a prompt to allow access.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Starts the Audience Network SDK, then creates a 50dp-high banner for the placement id from
     * resources, adds it to the layout container and loads it.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout)findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // listen_online returns only if no online player has been created in this activity;
            // once one exists, the stream is controlled through its play button instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The saved-copy button returns only when the file is actually on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested on each restart and on each resume.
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
        // Shows the storage button, then pauses both players and sets their icons to play; the
        // refresh loops stop on their own because the next update sees a paused player. Clearing
        // start_online_when_prepared keeps a stream that finishes preparing while the screen is
        // hidden from starting.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refreshers are removed before release so none runs against a released player.
        // The offline player needs no null check because onCreate always assigns it, while the
        // online one exists only after Listen Online was pressed; the banner is destroyed last.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online!=null){
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView!=null){
            adView.destroy();
        }
    }
}
