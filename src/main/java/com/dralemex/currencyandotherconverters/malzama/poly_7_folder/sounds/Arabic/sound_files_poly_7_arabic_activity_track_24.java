/*
 * Plays one audio track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and can fetch that copy through the system DownloadManager. Two MediaPlayer
 * instances run side by side, each with its own seek bar, time labels, play/pause image, Handler
 * and one-second updater Runnable. Each player is released and rebuilt by its prepare method,
 * which also rebuilds it again on completion. Button visibility acts as shared state: click
 * handlers, the download receiver and lifecycle callbacks show and hide the four action buttons to
 * decide which mode the user can enter next. A banner ad is loaded at creation and reloaded on
 * resume and restart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic;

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
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.sound_files_poly_7_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_7_arabic_activity_track_24 extends AppCompatActivity {


    /**
     * Remote source, used both as the streaming data source and as the download request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Uy1BRN45-Wg6PwzJsQd1pHNXgjWS793B";

    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
    /**
     * Request code matched in onRequestPermissionsResult so a download can resume once the storage
     * permission is granted.
     */
    private static final int  PERMISSION_REQUEST_CODE= 1;

    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set by listen_online right after preparing. While it is true, the prepared callback starts
     * the stream and the play/pause click skips start(), so playback does not begin before
     * preparation finishes. It is cleared once used, and in onPause.
     */
    private boolean start_online_when_prepared;

    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    private ProgressBar progressBar;

    private ImageView imagePlayPause, imagePlayPause_offline;

    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;

    /**
     * Seek targets in milliseconds, computed by the touch listeners from the seek bar's 0–100
     * progress.
     */
    public int playPosition, PlayPosition_offline_int;

    public SeekBar seekBar, seekBar_offline;

    /**
     * Only the name matters: it is both the file name inside the Documents directory and the label
     * shown on screen.
     */
    File file = new File("poly 7 arabic track 24.mp3");

    /**
     * Full path of the downloaded copy. It must point where startDownload writes (Documents plus
     * the same name), because the offline player and the exists() checks read from here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"  + file);

    private TextView file_name;

    /**
     * Last polled positions in ms, refreshed by the updaters.
     */
    public long currentDuration, CurrentDuration_offline;

    String description = "";

    private AdView adView;
    FrameLayout ad_view_container;


    /**
     * Both handlers are created during construction on the UI thread, so their Runnables run there
     * and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * One tick of the online progress loop. updateSeekBar reposts this Runnable after one second
     * only while the player is playing, so the loop ends by itself on pause or completion. Callers
     * remove pending callbacks before pausing so that two loops never run at once.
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
     * Same loop for the offline player, driven by handler_offline.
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
     * Binds views, hides all player controls until a mode is chosen, and wires the listeners. It
     * then prepares the offline player right away so a file downloaded earlier is ready to play.
     */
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

        // Full screen, and hide the action bar if there is one
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // The listen-downloaded button starts hidden. The download receiver, offline completion or
        // onRestart show it later.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Expects mediaPlayer_online to exist; this image only becomes visible after listen_online
        // has created the player.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                    // Pausing the stream brings back the download and storage buttons, and
                    // resuming hides them again.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While a listen_online preparation is still pending, onPrepared starts
                    // playback itself, so only the icon changes here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the one-second progress loop; it does nothing if the player is not
                    // playing yet.
                    updateSeekBar();
                }
            }
        });



        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()){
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

        // Runs on every touch event, not only on release, and reads the progress the SeekBar holds
        // at that moment. Returning false lets the SeekBar still handle the drag itself.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                seekBar = (SeekBar) view;
                // Integer arithmetic divides first: a duration of 200000 ms at progress 37 gives
                // 200000/100 = 2000, times 37 = 74000 ms.
                playPosition = mediaPlayer_online.getDuration()/100*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same mapping as the online bar; a 95000 ms file at progress 50 gives 950 * 50 =
                // 47500 ms.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration()/100*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the storage permission a request is made instead, and
                // onRequestPermissionsResult starts the download if it is granted.
                if (checkPermission()) {



                    //permission granted
                    startDownload(ViewURL);


                    // Every action button is hidden while the download runs. The completion
                    // receiver shows the storage and listen buttons again.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_7_arabic_activity_track_24.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission(); // Code for permission
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh streaming player and releases any previous one. The
                // flag is set after this call but before onPrepared can run, because that callback
                // is delivered later through the main thread's message loop.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;


                // The new player is never playing here, so the else branch runs. It shows the
                // pause icon in advance, and updateSeekBar does nothing until onPrepared starts
                // playback and calls it.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Switches the screen into online mode: shows the stream controls and hides every
                // action button.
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
                // checks listen_online for this value to restore the buttons on return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent = new Intent(sound_files_poly_7_arabic_activity_track_24.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars work in percent, which the seek and progress formulas rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The string form of this relative File is just its name.
        String string = String.valueOf(file);

        file_name.setText(string);

        // If no saved file exists yet, the IOException branch keeps the listen-downloaded button
        // hidden.
        Offline_prepareMediaPlayer();
        ads();
    }


    /**
     * Toggles the offline player and switches the screen into offline mode: offline controls
     * visible, online controls INVISIBLE, action buttons GONE. It calls start() directly, so it
     * relies on Offline_prepareMediaPlayer having finished preparing.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            // The player is paused at this point, so this call does not restart the loop.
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
     * Releases any previous offline player and its pending updater, then builds a new one on the
     * saved file and prepares it asynchronously. It is called at startup, after a download
     * completes, and from its own completion listener, so each finished play leaves a freshly
     * prepared player behind.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration is known only after preparation, so the total-time label is
                    // filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent shares the seek bar's 0–100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    PlayerSeekBar_offline.setProgress(0);

                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    // After playback ends, the listen button is offered again so the track can be
                    // replayed.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


                    // Reset before the call below releases this player and replaces it.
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
            // When setting the data source throws an IOException, for example because nothing is
            // saved yet, the listen-downloaded button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same lifecycle as the offline version but on the remote URL. Completion resets and rebuilds
     * the player, so the stream can be played again from the start.
     */
    private void Online_prepareMediaPlayer(){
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
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total time is only available once the player is prepared.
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

                    // onPrepared already cleared the start flag, so the rebuilt player waits for a
                    // tap on play.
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
     * Converts the position to a 0–100 percentage: 74000 ms of 200000 ms gives 0.37 * 100 = 37.
     * The float cast keeps the division from truncating to 0. It sets progress and queues the next
     * tick only while playing, so calling it while paused does nothing.
     */
    private void updateSeekBar(){

        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int) (((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) *100));

            handler.postDelayed(updater, 1000);
        }
    }


    /**
     * Offline twin of updateSeekBar, with the same percentage and one-second repost.
     */
    private void updateSeekBar_offline(){

        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int) (((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) *100));

            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with seconds padded to two digits and minutes left
     * unpadded. For 3725000 ms, hours is 1 and the remainder 125000 gives minutes 2 and seconds 5,
     * so the result is "1:2:05". 65000 ms gives "1:05", and 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondString = "";

        int hours = (int)(milliSecond / (1000*60*60));
        int minutes = (int)(milliSecond % (1000*60*60))/(1000*60);
        int seconds = (int)((milliSecond % (1000*60*60)) % (1000*60)/1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10){
            secondString = "0" + seconds;
        }else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }


    /**
     * If the saved file already exists, nothing is enqueued and playback of that copy starts
     * instead. Otherwise the request saves into the public Documents folder under the same name
     * offline_URL points to. The method then records the download id and registers the completion
     * receiver.
     */
    public void startDownload(String downloadURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);


        // The request is configured before the exists() check, but it is only used when a download
        // is enqueued.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {


            Toast.makeText(sound_files_poly_7_arabic_activity_track_24.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_7_arabic_activity_track_24.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // Kept so that onComplete can ignore broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);



            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered each time a new download is enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Starts at -1, the same default used when reading the broadcast extra.
     */
    private long downloadId = -1;

    /**
     * Runs when a download finishes. It offers the storage and listen buttons, then rebuilds the
     * offline player so that it reads the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads are ignored by their id.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();

            // The earlier offline player was built before the file existed, so it is replaced
            // here.
            Offline_prepareMediaPlayer();
        }
    };




    /**
     * Pauses the stream and returns to the track list activity. CLEAR_TOP clears any activities
     * above an existing instance of it, and finish() then ends this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_files_poly_7_arabic_activity.class);


        if (mediaPlayer_online != null) {

            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted.
     */
    private boolean checkPermission() {
        // checking of permissions.
        int permission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // requesting permissions if not provided.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // An empty result array, as happens when the request is interrupted, counts as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }



    /**
     * Initializes the Audience Network SDK, then creates a 50dp banner using the placement id from
     * resources. It attaches the banner to the container and requests an ad.
     */
    private void ads(){


        AudienceNetworkAds.initialize(this);



        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        ad_view_container.addView(adView);

        // Request an ad
        adView.loadAd();
    }


    /**
     * Restores the action buttons only when returning from the storage screen, which the INVISIBLE
     * marker shows. The online button comes back only if no stream player was ever created. The
     * listen-downloaded button comes back only if the saved file exists.
     */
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

        if (adView != null) {
            adView.loadAd(); // Request a new ad
        }
    }



    /**
     * Requests a fresh banner on every return to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd(); // Request a new ad
        }

    }

    /**
     * Pauses both players when the screen leaves the foreground and shows the play icons. Clearing
     * the start flag keeps a pending preparation from starting the stream in the background. The
     * storage button is shown again whatever the mode.
     */
    @Override
    protected void onPause() {
        super.onPause();


        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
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
     * Pending updaters are removed before the players are released, so no tick reaches a released
     * player. The offline player needs no null check because onCreate always creates it.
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
        // Call destroy() on the Facebook Audience Network AdView
        if (adView != null) {
            adView.destroy();
        }
    }
}
