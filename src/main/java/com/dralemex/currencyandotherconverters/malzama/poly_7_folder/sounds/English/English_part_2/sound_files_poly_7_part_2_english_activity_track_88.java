/*
 * Plays one audio track either by streaming it from a remote URL with one MediaPlayer or by
 * playing a saved copy under the external Documents folder with a second MediaPlayer. The download
 * goes through the system DownloadManager once write-storage permission is granted. A broadcast
 * receiver, matched on the enqueued id, then reveals the offline controls and rebuilds the local
 * player. Each player has its own Handler and Runnable pair that refreshes a 0–100 seek bar and a
 * time label once a second while playing. Click handlers and lifecycle callbacks switch the same
 * buttons between VISIBLE, INVISIBLE and GONE to mark the current mode.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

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

public class sound_files_poly_7_part_2_english_activity_track_88 extends AppCompatActivity {
    /**
     * The four mode buttons; nearly every handler below rewrites their visibility, so the pattern
     * of shown and hidden buttons is effectively the screen's state.
     */
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;

    private ProgressBar progressBar;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    private TextView textCurrentTime,
            textTotalDuration,textCurrentTime_offline,
            textTotalDuration_offline,file_name;

    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set true by listen_online right after a fresh stream player is built; onPrepared consumes it
     * to start playback once ready, the play/pause click skips start() while it is still set, and
     * onPause clears it so a pending prepare does not start playing in the background.
     */
    private boolean start_online_when_prepared;

    public SeekBar seekBar;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    /**
     * Millisecond target derived from the online seek bar on touch; PlayPosition_offline_int is
     * the same for the offline bar.
     */
    public int playPosition;
    private SeekBar playerSeekBar;
    public int PlayPosition_offline_int;
    /**
     * Last stream position in milliseconds read by updater; CurrentDuration_offline is the offline
     * counterpart.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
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

        // Requests fullscreen so the status bar is hidden while this screen is shown.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // getActionBar can return null, so the hide call is guarded.
        ActionBar actionbar = getActionBar();
        if (actionbar != null)
        {
            actionbar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden; only the download, listen-online and storage buttons
        // show until a mode is chosen.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The listen-downloaded button stays hidden until a download completes or onRestart finds
        // the file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Online play/pause: on pause it removes the pending tick before pausing and brings back
        // the download and storage buttons; on resume it hides them and restarts the once-a-second
        // refresh chain.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set the player is preparing, and onPrepared will
                    // call start() itself.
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

        // Offline play/pause works like the online toggle but leaves the mode buttons alone.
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
        // Maps the 0–100 bar scale to milliseconds and seeks there, then shows the resulting
        // position in the time label.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Integer division first: a 200,000 ms track gives 2,000 ms per step, so progress
                // 37 seeks to 74,000 ms; a 199,999 ms track gives 1,999 ms per step.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its own thumb.
                return false;
            }
        });
        // Same percent-to-millisecond mapping as the online bar, applied to the local player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // With permission granted it calls startDownload, which either plays an existing copy or
        // enqueues the download, and hides the mode buttons. Without permission it asks for it,
        // and onRequestPermissionsResult retries the download.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_88.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                }else{
                    requestPermission();
                }

            }});

        // Each click builds a brand-new stream player, releasing any earlier one, and arms the
        // auto-start flag so playback begins in onPrepared.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just created and is not yet prepared, so in practice the else
                // branch runs: the pause icon shows ahead of playback, and updateSeekBar posts
                // nothing until the player is playing.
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
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        // Buttons are set INVISIBLE rather than GONE on purpose; onRestart tests listen_online for
        // INVISIBLE to know the storage screen was opened and restores them.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent_storage_mp3 = new Intent(sound_files_poly_7_part_2_english_activity_track_88.this, Sd__card_mp3__Activity.class);
                startActivity(intent_storage_mp3);
            }
        });

        // Both bars use a 0–100 percent scale, which the touch listeners and the refresh methods
        // assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf on a File gives its path, which here is just the bare file name.
        String fileText = String.valueOf(file);
        file_name.setText(fileText);

        // Prepares the local player at start-up; if setting its source throws IOException, the
        // catch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the local player, then shows the offline controls, makes the online controls
     * INVISIBLE so they keep their layout space, and removes the four mode buttons. It runs from
     * the listen-downloaded button and from startDownload when the file already exists.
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


        // INVISIBLE keeps the online controls' space in the layout so the offline controls do not
        // shift position.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


    // it is to download mp3
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

    /**
     * Built from a name with no directory; it serves as the display text, the path suffix of
     * offline_URL and the download's destination name.
     */
    File file = new File("poly 7 English track 88.mp3");
    /**
     * External storage root plus /Documents/ plus the name, matching
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name), so the downloaded file lands
     * where the offline player reads.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    // to use mp3 offline
    String description = "";
    /**
     * Cancels the old player's pending tick and releases it before creating a new one, so a
     * released player is never polled. After wiring the listeners it prepares asynchronously. On
     * completion it resets the UI, shows the listen button and calls itself again, so the next
     * press plays from the start.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try{
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Field initializers run before onCreate, so offline_URL is already set by the time
            // this first runs.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // The re-preparation inside this callback is not nested: it creates a new player, and
            // that player's callbacks arrive later on the main thread.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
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
            // Returns at once; the player accepts start() only after onPrepared has fired.
            mediaPlayer_offline.prepareAsync();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A missing or unreadable local file lands here and keeps the listen-downloaded button
            // out of view.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // to use mp3 Online
    private void Online_prepareMediaPlayer(){
        // Same release-then-rebuild cycle as the offline preparer, but for the stream, and with
        // auto-start driven by start_online_when_prepared.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try{
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is consumed once, so the re-preparation after completion readies
                    // the stream without playing it.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);

                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // Reset first; the recursive call then releases this instance and replaces it.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Sets progress from position over duration and schedules the next tick one second later only
     * while playing, so the chain stops on its own after pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division avoids an integer result of 0; for example, 74,500 of 200,000 ms
            // gives 0.3725 × 100 = 37.25, truncated to 37.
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
     * The no-argument Handler binds to the thread that constructs the activity, the main thread,
     * so updater runs where views can be changed.
     */
    private final Handler handler = new Handler();
    /**
     * One tick: updateSeekBar refreshes the bar and posts the next tick if playing, then the label
     * shows the current position.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration=mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Handler handler_offline = new Handler();
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss: hours appear only when above zero, minutes are unpadded
     * and seconds are always two digits.
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString="";
        String secondString="";

        // For example, 3,725,000 ms gives 1 hour, then 125,000 ms left gives 2 minutes and 5
        // seconds, so the result is "1:2:05"; 74,000 ms gives "1:14".
        int hours= (int) (milliSecond / (1000*60*60));
        int minutes= (int) (milliSecond %(1000*60*60)) / (1000*60);
        int second= (int) ((milliSecond%(1000*60*60)%(1000*60)/1000));

        if (hours >0) {
            timerString =hours +":";
        }
        if (second<10) {
            secondString="0"+second;
        }else{
            secondString ="" + second;
        }

        timerString = timerString + minutes+":"+secondString;
        return timerString;
    }

    /**
     * If the file is already on disk, it skips the download and plays the local copy. Otherwise it
     * shows the progress bar, enqueues the request, stores the returned id and listens for
     * completion broadcasts.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadmanager =
                (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri download_Uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id lets onComplete ignore completion broadcasts for any other download.
            downloadId = downloadmanager.enqueue(request);

            // listen for the download to finish
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on API 19 and above.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue assigns a real id.
     */
    private long downloadId = -1;

    // notified when the download is complete
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        // Runs for each download-complete broadcast while registered; only the one matching
        // downloadId switches the screen to offline mode.
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads leave the screen unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the local player now that the file exists, so the listen-downloaded button
            // has a prepared source.
            Offline_prepareMediaPlayer();
        }
    };

    // press button and back go to other activity all online files
    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent_back_online_list = new Intent(sound_files_poly_7_part_2_english_activity_track_88 .this, sound_poly_7_part_2_english_activity.class);
        // The stream player exists only after listen_online has been pressed, hence the null
        // check.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent_back_online_list.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_back_online_list);
        finish();
    }

    /**
     * True only when write-external-storage permission is currently granted.
     */
    private boolean checkPermission(){
        int result = ContextCompat.checkSelfPermission(sound_files_poly_7_part_2_english_activity_track_88.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Ties the permission dialog's answer back to onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private void requestPermission(){
        ActivityCompat.requestPermissions(sound_files_poly_7_part_2_english_activity_track_88.this, new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode==PERMISSION_REQUEST_CODE){
            // grantResults can be empty when the request is interrupted, so length is checked
            // before index 0. This retry path calls startDownload directly and leaves the mode
            // buttons' visibility as it is.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startDownload(ViewURL);
            }else{
                Toast.makeText(sound_files_poly_7_part_2_english_activity_track_88.this,R.string.allow_please,Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Initializes the ad SDK, creates a 50-dp banner whose unit id comes from a string resource,
     * adds it to the container view and starts loading it.
     */
    private void ads () {

        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart () {

        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if no stream player has been created yet; once
            // streaming has started it stays GONE.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is shown only if the file is actually on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // onResume runs right after onRestart on the way back, so on return loadAd is called from
        // both methods.
        if (adView != null) {

            adView.loadAd();
        }
    }

    @Override
    protected void onResume(){
        // adView is null only if onCreate has not reached ads().
        super.onResume();

        if (adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();

        // The storage button is made visible whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag stops a stream that is still preparing from starting in the
            // background; the icons are set to play to match the paused players.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /**
     * Pending ticks are removed before release so no queued runnable polls a released player.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here: onCreate always assigns mediaPlayer_offline before its try
        // block.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
