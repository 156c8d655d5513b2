/*
 * Plays one audio track, either streamed from a remote address or from a local copy in the public
 * Documents folder, and lets the user download that copy. onCreate wires the buttons, two seek
 * bars and two play/pause images. The online and offline paths each own a MediaPlayer, a Handler
 * and a Runnable that redraws the seek bar and the current time once a second while that player is
 * playing. Downloads go through the system DownloadManager, and a broadcast receiver keyed on the
 * stored download id reveals the local-play button and rebuilds the offline player. Lifecycle
 * methods pause the players, restore hidden buttons, reload the banner ad, and release the players
 * and pending callbacks.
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

public class sound_files_poly_3_part_4_english_activity_track_94 extends AppCompatActivity {
    /**
     * Remote source used both as the online player's data source and as the DownloadManager
     * request address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1svQ7UR7PEZ7Oi-CoVSYAYn4MWdQHXlXa";
    /**
     * Used only as a name: String.valueOf gives back the name exactly as given. The download
     * destination, the offline path and the title text all derive from it, so changing it here
     * changes all three together.
     */
    File file = new File("poly 3  English track 94.mp3");
    /**
     * Absolute path built when the field is initialised; it must match the place startDownload
     * saves to (the Documents directory plus the same name), or the offline player and the
     * exists() checks will not find the download.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private ProgressBar progressBar;
    public int PlayPosition_offline_int;
    private TextView textTotalDuration, file_name, textCurrentTime,
            textTotalDuration_offline, textCurrentTime_offline;
     FrameLayout ad_view_container;
    private SeekBar PlayerSeekBar_offline, playerSeekBar;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True between a tap on listen_online and the online player's onPrepared. It tells onPrepared
     * to start playback, and it keeps the play/pause handler from calling start on a player that
     * is still preparing. It is cleared in onPrepared and in onPause.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    public int playPosition;
    public long currentDuration, CurrentDuration_offline;
    /**
     * Matched in onRequestPermissionsResult to recognise the storage-permission reply.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    String description = "";
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the updaters it runs may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        View view = getWindow().getDecorView();
        // Hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        view.setSystemUiVisibility(uiOptions);
        // getActionBar returns only the framework action bar; the null check covers windows that
        // have none.
        ActionBar actionBar = getActionBar();
        if(actionBar != null)
            actionBar.hide();
        progressBar = findViewById(R.id.progressbar);
        // After this block only the title, download, listen-online and open-storage controls
        // remain visible; player controls appear once a path is chosen.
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
/**
 ******************** listen online *****************************
 *
 *****************************************************************
 */
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The updater is removed before pausing so no pending tick redraws a paused track;
                // the download and storage buttons come back while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is set the player may still be preparing, so only the icon
                    // changes here and onPrepared performs the start.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Schedules the one-second updater only if the player reports that it is
                    // playing.
                    updateSeekBar();
                }
            }
        });
/**
 *********************** listen offline *********************
 *
 ************************************************************
 */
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
/**
 ********************** seeker bar online *******************
 *
 **************************************************************
 */
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Maps the 0–100 progress to milliseconds, dividing first with integer division:
                // for a 200050 ms track at progress 50, 200050 / 100 = 2000 and 2000 * 50 = 100000
                // ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb. The
                // listener runs before the bar processes the event, so the seek uses the progress
                // from before this event, and it runs on every down, move and up event.
                return false;
            }
        });
/**
 ********************** seeker bar offline *******************
 *
 **************************************************************
 */
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
/**
 *
 *********************************************
 * download***********************************
 *
 **********************************************
 */
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing into the public Documents folder needs WRITE_EXTERNAL_STORAGE. Without
                // it the permission is requested, and onRequestPermissionsResult starts the
                // download once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only reschedules the offline updater if the offline player happens to be
                    // playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_94.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
/**
 *****************
 * listen online*****
 *
 **********************
 */
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh player each time and releases any earlier one. prepareAsync
                // returns at once, and onPrepared is delivered later on this same main thread, so
                // setting the flag after the call still happens before onPrepared can read it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly built player is still preparing, so this normally takes the else
                // branch and shows the pause icon ahead of the automatic start.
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

        // Toggles playback of the downloaded file and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

/**
 *************
 *open storage
 *****************
 */
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // looks for an INVISIBLE listen_online to bring these buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intentLoadNewActivity = new Intent(sound_files_poly_3_part_4_english_activity_track_94.this, Sd__card_mp3__Activity.class);
                startActivity(intentLoadNewActivity);
            }
        });
        // Both bars use 0–100 as a percentage scale, matching the seek math, the progress updates
        // and the buffering percent.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // Shows the track's file name as the screen title.
        String exit = String.valueOf(file);
        file_name.setText(exit);
        // Prepared at start so an already downloaded file can play at once. If setDataSource
        // throws IOException, the local-play button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }
