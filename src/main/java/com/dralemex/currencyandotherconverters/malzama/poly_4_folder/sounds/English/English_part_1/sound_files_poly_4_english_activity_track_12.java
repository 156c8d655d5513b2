/*
 * Plays one English audio track either by streaming it from a remote address or from a copy saved
 * in the public Documents folder, and fetches that copy with the system download manager. Two
 * MediaPlayer instances drive two separate sets of controls, each made of a play/pause image, a
 * 0–100 seek bar and elapsed and total time labels, and each player has its own Handler and
 * Runnable. onCreate hides all player controls and prepares the offline player at once, while the
 * online player is built only when the listen-online button is tapped. A finished download reaches
 * a broadcast receiver, which prepares the offline player again. Lifecycle callbacks pause
 * playback, bring back buttons after the storage screen and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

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

public class sound_files_poly_4_english_activity_track_12 extends AppCompatActivity {

    private MediaPlayer mediaPlayer_online;
    /**
     * Set when online listening is requested before the player is ready; onPrepared starts
     * playback and clears it, the play/pause image skips start() while it is still set, and
     * onPause clears it so a pending preparation does not start audio in the background.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar;
    Button listen_current_downloaded_mp3;
    Button open_mp3_storage;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the answer to the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Seek targets in milliseconds, computed from seek bar touches.
     */
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;
    private TextView textCurrentTime,textCurrentTime_offline,textTotalDuration,textTotalDuration_offline,file_name;
    private SeekBar PlayerSeekBar_offline;
    private ProgressBar progressBar;
    /**
     * Remote address used both as the streaming data source and as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    private MediaPlayer mediaPlayer_offline;
    Button download_mp3_btn,listen_online;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    /**
     * Last elapsed positions in milliseconds, read by the updaters for the time labels.
     */
    public long currentDuration,CurrentDuration_offline;
    /**
     * The code uses only its string form: as the label text, as the download file name and as the
     * last part of offline_URL.
     */
    File file = new File("poly 4  English track 12.mp3");
    /**
     * External storage root plus Documents plus the file name, the same place that
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes to, so the existence
     * checks and the offline player look at the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    // Ads declaration

    private AdView adView; FrameLayout ad_view_container;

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
        imagePlayPause_offline =findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        // Only the download, listen-online and open-storage buttons start visible; every player
        // control stays gone until one of the two playback paths is chosen.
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
            public void onClick(View v) {
                // This image stays gone until listen_online is tapped, and that tap creates
                // mediaPlayer_online, so the player exists here.
                if (mediaPlayer_online.isPlaying()) {
                    // Pause the mediaPlayer_online if its running
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is set the player may still be preparing, and calling start()
                    // before preparation finishes is not a valid MediaPlayer state, so the
                    // prepared listener starts it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the refresh chain, which reposts itself only while isPlaying() is
                    // true.
                    updateSeekBar();
                }
            }
        });

        // Made visible only by offline_mp3_method, after onCreate has created the offline player;
        // resuming playback here also restarts the once-a-second refresh.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {
                    // Pause the mediaPlayer_offline if its running
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar) view;
                // Converts the 0–100 progress into milliseconds, e.g. a 250000 ms track at
                // progress 40 gives 250000 / 100 * 40 = 100000 ms; the integer division drops the
                // last two digits of the duration first.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the event itself, so its thumb still
                // moves; the seek uses the progress value held when each touch event arrives.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // Download btn
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage write permission is needed before downloading; without it the permission
                // is requested, and onRequestPermissionsResult starts the download once it is
                // granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_english_activity_track_12.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                }
                else
                requestPermission();
            }
        });


        // Online Listen btn
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh player and starts asynchronous preparation, then sets the flag;
                // setting it after the call still works because onPrepared is delivered later
                // through the main thread's looper, after this click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player just created is not playing yet, so the else branch runs: it shows the
                // pause image and calls updateSeekBar, which does nothing until playback begins.
                if (mediaPlayer_online.isPlaying()) {
                    // Pause the mediaPlayer_online if its running
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Reveals the online controls and hides the entry buttons so that only one
                // playback path is on screen.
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


        // Offline btn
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
                // checks listen_online for this value to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent open_mp3_btn = new Intent(sound_files_poly_4_english_activity_track_12.this, Sd__card_mp3__Activity.class);
                startActivity(open_mp3_btn);
            }
        });

        // A maximum of 100 makes progress a percentage, matching the percent values from the
        // buffering listeners, the updaters and the touch conversion.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows the track name, taken from the file's string form.
        String file_name_offline = String.valueOf(file);
        file_name.setText(file_name_offline);
        // Prepares the offline player against the saved path up front; if setDataSource throws an
        // IOException, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        //Ads  initialize
        ads();
    }


    /**
     * Toggles playback of the saved copy and switches the screen to the offline controls, hiding
     * the online controls and all four entry buttons; the listen-downloaded button calls it, and
     * so does startDownload when the file already exists.
     */
    @SuppressLint("SetTextI18n")
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            // Pause the mediaPlayer_offline if its running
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
     * Releases any previous offline player and its pending refresh before building a new one, so
     * only one offline player exists at a time; it is called from onCreate, after each finished
     * offline playback and when a download completes.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads the saved copy through its absolute path.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The total duration is known only after preparation, so the label is filled
                    // in here.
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
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the offline controls to zero, offers the listen-downloaded button
                    // again, then rebuilds the player through Offline_prepareMediaPlayer so the
                    // track can be played again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }});
            mediaPlayer_offline.prepareAsync();// prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the offline preparation for the streamed source; besides filling in the duration,
     * onPrepared starts playback when the listen-online request came before preparation finished.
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
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Checking and then clearing the flag makes one request start playback once;
                    // when the player is prepared again after completion, the flag is already
                    // false and the player stays paused.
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
                    // The buffering percent runs from 0 to 100, matching the seek bar maximum, so
                    // it is shown directly as the secondary progress.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // Rebuilds and prepares the player again after completion, so the play image
                    // can start the track again without going back through listen_online.
                    Online_prepareMediaPlayer();
                }});
            mediaPlayer_online.prepareAsync();// prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }


    /**
     * Both handlers are created on the main thread while the activity is constructed, so the
     * updaters run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Progress is the played fraction times 100, e.g. 30000 ms of 120000 ms gives 0.25 *
            // 100 = 25; the float cast keeps the fraction from being cut to 0 by integer division.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Posts updater one second later; updater calls back into this method, so the refresh
            // repeats each second and stops on its own once the player is no longer playing.
            handler.postDelayed(updater, 1000);
        }
    }

    private final Handler handler_offline = new Handler();
    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * One refresh tick: it schedules the next tick through updateSeekBar while playing, then shows
     * the current position as text.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as m:ss, with an hours part only when it is nonzero and minutes not
     * zero-padded; e.g. 3725000 ms gives hours 1, a remainder of 125000 so minutes 2, seconds 5,
     * and the result 1:2:05, while 65000 ms gives 1:05.
     */
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSeconds) {
        String timeString = "";
        String secondString;
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0)
            timeString = hours + ":";
        if (seconds < 10)
            secondString = "0" + seconds;
        else
            secondString = "" + seconds;
        timeString = timeString + minutes + ":" + secondString;
        return timeString;
    }

    // Download Concept:
    public void startDownload(String ViewURL) {
        // When the saved copy already exists it is played instead of being downloaded again;
        // otherwise a download into the public Documents folder under the file name is queued, its
        // id is kept, and onComplete is registered for completion broadcasts.
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Setting to avoid repetitive download
        if(offline_URL.exists()){
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id lets onComplete ignore completion broadcasts for other downloads.
            downloadId = mgr.enqueue(request);
            // The receiver is registered only on KitKat and above, so on older versions this
            // activity gets no completion broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download is queued; onComplete compares the id in each broadcast against
     * it.
     */
    private long downloadId = -1;

    /**
     * Reacts when this activity's download finishes: it shows the listen-downloaded and storage
     * buttons and prepares the offline player again so it picks up the newly written file.
     */
    @SuppressLint("ShowToast")
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * Returns to the part-1 track list with CLEAR_TOP, which brings an existing instance of that
     * activity to the front and finishes the activities above it, then finishes this one; only the
     * online player is paused here, while onPause pauses the offline one.
     */
    public void onBackPressed() {
        Intent back_main = new Intent(sound_files_poly_4_english_activity_track_12.this, sound_poly_4_part_1_english_activity.class);
        if (mediaPlayer_online!=null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        back_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back_main);
        finish();
    }



    /**
     * True when WRITE_EXTERNAL_STORAGE is already granted.
     */
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which the platform returns when the request is
                // interrupted, counts as a refusal.
                boolean storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (storageAccepted)
                    startDownload(ViewURL);
                else
                    Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Initialises the ad SDK, creates a 50dp-high banner with the placement id from resources,
     * adds it to the container and loads it.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);
        // Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);
        // Create an ad here
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout ad_view_container = findViewById(R.id.ad_view_container);
        // Add the Banner to the container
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
            // The listen-online button comes back only when no online player was ever created,
            // because tapping it builds one.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button comes back only when the saved file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is loaded again on every restart as well as in onResume.
        if (adView != null) {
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
        // The storage button is made visible whenever the activity is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null){
            // Clearing the flag keeps an online preparation that is still pending from starting
            // playback while the activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is reset even when the player was not playing, so it shows play whenever
            // the user returns.
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no updater runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player only exists once listening online was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // onCreate always creates the offline player, so it is released without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
