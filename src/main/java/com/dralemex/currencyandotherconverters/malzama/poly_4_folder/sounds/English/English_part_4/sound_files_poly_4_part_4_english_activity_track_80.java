/*
 * Plays one mp3 track either streamed from a remote URL or from a copy saved under the public
 * Documents folder, each through its own MediaPlayer, seek bar, time labels and play/pause image.
 * onCreate hides every player control, wires the buttons and prepares the offline player at once,
 * while the online player is built only when the listen-online button is tapped. While a player is
 * playing, its Runnable is posted once a second on its own Handler to move the seek bar and the
 * current-time label, and pausing removes that callback. Downloads go through the system
 * DownloadManager, and a BroadcastReceiver that matches the enqueued id rebuilds the offline
 * player and reveals its listen button. The lifecycle methods pause both players, restore the
 * buttons after the storage screen, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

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

public class sound_files_poly_4_part_4_english_activity_track_80 extends AppCompatActivity {

    /**
     * Last seek bar touched in the online touch listener, kept as a field only to read its
     * progress.
     */
    public SeekBar seekBar;
    /**
     * Online seek target in milliseconds, derived from the touched progress.
     */
    public int playPosition;
    public SeekBar seekBar_offline;

    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    private TextView file_name;

    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;

    private ProgressBar progressBar;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online tap so the asynchronous onPrepared starts playback. onPrepared and
     * onPause clear it, and the play/pause click skips start() while it is set because the player
     * is still preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    /**
     * Remote source used both for streaming and as the DownloadManager source.
     */
    String ViewURL ="https://drive.google.com/uc?export=download&id=1kOtPkvNPpcgKeuW7elKMMjduT8gCrLjg";

    /**
     * Relative File used only for its name: it is the label shown on screen and the destination
     * file name of the download.
     */
    File file = new File("poly 4  English track 80.mp3");
    /**
     * Absolute path made of the external storage root, "/Documents/" and the file name. It must
     * match where the DownloadManager writes under DIRECTORY_DOCUMENTS, because the offline player
     * reads this path and startDownload checks it for existence.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";

    /**
     * Each player has its own handler, so removing one player's updater leaves the other player's
     * loop running.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;

    private AdView adView;
    FrameLayout ad_view_container;

    private static final int PERMISSION_REQUEST_CODE = 1;

    public long currentDuration;

    /**
     * Posted by updateSeekBar; its call back into updateSeekBar reposts it, giving a one-second
     * loop that ends as soon as the online player is not playing.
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
     * Offline counterpart of updater, driven by updateSeekBar_offline on handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name =  findViewById(R.id.file_name_online_offline_screen);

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

       // this code will hide the status bar

        View decorView = getWindow().getDecorView();
        // getActionBar returns the framework action bar, which can be null, hence the check before
        // hiding it.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);

        // Initial state: only the download, listen-online and open-storage buttons remain visible
        // until a player is chosen.
        progressBar.setVisibility(View.GONE);

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown later by the download-complete receiver, by offline completion, or by onRestart
        // when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // imagePlayPause only becomes visible in the listen-online handler, which creates
                // mediaPlayer_online, so the player exists by the time this runs.
                if(mediaPlayer_online.isPlaying()) {

                    // Removing the pending updater stops the one-second loop; while paused, the
                    // download and storage buttons come back.
                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);

                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {

                    // Calling start() before preparation has finished puts a MediaPlayer into an
                    // invalid state, so here only the icon changes and onPrepared starts playback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }

                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the progress loop; it does nothing unless the player already
                    // reports isPlaying.
                    updateSeekBar();

                }



            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The offline player is created in onCreate, so it exists whenever this button can
                // be tapped.
                if(mediaPlayer_offline.isPlaying()) {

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
                seekBar = (SeekBar)v;

                // Progress runs 0..100, so duration/100 is one step in milliseconds. Example:
                // duration 245,000 ms gives 2,450, and progress 40 seeks to 98,000 ms. The integer
                // division happens before the multiplication.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar's own touch handling move the thumb as well.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;

                // Same mapping as the online bar, applied to the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The download needs WRITE_EXTERNAL_STORAGE; otherwise a request is made and
                // onRequestPermissionsResult starts the download if it is granted.
                if(checkPermission()){

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Has an effect only if the offline player is already playing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_4_part_4_english_activity_track_80.this,R.string.please_waite,Toast.LENGTH_LONG).show();

                }else{

                    requestPermission();

                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap releases any previous online player and builds a new one. The prepared
                // callback arrives later on the main looper, so setting the flag after this call
                // still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not playing, so the else branch normally runs;
                // updateSeekBar does nothing yet, and onPrepared starts the loop.
                if(mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                } else {


                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();

                }


                // Reveals the online controls and hides all four action buttons while streaming.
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

                Intent intent = new Intent(sound_files_poly_4_part_4_english_activity_track_80.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }


        });


        // A maximum of 100 makes progress a percentage, matching both the buffering percent and
        // the ratio computed in updateSeekBar.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Because file has no parent, its string form is just the bare file name.
        String mp3_file_name_online = String.valueOf(file);

        file_name.setText(mp3_file_name_online);

        // Prepared eagerly so the downloaded copy is ready to play. If setDataSource throws
        // IOException, the catch keeps the listen button hidden.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles offline playback and switches the visible controls to the offline set. It is reached
     * from the listen-downloaded button and from startDownload when the file already exists.
     */
    private void offline_mp3_method(){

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

        // The online controls become INVISIBLE rather than GONE, so the layout keeps their space.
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
     * Releases any previous offline player and removes its pending updater first, so a queued
     * Runnable never queries a released player, then builds a new one and prepares it
     * asynchronously. Called from onCreate, the completion listener and the download receiver.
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

                    // Preparation only fills in the total time; playback starts from a user tap.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    // The player is not playing right after preparation, so the loop is not
                    // started here.
                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    // percent runs 0..100, which fits the seek bar maximum.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Resets the offline controls and shows the listen button so the track can be
                    // replayed.
                    PlayerSeekBar_offline.setProgress(0);

                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);

                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The reset player is then released and replaced with a freshly prepared one
                    // by the call below.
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
            // An I/O failure leaves no usable source, so the listen-downloaded button stays
            // hidden; the other exceptions are only printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Online counterpart of Offline_prepareMediaPlayer, streaming from ViewURL; called from the
     * listen-online tap and from its own completion listener.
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

                    // Check-and-clear gives one start per listen tap. Because onPause clears the
                    // flag, a preparation that finishes while the screen is paused does not start
                    // audio.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();

                }
            });

            // this code will update the buffering seekBar
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            // After completion the player is rebuilt with the flag false, so the next play/pause
            // tap calls start() directly.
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
        }  catch (IOException e) {

        }
    }

    /**
     * Progress is position/duration*100 in float arithmetic. Example: 61,250 of 245,000 ms gives
     * 0.25, so progress 25. updater is then posted for one second later and calls this method
     * again.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same calculation and one-second loop for the offline player.
     */
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with hours only when nonzero and minutes unpadded.
     * Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as "1:2:05"; 245,000 ms
     * gives "4:05".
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

    // Downloads the mp3 file from the given URL, or plays it if it is already stored

    public void startDownload(String ViewURL) {
        // The request is built first but is only enqueued when no local copy exists.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing local copy skips the download and toggles offline playback directly.
        if (offline_URL.exists()){
            Toast.makeText(sound_files_poly_4_part_4_english_activity_track_80.this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();
        }else{

        progressBar.setVisibility(View.VISIBLE);

        Toast.makeText(sound_files_poly_4_part_4_english_activity_track_80.this,R.string.please_waite,Toast.LENGTH_LONG).show();

        request.setDescription(getString(R.string.description));


        // Restricts the download to Wi-Fi or mobile data.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        //set the path where we want to save the file
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

        // The id is stored so onComplete ignores completion broadcasts for other downloads.
        downloadId = downloadManager.enqueue(request);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }

    }
    // runs when the download has completed

    private long downloadId = -1;

    /**
     * Matches the completion broadcast to downloadId, then shows the offline controls and rebuilds
     * the offline player so it reads the newly written file; the player built in onCreate may have
     * had no file to open.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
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

            // Has an effect only if the old offline player is still playing when the download
            // finishes.
            updateSeekBar_offline();

            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        // Returns to the track list with CLEAR_TOP and finishes this screen; onPause also runs and
        // pauses both players.
        Intent intent = new Intent(this,sound_poly_4_part_4_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {

        // Only WRITE_EXTERNAL_STORAGE is checked, because that is what the download into public
        // Documents uses.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        // The result comes back in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE){

            // grantResults can be empty when the request is interrupted, hence the length check
            // before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                startDownload(ViewURL);

            }else{

                Toast.makeText(sound_files_poly_4_part_4_english_activity_track_80.this,R.string.allow_please,Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void ads() {

        // Initializes the ads SDK, creates a 50-dp banner whose placement id comes from a string
        // resource, adds it to the container and starts loading.
        AudienceNetworkAds.initialize(sound_files_poly_4_part_4_english_activity_track_80.this);

        ad_view_container =  findViewById(R.id.ad_view_container);

        adView = new AdView(sound_files_poly_4_part_4_english_activity_track_80.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // The listen-online button returns only if no online player has been created on this
            // screen yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the local copy is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // Refreshes the banner after returning to this screen.
        if (adView!=null){

            adView.loadAd();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView!=null){

            // Also reloads the banner each time the screen comes to the foreground.
            adView.loadAd();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // this code will pause the media player if has music

        open_mp3_storage.setVisibility(View.VISIBLE);
        // Clearing the flag stops a still-preparing online player from starting once its
        // preparation finishes.
        if (mediaPlayer_online != null){

            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }


            imagePlayPause.setImageResource(R.drawable.play);

        }

        // The offline icon is reset to play whether or not audio was playing.
        if (mediaPlayer_offline !=null){

            imagePlayPause_offline.setImageResource(R.drawable.play);

            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }

    }

    @Override
    protected void onDestroy() {
        // release both media players and destroy the ad view

        super.onDestroy();
        // Both updaters are removed before the players are released, so no queued Runnable calls
        // into a released player.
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
