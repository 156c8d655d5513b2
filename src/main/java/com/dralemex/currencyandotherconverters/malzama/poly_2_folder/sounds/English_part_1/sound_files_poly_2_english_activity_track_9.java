/*
 * Plays one audio track, either streamed from a remote URL or from a copy saved in the device's
 * public Documents folder, and downloads that copy through the system DownloadManager. Two
 * separate MediaPlayer instances, each with its own Handler, Runnable, seek bar and time labels,
 * are built by their prepare methods and rebuilt after each completion so the track can be
 * replayed. While a player runs, a loop between updateSeekBar and its Runnable refreshes the seek
 * bar and elapsed time once a second, and the loop stops once the player is not playing. Button
 * visibility holds the screen's state: click handlers, the download-complete receiver and the
 * lifecycle callbacks show and hide controls to move between choosing, streaming, downloading and
 * playing offline. A banner ad is loaded into a container at creation and reloaded on restart and
 * resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

public class sound_files_poly_2_english_activity_track_9 extends AppCompatActivity {
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button open_mp3_storage;
    Button listen_online;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView file_name;
    private ProgressBar progressBar;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * True from the moment the user asks to stream until the online player finishes preparing.
     * While it is true, the prepared callback starts playback itself, and the play/pause button
     * must not call start() on a player that is not yet prepared.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar;
    private static final int PERMISSION_REQUEST_CODE = 1;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1EctoBw0wLTBmWpiqI6Fu6GqUxsdNV9Jt"; // put here the entire sublink of source
    /**
     * Only the name of this File is used. It becomes the download's file name, the last part of
     * offline_URL and the title shown on screen.
     */
    File file = new File("poly 2  English track 9.mp3");                         // put here the file name
    /**
     * The downloaded copy's full path. It matches the folder startDownload writes to, because
     * Environment.DIRECTORY_DOCUMENTS is the "Documents" folder at the root of external storage.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = ""; // put here the description of source

    /**
     * Elapsed milliseconds of the online player, refreshed by updater each second.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Target position in milliseconds, computed from the online seek bar's percentage when it is
     * touched.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private SeekBar PlayerSeekBar_offline;

    /**
     * Does not repost itself. It calls updateSeekBar, which posts this Runnable again after 1000
     * ms only while the online player is playing, so the once-a-second loop ends by itself on
     * pause or completion.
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
     * Offline twin of updater. It keeps the offline bar and elapsed-time label moving through
     * updateSeekBar_offline, which reposts it only while the offline player plays.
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
        // The same layout holds both an online and an offline set of play button, time labels and
        // seek bar, and the code below chooses which set is visible.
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

        // Hides the status bar for a full-screen view, and the action bar is hidden too when one
        // is present.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        // Start state: only the download, listen-online and open-storage buttons stay visible, and
        // every player control is hidden until a mode is chosen.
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


        // Online play/pause. The else branch can run before preparation has finished. In that case
        // start() is skipped because the prepared callback will start playback, and only the icon
        // and buttons change.
        imagePlayPause.setOnClickListener(view -> {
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
                // Starts the once-a-second refresh loop if playback is already running. Otherwise
                // the prepared callback starts the loop.
                updateSeekBar();
            }
        });

        imagePlayPause_offline.setOnClickListener(view -> {
            if (mediaPlayer_offline.isPlaying()) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
            } else {
                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();
            }
        });

        // Fires on every touch event (down, move, up) and seeks to the bar's current percentage.
        // Example: with a 185000 ms track and progress 40, it computes 185000 / 100 = 1850, then
        // 1850 * 40 = 74000 ms. The division is done on ints first.
        playerSeekBar.setOnTouchListener((view, motionEvent) -> {
            seekBar = (SeekBar) view;
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            // Returning false lets the SeekBar still handle the touch, so its thumb and progress
            // move as the finger does.
            return false;
        });

        PlayerSeekBar_offline.setOnTouchListener((view, motionEvent) -> {
            seekBar_offline = (SeekBar) view;
            // Same percentage-to-milliseconds conversion as the online bar, using the offline
            // player's duration.
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });

        download_mp3_btn.setOnClickListener(v -> {
            // WRITE_EXTERNAL_STORAGE is needed because the file is saved to public external
            // storage. Without it, the request goes out and onRequestPermissionsResult starts the
            // download if the user grants it.
            if (checkPermission()) {
                // When the file already exists, startDownload plays the local copy instead of
                // downloading again.
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        });

        listen_online.setOnClickListener(v -> {
            // Each press builds a fresh online player, releasing any earlier one. The flag is set
            // after the call but still in time, because prepareAsync reports back through the
            // prepared callback only after this click handler has returned.
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;
            // The new player is never playing yet, so the else branch runs. It shows the pause
            // icon, and updateSeekBar does nothing until the prepared callback starts playback.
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
        });

        // Toggles offline playback and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(v -> offline_mp3_method());

        open_mp3_storage.setOnClickListener(v -> {
            // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart tests
            // for this state to bring the buttons back.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });

        // A maximum of 100 makes progress a percentage, which matches the divide by 100 in the
        // touch listeners and the multiply by 100 in the update methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // File.toString gives the path as it was constructed, here just the bare file name.
        String myString = String.valueOf(file);
        file_name.setText(myString);

        // Prepares the local copy at startup so it can play at once. If the file is absent, the
        // IOException branch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }


    /**
     * Toggles the offline player between pause and play. It hides the online controls as INVISIBLE
     * and the four main buttons as GONE, leaving only the offline controls on screen.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player is already paused here, so the loop is not restarted. This call does
            // nothing.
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
     * Builds a new offline player for offline_URL and prepares it asynchronously. Any previous
     * player is released first, and its pending refresh is removed so updater_offline never
     * touches a released instance.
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
            // Runs once the file is ready. It shows the total length and starts the refresh loop
            // if the player is already playing.
            mediaPlayer_offline.setOnPreparedListener(mediaPlayer -> {
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });
            mediaPlayer_offline.setOnBufferingUpdateListener((mediaPlayer, i) -> PlayerSeekBar_offline.setSecondaryProgress(i));
            // After the track ends, the controls are reset and the button to play the downloaded
            // file is offered again. The player is then rebuilt by calling this method again,
            // which releases the finished instance, so the next press plays from the start.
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
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Reached when the data source cannot be opened, for example before the file has been
            // downloaded. The button to play it stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Online counterpart of Offline_prepareMediaPlayer. It streams from ViewURL, and playback is
     * started by the prepared callback only when start_online_when_prepared is set.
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
                if (start_online_when_prepared) {
                    // The flag is cleared before starting, so rebuilds after completion or pause
                    // stay idle until the user presses play.
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            });
            mediaPlayer_online.setOnBufferingUpdateListener((mediaPlayer, i) -> playerSeekBar.setSecondaryProgress(i));
            // On completion, the controls are reset and the method recurses to leave a fresh,
            // prepared, idle player behind for replay.
            mediaPlayer_online.setOnCompletionListener(mediaPlayer -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                mediaPlayer.reset();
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
     * Moves the online bar to the current percentage and schedules updater one second later, but
     * only while the player is playing. Example: position 46250 ms of 185000 ms gives 0.25 * 100 =
     * 25. The float cast keeps the ratio from truncating to 0.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same percentage update and one-second rescheduling for the offline player.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss. Hours appear only when nonzero, and minutes are not
     * zero-padded. Example: 3725000 ms gives 1 hour, 125000 ms left, 2 minutes and 5 seconds, so
     * "1:2:05". 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60) / (1000 * 60));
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

    /**
     * If the local copy exists, it is played instead. Otherwise it enqueues a DownloadManager
     * request into the public Documents folder under the same name that offline_URL points to,
     * then listens for completion.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so that onComplete reacts only to this download.
            downloadId = downloadManager.enqueue(request);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // The receiver is registered here on each new download rather than at creation.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * -1 until a download is enqueued, so no completion broadcast matches before then.
     */
    private long downloadId = -1;

    /**
     * Completion broadcasts for other downloads are ignored by comparing ids. When this download
     * finishes, it offers offline playback and rebuilds the offline player, which can now open the
     * newly written file.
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


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, sound_poly_2_part_1_english_activity.class);
        // Only the online player is paused here. The offline player is paused in onPause when this
        // screen leaves the foreground.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Reports only whether the storage permission is already granted. It never prompts.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array (for example, a cancelled request) is treated as denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Initializes the ad network SDK, creates a 50 dp banner with the placement id from a string
     * resource, adds it to the container and starts loading it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Listening to the downloaded copy is offered only if the file is present now.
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
        // Pausing both players stops playback when the screen goes to the background. Clearing
        // start_online_when_prepared keeps a player that is still preparing from starting while
        // the screen is hidden.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending refresh Runnables are removed before the players are released, so neither one
        // runs against a released player.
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
