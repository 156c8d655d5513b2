/*
 * Plays one mp3 track, either streamed from a remote URL or from a downloaded copy in the public
 * Documents folder, and fetches that copy through the system DownloadManager. Each of the two
 * MediaPlayer instances has its own Handler loop: a Runnable calls an update method, which moves a
 * 0–100 seek bar and re-posts the Runnable one second later while the player is playing. The
 * offline player is prepared in onCreate and again after each completion or finished download. The
 * online player is created only when "listen online" is tapped and starts itself in onPrepared
 * while start_online_when_prepared is true. Click handlers and lifecycle callbacks switch between
 * the choice buttons and the player controls by changing their visibility, and a banner ad is
 * loaded at creation and reloaded on resume and restart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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

public class sound_files_poly_1_part_2_english_activity_track_45 extends AppCompatActivity {

    /**
     * The four choice buttons: stream, download, open the storage screen, and play the downloaded
     * copy.
     */
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline,
    file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the "listen online" tap and cleared in onPrepared or onPause, so playback starts only
     * once asynchronous preparation has finished.
     */
    private boolean start_online_when_prepared;

    // current URL
    String ViewURL = "https://drive.google.com/uc?export=download&id=1BT5NQPga-od27VniooS-oq3K39Yvgs9N";
    /**
     * Relative File used only for its name: String.valueOf(file) supplies the label text and the
     * download file name.
     */
    File file = new File("poly 1 English track 45.mp3");
    /**
     * Absolute path of the downloaded copy; it matches the download destination,
     * Environment.DIRECTORY_DOCUMENTS plus the same file name, so a finished download is found
     * here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    /**
     * Last positions in milliseconds read by the updater Runnables for the time labels.
     */
    public long currentDuration, CurrentDuration_offline;
    /**
     * Created with the activity, so the updater callbacks run on the main thread and may touch
     * views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    // requset permission code
    private static final int PERMISSION_REQUEST_CODE = 1;

    // seek positions for the offline and online players
    public int PlayPosition_offline_int, playPosition;

    // seekbars touched by the user
    public SeekBar seekBar_offline, seekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view lookup below depends on this layout being set first.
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

        //for full screen view
        View decorView = getWindow().getDecorView();
        // Hides the status bar; the action bar, if any, is hidden just below.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        // All player controls start hidden; only the choice buttons show until a mode is picked.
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

        //play and pause button for mp3 from google drive
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_online is null until "listen online" is tapped; the play/pause image
                // is hidden until then, so this click only arrives afterwards.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While preparation is still pending, start() is left to onPrepared; the icon
                    // and seek loop are set up now either way.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // The seek loop re-posts itself only while playing, so this call has no effect
                    // before the player has actually started.
                    updateSeekBar();
                }
            }
        });

        //play and pause button for mp3 from local storage offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater first so the loop stops instead of firing
                // once more on a paused player.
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

       //seekbar for mp3 from google drive
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar = (SeekBar) view;
                // Maps the 0–100 bar progress to milliseconds; for a 183500 ms track at progress
                // 50: 183500 / 100 = 1835, then 1835 * 50 = 91750 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar handle the touch itself and move its thumb.
                return false;
            }

        });


        //seekbar for mp3 from local storage offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                seekBar_offline = (SeekBar) view;
                // Same 0–100 to milliseconds mapping as the online bar, using the offline player's
                // duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //download button for mp3 from google drive to local storage offline
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WRITE_EXTERNAL_STORAGE, the permission is requested instead;
                // onRequestPermissionsResult then starts the download.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // The offline player is not playing at this point, so this call does not start
                    // a loop.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_45.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // listen online mp3 from google drive button
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any previous online player and begins asynchronous preparation, so the
                // new player has not started yet when the lines below run.
                Online_prepareMediaPlayer();
                // Set after the call above; onPrepared can only run later on the main thread, so
                // it still sees true.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Shows the online controls and hides all choice buttons while streaming.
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

        // listen current downloaded mp3 from local storage offline button
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this state to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_45.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // Both bars use 0–100, which matches the percent passed to onBufferingUpdate and the
        // percentage computed in the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // add file name in setText view
        String file_name_string = String.valueOf(file);

        file_name.setText(file_name_string);

        // Prepares the local copy at once so that "listen downloaded" and completion handling have
        // a player; if the file is missing, the IOException branch hides the listen button.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player and swaps the UI to the offline controls, hiding the online
     * controls and every choice button.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Called after pause, so isPlaying is false and no new update is posted.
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
     * Any earlier offline player is released after its pending updater is removed, so the loop
     * never touches a released player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Plays from the absolute path of the downloaded copy.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //offline seekbar Buffering method
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent (0–100) is drawn as the bar's secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            // player complete for offline mp3 from local storage
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                            @Override
                                                            public void onCompletion(MediaPlayer mp) {
                                                                // Resets the offline labels, icon and bar, and shows
                                                                // the "listen downloaded" button again for a replay.
                                                                PlayerSeekBar_offline.setProgress(0);
                                                                imagePlayPause_offline.setImageResource(R.drawable.play);
                                                                textCurrentTime_offline.setText(R.string.zero);
                                                                textTotalDuration_offline.setText(R.string.zero);
                                                                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                                                                mp.reset();
                                                                progressBar.setVisibility(View.INVISIBLE);
                                                                // Replaces the finished player with a freshly
                                                                // prepared one for the same file, so the next
                                                                // start() plays from the beginning.
                                                                Offline_prepareMediaPlayer();
                                                            }
                                                        }
            );
            // Preparation runs asynchronously; onPrepared fills in the total duration.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Reached when the data source cannot be set, for example when no downloaded file
            // exists yet; the listen-downloaded button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    private void Online_prepareMediaPlayer() {
        // Each "listen online" tap or completion builds a new player, releasing the old one and
        // its pending updater first.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams directly from the remote URL.
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts only when a tap asked for playback; after a completion re-prepare the
                    // flag is false, so the new player waits for the play button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total duration is only valid after preparation, so the label is filled
                    // here.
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
            // player complete for online mp3 from google drive
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                           @Override
                                                           public void onCompletion(MediaPlayer mp) {
                                                               playerSeekBar.setProgress(0);
                                                               imagePlayPause.setImageResource(R.drawable.play);
                                                               textCurrentTime.setText(R.string.zero);
                                                               textTotalDuration.setText(R.string.zero);
                                                               // Resets and replaces the player so the stream can
                                                               // be played again from the start.
                                                               mp.reset();
                                                               Online_prepareMediaPlayer();
                                                           }
                                                       }
            );
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * One tick of the online loop: updateSeekBar re-posts this Runnable while playing, and the
     * current time label is refreshed.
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
     * Offline counterpart of updater, driven by handler_offline.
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
     * Sets progress as a percentage of position over duration and schedules the next tick in 1000
     * ms; for 45000 of 180000 ms the progress is 0.25 * 100 = 25.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage as the online bar; the float cast keeps the division from truncating
            // to 0 before the multiplication by 100.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, showing hours only when nonzero; for 65000 ms this gives
     * "1:05", and for 3725000 ms it gives hours 1, minutes 2, seconds 5, so "1:2:05".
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

        // Only seconds are padded to two digits; minutes are printed as they are.
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }


        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }


    /**
     * Downloads the track to the public Documents folder, or, when the copy is already there,
     * plays it straight away through offline_mp3_method.
     */
    public void startDownload(String URL) {

        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(URL);


        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // check mp3 file is already exists mp3
        if (offline_URL.exists()) {
            // The copy already exists, so no download is queued and the local player is toggled
            // instead.
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination matches offline_URL, so the finished file is found by the offline
            // player.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so that onComplete can ignore completion broadcasts for
            // other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered for each download that is queued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * -1 until a download is queued; the receiver compares broadcast ids against it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads, or ones with no id, are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Re-prepares the offline player so that it opens the file that now exists, replacing
            // the player whose earlier preparation had no file.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {


        // Returns to the track list; CLEAR_TOP reuses an existing instance of that activity in the
        // task, and this activity is then finished.
        Intent intent = new Intent(this,sound_poly_1_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    private boolean checkPermission() {
        // Download and local playback depend on this storage permission being granted.
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Facebook ads banner
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Initializes the ad SDK and adds a 50-dp banner, whose placement id comes from a string
     * resource, to the ad container.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // The same container as ad_view_container, looked up again.
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // The choice buttons were made INVISIBLE when the storage screen opened; here they are
            // restored, and "listen online" is shown only if no online player has been created
            // yet.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // "Listen downloaded" is shown only when the local copy exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested each time the activity comes back from being stopped.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the banner on every resume, including the first one after onCreate.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing the flag stops an online preparation still in progress from starting playback
        // while the activity is not in the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // Both players are paused and show the play icon, so playback resumes only through a
            // tap.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released so that no tick reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is released here without a null check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
