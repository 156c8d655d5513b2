/*
 * Screen that plays one fixed audio track, either streamed from the remote address in ViewURL or
 * from a copy saved under the public Documents folder, and can download that copy through the
 * system DownloadManager. Each source has its own MediaPlayer, prepared asynchronously, with its
 * own Handler and Runnable that refresh a 0–100 seek bar and a time label once a second while
 * playing. Button handlers in onCreate switch which controls are visible, and the visibility state
 * carries meaning later: onRestart looks for the INVISIBLE state set when the storage screen was
 * opened. A download runs after a storage permission check, and a BroadcastReceiver matches the
 * completion by its id and then re-prepares the offline player. The lifecycle methods pause
 * playback, reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

/**
 * Activity for one track: the track name and download destination come from the file field, the
 * streaming source from ViewURL.
 */
public class sound_files_poly_poly_11_english_activity_track_29 extends AppCompatActivity {


    //region variables
    private SeekBar playerSeekBar;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;


    private MediaPlayer mediaPlayer_online;
    /**
     * True from the listen-online click until the online player finishes preparing; while true,
     * the prepared callback starts playback and the play button does not call start itself,
     * because start before preparation ends would act on an unprepared player. onPause clears it
     * so a pending preparation does not start sound in the background.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Last position read by updater in milliseconds; playPosition holds the millisecond target
     * computed from the seek bar on touch.
     */
    public long currentDuration;
    public int playPosition;

    /**
     * Offline counterparts of currentDuration and playPosition, written by updater_offline and the
     * offline seek bar touch listener.
     */
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    /**
     * Both handlers are created on the UI thread with the activity, so the updater Runnables they
     * post run on that thread and can touch the views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * These four buttons are shown and hidden as a group by the click handlers, the download
     * receiver and the lifecycle methods.
     */
    Button download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage, listen_online;

    // connect to server
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID";

