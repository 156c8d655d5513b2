/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved under the
 * public Documents folder, and can download that copy with DownloadManager. onCreate wires the
 * buttons, hides the player controls and prepares both MediaPlayers asynchronously. Each player
 * has its own Handler and Runnable that refresh a 0–100 seek bar and the elapsed-time text once a
 * second while it plays. Pressing listen_online rebuilds the online player and sets
 * start_online_when_prepared so that onPrepared starts playback. The download path enqueues a
 * request and registers onComplete, which rebuilds the offline player when the matching download
 * id arrives; the lifecycle callbacks pause the players, restore hidden buttons, reload the banner
 * ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

@SuppressLint("Registered")
public class sound_files_poly_7_part_1_english_activity_track_66 extends AppCompatActivity {

    /**
     * Streaming player. Online_prepareMediaPlayer replaces it with a new instance each time it
     * runs, so the listeners and the updater read this field rather than keeping their own
     * reference.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online so that onPrepared starts playback once. It is cleared in onPrepared
     * and onPause. While it is true, the play/pause click does not call start itself.
     */
    private boolean start_online_when_prepared;
    /**
     * Player for the downloaded file. Its data source is offline_URL, so preparing it only
     * succeeds once that file exists on disk.
     */
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause;
    private  ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration,file_name;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Mode buttons. Their visibility is switched between VISIBLE, INVISIBLE and GONE to show the
     * active mode, and onRestart reads INVISIBLE on listen_online as the sign that the storage
     * screen was opened.
     */
    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;
    private ProgressBar progressBar;
    /**
     * Last online position in ms, read by updater for the elapsed-time text.
     */
    public long currentDuration;
    /**
     * Offline seek target in ms, computed from the bar's percent progress in the touch listener.
     */
    public int  PlayPosition_offline_int;
    public long CurrentDuration_offline;
    /**
     * Online seek target in ms, equal to duration/100 times the bar's progress.
     */
    public int playPosition;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Source for both the online player and startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1zZo57TSV-mr5ykc3ogHZbJjRwfWJ8mpn";
    /**
     * Relative File used only for its name. That name becomes the screen label and the download's
     * file name.
     */
    File file = new File("poly 7 English track 66.mp3");
    /**
     * Absolute path of the downloaded copy: the external storage root, then /Documents/, then the
     * name of file. startDownload and onRestart test whether it exists, and the offline player
     * reads from it.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" +  file);
    String description  ="";
    /**
     * Main-thread handler that posts updater; removeCallbacks on it stops the once-a-second
     * refresh.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private AdView adView;
    FrameLayout ad_view_container;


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

      View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden. Controls appear only after a mode is chosen through
        // listen_online, listen_current_downloaded_mp3 or a finished download.
        progressBar.setVisibility(View.GONE);

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Hidden at start even if the file already exists. It is shown by onComplete, by the
        // offline onCompletion or by onRestart.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing also stops the updater so the bar freezes, and brings back the download
                // and storage buttons. Resuming hides them and restarts the refresh loop.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // Skips start while a listen_online request is pending, because onPrepared
                    // starts playback in that case.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // updateSeekBar posts the updater only if the player already reports
                    // isPlaying.
                    updateSeekBar();
                }
            }

        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the online button, but it leaves the other buttons alone.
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
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener runs for every touch event, including moves, so the player seeks
                // repeatedly while the thumb is dragged. It reads the progress before the SeekBar
                // handles this event, and returning false lets the bar still move its thumb.
                seekBar = (SeekBar)v;

                // Progress is a percent, so the target is duration/100 times progress, and integer
                // division drops the remainder. Example: a 125,050 ms track at progress 40 gives
                // 1250*40 = 50,000 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;

                 // Same percent-to-ms conversion as the online bar, applied to the offline player.
                 PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads only when storage-write permission is already granted. Otherwise the
                // permission is requested, and onRequestPermissionsResult calls startDownload if
                // the user grants it.
                if (checkPermission()) {
                    // startDownload may find the file already present and switch to offline
                    // playback. The visibility changes below are applied on top of whatever it
                    // set.
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts the offline updater only if the offline player is already playing.
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_66.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh online player, releasing the old one, and starts an asynchronous
                // prepare. Setting the flag right after this call is enough, because onPrepared is
                // delivered later on this thread's looper.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The freshly built player has not started, so the else branch runs. The icon
                // shows pause, and updateSeekBar posts nothing until onPrepared starts playback
                // and calls it again.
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
            public void onClick(View v) {
                // Toggles offline playback and switches the screen to the offline controls.
                offline_mp3_method();

            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_66.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // Both bars work in percent, and updateSeekBar and the touch listeners convert between
        // percent and milliseconds.
        playerSeekBar.setMax(100);

        PlayerSeekBar_offline.setMax(100);

        // Because file is relative, this label is just the name given to the File constructor.
        String file_names = String.valueOf(file);
        file_name.setText(file_names);

        // Both players are prepared at start. The online one begins buffering the stream, and the
        // offline one ends in the IOException branch when no downloaded copy exists.
        Online_prepareMediaPlayer();

        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Called from the listen button and from startDownload when the file already exists. It
     * toggles the offline player and swaps the online controls for the offline ones.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause this posts nothing, because isPlaying is already false.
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

        // The online controls become INVISIBLE rather than GONE, so they keep their layout space.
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
     * Rebuilds the offline player. It stops the updater and releases the old instance before
     * replacing the field, then registers listeners and prepares asynchronously. It is called at
     * startup, after a download completes, and from its own onCompletion to rewind.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file is not downloaded yet, this throws IOException, which hides the
            // listen-to-downloaded button. The offline player then stays unprepared until onComplete
            // prepares it again.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The total length is set only here, because the duration is known only once
                    // the player is prepared.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent, 0–100, matches the bar's max directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Shows the track as ended and offers the listen button again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset followed by a rebuild leaves a new prepared player on the same file,
                    // so the next play starts from zero.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // Returns at once; onPrepared fills in the duration later.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same rebuild pattern as the offline player, but for the remote stream.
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
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Cleared before start, so the prepare that follows a completion rebuild
                        // does not start playback on its own.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // updateSeekBar starts the refresh loop only if start has just run.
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Rewinds by rebuilding, which prepares the stream again from the URL for the
                    // next play.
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
            //nothing
        }
    }

    /**
     * Percent progress is position/duration*100 in float, truncated to int. Example: 30,000 of
     * 120,000 ms gives 25. It reposts updater every 1000 ms while playing, so the loop ends by
     * itself after a pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline version of the same once-a-second loop, using handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss. Hours appear only when nonzero, minutes are not padded and
     * seconds always have two digits. Example: 3,725,000 ms gives "1:2:05", and 65,000 ms gives
     * "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {

        String timerString = "";
        String hourString = "";
        String minuteString = "";
        String secondString = "";

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // Takes the remainder after whole hours and divides it by 60,000 to get the minutes.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if(hours > 0){
            hourString = hours + ":";
        }

        minuteString = minutes+":";

        if(seconds<10){
            secondString = "0"+seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = hourString + minuteString + secondString;
        return timerString;

    }
    /**
     * Each run refreshes the bar and schedules the next run through updateSeekBar, then updates
     * the elapsed time.
     */
    private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        public void run() {
            updateSeekBar();

            currentDuration =  mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    /**
     * Offline counterpart of updater.
     */
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline =  mediaPlayer_offline.getCurrentPosition();

                textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    /**
     * If offline_URL already exists, nothing is enqueued and playback switches to the file.
     * Otherwise it enqueues a download to Documents under the file's name, stores the id and
     * registers onComplete. The request is built in both cases but used only in the second.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the download notification visible after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist,
                    Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_66.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // The file is saved under /Documents with the file's name
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file));
            // The stored id lets onComplete ignore broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id of the last enqueued download, or -1 before any has been enqueued.
     */
    private long downloadId = -1;

    /**
     * Returns early for any other download id. For the matching id it shows the listen and storage
     * buttons and rebuilds the offline player so it prepares from the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,
                    Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Runs before the rebuild, so it posts only if the old offline player is still
            // playing.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Goes back to sound_files_poly_7_part_1_english_activity with CLEAR_TOP, pausing the stream
     * first. The offline player is paused in onPause, which runs as this activity finishes.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_66.this,sound_files_poly_7_part_1_english_activity.class);
        if(mediaPlayer_online !=null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                    startDownload(ViewURL);

                }else {
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_66.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    private void ads(){

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView object.
        // banner ad

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        // The placement id comes from a string resource, and the banner is 50 dp high.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if the online controls were never shown, that is, if
            // imagePlayPause is still GONE.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // The listen-to-downloaded button is shown only when the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Requests a new banner each time the activity restarts.
        if (adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the banner on every resume.
        if (adView != null) {
            adView.loadAd();
        }
    }
    /**
     * Pauses both players and resets their icons. Clearing start_online_when_prepared keeps a
     * stream that is still preparing from starting in the background. The updaters are not removed
     * here; each stops on its next run because isPlaying is false.
     */
    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null ) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }

        if (mediaPlayer_offline != null ) {
            imagePlayPause_offline.setImageResource(R.drawable.play);

            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    /**
     * Both refresh loops are stopped before the players are released, so no updater runs against a
     * released player. onCreate has created both players, so release is called on them directly.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
