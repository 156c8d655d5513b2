/*
 * Plays one MP3 track in a full-screen screen, either streamed from a remote URL or from a local
 * copy under the public Documents folder, and can download that copy with the system
 * DownloadManager. Each source has its own MediaPlayer, Handler, Runnable, seek bar, time labels
 * and play/pause image, and the two sets share no player state. A player is built and prepared
 * asynchronously by its prepare method; its completion listener resets it and calls the same
 * method again, so a fresh prepared player is always waiting. The download button either plays an
 * existing local file or enqueues a download; a broadcast receiver then reveals the local-play
 * button and rebuilds the offline player. Button visibility encodes screen state: onRestart relies
 * on the storage button having set the buttons to INVISIBLE.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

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

import java.io.File;
import java.io.IOException;

/**
 * Activity for a single track; most fields are written by click and media callbacks that all run
 * on the main thread.
 */
public class sound_files_poly_1_english_activity_track_33 extends AppCompatActivity {

    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * A relative File used only for its string form, the bare file name: it is shown on screen,
     * used as the download file name and appended to the local path.
     */
    File file = new File( "poly 1 English track 33.mp3");

    /**
     * Must match the download destination in startDownload (public Documents directory plus the
     * same name), because the offline player reads from here what the DownloadManager writes.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public long currentDuration;
    public long CurrentDuration_offline;

    String description = "";

    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;

    private TextView textCurrentTime;
    private TextView textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private TextView file_name;
    private ProgressBar progressBar;
    private ImageView imagePlayPause;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set when the user asks for online playback before the player is prepared; onPrepared starts
     * playback and clears it, and onPause clears it so a prepare finishing after the screen leaves
     * does not start audio.
     */
    private boolean start_online_when_prepared;

    /**
     * Both handlers are created on the main thread, so the updater Runnables they post run there
     * and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * One tick of the online progress loop: updateSeekBar re-posts this Runnable one second later
     * only while the player is playing, so pausing or finishing ends the loop.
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
     * Offline counterpart of updater, with the same self-stopping one-second loop through
     * updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private TextView textCurrentTime_offline;
    private ImageView imagePlayPause_offline;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline;

    private static final int PERMISSION_REQUEST_CODE =1;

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
        PlayerSeekBar_offline= findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar; the action bar is hidden separately below.
        View view = getWindow().getDecorView();
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar;
        actionBar = getActionBar();

        if (actionBar != null){
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        // Players, seek bars and time labels start hidden and appear only after the user picks a
        // source.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // The local-play button is revealed later, by the download receiver, by onRestart when the
        // file exists, or when local playback completes.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Toggles online playback; assumes listen_online has already created mediaPlayer_online.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While a start is pending, onPrepared will start the player itself; starting
                    // it here as well would call start on a player that is still preparing.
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

        // Toggles local playback on the player prepared in onCreate or after a download or
        // completion.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                }else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);

                    updateSeekBar_offline();
                }
            }
        });

        // Seek bar range is 0 to 100, so progress is a percentage of the track; returning false
        // lets the SeekBar still handle the touch itself.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Integer math: for a 245,000 ms track at progress 40, 245000/100 = 2450, times 40
                // gives a seek to 98,000 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;

                // Same percentage-to-milliseconds conversion as the online bar, against the local
                // track's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        // Downloading needs the storage permission; without it the request is made and the
        // download continues from onRequestPermissionsResult.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {

                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);

                    // updateSeekBar_offline only schedules ticks if the local player is playing,
                    // so after a fresh enqueue it does nothing.
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_1_english_activity_track_33.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        // Each press builds a new online player, releasing any earlier one, so playback always
        // restarts from the beginning.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Online_prepareMediaPlayer();
                // Set after the prepare call, which is safe because onPrepared is delivered later
                // on this same thread.
                start_online_when_prepared = true;

                // The player was just created and is still preparing, so it is not yet playing and
                // the else branch shows the pause icon ahead of the pending start.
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

        // Opens the storage screen; the buttons are made INVISIBLE rather than GONE so that
        // onRestart can tell this screen was visited and restore them.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_1_english_activity_track_33.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars count 0 to 100, which the percentage math in the touch listeners and
        // updateSeekBar methods depends on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_str = String.valueOf(file);
        file_name.setText(file_name_str);

        // Prepared up front so the local track is ready if the file already exists; when it does
        // not, the prepare method's IOException handling keeps the local-play button hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles local playback and switches the screen to the offline controls, hiding the online
     * ones and all source buttons.
     */
    private void offline_mp3_method(){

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
     * Builds a new offline player: stops the old tick loop and releases the old player first so no
     * Runnable reads a released player, then prepares asynchronously.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the local file path; the player only becomes usable after
            // onPrepared fires.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // For a local file the buffered percent maps straight onto the 0 to 100 secondary
            // progress.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            // On completion the offline controls are reset to zero and the local-play button is
            // offered again.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // Reset before rebuilding; the prepare method then releases this player and
                    // replaces it with a new one.
                    mp.reset();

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
            // the file may not be downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new online player the same way as the offline one, streaming from ViewURL;
     * onPrepared is where a requested start actually happens.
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
                    // Starts only if a start was requested and clears the flag, so a later
                    // re-prepare after completion does not autoplay.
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
                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            // After completion the player is rebuilt and prepared but not started, because the
            // flag was cleared in onPrepared.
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
     * Updates the bar as a percentage and schedules the next tick; the float cast avoids integer
     * division, e.g. 30,000 of 120,000 ms gives 0.25 times 100 = 25.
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
     * Formats milliseconds as m:ss, or h:m:ss when at least an hour; minutes are not zero-padded.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        //Convert hours
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        //Convert minutes
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        //Convert seconds
        int seconds = (int) (milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);

        // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, printed as 1:2:05; 65,000
        // ms gives 1:05.
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Seconds get a leading zero below 10 so that 5 seconds shows as 05.
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;

        }

