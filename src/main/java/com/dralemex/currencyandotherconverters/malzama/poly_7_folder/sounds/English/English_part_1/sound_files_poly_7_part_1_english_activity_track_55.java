/*
 * Plays one audio track either by streaming it from a remote address or from a copy downloaded
 * into the public Documents folder, and shows a banner ad. onCreate looks up the views, wires the
 * button and seek bar listeners, then prepares both MediaPlayer instances asynchronously; each
 * player's prepared, buffering and completion callbacks drive its own seek bar and time labels.
 * Each player also has a Handler and Runnable pair that re-posts itself every second while that
 * player is playing. Downloads go through the system DownloadManager; a receiver registered at
 * enqueue time matches the stored download id and then re-prepares the offline player from the new
 * file. Lifecycle methods pause playback, restore the action buttons, reload the ad and release
 * both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

public class sound_files_poly_7_part_1_english_activity_track_55  extends AppCompatActivity {

    /**
     * Streaming player. Online_prepareMediaPlayer releases and replaces it, so code must always
     * read the field afresh rather than keep an older reference.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen_online button so that onPrepared starts the stream once it is ready;
     * onPrepared then clears it. While it is true, the play/pause button leaves starting to
     * onPrepared. onPause clears it so a preparation that finishes in the background does not
     * start sound.
     */
    private boolean start_online_when_prepared;
    /**
     * Player for the downloaded file at offline_URL. It is recreated after each download completes
     * and after each playthrough ends.
     */
    private MediaPlayer mediaPlayer_offline;
    private TextView textCurrentTime,
            textTotalDuration,
            textCurrentTime_offline,
            textTotalDuration_offline,
            file_name;
    private SeekBar playerSeekBar,
            PlayerSeekBar_offline;
    private ImageView imagePlayPause,
            imagePlayPause_offline;
    Button download_mp3_btn,
            listen_online,
            open_mp3_storage,
            listen_current_downloaded_mp3;

    /**
     * Used both as the streaming data source and as the DownloadManager request URI.
     */
    String ViewURL = "https://files.example/uc?export=download&id=track55";

    /**
     * Millisecond seek targets computed from the 0–100 seek bar progress in the touch listeners.
     */
    public int playPosition,
            PlayPosition_offline_int;
    public SeekBar seekBar,
            seekBar_offline;
    public long currentDuration,
            CurrentDuration_offline;

    /**
     * Relative File used only for its name. String.valueOf(file) gives the label text, the
     * download's file name under Documents and the tail of offline_URL, so all three stay in step.
     */
    File file = new File("poly 7 English track 55.mp3");


    /**
     * Absolute path the download is written to: external storage root, then Documents, then the
     * file name. It matches the destination given to DownloadManager, and its exists() check
     * decides between reusing the file and downloading.
     */
    File offline_URL =  new File(Environment.getExternalStorageDirectory()+"/Documents/" + file );
    String description = "";
    private ProgressBar progressBar;


    // facebook ads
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
        imagePlayPause_offline  = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline  = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline  = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline  = findViewById(R.id.PlayerSeekBar_offline );


        //This is for full screen (hide status bar of the device)
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar. getActionBar returns the framework
        // action bar, so the null check covers themes that do not provide one.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if(actionBar!=null)
        {
            actionBar.hide();
        }


         progressBar = findViewById(R.id.progressbar);


        // Only the download, listen-online and open-storage buttons start out visible; player
        // controls appear once a mode is chosen.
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

                // mediaPlayer_online is already assigned by the Online_prepareMediaPlayer call at
                // the end of onCreate before any click can arrive.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                    // Pausing also cancels the one-second updater and brings back the download and
                    // storage buttons; resuming hides them again.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // updateSeekBar only reschedules itself if the player is actually playing.
                    // When starting is left to onPrepared, onPrepared calls updateSeekBar again.
                    updateSeekBar();
                }

            }
        });




        // MediaPlayer for offline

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



        playerSeekBar.setOnTouchListener(  new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v ;
                // Converts the 0–100 progress to milliseconds. For a 185,000 ms track, 185000 /
                // 100 = 1850, and progress 40 gives 74,000 ms. The listener runs before the
                // SeekBar handles the event, so it reads the progress from the previous event. It
                // fires for down, move and up, so a drag seeks repeatedly. Returning false lets
                // the SeekBar still move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;

            }
        });



        // mediaPlayer_offline touch listener
        PlayerSeekBar_offline.setOnTouchListener(  new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v ;
                // Same percentage-to-milliseconds conversion as the online seek bar, applied to
                // the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });






        // download manager functionality

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // checkPermission
                if (checkPermission())
                {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing.
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_55.this, R.string.please_waite , Toast.LENGTH_LONG).show();

                } else
                {
                    requestPermission();
                }


            }
        });





        //Online listener_download

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Releases any earlier stream player and builds a fresh one each time. MediaPlayer
                // callbacks are delivered on the main looper after this handler returns, so
                // setting the flag right after prepareAsync is still early enough for onPrepared
                // to see it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                 } else {
                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();

                }

                // Shows the online controls and hides all four action buttons, so only the stream
                // player remains on screen.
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






        //Offline listener

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                offline_mp3_method();

            }

        });




        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE. onRestart treats an invisible listen_online button
                // as the sign that the storage screen was opened, and restores the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                //About to call the MP3 storage page
                Intent intent=new Intent(sound_files_poly_7_part_1_english_activity_track_55.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });





        // Both seek bars work in percent. The touch listeners, the updateSeekBar methods and the
        // buffering callbacks, which report a percentage, all rely on this 0–100 range.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);



        String fileName = String.valueOf(file);
         file_name.setText(fileName);


        // prepare both players; preparing runs asynchronously
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();



        //  ads
        ads();

    }


    // offline onClick listener when downloading status completed
    private void offline_mp3_method ()
    {
        // Reached from the offline button and from startDownload when the file already exists. It
        // toggles offline playback, shows the offline controls, hides the online ones (INVISIBLE
        // keeps their layout space) and removes the four action buttons.
        progressBar.setVisibility(View.INVISIBLE);


        //Offline handler

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pause, isPlaying is false, so this call does not schedule another update.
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

        //Online For Hide variables
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }




    private void Offline_prepareMediaPlayer () {

        // Cancels the pending updater before releasing, so no queued Runnable reads a player that
        // has been released.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // The file path is used directly as the data source; prepareAsync below reads it
            // without blocking the main thread.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Duration is only meaningful once preparation has finished, which is why the
                    // total label is set here.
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
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // At the end of a playthrough the listen button is offered again, and the
                    // player is rebuilt below so it is prepared again for a later start.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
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
            // An IOException from setDataSource hides the offline listen button; the other two
            // exceptions are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    private void Online_prepareMediaPlayer () {
        // Same replace-and-prepare pattern as the offline player, but reading the remote stream.
        // prepareAsync keeps network buffering off the main thread, and the completion listener
        // rebuilds the player for the next listen.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total time label is filled only after preparation, when getDuration has
                    // a value.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffered percentage is shown as secondary progress, which matches the
                    // seek bar's 0–100 range.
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
     * Created during construction on the main thread, so both handlers post to the main looper and
     * their Runnables can touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Each run calls updateSeekBar, which re-posts this Runnable only while playing, then
     * refreshes the time label. The loop ends by itself when playback stops; the pause, release
     * and destroy sites also remove it.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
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




    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the ratio from truncating to 0. For example, 30,000 ms of
            // 120,000 ms gives 0.25 × 100 = 25. Posting updater after 1000 ms closes the
            // one-second loop.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }


    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percent calculation and one-second re-post as updateSeekBar, for the offline
            // player and its own handler.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondsString;

        // Hours are shown only when non-zero, minutes are not padded, and seconds always have two
        // digits. For 3,725,000 ms: hours = 1, remainder 125,000 gives minutes 2 and seconds 5, so
        // "1:2:05". 65,000 ms gives "1:05" and 0 gives "0:00".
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





    // download functionality
    public void startDownload(String view )
    {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(view);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If the file is already on disk, nothing is enqueued and the existing copy is played at
        // once through offline_mp3_method.
        if (offline_URL.exists())
        {
            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_55.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }

        else
            {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_55.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf( file));


            // The id is stored so the receiver can ignore completion broadcasts for other
            // downloads. The receiver is registered on each enqueue, and only on KitKat and later.
            downloadId = downloadManager.enqueue(request);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until the first enqueue. The receiver compares each broadcast's EXTRA_DOWNLOAD_ID against
     * this value.
     */
    private long downloadId = -1;

    // when download completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Download finished: the download button goes and the offline listen and storage
            // buttons appear.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it prepares from the newly written file.
            Offline_prepareMediaPlayer();

        }
    };




    // onBackPressed method
    @Override
    public void onBackPressed()
        {
            // Only the online player is paused here. onPause pauses both players.
            Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_55.this,
                    sound_files_poly_7_part_1_english_activity.class);
            if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
            {
                mediaPlayer_online.pause();
            }
            // CLEAR_TOP brings an existing instance of the target activity forward and removes the
            // activities above it; finish then ends this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }




    private static final int PERMISSION_REQUEST_CODE = 1;
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, and it gates the download button.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array is treated the same as a denial, which shows the
                // allow-please toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }


    // facebook ads
    private void ads()
    {
        // The ad library is initialized before the banner view is created.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);


        // A 50dp-high banner whose placement id comes from string resources.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // The same container as ad_view_container, looked up again; the banner is added to it
        // before loading.
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }




    // Other methods for facebook's banner
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded whenever the activity comes back.
        if(adView!= null)
        {
            adView.loadAd();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(adView!= null)
        {
            adView.loadAd();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown whenever the activity pauses.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null)
        {
            // Cleared so a stream preparation that completes while the activity is paused does not
            // start playback; the icon is reset to play to match.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if(mediaPlayer_offline != null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Updaters are removed before release so no queued Runnable reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if(adView != null)
        {
            adView.destroy();
        }
    }
}
