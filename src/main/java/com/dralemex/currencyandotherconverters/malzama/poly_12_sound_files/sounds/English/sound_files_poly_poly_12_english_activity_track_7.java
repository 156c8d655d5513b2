/*
 * Plays one fixed MP3 track either streamed from a remote address or from a copy saved in the
 * public Documents folder, and fetches that copy through the system DownloadManager. Two separate
 * MediaPlayer instances, online and offline, each have their own seek bar, time labels, play/pause
 * image and Handler; while a player is playing, its Handler re-posts a Runnable every second to
 * refresh them. Button visibility is the main shared state: the listen, download and storage
 * buttons hide while a player is in use and come back on playback completion, download completion
 * or restart. Players are prepared asynchronously, so playback starts only from onPrepared or a
 * later click, and a banner ad is loaded in onCreate and reloaded on restart and resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

/**
 * Screen for a single track; every path, name and address it uses is fixed in the fields below.
 */
public class sound_files_poly_poly_12_english_activity_track_7 extends AppCompatActivity {

    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set when "listen online" is clicked before the stream is prepared; onPrepared starts
     * playback and clears it, and onPause clears it so a prepare that finishes in the background
     * does not start audio.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Target of the last online seek, in milliseconds, derived from the seek bar's 0–100 progress.
     */
    public int playPosition;
    private TextView textCurrentTime, textCurrentTime_offline;
    private TextView textTotalDuration, textTotalDuration_offline;
    private TextView file_name;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    /**
     * Remote address used both as the streaming data source and as the DownloadManager source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1NF9qvJu_hFxPYfegOcx_FPg8niK-DLUo";

    /**
     * A relative File used only for its name: it becomes the label text and the download's file
     * name under Documents.
     */
    File file = new File("poly 12  English track 7.mp3");
    /**
     * Absolute path where the download lands; the offline player reads it, and exists() on it
     * decides between downloading and playing.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);

    String description  = "";
    /**
     * Handlers are created on the main thread, so the posted updaters run there and may touch
     * views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Last position read by the online updater, in milliseconds, shown through milliSecondToTimer.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    private ProgressBar progressBar;
    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult to match the
     * answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;


    FrameLayout ad_view_container;
    private AdView adView;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);



        // Every view must be looked up before the listeners below are attached, because those
        // listeners read these fields.
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage= findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration =  findViewById(R.id.textTotalDuration);
        textTotalDuration_offline =  findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // hide status bar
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

        progressBar=findViewById(R.id.progressbar);

        // Both players' controls start hidden; a listen button or a finished download reveals
        // them.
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

        // Toggles the online player. It is only visible after "listen online" has created
        // mediaPlayer_online, so the field is set by then.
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
                    // Before onPrepared the player cannot be started; while the flag is still set,
                    // onPrepared will start it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second refresh loop; if the player is not yet playing, this
                    // call does nothing.
                    updateSeekBar();
                }
            }
        });

        // Same toggle for the offline player, which onCreate always creates.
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


        // Maps the 0–100 bar to milliseconds, e.g. duration 185,000 ms gives 1,850 per step, so
        // progress 40 seeks to 74,000 ms. Returning false lets the SeekBar handle the touch
        // itself.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same mapping as the online bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the storage permission, the download is deferred to
                // onRequestPermissionsResult.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only refreshes the offline bar if that player happens to be playing;
                    // otherwise nothing is posted.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_7.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {

                    requestPermission();
                }

            }

        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh player and starts prepareAsync; any earlier online player is
                // released first.
                Online_prepareMediaPlayer();
                // Set after the prepare call: the prepared callback arrives through the main
                // looper later, after this click handler returns, so it sees the flag.
                start_online_when_prepared = true;

                // A newly created player is never playing yet, so the else branch is the one taken
                // here.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Only one set of controls is meant to show, so the action buttons hide while the
                // online player is visible.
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

           // Hides the four buttons with INVISIBLE; onRestart detects that state through
           // listen_online and restores them.
           open_mp3_storage.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   download_mp3_btn.setVisibility(View.INVISIBLE);
                   listen_online.setVisibility(View.INVISIBLE);
                   open_mp3_storage.setVisibility(View.INVISIBLE);
                   listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                   Intent myIntent = new Intent(sound_files_poly_poly_12_english_activity_track_7.this, Sd__card_mp3__Activity.class);
                   startActivity(myIntent);
               }
           });

        // Both bars run on a 0–100 scale, which the seek and refresh math relies on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
         // String.valueOf on the relative File gives just its name.
         String fileName = String.valueOf(file);
        file_name.setText(fileName);

        // Prepared at start so a file that was already downloaded can be played at once; if it is
        // missing, the IOException branch keeps its button hidden.
        Offline_prepareMediaPlayer();

        // The ad is set up last, after the screen and players are ready.
        ads();
    }

    /**
     * Shared by the "listen downloaded" button and by startDownload when the file already exists.
     * It toggles the offline player and swaps the visible controls from online to offline.
     */
    private void offline_mp3_method() {
        // Hides the spinner a finished or skipped download may have left visible.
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

        // The online controls go INVISIBLE so they keep their layout space while the offline ones
        // show.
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
     * Releasing the old player and removing its pending updater first stops a stale Runnable from
     * touching a released player. Called from onCreate, after each completion and after a download
     * finishes.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // setDataSource reads the local file path; a missing file ends in the IOException
            // branch below.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Once the file is ready, shows its total length and starts the refresh loop if it is
            // already playing.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                   @Override
                                                   public void onPrepared(MediaPlayer mp) {
                                                       textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                                                       updateSeekBar_offline();
                                                   }
                                               });
            // For a local file this mostly reports full buffering; the value fills the bar's
            // secondary progress.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end of the track, resets the labels and icon, shows the replay button and
            // builds a new prepared player for the next play.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mp) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // reset() returns this player to idle; the following call then releases it and
                    // makes a new one.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // Preparation runs in the background; start() before onPrepared is not allowed, which
            // is why clicks reach an already prepared player.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // No readable file, so there is nothing to replay.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same rebuild as the offline version, streaming from ViewURL; called on every "listen online"
     * click and after each completion.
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
                    // Starts playback only if the user asked for it before preparation finished.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            // After playback ends, the player is reset and rebuilt, and start_online_when_prepared
            // stays false, so the next track waits for a play click.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();

                }
            });
            // prepareAsync returns at once; buffering progress and onPrepared follow through the
            // listeners above.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Each run calls updateSeekBar, which posts this Runnable again one second later only while
     * playing, so the loop ends on pause or completion.
     */
    private final Runnable updater = new Runnable() {
         public void run() {
             updateSeekBar();

             currentDuration = mediaPlayer_online.getCurrentPosition();
             textCurrentTime.setText(milliSecondToTimer(currentDuration));
         }
     };


    /**
     * Offline twin of updater, driven by updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Progress is position divided by duration times 100, e.g. 30,000 of 120,000 ms gives 25.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Posting only while playing is what keeps the refresh loop from running after a
            // pause.
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same calculation and one-second re-post as updateSeekBar, for the offline player and
     * handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    //calculate time
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondString;

        // Splits milliseconds into fields, e.g. 3,725,000 ms gives 1 hour, then 125,000 ms leaves
        // 2 minutes and 5 seconds.
        int hours = (int)( milliSecond / (1000*60*60));
        int minutes = (int)(milliSecond % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliSecond % (1000*60*60)) % (1000*60) / 1000);

        //add hours if there

        if (hours > 0){
            // The hour part appears only when non-zero, so 65,000 ms prints as "1:05".
            timerString = hours + ":";
        }

        //prepending 0 to seconds if it is one digit

        if (seconds <10){
            secondString = "0" + seconds;
        }else {
            secondString = "" + seconds;
        }

        // Minutes are not zero-padded, so 3,725,000 ms yields "1:2:05".
        timerString = timerString + minutes + ":" + secondString;

        return timerString;
    }


    /**
     * If the file already exists, it is played instead of downloaded; otherwise a request is
     * queued and a completion receiver is registered.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri Download_Uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        //Show the download notification, also after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Checks the same path the download would write to, so a second click does not fetch the
        // file again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

           offline_mp3_method();

        } else {
            // The spinner stays visible until onComplete or offline_mp3_method hides it.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves the file under the public Documents folder with the name from the file field,
            // which is the path offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The returned id is what onComplete compares against to ignore other downloads.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only on KitKat and newer, so older devices get no
            // completion handling here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Stays -1 until a download is queued.
     */
    private long downloadId = -1;

    /**
     * Handles the system's download-complete broadcast for this activity's own request and
     * switches the screen to offline playback.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast fires for every DownloadManager download on the device; this filters
            // to ours.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
           // Rebuilds the offline player now that the file exists, because the player made in
           // onCreate failed on the missing file.
           Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Always returns to the track list, and CLEAR_TOP drops any screens stacked above it.
        Intent myIntent = new Intent(sound_files_poly_poly_12_english_activity_track_7.this, English_sound_files_poly_12_activity.class);

        if (mediaPlayer_online!=null) {
            // Only the online player is paused here; onPause handles the offline one.
            if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    /**
     * Checked before every download request.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * After a grant, the download starts right away without a second click.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // An empty result array means the request was cancelled, and that is treated as
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startDownload(ViewURL);

            } else {

                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Initializes the ad library, then adds a 50 dp banner to the layout's container and starts
     * loading it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        adView = new AdView(this,  getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Runs when coming back from the storage screen, which left the buttons INVISIBLE.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // A null online player means streaming was never started, so its button is offered
            // again.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pauses both players whenever the screen leaves the foreground and resets their icons to
     * "play".
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Makes the storage button reachable again after returning, even if a player had hidden
        // it.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null) {
            // Cleared so a stream still preparing does not start once the screen is paused.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline!=null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /**
     * Stops both refresh loops first so no Runnable touches a released player, then frees both
     * players and the banner.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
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
