/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved in the
 * device's public Documents folder, and can fetch that copy with the system DownloadManager. Two
 * separate MediaPlayer instances each have their own seek bar, time labels, play/pause image,
 * Handler and a runnable that refreshes the bar once a second while playing. Buttons switch which
 * set of controls is visible. Downloading first checks the storage write permission and is retried
 * from the permission result when the permission is asked for. A broadcast receiver matched on the
 * stored download id rebuilds the local player once the download completes, and lifecycle
 * callbacks pause playback, restore hidden buttons, reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

import java.io.File;
import java.io.IOException;

/**
 * Players are assigned only inside the two prepare methods, which release any previous instance
 * first, so each field holds the only live player of its kind.
 */
public class sound_files_poly_6_part_2_english_activity_track_99 extends AppCompatActivity {

    /////////////////////ads
    private AdView adView;
    /**
     * Filled with the banner view in ads().
     */
    FrameLayout ad_view_container;

    /**
     * The four action buttons; their visibility is changed by the click handlers,
     * offline_mp3_method, the download receiver, onRestart and onPause, so changing one flow
     * usually needs matching changes in the others.
     */
    Button open_mp3_storage,listen_current_downloaded_mp3,listen_online,download_mp3_btn;

    /**
     * Relative File used only for its name: it becomes the download's file name in the Documents
     * directory and the title shown in file_name.
     */
    File file=new File("poly 6  English track 99.mp3");
    /**
     * Local path built from the external storage root, "/Documents/" and the name; it must match
     * the destination set in startDownload, or exists() and the local player will not find the
     * downloaded file.
     */
    File offline_URL=new File((Environment.getExternalStorageDirectory() + "/Documents/")+file);
    /**
     * Remote source used both for streaming and as the download URI.
     */
    String ViewURL="https://media.example/poly6/english_track_99.mp3";

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; both uses must stay
     * equal.
     */
    private static final int PERMISSION_REQUEST_CODE =1;
    public SeekBar seekBar;

    private ProgressBar progressBar;

    /**
     * Local-file player, replaced rather than reused by Offline_prepareMediaPlayer; that method
     * runs in onCreate, so the field is non-null afterwards, which onDestroy relies on.
     */
    private MediaPlayer mediaPlayer_offline;
    public int PlayPosition_offline_int;
    private SeekBar PlayerSeekBar_offline;
    public long CurrentDuration_offline;
    public SeekBar seekBar_offline;

    //////////////////////////////////////////////////////////////////////online
    private MediaPlayer mediaPlayer_online;
    /**
     * Marks a pending user request to stream while the player is still preparing: onPrepared
     * starts playback and clears it, the play/pause image skips start() while it is set, and
     * onPause clears it so playback does not begin after the screen is left.
     */
    private boolean start_online_when_prepared;

