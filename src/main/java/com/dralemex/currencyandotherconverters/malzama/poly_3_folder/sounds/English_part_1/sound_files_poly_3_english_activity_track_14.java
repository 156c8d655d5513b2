/*
 * Plays one audio track either by streaming it from a remote address or from a copy saved in the
 * shared Documents folder, and can download that copy through the system DownloadManager. onCreate
 * wires the buttons, hides the player controls and prepares the local player at once; the
 * streaming player is built only when the listen-online button is pressed. Each player has its own
 * Handler and Runnable that refresh a 0–100 SeekBar and an elapsed-time label once a second while
 * it plays, and each player rebuilds itself on completion so it can be replayed. A finished
 * download is matched by its id in a BroadcastReceiver, which rebuilds the local player and shows
 * the button that plays it. Lifecycle callbacks pause playback, restore buttons after the storage
 * screen, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_1;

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
 * Holds two separate MediaPlayer pipelines, one streamed and one local. Each has its own controls,
 * progress loop and prepare routine; the local one's fields carry the _offline suffix.
 */
public class sound_files_poly_3_english_activity_track_14 extends AppCompatActivity {

    //online files    | started
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

    /**
     * Null until the listen-online button first calls Online_prepareMediaPlayer. Its controls stay
     * hidden until then, and onPause, onBackPressed, onRestart and onDestroy check for null.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set right after the streaming player starts preparing. onPrepared starts playback and clears
     * it, and while it is true the play button leaves start to onPrepared. onPause clears it so
     * that a prepare finishing in the background does not start sound.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar; private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration, file_name;
    /**
     * Written by the seek touch listener and the once-a-second updater; they hold the last seek
     * target and the elapsed position in milliseconds.
     */
    public SeekBar seekBar; public int playPosition; public long currentDuration;
    Button download_mp3_btn, open_mp3_storage, listen_current_downloaded_mp3, listen_online;
    private ProgressBar progressBar;

    //offline files  | started
    File file = new File("poly 3  English track 14.mp3");