    private TextView file_name;
    /**
     * file is used only for its name, both as the label text and as the download file name;
     * offline_URL below joins that name to the external storage root plus Documents, the same
     * location setDestinationInExternalPublicDir targets, so the exists checks and the offline
     * player look where the download lands.
     */
    File file = new File("poly 11 English track 29.mp3");
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ProgressBar progressBar;
    // path of the downloaded file
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    /**
     * Set on each touch to the touched seek bar view; only read inside the touch listeners.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private SeekBar PlayerSeekBar_offline;
    //endregion


    String description = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sound_files_main_screen_activity);

        // to find texts

        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);

        //region find buttons
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);


        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);


        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline) ;

        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);
        //endregion

        //region start Draw under status bar

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
        //endregion

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // to start hide needed feathers
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //region  click on buttons

        // click on button pause and play
        //region Listen online button

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the online player; the pause branch also stops the refresh loop so no
                // queued update moves the bar after pausing.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    // show the button of start to download
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While a preparation started by listen_online is still running, starting here
                    // is skipped and the prepared listener does the start.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // stop download button when play in going
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // update time and seek bar

                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the downloaded copy; there is no pending-start flag here because
                // the offline player is prepared in onCreate and again after each completion.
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
        //endregion

        //region Seek bar listener
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Maps the 0–100 bar to milliseconds with integer maths, one step being
                // duration/100: a 245,678 ms track gives 2456 ms per step, so progress 40 seeks to
                // 98,240 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar keep handling the touch itself, so its thumb
                // still moves with the finger.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same conversion as the online bar, using the offline player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //endregion

        //region Download mp3 button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The download only starts once WRITE_EXTERNAL_STORAGE is granted; otherwise the
                // permission is requested and onRequestPermissionsResult starts the download on a
                // grant.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Only refreshes the offline bar if the offline player is already playing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_29.this, R.string.please_waite, Toast.LENGTH_LONG).show();


                } else {
                    requestPermission();
                }
            }
        });


        //endregion

        //region listen online files
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new online player is built on each click; listen_online is hidden below, so a
                // second click is only possible once onRestart shows it again, and it does not do
                // that after a player exists.
                Online_prepareMediaPlayer();
                // Set after the call returns; prepareAsync reports back later through the UI
                // thread, so the prepared listener still sees true.
                start_online_when_prepared = true;

                // Right after a fresh prepare the player is not playing, so the else branch runs:
                // it shows the pause icon ahead of the actual start.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);

                    // update time and seek bar

                    updateSeekBar();
                }

                // display
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);


                // hide the button
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });
        //endregion


        //region listen current mp3 file
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                offline_mp3_method();
            }
        });
        //endregion

        //region  open_mp3_storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // open the activity that lists the SD card sound files
                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_29.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


        //endregion

        playerSeekBar.setMax(100);
        // Both bars use 0–100, which matches the percent the buffering callbacks pass to
        // setSecondaryProgress and the percent updateSeekBar computes.
        PlayerSeekBar_offline.setMax(100);
        //endregion

        String file_name_string = String.valueOf(file);
        // The label shows the file's name as given, since file was built from a bare name.
        file_name.setText(file_name_string);

        //region  Offline_prepareMediaPlayer
        Offline_prepareMediaPlayer();
        //endregion

        // call ads method
        ads();

    }// end of method onCreate

    //region buttons code

    private void offline_mp3_method() {
        // Plays or pauses the downloaded copy and swaps the screen to the offline controls, hiding
        // the online ones and the four action buttons.
        progressBar.setVisibility(View.INVISIBLE);

        // Called both from the listen button and from startDownload when the file already exists,
        // so it toggles rather than always starting.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            updateSeekBar_offline();

        } else {

            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();

        }// end of if playing

        // display offline buttons
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // hide online buttons
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        // hide the button
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


    }
    //endregion

    //region Offline_prepareMediaPlayer
    private void Offline_prepareMediaPlayer() {

        // Releasing the previous player and dropping its queued refresh keeps only one offline
        // player alive and stops the Runnable from reading a released one.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // The field is assigned before the try block, so after onCreate it is never null even when
        // the data source fails.
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Plays from the fixed path in offline_URL; if that file is absent or unreadable the
            // IOException branch below keeps the listen button hidden.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Duration is only known after preparation, so the total label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    // show progress
                    PlayerSeekBar_offline.setSecondaryProgress(i);

                }
            });
            // On completion the controls are zeroed, the listen button is shown again and a fresh
            // player is prepared so the next tap plays from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    // Re-entering this method releases the finished player and installs a new one
                    // in mediaPlayer_offline, with the same listeners.
                    Offline_prepareMediaPlayer();

                }
            });
            // Preparation runs in the background; the prepared listener fires once the file is
            // ready.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // Without a readable file there is nothing to play, so the listen-downloaded button
            // stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }
    //endregion

    // prepare the online player and start it once it is ready
    private void Online_prepareMediaPlayer() {
        // Same replace-and-release step as the offline player, so a restart by listen_online or by
        // completion never leaves two streaming players alive.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Streams straight from ViewURL; buffering progress reaches the seek bar's secondary
            // progress through the listener below.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Clearing the flag first means a later tap on the play button calls start
                    // itself instead of waiting for another preparation.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The remote duration is read only after preparation, when the stream header
                    // is known.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    updateSeekBar();

                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    // show progress
                    playerSeekBar.setSecondaryProgress(i);

                }
            });
            // After playback ends the controls reset and a new player is prepared; the flag is
            // false by now, so it waits for the play button instead of starting.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer.reset();


                    Online_prepareMediaPlayer();

                }
            });
            // Preparation of a remote source can take a while; until onPrepared the total-time
            // label stays empty.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    //region updateSeekBar methods
    //Updane SeekBar Online mp3 file method

    private void updateSeekBar() {

        // Both refresh methods post their Runnable only while playing, so the once-a-second loop
        // ends on its own after a pause or completion.
        if ((mediaPlayer_online).isPlaying()) {
            // Position as a percent of duration: 30,000 ms into a 120,000 ms track gives 0.25 ×
            // 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // updater calls back into this method, which re-posts it, keeping a one-second cycle
            // until playback stops.
            handler.postDelayed(updater, 1000);

        }

    }

    //Updane SeekBar offline mp3 file method
    private void updateSeekBar_offline() {

        // Offline twin of updateSeekBar, driven by handler_offline and updater_offline.
        if ((mediaPlayer_offline).isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }
    // endregion

    //region updater / updater_offline / milliSecondToTimer method
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Updates the bar and schedules the next tick before refreshing the elapsed-time text.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Same tick as updater for the offline player and its labels.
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
     * Formats milliseconds as [h:]m:ss; minutes are not padded and hours appear only when
     * non-zero. For 65,000 ms: hours 0, minutes 1, seconds 5, giving "1:05"; 3,725,000 ms gives
     * hours 1, minutes 2, seconds 5, "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String addingString = "";

        // Hours take the whole quotient of one hour in milliseconds; the two lines below work on
        // the remainder within the hour.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = ((int) (milliSecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

        if (hours > 0) {
            addingString = hours + ":";
        }

        // Seconds below 10 get a leading zero so the seconds field is always two digits.
        if (seconds < 10) {
            addingString = addingString + minutes + ":" + "0" + seconds;

        } else {
            addingString = addingString + minutes + ":" + seconds;
        }

        return addingString;
    }
    // endregion

    //endregion

    //region download and broadcast receiver

    public void startDownload(String ViewURL) {
        // Downloads the track to the public Documents folder unless the saved copy already exists,
        // in which case it plays that copy.
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

        //get URL
        Uri uri = Uri.parse(ViewURL);

        final DownloadManager.Request request = new DownloadManager.Request(uri);

        // show a notification while downloading and when done
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // The existence check uses the same path the offline player reads, so an earlier download
        // is reused.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            //set the networks allowed for the download
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            //set where you will save file
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered only on KitKat and newer; on older versions
            // the listen-downloaded button does not appear from this path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                //Register for download was succeed

                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }// end of else if downloaded or not

    }

    /**
     * Stays -1 until a download is enqueued; onComplete compares incoming broadcast ids against
     * it.
     */
    private long downloadId = -1;