        timerString = timerString + minutes + ":" + secondString;

        return timerString;
    }

    /**
     * If the local file exists it is played at once instead of being downloaded again; otherwise
     * the download is enqueued and its completion watched.
     */
    public void startDownload(String ViewURL) {
        DownloadManager DM = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Destination is public Documents plus the same file name, the same place offline_URL
            // points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completions of other downloads.
            downloadId = DM.enqueue(request);

            // The receiver is only registered on API 19 and above, so on older devices the buttons
            // are not updated when the download ends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Handles DownloadManager completion broadcasts for this screen's download.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts carry the id of whichever download finished; only the one enqueued here
            // is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // The offline player was prepared before the file existed, so it is rebuilt here to
            // read the new file.
            updateSeekBar_offline();

            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Returns to the track list activity; CLEAR_TOP reuses it if it is already in the back stack,
     * and finish removes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_1_english_activity_track_33.this, sound_poly_1_part_1_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {

            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * True only if WRITE_EXTERNAL_STORAGE is currently granted.
     */
    private boolean checkPermission(){

        return  ContextCompat.checkSelfPermission(sound_files_poly_1_english_activity_track_33.this,
                WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    /**
     * On a grant the download starts directly; this path leaves the source buttons visible, unlike
     * a click with the permission already granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:

                // An empty result array means the request was interrupted, which is handled like a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);

                } else {

                    Toast.makeText(sound_files_poly_1_english_activity_track_33.this,R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initialises the ad SDK and adds a 50 dp banner to the ad container.
     */
    private void ads(){

        AudienceNetworkAds.initialize(this);

        //Start ad-fb section

        //Banner view ad for fb
        ad_view_container = findViewById(R.id.ad_view_container);
        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        frameLayout.addView(adView);

        adView.loadAd();

    }


    /**
     * Runs when returning from another activity such as the storage screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The online button is shown again only if no online player was ever built; once one
            // exists its own controls stay in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null){
            adView.loadAd();
        }
    }

    /**
     * The banner is reloaded whenever the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null){
            adView.loadAd();
        }
    }

    /**
     * Pauses both players when the screen leaves the foreground and shows the play icons so the
     * controls match the paused state.
     */
    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cancels a pending start so a prepare that finishes in the background cannot begin
            // playback.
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
     * Stops both tick loops before releasing the players so no posted Runnable reads a released
     * player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check here; the offline player is created in onCreate before any path that
        // reaches onDestroy.
        mediaPlayer_offline.release();

        if (adView != null){
            adView.destroy();
        }
    }
}
