/*
 * Plays one audio track either streamed from a remote address or from a copy downloaded into the
 * device's Documents folder, keeping a separate player, seek bar, time labels and once-a-second
 * refresh loop for each mode. onCreate wires the listeners and prepares the local-file player
 * straight away, while the streaming player is built only when the listen-online button is
 * pressed. Each player is prepared asynchronously and, when its track ends, is reset and rebuilt
 * so it can be played again. Downloads go through the system download manager, and a receiver
 * matched by download id re-prepares the local player once the file is written. The four mode
 * buttons are shown or hidden to reflect the active mode, and the lifecycle callbacks pause
 * playback, restore those buttons and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_2;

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

public class sound_files_poly_5_part_2_english_activity_track_37 extends AppCompatActivity {
    /**
     * These four buttons choose between streaming, downloading, opening the storage screen and
     * playing the downloaded copy. Nearly every handler changes their visibility, and onRestart
     * reads listen_online's visibility to tell whether the user is coming back from the storage
     * screen.
     */
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    private TextView textCurrentTime, textTotalDuration,file_name,textCurrentTime_offline,textTotalDuration_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private ProgressBar progressBar;
    /**
     * The online player stays null until listen online is pressed. The offline player is created
     * in onCreate and recreated after each completion or finished download, so it is non-null from
     * onCreate on.
     */
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set to true just after the streaming player starts preparing. onPrepared starts playback and
     * clears it, and while it is true the play icon must not call start on a player that may still
     * be preparing. onPause clears it so a pending preparation does not start playing in the
     * background.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar,seekBar_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    /**
     * Seek targets in milliseconds, computed from the touched seek bar's 0 to 100 progress.
     */
    public int playPosition,PlayPosition_offline_int;
    /**
     * Last playback position read by each refresh loop, in milliseconds.
     */
    public long currentDuration,CurrentDuration_offline;
    String ViewURL ="https://drive.google.com/uc?export=download&id=1jiBG9XDe6S5uqRosKDrJg4FTQWNBFK9g";
    /**
     * Used only for its name: it is shown as the title, it names the downloaded file, and it ends
     * the local path built below.
     */
    File file = new File("poly 5 English track 37.mp3");
    /** For download to device in documents folder. */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description="";
    FrameLayout ad_view_container;
    /** facebook */
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        /********************  buttons for listening online,offline and download  *******************/
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        /********************  buttons for listening online,offline and download   ******************/
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        /** for full screen without statusBar and actionBar */
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, and the null check skips hiding it when
        // the activity has none.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {actionBar.hide();}

        /** progress bar */
        progressBar = findViewById(R.id.progressbar);
        // The progress bar stays hidden until startDownload actually queues a download.
        progressBar.setVisibility(View.GONE);
        /** imagePlay buttons */
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // This button is offered later: by the download receiver, at the end of offline playback,
        // or in onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        /**  Listen the  button  online  */
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online player exists here because only the listen-online handler makes this
                // icon visible, and it builds the player first. Pausing removes the pending
                // refresh so the seek bar stops. The download and storage buttons come back only
                // while playback is paused.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While the flag is true the player is still preparing, and onPrepared will
                    // start it. The icon and the seek loop are updated either way.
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
        /**  Listen the  button  offline  */
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()){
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

        /**  Seekbar listener  online  */
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The bar's range is 0 to 100, set by setMax below. Example: a duration of 250000
                // ms gives 2500 per step, so progress 40 seeks to 100000 ms, shown as 1:40.
                // Returning false lets the SeekBar handle the touch too, so its thumb still moves.
                // Every touch event, including each move during a drag, triggers a seek.
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        /**  Seekbar listener  offline  */
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same percent-to-milliseconds mapping as the online bar, applied to the local
                // player.
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        /**  Download button listener  offline  */
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The storage write permission is checked first. Without it the system dialog
                // opens, and onRequestPermissionsResult starts the download if the user grants it.
                if(checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // updateSeekBar_offline schedules another tick only while the local player is
                    // playing, so this has an effect only if playback is already running.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_2_english_activity_track_37.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                    // requesting permission.
                }
            }
        });
        /**  Listen online btn listener  online  */
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier streaming player and starts async preparation of
                // a new one. onPrepared is delivered later through the main thread's message loop,
                // so setting the flag after this call is still in time.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just created is not playing, so the else branch runs. Its
                // updateSeekBar call schedules nothing yet, and the refresh loop really begins
                // from onPrepared after start.
                if (mediaPlayer_online.isPlaying()){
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
                offline_mp3_method();
            }
        });
        // All four buttons are made INVISIBLE rather than GONE. onRestart takes INVISIBLE on
        // listen_online as the sign that the user went to the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(
                        sound_files_poly_5_part_2_english_activity_track_37.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both seek bars work in percent, which the touch mapping and the refresh code rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String name = String.valueOf(file);
        file_name.setText(name);
        // Preparing at startup lets an existing downloaded copy play at once. A missing file only
        // keeps its play button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Toggles local playback, reveals the offline controls, makes the online ones INVISIBLE and
     * hides all four mode buttons. It is called from the play-downloaded button and from
     * startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()){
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
     * Cancels the pending offline refresh and releases any previous local player, then builds one
     * on the Documents path and prepares it asynchronously. onPrepared fills the duration label.
     * It runs at startup, after a download finishes and after each completed playback, so a newly
     * written file is picked up.
     */
    private void Offline_prepareMediaPlayer(){
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf gives the absolute path that the field built from the external
            // storage directory, Documents and the file name.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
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
                    // On completion the seek bar and labels are zeroed and the play-downloaded
                    // button reappears. The player is reset and then replaced through
                    // Offline_prepareMediaPlayer, which also releases it.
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
            // An IOException leaves the player without a source, so the button for playing the
            // downloaded copy is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same release, build and prepareAsync pattern as the offline player, using the
     * remote address as the source.
     */
    private void Online_prepareMediaPlayer(){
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
                    // Auto-start happens only for the preparation triggered by listen online. The
                    // rebuild after completion finds the flag already false, so a replay waits for
                    // the play icon.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            /** dealing the seekbar and online streaming */
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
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
                    // The finished player is reset and then replaced, and the rebuild also
                    // releases it.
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
     * Example: position 60000 of 240000 ms gives 0.25, times 100, so progress 25. The float cast
     * stops integer division from giving 0 before the end. The next tick is queued only while
     * playing, so the loop stops by itself on pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }
    /**
     * Created while the activity is constructed on the main thread, so ticks run on the UI thread,
     * and removeCallbacks on this handler cancels a queued tick.
     */
    private final Handler handler = new Handler();
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Each tick refreshes the bar, queues the next tick if still playing, then updates the
            // elapsed-time label.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Mirrors updateSeekBar for the local player, with its own handler and runnable so the two
     * loops can be cancelled separately.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }
    private final Handler handler_offline = new Handler();
    private final Runnable  updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Example: 3725000 ms gives hours 1, then 125000 ms left gives minutes 2, and seconds 5, so
     * the result is "1:2:05". 65000 ms gives "1:05". The hours part appears only when at least one
     * hour has passed, and only seconds get a leading zero.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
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
    }
    /**
     * If the target file already exists, the method plays it instead of downloading. Otherwise it
     * queues a request that saves into the public Documents directory under the same name that
     * offline_URL ends with, so the local player finds it afterwards. The request is built before
     * the check but queued only in the else branch.
     */
    public void startDownload(String url){
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists()){
            Toast.makeText(sound_files_poly_5_part_2_english_activity_track_37.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_5_part_2_english_activity_track_37.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The returned id is kept so the receiver can tell this download's completion
            // broadcast from others.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only on KitKat and newer, and only when a
                // download is queued.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 means nothing has been queued yet. The receiver compares each broadcast's id with this
     * value.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast without an id extra yields -1, so it is ignored once a real download id
            // has been stored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding the local player makes it open the newly written file, which may not have
            // existed when it was last prepared.
            Offline_prepareMediaPlayer();
        }
    };
    @Override
    public void onBackPressed() {
        // Returns to sound_poly_5_part_2_english_activity with CLEAR_TOP and finishes this screen.
        // Only the online player is paused here, and onPause pauses the offline one.
        Intent intent = new Intent(
                sound_files_poly_5_part_2_english_activity_track_37.this, sound_poly_5_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /** Get the user response for downloading offline or not */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private boolean checkPermission(){
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission(){
        // The request code 1 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }
    // This Functions Checks Permission Request Response.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is cancelled, counts as denied.
                boolean permissionWrite = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (permissionWrite) {
                    // Only startDownload runs on this path, so the buttons the download click
                    // handler would hide stay as they are.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /** to load ads using facebook */
    private void ads() {
        // The Audience Network SDK is initialised before the banner is built. The banner's
        // placement id comes from a string resource, and its height is 50.
        AudienceNetworkAds.initialize(this);
        ad_view_container=findViewById(R.id.ad_view_container);
        // Request a banner ad
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }
    /**
     * listen_online reappears only if no streaming player has been built. Once streaming has
     * started it stays hidden. The banner is then reloaded.
     */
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
        if(adView!=null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        // onResume follows every onRestart, so a return from the storage screen loads the banner
        // twice.
        super.onResume();
        if(adView!=null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        // Leaving the screen pauses both players and shows the play icons. It restores the storage
        // button and clears the auto-start flag, so nothing starts while the screen is in the
        // background.
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline!=null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Queued ticks are removed before release so none reads a released player. The offline
        // player is released without a check because onCreate always creates it.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if(adView!=null) {
            adView.destroy();
        }
    }
}
