/*
 * Plays one audio track either streamed from a remote address or from a copy saved in the device's
 * Documents folder, with separate controls for each. Each source has its own MediaPlayer, Handler,
 * seek bar, time labels and play/pause image, and much of the work is showing and hiding these
 * views and the four buttons. The offline player is prepared in onCreate, while the online player
 * is created only when "listen online" is tapped. A download is queued with DownloadManager, and a
 * broadcast receiver prepares the offline player again once that download finishes. A banner ad is
 * loaded at creation and reloaded on restart and resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

/**
 * Screen for a single track; the file name and the download address are fixed in the fields below.
 */
public class sound_files_poly_poly_11_english_activity_track_32 extends AppCompatActivity {

    FrameLayout ad_view_container;
    private AdView adView;
    Button listen_online,open_mp3_storage,download_mp3_btn,listen_current_downloaded_mp3;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when streaming is requested but the online player is not yet prepared; the prepared
     * callback then starts playback and clears it.
     */
    private boolean start_online_when_prepared;
    /**
     * Millisecond positions taken from seek bar touches.
     */
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline,textTotalDuration,
            textTotalDuration_offline;
    /**
     * Used both as the streaming source and as the DownloadManager request address.
     */
    String ViewURL="https://downloads.example/uc?export=download&id=EXAMPLE_FILE_ID";
    private ProgressBar progressBar;
    /**
     * A relative File holding only the file name; its string form is the displayed title and the
     * download's file name.
     */
    File file= new File("poly 11 English track 32.mp3");
    /**
     * Must match where startDownload saves the file (the public Documents directory under the same
     * name), or the offline player will not find the download.
     */
    File offline_URL =new File(Environment.getExternalStorageDirectory()+ "/Documents/" +file);
    String description="";
    private TextView file_name;
    /**
     * Each handler drives the once-per-second refresh loop for one player; both belong to the main
     * thread, where the Activity is constructed.
     */
    private final Handler handler=new Handler();
    private final Handler handler_offline=new Handler();
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE=1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        //offline
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        //online button
        listen_online=findViewById(R.id.listen_online);

        //offline
        open_mp3_storage=findViewById(R.id.open_mp3_storage);

