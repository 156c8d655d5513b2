/*
 * Plays one MP3 track in a full-screen activity, either streamed from a remote URL or from a local
 * copy that it downloads into the public Documents directory. Two separate MediaPlayer instances,
 * each with its own Handler and Runnable, drive an online and an offline set of play icon, seek
 * bar and time labels. A one-second loop keeps each seek bar and time label current while its
 * player plays. Button handlers swap which controls are visible. A download-complete receiver and
 * the lifecycle callbacks re-prepare, pause or release the players as the user moves between
 * streaming, downloading, the storage screen and back navigation.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_4;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class sound_files_poly_5_part_4_english_activity_track_82 extends AppCompatActivity {
    /**
     * Remote MP3 source, used both as the streaming data source and as the DownloadManager request
     * URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1KvRFh4it_YDLrNv0Tj7ITbWrRx7u8_eH";
    /**
     * Relative File used only for its name, which becomes the download file name and the label
     * text.
     */
    File file = new File("poly 5 English track 82.mp3");
    /**
     * Absolute local path built from the external storage root, the Documents directory and the
     * file name; startDownload writes to the same place, so this is where the offline player reads
     * from.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    String description = "";
    private TextView file_name;
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online button and cleared in onPrepared or onPause; while true, playback
     * waits for preparation instead of starting at once.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Last positions in milliseconds read by the updaters and seek listeners.
     */
    public long currentDuration, CurrentDuration_offline;
    public int playPosition, PlayPosition_offline_int;
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Runs once per second while the online player plays: updateSeekBar moves the bar and re-posts
     * this runnable, then the current-time label is refreshed.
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
     * Offline counterpart of updater; it is posted on handler_offline so either loop can be
     * stopped without touching the other.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private AdView adView;
    FrameLayout ad_view_container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // file name text view:
        file_name = findViewById(R.id.file_name_online_offline_screen);

        // offline button:
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);

        // download button:
        download_mp3_btn = findViewById(R.id.download_mp3_btn);

        // listen online button:
        listen_online = findViewById(R.id.listen_online);

        // open mp3 storage directory:
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        // media player views:
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        View decorView = getWindow().getDecorView();
        // Hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // The framework action bar is hidden only when one is present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // progress bar work:
        progressBar = findViewById(R.id.progressbar);
        // The progress bar is shown only while a download is running.
        progressBar.setVisibility(View.GONE);

        // visibility:
        imagePlayPause.setVisibility(View.GONE);
        // Player controls start hidden and appear only once a player is chosen, so their handlers
        // never run before a player has been created.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The offline listen button is shown later by the download receiver, by offline completion
        // or by onRestart when the local file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        /** Online player actions: */
        // image play in online player:
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mediaPlayer_online is non-null here because this icon only becomes visible after
                // the listen-online button has built the player.
                if (mediaPlayer_online.isPlaying()) {
                    // The callback is removed before pausing so the once-per-second loop stops
                    // instead of reading a paused player.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If the player is still preparing, calling start now would fail; onPrepared
                    // starts it once the flag is still set.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the progress loop; it only posts again if the player is actually
                    // playing.
                    updateSeekBar();
                }
            }
        });

        /** offline player actions: */
        // image play in offline player:
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    // The offline player was prepared in onCreate or after the download, so it can
                    // start directly.
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        /** Seek bar actions: */
        // seek bar online:
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar) view;
                // Converts the bar's 0 to 100 progress into milliseconds, for example a duration
                // of 245000 ms gives 2450 ms per step, so progress 50 seeks to 122500 ms; integer
                // division drops the last two digits of the duration.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself.
                return false;
            }
        });

        // seek bar offline:
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        /** Button actions: */
        // download button:
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads only when the storage permission is held; otherwise the permission
                // dialog opens and onRequestPermissionsResult starts the download on grant.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only starts the offline loop if the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_part_4_english_activity_track_82.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // listen online button:
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press builds a new online player. Playback then starts from onPrepared
                // once streaming is ready.
                Online_prepareMediaPlayer();
                // The flag is set after the player is built; onPrepared runs later on the main
                // thread, so it sees the flag and starts playback.
                start_online_when_prepared = true;
                // The new player is never playing yet, so this shows the pause icon and
                // updateSeekBar posts nothing until playback begins.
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

        // listen_current_downloaded_mp3:
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        // open_mp3_storage:
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE, not GONE, marks that the storage screen was opened; onRestart checks
                // listen_online for exactly this state to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_5_part_4_english_activity_track_82.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // seek bar max:
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // set file name to text view:
        String file_name_string = String.valueOf(file);
        file_name.setText(file_name_string);

        // Prepares the offline player up front from the local path; if the file is missing,
        // setDataSource throws IOException and the offline listen button stays hidden.
        Offline_prepareMediaPlayer();

        // Ads are set up after the views, since ads() looks up the container in the inflated
        // layout.
        ads();
    }

    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * controls and every action button.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause, isPlaying is false, so this call posts no new update.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        // After download and listen mp3:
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

    /** Method for playing offline MP3 file: */
    private void Offline_prepareMediaPlayer() {
        // Any earlier player is released and its pending updater removed, so the loop never
        // queries a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads from the local path; an IOException is caught below and hides the offline
            // listen button.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Only the total duration is shown on prepare; playback waits for a button
                    // press.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // For a local file the percentage is shown as the bar's secondary progress,
                    // just as for a stream.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // for offline mp3
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The finished player is reset and then replaced by a freshly prepared one, so
                    // the next start plays from the beginning.
                    mediaPlayer.reset();

                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous; the listener above fills in the duration when it
            // finishes.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /** Method for playing online MP3 file: */
    private void Online_prepareMediaPlayer() {
        // Each call replaces the current online player, so pressing listen online again restarts
        // the stream from the start.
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
                    // Consumes the flag so a later re-prepare, such as the one after completion,
                    // does not start playback by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // for online
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // As offline, the finished player is reset and rebuilt; the flag is false by
                    // now, so the new player waits for the play icon.
                    mediaPlayer.reset();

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

    /** Method for updating player SeekBar */
    private void updateSeekBar() {
        // Only a playing player updates the bar and re-posts the updater, so the loop stops when
        // playback pauses or ends. Example: position 61250 ms of 245000 ms gives 0.25, so progress
        // 25.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /** Method for updating PlayerSeekBar_offline */
    private void updateSeekBar_offline() {
        // Same calculation for the offline player; it is also called before that player plays, in
        // which case it does nothing.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /** Method for converting milliseconds into hours, minutes and seconds */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secString;

        // Splits milliseconds into whole hours, minutes and seconds; for example 3725000 ms gives
        // 1 hour, 2 minutes and 5 seconds.
        int hour = (int) (milliSeconds / (1000 * 60 * 60));
        int minute = (int) ((milliSeconds % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) (((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000));

        // The hour part appears only when non-zero, so 65000 ms gives "1:05" and 3725000 ms gives
        // "1:2:05"; minutes are not zero-padded.
        if (hour > 0) {
            timerString = hour + ":";
        }

        // Seconds are padded to two digits.
        if (second < 10) {
            secString = "0" + second;
        } else {
            secString = "" + second;
        }

        timerString = timerString + minute + ":" + secString;
        return timerString;
    }

    /** Method for download MP3 file from Google Drive: */
    public void startDownload(String ViewURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Android shows a notification for the download, which stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing local copy is played directly instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_5_part_4_english_activity_track_82.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_5_part_4_english_activity_track_82.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination matches offline_URL, so the offline player can read the file once it
            // arrives.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so the receiver can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a download is enqueued and only on KitKat
                // or later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download has been enqueued.
     */
    private long downloadId = -1;

    /** Receiver that switches to the offline player when the MP3 download completes */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for any other download id return here without changing the
            // screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Does nothing unless the offline player is already playing.
            updateSeekBar_offline();
            // The offline player is rebuilt because the one prepared in onCreate had no file to
            // read; now it reads the downloaded file.
            Offline_prepareMediaPlayer();
        }
    };

    /** Back navigation to the track list */
    @Override
    public void onBackPressed() {
        // Returns to the track list activity; with CLEAR_TOP, any activities above an existing
        // instance in the task are closed, and this activity finishes.
        Intent intent = new Intent(this, sound_poly_5_part_4_english_activity.class);
        // The online player exists only after listening online was started, hence the null check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /** For write external storage permission: */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission() {

        // Only WRITE_EXTERNAL_STORAGE is checked, as the permission needed for writing into the
        // public Documents directory.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, such as from a cancelled request, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only startDownload runs on this path, so the button changes done by the download
                // click handler are not repeated here.
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_5_part_4_english_activity_track_82.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Ads setup: */
    private void ads() {
        // facebook initialize:
        AudienceNetworkAds.initialize(this);

        // facebook banner:
        ad_view_container = findViewById(R.id.ad_view_container);
        // The ad unit id comes from a string resource, and the banner is 50 dp high.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // The banner is added into the layout container before it loads.
        adContainer.addView(adView);
        adView.loadAd();
    }

    /** Lifecycle methods: */
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online comes back only if no online player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The offline listen button returns only when the local file now exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Each return to the foreground reloads the banner.
     */
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    protected void onPause() {
        super.onPause();

        // when activity pause
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null){
            // Clearing the flag stops a stream that is still preparing from starting playback
            // while the activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if(mediaPlayer_offline != null){
            // The offline player is paused too, and both icons show play so the user resumes by
            // hand.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before release so neither loop runs against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because onCreate always assigns the offline player, even when
        // preparing it fails.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
