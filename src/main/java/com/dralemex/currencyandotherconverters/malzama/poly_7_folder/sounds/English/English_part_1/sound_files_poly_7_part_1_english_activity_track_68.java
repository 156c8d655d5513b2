/*
 * An activity that plays one MP3 track either streamed from the remote address in ViewURL or from
 * a local copy under the external Documents folder, and can fetch that copy with DownloadManager.
 * Online and offline playback each own a MediaPlayer, a Handler and a Runnable that refresh a
 * 0–100 seek bar and a time label once a second while that player is playing. onCreate wires the
 * views and listeners, then prepares both players asynchronously; completion listeners reset and
 * rebuild their player so the track can be replayed. A download finishes through the onComplete
 * receiver, matched by downloadId, which rebuilds the offline player so it opens the new file.
 * Button visibility doubles as shared state that onRestart reads.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

public class sound_files_poly_7_part_1_english_activity_track_68 extends AppCompatActivity {
    /**
     * Remote source used twice: as the streaming data source in Online_prepareMediaPlayer and as
     * the download address in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=13_dXkX6hpby2JCScmdnxFswMUPb198v5";
    // FB_Declaration
    FrameLayout ad_view_container;
    //  Online Mp3
    public int playPosition;
    private SeekBar playerSeekBar;
    public SeekBar seekBar;
    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;
    public long currentDuration;
    /**
     * Replaced by a fresh instance on every Online_prepareMediaPlayer call after the old one is
     * released, so other code must always read this field rather than keep its own reference.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen button while the new player is still preparing; onPrepared consumes it to
     * start playback, the play button skips start() while it is true, and onPause clears it.
     */
    private boolean start_online_when_prepared;
    // Offline Mp3
    public int PlayPosition_offline_int;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    public long CurrentDuration_offline;
    private MediaPlayer mediaPlayer_offline;
    // File data
    private TextView file_name;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    /**
     * Relative File used only for its name: shown as the title, passed to DownloadManager as the
     * file name, and appended to offline_URL.
     */
    File file = new File("poly 7 English track 68.mp3");
    /**
     * Absolute path external storage + "/Documents/" + name, the same place startDownload asks
     * DownloadManager to save into, so its existence decides between playing the local copy and
     * downloading it.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    String description = "";
    /**
     * Created with no looper argument while the activity is built on the main thread, so the
     * updater runnables they run may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    private AdView adView;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * One tick of the online refresh loop: updateSeekBar reposts this runnable 1000 ms later only
     * while the player is playing, so the loop ends by itself after a pause or completion, and
     * each tick also rewrites the elapsed-time label.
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
     * Offline twin of updater, driven by updateSeekBar_offline and handler_offline in the same
     * way.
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
        // Assign the views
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
        //To hide the bottom and top bar
        View decorView = getWindow().getDecorView();
        // Fullscreen flag hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Set the visibility (Gone)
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
        //  onClicks------------------------------------------------------------------------------------------------------
        // imagePlayPause ------------>>>>>
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing also removes the pending updater so the once-a-second tick stops; the
                // download and storage buttons reappear only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is set the player is still preparing, so it is not started
                    // here; onPrepared will start it.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the tick loop; updateSeekBar posts nothing unless the player is
                    // already playing.
                    updateSeekBar();

                }
            }
        });
        // imagePlayPause_offline-------------- >>>>
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Online seekBar-------------------------------------------- >>>>>>>
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Maps 0–100 progress to milliseconds with integer division first: a 245,678 ms
                // track at progress 40 gives (245,678/100)*40 = 2,456*40 = 98,240 ms. Returning
                // false leaves the SeekBar to handle the touch itself so its thumb still moves.
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // Offline seekBar -------------------------------------------->>>>>>
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // Download button---------------------------------------->>>>>
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check for permission
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing.
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_68.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // Request permission
                    requestPermission();
                }
            }
        });
        // listen online----------------------------------->>>>>
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the player and returns while it prepares in the background; onPrepared
                // is delivered through the main looper after this handler returns, so setting the
                // flag on the next line still takes effect. A freshly created player is not
                // playing, so the else branch runs and only switches the icon.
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
        // listen downloaded file button---------------------------------------------------------------
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        // open mp3 storage button--------------------------------------------------------------------------------------------->>>>>
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for exactly this value.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Create Intent for the mp3 storage activity
                Intent sd_card = new Intent(sound_files_poly_7_part_1_english_activity_track_68.this, Sd__card_mp3__Activity.class);
                // Start the mp3 storage activity
                startActivity(sd_card);
            }
        });
        // Seek bars max
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
// end     Init Complete.........................
        // Show the file name
        String fname = String.valueOf(file);
        file_name.setText(fname);
        // Prepare media player
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();
        ads();

    }

    // -------------------------------------------------------------> listen downloaded file method
    private void offline_mp3_method() {
        // Shared by the listen-downloaded button and by startDownload when the file already
        // exists. It toggles offline play or pause, then swaps the visible control set: offline
        // controls shown, online ones INVISIBLE, action buttons GONE.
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

    // Online Mp3-------------------------- >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    private void Online_prepareMediaPlayer() {
        // The pending tick is cancelled and the old player released before the field is replaced,
        // since updater reads mediaPlayer_online on every run.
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
                    // The flag is cleared when consumed, so a later rebuild after completion
                    // prepares without starting playback.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration is only known once prepared, so the total-time label is filled
                    // here.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();

                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffered amount arrives as a 0–100 percentage, the same scale as the
                    // seek bar, so it maps straight to secondary progress.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At the end the UI returns to zero and the player is reset and rebuilt, so
                    // the track can be played again from the start; the rebuild does not autoplay
                    // because the flag is false.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Returns at once; the stream is prepared in the background and the listeners above
            // fire later on the main thread.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    // Offline Mp3---------------------> >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Opens the absolute local path; this is where a missing file makes setDataSource
            // throw IOException.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Fills the offline total-time label once the local file's duration is known.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // Completion re-shows the listen-downloaded button so the user can play again,
                    // then rebuilds the offline player for the next run.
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
            // When the local path can't be opened as a data source, the listen-downloaded button
            // is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void updateSeekBar() {
        // Progress is position over duration in float, times 100, then truncated: 98,240 of
        // 245,678 ms gives 39.98…, shown as 39. The runnable is reposted only while playing.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage formula and one-second repost as updateSeekBar, for the offline
            // player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    /**
     * Splits milliseconds by division and remainder into hours, minutes and seconds; hours appear
     * only when above zero and only seconds are zero-padded. 3,725,000 ms gives 1 h, remainder
     * 125,000 → 2 min, remainder 5,000 → 5 s, so "1:2:05"; 98,240 ms gives "1:38".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The int cast applies to the remainder, which is below 3,600,000 and always fits.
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
        return timerString + minutes + ":" + secondString;
    }

    // Download method From online----------------------------------------->

    public void startDownload(String urlString) {
        // Create a DownloadManager instance
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // Create a Uri object from the URL string
        Uri uri = Uri.parse(urlString);

        // Create a DownloadManager.Request object to specify the download
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Show the notification while downloading and after completion
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Check in offline_URL
        if ((offline_URL).exists()) {
            // When the file is already present, nothing is enqueued; the user is told so and
            // offline_mp3_method plays or pauses the local copy.
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            //set download in progress
                progressBar.setVisibility(View.VISIBLE);
                // The request saves into the public Documents directory under the bare file name,
                // which resolves to offline_URL, so the later offline rebuild opens the downloaded
                // copy; the id returned by enqueue is kept in downloadId for the receiver.
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
                // Set the description of the download
                request.setDescription(getString(R.string.description));

            // Set the allowed network types (Wi-Fi and cellular)
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // Save the downloaded file in the Documents directory of the external storage
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
                // Enqueue the download
                downloadId = downloadManager.enqueue(request);
                // Register a BroadcastReceiver to listen for download completion if api is 19 or higher
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The receiver is registered with each enqueue and relies on downloadId to
                    // ignore other downloads' completion broadcasts.
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
        }
    }

    /**
     * Holds -1 until a download is enqueued, then the id that onComplete compares against.
     */
    private long downloadId = -1;

    // download complete listener
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for downloads other than this activity's latest one are
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Show the downloaded mp3 controls
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it now opens the freshly written file;
            // updateSeekBar_offline above does nothing unless that player is already playing.
            Offline_prepareMediaPlayer();
        }
    };

    //back btn pressed
    @Override
    public void onBackPressed() {
        // Goes back to the track list with CLEAR_TOP, reusing an existing instance of that
        // activity and clearing those above it; only the online player is paused before this
        // activity finishes.
        Intent back_page = new Intent(this, sound_files_poly_7_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        back_page.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back_page);
        finish();
    }

    // Method to check if permission is granted
    private boolean checkPermission() {
        // Storage write permission is the gate for starting a download.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // Method to request permission
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    // Handle the result of permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is cancelled, is treated the same as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, start the download process
                startDownload(ViewURL);
            } else {
                // Permission denied, show a message
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void ads() {
        // The Audience Network SDK is initialised before the banner view is created, then a 50-dp
        // banner is added to the container and loaded.
        AudienceNetworkAds.initialize(this);
        // FaceBook ads
        ad_view_container = findViewById(R.id.ad_view_container);
        // Create an ad view object
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to the layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Load the ad
        adView.loadAd();
    }
    //-----------------------------------------Restart
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if the online controls were never shown (play button
            // still GONE), and the listen-downloaded button only if the local file exists.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // A fresh banner load is requested whenever the activity returns from being stopped.
            adView.loadAd();
        }
    }
    //Resume again
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            // onResume also runs after onRestart, so a return from the background loads the banner
            // from both places.
            adView.loadAd();
        }
    }
    //on Pause
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses whichever player is playing and switches both icons to play,
        // so the controls match the players on return; clearing the flag keeps a still-preparing
        // stream from starting in the background.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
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
//------------------------------------------------On destroy

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no updater runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) {
            // Destroying the banner releases the ad view's resources along with the activity.
            adView.destroy();
        }
    }
}