        //online
        imagePlayPause=findViewById(R.id.imagePlayPause);
        //offline
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);


        //online
        textCurrentTime=findViewById(R.id.textCurrentTime);
        //offline
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);

        //online
        textTotalDuration=findViewById(R.id.textTotalDuration);
        //offline
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);

        //online
        playerSeekBar=findViewById(R.id.playerSeekBar);
        //offline
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the null check.
        ActionBar actionBar=getActionBar();
        if(actionBar!=null)
        actionBar.hide();

        // All player controls start hidden and are shown only once a source is chosen.
        progressBar=findViewById(R.id.progressbar);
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

        // Play/pause for the stream; it only becomes visible after "listen online", so
        // mediaPlayer_online exists by the time it is tapped.
        imagePlayPause.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Pausing also stops the refresh loop and brings back the download and storage
                // buttons.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }else {
                    // While the flag is set the player is still preparing, so start() is left to
                    // the prepared callback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-per-second refresh; it does nothing unless the player is
                    // actually playing.
                    updateSeekBar();
                }
            }
        });

        // Same play/pause toggle for the downloaded file, without changing any other buttons.
        imagePlayPause_offline.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        // Turns a touch on the 0–100 seek bar into a millisecond position for the stream.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar=(SeekBar)v;
                // Duration is divided by 100 before multiplying. For example, a 185,000 ms track
                // with progress 40 gives 1850 × 40 = 74,000 ms.
                playPosition=(mediaPlayer_online.getDuration()/100 )* seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch as well, so its thumb still
                // follows the finger.
                return false;
            }
        });
        // Same seek mapping as above, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline=(SeekBar)v;
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100 )* seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // Downloads only with storage write permission; otherwise it asks, and
        // onRequestPermissionsResult starts the download once permission is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // startDownload plays the file straight away if it already exists; otherwise it
                // queues the download.
                if(checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Has an effect only if the offline player is playing at this moment.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_32.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                }else {
                    requestPermission();
                }
            }
        });
        // Builds a new streaming player each time and asks for playback to start once preparation
        // finishes.
        listen_online.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync is fine, because the prepared callback comes
                // through the main thread's message loop and cannot run before this click handler
                // returns.
                start_online_when_prepared = true;

                // A newly created player is never playing yet, so in practice the else branch
                // runs: it shows the pause icon, and updateSeekBar waits for the prepared
                // callback.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Shows the online controls and hides every source button, so only one source is
                // in use at a time.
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

        listen_current_downloaded_mp3.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        // Hides the buttons with INVISIBLE rather than GONE, because onRestart checks for
        // INVISIBLE to know it should restore them.
        open_mp3_storage.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the layout space, unlike the GONE used elsewhere.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent=new Intent(sound_files_poly_poly_11_english_activity_track_32.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Both seek bars use 0–100 as a percentage of the track, matching the buffering percent
        // passed to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows the bare file name, since the File was built from the name alone.
        String file_name_string=String.valueOf(file);
        file_name.setText(file_name_string);

        // Prepared up front so a file that is already on disk can be played; if it is missing, the
        // IOException branch handles it.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles playback of the downloaded file, shows its controls and hides the online controls
     * and all source buttons.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        // If it is playing, playback pauses and the refresh loop stops; the following
        // updateSeekBar_offline then sees a paused player and posts nothing.
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else {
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
     * Replaces any previous offline player: its pending refresh is removed first, so the updater
     * never runs against a released player.
     */
    private void Offline_prepareMediaPlayer() {
        // Null only on the first call from onCreate.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline=new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file is not there yet, setDataSource throws. The IOException hides the
            // listen-to-downloaded button and the player stays unprepared.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Once prepared, shows the total length; the refresh loop runs only if playback has
            // already started.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                            updateSeekBar_offline();
                        }
                    });
            // Buffering percent (0–100) drawn as the secondary progress.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // At the end of the track, resets the UI to zero, offers the downloaded file again and
            // builds a fresh prepared player so the next tap can play.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);

                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);

                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // reset() puts the finished player back to its idle state before
                    // Offline_prepareMediaPlayer releases it and creates a new one.
                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }
            });
            // Asynchronous, so onCreate and the receiver return at once; duration and playback are
            // only valid after onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the offline player, but it streams from ViewURL and starts itself if
     * start_online_when_prepared is set.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online=new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The flag is cleared before starting, so later re-preparations after
                            // completion do not autoplay.
                            if (start_online_when_prepared) {
                                start_online_when_prepared = false;
                                mediaPlayer_online.start();
                            }
                            textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                            updateSeekBar();
                        }
                    });
            // Secondary progress shows how much of the stream has buffered.
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            // After the track ends, the controls reset to zero and a new player is prepared; the
            // flag is false by now, so it waits for a tap.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);

                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);

                    textTotalDuration.setText(R.string.zero);

                    mp.reset();

                    // Releases the player that has just been reset and replaces it.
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
     * Moves the seek bar to the current percentage and schedules updater, which calls back here;
     * the loop ends by itself once playback stops.
     */
    private void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()){
            // The float cast avoids integer division. For example, 30,000 ms into a 120,000 ms
            // track gives 0.25 × 100 = 25.
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())
                    *100));
                    // One-second refresh; updater calls this method again, so the loop continues
                    // only while isPlaying stays true.
                    handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline copy of updateSeekBar, driven by handler_offline and updater_offline.
     */
    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())
                    *100));            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * One tick of the online loop: it reschedules itself through updateSeekBar, then updates the
     * elapsed-time label.
     */
    private  final Runnable updater=new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration=mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * One tick of the offline loop, paired with updateSeekBar_offline in the same way.
     */
    private  final Runnable updater_offline=new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline=mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss. The hour part appears only when non-zero, and minutes are
     * not zero-padded.
     */
    private String milliSecondToTimer(long milliSecond) {
        // For example, 3,725,000 ms gives hour 1, remainder 125,000 ms gives minute 2, and
        // remainder 5,000 ms gives second 5, which formats as "1:2:05"; 65,000 ms gives "1:05".
        int hour = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        int second = (int) (((milliSecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
        String timerString = "";
        if (hour > 0)
            timerString += hour + ":";
        // Seconds are padded to two digits, so 7 seconds appears as "07".
        timerString += minute + ":";
        if (second < 10)
            timerString += "0" + second;
        else
            timerString += second;
        return timerString;
    }

    /**
     * Queues the download of the given address into the public Documents directory, unless the
     * file is already there.
     */
    public void startDownload(String views){
        DownloadManager downloadManager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri=Uri.parse(views);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file already exists it is played at once instead of being downloaded again.
        if(offline_URL.exists()){
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_32.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_32.this,R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Allows both mobile data and Wi-Fi by combining the two flags.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The destination must match offline_URL, because that path is where the offline
            // player reads from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered only here, after enqueue, so downloadId is
            // already set by the time it can fire.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    /**
     * Only the online player is paused here, and onPause pauses both.
     */
    @Override
    public void onBackPressed() {

        // Returns to the track list rather than the default back behaviour, which is why super is
        // not called.
        Intent intent= new Intent(this, English_sound_files_poly_11_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        // If the list screen is already in the back stack, the screens above it are cleared and it
        // comes to the front instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * -1 until a download is queued; the receiver compares the broadcast id against it.
     */
    private long downloadId = -1;

    /**
     * On completion of this download it shows the storage and play-downloaded buttons and rebuilds
     * the offline player so it picks up the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // A broadcast without the extra also yields -1, but downloadId has already been
            // replaced by the real id before registration.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctx,R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Rebuilding the player is needed because the one created in onCreate could not open a
            // file that did not exist yet.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * True only if storage write permission is granted, and only that is checked before
     * downloading.
     */
    private boolean checkPermission(){
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission(){
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                ,PERMISSION_REQUEST_CODE);
    }
    /**
     * Handles the reply to requestPermission: the download starts if permission is granted, and
     * otherwise a reminder is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {

        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which Android uses when the request is interrupted,
                // counts as denied.
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    startDownload(ViewURL);
                }else {
                    Toast toast=Toast.makeText(sound_files_poly_poly_11_english_activity_track_32.this,R.string.allow_please,
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
        }
    }
    /**
     * Initialises the ad SDK and adds a 50 dp banner, whose placement id comes from a string
     * resource, to the container.
     */
    private void ads(){
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // The banner is created and attached once here; onRestart and onResume only call loadAd on
        // it again.
        adView = new AdView(sound_files_poly_poly_11_english_activity_track_32.this,
                getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);
        FrameLayout container=findViewById(R.id.ad_view_container);
        container.addView(adView);
        adView.loadAd();
    }
    /**
     * Runs when returning from a stopped state, for example after opening the storage screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // "Listen online" is offered again only if the stream was never started in this
            // screen.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner.
        if (adView !=null){
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView !=null){
            adView.loadAd();
        }
    }

    /**
     * Stops both players when the screen loses focus and shows the play icons, so the UI matches
     * the paused state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Brings the storage button back whenever the screen pauses, whatever the current source.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online !=null){
            // Clearing the flag keeps a stream that is still preparing from starting after the
            // screen is left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline !=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /**
     * Stops both refresh loops before releasing the players, so no queued tick reads a released
     * MediaPlayer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Not null-checked because onCreate always creates the offline player, even when its data
        // source fails.
        mediaPlayer_offline.release();
        if (adView !=null){
            adView.destroy();
        }
    }
}
