/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved in the
 * device's public Documents folder, and can download that copy with the system DownloadManager.
 * onCreate wires the buttons and prepares two independent MediaPlayers, one per source, each with
 * its own seek bar, time labels, Handler and one-second updater Runnable. Listening online
 * rebuilds the streaming player and flags it to start once asynchronous preparation finishes.
 * Downloading passes a storage-permission check, then enqueues a request whose completion
 * broadcast rebuilds the offline player on the new file. Button visibility is the shared state
 * that moves the screen between its idle, streaming, downloading and local-playback layouts, and
 * the lifecycle callbacks pause playback, restore buttons and reload a banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

public class sound_files_poly_7_part_1_english_activity_track_8 extends AppCompatActivity {

    /**
     * Passed unchanged both to MediaPlayer.setDataSource for streaming and to DownloadManager as
     * the download source, so both read the same remote file.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";

    /**
     * A relative File used only for its name: String.valueOf(file) yields just that name, which
     * labels the screen and names the downloaded file.
     */
    File file = new File("poly 7 English track 8.mp3");

    /**
     * Absolute path where the offline player and the existence checks look for the track: the
     * external storage root, then a Documents folder, then the same name. This matches the
     * destination startDownload gives DownloadManager, which is the public Documents directory
     * plus the file name.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    /**
     * This field, seekBar_offline and CurrentDuration_offline hold the values last computed by the
     * offline touch listener and updater; in this class each is read only right after it is set.
     */
    public int PlayPosition_offline_int;

    public SeekBar seekBar_offline;
    public long CurrentDuration_offline;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private TextView textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline;
    private MediaPlayer mediaPlayer_offline;
    private ProgressBar progressBar;
    private final Handler handler_offline = new Handler();
    private TextView file_name;
    /**
     * Online counterparts of the offline fields above, written by the online touch listener and
     * updater.
     */
    public SeekBar seekBar;
    public long currentDuration;
    public int playPosition;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private SeekBar playerSeekBar;
    private ImageView imagePlayPause;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online so the prepared listener starts playback as soon as the stream is
     * ready. The play button checks it to avoid calling start on a player that is still preparing,
     * and onPause clears it.
     */
    private boolean start_online_when_prepared;
    private final Handler handler = new Handler();
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Matched in onRequestPermissionsResult to tell this storage request apart from any other.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    @SuppressLint("SourceLockedOrientationActivity")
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

