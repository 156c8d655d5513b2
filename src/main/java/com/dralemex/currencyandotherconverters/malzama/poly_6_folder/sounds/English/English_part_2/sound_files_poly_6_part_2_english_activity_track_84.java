/*
 * Plays one audio track, either streamed from a remote URL or from a copy downloaded to the
 * device's public Documents folder. Each mode has its own MediaPlayer, seek bar, time labels and
 * play/pause icon. onCreate wires the controls, prepares the offline player against the local path
 * and loads a banner ad, while the listen-online button builds and prepares the streaming player
 * on demand. While a player is playing, its seek bar is driven by a Runnable that reposts itself
 * every second on that player's own Handler. Downloads go through DownloadManager after a storage
 * permission check, and a receiver matched on the enqueued id re-prepares the offline player once
 * the file arrives.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

public class sound_files_poly_6_part_2_english_activity_track_84 extends AppCompatActivity {

    private AdView adView;
    /**
     * file holds only the track's file name, used as the on-screen title and as the download's
     * destination name; offline_URL is the full local path the offline player reads and that
     * startDownload checks to decide whether a download is needed.
     */
    File file,offline_URL;
    FrameLayout ad_view_container;
    /**
     * ViewURL is both the streaming source for the online player and the source handed to
     * DownloadManager.
     */
    String ViewURL,description;

    /**
     * Sent with the storage permission request and checked in onRequestPermissionsResult to pick
     * out that answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    //online code starts

    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private ImageView imagePlayPause;
    private SeekBar playerSeekBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online right after preparing begins; the prepared callback starts playback
     * only while it is true and then clears it, and onPause clears it so a prepare finishing in
     * the background starts no sound.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;


    /**
     * Latest online playback position in milliseconds, read on each tick of updater and shown in
     * textCurrentTime.
     */
    public long currentDuration;
    /**
     * Target online position in milliseconds, derived from the seek bar's 0 to 100 progress when
     * it is touched.
     */
    public int playPosition;
    public SeekBar seekBar;

    //offline code starts

    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private ImageView imagePlayPause_offline;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline;


    private TextView file_name;
    Button download_mp3_btn,listen_online,listen_current_downloaded_mp3,open_mp3_storage;

    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    public SeekBar seekBar_offline;

    //local used variable

    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * One tick of the online progress loop: updateSeekBar moves the bar and reposts this runnable
     * a second later only while the player is playing, so the loop ends by itself once playback
     * pauses or completes.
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
     * Offline twin of updater, with the same self-ending one-second loop through
     * updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);



        ViewURL = "https://drive.google.com/uc?export=download&id=1wzgzimU_Q6UIH-myhFc5Udb99VQij1H-";
        file = new File ("poly 6  English track 84.mp3");//file name used for storage and display
        // Concatenating the File appends just its name, giving the external storage root plus
        // /Documents/ plus the name, the same place startDownload asks DownloadManager to write,
        // so a finished download is found here.
        offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
        description = "";


        file_name = findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3= findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn= findViewById(R.id.download_mp3_btn);
        listen_online= findViewById(R.id.listen_online);
        open_mp3_storage= findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        //this is to hide the status bar

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {actionBar.hide(); }// this lines are to hide top action bar
        progressBar = findViewById(R.id.progressbar);
        // The progress bar stays hidden until startDownload enqueues a download.
        progressBar.setVisibility(View.GONE);

        //hide the players until they are used
        imagePlayPause.setVisibility(View.GONE);
        // Players and their labels stay out of the layout until a listen button is pressed; the
        // listen-downloaded button appears only after a download completes, playback ends or the
        // user returns with the file present.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);



        // Pausing removes the pending tick before pausing so no stale update runs; the download
        // and storage buttons are offered only while the stream is paused.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still true the player is still preparing, and start is not
                    // valid in that state; the pending onPrepared callback starts it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the progress loop; it schedules nothing if the player is not yet
                    // playing.
                    updateSeekBar();

                }
            }
        });
        // Same toggle for the local file, whose player was prepared in onCreate, after a download
        // or after the last completion.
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
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar) view;
                // Maps the 0 to 100 progress to milliseconds, dividing the duration first in
                // integer arithmetic: a 245,300 ms track at progress 40 gives 2453 × 40 = 98,120
                // ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar itself, so its thumb still
                // follows the finger.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                // Same mapping as the online bar, applied to the local file's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without the permission, requestPermission asks for it, and a grant then starts
                // the download from onRequestPermissionsResult rather than from here.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is already playing, for example
                    // when startDownload found the file on the device and began playing it.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_84.this, R.string.please_waite, Toast.LENGTH_LONG).show();



                } else {
                    requestPermission();
                }

            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //for online view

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
                // The streaming controls replace all four action buttons until onRestart restores
                // them.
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
                // Toggles local playback and swaps the visible control set to the offline player.
                offline_mp3_method();


            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // looks for listen_online being INVISIBLE to bring the buttons back on return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent =new Intent(sound_files_poly_6_part_2_english_activity_track_84.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


        //common setup for both online and offline

        playerSeekBar.setMax(100);
        // Both bars run from 0 to 100 as a percentage of the track, the same scale as the
        // buffering percentage passed to setSecondaryProgress.
        PlayerSeekBar_offline.setMax(100);

        // Since file holds only a name, its string form is exactly the name shown on screen.
        String full_name =String.valueOf(file);

        file_name.setText(full_name);

        //initiate
        Offline_prepareMediaPlayer();
        ads();


    }
