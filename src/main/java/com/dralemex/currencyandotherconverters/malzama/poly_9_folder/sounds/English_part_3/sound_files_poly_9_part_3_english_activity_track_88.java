/*
 * The activity plays one English audio track either streamed from a remote URL or from a copy
 * downloaded into the public Documents folder. It keeps two independent sets of player, handler,
 * seek bar and time labels, online and offline, and both follow the same cycle. A prepare method
 * builds a fresh MediaPlayer and prepares it asynchronously. Its prepared listener shows the
 * duration and starts a one-second seek-bar loop, and its completion listener resets the controls
 * and rebuilds the player. Downloads go through DownloadManager after a storage permission check,
 * and the click handlers and lifecycle callbacks switch visible controls, pause playback, reload
 * the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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

public class sound_files_poly_9_part_3_english_activity_track_88 extends AppCompatActivity {

    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private TextView file_name, textCurrentTime_offline, textTotalDuration_offline, textCurrentTime, textTotalDuration;
    private ImageView imagePlayPause_offline, imagePlayPause;
    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set by the listen-online click right after preparation starts. The online prepared listener
     * consumes it and starts playback itself, because calling start on a player that is still
     * preparing is not a valid MediaPlayer transition. onPause clears it so a preparation that
     * finishes while the screen is hidden does not start audio.
     */
    private boolean start_online_when_prepared;
    /**
     * Positions in milliseconds, written by the updater runnables each second as they refresh the
     * current-time labels.
     */
    public long currentDuration, CurrentDuration_offline;
    /**
     * Seek targets in milliseconds, computed by the seek-bar touch listeners from the bar's 0 to
     * 100 progress.
     */
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Used both as the streaming data source and as the download request URI, so one source feeds
     * both modes.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID";

    /**
     * A relative file name only: it is shown as the screen title and passed as the download file
     * name under the Documents directory.
     */
    File file = new File("poly 9  English track 88.mp3");
    /**
     * The absolute path the offline player reads, and the existence check in startDownload and
     * onRestart. It must stay equal to the download destination, Documents plus the same name, or
     * the downloaded file is never found.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    /**
     * Handlers made with the no-argument constructor bind to the thread that creates the activity,
     * the main thread, so the updater runnables may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private AdView adView;
    FrameLayout ad_view_container;
    private ProgressBar progressBar;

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

        // Hides the status bar; the action bar is hidden separately below when present.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //................................... progress bar.........................................
        progressBar = findViewById(R.id.progressbar);
        // The progress bar stays hidden until a download is actually enqueued.
        progressBar.setVisibility(View.GONE);

        //................................................ Main Setttings Section ...........................................

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //............. play photo play/pause the online file.............
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // This icon is only made visible by the listen-online click, which has already
                // created the online player, so the field is set here.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the first preparation is still pending the prepared listener will
                    // start playback, so starting here is skipped.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar only reposts its loop when the player is playing. During a
                    // pending preparation it does nothing, and the prepared listener calls it
                    // again once playback has started.
                    updateSeekBar();
                }
            }
        });
        //............. play photo play/pause the offline file.............
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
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
        //online bar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Integer division happens first: a 200000 ms track at progress 40 gives 200000 /
                // 100 = 2000, times 40 = 80000 ms, shown as 1:20. Returning false lets the SeekBar
                // handle the touch itself.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });
        //offline Bar
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });
        //............. download button .............
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Without permission the request is raised and onRequestPermissionsResult calls
                // startDownload if it is granted, so this click does not need repeating.
                if (!checkPermission()) {
                    requestPermission();
                } else {

                    // startDownload either enqueues the download or, when the file already exists,
                    // plays it through offline_mp3_method, which sets its own control visibility
                    // after these calls hide the mode buttons.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_88.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
            }
        });
        //............. listen_online button .............
        listen_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Any earlier online player is released and replaced, and prepareAsync returns at
                // once. The prepared callback is delivered later on the main thread, after this
                // handler ends, so setting the flag on the next line is still in time.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A player just created and still preparing reports that it is not playing, so the
                // else branch is the usual path: it shows the pause icon ahead of the auto-start.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                //....................................... buttons visibility ....................................................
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
        //............. listen_current_downloaded_mp3 .............
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            // Toggles the offline player and switches the screen to the offline controls.
            public void onClick(View v) {
                offline_mp3_method();
            }

        });
        //............. open_mp3_storage button .............
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // INVISIBLE rather than GONE is used on purpose: onRestart checks for INVISIBLE on
                // listen_online to know the storage screen was opened and the buttons must come
                // back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // The storage activity is started without finishing this one, so returning from it
                // goes through onRestart.
                Intent intent = new Intent(sound_files_poly_9_part_3_english_activity_track_88.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //........................................ set Main Title Section ...................................
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The file holds only a relative name, so its string form is the bare file name shown as
        // the title.
        String fileName = String.valueOf(file);
        file_name.setText(fileName);

        //................................ prepere media play ........................................
        Offline_prepareMediaPlayer();

        //........................................ run ads ...................................
        ads();
    }//.....................end MAIN onCreate...................

    /**
     * Shared by the listen-to-downloaded button and by startDownload when the file already exists.
     * It toggles play or pause, then shows only the offline controls. Online controls become
     * INVISIBLE, which keeps their layout space, and the mode buttons become GONE.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            // After pausing, isPlaying is false, so this call does not restart the loop; it only
            // leaves the bar where it is.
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
     * Called from onCreate and again after a finished download, replacing the previous player each
     * time. An IOException, such as when the file is not on storage yet, hides the
     * listen-to-downloaded button and leaves the player created but unprepared.
     */
    private void Offline_prepareMediaPlayer() {
        // Mediaplayer

        if (mediaPlayer_offline != null) {
            // Pending updater runs are removed before release so none of them queries the old
            // player after it is released.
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
                    // Runs once preparation ends, the first point at which getDuration gives the
                    // track length.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The percentage buffered, drawn as the bar's secondary progress in the same 0
                    // to 100 range.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Completion resets the bar, icon and both labels, then shows the listen
                    // button again so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    // The completed player is reset and then released inside the rebuild, and a
                    // new prepared player takes its place.
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation continues in the background and the prepared listener fires on the main
            // thread when done.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // setDataSource failed, typically because the file is not on storage yet, so there is
            // nothing to offer for offline listening.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the offline preparation but streams from the remote URL. It is called from the
     * listen-online click and again on completion.
     */
    private void Online_prepareMediaPlayer() {
        // Mediaplayer

        if (mediaPlayer_online != null) {
            // Removing the pending updater before release keeps the one-second loop from reading a
            // released player.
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

                    // The flag is cleared before starting so later preparations, such as the
                    // rebuild after completion, do not auto-start.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration is only known once preparation has finished.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // For a stream this shows how far the download has buffered ahead of playback,
                    // as a percentage.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // The rebuild after completion leaves the flag false, so the next track start
                    // comes from the play button.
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
     * Each run calls updateSeekBar, which posts this runnable again after 1000 ms while the player
     * is playing. The loop ends by itself once playback pauses or stops, or when the callbacks are
     * removed.
     */
    private final Runnable updater = new Runnable() {

        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Same self-reposting loop as the online updater, driven by the offline handler and player.
     */
    private final Runnable updater_offline = new Runnable() {

        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar() {
        // seekBar works

        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division: 45000 ms played of 180000 gives 0.25 times
            // 100, progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        // seekBar works

        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage conversion for the offline bar, followed by the next one-second
            // tick.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. 3725000 ms gives 1 hour, a remainder of
     * 125000, so 2 minutes and 5 seconds, formatted "1:2:05". 80000 ms gives "1:20" and 0 gives
     * "0:00".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hours part appears only for tracks of an hour or more.
        if (hours > 0) {
            timerString = hours + ":";
        }

        // Only seconds are zero-padded; minutes are written as plain numbers.
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;

        return timerString;

    }

    /**
     * Holds the id returned by enqueue and stays -1 until a download starts; the completion
     * receiver matches against it.
     */
    private long downloadId = -1;

    /**
     * Receives every ACTION_DOWNLOAD_COMPLETE broadcast sent after registration and ignores those
     * of other downloads. It then rebuilds the offline player so it points at the newly written
     * file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context c, Intent i) {
            // A broadcast without the id extra yields -1, which no enqueued download has, so it is
            // ignored as well.
            if (i.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(c, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            // After a finished download the storage and listen buttons are offered, while the
            // download button stays hidden.
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * The parameter shadows the field of the same name, and every caller passes that field. The
     * request is built first but is only enqueued when the file is absent.
     */
    public void startDownload(String ViewURL) {
        DownloadManager manager =
                (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file skips the download and is toggled straight into playback through the
        // offline player.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_9_part_3_english_activity_track_88.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
             offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_3_english_activity_track_88.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // This destination must match offline_URL so the completion receiver's rebuild reads
            // the new file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = manager.enqueue(request);

            // The completion receiver is registered only here, once a download has been enqueued
            // and only on this SDK level or newer, so the receiver never runs without a real id to
            // compare.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Goes back to the track list activity with CLEAR_TOP and finishes this one. The online player
     * is paused here and the offline one in onPause.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, sound_poly_9_part_3_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Storage write permission is required before a download is started from the download button.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only one permission is requested, so the first result decides whether the pending download
     * proceeds.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_88.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //................................................... ads section ...............................................
    private void ads() {

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
    //...........................................................................................................................
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Once streaming has been started the online player exists, and the listen-online
            // button stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-to-downloaded button returns only when the file is really on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // The banner is reloaded on each restart and resume.
        if (adView != null) {
            adView.loadAd();
        }
    }
    //...........................................................................................................................
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }
    //................................ stop pause of the mp3 file and ads .........................
    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is made visible again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag here stops a pending online preparation from starting playback in
            // the background. Pausing also makes isPlaying false, so the next updater tick does
            // not repost.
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
    //................................ release of the mp3 files and destroy ads .........................
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both seek-bar loops are removed before their players are released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because onCreate always creates the offline player, even when
        // its preparation fails.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
