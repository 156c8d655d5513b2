/*
 * Plays one audio track either by streaming it from a remote address or from a copy saved in the
 * public Documents folder, and downloads that copy on request. onCreate binds the views, hides the
 * player controls, builds the offline player over the local path and loads a banner ad. The button
 * listeners then switch the screen between streaming, downloading and local playback, mostly by
 * changing view visibility. Each player has its own Handler and Runnable pair that refreshes its
 * seek bar and elapsed-time label once a second while it plays. A download goes through
 * DownloadManager after a storage-permission check, and a receiver matched on downloadId rebuilds
 * the offline player once the file is written, while the lifecycle callbacks pause both players
 * and release them on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.Arabic.Arabic_part_1;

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

/**
 * The track this screen handles is fixed by the three fields ViewURL, file and offline_URL; the
 * rest of the code works only through them.
 */
public class sound_files_poly_5_arabic_part_1_activity_track_4 extends AppCompatActivity {

    // Request code for WRITE_EXTERNAL_STORAGE permission
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ImageView imagePlayPause_offline,imagePlayPause;
    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;
    /**
     * Seek targets in milliseconds, written by the two seek-bar touch handlers just before they
     * call seekTo.
     */
    public int playPosition,PlayPosition_offline_int;
    private TextView textCurrentTime,textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Hold the most recent playback position in milliseconds, read by the updater runnables on
     * each tick.
     */
    public long currentDuration,CurrentDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by the listen-online button so onPrepared starts playback as soon as preparation ends;
     * cleared there and in onPause. While it is true the player is still preparing, so the
     * play/pause button leaves start to onPrepared.
     */
    private boolean start_online_when_prepared;
    String ViewURL="https://drive.google.com/uc?export=download&id=1YjGH3YzmFKI_6Q51JprALXfEkEK28v9r";
    /**
     * A relative File holding only a name; String.valueOf(file) and ""+file both give that bare
     * name, which serves as the on-screen label and as the download's destination file name.
     */
    File file = new File("poly 5 arabic track 4.mp3");
    /**
     * Built when the activity is constructed, from the external storage root plus Documents plus
     * the name, so it points at the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to and the player reads
     * what the download saves.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";
    /**
     * The Handlers are created while the activity is constructed on the main thread, so their
     * posted runnables run on the UI thread and may update views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Each run calls updateSeekBar, which posts this runnable again after 1000 ms only while the
     * player is playing, so the refresh repeats once a second and stops by itself after a pause or
     * at the end.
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
     * Same once-a-second loop as updater, driven by updateSeekBar_offline and the offline player.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    private ProgressBar progressBar;
    private TextView file_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar=findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);
        // The fullscreen flag hides the status bar; getActionBar returns the framework bar, which
        // can be null, hence the check before hiding it.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar=findViewById(R.id.progressbar);
        // The screen starts with every player control and the listen-to-downloaded button hidden,
        // leaving download, listen online and open storage as the only choices.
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
        // This button only becomes visible after listen online has built mediaPlayer_online.
        // Pausing removes the pending updater so the refresh loop stops, and resuming calls
        // updateSeekBar to start it again.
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
                    // While the flag is set the player has not finished preparing, and onPrepared
                    // will call start itself.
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
        // Maps the 0–100 bar onto the track in milliseconds. Example: a 245,000 ms track gives
        // 245,000/100 = 2,450 ms per step, so progress 40 seeks to 98,000 ms. Returning false lets
        // the SeekBar handle the touch too, so its thumb still moves.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent){
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same mapping as the online bar, applied to the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // With permission already granted the download starts at once and all four buttons are
        // hidden while it runs; otherwise the system dialog is shown and
        // onRequestPermissionsResult starts the download if the user allows it.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    // When permission is granted, call the startDownload method
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_5_arabic_part_1_activity_track_4.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    // When permission is not granted, call the requestPermission method
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press builds a fresh online player. The flag can be set after the prepare
                // call because onPrepared is delivered later on this same main thread, after the
                // click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A newly built player is never playing yet, so the else branch runs: the icon
                // shows pause and updateSeekBar does nothing until onPrepared starts playback and
                // the refresh loop.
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
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent listener=new Intent(sound_files_poly_5_arabic_part_1_activity_track_4.this,Sd__card_mp3__Activity.class);
                startActivity(listener);
            }
        });
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String file_name_string=String.valueOf(file);
        file_name.setText(file_name_string);
        // Built here so mediaPlayer_offline is non-null for every offline listener and for
        // onDestroy, even before anything is downloaded.
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Toggles local playback and switches the layout to the offline controls; reached from the
     * listen-to-downloaded button and from startDownload when the file already exists.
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
     * Builds a new offline player over the file at offline_URL and prepares it asynchronously. The
     * total duration is filled in only once preparation finishes. When the track is not downloaded
     * yet, setDataSource throws IOException, which is caught with no output; it hides the
     * listen-to-downloaded button, and the player exists but is not prepared.
     */
    private void Offline_prepareMediaPlayer() {
        // Any previous player is released and its pending refresh removed before the field is
        // replaced; this happens again after each completion and each finished download.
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
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // The duration is only valid once preparation ends; updateSeekBar_offline here
                    // does nothing unless playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffered percentage is 0–100, matching the bar's maximum of 100 set in
                    // onCreate.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After the track ends the player is reset and a new one is built, so the
                    // track can be played again from the start.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a streaming player over ViewURL with the same steps as the offline one; prepareAsync
     * lets the connection and buffering happen without blocking the UI thread.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts only when listen online asked for it, and the flag is
                    // cleared so a re-prepare after completion waits for a play press instead.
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
                    // Reset and rebuild after the end, like the offline player;
                    // start_online_when_prepared is already false here, so the rebuilt player
                    // stays stopped.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
        }
    }
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the division from truncating to 0 before scaling. Example:
            // 30,000 ms played of 120,000 ms gives 0.25, so progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100f));
            // Only posted while playing, which makes this call and updater a self-repeating pair.
            handler.postDelayed(updater, 1000);
            // *100 turns the position into a progress percentage
        }
    }
    private void updateSeekBar_offline () {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100f));
            handler_offline.postDelayed(updater_offline, 1000);
            // *100 turns the position into a progress percentage
        }
    }
    /**
     * Formats milliseconds as [h:]m:ss, padding only the seconds. Examples: 65,000 gives "1:05";
     * 3,725,000 gives hours 1, remainder 125,000, minutes 2, seconds 5, so "1:2:05"; 0 gives
     * "0:00".
     */
    private String milliSecondToTimer(long milliSecondTime) {
        String timerString = "";
        String secondString;

        // Convert total duration into time
        int hours = (int) (milliSecondTime / (1000 * 60 * 60));
        // Minutes and seconds come from the remainder after whole hours, then after whole minutes,
        // so each stays below 60.
        int minutes = (int) (milliSecondTime % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecondTime % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) timerString = hours + ":";
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
        secondString = "0" + seconds;
        } else {
            secondString = seconds + "";
        }
        timerString = timerString + minutes + ":" + secondString;
        //  return timer string
        return timerString;
    }
    /**
     * When the file already exists nothing is enqueued and local playback starts. Otherwise the
     * request is queued for Wi-Fi or mobile data with a notification that stays after completion.
     */
    public void startDownload(String fileUrl) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(fileUrl);
        DownloadManager.Request request_main = new DownloadManager.Request(uri);
        request_main.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            //file Does not exist
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request_main.setDescription(getString(R.string.description));
            request_main.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The bare file name places the download where offline_URL points, so the offline
            // player can open it afterwards.
            request_main.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, ""+file);
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request_main);
            // The receiver is registered only on KITKAT or later; on older releases nothing
            // rebuilds the offline player when the download ends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the part-one track list; CLEAR_TOP reuses an existing instance of it in
        // the task and removes activities above it, and finish closes this screen. The offline
        // player is paused by onPause, which follows.
        Intent i=new Intent(sound_files_poly_5_arabic_part_1_activity_track_4.this,sound_poly_5_part_1_arabic_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Stays -1 until startDownload enqueues a request.
     */
    private long downloadId = -1;

    /**
     * Runs when this screen's download completes, checked by comparing
     * download ids. It rebuilds the offline player so it opens the file that has just been
     * written.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast whose id differs from this screen's download returns before any view is
            // touched.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,
                    Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding makes the player open the file that now exists; an earlier prepare over
            // the missing file ended in the IOException branch.
            Offline_prepareMediaPlayer();
        }
    };
    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is currently granted; used only by the download
     * button.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    /**
     * An empty grantResults array means the request was interrupted and is handled as a denial
     * with a toast. On a grant the download starts directly, without the button hiding done by the
     * download click handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                // Permission is not granted
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Starts the ad SDK, builds a 50-dp banner with the placement id from resources, adds it to
     * the container and requests an ad; adView stays null until this runs.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container=findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // Listen online comes back only if the online player was never built.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // An ad is requested again when the screen returns from another activity.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An ad is requested each time the screen comes back to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Both players are paused whenever the screen leaves the foreground. onResume loads an ad
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen pauses.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a preparation still in progress from starting playback in
            // the background.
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
        // Pending refresh runnables are removed so none runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because onCreate always builds the offline player.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
