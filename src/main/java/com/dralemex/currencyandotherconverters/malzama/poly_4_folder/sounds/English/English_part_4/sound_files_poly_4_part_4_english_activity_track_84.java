/*
 * Plays one MP3 track, either streamed from a remote URL or read from a copy in the public
 * Documents folder, and can fetch that copy through DownloadManager. Two separate MediaPlayer
 * instances run side by side, and each has its own Handler, updater Runnable, seek bar and time
 * labels. The offline player is prepared in onCreate, while the online one is only built when the
 * listen-online button is pressed. While a player plays, its updater re-posts itself every second
 * through its updateSeekBar method. startDownload registers a receiver that prepares the offline
 * player again once the matching download finishes, and the lifecycle callbacks pause, restore
 * buttons and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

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

public class sound_files_poly_4_part_4_english_activity_track_84 extends AppCompatActivity {

    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView file_name, textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set to true by the listen-online button so that the prepared listener starts playback once.
     * The prepared listener and onPause clear it. While it is true, the play button does not call
     * start on a player that is still preparing.
     */
    private boolean start_online_when_prepared;

    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Seek targets in milliseconds, taken from the seek bar percentage in the touch listeners.
     */
    public int PlayPosition_offline_int, playPosition;
    public SeekBar seekBar, seekBar_offline;

    private static final int PERMISSION_REQUEST_CODE = 1;

    String ViewURL = "https://drive.google.com/uc?export=download&id=1sv9ajx7p756B2xPxh8dS3Yz0o3iekQxj";
    /**
     * This relative name serves three purposes: it is the on-screen title, the suffix of
     * offline_URL and the download destination name. All three must stay identical, or the offline
     * player will not find the downloaded file.
     */
    File file = new File("poly 4  English track 84.mp3");
    /**
     * Built once when the activity is constructed: external storage root + "/Documents/" + the
     * file name, since string concatenation uses the File's path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;

    /**
     * Runs on the main thread through handler. updateSeekBar re-posts it every 1000 ms, but only
     * while the online player is playing, so the loop stops on its own after a pause.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    }; // End of runnable

    /**
     * Offline counterpart of updater. It keeps the same one-second loop through
     * updateSeekBar_offline and handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    }; // End of runnable

    // Adds--------------------------------------------------------------------
    private AdView adView;
    FrameLayout ad_view_container;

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

        // Hides the status bar for a fullscreen player screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);


        // The controls of both players, and the listen-downloaded button, start hidden until a
        // source is chosen.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(v -> {
            // This button only becomes visible through listen_online, after which
            // mediaPlayer_online already exists.
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);

                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);

            } else {
                // While preparation is pending, the prepared listener will start playback itself,
                // because calling start now would hit an unprepared player.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);

                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);

                // Restarts the one-second progress loop that the pause branch removed.
                updateSeekBar();
            }
        }); // End of imagePlay

        imagePlayPause_offline.setOnClickListener(v -> {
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

        // Online PlayerSeekBar
        playerSeekBar.setOnTouchListener((View.OnTouchListener) (View v, MotionEvent event) -> {
            seekBar = (SeekBar) v;
            // Converts the 0–100 progress into milliseconds by integer division of the duration.
            // For example, a duration of 185,000 ms and progress 40 give 1850 * 40 = 74,000 ms.
            // Returning false lets the SeekBar still handle the touch and move its thumb.
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        }); // End of onTouch

        // Offline PlayerSeekBar_offline
        PlayerSeekBar_offline.setOnTouchListener((View.OnTouchListener) (View v, MotionEvent event) -> {
            seekBar_offline = (SeekBar) v;
            // Same percentage-to-milliseconds conversion as the online bar, applied to the offline
            // player.
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        }); // End of onTouch

        download_mp3_btn.setOnClickListener(v -> {
            // Without the storage write permission, requestPermission asks for it, and
            // onRequestPermissionsResult starts the download if it is granted.
            if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                // Does nothing unless the offline player is already playing.
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_4_part_4_english_activity_track_84.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission();
            }
        }); // End of download_mp3_btn

        listen_online.setOnClickListener(v -> {
            // Releases any earlier online player and starts async preparation. The flag set on the
            // next line is read by the prepared callback, and that callback runs later on this
            // thread, so the order holds.
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;
            // A freshly created player is not playing yet, so the else branch runs: the icon shows
            // pause, and updateSeekBar stays idle until the prepared listener starts playback.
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
        }); // End of listen btn

        listen_current_downloaded_mp3.setOnClickListener(v -> {
            offline_mp3_method();
        }); // End of listen current btn

        open_mp3_storage.setOnClickListener(v -> {
            // INVISIBLE, rather than GONE, marks that the storage screen was opened; onRestart
            // checks listen_online for this marker to bring the buttons back.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(sound_files_poly_4_part_4_english_activity_track_84.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });

        // Set Progress bars values
        playerSeekBar.setMax(100);
        // A maximum of 100 makes progress a percentage, which matches the seek math in the touch
        // listeners and the updateSeekBar methods.
        PlayerSeekBar_offline.setMax(100);
        String TextDisplay = String.valueOf(file);
        file_name.setText(TextDisplay);
        // Prepared up front so the downloaded copy can play straight away. If the file cannot be
        // opened, the IOException branch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();


        ads();
    }// End of onCreate

    // Methods Implementations-------------------------------------------------
    private void offline_mp3_method() {
        // Toggles offline playback and swaps the visible controls from the online player to the
        // offline one. The online controls become INVISIBLE, but listen_online becomes GONE, so
        // onRestart will not treat this state as a return from the storage screen.
        progressBar.setVisibility(View.INVISIBLE);

        // Relies on the offline player being prepared. The buttons that lead here appear after
        // completion, after a finished download, or in onRestart when the file exists.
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
     * Removes the pending updater before release so that the Runnable never reads a released
     * player.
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
            mediaPlayer_offline.setOnPreparedListener(mediaPlayer -> {
                // Shows the total length once the file is ready. The seek bar update stays idle
                // until playback starts.
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            }); // End of OnPreparedListener
            // Offline buffering for MediaPlayers
            mediaPlayer_offline.setOnBufferingUpdateListener((mp, percent) -> PlayerSeekBar_offline.setSecondaryProgress(percent));
            // For Offline Media Player
            mediaPlayer_offline.setOnCompletionListener((mp) -> {
                // On completion, the UI goes back to zero and the listen button is shown. The
                // player is then reset and rebuilt, so it is prepared again for a replay.
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);

                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);

                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                mp.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();
            });
            // Returns at once; the prepared listener fires later on this thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }// End of prepareMediaPlayer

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
                // The flag is consumed here, so preparations started by the completion listener do
                // not autostart. The user must press play instead.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            }); // End of OnPreparedListener
            // Online buffering for MediaPlayers
            mediaPlayer_online.setOnBufferingUpdateListener((mp, percent) -> playerSeekBar.setSecondaryProgress(percent));
            // For Online Media Player
            mediaPlayer_online.setOnCompletionListener((mp) -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);

                textCurrentTime.setText(R.string.zero);
                // Both labels go back to zero until the rebuilt player reports its duration.
                textTotalDuration.setText(R.string.zero);

                mp.reset();
                Online_prepareMediaPlayer();
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    } // End of Online_prepareMediaPlayer

    // Handler methods---------------------------------------------------------
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division gives the played fraction. For example, 30,000 of 120,000 ms gives
            // 0.25 * 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Schedules updater, which calls this method again, so the loop repeats every second
            // until playback stops.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString = "";

        // Splits milliseconds into fields. For example, 3,725,000 gives hours 1; the remainder of
        // 125,000 gives minute 2 and second 5, which becomes "1:2:05". A value of 65,000 gives
        // "1:05".
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hours part is added only when non-zero. Minutes are never zero-padded, but seconds
        // always have two digits.
        if (hours > 0) timerString = hours + ":";
        if (second < 10) secondString = "0" + second;
        else secondString = "" + second;

        return timerString + minute + ":" + secondString;
    }

    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(ViewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file already exists, nothing is downloaded and the existing copy is played
        // instead.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_4_part_4_english_activity_track_84.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_4_part_4_english_activity_track_84.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Saves under the same Documents folder and name that offline_URL is built from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so that onComplete can ignore broadcasts about other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered each time a new download is enqueued, and only on API
                // 19 and above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    } // End of startDownload

    @Override
    public void onBackPressed() {
        // Pauses online playback and returns to the list activity. CLEAR_TOP removes the
        // activities above it, and finish closes this screen.
        Intent intent = new Intent(this, sound_poly_4_part_4_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Stays -1 until a download has been enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for any other download are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            // The file now exists, so the offline player is rebuilt against it, and the earlier
            // player is released first.
            Offline_prepareMediaPlayer();

        } // End of Method onReceive
    }; // End of BroadcastReceiver

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_4_part_4_english_activity_track_84.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_4_part_4_english_activity_track_84.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as happens when the request is interrupted, is handled the
            // same way as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_4_part_4_english_activity_track_84.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    } // end onRequestPermissionsResult

    // Ads--------------------------------------------------------------------------------------------------------------

    private void ads() {
        // Initializes the ad SDK, then adds a 50 dp banner to the container and loads it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer_it_activity_2 = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer_it_activity_2.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button is shown again only if the online player was never created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is restored only when the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is loaded again when the screen returns.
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
        // Called before the storage screen covers this one. Restores the storage button that some
        // paths hide.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a preparation that is still running from starting playback
            // in the background.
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
        // Pending updaters are removed before the players are released, so none of them runs
        // against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed, because Offline_prepareMediaPlayer always assigns a new player
        // before its try block, starting in onCreate.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}// End of Class