    // method to create broadcast method
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any download finishing on the device sends this broadcast, so only the one started
            // here is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // after download: hide download button and progress, show storage and listen offline buttons
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // Swaps the download state for the play-downloaded state: progress and download button
            // hidden, storage and listen buttons shown.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // The player made in onCreate may have failed on a missing file, so it is rebuilt now
            // that the file exists.
            Offline_prepareMediaPlayer();

        }
    };

//endregion


    // when device press on back button
    @Override
    public void onBackPressed() {
        // go to poly 11 sound files
        Intent intent = new Intent(this, English_sound_files_poly_11_activity.class);

        // when back pressed to end the audio file
        if (mediaPlayer_online != null) {
            // Only the online player is paused here; finish below leads to onDestroy, which
            // releases both players.
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        // CLEAR_TOP brings back the existing track list instead of stacking a new copy above this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }//end of onBackPressed methid

    //region check permissions - request permission - onRequestPermissionsResult - ads code


    //Create  boolean to ask Grant permission _ if not ask again
    private boolean checkPermission() {
        // True only when WRITE_EXTERNAL_STORAGE is already granted; the download button uses this
        // to choose between downloading and asking.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_poly_11_english_activity_track_29.this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;

    }


    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(sound_files_poly_poly_11_english_activity_track_29.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request was cancelled, which is treated like a
                // denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // call startDownload method to start downloading the file as the state is now permitting
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
        }
    }
    //endregion

    //region FB banner ads
    private AdView adView;
    FrameLayout ad_view_container  ;
    private void ads(){
        // Initializes the ads SDK, builds a 50 dp banner from the resource id and adds it to the
        // container before loading it.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // init banner
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // add banner to layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        //request ad
        adView.loadAd();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Returning from the storage screen: the hidden buttons come back, but listen_online
            // only if no online player was ever created, and the listen-downloaded button only if
            // the saved file exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // The banner is reloaded each time the screen returns; adView is null only if ads never
        // ran.
        if (adView != null) {
            adView.loadAd();
        }
    }
    //endregion

    //region onResume and onPause and onDestroy
    @Override
    protected void onResume() {
        super.onResume();

        // onResume also reloads, so after a restart the banner is requested twice.
        if (adView != null) {
            adView.loadAd();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();

        // when pause, button of online kick back to play
        open_mp3_storage.setVisibility(View.VISIBLE);
        // Leaving the screen pauses streaming and resets the icon to play; the refresh loop then
        // stops on its next tick since the player no longer plays.
        if (mediaPlayer_online != null) {
                // Pauses the online player only while it plays, and drops a pending start.
                start_online_when_prepared = false;
                if (mediaPlayer_online.isPlaying()) {
                    mediaPlayer_online.pause();
                }

                imagePlayPause.setImageResource(R.drawable.play);
        }

        // when pause, button of offline kick back to play

        if (mediaPlayer_offline != null) {
                // The offline player is paused the same way; its icon is reset even when it was
                // not playing.
                imagePlayPause_offline.setImageResource(R.drawable.play);
                if (mediaPlayer_offline.isPlaying()) {
                    mediaPlayer_offline.pause();
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued updates first keeps a pending Runnable from reading a player after it is
        // released below.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player exists only after listening online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here because onCreate always assigns the offline player.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
    //endregion

}
