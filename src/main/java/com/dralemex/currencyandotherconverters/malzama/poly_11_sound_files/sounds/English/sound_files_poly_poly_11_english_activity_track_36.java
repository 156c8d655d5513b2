/*
 * An Activity that plays one mp3 track in two ways: it streams the track from a remote URL, or it
 * plays a copy that DownloadManager saves into the public Documents folder. Each mode has its own
 * MediaPlayer, Handler and Runnable. While its player is playing, the Runnable re-posts itself
 * once a second to move a 0..100 seek bar and a time label. The offline player is prepared in
 * onCreate against the stored path. The online player is built only when listen_online is pressed,
 * and its start waits for onPrepared through the start_online_when_prepared flag. Button
 * visibility is switched to show the current mode, and a download-complete broadcast re-prepares
 * the offline player.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_36 extends AppCompatActivity {

    Button listen_current_downloaded_mp3;
    Button download_mp3_btn, listen_online;
    Button open_mp3_storage;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    /**
     * Last seek target in milliseconds for the online player, computed from the seek bar on each
     * touch event.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online right after preparation begins. onPrepared starts playback and clears
     * it, the play button skips start() while it is true, and onPause clears it.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private TextView file_name;
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Remote source used both as the streaming data source and as the DownloadManager request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Used only as a name: its string form is the title, the last part of offline_URL and the
     * download's file name.
     */
    File file = new File("poly 11 English track 36.mp3");
    /**
     * Absolute path of the downloaded copy, built at construction from the external storage root
     * plus "/Documents/" plus the name. It is the same folder and name that startDownload gives
     * DownloadManager through DIRECTORY_DOCUMENTS.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * A no-argument Handler binds to the constructing thread's Looper, which for an Activity field
     * is the main thread, so the posted Runnables may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    FrameLayout ad_view_container;
    private AdView adView;

    /**
     * Binds views, hides every playback widget, wires the listeners, sets both seek bars to a
     * 0..100 range, prepares the offline player and loads the banner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);

        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);


        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The framework action bar may be absent under an AppCompat theme, so the hide call is
        // guarded.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Only the download, online and storage buttons start visible. The downloaded-track button
        // appears later: after a download completes, after offline playback completes, or in
        // onRestart when the file exists.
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


        // Pausing removes the pending tick before pause() and brings back the download and storage
        // buttons. Playing skips start() while start_online_when_prepared is still true, because
        // the player is then still preparing and onPrepared will start it.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Does nothing unless the player is already playing; when start was deferred,
                    // onPrepared calls it again.
                    updateSeekBar();
                }
            }
        });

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

        // Maps the 0..100 progress to milliseconds. For example, a duration of 185000 gives
        // 185000/100 = 1850 ms per step, so progress 40 seeks to 74000, shown as "1:14". The
        // listener runs before the SeekBar's own handling, so getProgress() returns the value left
        // by the previous event. Returning false lets the SeekBar still move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same mapping as the online seek bar, applied to the offline player. It seeks on every
        // touch event, including each move of a drag.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }

        });


        // With permission it starts the download and hides the mode buttons. Without permission it
        // only asks, and onRequestPermissionsResult calls startDownload once the permission is
        // granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only has an effect if offline playback is already running.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_36.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // Each press releases any earlier online player and builds a fresh one. The flag is set
        // after prepareAsync, which is safe because onPrepared is delivered later on this same
        // main-thread Looper. A freshly created player is not playing, so the else branch is what
        // runs here.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        // Hides the buttons with INVISIBLE rather than GONE; onRestart reads that state on
        // listen_online as the sign that this screen was left for the storage list.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_36.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // A 0..100 range makes progress a percentage, so the buffering percent can be used
        // directly as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        String text = String.valueOf(file);
        file_name.setText(text);

        // If the file is not there yet, setDataSource throws IOException and the catch keeps the
        // downloaded-track button hidden.
        Offline_prepareMediaPlayer();

        //FACEBOOK ADS
        ads();
    }

    /**
     * Toggles offline playback and shows its controls. The online controls become INVISIBLE, so
     * they keep their layout space, and the mode buttons become GONE. Called from the listen
     * button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player was just paused, so this call posts nothing.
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

    //current_offline_mp3

    private void Offline_prepareMediaPlayer() {
        // Callbacks are removed before release so a pending tick never queries a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Duration is only known once preparation finishes, so the total label and the first
            // seek bar update happen here.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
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
            //When track play completed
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
            // Preparation runs in the background; the listeners above report its result.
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
     * Same build pattern as the offline player, but streaming from ViewURL. It starts playback
     * itself only when listen_online has set the flag.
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
                        // The flag is cleared here, so the player rebuilt after completion stays
                        // paused until the play button is pressed.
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
            //When track play completed
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // start_online_when_prepared is false by now, so the rebuilt player waits for
                    // a tap.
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
     * The cast to float keeps the division from truncating to 0: 74000/185000 = 0.4, times 100
     * gives progress 40. The updater is posted only while playing, so the once-a-second loop ends
     * by itself after a pause or completion.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) ((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) ((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * updateSeekBar re-posts this Runnable before the time label is refreshed, forming the
     * one-second chain updateSeekBar, then run, then updateSeekBar.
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
     * Splits milliseconds into hours, minutes and seconds. Only seconds are zero-padded, and hours
     * appear only when non-zero. For example, 3725000 gives 1 hour, 125000 left gives 2 minutes,
     * 5000 left gives 5 seconds, so the result is "1:2:05". 74000 gives "1:14".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;
        String sign = "";
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            sign = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = sign + minutes + ":" + secondString;
        return timerString;
    }


    /**
     * If the copy already exists, no request is sent and the copy is played at once. Otherwise the
     * request saves to Documents under the file's name, its id is stored, and the completion
     * receiver is registered.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_36.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_36.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Bitmask that allows the download over either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Keeping the id lets onComplete ignore broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Stays -1 until enqueue assigns it; the receiver is registered only after that assignment.
     */
    private long downloadId = -1;

    //Updates the screen once the download has finished
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts without the extra yield -1, and those for other ids, return early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The offline player is rebuilt against the newly written file, which the preparation
            // at startup could not open.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * Pauses the online player, then returns to the track list with CLEAR_TOP, which removes any
     * activities above an existing instance of it in the task, and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        // Online playback is paused first.
        Intent intent = new Intent(this, English_sound_files_poly_11_activity.class);

        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    //For API 23+ check permission
    private boolean checkPermission() {
        // True only when WRITE_EXTERNAL_STORAGE is granted.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_poly_11_english_activity_track_36.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    //For API 23+ request permission
    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_poly_11_english_activity_track_36.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On a grant this calls startDownload directly, without the button hiding and toast done
        // by the click handler. An empty result array means the request was interrupted, and it is
        // treated as a denial.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);

                } else {
                    //code for deny
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_36.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Initializes the Audience Network SDK, creates a 50dp banner from the placement id in
     * resources, adds it to the container and requests an ad.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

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
            // Online listening is offered again only if no online player was ever created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // Requests a fresh ad each time the Activity restarts.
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
     * Shows the storage button and pauses both players. Clearing the flag stops a pending online
     * preparation from starting sound while the screen is hidden. Any tick still queued runs once
     * more and then stops rescheduling, because the player is no longer playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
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

    /**
     * Pending ticks are removed before the players are released, so no Runnable touches a released
     * MediaPlayer. The banner is then destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
