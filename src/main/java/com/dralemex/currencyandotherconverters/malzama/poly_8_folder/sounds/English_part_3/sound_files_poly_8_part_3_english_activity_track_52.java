/*
 * Plays one MP3 track on a single screen, either streamed from a web URL or from a copy that
 * DownloadManager saves under the public Documents folder, and shows a banner ad. Each mode has
 * its own MediaPlayer, Handler, progress Runnable, seek bar and time labels. Button clicks move
 * the screen between states by changing view visibility. onCreate prepares the offline player at
 * once, while the online player is built only when listen_online is pressed. A BroadcastReceiver
 * waits for the enqueued download to finish and then rebuilds the offline player on the new file.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_3;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * State lives in fields shared by the click listeners, the player callbacks and the lifecycle
 * methods, so the order of calls below matters.
 */
public class sound_files_poly_8_part_3_english_activity_track_52 extends AppCompatActivity {
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    /**
     * A relative File used only for its name; it fixes both the download file name and the label
     * shown on screen.
     */
    File file =new File("poly 8 English track 52.mp3");
    /**
     * The absolute path the offline player reads; it matches where startDownload asks
     * DownloadManager to save the file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    String ViewURL = "https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID";
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline ;
    /**
     * True from a listen_online press until the online player is prepared; while true, onPrepared
     * starts playback and the play button does not call start itself.
     */
    private boolean start_online_when_prepared;
    private TextView file_name;
    private ProgressBar progressBar;
    //Online_prepareMediaPlayer
    public int playPosition;
    /**
     * Last position read from the online player in milliseconds, refreshed once per second by
     * updater.
     */
    public long currentDuration;
    //Offline_prepareMediaPlayer
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    String description="";
    /**
     * Each player has its own Handler so removing one Runnable never stops the other player's
     * updates.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    //facebook
    private AdView adView;
    FrameLayout ad_view_container;
    //runtime permission
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * updater and updateSeekBar call each other through postDelayed, giving a once-per-second loop
     * that ends by itself when the player stops playing.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();  currentDuration = mediaPlayer_online.getCurrentPosition(); // get  the media current position from the media player
            textCurrentTime.setText(milliSecondToTimer(currentDuration)); // convert the current millisecond to a time string and display it

        }
    };
    /**
     * Same loop as updater, driven by updateSeekBar_offline and stopped by removeCallbacks before
     * the offline player is paused or released.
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
        // Hides the status bar; getActionBar returns the framework action bar, which can be null
        // under an AppCompat theme, so it is checked first.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar =  getActionBar();
        if(actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);progressBar.setVisibility(View.GONE);
        // All player controls start hidden; they appear only once the user picks online or offline
        // listening.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //play or pause the online player when pressing imagePlayPause
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater before pause, so no tick runs on a stopped
                // player, and shows the download and storage buttons again.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause(); imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);open_mp3_storage.setVisibility(View.VISIBLE);
                }else{
                    // While start_online_when_prepared is set the player may still be preparing,
                    // so starting is left to onPrepared rather than calling start on an unprepared
                    // player.
                    if (!start_online_when_prepared) { mediaPlayer_online.start(); } imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();
                }
            }
        });
        //play or pause the offline player when pressing imagePlayPause_offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause(); imagePlayPause_offline.setImageResource(R.drawable.play);
                }else{
                    mediaPlayer_offline.start(); imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
        //allow user to seek the seekbar to change the time of Online_prepareMediaPlayer
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0 to 100 progress to milliseconds, dividing first in int arithmetic;
                // for a 185000 ms track at progress 40 this gives 1850 * 40 = 74000.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself and move its thumb.
                return false;
            }
        });
        //allow user to seek the seekbar to change the time of Offline_prepareMediaPlayer
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, using the offline
                // player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //start Downloading the file into phone memory from online when pressing the button download_mp3_btn
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Without storage permission the download is not started; the grant arrives
                    // later in onRequestPermissionsResult, which starts it.
                    if (checkPermission()) {

                    startDownload(ViewURL);
                    // The choice buttons hide while the download runs; onComplete shows the
                    // storage and play-downloaded buttons again.
                    listen_online.setVisibility(View.GONE);open_mp3_storage.setVisibility(View.GONE); download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_8_part_3_english_activity_track_52.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        //start Online_prepareMediaPlayer when pressing listen_online  and pause it if back pressed
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new player is built on each press and the old one released; the flag is set
                // right after because prepareAsync reports back later through onPrepared on the
                // main thread, after this handler returns.
                Online_prepareMediaPlayer(); //listen file
                start_online_when_prepared = true;
                // A freshly created player is not playing, so the else branch normally runs and
                // only sets the pause icon ahead of playback.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause(); imagePlayPause.setImageResource(R.drawable.play);
                }else{
imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE); listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });
        //play or pause the downloaded file when pressing listen_current_downloaded_mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                offline_mp3_method(); //listen file
            }
        });
        // starts with open_mp3_storage method to see all downloaded file in a new activity called sd_card_mp3__activity
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);  listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent sd_intent = new Intent(sound_files_poly_8_part_3_english_activity_track_52.this, Sd__card_mp3__Activity.class);
                startActivity(sd_intent);
            }
        });
        // A maximum of 100 makes seek bar progress a percentage, which the touch listeners and the
        // update methods both assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        //list the name of the file (ignorant of the location it resides)
        String your_current_file = String.valueOf(file);file_name.setText(your_current_file);
        //prepare the offline player for an already downloaded file, then set up the ads
        Offline_prepareMediaPlayer();ads();
    }
    /**
     * Toggles the offline player and switches the screen to offline controls, hiding the online
     * ones; it is used by the play-downloaded button and by startDownload when the file already
     * exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);//listen file
        if (mediaPlayer_offline.isPlaying() ){
            handler_offline.removeCallbacks(updater_offline);
            // updateSeekBar_offline only re-posts while playing, so after pause it just leaves the
            // bar where it is.
            mediaPlayer_offline.pause();  imagePlayPause_offline.setImageResource(R.drawable.play);updateSeekBar_offline();
        }else{
            mediaPlayer_offline.start();imagePlayPause_offline.setImageResource(R.drawable.pause);updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    //if Uri..... Ex .(File must already be on the phone memory)
    private void Offline_prepareMediaPlayer() {
        // Removing the pending Runnable before release keeps updater_offline from reading a
        // released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file is not on disk yet, setDataSource throws IOException and the
            // play-downloaded button stays hidden.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is known only after preparation, so the total label and first bar
                    // update are set here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int i) {
                    // For a local file the buffering percentage fills the secondary progress of
                    // the same 0 to 100 bar.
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
                    // After completion the player is reset and a new one prepared, so the track
                    // can be played again from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background; the player may only be started after onPrepared
            // fires.
            mediaPlayer_offline.prepareAsync(); //prepare player for playback, asynchronously
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e) {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //if your file is on web....this method is used
    private void Online_prepareMediaPlayer() {
        // Same release-and-rebuild pattern as the offline player, but reading the stream from
        // ViewURL.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL); // setup Online_prepareMediaPlayer using the url
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Clearing the flag first means the play button's next press calls start
                    // itself again.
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

                    // The percent value is how much of the stream has buffered, drawn behind the
                    // play position.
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
                    // Rebuilding the player on completion leaves start_online_when_prepared false,
                    // so the new player waits for the play button.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync(); //prepare player for playback, asynchronously
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e) {
        }
    }
    /**
     * The float cast avoids int division, which would give 0; at 30000 ms of 120000 ms the bar
     * gets 0.25 * 100 = 25.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100)); // set seekbar progress
            handler.postDelayed(updater, 1000); // calls `updater` in `1,000` millisecond gap
        }
    }
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100)); // set seekbar progress
            handler_offline.postDelayed(updater_offline, 1000); // calls `updater_offline` in `1,000` millisecond gap
        }
    }
    /**
     * Formats milliseconds as h:m:ss with hours only when non-zero and minutes not padded; 3725000
     * gives 1 hour, 125000 left, 2 minutes, 5 seconds, so "1:2:05", and 65000 gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));// Convert total duration into time
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;

        return timerString;
    }
    /**
     * If the target file already exists it is played instead of downloaded again; otherwise a
     * download is enqueued and onComplete is registered to hear about it.
     */
    public void startDownload(String ViewURL) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

//if the file is already on disk, skip the download and play it
       if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            // offline_mp3_method assumes the offline player prepared successfully from the
            // existing file in onCreate or onComplete.
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run on either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents folder with the same name, which is the path held
            // in offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id lets onComplete ignore completion broadcasts for other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered on each new download request.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
            }}

    /**
     * -1 means no download has been enqueued by this screen yet.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override //let user know its finished
        public void onReceive(Context ctx, Intent intent) {
            // Completion broadcasts for any download reach this receiver, so only the id saved by
            // startDownload is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();//just incase if needed
            // Rebuilding the offline player now lets setDataSource find the newly saved file.
            Offline_prepareMediaPlayer(); //prepare the downloaded mp3
        }
    };
    //if back_pressed go back to the track list activity
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent back = new Intent(this, sound_poly_8_part_3_english_activity.class);
//if back_pressed pause player
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {// NULL and  mediaPlayer is currently playing a song then
            // Only the online player is paused here; the offline player is paused in onPause,
            // which runs as this screen is left.
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP returns to an existing track-list screen in the back stack instead of stacking
        // a new copy on top.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
    }
    private boolean checkPermission() {
        // Returns true only if write access to external storage has already been granted.
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        // The result comes back through onRequestPermissionsResult with this same request code.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was cancelled, and it is treated like a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_8_part_3_english_activity_track_52.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private void ads(){
        // The ad library is set up before a 50 dp high banner is built from a placement id kept in
        // string resources.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner),AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner is added to the layout's container before loading so it has a place to show.
        adContainer. addView(adView);
        adView.loadAd();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The online button comes back only if no online player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-downloaded button is shown only when the file is really on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // The banner is loaded again whenever the screen comes back.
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
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a still-preparing player from starting by itself in
            // onPrepared while the screen is hidden.
            start_online_when_prepared = false; if (mediaPlayer_online.isPlaying()) { mediaPlayer_online.pause(); }open_mp3_storage.setVisibility(View.VISIBLE);
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // The icon is set to play even if the offline player was already paused, so it matches
            // the player's state on return.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending Runnables are removed before release so no tick reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once listen_online was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();  // free the player
        }
        // The offline player is created in onCreate through Offline_prepareMediaPlayer, so it is
        // not null here.
        mediaPlayer_offline.release();
        if (adView != null) {
            // The banner is destroyed together with the screen.
            adView.destroy();
        }
    }
}
