/*
 * Lets the user stream one MP3 track from a remote URL, download it into the public Documents
 * folder with the system DownloadManager, or play the downloaded copy. Two MediaPlayer instances,
 * online and offline, each have their own Handler, Runnable, seek bar and time labels. A Runnable
 * reposts itself every second while its player plays, keeping the seek bar and elapsed time
 * current. Button visibility is the shared state that decides which of the three paths the user
 * can take next. Download completion comes back through a BroadcastReceiver that re-prepares the
 * offline player so it picks up the new file.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic;

import android.Manifest;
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
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.sound_files_poly_4_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_4_arabic_activity_track_11 extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Remote source used for both paths: the online player streams it directly, and startDownload
     * hands the same address to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Dp04jIBybJiBZlGwGjf46dUepHUgDj3E";  // Set ViewURL

    Button listen_online,open_mp3_storage,download_mp3_btn,listen_current_downloaded_mp3;
    /**
     * Relative File used only for its name: its string form is the bare file name, which becomes
     * the download's destination name, the label text and part of offline_URL.
     */
    File file = new File("poly 1 arabic track 11.mp3");
    /**
     * Absolute path of the downloaded copy. It is built from the external storage root plus
     * "/Documents/", the same place startDownload targets with DIRECTORY_DOCUMENTS. The offline
     * player therefore reads exactly the file the download writes, and exists() on this path tells
     * whether a copy is already there.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /////////////// MediaPlayer \\\\\\\\\\\\\\\
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when the user asks to listen online before the player is prepared. onPrepared starts
     * playback only when this is true and then clears it. The play/pause click does not call
     * start() while it is still true, because start() is illegal before preparation finishes.
     * onPause clears it so a late prepare does not start audio in the background.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;

    /////ImagePlayPause \\\\\\\
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    /**
     * Elapsed position in ms, refreshed once a second by updater.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Target position in ms, derived from the online seek bar's percentage on each touch.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    ////////////////////// SeekBar /////////////////////
    public SeekBar seekBar,seekBar_offline;
    /**
     * Both handlers are created on the main thread with the activity, so their Runnables run on
     * the UI thread and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Runs one tick of the online update loop. updateSeekBar reposts this Runnable only while the
     * player is playing, so pausing, completing or removeCallbacks ends the loop without any extra
     * flag.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    ///////////////// Runnable Offline \\\\\\\\\\\\\\\\\\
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

        {
            // All views must be bound here before any listener below uses them. onRestart, onPause
            // and the receiver also rely on these fields being non-null.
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
            // Hides the status bar; the framework action bar is hidden as well when getActionBar
            // returns one.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            progressBar = findViewById(R.id.progressbar);
            // Only the three action buttons (listen online, download, open storage) start out
            // visible. Player controls appear once a playback path is chosen, and the
            // downloaded-track button appears once a copy is known to exist.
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
        }
        ///////////////////// ImageView Play \\\\\\\\\\\\\\\\\\\\\\\\\\
        {
            imagePlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pausing removes the pending tick first so the seek bar stops moving, then
                    // brings back the download and storage buttons hidden during playback.
                    if (mediaPlayer_online.isPlaying()) {
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                        download_mp3_btn.setVisibility(View.VISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);
                    } else {
                        // While start_online_when_prepared is still true, preparation has not
                        // finished and onPrepared will start the player. Calling start() here
                        // would be too early, so only the icon and buttons change.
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

            {
                ////////////// imagePlayPause_offline \\\\\\\\\\\\\\\\
                imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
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
            }
            ///////////////////////////// Player SeekBar \\\\\\\\\\\\\\\\\\\\\\\\\\\\
            playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the SeekBar handle the touch itself, so its progress
                    // moves with the finger and this listener reads it. Example: duration 245000
                    // ms, progress 40 gives (245000 / 100) * 40 = 98000 ms. The integer division
                    // drops the last two digits of the duration before multiplying.
                    seekBar = (SeekBar) v;
                    playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                    mediaPlayer_online.seekTo(playPosition);
                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                    return false;
                }
            });
            PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Same percentage-to-milliseconds mapping as the online seek bar, applied to
                    // the offline player.
                    seekBar_offline = (SeekBar) v;
                    PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                    mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                    textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                    return false;
                }
            });
        }
        ///////////////////////////////// Download btn \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WRITE_EXTERNAL_STORAGE is needed because the file goes into public external
                // storage. Without it the permission is requested, and onRequestPermissionsResult
                // starts the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only reposts the offline tick if the offline player is already playing;
                    // otherwise it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_arabic_activity_track_11.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
    //////////////////////////////////// listen_online \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier online player and builds a fresh one, so this
                // always starts a new stream from the beginning. prepareAsync returns at once, so
                // the player is not yet playing in the check below. The pause icon is shown ahead
                // of time, and onPrepared starts playback because the flag is set right after.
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

        //////////////////////// offline_mp3_method_btn \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
    ///////////////////////////// open_mp3_storage \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the user left for the storage screen;
                // onRestart checks for exactly this state to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_arabic_activity_track_11.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // A range of 0 to 100 makes progress a percentage, which the position-to-progress and
        // progress-to-position formulas both assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String fileText = String.valueOf(file);
        file_name.setText(fileText);
        // The offline player is prepared up front so the downloaded-track button has a ready
        // player. It is recreated after every completion and after every finished download.
        Offline_prepareMediaPlayer();
        // The banner is set up after the layout is bound, because it is added to a container from
        // that layout.
        ads();
    }

    ///////////////// offline_mp3_method \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
    @SuppressLint("SetTextI18n")
    private void offline_mp3_method() {
        // Toggles the offline player, then swaps the screen to offline controls. Online controls
        // become INVISIBLE so they keep their space, and the action buttons become GONE. It is
        // reached from the downloaded-track button and from startDownload when the file already
        // exists.
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }
        else{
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

    //////////////// Offline_prepareMediaPlayer \\\\\\\\\\\\\\\\\\\\\
    private void Offline_prepareMediaPlayer() {
        // Releases any previous instance and cancels its pending tick, so no Runnable keeps
        // calling into a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Data source is the absolute path of the downloaded copy. If setDataSource throws an
            // IOException, the downloaded-track button is hidden in the last catch so it cannot be
            // pressed for a file that cannot be opened.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // Once prepared, the total length is known and is shown. The seek bar only
                    // starts ticking if playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener(){
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // After the track ends, the player is reset and rebuilt so the same file can be played
            // again from the start. The downloaded-track button is shown again because
            // offline_mp3_method hid it.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
            // Preparation is asynchronous; the listeners above report the result on the main
            // thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //////////////// Online_prepareMediaPlayer \\\\\\\\\\\\\\\\\\\\\\
    private void Online_prepareMediaPlayer() {
        // Same release-before-recreate rule as the offline player, so repeated presses of listen
        // online never leave two players holding the stream.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the remote URL, so buffering progress is shown as the seek
            // bar's secondary progress below.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // Starts playback only if the user asked for it, and clears the flag so later
                    // plays go through the play/pause button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener(){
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
                    // Reset and re-prepare leave a fresh player ready; start_online_when_prepared
                    // is false by now, so it does not start on its own.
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

    ////////////////// SeekBar Online \\\\\\\\\\\\\\\\\\\\\
    private void updateSeekBar() {
        // Moves the progress and schedules the next tick only while playing, which makes this also
        // the stop condition of the loop. Example: position 61250 ms of 245000 ms gives 0.25 * 100
        // = 25. The float cast matters, because integer division would give 0 until the very end.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    ///////////////////////// SeekBar Offline \\\\\\\\\\\\\\\\\\\\\\\\\
    private void updateSeekBar_offline() {
        // Offline twin of updateSeekBar, with the same percentage formula and one-second repost.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    ////////////////// MillisecondsToTimer \\\\\\\\\\\\\\\\\\\\\\\\\
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        // Splits milliseconds into hours, minutes and seconds. Only seconds are zero-padded, and
        // hours appear only when non-zero. Example: 3725000 ms gives hours 1, remainder 125000
        // gives minutes 2, then 5000 ms gives seconds 5, so the result is "1:2:05". 65000 ms gives
        // "1:05".
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    ////////////////////////// DownloadManager \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
    public void startDownload(String ViewURL) {
        // Builds the request first, but enqueues it only when the destination file is missing. An
        // existing copy is played at once through offline_mp3_method instead of being downloaded
        // again.
        DownloadManager downloadManager;
        downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_4_arabic_activity_track_11.this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_4_arabic_activity_track_11.this,R.string.please_waite , Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use mobile data or Wi-Fi. It is written to the public Documents
            // directory under the same name offline_URL points at.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            //////////////// onComplete or finished
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after a download is actually queued, and only on API 19 and
                // above. onComplete reacts only to the completion broadcast carrying this
                // download's id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until a download is enqueued. The receiver is registered only after enqueue, so by the
     * time it runs this holds a real id.
     */
    private long downloadId = -1;

    ///////////////////// onComplete or finished \\\\\\\\\\\\\\\\\\\\
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        // Returns to the track list, pausing online playback so it does not continue while the
        // list is shown. CLEAR_TOP drops activities above an existing list instance, and finish
        // removes this screen.
        Intent intent = new Intent(sound_files_poly_4_arabic_activity_track_11.this, sound_files_poly_4_arabic_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
/////////////////////////// Permission \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
    private boolean checkPermission() {
        // Grants are checked only for WRITE_EXTERNAL_STORAGE; no other permission gates the
        // download.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, which can happen when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private AdView adView;
    FrameLayout ad_view_container ;
    private void ads(){
        // Initializes the ad SDK, creates a 50dp-high banner using the placement id from
        // resources, adds it to the layout container and loads it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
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
            // listen online comes back only if no online player was ever created; otherwise the
            // user resumes through the play/pause control.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-track button is restored only when a downloaded copy is actually
            // present.
            if (offline_URL.exists()) {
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
        // The banner is reloaded each time the activity comes to the front, once ads() has created
        // it.
        if (null != adView) {

            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses both players whenever the activity leaves the foreground and resets their icons
        // to play. Clearing start_online_when_prepared stops a preparation still in progress from
        // starting audio while the screen is not visible.
        if (null != mediaPlayer_online) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            open_mp3_storage.setVisibility(View.VISIBLE);
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (null != mediaPlayer_offline) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no queued Runnable touches
        // a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online playback was started
        if (null != mediaPlayer_online) {
            mediaPlayer_online.release();
        }
        // The offline player is created unconditionally in onCreate, so it is non-null here.
        mediaPlayer_offline.release();
        // The banner is destroyed along with the activity once ads() has created it.
        if (null != adView) {
            adView.destroy();
        }
    }
}
