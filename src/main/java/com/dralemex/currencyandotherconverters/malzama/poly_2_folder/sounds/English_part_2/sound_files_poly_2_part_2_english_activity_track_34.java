/*
 * Plays one mp3 track in two ways: streamed from a remote URL, or from a local copy in the public
 * Documents folder, which can be fetched with the system DownloadManager. onCreate wires the
 * buttons and hides the player controls until a mode is picked. Each mode has its own MediaPlayer,
 * and a Handler reruns a Runnable every second while playing to refresh a 0–100 seek bar and the
 * time text. The offline player is prepared at startup. When a download broadcast matching
 * downloadId arrives, that player is prepared again and the listen-to-download button appears.
 * Lifecycle callbacks pause playback, restore buttons and release the players and the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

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

public class sound_files_poly_2_part_2_english_activity_track_34 extends AppCompatActivity {
    private ImageView imagePlayPause_offline,imagePlayPause;
    private TextView textCurrentTime_offline, textTotalDuration_offline,textCurrentTime, textTotalDuration ;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;

    /**
     * Millisecond targets that the seek-bar touch listeners compute from the bar's 0–100 progress
     * before calling seekTo.
     */
    public int playPosition,PlayPosition_offline_int;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by the listen button right after an asynchronous prepare is requested. onPrepared starts
     * playback once and clears it. While it is set, the play/pause click does not call start,
     * because starting a MediaPlayer before it is prepared is an illegal state.
     */
    private boolean start_online_when_prepared;
    /**
     * Last playback positions in milliseconds, read by the updater Runnables each second.
     */
    public long currentDuration, CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Remote source used for both streaming and the DownloadManager request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1gNqTmjXloi2ljbSf-s2DpmkC9VTTZ-Ie";
    Button download_mp3_btn,listen_online, open_mp3_storage,listen_current_downloaded_mp3;
    private TextView file_name;
    /**
     * A relative File used only as a name. String.valueOf gives just the name, which serves as the
     * on-screen label, the download file name and the last part of offline_URL.
     */
    File file = new File("poly 2  English track 34.mp3");
    /**
     * Absolute local path made from the external storage root, "/Documents/" and the file name. It
     * must match the destination set in startDownload (DIRECTORY_DOCUMENTS plus the same name) so
     * the downloaded file is found.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "" ;
    /**
     * Handlers created during activity construction on the main thread, so the updater Runnables
     * run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission reply.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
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
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        // Hides the status bar. The framework action bar may be null under an AppCompat theme,
        // hence the check below.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // All player controls start hidden; a listen button shows the set for its mode.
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
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausing also removes the pending updater so the once-a-second refresh stops. The
                // download and storage buttons come back only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is set, the prepare is still pending and onPrepared will call
                    // start. The icon switches to pause either way.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Schedules the refresh loop only if the player is already playing; otherwise
                    // onPrepared starts it.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if(mediaPlayer_offline.isPlaying()){
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
            }
            else{mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();
            }
            }
        });
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Maps the bar's 0–100 progress to milliseconds as (duration / 100) × progress,
                // using integer division. Example: duration 185,000 ms at progress 40 gives 1,850
                // × 40 = 74,000 ms. Returning false lets the SeekBar also handle the touch, so its
                // thumb still moves.
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same mapping as the online bar, applied to the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission the request is made instead. If it is granted,
                // onRequestPermissionsResult starts the download.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing; if it is, the
                    // offline refresh loop keeps running.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_34.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier online player and starts an asynchronous prepare
                // of a new one. Setting the flag after the call still works, because onPrepared is
                // delivered later through this same main-thread looper.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A newly created player is never playing, so the else branch runs: the icon shows
                // pause and updateSeekBar does nothing until onPrepared calls it.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else{
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Shows the online controls and hides every mode button, so only one mode is on
                // screen.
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
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // checks for exactly this state on listen_online to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_34.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both bars use a percent scale; the touch listeners and the updateSeekBar methods convert
        // against this maximum of 100.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String mp3_file = String.valueOf(file);
        file_name.setText(mp3_file);

        // Prepared at startup so local playback can start at once. If the file is absent,
        // setDataSource throws IOException and the listen button stays hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles local playback and switches the screen to the offline controls. Online controls
     * become INVISIBLE and the mode buttons GONE. Called from the listen-to-download button and
     * from startDownload when the file already exists; it calls start on the player prepared at
     * startup.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else{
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
     * Releases any previous offline player, first removing its pending updates, and builds a new
     * one for the local path. Runs at startup, after a download completes and after each playback
     * ends, so only one offline player is held.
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
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is only known once prepared. updateSeekBar_offline has no
                    // effect unless playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percent (0–100) fits the bar's maximum of 100 directly as
                    // secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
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
                    // Reset and a full new prepare let the track be played again from the start,
                    // which is why the listen button is shown again.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared fires later on the main looper.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Thrown when the local file is missing or unreadable, so the button that would play
            // it is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a fresh streaming player, releasing any previous one and removing its pending
     * updates. Runs from the listen button and again after each completion.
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
                    // The flag is consumed once. A re-prepare after completion, when the flag is
                    // false, leaves the player idle until the play/pause button calls start.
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
                    // The percent of the stream buffered so far, drawn as secondary progress
                    // behind the thumb.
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
                    // Reset and a new prepare re-buffer the stream so it can be played again from
                    // the start.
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
     * Each run first calls updateSeekBar, which posts this Runnable again while playing. This
     * forms a one-second loop that ends when playback pauses or its callbacks are removed.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division gives the played fraction, then ×100 and truncation give the percent.
            // Example: 74,000 of 185,000 ms gives 0.4 × 100 = 40.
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
     * Formats milliseconds as [h:]m:ss. Hours appear only when above zero, minutes are not padded
     * and seconds are padded to two digits. Example: 74,000 ms gives "1:14", and 3,725,000 ms
     * gives hours 1, remainder 125,000, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0)
            timerString = hours + ":";

        if (seconds < 10)
            secondString = "0" + seconds;
        else
            secondString = "" +seconds;

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * If the local file already exists, the request is built but not enqueued and the local copy
     * is played instead. Otherwise the download is enqueued into Documents under the same name as
     * offline_URL, and a completion receiver is registered.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification shows while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_2_part_2_english_activity_track_34.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

             // The id is kept so the receiver ignores completions of other downloads.
             downloadId = downloadManager.enqueue(request);

            // The receiver is registered only here, after an enqueue, and only on KitKat or newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued; the receiver compares the broadcast's id extra
     * against it.
     */
    private long downloadId = -1;

    /**
     * On completion of this download, shows the storage and listen buttons and prepares the
     * offline player again now that the file exists.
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
                // Has no effect unless the offline player is playing. Offline_prepareMediaPlayer
                // then releases that player and builds a new one.
                updateSeekBar_offline();
                Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Back leads to the track-list activity. Online playback is paused before leaving, and
        // this activity finishes.
        Intent intent;
        intent = new Intent(this, sound_poly_2_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP reuses an existing instance of the target activity in the task and removes
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Check whether we have permission or not

    private boolean checkPermission() {
        // Download and the existence check both use external storage, so WRITE_EXTERNAL_STORAGE
        // gates them.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array means the request was cancelled, so both a length check
            // and a grant check are required.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The Audience Network SDK is initialised before the banner is created. The banner's placement
     * id comes from a string resource, and it is added to the container, then loaded.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ad_view_container.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online returns only if no online player was ever created; once one exists,
            // its controls stay in use instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // Reloads the banner when coming back from another screen.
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
        // Leaving the screen pauses both players and sets their icons to play. The flag is cleared
        // so a prepare that is still pending does not start audio in the background.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Pending updates are removed first so no Runnable touches a released player.
        // mediaPlayer_offline needs no null check because onCreate always assigns it before its
        // try block.
        super.onDestroy();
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