        // Hide Status Bar And Action Bar Programmatically
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN); // hide the status bar
        ActionBar actionBar = getActionBar(); // hide the action bar
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        // hide the player views until they are needed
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

        // Online play/pause toggle. Pausing removes the pending updater so the one-second loop
        // stops, and resuming re-enters the loop through updateSeekBar. While
        // start_online_when_prepared is still true the stream is preparing, so starting is left to
        // the prepared listener and only the icon and buttons change.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // The download and storage buttons come back only while online playback is
                    // paused, and they hide again when it resumes.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();
                }
            }
        });

        // Offline toggle, same pattern as the online one but without a preparation flag. The
        // offline player is prepared ahead of time in onCreate, after each completion and after
        // each download.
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

        // Maps the bar position onto milliseconds; the bar is a percentage because its max is 100.
        // Example: a duration of 245000 gives 2450 per step, so progress 40 seeks to 98000.
        // Integer division drops the last two digits of the duration before the multiply.
        // Returning false lets the SeekBar still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same percentage-to-milliseconds mapping, applied to the local file.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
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
            public void onClick(View view) {

                // With permission, startDownload either plays an existing copy or enqueues the
                // download. Without it, the permission result handler calls startDownload once the
                // user grants it.
                if (checkPermission()) {
                    // Permission granted already
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_8.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for Permission
                }
            }
        });

        // Each press builds a fresh streaming player and asks it to start once prepared, so this
        // path plays the stream from its beginning.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The new player has only been asked to prepare, so it is not playing and the
                // pause icon is shown ahead of playback. The prepared listener then starts it and
                // begins the seek-bar loop.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Switch to the streaming layout: the player controls become visible and all
                // action buttons are removed.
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

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The buttons are made INVISIBLE before leaving, so they keep their space;
                // onRestart shows them again when this screen returns.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent;
                intent = new Intent(sound_files_poly_7_part_1_english_activity_track_8.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // Both bars run from 0 to 100, so progress is a percentage; the touch listeners, the
        // buffering listeners and the update methods all rely on this scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String fileText = String.valueOf(file);

        file_name.setText(fileText);

        // Both players are prepared up front: the stream so its duration is ready, and the local
        // file so it can play at once if it already exists.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();

        ads();
    }

    // Start Offline Region
    private void offline_mp3_method() {

        // Toggles local playback and switches to the offline layout; reached from the listen
        // button and from startDownload when the file is already present. The spinner is cleared
        // first in case startDownload just showed it.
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
        // The online controls become INVISIBLE rather than GONE, which keeps their space.
        // onRestart reads imagePlayPause's visibility to decide whether listen_online may return.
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
     * Releases any previous offline player and removes its pending updater before creating a new
     * one, so one local player and one update loop are tracked at a time. Preparation is
     * asynchronous, and the prepared listener fills in the total duration.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the local Documents path. An IOException from this block is
            // caught and hides the listen-to-downloaded button, so onCreate continues even when
            // that file cannot be opened.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // update the secondary progress of the offline seek bar while buffering
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // this is offline

            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                // At the end of the track the UI is zeroed, the listen button reappears, and a new
                // player is built on the same file so the track can be played again.
                public void onCompletion(MediaPlayer mp) {
                    // For change the seek bar to 0
                    PlayerSeekBar_offline.setProgress(0);

                    // For reset the play icon
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    // For change text view number 1
                    textCurrentTime_offline.setText(R.string.zero);

                    // For change text view number 2
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // For reset the media player

                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }
            });
            // Returns immediately; onPrepared later supplies the duration and the first seek-bar
            // update.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException argEx) {
            argEx.printStackTrace();
        } catch (IllegalStateException isEx) {
            isEx.printStackTrace();
        } catch (IOException e) {
            // A file that cannot be opened leaves the listen-to-downloaded button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    // End Offline Region

    // Start Online Region

    private void Online_prepareMediaPlayer() {
        // Same rebuild pattern as the offline player, applied to the streaming URL; called from
        // onCreate, from listen_online and after each completion.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // ViewURL is a direct downloadable URL link.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts playback only when listen_online asked for it, then clears the flag.
                    // Preparations after a completion therefore stay paused until play is pressed.
                    // start runs before updateSeekBar, so the loop sees a playing player and keeps
                    // going.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            // update the secondary progress of the online seek bar while buffering
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    // The buffering percentage maps directly onto secondary progress because the
                    // bar's max is 100.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // this is online
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer mp) {
                    // For change the seek bar to 0
                    playerSeekBar.setProgress(0);

                    // For reset the play icon
                    imagePlayPause.setImageResource(R.drawable.play);

                    // For change text view number 1
                    textCurrentTime.setText(R.string.zero);

                    // For change text view number 2
                    textTotalDuration.setText(R.string.zero);

                    // For reset the media player

                    mp.reset();

                    // Rebuilding lets play be pressed again. The new player's prepared listener
                    // replaces the zero set above with the real duration.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException argEx) {
            argEx.printStackTrace();
        } catch (IllegalStateException isEx) {
            isEx.printStackTrace();
        } catch (IOException e) {
            // ignored
        }
    }

    // End Online Region

    private final Runnable updater = new Runnable() {
        // Runs once per second while streaming. updateSeekBar moves the bar and posts this
        // runnable again, then the elapsed-time label is refreshed. Once playback stops,
        // updateSeekBar posts nothing and the loop ends.
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        // Offline twin of updater, driven by handler_offline and updateSeekBar_offline.
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Progress is position over duration as a percentage; for example, 30000 of 120000 ms gives
     * 25. Only a playing player reschedules the updater, which is what ends the loop on pause or
     * completion. The pause paths in the click listeners remove pending callbacks first.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same percentage and rescheduling rule for the local player and its own handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // format milliseconds as [h:]m:ss
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        // Example: 3725000 ms gives 1 hour, and the remainder 125000 gives 2 minutes and 5
        // seconds, so the result is 1:2:05. 65000 gives no hours and 1:05. Minutes are not
        // zero-padded; only seconds are.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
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

    @SuppressLint("ObsoleteSdkInt")
    public void startDownload(String viewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(viewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The request is built before this check but enqueued only when no local copy exists; an
        // existing copy is played instead.
        if (offline_URL.exists()) {
            // The file is already downloaded, play it
            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_8.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_8.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // Do download here

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The destination is the public Documents folder with the same file name, which is
            // where offline_URL and the offline player look.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // Android 4.4 or greater
                // After this, onComplete reacts when the system reports that a download has
                // finished.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }
// end download mp3 and view it

    // Other Region
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_8.this,
                sound_files_poly_7_part_1_english_activity.class);

        // Only streaming is paused here; both players are released in onDestroy once finish tears
        // the screen down.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Stays -1 until a download is enqueued; each completion broadcast's id is compared against
     * it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver(){
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager announces completion of any download, and this check keeps other
            // downloads from changing this screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it is prepared on the file that now exists at
            // offline_URL.
            Offline_prepareMediaPlayer();
        }
    };


    // Start Permission Code **

    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked; the download button goes through this before
        // startDownload.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_7_part_1_english_activity_track_8.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_7_part_1_english_activity_track_8.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array counts as denied, as does any result other than granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Code For Success
                    startDownload(ViewURL);
                } else {
                    // Code For Denied
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_8.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    // End Permission Code **


    // Start Ads Code Region :

    private void ads() {

        // The ad SDK is initialised before the banner is created. The banner's placement id comes
        // from a string resource, and the view is added to the container before it loads.
        AudienceNetworkAds.initialize(sound_files_poly_7_part_1_english_activity_track_8.this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_7_part_1_english_activity_track_8.this,
                getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is asked to load again each time the screen comes back.
        if(adView != null) { adView.loadAd(); }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adView != null) { adView.loadAd(); }
    }

    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a stream that is still preparing from starting on its own
            // while the screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        if (mediaPlayer_offline != null) {
            // The offline icon is reset to play whether or not local playback was running.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no scheduled run
        // queries a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if(adView != null) { adView.destroy(); }
    }

    // End Ads Code Region :
}
