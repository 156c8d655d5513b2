/*
 * Streams one audio track from a remote URL, downloads it with the system DownloadManager into the
 * public Documents directory, or plays the downloaded copy. The online and offline modes each have
 * their own MediaPlayer, seek bar, time labels and Handler-driven one-second progress loop.
 * onCreate hides the player widgets, wires the listeners and prepares the offline player against
 * the local path; the online player is only built when listen_online is tapped. A download
 * registers a receiver that, on its own completion broadcast, rebuilds the offline player and
 * reveals the play-downloaded button. Lifecycle methods pause the players, restore hidden buttons,
 * reload a banner ad and release players and pending callbacks.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_2;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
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

@SuppressWarnings({"ALL", "deprecation"})
public class sound_files_poly_8_part_2_english_activity_track_40 extends AppCompatActivity {

    // Kept as a field so onRestart and onResume can reload the ad and onDestroy can destroy it.
    @SuppressWarnings("FieldCanBeLocal")
    private AdView adView;
    FrameLayout ad_view_container;
    // Visibility of these buttons doubles as screen state: INVISIBLE on listen_online marks that
    // the storage screen was opened, which onRestart checks.
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    // Used both as the streaming data source and as the download request URI.
    String ViewURL = "https://drive.google.com/uc?export=download&id=1wqPM0AQFADfkGPGIpIp6IEE903Oo987Y";
    // Never opened itself; its string form is the bare name, used as the download file name and as
    // the on-screen label.
    File file = new File("poly 8 English track 40.mp3");
    // Absolute path of external storage root + "/Documents/" + name. It must match where
    // setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) puts the download, because
    // exists() and the offline setDataSource both read this path.
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    // Set by listen_online so onPrepared starts playback. It is cleared there and in onPause, and
    // while it is set the play icon leaves start to onPrepared.
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private TextView file_name,textCurrentTime_offline,textTotalDuration_offline;
    public long currentDuration, CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    // Seek targets in milliseconds, derived from the 0..100 seek bar progress.
    public int playPosition, PlayPosition_offline_int;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration;
    // Echoed back in onRequestPermissionsResult to pick out this request.
    private static final int PERMISSION_REQUEST_CODE=1;
    String description = "";

    // The no-argument Handler binds to the constructing thread's looper, so the updater runnables
    // run on the UI thread and may touch views.
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    @Override
    protected void onCreate(@SuppressWarnings("EmptyMethod") Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or those lookups return null.
        setContentView(R.layout.sound_files_main_screen_activity);

//        Ids
        file_name = (TextView)findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = (Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button)findViewById(R.id.download_mp3_btn);
        listen_online = (Button)findViewById(R.id.listen_online);
        open_mp3_storage = (Button)findViewById(R.id.open_mp3_storage);

        imagePlayPause = (ImageView)findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView)findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = (TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView)findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = (TextView)findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView)findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = (SeekBar)findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar)findViewById(R.id.PlayerSeekBar_offline);

//Full Screen
        //This is for hide status bar
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //for hiding the action bar
        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the guard.
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Start state: only download, listen-online and storage buttons show; each player's
        // widgets appear once that mode is chosen.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Shown later by the download receiver, by offline completion, or by onRestart when the
        // file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

//        when click on online player image button
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon is only made visible by listen_online, which builds mediaPlayer_online
                // first, so the player is non-null here.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending updater stops the one-second loop so the seek bar and
                    // time freeze while paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);


                    // The download and storage buttons come back only while paused and are hidden
                    // again during playback.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);


                }else{
                    // While the flag is set the stream may still be preparing, so start is left to
                    // onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);


                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);


                    // updateSeekBar posts the loop only if the player is already playing; for a
                    // deferred start the loop begins in onPrepared instead.
                    updateSeekBar();
                }
            }
        });

//        when click listen offline mp3
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offline player is created in onCreate, so it is non-null here.
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else{
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        // Converts percent progress to milliseconds with integer division: duration 245,000 gives
        // 2,450 per step, and progress 40 seeks to 98,000. Returning false lets the SeekBar handle
        // the event afterwards, so each seek uses the progress from before the current touch event
        // is applied.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar)v;
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));


                return false;
            }
        });

        // Same percent-to-milliseconds seek as the online bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar)v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));


                return false;
            }
        });

//        when click on download mp3 button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Without the storage permission a request is made instead, and
                // onRequestPermissionsResult starts the download on grant.
                if(checkPermission()){
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts the offline progress loop only if the offline player is playing at
                    // this point, as when startDownload found the file and started it.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_2_english_activity_track_40.this,R.string.please_waite,Toast.LENGTH_LONG).show();

                }
                else{requestPermission();}
            }
        });

//        when click on listen online mp3
        listen_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                // Each tap releases any earlier online player and builds a new one. prepareAsync
                // returns at once and onPrepared is delivered later through the main looper, so
                // setting the flag on the next line still comes before it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                }else{
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // The new player is not playing yet, so this posts nothing; the loop starts
                    // from onPrepared.
                    updateSeekBar();
                }

                // Switches the screen from the chooser buttons to the online player widgets.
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

//        when click listen current mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE is the marker onRestart looks for to show these
                // buttons again on return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_8_part_2_english_activity_track_40.this, Sd__card_mp3__Activity.class);

                startActivity(intent);

            }
        });

//        set setmax seekbar
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf gives the path exactly as built, which is the bare file name.
        String txt = String.valueOf(file);

//        file_name
        file_name.setText(txt);

//        prepare the offline player
        Offline_prepareMediaPlayer();

//        call ads method
        ads();
    }

//    Offline mp3 method
    private void offline_mp3_method() {
        // Toggles offline playback and switches the visible controls to the offline set, hiding
        // both the online widgets and the chooser buttons.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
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

        // INVISIBLE keeps the online widgets' layout space, unlike the GONE used for the chooser
        // buttons.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

//    Offline mp3 prepare Media Player
    private void Offline_prepareMediaPlayer() {

        // Each call replaces the field with a new MediaPlayer. The previous instance is
        // released first.
        if (mediaPlayer_offline != null) {
            // The pending updater is removed before release so it does not query the released
            // player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            //set mediaplayer audio stream type
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Before anything has been downloaded there is no file at this path. The IOException
            // from setDataSource is then caught and hides the listen-to-downloaded button, and the
            // player is rebuilt once the download completes (480).
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            //this will prepare mediaplayer music
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Duration is only available after preparation, so the total time label is
                    // filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering percent goes to secondary progress on the same 0..100 scale as the
                    // bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    // Resets the bar, icon and both time labels to their start values.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);


                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // After the track ends, the play-downloaded button is offered again.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    //MediaPlayer reset
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns immediately; onPrepared fires later on the main thread.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Reached when no file exists at offline_URL, so there is nothing to play offline.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

//    online mp3
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            //set mediaplayer audio stream type
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A network source, so preparing buffers the stream and onBufferingUpdate reports its
            // progress.
            mediaPlayer_online.setDataSource(ViewURL);

            //this will prepare mediaplayer music
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Cleared first so the re-prepare after completion does not start playback
                        // by itself.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));


                    // Playback has just started, so this begins the one-second progress loop.
                    updateSeekBar();
                }
            });
            //        online_set_on_completion_listener method
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {


                    // Resets the bar, icon and both time labels once the stream ends.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);


                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    //MediaPlayer reset
                    mediaPlayer.reset();
                    // Rebuilds the player from the URL. The flag is false by now, so it waits for
                    // a tap, and imagePlayPause then calls start directly.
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

    // Each run calls updateSeekBar first, which reposts this runnable one second later only while
    // playing, so the loop ends once paused or finished. It then refreshes the current-time label.
    private final Runnable updater = new Runnable() {

        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        };
    };

    // Same self-reposting loop for the offline player.
    private final Runnable updater_offline = new Runnable() {

        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        };
    };

    // Progress is position / duration × 100 in float, truncated by the cast: 61,250 of 245,000
    // gives 0.25, so 25.
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The 1000 ms delay sets the refresh rate of the bar and time label.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // Formats milliseconds as [h:]m:ss. For 3,725,000: hours 1, remainder 125,000 gives minutes 2
    // and seconds 5, so "1:2:05"; 245,000 gives "4:05". Only seconds are zero-padded.
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String sSeconds, sMinutes;

        int hours = (int)( milliSecond / (1000*60*60));
        int minutes = (int)(milliSecond % (1000*60*60)/(1000*60));
        int seconds = (int)(((milliSecond % (1000*60*60)) % (1000*60)/ 1000));

        // The hour prefix appears only from one hour upward.
        if(hours > 0){
            timerString = hours + ":";
        }

        if( seconds < 10){
            sSeconds = "0" + seconds;

        }else{
            sSeconds = "" + seconds;
        }

        sMinutes = minutes + ":";

        timerString = timerString + sMinutes + sSeconds;
        return timerString;

    }

//    file download
    public void startDownload(String URL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Checked against the absolute local path; if the file is already there, no request is
        // enqueued and the copy is played instead.
        final boolean exist = offline_URL.exists();

        if (exist){
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{
            // The progress bar shows until the completion receiver hides it.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile networks may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Same directory and bare name that offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is stored so the receiver can ignore every other download's
            // completion broadcast.
            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered only when a download was actually enqueued. It
            // reacts only to the completed download broadcast whose id matches the one returned by
            // enqueue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    // Holds -1 until enqueue. The receiver is registered only after enqueue, so by then this holds
    // the real id.
    private long downloadId = -1;

//    when download completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts arrive for any download, so only the matching id continues.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            // Swaps the download controls for the storage and play-downloaded buttons.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists at offline_URL; its onPrepared
            // then fills the total time.
            Offline_prepareMediaPlayer();
        }
    };

//    when back pressed
    @Override
    public void onBackPressed() {
        // Only the online player is paused here. The offline player is paused by onPause.
        Intent intent = new Intent(sound_files_poly_8_part_2_english_activity_track_40.this, sound_poly_8_part_2_english_activity.class);
//pause media player
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying() )
        {mediaPlayer_online.pause();}
        // With CLEAR_TOP, an existing list screen in the task is brought forward with activities
        // above it cleared, and finish removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

//    main requestPermission code
    private boolean checkPermission()
    {
        // Only WRITE_EXTERNAL_STORAGE is checked; the download path depends on nothing else here.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE,},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);
                    
                } else {

                    Toast.makeText(this, R.string.allow_please,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void ads() {
        // The ads SDK is initialized before the AdView is created and loaded.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // A 50dp-high banner, with its placement id taken from resources.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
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
            // Listen-online is offered again only if no online player was ever built; once
            // streaming has started it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-downloaded button returns only when the file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {
            // Requests a fresh ad when the screen comes back.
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

        // The storage button is made visible again whenever the screen pauses.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null)
        {start_online_when_prepared = false; if (mediaPlayer_online.isPlaying()) { mediaPlayer_online.pause(); }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if(mediaPlayer_offline != null)
        {imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before release so no loop runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Assigned in onCreate, so the offline player needs no null check here.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
