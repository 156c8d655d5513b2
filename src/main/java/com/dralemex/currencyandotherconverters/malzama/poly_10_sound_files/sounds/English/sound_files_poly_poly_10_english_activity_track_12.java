/*
 * Plays one fixed MP3 track, either streamed from a web URL or from a copy saved in the external
 * Documents folder, and can fetch that copy through the system DownloadManager. Each source has
 * its own MediaPlayer, prepared asynchronously; its prepared listener fills in the total time and
 * starts a Handler loop that moves the seek bar and the current-time label once per second while
 * playback runs. The start_online_when_prepared flag links the listen-online tap to the prepared
 * listener, so streaming begins only once the player is ready. Button visibility switches the
 * screen between the source choices and the player controls. A download finishes through a
 * broadcast receiver matched by downloadId, which rebuilds the offline player. The lifecycle
 * methods pause playback, restore buttons and manage the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_12 extends AppCompatActivity {
    Button download_mp3_btn;
    private TextView file_name;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public SeekBar seekBar, seekBar_offline;
    public int playPosition, PlayPosition_offline_int;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online and cleared by the online prepared listener or by onPause; while it is
     * true the play/pause tap skips start(), because the stream may still be preparing.
     */
    private boolean start_online_when_prepared;

    /**
     * Streaming source for the online player and also the URL handed to startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

    /**
     * Relative File used only for its name: it is shown as the title and used as the download's
     * file name.
     */
    File file = new File("poly 10 English track 12.mp3");

    /**
     * Absolute path of the downloaded copy, built by joining strings with the name above; it is
     * the offline player's data source and the existence check in startDownload and onRestart.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    Button listen_online;
    Button open_mp3_storage, listen_current_downloaded_mp3;
    String description = "";
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Separate handlers for each player, so removing one player's updater never cancels the other
     * player's loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Latest playback positions in milliseconds, written by the updater runnables on each tick.
     */
    public long currentDuration, CurrentDuration_offline;

    /**
     * Binds the views and shows only the source choice buttons. Prepares the offline player
     * straight away, so its controls always have a player to act on, then loads the banner ad.
     */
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


        //*****************************To hide action bar****************************
        View w = getWindow().getDecorView();
        // Fullscreen flag hides the status bar; the action bar is hidden separately below.
        w.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar may be null under an AppCompat theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            //Hide only when actionBar is available
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        //*****************************Finish hide action bar****************************

        progressBar.setVisibility(View.GONE);
        // Every player control starts GONE. The downloaded-track button also stays hidden until a
        // download completes or onRestart finds the file.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Online toggle; this icon is visible only after listen_online has created
        // mediaPlayer_online. Pausing removes the pending updater so the one-second loop stops,
        // and the download and storage buttons are offered again only while paused.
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
                    // While the flag is still set the player may not be prepared yet, so start()
                    // is left to the prepared listener and only the icon changes here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar re-posts only while playing, so if the stream is still
                    // preparing, the prepared listener starts the loop instead.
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

        // Maps the 0–100 progress to a position: duration/100 × progress, for example 185000 ms
        // gives 1850 × 40 = 74000 ms. Returning false lets the SeekBar still handle the touch and
        // move its thumb.
        playerSeekBar.setOnTouchListener((v, event) -> {
            //For online player
            seekBar = ((SeekBar) v);
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        });
        // Same mapping for the offline player, with its own fields so the two players never share
        // a position.
        PlayerSeekBar_offline.setOnTouchListener((v, event) -> {
            //For offline player
            seekBar_offline = ((SeekBar) v);
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });


        // Writing to public storage needs WRITE_EXTERNAL_STORAGE; without it the permission is
        // requested, and onRequestPermissionsResult calls startDownload once it is granted.
        download_mp3_btn.setOnClickListener(view -> {
            if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_poly_10_english_activity_track_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        });
        // Each tap builds a fresh online player, so it is not playing yet and the else branch
        // runs. The flag set here makes the prepared listener start playback.
        listen_online.setOnClickListener(view -> {
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
            } else {
                // playback begins in the prepared listener once the stream is ready
                imagePlayPause.setImageResource(R.drawable.pause);
                updateSeekBar();
            }
            // Shows the online controls and hides every source choice while streaming.
            imagePlayPause.setVisibility(View.VISIBLE);
            textCurrentTime.setVisibility(View.VISIBLE);
            textTotalDuration.setVisibility(View.VISIBLE);
            playerSeekBar.setVisibility(View.VISIBLE);

            download_mp3_btn.setVisibility(View.GONE);
            listen_online.setVisibility(View.GONE);
            open_mp3_storage.setVisibility(View.GONE);
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        });
        listen_current_downloaded_mp3.setOnClickListener(view -> offline_mp3_method());
        // INVISIBLE rather than GONE is used here on purpose: onRestart reads INVISIBLE on
        // listen_online as the sign that the user is coming back from the storage screen.
        open_mp3_storage.setOnClickListener(view -> {
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent i = new Intent(sound_files_poly_poly_10_english_activity_track_12.this, Sd__card_mp3__Activity.class);
            startActivity(i);
        });

        // A 0–100 range makes the progress a percentage of the duration, which the touch mapping
        // and updateSeekBar both assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The title is the relative File's string form, which is just the name it was given.
        String _file_name_txt = String.valueOf(file);
        file_name.setText(_file_name_txt);

        // Prepared even before any download exists. If setDataSource throws an IOException, the
        // catch keeps the downloaded-track button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player and switches the screen to its controls. Online controls become
     * INVISIBLE and the choice buttons GONE. Called from the downloaded-track button and from
     * startDownload when the file is already there.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // In the paused branch this call posts nothing, because updateSeekBar_offline reposts
            // only while playing.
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

        //**************hide other elements********************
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
     * Releases any previous player and cancels its updater first, so a pending tick never queries
     * a released instance; the field then refers to the new player.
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
            // The offline prepared listener does not start playback; it begins only when the user
            // taps.
            mediaPlayer_offline.setOnPreparedListener(mediaPlayer -> {
                //no need of start command
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });
            // Shows the buffered percentage as secondary progress. The lambda parameter shadows
            // the field of the same name and is unused.
            mediaPlayer_offline.setOnBufferingUpdateListener((mediaPlayer_offline, i) -> PlayerSeekBar_offline.setSecondaryProgress(i));
            // On completion the UI returns to zero and the downloaded-track button reappears. The
            // player is then rebuilt, because the call below releases the reset instance and
            // prepares a new one for replay.
            mediaPlayer_offline.setOnCompletionListener(mediaPlayer -> {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                mediaPlayer.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();
            });
            // Returns at once; duration and the seek loop become available only in the prepared
            // listener above.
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
     * Each tick calls updateSeekBar, which posts this runnable again after 1000 ms, forming a loop
     * that stops by itself once the player is no longer playing.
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
     * Offline twin of the loop above, posted on handler_offline.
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
     * Same pattern as the offline version; called by listen_online and by the completion listener
     * below, which releases the finished player.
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
            mediaPlayer_online.setOnPreparedListener(mediaPlayer -> {
                // Playback starts here once the stream is prepared, if listen_online asked for it.
                if (start_online_when_prepared) {
                    // Cleared before start so that the player rebuilt after completion waits for a
                    // tap instead of starting on its own.
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                // The duration is only known after preparation, which is why the total time is set
                // here.
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();

            });
            // Buffered percentage becomes secondary progress; the parameter shadows the field and
            // is unused.
            mediaPlayer_online.setOnBufferingUpdateListener((mediaPlayer_online, i) -> playerSeekBar.setSecondaryProgress(i));
            mediaPlayer_online.setOnCompletionListener(mediaPlayer -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                mediaPlayer.reset();
                // The flag is false by now, so this newly prepared player stays idle until the
                // play/pause icon is tapped.
                Online_prepareMediaPlayer();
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
     * Progress uses float division: 46250 / 185000 = 0.25, ×100 gives 25. A new tick is posted
     * only while playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same calculation and one-second repost for the offline player and its handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /**
     * Hours appear only when above zero, minutes are not padded, and seconds are padded to two
     * digits. For example, 3725000 ms gives 1 hour, 125000 ms left, 2 minutes and 5 seconds, so
     * "1:2:05"; 65000 ms gives "1:05".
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
     * If the file already exists it is played locally instead. Otherwise the download goes to
     * public Documents under the same name offline_URL points at, its id is kept, and the
     * completion receiver is registered. The request is built either way but enqueued only in the
     * else branch.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription (getString( R.string.description));
            // Both Wi-Fi and mobile data are allowed for the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id lets the receiver ignore completion broadcasts from other downloads.
            downloadId = manager.enqueue(request);
            // listener to get notification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Stays at -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * On this download's completion it offers the listen and storage buttons and rebuilds the
     * offline player, so the player is prepared from the newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Only the online player is paused here; the offline player is paused in onPause as the
     * activity leaves. CLEAR_TOP returns to the existing list screen instead of stacking a new
     * one.
     */
    @SuppressWarnings("NullableProblems")
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null) {

            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Only the write-storage permission is checked; the same permission is requested below.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array counts as a denial, so the user only gets the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Creates a 50-dp banner from the placement id in resources, adds it to the container and
     * loads it; ad_view_container and adContainer refer to the same view.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Instantiate an AdView object.
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * After the storage screen, the choice buttons come back. Listen-online shows only if no
     * online player was ever created, and the downloaded-track button only if the file exists.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded each time the activity returns to the foreground.
        if(adView!=null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(adView!=null) {
            adView.loadAd();
        }
    }

    /**
     * Pauses both players and sets both icons to play. Clearing the flag keeps a stream that
     * finishes preparing in the background from starting. The running loops end on their next tick
     * because isPlaying turns false.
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
     * Callbacks are removed before release so no queued tick queries a released player. The
     * offline player is released unconditionally because onCreate always creates it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening has started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if(adView!=null) {
            adView.destroy();
        }
    }

}
