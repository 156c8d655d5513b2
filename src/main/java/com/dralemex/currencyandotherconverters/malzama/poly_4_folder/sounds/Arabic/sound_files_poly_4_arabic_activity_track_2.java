/*
 * Plays one audio track in two ways: streamed from a remote address through one MediaPlayer, or
 * played from a local copy in the public Documents folder through a second MediaPlayer, with a
 * DownloadManager request to create that copy. Each player has its own Handler and Runnable that,
 * while it plays, move a 0–100 seek bar and a time label once a second, and touch listeners map
 * seek bar progress back to milliseconds. The online player is created only when "listen online"
 * is pressed and starts from onPrepared through the start_online_when_prepared flag. The offline
 * player is prepared in onCreate and prepared again after playback ends and after a download
 * finishes. Most click, download and lifecycle handlers show or hide the two control groups and
 * the action buttons.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic;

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
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.sound_files_poly_4_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_4_arabic_activity_track_2 extends AppCompatActivity {


    /**
     * Both bars get a maximum of 100 in onCreate, so their progress is a percentage of the track.
     */
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration,
            textTotalDuration_offline, file_name;

    private ProgressBar progressBar;

    /**
     * The online player stays null until "listen online" is pressed; the offline player is created
     * in onCreate and replaced by each Offline_prepareMediaPlayer call.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set after the online player starts preparing, cleared by its onPrepared when it starts
     * playback, and cleared by onPause so a stream that finishes preparing after the screen is
     * left does not start on its own.
     */
    private boolean start_online_when_prepared;

    /**
     * Millisecond target computed by the online seek bar touch listener.
     */
    public int playPosition;

    public SeekBar seekBar, seekBar_offline;

    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;

    /**
     * Last playback positions in milliseconds, written by the two updater Runnables.
     */
    public long CurrentDuration_offline, currentDuration;


    public int PlayPosition_offline_int;


    /**
     * One remote source, used both for streaming and as the DownloadManager request address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1fa24cqCcvXvRVOiVm7dMrYN22O7TUuKo";
    /**
     * Used only for its name: it is the screen title, the download file name and the last part of
     * offline_URL.
     */
    File file = new File("poly 1 arabic track 2.mp3");

    /**
     * Points at the same place startDownload saves to (the public Documents directory plus the
     * same name), so exists() on it tells whether the track was already downloaded.
     */
    File offline_URL = new File(String.valueOf(Environment.getExternalStorageDirectory() + "/Documents/" + file));
    String description = "";
    /**
     * Created with the activity, so both Handlers post to the main thread and the Runnables may
     * touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    /**
     * Each run calls updateSeekBar, which posts this Runnable again after one second while the
     * stream plays, forming a loop that ends when playback stops or removeCallbacks is called.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Same once-a-second loop as updater, but for the offline player and its bar and label.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Echoed back to onRequestPermissionsResult to recognise the storage permission answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    FrameLayout ad_view_container;
    private AdView adView;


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

        // Hides the status bar; getActionBar returns the framework bar, which can be null under
        // AppCompat themes, so it is checked before hiding.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) actionBar.hide();

        progressBar = findViewById(R.id.progressbar);

        progressBar.setVisibility(View.GONE);

        // Both player control groups and the listen-to-downloaded button start hidden; they appear
        // only after a listen, download or completion event.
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

                // This icon stays hidden until "listen online" runs, so mediaPlayer_online already
                // exists here. Pausing also removes the pending updater so the seek bar loop
                // stops.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is set the stream is still preparing and onPrepared will
                    // start it, so start() is skipped here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Posts the update loop only if the player is already playing; otherwise
                    // onPrepared starts the loop later.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending offline updater; resuming restarts the once-a-second
                // loop.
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

                // Because this listener runs before the SeekBar handles the event, it reads the
                // progress as it stood after the previous event.
                seekBar = (SeekBar) v;
                // Integer division comes first: a 245,678 ms track at progress 40 gives 2,456 × 40
                // = 98,240 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar still handle the touch and move its thumb.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Without the write permission the download waits for the permission dialog;
                // onRequestPermissionsResult starts it once the permission is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts the offline loop only if the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_arabic_activity_track_2.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier stream and prepares a new one. The flag is set
                // after prepareAsync returns, and onPrepared runs later on the main thread, so it
                // sees the flag set.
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
        // The buttons are made INVISIBLE rather than GONE; onRestart treats an INVISIBLE
        // listen_online as the sign to show them again after returning from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent downloaded_mp3 = new Intent(sound_files_poly_4_arabic_activity_track_2.this, Sd__card_mp3__Activity.class);
                startActivity(downloaded_mp3);

            }
        });

        // Sets the 0–100 range that updateSeekBar and the touch listeners' percent arithmetic rely
        // on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String mp3_file_name = String.valueOf(file);

        file_name.setText(mp3_file_name);

        // Prepared at start so a track downloaded earlier can be played right away; if the file is
        // missing, the IOException path keeps the listen button hidden.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Called by the listen-to-downloaded button and by startDownload when the file already exists.
     * It toggles offline playback, then shows the offline controls. The online controls become
     * INVISIBLE, so they keep their layout space, and the action buttons become GONE.
     */
    private void offline_mp3_method() {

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

    /**
     * Creates the offline player from the path in offline_URL and prepares it asynchronously.
     * onPrepared fills in the total time. An IOException, for example when the file does not exist
     * yet, is caught with no output and hides the listen-to-downloaded button, leaving the player
     * unprepared.
     */
    private void Offline_prepareMediaPlayer() {
        // The old player's pending updater is removed before release, so the loop does not query a
        // released player.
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
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // The secondary progress shows the buffered percentage on the same 0–100 scale.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    //Updating progress bar
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            // At the end of the track the UI returns to zero and the listen button reappears. A
            // fresh player is then prepared, which also releases this one.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp_off) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp_off.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // Returns at once; the duration label and seek loop are set up in onPrepared once
            // loading finishes.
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
     * Same pattern as Offline_prepareMediaPlayer, with the remote address as source.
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
                    // Starts playback only for the press that set the flag, and clears the flag so
                    // a later re-preparation does not start on its own.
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
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    //Updating progress bar
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            // After the stream ends the UI is reset and a new player is prepared. The flag stays
            // false, so the new player waits for the play icon.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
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

    /**
     * Float division keeps the ratio: 61,500 ms of 246,000 ms gives 0.25 × 100 = progress 25.
     * Posting only while playing is what ends the updater loop after a pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline counterpart of updateSeekBar with the same percent arithmetic and one-second repost.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. Hours appear only when above zero,
     * minutes are not padded, and seconds are padded to two digits. For example, 3,725,000 ms
     * gives "1:2:05", 65,000 ms gives "1:05" and 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSeconds) {

        String timerString = "";
        String minutes = "";
        String seconds_string;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int total_minutes = (int) (milliSeconds % (1000 * 60 * 60));
        int minute = total_minutes / (1000 * 60);
        int total_seconds = total_minutes % (1000 * 60);
        int seconds = total_seconds / 1000;

        if (hours > 0) {
            timerString = hours + ":";
        }

        minutes = minute + ":";

        if (seconds < 10) {
            seconds_string = "0" + seconds;
        } else {
            seconds_string = "" + seconds;
        }
        timerString = timerString + minutes + seconds_string;
        return timerString;
    }

    /**
     * If the file already exists, nothing is enqueued and the local copy plays through
     * offline_mp3_method. Otherwise the request is enqueued, its id is kept for the completion
     * receiver, and the receiver is registered.
     */
    public void startDownload(String url) {
        final DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_4_arabic_activity_track_2.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory with the same name offline_URL ends in,
            // so the file can be found again after the download.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download is enqueued; the receiver ignores completion broadcasts whose id
     * differs.
     */
    private long downloadId = -1;

    /**
     * Completion broadcasts arrive for any download, so only the one matching downloadId is
     * handled. It restores the buttons and prepares the offline player again, now that the file
     * exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Returns to the track list, clearing activities above it, and pauses a playing stream first.
     * The offline player is paused by onPause.
     */
    @Override
    public void onBackPressed() {
        Intent c_Intent = new Intent(sound_files_poly_4_arabic_activity_track_2.this, sound_files_poly_4_arabic_activity.class);
        if (mediaPlayer_online != null)
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        c_Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(c_Intent);
        finish();
    }

    /**
     * Only checks WRITE_EXTERNAL_STORAGE; the download button calls this before every
     * startDownload.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, counts as a denial.
                // On grant the download starts directly, without the button hiding the click
                // handler does.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    //permission denied
                    Toast.makeText(sound_files_poly_4_arabic_activity_track_2.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initialises the ad library and adds one banner view to the layout container on each
     * onCreate. The banner is loaded again in onRestart and onResume and destroyed in onDestroy.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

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
            // The listen-online button returns only if no stream was ever created, and the
            // listen-to-downloaded button only if the file exists.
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
        // Loads a new banner ad each time the screen returns to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whichever player is playing and sets its icon to play. The storage button is
        // shown again.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a stream that is still preparing from starting after the
            // screen is left.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no queued Runnable
        // reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it exists here without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
