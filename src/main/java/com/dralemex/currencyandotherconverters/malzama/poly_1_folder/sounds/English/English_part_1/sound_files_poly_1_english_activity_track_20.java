/*
 * Plays one mp3 track on this screen, either streamed from a remote URL or from a downloaded copy
 * in the public Documents folder, and downloads that copy through DownloadManager. Two MediaPlayer
 * instances each have their own play/pause image, seek bar and time labels. The offline player is
 * prepared in onCreate. The online player is built only when "listen online" is pressed. While a
 * player is playing, a Handler reposts a Runnable every second to refresh its seek bar, which runs
 * on a 0–100 percentage scale, and its elapsed-time label. A download-complete broadcast, matched
 * by downloadId, re-prepares the offline player. Storage permission is checked before any
 * download, and most handlers switch button visibility so only the relevant controls show.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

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

public class sound_files_poly_1_english_activity_track_20 extends AppCompatActivity {
    private TextView file_name;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;

    //audio player fields
    private MediaPlayer mediaPlayer_online;
    /**
     * Set to true by the listen-online handler just after prepareAsync is issued. onPrepared
     * starts playback and clears the flag, and the play/pause handler skips start() while it is
     * set. onPause clears it so a prepare still in flight does not auto-start.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private ProgressBar progressBar;

    String ViewURL = "https://drive.google.com/uc?export=download&id=17hHDavWxKW9WzBobjUKIpzGr8TAG7Lc_";
    /**
     * A relative File, so String.valueOf gives just "poly 1 English track 20.mp3". That name is
     * used as the screen title, as the download destination name and as the last segment of
     * offline_URL.
     */
    File file = new File("poly 1 English track 20.mp3");

    /**
     * Full path built as external root + "/" + Documents + "/" + name. It must match what
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, same name) writes in startDownload,
     * because the offline player and the exists() checks read from here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_DOCUMENTS+"/"+ file);
    String description ="";

    /**
     * Created during construction of the activity on the main thread, so updater callbacks run on
     * the main looper and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public SeekBar seekBar,seekBar_offline;
    /**
     * Hold the last position computed from a seek-bar touch, in milliseconds.
     */
    public int playPosition,PlayPosition_offline_int;
    /**
     * Last player position read by the refresh runnables, in milliseconds, before being formatted
     * for the time labels.
     */
    public long currentDuration, CurrentDuration_offline;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        /*for hiding notification bar*/
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        /* for hiding title */
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // At start, the player controls and the listen-downloaded button are hidden. Only
        // download, listen online and open-storage are offered.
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
            public void onClick(View view) {
                // This image is made visible only by the listen-online handler, after that handler
                // has created mediaPlayer_online.
                if (mediaPlayer_online.isPlaying()) {

                    // Drops the pending one-second refresh so the loop stops at once instead of
                    // running one more tick.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {

                    // While the async prepare is pending, onPrepared will call start() itself.
                    // Calling start() here in the preparing state is avoided by this check.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Reposts the refresh loop only if the player already reports playing. For a
                    // deferred start, onPrepared calls updateSeekBar instead.
                    updateSeekBar();

                }
            }
        });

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
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;

                // Converts the 0–100 progress to milliseconds. For example, a duration of 183,450
                // gives 183,450/100 = 1834, and at progress 50 that is 91,700. The listener runs
                // before the bar's own touch handling, so getProgress returns the value left by
                // the previous touch event.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar also handle the event, so its thumb still
                // moves.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;


                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (int) ((mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress());

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing into public Documents needs WRITE_EXTERNAL_STORAGE. Without it, a
                // request is made, and onRequestPermissionsResult starts the download if it is
                // granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Has an effect only if the offline player is already playing. Otherwise
                    // nothing is scheduled.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_1_english_activity_track_20.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases any earlier online player and builds a fresh one. This button hides
                // itself below, so normally that happens once per screen.
                Online_prepareMediaPlayer();
                // Setting this after prepareAsync still works, because MediaPlayer delivers
                // onPrepared through the main looper, after this click handler returns.
                start_online_when_prepared = true;


                // A player built a moment ago is not playing yet, so the else branch runs: it
                // shows the pause icon, and real playback begins in onPrepared.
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

        // Toggles offline playback and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();

            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE is deliberate. onRestart tests listen_online for
                // INVISIBLE to know the user is returning from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_1_english_activity_track_20.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


        // A maximum of 100 makes progress a percentage, which also fits the 0–100 buffering
        // percent used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String fileName = String.valueOf(file);
        file_name.setText(fileName);
        
        // Prepared up front so the downloaded file can play right away. If setDataSource throws an
        // IOException, for example when the file is not there, the listen-downloaded button stays
        // hidden.
        Offline_prepareMediaPlayer();
        ads();

    }



/**
 * Relies on Offline_prepareMediaPlayer having prepared mediaPlayer_offline. The online widgets
 * become INVISIBLE, which keeps their layout space, while all four action buttons become GONE. It
 * is called from the listen-downloaded button and from startDownload when the file already exists.
 */
