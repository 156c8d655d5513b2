/*
 * Plays one audio track either by streaming it from a remote URL or from a copy downloaded into
 * the public Documents folder, and shows a banner ad. Two separate MediaPlayer instances each have
 * their own seek bar, time labels, play/pause image and Handler, with a Runnable that posts itself
 * again every second while its player is playing. onCreate wires the buttons and prepares the
 * local player at once; the streaming player is only created when listen_online is tapped.
 * Downloads go through DownloadManager, and a broadcast receiver matched on the stored download id
 * rebuilds the local player once the file arrives.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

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

public class sound_files_poly_4_english_activity_track_16 extends AppCompatActivity {

    //  MP3 محلي
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Last position of the local player in milliseconds, written by updater_offline on each tick.
     */
    public long CurrentDuration_offline;
    /**
     * Target position in milliseconds computed from a touch on the local seek bar.
     */
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private ImageView imagePlayPause_offline;
    /**
     * Used both as the streaming data source and as the download source, so the two modes play the
     * same track.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1-8btEfk8k75Ejerd5IwkSjPdkSOXlfyX";


    /**
     * Relative File used only for its name: the label text, the download destination name and the
     * last part of offline_URL.
     */
    File file = new File("poly 4  English track 16.mp3");

    /**
     * Absolute path the local player reads; startDownload checks whether it exists to choose
     * between playing the copy and downloading it. It is built once, when the activity object is
     * created.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * Created as a field, so it is bound to the main thread's Looper and its runnables touch views
     * on the UI thread.
     */
    private final Handler handler_offline = new Handler();

    Button open_mp3_storage;
    Button listen_current_downloaded_mp3;

    private ProgressBar progressBar;
    Button download_mp3_btn;
    Button listen_online;
    String description = "";


    private TextView file_name;


    // ADS
    private AdView adView;
    FrameLayout ad_view_container;

    // MediaPlayer class to handle online music
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online so that onPrepared starts the stream. It is cleared by onPrepared and
     * by onPause. While it is true, the play/pause click does not call start, because the player
     * may still be preparing.
     */
    private boolean start_online_when_prepared;
    // handle progressbar
    private final Handler handler = new Handler();

    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;
    private SeekBar playerSeekBar;

    public long currentDuration;
    public int playPosition;


    /**
     * Each run calls updateSeekBar, which posts this runnable again after 1000 ms only while the
     * stream is playing, so the loop stops by itself on pause or completion. It then refreshes the
     * current time label.
     */
    private final Runnable updater = new Runnable() {

        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Same one-second loop as updater, but for the local player and its own handler.
     */
    private final Runnable updater_offline = new Runnable() {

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

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn = findViewById(R.id.download_mp3_btn);

        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        // text files
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        // seekbar
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The platform action bar is checked for null before it is hidden, because it can be
        // absent under an AppCompat theme.
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden; listen_online or offline_mp3_method reveals one set of
        // them.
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
            public void onClick(View v) {

                // imagePlayPause is only made visible by listen_online, which creates
                // mediaPlayer_online first, so the player exists whenever this can be tapped.
                if (mediaPlayer_online.isPlaying()) {
                    //If music is playing handler will removed

                    handler.removeCallbacks(updater);

                    //Music is paused
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    //Music will be started as long as it is not playing
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the one-second update loop. It does nothing until the player is
                    // actually playing; onPrepared calls it again.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mediaPlayer_offline.isPlaying()) {
                    //If music is playing handler will removed

                    handler_offline.removeCallbacks(updater_offline);

                    //Music is paused
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    //Music will be started as long as it is not playing
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);

                    updateSeekBar_offline();
                }
            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //find which seekbar was touched
                seekBar = (SeekBar) v;
                // Maps the 0..100 bar to milliseconds, e.g. a 180000 ms track at progress 40 gives
                // 1800 * 40 = 72000. The division comes first, so a 180050 ms track also uses 1800
                // per step. This runs for every touch event, including drags, and returning false
                // lets the SeekBar still move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                //find which seekbar was touched
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the streaming bar, applied to the
                // local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Downloading writes to shared storage, so it waits for WRITE_EXTERNAL_STORAGE. On
                // a grant, onRequestPermissionsResult resumes with startDownload.
                if (checkPermission()) {

                    // Either plays an existing local copy or enqueues a download; the choice
                    // buttons are hidden in both cases.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the local player is already playing; otherwise the
                    // loop is not started.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_english_activity_track_16.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap releases any previous stream player and creates a new one. The flag is
                // set right after the call, which still comes before onPrepared, because
                // preparation completes asynchronously and its callback arrives later on the main
                // thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created, so isPlaying is false here and the pause icon is
                // shown while the stream prepares.
                if (mediaPlayer_online.isPlaying()) {
                    //If music is playing handler will removed

                    handler.removeCallbacks(updater);

                    //Music is paused
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    //Music will be started as long as it is not playing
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
                // Toggles the local player and swaps in the local control set.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The choice buttons are hidden before opening the storage screen. onPause shows
                // open_mp3_storage again when the screen is left.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                // Opens the storage screen. When the user returns, onRestart uses listen_online
                // being INVISIBLE to restore the buttons.
                Intent intent = new Intent(sound_files_poly_4_english_activity_track_16.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage, matching the formula in the update methods
        // and the buffering percent used for the secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        // File.toString returns the path it was built from, here just the bare name, so the label
        // shows the file name.
        String sound_title = String.valueOf(file);
        file_name.setText(sound_title);

        // Prepared up front so the local duration is ready. If the file is not there yet, the
        // IOException branch keeps the listen button hidden.
        Offline_prepareMediaPlayer();

        // FB ADS
        ads();

    }

    /**
     * Toggles local playback and switches the visible controls to the local set. Streaming
     * controls become INVISIBLE, keeping their layout space, while the choice buttons become GONE.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        // If the player is paused, start resumes from the last position; the seek bar loop is
        // restarted in both branches.
        if (mediaPlayer_offline.isPlaying()) {
            //If music is playing handler will removed

            handler_offline.removeCallbacks(updater_offline);

            //Music is paused
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            updateSeekBar_offline();
        } else {
            //Music will be started as long as it is not playing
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
     * Releases any previous local player and stops its update loop before replacing it. It is
     * called from onCreate, on completion and when a download finishes, so the player always
     * points at the current file.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf gives the absolute path that MediaPlayer opens.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is only valid after preparation, so the total label is filled
                    // here.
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
                    // After playback ends, the labels are reset and the listen button is offered
                    // again. mp.reset leaves the player idle, so a fresh one is built; the
                    // recursive call also releases mp.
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
            // Asynchronous; the prepared listener fills in the duration once the file is parsed.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // setDataSource throws IOException when the path cannot be opened, for example before
            // any download, so the local listen button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /*
    MediaPlayer
     */

    // prepared mediaplayer to play an audio
    private void Online_prepareMediaPlayer() {
        // Stops the update loop for the old stream player before releasing it, so a pending tick
        // does not read a released player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The URL is fetched over the network during prepareAsync, not here.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration is known only after preparation, so the total label is set here
                    // rather than in listen_online.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Shows the buffered share of the stream as secondary progress on the same
                    // 0..100 scale.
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
                    // The player is reset and then replaced with a fresh prepared one, so the
                    // track can be played again. start_online_when_prepared is false by now, so
                    // the new player does not start by itself.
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

    //Update seek bar with the progress of the music that is playing
    /*
     method to update seekBar
     */

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The cast to float avoids integer division, which would give 0. For example 45000 /
            // 180000 = 0.25, times 100, gives progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Schedules the next tick only while playing, which keeps the loop from running
            // forever.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage calculation as updateSeekBar, using the local player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // setting the format for textTotalDuration
    private String milliSecondToTimer(long milliSeconds) {
        // Formats milliseconds as [h:]m:ss. For example 3725000 gives hours 1, minutes 2 and
        // seconds 5, which makes "1:2:05". 65000 gives "1:05" and 0 gives "0:00". Minutes are
        // never zero-padded, and hours appear only when above zero.
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The cast applies to the remainder before the division; the remainder of one hour fits in
        // an int, so the result is the same.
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
    }
    /*

Downloader Manager
To download the mp3 file
 */

    private long downloadId = -1;

    /**
     * Receives every download-complete broadcast in the system and ignores any whose id differs
     * from downloadId. If the extra is missing, the -1 default only matches while no download has
     * been enqueued.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // After a download, the options become opening storage or listening to the new local
            // copy.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the local player so it opens the newly written file; before this, the
            // player built in onCreate had failed on the missing path.
            Offline_prepareMediaPlayer();
        }
    };

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system shows a notification while downloading and keeps it after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy skips the download entirely and is played through offline_mp3_method.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_4_english_activity_track_16.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_4_english_activity_track_16.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Allows both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Writes to the public Documents directory under the same name that offline_URL uses.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue returns the id that onComplete compares against to recognise this download.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only once a download has been enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to the track list. CLEAR_TOP removes activities above an existing instance of
        // it, and finish closes this screen after pausing any stream.
        Intent intent = new Intent(sound_files_poly_4_english_activity_track_16.this, sound_poly_4_part_1_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Reports only whether WRITE_EXTERNAL_STORAGE is currently granted.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    // after request permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, returned when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_4_english_activity_track_16.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // FB Ads
    private void ads() {
        // Initializes the ad SDK before any AdView is created.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // A 50dp banner whose placement id comes from a string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    //FB ADD
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Streaming is offered again only if no stream player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local listen option is shown only if the downloaded copy is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // A new ad is requested each time the activity is restarted, and again in onResume.
            adView.loadAd();
        }
    }

    //FB ADD
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    //FB ADD
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting while the
            // screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is set to play so that it matches the paused state when the user comes
            // back.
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
        // Pending ticks are removed before the players are released, so a queued runnable does not
        // call a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once listening online was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // mediaPlayer_offline is created in onCreate, so it is non-null here.
        mediaPlayer_offline.release();
        // FB ADD
        if (adView != null) {
            // Frees the banner's resources with the activity.
            adView.destroy();
        }
    }
}
