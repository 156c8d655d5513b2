/*
 * Plays one fixed audio track, either streamed from a remote URL or from a downloaded copy in the
 * public Documents folder, and can fetch that copy through the system DownloadManager. Each source
 * has its own MediaPlayer, Handler, Runnable, seek bar and time labels, and the two sets mirror
 * each other: a prepare method builds the player, a click toggles play and pause, and an updater
 * loop moves the seek bar once a second while playing. onCreate wires the views and prepares the
 * offline player at once, while the online player is built only when listening online is chosen. A
 * finished download is reported by a broadcast receiver that rebuilds the offline player so the
 * new file can be played. Button visibility is switched by hand at each step so only the controls
 * that fit the current state show, and a banner ad is loaded into a container view.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_11_english_activity_track_1 extends AppCompatActivity {
    /**
     * The four action buttons whose visibility is switched in almost every handler below to
     * reflect whether nothing, the online player or the offline player is in use.
     */
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    String ViewURL="https://drive.google.com/uc?export=download&id=1x8-ui97bPN3jICVztClywyS_PSUtNegb";
    /**
     * Holds only a bare file name, so String.valueOf(file) yields just that name; it is used as
     * the download destination name and as the label shown on screen.
     */
    File file=new File("poly 11 English track 1.mp3");
    /**
     * Builds the external storage root plus /Documents/ plus the file name, which is the same
     * place startDownload asks DownloadManager to write into via DIRECTORY_DOCUMENTS, so the two
     * paths must be kept in step for the offline player and the exists() checks to find the
     * download.
     */
    File offline_URL =new File((Environment.getExternalStorageDirectory())+"/Documents/"+file);
    private AdView adView;
    FrameLayout ad_view_container;
    String description="";
    private TextView file_name;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set after listening online is chosen so that the prepared callback starts playback once and
     * then clears it; while it is true the play button does not call start itself.
     */
    private boolean start_online_when_prepared;
    private final Handler handler=new Handler();
    private final Handler handler_offline=new Handler();
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the storage permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;

    /**
     * Last positions read by the updaters and touch listeners; the longs are in milliseconds for
     * the time labels, the ints are seek targets in milliseconds.
     */
    public long currentDuration, CurrentDuration_offline;
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;

    /**
     * Each run refreshes the seek bar and the current-time label; updateSeekBar reposts this
     * Runnable, so together they form a one-second loop that ends on its own once the player stops
     * playing.
     */
    private final Runnable updater = () -> {
        updateSeekBar();
        currentDuration = mediaPlayer_online.getCurrentPosition();
        textCurrentTime.setText(milliSecondToTimer(currentDuration));
    };
    private final Runnable updater_offline = () -> {
        updateSeekBar_offline();
        CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
        textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);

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

        // Hides the status bar, and the framework action bar is hidden as well when one is
        // present.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Starting state: all player controls and the listen-downloaded button are hidden, leaving
        // only download, listen online and open storage visible.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Toggles the online player; pausing removes the pending updater so the loop stops, and
        // the download and storage buttons come back only while paused.
        imagePlayPause.setOnClickListener(view -> {
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
            } else {
                // If a prepare is still pending with start requested, the prepared callback will
                // start playback, so starting here is skipped to avoid calling start before
                // preparation finishes.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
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

        // On touch, the seek bar progress (0 to 100) is mapped onto the track; with a 185000 ms
        // track at progress 50, the integer division gives 1850 * 50 = 92500 ms. Returning false
        // lets the SeekBar still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener((view, motionEvent) -> {
            seekBar = (SeekBar) view;
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);
            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            return false;
        });

        PlayerSeekBar_offline.setOnTouchListener((view, motionEvent) -> {
            seekBar_offline = (SeekBar) view;
            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);
            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });

        // Without the storage write permission the download is not started here; the permission is
        // requested and onRequestPermissionsResult starts the download if it is granted.
        download_mp3_btn.setOnClickListener(view -> {
            if (checkPermission()) {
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

        // Builds a fresh online player and only then sets the start flag; prepareAsync returns at
        // once and the prepared callback comes later, where the flag causes playback to begin. The
        // controls then switch to the online player layout.
        listen_online.setOnClickListener(view -> {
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
        });

        // Toggles the downloaded track with the same pause and play logic as its play button, and
        // switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(view -> offline_mp3_method());

        // Hides the action buttons before opening the storage screen; onRestart uses the INVISIBLE
        // state of listen_online to know they must be shown again on return.
        open_mp3_storage.setOnClickListener(view -> {
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent i = new Intent(sound_files_poly_poly_11_english_activity_track_1.this, Sd__card_mp3__Activity.class);
            startActivity(i);
        });
        // Both seek bars work in percent, which the touch listeners, the updater methods and the
        // buffering listeners all assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String fileName=String.valueOf(file);
        file_name.setText(fileName);
        // Prepared immediately so the play toggles can use mediaPlayer_offline; the player object
        // is assigned before any setup step can throw, so it is non-null from here on.
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Also called from startDownload when the file already exists, so asking to download a present
     * file plays it instead.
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
     * Any earlier offline player is released and its updater removed before a new one is built
     * from the file path, so only one offline player exists at a time.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Throws IOException when the path cannot be opened, for example before the file has
            // been downloaded; that case hides the listen-downloaded button below.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(mediaPlayer_offline -> {
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();
            });
            mediaPlayer_offline.setOnBufferingUpdateListener((mp, percent) -> PlayerSeekBar_offline.setSecondaryProgress(percent));
            // At the end of the track the labels and seek bar are reset and the player is rebuilt,
            // so the same track can be played again from the start.
            mediaPlayer_offline.setOnCompletionListener(mp -> {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                mp.reset();
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();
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
    /**
     * Same lifecycle as the offline version but reads from the remote URL, and optionally starts
     * playback once prepared according to start_online_when_prepared.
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
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            });
            mediaPlayer_online.setOnBufferingUpdateListener((mp, percent) -> playerSeekBar.setSecondaryProgress(percent));
            // Rebuilding on completion leaves a prepared but stopped player, so the play button
            // can replay the stream; the start flag is false by then, so it does not autoplay.
            mediaPlayer_online.setOnCompletionListener(mp -> {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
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
    }
    /**
     * Progress is the played share times 100, computed in float; 30000 ms of a 120000 ms track
     * gives 0.25 * 100 = 25. Only while playing is the updater posted again one second later.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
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
     * Splits milliseconds into hours, minutes and seconds, zero-pads only the seconds and adds
     * hours only when non-zero. For 65000 the result is 1:05, for 3725000 it is 1:2:05, and 0
     * gives 0:00.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }
    /**
     * The request is built up front but only enqueued when the target file is missing; otherwise
     * the existing copy is played.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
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
            // Writes under the public Documents directory with the bare file name, matching the
            // offline_URL path the offline player reads from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the completion receiver can ignore broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 means no download has been enqueued by this screen yet.
     */
    private long downloadId = -1;

    /**
     * Runs when a download completes; after checking the id it shows the offline controls and
     * rebuilds the offline player so it opens the newly written file.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver( ) {
        @Override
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

    @Override
    public void onBackPressed() {
        // Pauses the online track and opens the track list.
        Intent intert = new Intent(sound_files_poly_poly_11_english_activity_track_1.this, English_sound_files_poly_11_activity.class);

        //-- to stop mp3
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }

        // If the track list activity is already in the task, activities above it are removed
        // instead of stacking a new copy, and finish() then ends this screen.
        intert.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intert);
        finish();
    }
    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, the permission the download path relies on.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    /**
     * grantResults can be empty when the request is interrupted, so its length is checked before
     * the first entry is read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //-------------- ads
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView=new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
    @Override
    protected  void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The online button is offered again only if no online player has been built yet; once
            // one exists its own controls are used instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is restored only when the downloaded file is actually
            // present on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null){
            adView.loadAd();
        }
    }
    /**
     * Reloads the banner each time the screen comes back to the foreground.
     */
    @Override
    protected  void onResume() {
        super.onResume();
        if (adView != null){
            adView.loadAd();
        }
    }
    /**
     * Both players are paused when leaving the foreground and their buttons set to play, so the
     * icons match the paused state on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online !=null) {
            // Clears a pending start request so a stream still preparing does not begin playing
            // while the screen is paused.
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
     * Pending updaters are removed before the players are released so no Runnable reads a released
     * player; the offline player needs no null check because onCreate always creates it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null){
            adView.destroy();
        }
    }
}
