/*
 * Plays one MP3 track in a single screen, either by streaming it from a remote URL or from a copy
 * that DownloadManager saves into the public Documents folder. Each mode has its own MediaPlayer,
 * seek bar, time labels and Handler-driven updater. The listen-online button rebuilds and prepares
 * the streaming player, and the download button queues a download whose completion broadcast
 * prepares the offline player again. Both players are prepared asynchronously and rebuilt after
 * they finish, so the play/pause handlers must cope with a player that is still preparing.
 * Lifecycle methods pause playback, restore buttons hidden for the storage screen, reload the
 * banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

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

public class sound_files_poly_1_english_activity_track_12 extends AppCompatActivity{

    private TextView file_name;
    /**
     * Remote source for two things: the streaming player's data source and the DownloadManager
     * request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1bFnO1AqsoGR9LL2rIJZ8cbJ6EJDHAGhJ" ;
    /**
     * A relative File used only for its name. String.valueOf(file) gives that name as the title
     * text and as the download's destination file name.
     */
    File file = new File("poly 1 English track 12.mp3");

    private AdView adView;
    FrameLayout ad_view_container;

    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set true by the listen-online button so the online onPrepared callback starts playback. It
     * is cleared there and in onPause, so a preparation that finishes later does not start on its
     * own.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;


    /**
     * Absolute path of the downloaded copy: external storage root, then the Documents directory,
     * then the file name. It matches the destination given in startDownload, so the offline player
     * and the exists() checks look at the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    String description = "";

    public long currentDuration;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    public int playPosition;
    public SeekBar seekBar, seekBar_offline;

    /**
     * One handler per player. Each has its own updater Runnable, so one updater can be cancelled
     * without touching the other.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    private static final int PERMISSION_REQUEST_CODE = 1;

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

        // Requests fullscreen by hiding the status bar. The action bar is hidden only when
        // getActionBar returns one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Both players' controls and the listen-downloaded button start hidden. A mode button, a
        // finished download or a return from the storage screen reveals them later.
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
                // mediaPlayer_online is created only by the listen-online button, and this button
                // is hidden until that runs, so the player is non-null whenever this handler can
                // be reached.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still true, preparation has not finished, so start is not
                    // called here. onPrepared starts the player instead and clears the flag.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Starts the once-a-second progress loop. It reposts itself only while the
                    // player reports isPlaying.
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


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Turns the 0–100 progress into milliseconds, dividing the duration by 100 first.
                // For example, a duration of 200000 ms at progress 37 gives 2000 × 37 = 74000 ms.
                // Integer division drops the remainder, so 12345 ms at 37 gives 123 × 37 = 4551.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar handle the touch itself and move its thumb. The
                // seek therefore uses the progress value from before this touch event is applied.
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
                // The download needs external-storage write permission. Without it, the permission
                // dialog is shown, and onRequestPermissionsResult starts the download if it is
                // granted.
                if (checkPermission()) {
                    // Permission already granted, start download
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // This only posts an updater when the offline player is already playing;
                    // otherwise it does nothing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_1_english_activity_track_12.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    // Request the permission
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any earlier online player and begins asynchronous preparation of a new
                // one, so tapping again restarts the stream from the beginning.
                Online_prepareMediaPlayer();
                // Set after prepareAsync is called. The onPrepared callback is delivered later
                // through the main thread's looper, so it still sees this value.
                start_online_when_prepared = true;
                // The player was just recreated and is not playing yet, so the else branch runs.
                // Its updateSeekBar call posts nothing until onPrepared calls it again.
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

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE is what onRestart checks on listen_online to know
                // these buttons were hidden for the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_1_english_activity_track_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // A maximum of 100 makes progress a percentage. That matches the buffering percent passed
        // to setSecondaryProgress and the percent maths in the updaters and touch handlers.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String f = String.valueOf(file);
        file_name.setText(f);

        // Prepares the offline player at startup so an already-downloaded file can play at once.
        // If no file is there yet, the IOException branch below handles it.
        Offline_prepareMediaPlayer();

        ads();
    }
    /**
     * Toggles the offline player and switches the screen to offline mode. It is reached from the
     * listen-downloaded button and from startDownload when the file already exists.
     */
    private void offline_mp3_method(){

        progressBar.setVisibility(View.INVISIBLE);

        // Pausing removes the pending updater before updateSeekBar_offline runs. That call then
        // posts nothing, because the player is no longer playing.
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

        // The online controls become INVISIBLE rather than GONE, so they keep their layout space
        // while the offline controls show.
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
     * Runs from onCreate even before anything has been downloaded. A missing file ends in the
     * IOException catch, which hides the listen-to-downloaded button, and the player stays
     * unprepared.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // A fresh player is made each time because the old one has just been released and cannot
        // be used again.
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
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // For a local file this percent arrives from the player. It is shown as
                    // secondary progress on the same 0–100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After reset, the player is rebuilt by the recursive call, so the downloaded
                    // track can be played again from the start with the listen-downloaded button,
                    // which is made visible just above.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background; total duration and progress are filled in only
            // when onPrepared fires.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // the downloaded file may not exist yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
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
                    // Starts playback only when the listen-online button asked for it. Clearing
                    // the flag lets later play/pause taps call start directly.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total duration becomes known only after preparation, so the label is set
                    // here rather than in the click handler.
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The completed player is reset and then replaced by a newly prepared one. Its
                    // flag is false, so the stream waits for a play tap.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // ignored
        }
    }
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Progress is position divided by duration as a float, times 100. For example, 30000
            // ms into a 120000 ms track gives 0.25 × 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Posting only while playing makes the loop stop by itself when playback pauses or
            // ends. The play handlers restart it by calling updateSeekBar.
            handler.postDelayed(updater, 1000);
        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Runs once per second on the main thread. It reschedules itself through updateSeekBar
            // and then refreshes the elapsed-time label from the player position.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percent calculation as the online bar, applied to the offline player and its
            // handler.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Splits milliseconds into hours, minutes and seconds. Only seconds are padded to two digits,
     * and hours appear only when nonzero. For example, 65000 gives "1:05", and 3725000 gives hours
     * 1, minutes 125000/60000 = 2 and seconds 5, so "1:2:05".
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

    public void startDownload(String ViewURL) {

        // The request is built before the existence check, but it is only queued in the else
        // branch.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing downloaded copy is played directly instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under the same name that offline_URL
            // points to, so the offline player finds the file after completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the completion receiver can ignore broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a request is queued. It reacts to the
                // completion broadcast of this download only.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is queued; the receiver compares each broadcast's download id
     * against it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast covers every DownloadManager download, so ones with a different id are
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Prepares the offline player again so it now opens the file that has just been
            // written.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Goes back to the parent list activity. CLEAR_TOP removes activities above it from the
        // back stack, and finish closes this screen.
        Intent intent = new Intent(this, sound_poly_1_part_1_english_activity.class);
        // Only the online player is paused here; the offline player is paused in onPause, which
        // runs as this activity leaves the foreground.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty results array counts as a denial. On a grant, only startDownload runs,
            // without the button changes made by the download click handler.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /////////////// ads methods /////////////////
    private void ads() {

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Looks up the banner container; the same view is looked up again below as adContainer,
        // and the ad view is added to it.
        ad_view_container = findViewById(R.id.ad_view_container);

        // Create an ad view with the banner placement ID
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Get the ad container from xml
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }
    // Ad Methods
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online reappears only if the online player was never created; after streaming
            // has started, it stays GONE.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is restored only when the downloaded file is actually
            // on storage.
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
        super.onPause();
        // Open-storage is shown whenever the screen pauses, whatever playback mode was active.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a preparation that finishes while the screen is hidden from
            // starting playback.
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
        // Pending updaters are cancelled before the players are released, so no Runnable reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player exists only after "listen online" was tapped
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate through Offline_prepareMediaPlayer, so it is
        // never null here.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
