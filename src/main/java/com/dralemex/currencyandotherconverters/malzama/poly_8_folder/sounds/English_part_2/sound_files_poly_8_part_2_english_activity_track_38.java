/*
 * Plays one MP3 track, either streamed from the remote address in ViewURL or from a local copy in
 * the public Documents folder, and can fetch that copy with DownloadManager. Online and offline
 * playback each have their own MediaPlayer, Handler, Runnable updater, seek bar and time labels.
 * Each prepare method releases the old player, builds a new one and calls prepareAsync; its
 * prepared listener fills in the total time and starts a one-second seek-bar loop that runs only
 * while the player is playing. Button clicks switch modes by showing and hiding views, and a
 * download-complete broadcast that matches downloadId reveals the offline controls. Lifecycle
 * methods pause both players, reload the banner ad and release the players when the activity is
 * destroyed.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_2;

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
 * Activity for a single track: the remote address, the local file name and all playback state live
 * in instance fields shared by the click handlers, the player callbacks and the lifecycle methods.
 */
public class sound_files_poly_8_part_2_english_activity_track_38 extends AppCompatActivity {
    /**
     * The same remote address is used both as the streaming data source and as the download
     * source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1N0vy7AC2VP8JcLqEHKd5qdp_PUyHdNxV";
    File file = new File("poly 8 English track 38.mp3");
    /**
     * Resolves to the Documents folder under external storage plus the track file name, the same
     * place startDownload asks DownloadManager to save to, so exists() on this path tells whether
     * a download has already finished.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory() + "/Documents/"+file);
    String description = "";
    Button download_mp3_btn,listen_online,listen_current_downloaded_mp3;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when streaming is requested before preparation finishes; the prepared callback starts
     * playback and clears the flag, and the play/pause button skips start() while it is still
     * true.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline,file_name;
    private SeekBar  playerSeekBar, PlayerSeekBar_offline;
    /**
     * Both handlers are created with the no-argument constructor when the activity is constructed,
     * so they post to the main thread, where the views can be updated.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;

    /**
     * Holds the id returned by enqueue; -1 means nothing has been queued, so the receiver ignores
     * every broadcast until startDownload sets it.
     */
    private long downloadId = -1;

