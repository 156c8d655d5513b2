/*
 * Plays one audio track either streamed from a remote URL or from a copy in the public Documents
 * folder, and downloads that copy through the system DownloadManager. onCreate wires the buttons
 * and seek bars, then prepares the offline player from the local path; the online player is built
 * only when the listen-online button is pressed. Each player has its own Handler and Runnable that
 * redraw its seek bar and elapsed time once a second while it plays, and each completion listener
 * resets the bar and rebuilds its player so the track can be played again. A broadcast receiver
 * matches the finished download by id and re-prepares the offline player over the new file. Button
 * visibility is switched across click handlers and lifecycle callbacks so that only the controls
 * fitting the current mode show.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.Arabic.Arabic_part_2;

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
import com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.sound_files_poly_6_main_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_6_arabic_part_2_activity_track_13 extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult to
     * match the storage permission reply.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Remote source used both for streaming in Online_prepareMediaPlayer and as the
     * DownloadManager request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1ETKj69XWn5mAuLXvZqbPZCpI1mMfPEYY";
    /**
     * Relative File used only for its name: it is shown as the title, used as the download's file
     * name, and appended to the local path below.
     */
    File file = new File("الكوخ المحترق.mp3");
    /**
     * Absolute local path built from the external storage root, /Documents/ and the file name;
     * startDownload checks it with exists() and the offline player reads from it.
     */
    File offline_URL =new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    String description = "";
    Button download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage, listen_online;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when listen-online is pressed so onPrepared starts playback itself; while it is true the
     * play button does not call start() on a player that may still be preparing. It is cleared
     * once playback starts and in onPause.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Each handler only ever runs its own player's updater, so removeCallbacks on one does not
     * stop the other player's ticking.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline,textTotalDuration_offline, file_name;
    private ProgressBar progressBar;
    private ImageView imagePlayPause, imagePlayPause_offline;
    /**
     * Last seek targets in milliseconds, computed in the seek-bar touch listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Last positions read by the updaters, in milliseconds, shown as elapsed time.
     */
    public long currentDuration, CurrentDuration_offline;
    FrameLayout ad_view_container;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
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
        // Hides the status bar. getActionBar returns null when the theme has no framework action
        // bar, hence the check before hiding it.
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar;
        actionBar = getActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }
        progressBar=findViewById(R.id.progressbar);
        // Every playback control and the local-listen button start hidden; they appear only after
        // the user picks online listening, a download, or a finished download.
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
                // Online play/pause toggle. Pausing also stops the once-a-second updater and
                // brings back the download and storage buttons; resuming hides them again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a start is still pending from listen-online, onPrepared will start the
                    // player, so start() is skipped here and the player is not started before
                    // preparation completes.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules itself only when the player is actually playing, so
                    // if playback has not begun yet this does nothing and onPrepared starts the
                    // ticking later.
                    updateSeekBar();
                }
            }
        });/*imagePlayPause*/

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline toggle works like the online one but leaves the choice buttons alone.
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
        });/*imagePlayPause_offline*/

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the bar's 0–100 progress to milliseconds, with duration integer-divided by
                // 100 first: a 245,000 ms track at progress 40 gives 2,450 × 40 = 98,000 ms.
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });/*playerSeekBar*/

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same 0–100 to millisecond mapping as the online bar, against the local file's
                // duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });/*PlayerSeekBar_offline*/

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading needs the storage write permission; without it the system dialog is
                // shown, and onRequestPermissionsResult calls startDownload once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is playing, because of the
                    // isPlaying check in updateSeekBar_offline.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_arabic_part_2_activity_track_13.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else{
                    requestPermission();
                }
            }
        });/*download_mp3_btn*/

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press builds a fresh online player, releasing any previous one, and sets
                // the flag so onPrepared starts it. The new player is still preparing at this
                // point, so the else branch runs and shows the pause icon ahead of playback.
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
                    // The online controls replace the choice buttons; listen_online stays gone,
                    // and onRestart shows it again only while no online player exists.
                    imagePlayPause.setVisibility(View.VISIBLE);
                    textCurrentTime.setVisibility(View.VISIBLE);
                    textTotalDuration.setVisibility(View.VISIBLE);
                    playerSeekBar.setVisibility(View.VISIBLE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });/*listen_online*/

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the local player and switches the screen into offline mode.
                offline_mp3_method();
            }
        });/*listen_current_downloaded_mp3*/

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE on listen_online is what onRestart looks for to know
                // the storage screen was opened and the choice buttons should return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent open_mp3_storage =new Intent(sound_files_poly_6_arabic_part_2_activity_track_13.this, Sd__card_mp3__Activity.class);
                startActivity(open_mp3_storage);
            }
        });/*open_mp3_storage*/

        // Both bars work in percent, matching the percent buffering updates and the divide-by-100
        // mapping in the touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf on the relative File gives just the file name as it was given.
        String file_name_string = String.valueOf(file);
        file_name.setText(file_name_string);
        // Prepares the local player from offline_URL at startup; an IOException from setDataSource
        // keeps the local-listen button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }/*OnCreate*/

    /**
     * Toggles the local player like its play button, then switches to offline mode: offline
     * controls visible, online controls INVISIBLE so the layout keeps their space, and all four
     * choice buttons GONE. Called from the local-listen button and from startDownload when the
     * file already exists.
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
     * Releases any previous local player and cancels its pending updater before building a new
     * one, so at most one local player holds native resources. Preparation is asynchronous; the
     * duration label and the first seek-bar update happen in onPrepared.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try
        {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent runs 0–100, which fits the bar's max of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    // On completion the bar and labels are reset, the local-listen button returns,
                    // and the player is rebuilt, because reset() leaves it idle and unplayable
                    // until prepared again. The parameter shadows the field but is the player that
                    // finished.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }});
            // prepareAsync returns at once; getDuration is only valid after onPrepared fires,
            // which is why the duration label is set there.
            mediaPlayer_offline.prepareAsync();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        catch (IllegalStateException e){
            e.printStackTrace();
        }
        catch (IOException e){
            // An IOException from setDataSource hides the local-listen button; the other two
            // exception types are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }/*Offline PrepareMediaPlayer*/

    /**
     * Same build-and-prepare cycle as the local player, but streaming from ViewURL. Called on each
     * listen-online press and from the completion listener.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try
        {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Starts playback only when a start is pending, then clears the flag, so the
                    // rebuild after completion leaves the new player prepared but not playing.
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
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();
                    // Rebuilding after completion leaves a fresh prepared player, so the play
                    // button can start the track again from the beginning.
                    Online_prepareMediaPlayer();
                }});
            mediaPlayer_online.prepareAsync();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        catch (IllegalStateException e){
            e.printStackTrace();
        }
        catch (IOException e){
        }
    }/*Online PrepareMediaPlayer*/

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Progress is position over duration scaled to percent, computed in float before the
            // int cast: 61,250 ms of 245,000 ms gives 0.25 × 100 = 25. The updater is posted again
            // only while playing, so the loop ends by itself on pause or completion.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater, 1000);
        }
    }/*updateSeekBar*/

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }/*updateSeekBar_Offline*/

    /**
     * Each tick refreshes the bar, which schedules the next tick if still playing, and then the
     * elapsed-time label.
     */
    private final Runnable updater = new Runnable() {

        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };/*Runnable_updater*/

    /**
     * Offline counterpart of updater, driving the local player's bar and elapsed-time label.
     */
    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };/*Runnable_updater_offline*/

    /**
     * Formats milliseconds as m:ss, or h:m:ss once an hour is reached; minutes are never
     * zero-padded. For example 3,725,000 ms gives hours 1, minutes 2, seconds 5, so "1:2:05", and
     * 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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
    }/*String_MediaPlayerTime*/

    /**
     * If the file is already at offline_URL, nothing is enqueued and local playback is toggled
     * instead. Otherwise the request saves into the public Documents directory under the file
     * name, allows mobile and Wi-Fi, and the completion receiver is registered.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager =  (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri =Uri.parse(url);
        DownloadManager.Request request =new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE| DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the receiver reacts only to this download's completion
            // broadcast.
            downloadId = downloadManager.enqueue(request);
            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }/*startDownload*/

    /**
     * -1 until a download is enqueued; the receiver compares each broadcast's id against it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every download, so broadcasts whose id
            // does not match are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The local player is rebuilt so that it reads the newly written file.
            Offline_prepareMediaPlayer();
        }
    };/*Broadcast onComplete*/

    @Override
    public void onBackPressed() {
        // Returns to the list screen, closing any activities above it if it is already in the
        // task, and finishes this one.
        Intent backPage =new Intent(this,sound_files_poly_6_main_activity.class);
        // The null check is needed because the online player exists only after listening online.
        if (mediaPlayer_online!=null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        backPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backPage);
        finish();
    }/*onBackPressed*/

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }/*CheckPermission*/

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }/*RequestPermission*/

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was interrupted; only an explicit grant
            // starts the download.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }/*onRequestPermissionsResult*/

    private void ads() {
        // Initializes the Audience Network SDK, adds a 50-dp-high banner to the ad container and
        // loads it; the placement id comes from a string resource.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

    }/*ads*/

    @Override
    protected void onRestart(){
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only while no online player has been built.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local-listen button comes back only when the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Asks the banner for a fresh ad each time the screen returns to the foreground.
        if (adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        // Pauses both players when leaving the screen and shows the play icons, so returning needs
        // a tap to resume.
        super.onPause();
        // The storage button is made visible again on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null){
            // Clearing the flag keeps a stream that is still preparing from starting in the
            // background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }/*onPause*/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both pending updaters are removed first so no tick touches a released player; then
        // native player resources and the banner are freed.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online!=null){
            mediaPlayer_online.release();
        }
        // The local player is non-null here because onCreate always assigns it in
        // Offline_prepareMediaPlayer before any call that can throw.
        mediaPlayer_offline.release();
        if(adView!=null){
            adView.destroy();
        }
    }/*onDestroy*/

}/*Main*/
