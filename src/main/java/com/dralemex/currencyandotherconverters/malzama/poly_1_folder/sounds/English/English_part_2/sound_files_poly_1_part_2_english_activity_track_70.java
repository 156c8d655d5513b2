/*
 * Screen that plays one audio track either by streaming it from a remote address or from a copy
 * saved in the public Documents folder, and can fetch that copy with the system DownloadManager.
 * Each source has its own MediaPlayer plus a Handler and Runnable pair that, while that player is
 * playing, refreshes its seek bar and elapsed-time label once a second. When either player
 * finishes, it is reset and rebuilt, so it is prepared again for the next press of play.
 * Downloading needs write-storage permission: if it is missing, it is requested and the permission
 * callback starts the download. A broadcast receiver, registered after the download is enqueued,
 * rebuilds the offline player when that download completes. The click handlers switch the buttons
 * and control groups between the online and offline modes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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
 * Activity for a single track; the remote address and the local file name are held in fields, and
 * the methods below read them.
 */
public class sound_files_poly_1_part_2_english_activity_track_70 extends AppCompatActivity {

    private TextView file_name;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when online listening is requested. The online onPrepared listener clears it and starts
     * playback once, and the play icon skips calling start() while it is set, because the player
     * may still be preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    private ProgressBar progressbar;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    /**
     * Seek targets in milliseconds, computed from the seek bars' 0 to 100 progress.
     */
    public int playPosition,PlayPosition_offline_int;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline;
    private static final int PERMISSION_REQUEST_CODE = 1;


    private AdView adView;
    FrameLayout ad_view_container;

    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Used both as the streaming source and as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1cxgomBO2SOixTBjPEtYPV2F1x8v6AAHk";

