/*
 * Plays one English audio track in two ways: streamed from a fixed web address, or from a copy
 * downloaded into the public Documents folder. Each source has its own MediaPlayer, seek bar, time
 * labels and Handler. onCreate hides the player controls, wires the buttons and starts preparing
 * the offline player. listen_online builds and prepares the online player, which starts itself in
 * onPrepared when start_online_when_prepared is set. A download is queued through DownloadManager
 * once the storage permission is held, and the onComplete receiver then shows the offline controls
 * and prepares the offline player again; lifecycle callbacks pause playback, restore buttons and
 * release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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

/**
 * Each playback source owns its own player, updater Runnable and Handler, so removing one source's
 * callbacks never stops the other's one-second tick loop.
 */
public class sound_files_poly_9_part_3_english_activity_track_68 extends AppCompatActivity {

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; results with
     * any other request code are ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Target of the last offline seek in milliseconds, computed from the seek bar's 0 to 100
     * progress.
     */
    public int PlayPosition_offline_int;
    private AdView adView;
// variables
    public int playPosition;
    /**
     * Last online position in milliseconds, read by updater to fill the current-time label.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    FrameLayout ad_view_container;

// url
    String ViewURL = "https://drive.google.com/uc?export=download&id=1AHX16cYAt3TskJUu0hcIV0UNXyXUBqBx";

    // file name
    File file = new File("poly 9  English track 68.mp3");

// buttons
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
// progress bar
    private ProgressBar progressBar;
//text view
    private TextView textCurrentTime, textTotalDuration, file_name;
// media player
    private MediaPlayer mediaPlayer_online;
    /**
     * Set after listen_online starts an asynchronous prepare. onPrepared starts playback and
     * clears it, and the play/pause button leaves starting to onPrepared while it is set. onPause
     * clears it so that a pending prepare does not start sound in the background.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
// seekbars
    public SeekBar seekBar;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
// ofline
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Prepared in onCreate and rebuilt after each download completion and each playback
     * completion, so it is non-null from onCreate on; onDestroy relies on that.
     */
    private MediaPlayer mediaPlayer_offline;
    public SeekBar seekBar_offline;
// download
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    /**
     * Created while the activity is constructed on the main thread, so the posted runnables run on
     * that thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
// creat an UPDATE instance
    private final Runnable updater = new Runnable()
    {
        @Override
        public void run()
            {
                // updateSeekBar posts this runnable again one second later only while the player
                // is playing, so the tick loop ends by itself after a pause or completion.
                updateSeekBar();
                currentDuration = mediaPlayer_online.getCurrentPosition();
                textCurrentTime.setText(milliSecondToTimer(currentDuration));
            }
    };
    private final Runnable updater_offline = new Runnable()
    {
        @Override
        public void run()
        {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Id returned by enqueue; it stays -1 until a download is queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts arrive for other downloads too, so only the broadcast whose id
            // matches the queued download is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Rebuilding the offline player makes it open the file that now exists on storage, and
            // its onPrepared fills in the total duration.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

// inflat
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

    // Hides the status bar for this window.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //hide the title bar and keep it hidden
        ActionBar actionBar = getActionBar();

        if (actionBar != null)
        {
            actionBar.hide();
        }

// make all invisible

        progressBar = findViewById(R.id.progressbar);
        // At first only the source buttons stay visible. Player controls appear once a source is
        // chosen, and listen_current_downloaded_mp3 appears once the file exists.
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

    // set button on_click  methods

        // ONLINE
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing removes the pending tick so the label and seek bar stop moving, and it
                // brings back the download and storage buttons.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While an asynchronous prepare is still pending, starting is left to
                    // onPrepared, since a MediaPlayer can only start once it is prepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second tick loop that the pause branch removed.
                    updateSeekBar();
                }

            }
        });
        // OFLINE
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
        // PLAYER SEEK BAR ONLINE
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                
                seekBar = (SeekBar) view;
// find player position
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
// set text to TEXT_CURRENT_TIME
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch as well, so its thumb still
                // follows the finger.
                return false;
            }

        });
        // PLAYER SEEK BAR OFFLINE
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
// find player position
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // download button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               
                    // WRITE_EXTERNAL_STORAGE must be granted before a download is queued.
                    // Otherwise the system dialog is shown, and onRequestPermissionsResult
                    // continues the download if the user grants it.
                    if (checkPermission()) {
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_9_part_3_english_activity_track_68.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                    } else { requestPermission(); }
            }
        });
// listen_online button
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press builds a new online player and releases the previous one.
                // prepareAsync returns at once, so the flag set on the next line is already true
                // when onPrepared later runs on the main thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    // The pause icon is shown ahead of playback, which onPrepared starts.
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
// listen_current_downloaded_mp3 button
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // start mp3
                offline_mp3_method();
            }
        });
        // open_mp3_storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
// start new activity
                Intent intent = new Intent(sound_files_poly_9_part_3_english_activity_track_68.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

// set the max
        playerSeekBar.setMax(100);
        // Both bars range from 0 to 100, so seek progress and the buffering percent are both used
        // directly as percentages.
        PlayerSeekBar_offline.setMax(100);
// set text to file name view
        String file_name_offline = String.valueOf(file);
        // Shows the same file name that is used as the download target.
        file_name.setText(file_name_offline);
// prepare the media
        Offline_prepareMediaPlayer();

// ads
        ads();
    } // end onCreat

    // plays or pauses the downloaded file and shows the offline player
    private void offline_mp3_method() {
        // Toggles playback of the downloaded file, then swaps the visible controls: the offline
        // player is shown, the online player is hidden and every source button is removed.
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

    // METHODES

// offline method
    private void Offline_prepareMediaPlayer() {

        // Any previous player has its tick removed and is released before it is replaced, so only
        // one offline player holds the file.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path may point to a file that has not been downloaded yet; an IOException here
            // leads to the catch below, which hides the listen-downloaded button.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mediaPlayer) {
                    // The total duration is known only after prepare, so the label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            // PlayerSeekBar_offline is id for seek bar OFFLINE
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //OFFLINE completed reset MediaPlayer
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset and then replaced by a freshly prepared one, so
                    // the track can be played again from the start.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background, and the listeners above fire later.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A failure to open the file keeps the listen-downloaded button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    // ONLINE
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the web address; the buffering listener below reports how much
            // has been loaded.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mediaPlayer) {
                    // Playback starts only when requested through listen_online, and clearing the
                    // flag lets the play/pause button call start itself afterwards.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    //set time to "textTotalDuration"
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //When you are playing an audio file over the internet and need to know how much you are buffered
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            // playerSeekBar = seek bar id for online
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //ONLINE completed reset MediaPlayer
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // The online player is rebuilt after completion, so the stream can be replayed
                    // without pressing listen_online again.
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

        if (mediaPlayer_online.isPlaying()) {
            // Progress is position over duration as a percentage: 30000 ms into a 120000 ms track
            // gives 0.25 × 100 = 25. The float cast avoids integer division, which would give 0
            // for every position before the end.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Schedules the next tick in one second. updater calls back into this method, which
            // forms the loop.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage as the online bar: 45000 ms of a 90000 ms file sets progress 50.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
// MILLISECOND TO TIME
    private String milliSecondToTimer(long Duration) {
        String timerString = "";
        String seconds_strings;
        // Splits milliseconds into hours, minutes and seconds. For example, 3725000 ms gives 1
        // hour, a remainder of 125000 ms, 2 minutes and 5 seconds, printed as 1:2:05; 65000 ms
        // prints as 1:05.
        int hours = (int) (Duration / (60 * 60 * 1000));
        int minutes = (int) (Duration % (60 * 60 * 1000)) / (60 * 1000);
        int seconds = (int) ((Duration % (60 * 60 * 1000)) % (60 * 1000) / 1000);

        // Hours appear only when they are non-zero, and only the seconds are padded to two digits.
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            seconds_strings = "0" + seconds;
        } else {
            seconds_strings = "" + seconds;
        }
        timerString = timerString + minutes + ":" + seconds_strings;
        return timerString;
    }
// startDownload for URL to download
    public void startDownload(String yes) {
        DownloadManager download_manager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(yes);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // skip the download if the file is already there
        if (offline_URL.exists()) {
            // A file that already exists is played directly through offline_mp3_method instead of
            // being downloaded again.
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes to the public Documents folder under the same name, which matches the path in
            // offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so that onComplete can pick out this download's broadcast.
            downloadId = download_manager.enqueue(request);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is actually queued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }
// onBackPressed BACK Button
    @Override
    public void onBackPressed() {
        // Returns to the track list activity; FLAG_ACTIVITY_CLEAR_TOP reuses it if it is already
        // in the back stack and removes the activities above it.
        Intent intent = new Intent(sound_files_poly_9_part_3_english_activity_track_68.this, sound_poly_9_part_3_english_activity.class);
        if ((mediaPlayer_online) != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
/// ---------------------------------- Download permission ------------------------
    private boolean checkPermission() {
        // Returns true only when WRITE_EXTERNAL_STORAGE is currently granted.
        int result = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array means the request was interrupted, and it is treated
                // here like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only startDownload runs here, so the buttons that the download click would
                    // hide keep their current state.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
// ----------------------------------
//  methode ADS
private void ads() {

    // The Audience Network SDK is initialized before the banner is created and loaded.
    AudienceNetworkAds.initialize(this);
    ad_view_container = findViewById(R.id.ad_view_container);
    // The banner placement id comes from a string resource; the view is added to the layout
    // container and then loaded.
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
            // Online listening is offered again only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button reappears only when the file exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // A new banner request is made on each restart and each resume.
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();

        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            // Clearing the flag stops a still-pending online prepare from starting playback after
            // the activity leaves the foreground.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is reset to play because any running player is paused here. Its tick
            // runnable stops at the next tick, since isPlaying is then false.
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
        // Pending ticks are removed before the players are released, so no runnable reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once listen_online was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is released without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