/**
 ****************************************
 *offline_mp3__method
 ***********************************************
 */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The updater was just removed and the player is paused, so this call schedules
            // nothing new.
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
     ********************************************************************
     * offline
     *
     *********************************************************************
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The local file path as a string; a path to a missing file makes this throw, which
            // the IOException branch handles.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the bar, icon and time labels, and shows the local-play button so the
                    // track can be played again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset then rebuild: Offline_prepareMediaPlayer releases this player and
                    // prepares a new one from the start of the file for the next play.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns immediately; onPrepared fills in the total duration once the file is ready.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The file could not be opened, so the local-play button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     *************************************************
     * online method
     * *****************************************************
     */
    private void Online_prepareMediaPlayer() {
        // Same replace-and-release pattern as the offline player; the updater is removed first so
        // it never reads a released player.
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
                    // The flag is consumed once, so a player rebuilt after completion stays paused
                    // until the user taps play.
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
                    // The buffering percent lands directly on the 0–100 scale as the secondary
                    // progress.
                    playerSeekBar.setSecondaryProgress(percent);
                }

            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // After the track ends a new, unstarted player is prepared from the same
                    // address, ready for the next tap on play.
                    Online_prepareMediaPlayer();
                }
            });
            // Asynchronous preparation keeps the network fetch off the main thread; an IOException
            // from setDataSource is swallowed below, with no message.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     *****************************************
     * UpdateSeekbar online
     *****************************************
     */
    private void updateSeekBar() {
        // The float cast keeps the ratio from truncating to zero: 30000 of 120000 ms gives 0.25 *
        // 100 = 25. The updater and this method re-arm each other every 1000 ms and stop on their
        // own once the player is no longer playing.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     *****************************************
     * UpdateSeekbar offline
     *****************************************
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Each tick first reschedules itself through updateSeekBar, then writes the current position
     * as text.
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
     * Offline twin of updater, driven by handler_offline and updateSeekBar_offline.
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
     * Formats a position as [h:]m:ss, with hours only when nonzero and minutes unpadded. For
     * example, 3725000 ms gives hours 1, remainder 125000, minutes 2 and seconds 5, so the result
     * is "1:2:05"; 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timeString = "";
        String secondString = "";

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timeString = hours + ":";
        }
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }

        timeString = timeString + minutes + ":" + secondString;
        return timeString;
    }

     /**
      * Stays -1 until a download is enqueued; the receiver ignores any completion whose id differs
      * from this one.
      */
     private long downloadId = -1;

     /**
      * On a matching completion it reveals the local-play and storage buttons, then rebuilds the
      * offline player so it opens the file that now exists.
      */
     BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText( ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * If the file is already at offline_URL, nothing is downloaded and it plays at once. Otherwise
     * the request saves under the same name in the public Documents directory, the returned id is
     * stored, and the completion receiver is registered.
     */
    public void startDownload(String s){
        DownloadManager manager;
        manager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri= Uri.parse(s);
        DownloadManager.Request request= new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
         request.setDescription(getString(R.string.description));
         // The download may use either mobile data or Wi-Fi.
         request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS  , String.valueOf(file));
        downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
/**
 *******************************************************
 * onBackPressed method
 ******************************************************
 */
    @Override
    public void onBackPressed(){
    // CLEAR_TOP returns to the track-list activity, finishing activities above an existing
    // instance of it. Only the online player is paused here; finish leads to onDestroy, which
    // releases both players.
    Intent last_activity_Intent = new Intent(sound_files_poly_3_part_4_english_activity_track_94.this, sound_poly_3_part_4_english_activity.class);
    if(mediaPlayer_online != null){
        if (mediaPlayer_online.isPlaying()) {
       mediaPlayer_online.pause();
        }
    }
    last_activity_Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(last_activity_Intent);
    finish();
}
/**
 *********************************************************
 * permissions Methods
 ********************************************************
 */
    private boolean checkPermission() {
        // Granted or not is decided from the current permission state only; nothing is cached.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults, which Android delivers when the request is interrupted, falls
            // to the refusal toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_3_part_4_english_activity_track_94.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
/**
 ******************************************
 * ads
 * ***************************************
 */
    private void ads() {
        // The ad SDK is initialised before the banner is created; the banner is added to its
        // container and loaded, and loaded again in onRestart and onResume.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd(); }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only if no online player was ever created; after that the
            // online controls take its place.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                // The local-play button reappears only when the downloaded file is present on
                // disk.
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }}

    @Override
    protected void onResume() { super.onResume();
        if (adView != null) {
            adView.loadAd();
        }}

    @Override
    protected void onPause() {super.onPause();
        // Clearing the flag keeps a still-preparing online player from starting audio in the
        // background. The icons are set to play so they match the paused state when the user
        // returns.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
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
            // Callbacks are removed before the players are released so no queued tick reaches a
            // released MediaPlayer.
            handler.removeCallbacks(updater);
            handler_offline.removeCallbacks(updater_offline);
            if (mediaPlayer_online != null) {
                mediaPlayer_online.release();
            }
            mediaPlayer_offline.release();
            if (adView != null) {
                adView.destroy();
            }
    }

}