    String description="";
    private SeekBar playerSeekBar;
    private TextView textCurrentTime,textTotalDuration,file_name,textCurrentTime_offline,textTotalDuration_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    /**
     * Both handlers are created on the UI thread, so the updater runnables run there and may touch
     * views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public int playPosition;
    public long currentDuration;
    /**
     * Self-rescheduling refresh: updateSeekBar moves the bar and posts this runnable again after a
     * second, then the current-time label is refreshed; the loop ends once the player stops
     * playing or the callback is removed.
     */
    private final Runnable updater = new Runnable(){
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Same loop for the local player on its own handler, so the two bars refresh independently.
     */
    private final Runnable updater_offline = new Runnable(){
        @Override
        public void run() {
            updateSeekBar_offline();
            //Get current position
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            //Display time
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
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

        // Every playback control starts hidden and is shown only after the user picks streaming or
        // local playback; the local-listen button appears only after a finished download, a
        // finished local playback or in onRestart.
        progressBar=findViewById(R.id.progressbar);
        /////////////////////////////////////start all the GONE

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

////////////////////////////////////////////////////////start clickers /////
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online player exists here because this image is made visible only in the
                // listen_online handler, which creates the player.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);

                    open_mp3_storage.setVisibility(View.VISIBLE);


                } else {
                    // While the player is still preparing, start() is skipped because onPrepared
                    // will start it, the flag still being set.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);



                    // Posts the updater only if the player is actually playing, so during
                    // preparation this does nothing and onPrepared begins the loop.
                    updateSeekBar();
                }
            }
        });
        // Same toggle for the local player, without the preparing flag; pausing removes the
        // pending refresh first so the bar stops moving.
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
        playerSeekBar.setOnTouchListener(

                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        seekBar = (SeekBar) v;
                        // Converts the bar's 0–100 progress into milliseconds by integer-dividing
                        // the duration by 100 first, e.g. 250,000 ms / 100 = 2,500, times progress
                        // 40 gives 100,000 ms; the division's remainder is dropped.
                        playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                        mediaPlayer_online.seekTo(playPosition);
                        textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                        // Returning false lets the SeekBar handle the touch itself so its progress
                        // still follows the finger; this listener fires for every touch event,
                        // down, move and up, and seeks each time.
                        return false;
                    }
                }
        );

        PlayerSeekBar_offline.setOnTouchListener(

                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        seekBar_offline = (SeekBar) v;
                        // Same percentage-to-milliseconds conversion as the streaming bar.
                        PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                        mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                        textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                        return false;
                    }
                }
        );

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {





                // Without write permission nothing starts here: requestPermission asks, and
                // onRequestPermissionsResult calls startDownload when granted, though the buttons
                // below are not hidden on that path.
                if(checkPermission())
                {

                    // startDownload either enqueues the download or, if the file already exists,
                    // plays it at once; the buttons below are hidden in both cases.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Reschedules the local refresh only if the local player is currently playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_99.this,R.string.please_waite, Toast.LENGTH_LONG).show();


                }
                else
                {
                    requestPermission();
                }



            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new player is created on every tap, releasing any previous one.
                Online_prepareMediaPlayer();
                // Set after prepareAsync has been called, but onPrepared is delivered later on
                // this thread, so it still sees the flag and starts playback.
                start_online_when_prepared = true;
                // The player was just created and is still preparing, so it is not playing and the
                // else branch runs: the icon shows pause ahead of playback and updateSeekBar posts
                // nothing yet.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);




                    updateSeekBar();
                }
                // Streaming controls shown and all four action buttons removed, so only the
                // play/pause image controls this session.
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
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to know it should restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent_sd_card_mp3_activity=new Intent(sound_files_poly_6_part_2_english_activity_track_99.this, Sd__card_mp3__Activity.class);
                startActivity(intent_sd_card_mp3_activity);

            }
        });

        // Both bars use 0–100 so progress is a percentage, matching the buffering percent passed
        // to setSecondaryProgress and the conversion in the touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf of the relative File yields just its name, shown as the track title.
        String max= String.valueOf(file);




        file_name.setText(max);

        // Prepares the local file at start-up; if it cannot be opened, the IOException branch
        // hides the local-listen button.
        Offline_prepareMediaPlayer();
        ////////////ads
        ads();
    }

    /**
     * Toggles local playback and switches the screen to local controls: local ones become visible,
     * streaming ones INVISIBLE so they keep their layout space, and all four action buttons GONE.
     * Used by the local-listen button and by startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pause the player is no longer playing, so this call posts nothing.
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
     * Releases any previous local player and its pending refresh, then builds a new one on
     * offline_URL and prepares it asynchronously; callers must not keep a reference to the old
     * instance. onPrepared fills the total-time label, buffering sets the secondary progress, and
     * completion clears the UI and rebuilds the player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // Created before the try block, so the field is non-null even when setting the source
        // fails.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));


            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));


                    updateSeekBar_offline();

                }
            });
            /////////////////////////////// offline part
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer PlayPosition_offline_int) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The parameter shadows the int field of the same name and is the finished
                    // MediaPlayer; it is reset, then the call below releases it and prepares a
                    // fresh one so the track can be played again.
                    PlayPosition_offline_int.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();



                }
            });
            // Returns immediately; the player can only be started once onPrepared has fired.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When the local file cannot be opened, the local-listen button is hidden; the other
            // two exception types are only printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of Offline_prepareMediaPlayer for the remote URL; called on every listen_online
     * tap and from its own completion listener, so a finished stream is followed by a new
     * preparation of the same URL.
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
                    // Starts only when a user tap is pending; after a completion rebuild the flag
                    // is false, so the stream is prepared but stays paused.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));


                    // After start() above the player is playing, so this begins the once-a-second
                    // refresh loop.
                    updateSeekBar();

                }
            });
            /////////////////online part
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //////////////////////////////////////////this means if the mp3 reached its end and the bar reached its and to clear the ui:
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // Releases mp and starts another asynchronous preparation of the remote URL.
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
     * Does nothing while paused, which is how the updater loop ends.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the fraction from being integer-divided to 0: 30,000 ms of
            // 120,000 ms gives 0.25 * 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // updater calls this method again, closing the once-a-second loop.
            handler.postDelayed(updater, 1000);
        }

    }
    /**
     * Same refresh step for the local player and its handler.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Formats milliseconds as minutes:seconds, prefixed with hours only when at least one full
     * hour has passed.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        // E.g. 3,725,000 ms: hours 1, remainder 125,000 gives minutes 2 and seconds 5, so the
        // result is "1:2:05"; minutes are not zero-padded, and 65,000 ms gives "1:05".
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        //Add hour or no
        if (hours > 0)
            timerString = hours + ":";
        if (seconds < 10)
            secondsString = "0" + seconds;
        else
            secondsString = "" + seconds;
        timerString = timerString + minutes + ":" + secondsString;

        return timerString;
    }

    /**
     * Plays the existing copy if offline_URL already exists; otherwise enqueues a DownloadManager
     * request for url into the public Documents directory under the file's name and listens for
     * completion. The request is built before the existence check but enqueued only in the else
     * branch.
     */
    public void startDownload(String url)
    {
        DownloadManager downloadManager=(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri=Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        // Keeps the system notification shown after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if(offline_URL.exists())
        {
            Toast.makeText(this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_6_part_2_english_activity_track_99.this,R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Must agree with the path held in offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS ,String.valueOf(file));
            // Stored so onComplete can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only on KitKat and later; on older versions completion is
            // not observed here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }


        }

    }

    /**
     * -1 until startDownload enqueues a request.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Any download whose id differs from downloadId is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the local player on the newly written file so the local-listen button can
            // play it.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Returns to sound_poly_6_part_2_english_activity; CLEAR_TOP removes activities above an
     * existing instance of it and finish closes this screen. Only the streaming player is paused
     * here, the local one in onPause.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this, sound_poly_6_part_2_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer arrives asynchronously in onRequestPermissionsResult with
     * PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,new  String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);


                } else {
                    Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /////////////////////// facebook part
    private void ads() {

        // Initialises the ad library, builds a 50-dp-high banner with the placement id from
        // resources, adds it to the container and requests an ad; onRestart and onResume request a
        // new one.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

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
            // The stream button returns only if no online player has been created yet; once one
            // exists, streaming is controlled through the play/pause image.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local-listen button returns only when the downloaded file is present.
            if (offline_URL.exists()) {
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

    /**
     * Pauses both players when the screen loses focus and shows the storage button again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a pending preparation from starting playback while the
            // screen is away.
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
     * Removes both refresh callbacks before releasing the players so no updater runs against a
     * released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed: onCreate always assigns the local player through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