/*-----------------------------------------------------------------------------------------------offline code starts-----------------------------------------------------------------------------------------------*/


    private void offline_mp3_method() {

        // Pressing play hides the download progress bar; pausing removes the pending tick before
        // updateSeekBar_offline runs, which then schedules nothing because the player has stopped.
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

        //offline section below
        imagePlayPause_offline.setVisibility(View.VISIBLE);

        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        //online removing
        imagePlayPause.setVisibility(View.INVISIBLE);
        // The online controls become INVISIBLE, keeping their layout space while the offline set
        // is shown.
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    /**
     * Releases any existing offline player and its pending tick before replacing it, then loads
     * the local path with prepareAsync so onPrepared can fill in the duration. Called from
     * onCreate, after each completion and after a download finishes, so the instance always
     * reflects the file currently on the device.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // offline_URL's string form is the full local path built in onCreate.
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
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At the end of the track the labels and bar return to zero and the
                    // listen-downloaded button reappears as the way to replay. The player is then
                    // reset and rebuilt so the next play starts from the beginning.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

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
            // An IOException from setDataSource, for example when the file has not been downloaded
            // yet, hides the listen-downloaded button.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

/*-----------------------------------------------------------------------------------------------online code starts-----------------------------------------------------------------------------------------------*/


    private void Online_prepareMediaPlayer() {
        // Only listen_online calls this, once per press, and each call replaces the previous
        // streaming player and its pending tick.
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
                    // Auto-start only when listen_online requested it; the flag is cleared first
                    // so a later prepare, such as the one after completion, does not start playing
                    // by itself.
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
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //on completion reset the player and prepare it again
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // After completion the stream is rebuilt and prepared again without the flag
                    // set, so it waits for the play button.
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

    /**
     * Progress is computed in float, so 30,000 ms into a 120,000 ms track gives 0.25 × 100 = 25.
     * The posted updater calls back into this method, which forms the once-a-second loop, and
     * nothing is posted while the player is not playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * Offline version of updateSeekBar, posting updater_offline on handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /*-----------------------------------------------------------------------------------------------main code starts-----------------------------------------------------------------------------------------------*/


    private String milliSecondToTimer(long milliSeconds) {
        // Formats as optional hours, then minutes, then seconds padded to two digits. Hours appear
        // only when at least one, and minutes are not padded: 65,000 ms gives "1:05", and
        // 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, or "1:2:05".
        String timerString = "";
        String secondString;

        int hours = (int)(milliSeconds / (1000 * 60 * 60));
        int minutes = (int)(milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int)((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);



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
     * Stays -1 until enqueue returns an id; -1 is also the default the receiver uses when the
     * extra is absent.
     */
    private long downloadId = -1;

    /**
     * The completion broadcast is sent for every DownloadManager download, so the id check ignores
     * any not enqueued here. On a match it reveals the listen and storage buttons and rebuilds the
     * offline player so it reads the newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() { //when download is finished
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();



        }
    };
    /**
     * If the file is already on the device, nothing is enqueued and the local copy plays at once.
     * Otherwise the request writes to the public Documents directory under the file's name over
     * Wi-Fi or mobile data, with a notification on completion.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else{

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = manager.enqueue(request);
            // check if Build.VERSION.SDK_INT >= 19
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //adding intentfilter to listen to broadcast.
                this.registerReceiver(this.onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }


    @Override
    public void onBackPressed() {


        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent =new Intent(this, sound_poly_6_part_2_english_activity.class);

        // Only the online stream is paused here; onPause pauses the offline player as this screen
        // leaves.
        if (mediaPlayer_online != null){
            if (mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }

        }
        // With CLEAR_TOP, if the parent screen is already in the task, the screens above it are
        // removed and it is brought forward instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
    /*-----------------------------------------------------------------------------------------------permission code starts-----------------------------------------------------------------------------------------------*/
    private boolean checkPermission() {
        // Only the write-external-storage permission gates the download button.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);

    }
    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array counts as not granted; on a grant the download starts
            // directly, without the button-hiding steps of the download click handler.
            if (grantResults.length > 0 && grantResults [0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            }
            else{Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();}}}

    //ads

    private void ads() {

        // Initializes the Audience Network SDK, then adds a 50-dp-high banner to the layout's
        // container and loads it; onResume and onRestart load it again.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner),  AdSize.BANNER_HEIGHT_50);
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
            // listen_online comes back only if no streaming player was ever built; once one
            // exists, the online controls stand in for it.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the downloaded file is present at the
            // local path.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView!=null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // adView is null only if ads has not run yet.
        if (adView!=null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {


        super.onPause();

        // The storage button is shown on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a prepare still in progress from starting playback after the
            // screen has left the foreground.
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending ticks are removed before the players are released so no tick reads from a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is built in onCreate and only ever replaced, never set to null, so it
        // needs no null check.
        mediaPlayer_offline.release();
        if (adView!=null){
        adView.destroy();
    }
    }


}
