/*
 * Plays one audio track either by streaming it from a remote address or from a local copy in the
 * public Documents folder, and can fetch that copy through the system DownloadManager. Two
 * MediaPlayer instances run side by side, each with its own Handler, Runnable, seek bar and time
 * labels: a prepare method creates and asynchronously prepares a player, its onPrepared callback
 * fills in the total time, and its completion callback resets the row and rebuilds the player.
 * Button visibility is the main shared state; click handlers, the download receiver and lifecycle
 * methods hide and show rows to move the user between streaming, downloading and local playback.
 * The offline player is prepared in onCreate, while the online player exists only after the
 * listen-online button is pressed, so the online play/pause and seek handlers depend on that
 * order.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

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
 * Holds both players and every view as fields; the anonymous listeners created in onCreate read
 * these fields later, so each findViewById result must be assigned before any listener can fire.
 */
public class sound_files_poly_4_part_4_english_activity_track_89 extends AppCompatActivity {
    Button open_mp3_storage;
    Button download_mp3_btn, listen_online;
    Button listen_current_downloaded_mp3;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; any value
     * works as long as both sites use this constant.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online click right after a new online player is created, and cleared by
     * onPrepared when it starts playback or by onPause; while it is true the play/pause click
     * leaves starting to onPrepared.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration;
    private SeekBar playerSeekBar;
    /**
     * seekBar keeps the last touched online seek bar and playPosition the seek target in
     * milliseconds computed from it.
     */
    public SeekBar seekBar;
    public int playPosition;
    /**
     * Created with the activity on the main thread, so updater runs there and may touch views;
     * each run reposts itself through this handler.
     */
    private final Handler handler = new Handler();
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    private final Handler handler_offline = new Handler();

    private ProgressBar progressBar;

    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which would otherwise find no views.
        setContentView(R.layout.sound_files_main_screen_activity);

