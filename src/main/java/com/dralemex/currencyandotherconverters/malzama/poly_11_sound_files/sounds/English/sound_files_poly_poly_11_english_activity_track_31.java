/*
 * Plays one audio track either streamed from a remote URL or from a downloaded copy in the public
 * Documents folder, keeping a separate MediaPlayer, seek bar, time labels and Handler tick loop
 * for each source. onCreate wires the buttons and prepares the offline player at once, while the
 * online player is built only when listening online is chosen and is started in onPrepared through
 * the start_online_when_prepared flag. Downloads go through DownloadManager, and a receiver that
 * matches downloadId re-prepares the offline player once the file is written. Lifecycle callbacks
 * pause playback, restore hidden buttons, reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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

public class sound_files_poly_poly_11_english_activity_track_31 extends AppCompatActivity {
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set true by the listen-online click right after a fresh online player is created; onPrepared
     * starts playback and clears it, the play/pause click skips start() while it is still true,
     * and onPause clears it so a player that finishes preparing in the background stays silent.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textTotalDuration,textTotalDuration_offline,
            textCurrentTime,textCurrentTime_offline,file_name;
    public int playPosition;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Elapsed online position in milliseconds, refreshed by updater on each tick.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    private AdView adView;
    private ProgressBar progressBar;
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    private static final int PERMISSION_REQUEST_CODE = 1;
    FrameLayout ad_view_container;
    /**
     * Remote source of the track, used both as the streaming data source and as the download URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=17pm8JrPobV6gNDw1abYxQ6m3377jAiFG";
    /**
     * Relative File used only for its name, which labels the screen, names the download and forms
     * the end of offline_URL.
     */
    File file = new File( "poly 11 English track 31.mp3");
    /**
     * Absolute path built from the external storage root plus /Documents/ plus the name; it is the
     * offline data source and the path checked with exists() in startDownload and onRestart.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    /**
     * Built with the no-arg constructor while the activity is created on the main thread, so
     * posted Runnables run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


//-----------------------------------------------------------------------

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

        // Hides the status bar; the null check covers themes whose framework action bar is absent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Start state: only the download, listen-online and open-storage buttons show, and each
        // set of player controls stays hidden until its mode is chosen.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown later after a finished download, after offline playback completes, or in onRestart
        // when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE); // this is button


        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is hidden until listen online has run, so mediaPlayer_online is set by
                // the time this runs. Pausing removes updater first so no tick fires after the
                // pause.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the player is preparing, so start() is left to
                    // onPrepared; updateSeekBar below then posts nothing, since isPlaying is
                    // false, and onPrepared starts the tick loop.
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
            public void onClick(View v) {
                // Same toggle for the offline player, which was prepared in onCreate or after a
                // download.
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
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                // Progress is a percent of the duration; e.g. a 185,000 ms track at progress 40
                // gives (185,000 / 100) * 40 = 74,000 ms. Returning false lets the SeekBar keep
                // handling the touch, and since every motion event lands here, a drag seeks
                // repeatedly.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });



        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds seek as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading needs WRITE_EXTERNAL_STORAGE; without it the request goes out and
                // onRequestPermissionsResult starts the download on grant.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Posts a tick only if the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_31.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });



        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fresh player reports its onPrepared on the main looper after this handler
                // returns, so setting the flag just after creation is still in time.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A just-created player is not playing, so the else branch is the one taken here.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // Playback starts in onPrepared once the new player has finished preparing.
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
                // INVISIBLE rather than GONE marks this state, which onRestart detects through
                // listen_online.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_31.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });



        // Both bars count in percent; the progress formulas and the buffering secondary progress
        // assume a max of 100.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


//        online--offline
        String f= String.valueOf(file);
        file_name.setText(f);
        // Prepared up front so a copy already on disk can play; if setDataSource throws
        // IOException the listen-downloaded button is kept hidden.
        Offline_prepareMediaPlayer();

        ads();

    }
//    ----------------------------------------------------------------------
    private void offline_mp3_method() {

        // Toggles offline playback and switches the screen to offline controls; called from the
        // listen-downloaded button and from startDownload when the file already exists.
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

        // INVISIBLE keeps the online controls' layout space while only the offline set shows.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //    -----------------------------------------------------------------------
    private void Offline_prepareMediaPlayer() {
        // The old player is released and its pending ticks removed first, so updater_offline never
        // reaches a released player.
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

                    // Duration is read here because it is known only after preparing.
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
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();


                }
            });
            // Returns at once; the listeners above fire later on the main thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e){
            // Reached when the data source cannot be opened, so the listen-downloaded button is
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }
//------------------------------------------------------------------------

    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            // Same teardown as the offline side, so updater never touches a released online
            // player.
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

                    // First preparation after a listen-online click: the flag is cleared and
                    // playback starts, and updateSeekBar then sees isPlaying true and starts the
                    // one-second loop.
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The finished player is reset and replaced by a freshly prepared one; the
                    // flag is false by now, so the new player waits for the play click, which
                    // calls start() itself.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e){
        }

    }
//------------------------------------------------------------------------

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio fractional; e.g. 30,000 ms of 120,000 ms gives 0.25 *
            // 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // updater calls back into this method, which reposts only while playing, so the loop
            // ends by itself on pause or completion.
            handler.postDelayed(updater, 1000);
        }
    }
//------------------------------------------------------------------------

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percent formula and self-ending one-second loop for the offline player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
//------------------------------------------------------------------------

    private final Runnable updater = new Runnable() {

        @Override
        public void run() {
            updateSeekBar();
            // Progress is updated and the next tick scheduled before the elapsed label is
            // refreshed.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
//------------------------------------------------------------------------

    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            updateSeekBar_offline();
            // Offline twin of updater: advances the loop, then shows the elapsed offline time.
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
//------------------------------------------------------------------------

    private String milliSecondToTimer(long milliSecond) {
        // Formats milliseconds as [h:]m:ss, with the hours part only when nonzero and minutes left
        // unpadded; e.g. 65,000 gives "1:05" and 3,725,000 gives 1 hour, 2 minutes, 5 seconds, so
        // "1:2:05".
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

    //------------------------------------------------------------------------
    public void startDownload(String URL) {
        // The request is built first, but it is enqueued only when no copy exists yet.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // With a copy already on disk, no download is made and offline playback toggles at once.
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            String nameOfFile = file + "";

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory with the same name offline_URL points to,
            // so the finished file is found at that path.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, nameOfFile);

            // The id returned here is what onComplete matches against.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on KitKat and later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Stays -1 until a download is enqueued, and the receiver is registered only after that.
     */
    private long downloadId = -1;

    //------------------------------------------------------------------------
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download, so broadcasts for other
            // ids are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Re-preparing makes the offline player open the newly written file, so the
            // listen-downloaded button shown above plays it.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {

        // Only the online player is paused here; CLEAR_TOP brings back the track list, dropping
        // activities above it if it is already in the task, and finish removes this screen.
        Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_31.this, English_sound_files_poly_11_activity.class);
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading the first result.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant the download starts straight away; startDownload itself shows the
                // progress bar and the wait message.
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    //-------------------------------------------------------------------------------------

    private void ads(){

        // The SDK is initialized before the banner is created; the placement id comes from a
        // string resource.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Looks up the same container view as ad_view_container and adds the 50-dp banner to it.
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    //----------------------------------------------------------------------------

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online comes back only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                // The listen-downloaded button returns only when the file is on disk.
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

        // Open storage is shown again whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag keeps a still-preparing online player from starting after the user
            // has left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null){
            // The offline icon is reset to play whether or not that player was playing.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pending ticks are removed before releasing, so no updater runs against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // mediaPlayer_offline is created in onCreate, so it is set whenever the activity got that
        // far.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
