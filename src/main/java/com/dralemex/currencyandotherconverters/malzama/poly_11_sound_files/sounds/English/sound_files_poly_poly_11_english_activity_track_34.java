/*
 * Plays one fixed MP3 track either by streaming it or from a copy downloaded into the public
 * Documents folder, and shows an ad banner. Two independent MediaPlayer instances each have their
 * own seek bar, time labels, Handler and once-a-second Runnable, and they share one time
 * formatter; most buttons only switch which controls are visible. onCreate prepares the offline
 * player from the expected file path right away, while the online player is built only when
 * listen_online is tapped and begins playing from its prepared callback. A download goes through
 * DownloadManager once storage permission is held, and its completion broadcast re-prepares the
 * offline player so the new file can be played.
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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Each seek bar runs from 0 to 100 as a percentage of its track, and both the progress updates and
 * the touch seeks convert through the player's duration in milliseconds.
 */
public class sound_files_poly_poly_11_english_activity_track_34 extends AppCompatActivity {

    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;
    /**
     * Used both as the streaming source of the online player and as the request URI handed to
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_DRIVE_FILE_ID";
    private static final int PERMISSION_REQUEST_CODE = 1;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen_online around the prepare call; while it is true the play/pause icon skips
     * start, and onPrepared clears it and starts playback itself.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline,file_name;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Holds only the track's name; String.valueOf gives that bare name, which is shown on screen
     * and used as the download's file name.
     */
    File file = new File("poly 11 English track 34.mp3");
    /**
     * Absolute path of the downloaded copy: external storage plus /Documents/ plus the name. The
     * offline player, both exists checks and onRestart all read this one path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+ "/Documents/" +file);

    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Last seek targets in milliseconds, written by the two seek bar touch handlers.
     */
    public int playPosition,PlayPosition_offline_int;
    /**
     * Last polled positions in milliseconds, written by the two updater runnables.
     */
    public long currentDuration,CurrentDuration_offline;
    String description ="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar and can return null, hence the check
        // before hiding it.
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }



        progressBar = findViewById(R.id.progressbar);
        // All playback controls start hidden; the listen buttons and the player callbacks reveal
        // the online or offline set later.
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

                // This icon is made visible only by listen_online, which first builds
                // mediaPlayer_online, so the player exists when it is tapped.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending tick stops the once-a-second refresh loop; pausing also
                    // brings back the download and storage buttons.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(Button.VISIBLE);
                    open_mp3_storage.setVisibility(Button.VISIBLE);
                } else {
                    // While the flag is still true the stream is being prepared and onPrepared
                    // will start it, so start is not called from here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(Button.GONE);
                    open_mp3_storage.setVisibility(Button.GONE);
                    // updateSeekBar schedules a tick only if the player is already playing, so in
                    // the not-yet-prepared case the loop begins later in onPrepared.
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
                    // Restarts the offline tick loop, which the pause branch removed.
                    updateSeekBar_offline();
                }

            }
        });



        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {


                seekBar = (SeekBar) view;
                // Maps the 0..100 progress to milliseconds by dividing the duration first: a
                // 200,000 ms track at progress 37 gives 2,000 × 37 = 74,000 ms, and a 12,345 ms
                // track gives 123 ms per step, dropping the remainder.
                playPosition = (mediaPlayer_online.getDuration()/100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar itself, so it still moves its
                // own thumb.
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {


                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds mapping as the online bar, taken against the
                // offline player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });



        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Write access to external storage must be granted first; otherwise the system
                // prompt is shown and onRequestPermissionsResult starts the download once granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(Button.GONE);
                    open_mp3_storage.setVisibility(Button.GONE);
                    download_mp3_btn.setVisibility(Button.GONE);
                    listen_current_downloaded_mp3.setVisibility(Button.GONE);
                    // Schedules a tick only if the offline player is already playing, as when
                    // startDownload found the file and began offline playback.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_34.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }


        });




        listen_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Each tap builds a fresh player and releases any earlier one; the new player is
                // still preparing, so isPlaying below is false and the else branch shows the pause
                // icon while onPrepared does the actual start.
                Online_prepareMediaPlayer();
                // The prepared callback is delivered later on this thread's looper, so it still
                // sees this flag set even though it is assigned after the prepare call.
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }


                // Switches the screen to the online controls and hides every launcher button;
                // pausing later brings back the download and storage buttons.
                imagePlayPause.setVisibility(Button.VISIBLE);
                textCurrentTime.setVisibility(Button.VISIBLE);
                textTotalDuration.setVisibility(Button.VISIBLE);
                playerSeekBar.setVisibility(Button.VISIBLE);
                download_mp3_btn.setVisibility(Button.GONE);
                listen_online.setVisibility(Button.GONE);
                open_mp3_storage.setVisibility(Button.GONE);
                listen_current_downloaded_mp3.setVisibility(Button.GONE);


            }
        });


        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Toggles the offline player and swaps the visible controls to the offline set.
                offline_mp3_method();
            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE is what onRestart checks on listen_online to tell
                // that the storage screen was opened and the buttons should return.
                download_mp3_btn.setVisibility(Button.INVISIBLE);
                listen_online.setVisibility(Button.INVISIBLE);
                open_mp3_storage.setVisibility(Button.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(Button.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_34.this,Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


        // Both bars work in percent, matching the /100 and ×100 conversions in the touch handlers
        // and the updateSeekBar methods.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String myString = String.valueOf(file);
        file_name.setText(myString);

        // Preparing here lets a track downloaded in an earlier session play without a new
        // download.
        Offline_prepareMediaPlayer();
        ads();

    }



    /**
     * Toggles the offline player the same way the offline play icon does, then shows the offline
     * controls and hides the online ones and all launcher buttons; startDownload also calls it
     * when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause this call schedules nothing, since updateSeekBar_offline only posts a
            // tick while playing.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }


        imagePlayPause_offline.setVisibility(Button.VISIBLE);
        textCurrentTime_offline.setVisibility(Button.VISIBLE);
        textTotalDuration_offline.setVisibility(Button.VISIBLE);
        PlayerSeekBar_offline.setVisibility(Button.VISIBLE);
        // The online controls are set INVISIBLE rather than GONE, so they keep their space in the
        // layout.
        imagePlayPause.setVisibility(Button.INVISIBLE);
        textCurrentTime.setVisibility(Button.INVISIBLE);
        textTotalDuration.setVisibility(Button.INVISIBLE);
        playerSeekBar.setVisibility(Button.INVISIBLE);
        download_mp3_btn.setVisibility(Button.GONE);
        listen_online.setVisibility(Button.GONE);
        open_mp3_storage.setVisibility(Button.GONE);
        listen_current_downloaded_mp3.setVisibility(Button.GONE);

    }


    /**
     * Rebuilds the offline player from offline_URL: any old player's pending tick is dropped and
     * that player released before a new one replaces the field, so one offline player exists at a
     * time. prepareAsync returns at once, and the duration label and tick loop are set up in
     * onPrepared.
     */
    private void Offline_prepareMediaPlayer(){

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
                public void onPrepared(MediaPlayer mediaPlayer_offline) {

                    // The callback parameter shadows the field but is the same player that was
                    // just prepared; the duration is known only from this point.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // percent is already 0..100, so it maps straight onto the bar's maximum of
                    // 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    // On completion the labels and bar return to zero and the listen button
                    // reappears, so the track can be started again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(Button.VISIBLE);
                    mediaPlayer_offline.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    // The field still points to this finished player, so the rebuild releases it
                    // and swaps in a freshly prepared one from the same file.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // the file may not have been downloaded yet
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }



    /**
     * Builds a new streaming player from ViewURL, releasing an earlier one and its pending tick
     * first; unlike the offline player it is built only on demand and starts itself in onPrepared
     * when start_online_when_prepared is set.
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
                public void onPrepared(MediaPlayer mediaPlayer_online) {

                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // For a stream this is where the tick loop first starts, since the player was
                    // not yet playing when listen_online ran.
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffered share of the stream is shown as the bar's secondary progress,
                    // on the same 0..100 scale.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();

                    // The flag was cleared in onPrepared, so the rebuilt stream is prepared but
                    // not started by itself; the play icon starts it.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // ignored
        }

    }



    /**
     * Created while the activity is constructed on the main thread, so its runnables run there and
     * may touch the views.
     */
    private final Handler handler = new Handler();
    /**
     * Each run calls updateSeekBar, which reposts this runnable one second later while the player
     * is playing; the loop ends by itself once playback stops.
     */
    private final Runnable updater = new Runnable() {

        public void run() {

            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Progress is position over duration as a percentage: 74,000 of 200,000 ms gives 0.37
            // × 100 = 37; the float cast keeps the division from truncating to zero.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }


    private final Handler handler_offline = new Handler();
    /**
     * Same loop as updater, driving the offline bar and labels.
     */
    private final Runnable updater_offline = new Runnable() {

        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };



    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /**
     * Formats milliseconds as [h:]m:ss. For example 65,000 gives 1:05, and 3,725,000 gives hours
     * 1, minutes 2, seconds 5, shown as 1:2:05 since only the seconds are zero-padded.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The int cast applies to the remainder below one hour, so the value fits an int before
        // the division into minutes.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }




    /**
     * When the file already exists no download is queued and offline playback starts instead.
     * Otherwise the file is queued into the public Documents folder under the bare name from file,
     * which is the same path offline_URL checks, and onComplete is registered for the completion
     * broadcast.
     */
    public void startDownload(String Url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(Url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }


    /**
     * Stays -1 until a download is queued; onComplete is registered only after enqueue has
     * assigned a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager broadcasts completion for every download, so only the id queued here
            // passes.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(Button.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(Button.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(Button.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding the offline player lets it load the file that just arrived; the listen
            // button shown above then plays it through offline_mp3_method.
            Offline_prepareMediaPlayer();
        }
    };



    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this,English_sound_files_poly_11_activity.class);
        // Only the online player is paused here; the offline one is paused in onPause, which runs
        // as finish takes this activity down.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }


        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();



    }


    private boolean checkPermission() {
        // Downloading is gated only on write access to external storage.
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    private void requestPermission(){
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults means the request was cancelled, and it is treated like a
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
     * Initializes the Audience Network SDK, then adds a 50 dp banner, built with the placement id
     * from string resources, to ad_view_container and loads it.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online reappears only while no online player has been built.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen button returns only if the downloaded file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView !=null){
            adView.loadAd();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // adView is null until ads() has run in onCreate; each resume reloads the banner.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(Button.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a stream whose preparation finishes in the background from
            // starting by itself.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // Icons are reset to play so they match the paused players when the user returns.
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
        // Pending ticks are removed first so none runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }


}