    /**
     * The same location the download writes to: external storage, then Documents, then the file
     * name. Because of this, the local player finds the downloaded copy without a second path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private MediaPlayer mediaPlayer_offline;
    private SeekBar PlayerSeekBar_offline; private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    public SeekBar seekBar_offline; public int PlayPosition_offline_int; public long CurrentDuration_offline;

    //for download
    String description = ""; private final static int PERMISSION_REQUEST_CODE = 1;

    // facebook ads  //started
    private com.facebook.ads.AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //from xml
        file_name = (TextView)  findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button)  findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);

        //online files  | started
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);

        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        playerSeekBar =(SeekBar) findViewById(R.id.playerSeekBar);


        //offline files  | started
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);


        // for full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // progressbar
        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download runs. startDownload shows it, and the completion receiver
        // hides it.
        progressBar.setVisibility(View.GONE);

        // hide some buttons on start
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The play-local button starts hidden. It is revealed after a download finishes, after
        // local playback completes, or in onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            //for onlne mp3
            @Override
            public void onClick(View v) {

                // These controls become visible only after listen-online was pressed, so the
                // online player exists here. Pausing removes the pending updater first so that the
                // one-second loop stops, and the download and storage buttons return only while
                // paused.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While a prepare is still pending the flag is true, and starting is left to
                    // onPrepared, which begins playback once the source is ready. The icon and
                    // buttons still switch at once.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts the next tick only while playing. During a pending
                    // prepare this does nothing, and onPrepared calls it again after starting.
                    updateSeekBar();
                }
            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            //for offline mp3
            @Override
            public void onClick(View v) {

                // Same toggle as the online button, but with no pending-prepare flag, so start is
                // called directly.
                if (mediaPlayer_offline.isPlaying()){

                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else {

                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);

                    updateSeekBar_offline();
                }
            }
        });


        // OnTouchListener to SeekBar       | for onlne mp3
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // The SeekBar max is 100, so progress is a percentage, and the target is
                // duration/100 in ms times that percentage. Example: 180000 ms at progress 25
                // gives 1800*25 = 45000 ms. Integer division drops the remainder, so for a 12345
                // ms track, progress 100 maps to 12300 ms.
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the event to the SeekBar's own handling, so its thumb
                // still follows the finger.
                return false;
            }
        });
        // OnTouchListener to SeekBar       | for offline mp3
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // player.
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        // Check for permission
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Write permission on external storage is needed before the download is queued.
                // Without it the request is made, and onRequestPermissionsResult starts the
                // download if it is granted.
                if (checkPermission()) {

                    startDownload(ViewURL);

                    // Every action button is hidden while the download runs; the completion
                    // receiver brings back the storage and play-local buttons.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_3_english_activity_track_14.this, R.string.please_waite, Toast.LENGTH_LONG).show();



                } else {

                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a fresh player, releasing any earlier one and removing its updater. The
                // flag is set after prepareAsync was issued but before onPrepared can run, because
                // that callback arrives later through this thread's looper.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A player that was just created is not playing yet, so the else branch runs and
                // shows the pause icon ahead of the automatic start in onPrepared.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {

                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();

                }

                // Reveals the online controls and hides every action button, leaving only the
                // streaming player on screen.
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
                // reads listen_online's INVISIBLE state to know it should restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent_000 = new Intent(sound_files_poly_3_english_activity_track_14.this, Sd__card_mp3__Activity.class);
                startActivity(intent_000);

            }
        });

        // Both bars run from 0 to 100, so progress is a percentage. This matches the seek mapping
        // in the touch listeners and the value set in the update methods.
        playerSeekBar.setMax(100);

        PlayerSeekBar_offline.setMax(100);

        // File.toString returns the path the File was built with, here only the file name, which
        // serves as the displayed title.
        String txt = String.valueOf(file);

        file_name.setText(txt);

        // Prepared at start so that a copy already on disk can play without another step. If the
        // file cannot be opened, the IOException branch keeps the play-local button hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles local playback and switches the screen to the local controls. Online controls become
     * INVISIBLE and keep their layout space, while action buttons become GONE. Called from the
     * play-local button, and from startDownload when the file already exists.
     */
    private void offline_mp3_method(){

        progressBar.setVisibility(View.INVISIBLE);

            if (mediaPlayer_offline.isPlaying()){

                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
                updateSeekBar_offline();

            }
            else {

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

    // check for offline loacl file
    private void Offline_prepareMediaPlayer(){

        // Releasing the previous player and removing its pending updater first keeps one local
        // player alive and stops the one-second loop from reading a released instance. This
        // routine reruns after a download and after each completion.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // offline_URL was built from an absolute external-storage path, so its string form is
            // a file path that setDataSource can read.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Duration is read here because it is known only once the player is prepared.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    // The buffering percent goes to the secondary progress, on the same 0–100
                    // scale as the main progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    // On completion the bar and labels are reset and the play-local button is
                    // shown again. The player is then reset and rebuilt, so the next press plays
                    // from the start.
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
            // prepareAsync returns at once and onPrepared fires later, so nothing right after this
            // call can rely on the duration.
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException | IllegalStateException e) {

            e.printStackTrace();
        }

        catch (IOException ignored) {

            // An IOException while setting the source, for example when the file cannot be opened,
            // leaves the play-local button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of Offline_prepareMediaPlayer for the streamed URL, with one addition: onPrepared
     * starts playback when start_online_when_prepared is set.
     */
    private void Online_prepareMediaPlayer(){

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

                    // The flag is cleared before start, so later taps on the play button call
                    // start themselves.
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


                    // Reset, then rebuild from the URL. The flag is already false at this point,
                    // so the rebuilt stream waits for a tap instead of playing on its own.
                    mediaPlayer.reset();

                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();
        }


        catch (IllegalArgumentException |
               IllegalStateException e) {

            e.printStackTrace();
        }
        catch (IOException ignored) {

        }
    } // end:  Online_prepareMediaPlayer

    /**
     * Runs only while playing. It sets progress to position over duration times 100, and the float
     * cast prevents integer division from giving 0 (45000 of 180000 ms gives 0.25*100 = 25). It
     * then posts updater 1000 ms later, which calls back here, so the loop ends on its own once
     * playback stops.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {

            //setting progress percentage
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same one-second loop for the local player, driven through handler_offline.
     */
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {

            //setting progress percentage
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Created on the main thread together with the activity, so updater runs there and may touch
     * views. removeCallbacks on this handler is what halts the loop before a pause or release.
     */
    private final Handler handler = new Handler();
    /**
     * Each run reschedules itself through updateSeekBar and then refreshes the elapsed-time label.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    private final Handler handler_offline = new Handler();
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    /**
     * Formats milliseconds as [h:]m:ss. Hours appear only when above zero, seconds are padded to
     * two digits, and minutes are not padded. Example: 3725000 ms gives hours 1; the remainder
     * 125000 gives minutes 2 and seconds 5, so "1:2:05". 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milleScond) {
        String timerString = "";
        String secondStrinf;

        int hours = (int) (milleScond / (1000 * 60 * 60));
        int minutes = (int) (milleScond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milleScond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0)
            timerString = hours + ":";

        if (seconds < 10)
            secondStrinf = "0" + seconds;
        else
            secondStrinf = "" + seconds;

        timerString = timerString + minutes + ":" + secondStrinf;
        return timerString;

    }

    /**
     * Id of the download queued by startDownload; it is -1 until then, and the receiver compares
     * broadcasts against it.
     */
    private long downloadId = -1;

    /**
     * Receives download-complete broadcasts and returns early for any other id. For this download
     * it shows a toast, swaps the buttons and rebuilds the local player, whose prepare in onCreate
     * ran while the file was still absent.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);

            download_mp3_btn.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Plays the existing copy if offline_URL is already present. Otherwise it queues the URL into
     * the shared Documents directory under the file name offline_URL points to, stores the
     * returned id, and registers onComplete on API 19 and above.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()){

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();


        }
        else{

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed, so the download may also run over a metered
            // connection.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Returns to the part-1 list screen, clearing the activities above it, and finishes this
        // one. Only the online player is paused here; onPause pauses both.
        Intent intent_12 = new Intent(this, sound_poly_3_part_1_english_activity.class);

        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent_12.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_12);
        finish();
    }

    // Check for permission
    private boolean checkPermission() {

        // Checks only storage write permission, since the download lands in public external
        // storage.
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    // Check for permission
    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)}, PERMISSION_REQUEST_CODE);

    }

    // Check for permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {

            // An empty grantResults, as happens when the request is interrupted, counts as a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startDownload(ViewURL);

            } else {

                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

            }
        }
    }

    // facebook ads
    private void ads(){

        // The Audience Network SDK is initialised before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }   //  ads() | facebook ads


    /**
     * Runs when the activity comes back from the storage screen or from the background.
     */
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The online button comes back only if no streaming player was ever created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-local button appears only when the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested on each return; onResume, which follows, requests another.
        if (adView != null) {
            adView.loadAd();
        }
    }

    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Pauses both players whenever the activity leaves the foreground, including while the storage
     * screen is open, and shows play icons so that a tap resumes playback.
     */
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            // Cancels a pending auto-start, so that a stream still preparing does not begin
            // playing in the background.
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

    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before release so that no later tick reads a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is always created in onCreate, so it is released without a null check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