    /**
     * Receives DownloadManager completion broadcasts once startDownload has registered it.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads carry a different id and are dropped here, so only
            // this track's download changes the screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // After the download finishes, the download button and progress bar are hidden and the
            // storage and play-downloaded buttons are shown.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


            updateSeekBar_offline();
            // The offline player is rebuilt now because the file now exists, so the new data
            // source can be prepared.
            Offline_prepareMediaPlayer();


        }
    };
    Button open_mp3_storage;
    public SeekBar seekBar, seekBar_offline;
    private static final int PERMISSION_REQUEST_CODE = 1;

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
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Toggles the streaming player. Pausing removes the pending updater so the seek-bar loop
        // stops; resuming hides the download and storage buttons and restarts the loop.
        imagePlayPause.setOnClickListener(view -> {

            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);


            } else {
                // While preparation is still pending, start() is left to the prepared callback,
                // because starting an unprepared MediaPlayer is not allowed.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);


                updateSeekBar();

            }

        });
        // Same toggle for the local player; pausing removes the queued updater, and resuming
        // restarts the seek-bar loop.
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

        // Seeks the streaming player on every touch event the seek bar receives, such as down,
        // move and up.
        playerSeekBar.setOnTouchListener((View view, MotionEvent event) -> {

            seekBar = (SeekBar) view;

            // Converts percent progress to milliseconds by dividing the duration by 100 first, in
            // integer math. Example: duration 185000 ms gives 1850; progress 40 gives 74000 ms.
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
            mediaPlayer_online.seekTo(playPosition);

            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
            // Returning false lets the SeekBar handle the touch as well, so its thumb still moves;
            // the progress read above is the value from before this event.
            return false;
        });

        PlayerSeekBar_offline.setOnTouchListener((View view, MotionEvent event) -> {

            seekBar_offline = (SeekBar) view;

            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
            mediaPlayer_offline.seekTo(PlayPosition_offline_int);

            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
            return false;
        });








        // Downloads only when write access to external storage is already granted; otherwise it
        // asks for it, and onRequestPermissionsResult starts the download if access is granted.
        download_mp3_btn.setOnClickListener(view -> {

            if (checkPermission()) {


                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);


                updateSeekBar_offline();


                Toast.makeText(sound_files_poly_8_part_2_english_activity_track_38.this, R.string.please_waite, Toast.LENGTH_LONG).show();


            } else {
                requestPermission();
            }


        });
        // Starts streaming: a new player is built and prepared asynchronously, then the online
        // controls are shown and every choice button is hidden.
        listen_online.setOnClickListener(view -> {

            Online_prepareMediaPlayer();
            // The flag is set right after the prepare call, but the prepared callback arrives
            // later on the main thread, so it sees the flag and starts playback.
            start_online_when_prepared = true;

            // A freshly built player is not playing, so this normally takes the else branch;
            // updateSeekBar then does nothing, and the prepared callback starts the loop instead.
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


            //hide download button on listening
            download_mp3_btn.setVisibility(View.GONE);
            listen_online.setVisibility(View.GONE);
            open_mp3_storage.setVisibility(View.GONE);
            listen_current_downloaded_mp3.setVisibility(View.GONE);



        });
        // Plays or pauses the downloaded copy using the offline player that was already prepared.
        listen_current_downloaded_mp3.setOnClickListener(view -> {
            offline_mp3_method();

        });

        // Opens the storage screen. The four buttons are set to INVISIBLE, which onRestart later
        // uses as the sign to show them again.
        open_mp3_storage.setOnClickListener(view -> {
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

            Intent intent = new Intent(sound_files_poly_8_part_2_english_activity_track_38.this, Sd__card_mp3__Activity.class);
            startActivity(intent);


        });
        // A maximum of 100 makes seek-bar progress a percentage. The touch seek formula, the
        // progress updates and the buffering percentage all rely on this scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_convert = String.valueOf(file);
        file_name.setText(file_convert);




        // Prepared at startup so mediaPlayer_offline is never null afterwards; offline_mp3_method,
        // the offline click handlers and onDestroy call it without a null check.
        Offline_prepareMediaPlayer();

        ads();



    }

    /**
     * Toggles the local player, then shows the offline controls and hides the online controls and
     * the choice buttons. It assumes Offline_prepareMediaPlayer has already run.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);
        // When pausing, updateSeekBar_offline finds the player stopped and posts nothing, so the
        // loop stays stopped.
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

        //hide online buttons.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        //hide clicking buttons...
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);



    }

    /**
     * Releases any previous local player and its pending updater, then builds a new one on
     * offline_URL and prepares it asynchronously. The completion listener calls this method again,
     * so the track can be replayed.
     */
    private void Offline_prepareMediaPlayer() {
        //prepare offline player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path comes from the File's string form, the Documents path built in the field.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();


                }
            });


            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // At the end of the track the labels and seek bar are reset and the play-downloaded
            // button is shown again.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // reset using the mp reference.
                    mp.reset();

                    // Calling the prepare method again swaps in a fresh player; that call also
                    // releases the instance just reset, since the field still points to it.
                    progressBar.setVisibility(View.INVISIBLE);

                    //start new player to listen new p3 audio again.
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation finishes in the background, and the prepared listener then sets the
            // total time.
            mediaPlayer_offline.prepareAsync();


        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // An IOException while setting up the local source hides the play-downloaded button.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Mirror of the offline prepare for the streaming player, using ViewURL as the source, with
     * auto-start driven by start_online_when_prepared.
     */
    private void Online_prepareMediaPlayer() {
        //prepare online player.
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

                    // The flag is cleared before start() so that later prepares, such as the one
                    // after completion, do not start playing on their own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();



                }
            });

            // The buffering percentage matches the 0–100 scale, so the secondary progress shows
            // how much of the stream is loaded.
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            // On completion the online controls are reset and a new player is prepared, but it
            // does not start because the flag is already false.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);

                    textTotalDuration.setText(R.string.zero);

                    // reset using the mp reference.
                    mp.reset();
                    //start new player to listen new p3 audio again.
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
     * Runs one tick of the seek-bar loop. It posts updater again after 1000 ms only while playing,
     * so pausing or reaching the end stops the loop without extra code.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The position is divided as a float before scaling. Example: 74000 of 185000 ms gives
            // 0.4, then 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            handler.postDelayed(updater, 1000);

        }
    }


    /**
     * Each run sets the progress, queues the next tick and refreshes the elapsed-time label.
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
     * Same one-second loop for the local player, tied to handler_offline and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            handler_offline.postDelayed(updater_offline, 1000);


        }
    }


    /**
     * Offline counterpart of updater; it keeps running through updateSeekBar_offline until the
     * player stops.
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
     * Formats milliseconds as m:ss, or h:m:ss when an hour or more. Only seconds are zero-padded.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;
        // Example: 3725000 ms gives hour 1, the remainder 125000 gives minute 2, and 5000 gives
        // seconds 5, so the result is "1:2:05". 65000 gives "1:05", and 0 gives "0:00".
        int hour = (int) (milliSeconds / (1000 * 60 * 60));
        int minute = (int) ((milliSeconds % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((milliSeconds % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
        if (hour > 0) {
            timerString = hour + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        // The hour prefix is empty below one hour, so short tracks show only minutes and seconds.
        timerString = timerString + minute + ":" + secondsString;
        return timerString;
    }


    /**
     * Plays the local copy instead if it already exists; otherwise it queues a download into the
     * Documents folder and listens for its completion. The request object is built before the
     * check but only used in the download branch.
     */
    public void startDownload(String mp3URl_input) {
        DownloadManager mdDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(mp3URl_input);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);



        //check if MP3 is exist..
        if (offline_URL.exists()){
            // The copy is already present, so no download is queued and the local player is
            // toggled right away.
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();



        }else {
            //show the progress bar while downloading.
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));

            // The download may use either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Keeping the returned id lets onComplete match the completion broadcast to this
            // request.
            downloadId = mdDownloadManager.enqueue(request);



            // The completion receiver is registered only when this check passes; without it the
            // offline controls appear only through other paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }


    }



    /**
     * Back returns to the track list activity and pauses streaming first.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_poly_8_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();

        }
        // CLEAR_TOP removes the activities above an existing list instance, and finish() then
        // closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }

    /**
     * Reports whether write access to external storage is granted, which gates the download.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(sound_files_poly_8_part_2_english_activity_track_38.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_8_part_2_english_activity_track_38.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only this activity's request code is handled. An empty result array counts as denied and
     * shows the allow-please message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_8_part_2_english_activity_track_38.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }







    /**
     * Initializes the Audience Network SDK, then adds a 50-dp banner to the layout container and
     * loads it.
     */
    private void ads(){

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Create an ad view with your placement ID
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        ad_view_container.addView(adView);

        // Request to load an ad into the ad view
        adView.loadAd();


    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button returns only if no streaming player was ever created; once
            // streaming has started, its own controls stay in use.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null){
            adView.loadAd();
        }


    }
    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null){
            adView.loadAd();
        }

    }

    /**
     * Pauses both players when the activity leaves the foreground, sets their icons to play, and
     * shows the storage button again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a prepare still in progress from starting playback after the
            // user has left.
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
        // Pending updater ticks are removed before the players are released, so no tick can call a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because onCreate always prepares the offline player.
        mediaPlayer_offline.release();
        if (adView != null){
            adView.destroy();
        }
    }
}