private void offline_mp3_method () {

    // Clears the download spinner in case startDownload showed it.
    progressBar.setVisibility(View.INVISIBLE);

    if (mediaPlayer_offline.isPlaying()) {

        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_offline.pause();
        imagePlayPause_offline.setImageResource(R.drawable.play);
        // Player is now paused, so this call schedules nothing and the refresh loop stays stopped.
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
     * Releasing the old player and cancelling its refresh first keeps only one offline player and
     * one pending updater. The completion listener calls this method again so the track can be
     * replayed from the start. It is also called from onCreate and after a finished download.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Duration is only known once preparation has finished, so the total-time
                    // label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The percent is 0–100, which matches the bar's maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    // Both labels fall back to the R.string.zero text until the rebuilt player is
                    // prepared and fills in the duration again.
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // The track has played once, so the button to play it again is offered.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Builds and prepares a new player from the same file, so the next press on
                    // listen-downloaded starts from the beginning.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Keeps the listen-downloaded button hidden when the file cannot be opened.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Same structure as the offline version, but the source is the remote URL. prepareAsync keeps
     * the network fetch off the UI thread, and onPrepared starts playback only if
     * start_online_when_prepared is set.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is cleared before starting, so the re-prepare triggered by
                    // completion does not auto-play. After that, playback waits for the play
                    // button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }


                    // Duration is valid only in the prepared state, so the total-time label is set
                    // here.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();



                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffered percentage shows as secondary progress on the same 0–100 scale.
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();
                    // Re-creates and prepares the player so the play button works again after the
                    // track ends.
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
     * Calls updateSeekBar first, which reposts this runnable one second later only while playing.
     * That forms a self-sustaining loop that ends when playback stops or its callbacks are
     * removed.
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
     * Offline counterpart of updater, with the same one-second self-reposting loop on
     * handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
           CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The position is cast to float before dividing so the ratio is not truncated to 0.
            // For example, 45,000 / 180,000 = 0.25, and × 100 gives 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage formula as the online bar, so 90,000 ms of a 120,000 ms track sets
            // progress to 75.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);



        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with hours only when above zero and only seconds
     * zero-padded. For example, 3,725,000 gives hours 1, remainder 125,000, minutes 2, seconds 5,
     * so "1:2:05". 65,000 gives "1:05", and 0 gives "0:00".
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
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }




    /**
     * If the file already exists at offline_URL, no download is queued and it is played instead.
     * Otherwise the request saves into public Documents under the same name, over mobile or Wi-Fi,
     * with a notification shown during the download and after it finishes. The returned id is kept
     * for the completion receiver.
     */
    public void startDownload(String viewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(viewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            // Plays or pauses the existing copy and switches to the offline controls.
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            //set home folder
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI); // set allowed network type
            // Stores the id so onComplete can ignore broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }


    }

    /**
     * Stays -1 until a download is enqueued. The receiver is registered only after enqueue, so it
     * compares against a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without the extra yield -1, and those for another download id return
            // here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Acts on the current player before it is replaced. It does anything only if that
            // player is playing.
            updateSeekBar_offline();
            // Rebuilds the offline player so it now opens the freshly downloaded file.
            Offline_prepareMediaPlayer();



        }
    };

    @Override
    public void onBackPressed() {
        // Back always goes to the track list activity. CLEAR_TOP removes any activities above an
        // existing instance of it in the task, and finish() closes this screen.
        Intent intent = new Intent(this, sound_poly_1_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();

        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Reports whether write-storage permission is already granted, and does not prompt.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;

        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is interrupted, so that case gets the
                // same message as a denial.
                if (grantResults.length > 0) {
                    boolean storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (storageAccepted) {
                        // After a grant, the download starts directly. Unlike the download button,
                        // this path does not hide the action buttons first.
                        startDownload(ViewURL);
                    }
                    else {

                        Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                    }
                }
                else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Initializes the ad SDK, then creates a 50-dp-high banner with the placement id from string
     * resources, adds it to ad_view_container and requests an ad.
     */
    private void ads()
    {
        AudienceNetworkAds.initialize(this);

        /* ad this container */
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // The listen-online button returns only if the online player was never created,
            // because a created player keeps its own controls on screen.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Each return to the screen requests a new banner ad.
        if (adView != null) {
            adView.loadAd();
        }

    }

    @Override
    protected void onResume() {
        // onResume also follows onCreate on first launch, so the banner gets another load request
        // right after the one in ads().
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Re-shows the open-storage button that playback or a download may have hidden.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so an online prepare still pending does not start playback after the screen
            // loses focus.
            start_online_when_prepared = false;
            // The refresh runnables are not removed here. Their loop ends on its next tick because
            // isPlaying is then false.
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
        // Both refresh loops are cancelled before the players are released, so no pending runnable
        // queries a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is always created in onCreate, so it is released without a null
        // check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }



}