        // Text file_name
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);

        // initialize the btns
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);

        // Text
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);

        // seekBar
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        // full screen
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the null check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // progress bar
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Shown only while a download is queued and hidden again by onComplete or when offline
        // playback starts.
        progressBar.setVisibility(View.GONE);

        //visible /gone
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // online play / pause
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play/pause icon only becomes visible after listen_online is clicked, which
                // creates mediaPlayer_online, so the player is non-null here; pausing removes the
                // pending updater to stop the one-second loop and shows the download and storage
                // buttons again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set the player may still be preparing and onPrepared
                    // will start it, so start is called here only once that flag has been cleared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // updateSeekBar posts the updater only when isPlaying is true, so the loop
                    // begins here only if playback has already started; otherwise onPrepared
                    // starts it.
                    updateSeekBar();
                }
            }
        });

        // offline play / pause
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

        // Seek the time
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Seek bar max is 100, so progress is a percentage; the duration is divided by 100
                // first in integer math, e.g. 185,432 ms / 100 = 1,854, times progress 50 = 92,700
                // ms. The touch listener runs before the SeekBar handles the event, so getProgress
                // is the value before this touch is applied.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer((long) mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still process the touch and move its thumb.
                return false;
            }
        });

        // Seek the time offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage mapping as the online bar; the offline player already exists
                // from onCreate, so this never sees a null player.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer((long) mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // Download online mp3 and save it as offline mp3
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download needs write-storage permission; without it a request is made and
                // onRequestPermissionsResult starts the download if granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is already playing, since
                    // updateSeekBar_offline checks isPlaying.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_4_part_4_english_activity_track_89.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // stream the mp3 online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a fresh online player, releasing any earlier one; prepareAsync
                // reports onPrepared through the main looper, so setting the flag after this call
                // still happens before the callback can read it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created and is not prepared, so isPlaying is false and the
                // else branch is the one taken.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                //visible /gone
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

        // play the downloaded mp3 offline
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        // open_mp3_localy for sd card mp3
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE acts as a marker: onRestart checks listen_online for
                // INVISIBLE to know the user came back from the storage screen and restores the
                // buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_4_part_4_english_activity_track_89.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A max of 100 makes progress a percentage, matching the *100 in the update methods and
        // the /100 in the touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // file holds only a relative name, so its string is the bare track file name shown as the
        // title.
        String fileName = String.valueOf(file);
        file_name.setText(fileName);
        // The offline player is prepared eagerly so a copy already on disk can be played at once;
        // if setDataSource throws IOException the catch keeps the downloaded-track button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player and switches the screen to the offline row; called from the
     * downloaded-track button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // In this pause branch the call does nothing, because isPlaying is already false after
            // pause.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        //visible /gone
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // The online row is made INVISIBLE, not GONE, so it keeps its layout space while the
        // offline row is shown.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    // Offline mp3 method
    private void Offline_prepareMediaPlayer() {
        // The pending updater is removed before release so the old loop does not run against the
        // replacement player before it is prepared.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf on the File gives its absolute path, used as a local file data
            // source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration is known only after preparation; nothing starts playback here,
                    // so the seek bar loop begins only if the player is already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer((long) mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // sound file offline prepare
                    // buffering progress for the offline mp3
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percentage) {
                    int percent = percentage;
                    // The buffering percentage is 0 to 100, matching the seek bar max of 100, so
                    // it is shown unchanged as secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // reset when the offline mp3 finishes
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the row is cleared and the downloaded-track button shown so
                    // the track can be replayed; reset followed by Offline_prepareMediaPlayer
                    // releases this instance and prepares a new one on the same file.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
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
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // Online mp3 method
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A network source, so prepareAsync below keeps the UI thread from blocking while the
            // stream connects.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Checking and clearing the flag here means one automatic start per listen
                    // click; if onPause cleared it first, preparation finishes without playback.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total time is filled only once the stream is prepared and its duration is
                    // known.
                    textTotalDuration.setText(milliSecondToTimer((long) mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            // buffering progress for the online mp3
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percentage) {
                    int percent = percentage;
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // reset when the online mp3 finishes
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // reset then rebuild: the new player is prepared with the flag false, so it
                    // stays paused until the play/pause icon is pressed.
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

    /**
     * One step of the online progress loop: updateSeekBar reposts this Runnable 1000 ms later only
     * while playing, so the loop ends by itself on pause or completion, then the current-time
     * label is refreshed.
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
     * Last position read by updater, in milliseconds.
     */
    public long currentDuration;

    /**
     * Offline twin of updater, driven by handler_offline and updateSeekBar_offline in the same
     * one-second loop.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    public long CurrentDuration_offline;

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division, which would give 0 for any position below
            // the duration; e.g. 92,700 / 185,432 = 0.4999, times 100 = 49.99, truncated to 49.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as optional hours, minutes and two-digit seconds, e.g. 3,725,000 ms
     * gives hours 1, remainder 125,000, minutes 2, seconds 5, so "1:2:05"; 65,000 ms gives "1:05".
     * Minutes are not zero-padded.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString = "";

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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

    // mp3 source and local destination
    String ViewURL = "https://drive.google.com/uc?export=download&id=1ZsdKi_yvKdVstIe6K9Z_TduJxeOce6lY";
    /**
     * Relative name used both as the displayed title and as the file name the download is saved
     * under.
     */
    File file = new File("poly 4  English track 89.mp3");
    /**
     * Must match the place setDestinationInExternalPublicDir writes to (Documents plus the same
     * name), since exists() checks and the offline player read this path; field initializers run
     * before onCreate, so it is ready there.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    // Download method
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Keeps the system notification visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription("" + getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until enqueue; the receiver is registered only after enqueue, so by then this holds
     * a real id and the -1 default of a missing extra cannot match.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every download, so events for other ids
            // are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            //visible /gone
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();

            // The file now exists, so rebuilding the offline player points it at the finished
            // download; the call before it has an effect only if offline playback is running.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // CLEAR_TOP reuses an existing list activity instance and closes activities above it;
        // finish then lets onDestroy release the players.
        Intent intent = new Intent(sound_files_poly_4_part_4_english_activity_track_89.this, sound_poly_4_part_4_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //Read and write method and permission
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array counts as denial, so the length check comes before
                // reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted, download the mp3
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_4_part_4_english_activity_track_89.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // facebook ads
    private void ads() {
        // Initializes the ad SDK, builds a 50 dp banner from the unit id in resources, adds it to
        // the container and loads it; adView is reused by the lifecycle methods below.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // The listen-online button comes back only if no online player was ever created, and
            // the downloaded-track button only if the file is on disk.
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

    @Override
    protected void onPause() {
        // Pausing both players and clearing the flag stops a still-preparing stream from starting
        // while the screen is away; the storage button is shown again either way.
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

    String description = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed first so no posted Runnable calls a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after listening online
        if (this.mediaPlayer_online != null) {
            this.mediaPlayer_online.release();
        }
        this.mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