    /**
     * Only a bare name. It is shown as the screen title and is also the file name that
     * DownloadManager saves under.
     */
    File file = new File ("poly 1 English track 70.mp3");
    /**
     * Built once when the activity is created: external storage root plus "/Documents/" plus the
     * name. It must point to where startDownload saves, DIRECTORY_DOCUMENTS with the same name, so
     * that the existence check and the offline player find the downloaded file.
     */
    File offline_URL= new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);

    String description = "";
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Wires the views and click handlers, hides every playback control, and then prepares the
     * offline player so that a previously downloaded file can be played at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressbar = findViewById(R.id.progressbar);
        // At start only the download, listen-online and open-storage buttons stay visible; each
        // playback control group appears only when its mode is chosen.
        progressbar.setVisibility(View.GONE);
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
                // Pausing removes the pending updater so the time label stops ticking, and shows
                // the download and storage buttons again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still set, onPrepared will start playback, so start() is
                    // not called here on a player that may not be prepared yet.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules the next tick only if the player is already playing.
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
                // Maps percent to milliseconds. The duration is divided first, so it is truncated:
                // for a duration of 185000 ms and progress 40, the position is 1850 * 40 = 74000
                // ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself, so its thumb
                // moves.
                return false;

            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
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
                // Without permission, the system dialog is shown instead;
                // onRequestPermissionsResult starts the download if access is granted.
                if (checkPermission()) {

                    // If the file already exists, startDownload plays it instead of downloading it
                    // again.
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_70.this, R.string.please_waite, Toast.LENGTH_LONG).show();




                } else {
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press releases any earlier online player and builds a new one, which then
                // prepares asynchronously.
                Online_prepareMediaPlayer();
                // Set after the player is built, so that its onPrepared, which always runs later
                // on this thread, sees the flag and starts playback.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // A newly built player is not yet playing, so this branch sets the pause icon;
                    // ticking begins when onPrepared calls updateSeekBar after starting.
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
                // INVISIBLE rather than GONE is deliberate: onRestart checks for listen_online
                // being INVISIBLE to know the storage screen was opened from here and to restore
                // the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_70.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
        // A maximum of 100 makes progress a percentage. This matches the buffering percent given
        // to setSecondaryProgress and the divide-by-100 seek math.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // The File's string form is just the bare name, so the title shows the file name.
        String strInt=String.valueOf(file);
        file_name.setText(strInt);

        Offline_prepareMediaPlayer();

        ads();
    }
    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * controls and all four action buttons. It is reached from the listen-downloaded button and
     * from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressbar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()){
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
     * Replaces the offline player. The pending updater is removed before release because it reads
     * mediaPlayer_offline, and the field then points to a new player that prepares asynchronously
     * from offline_URL.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try{
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The total duration is only known after preparation, so the label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the controls return to zero and the listen-downloaded button
                    // reappears. The player is then reset and rebuilt, so that the next press can
                    // start it again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressbar.setVisibility(View.INVISIBLE);
                    // Releases mp, which is the same object as the field, and prepares a fresh
                    // player on the same file.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch ( IOException e){
            // When setting the data source throws IOException, the listen-downloaded button is
            // kept hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Same release-and-rebuild pattern as the offline player, but it streams from ViewURL and
     * starts only if start_online_when_prepared is set.
     */
    private void Online_prepareMediaPlayer() {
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
                    if (start_online_when_prepared) {
                        // The flag is cleared first, so a later rebuild after completion prepares
                        // the stream without starting it; the play icon then starts it.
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // Rebuilding here leaves the flag false, so the new player sits prepared and
                    // idle.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

            } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch ( IOException e){
        }


    }

    /**
     * Each run first calls updateSeekBar_offline, which posts this runnable again one second later
     * only while playing. This forms a loop that ends on its own when playback stops, or when the
     * callbacks are removed. The elapsed-time label is then updated.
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
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * posted runnables run on that thread and can touch views.
     */
    private final Handler handler_offline = new Handler();

    /**
     * Online counterpart of updater_offline, with the same self-rescheduling loop.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Handler handler = new Handler();



    /**
     * The float cast keeps the division from truncating to 0. For example, 30000 ms played of
     * 120000 gives 0.25 * 100 = progress 25.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; hours are shown only when nonzero, and
     * only seconds are zero-padded. For example, 65000 gives "1:05", and 3725000 gives hot 1, min
     * 2, sec 5, that is "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;
        int hot = (int) (milliSeconds / (1000 * 60 * 60));
        int min = (int) (milliSeconds % (1000 * 60 * 60) / (1000 * 60));
        int sec = (int) (milliSeconds % (1000 * 60 * 60) % (1000 * 60) / 1000);

        if ( hot > 0 ) {
            timerString = hot + ":";
        }
        if ( sec < 10 ) {
            secondString = "0" + sec;
        } else {
            secondString = "" + sec;
        }

        timerString += min + ":" + secondString;
        return timerString;
    }



    /**
     * Plays the existing copy if the target file is already there; otherwise it enqueues a
     * download into the public Documents folder under the same name that offline_URL uses.
     */
    public void startDownload(String ViewURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if(offline_URL.exists()){
            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_70.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();


        }else{
            progressbar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_70.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // The download may run over either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file));

            // The id is kept so that the completion receiver can ignore broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only once a download has been enqueued. While
                // registered, it reacts only to this download's ACTION_DOWNLOAD_COMPLETE broadcast.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }



        }
    }

    /**
     * -1 until a download is enqueued; -1 is also the default that the receiver uses when a
     * broadcast carries no id.
     */
    private long downloadId = -1;

    /**
     * When this download finishes, the progress bar and download button are hidden, and the
     * storage and listen-downloaded buttons are shown. The offline player is rebuilt so that it
     * points at the newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressbar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_poly_1_part_2_english_activity.class);
        // Only the streaming player is paused here. Back returns to the parent screen, clearing the
        // screens above it, and finishes this one.
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    //check permission
    private boolean checkPermission() {
        // Only write access to external storage is checked, since the download is written to the
        // public Documents folder.
        int result_write_storage = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result_write_storage == PackageManager.PERMISSION_GRANTED ;
    }

    private void requestPermission() {
        // The request code is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]
                {WRITE_EXTERNAL_STORAGE}
                , PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * The ad SDK is initialised before the banner is created. The banner is then added to its
     * container and loaded, with its placement id taken from a string resource.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);

        //load the banner and start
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner when returning to the screen; onResume, which follows, does the same.
        if(adView != null) {
            adView.loadAd();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adView != null) {
            adView.loadAd();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown on every pause. Clearing the auto-start flag keeps a
        // preparation that finishes while paused from starting playback. The updater loops are not
        // removed here; they stop because the players are no longer playing.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null){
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

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pending updaters are removed before release, so that no tick reads a released player.
        handler_offline.removeCallbacks(updater_offline);
        handler.removeCallbacks(updater);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it exists here.
        mediaPlayer_offline.release();
        if(adView != null) {
            adView.destroy();
        }
    }







}
