/*
 * Plays one audio track, either streamed from a remote URL or from a copy downloaded into the
 * shared Documents folder, and shows a banner ad below it. onCreate wires the buttons. "Listen
 * online" builds and asynchronously prepares a streaming MediaPlayer. The download button checks
 * storage permission and hands the URL to DownloadManager, and a broadcast receiver matching the
 * stored download id rebuilds the local player once the file arrives. Each player has its own
 * Handler, Runnable and SeekBar, and the Runnable reschedules itself every second while its player
 * is playing. Much of the shared state is button visibility, which click handlers, completion
 * listeners and lifecycle callbacks toggle to choose which controls are shown.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_3;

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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_8_part_3_english_activity_track_68 extends AppCompatActivity {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; the two only
     * need to agree.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    //#################### Downloading Variables ################################

    Button download_mp3_btn,open_mp3_storage,listen_online,listen_current_downloaded_mp3;//listen to the existing mp3 in Directory File
    //link to track
    String ViewURL = "https://drive.google.com/uc?export=download&id=1wFZJ6hJ7jS1QIDj_IGGqLJVtdaAFi7Et";
    /**
     * Used only for its name: the relative path string becomes the displayed title, the download's
     * destination file name and the tail of offline_URL.
     */
    File file = new File("poly 8 English track 68.mp3");//mp3 file name
    /**
     * Absolute path where the download is expected to land, since startDownload writes to the
     * public Documents directory under the same name. exists() checks on this path decide between
     * playing and downloading. It is computed once, when the activity object is constructed.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);//File of mp3 track
    String description ="";
    //#################### Downloading Variables ################################

    public int playPosition;
    /**
     * Last online playback position in milliseconds, written by updater on each tick just before
     * it is formatted.
     */
    public long currentDuration;

    public SeekBar  seekBar;

    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline,
            file_name;

    private ImageView imagePlayPause, imagePlayPause_offline;

    private SeekBar playerSeekBar,PlayerSeekBar_offline;

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online so that onPrepared starts playback exactly once. It is cleared there
     * and in onPause, so a preparation that finishes while the screen is paused does not start
     * audio.
     */
    private boolean start_online_when_prepared;

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so both
     * updaters run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();

    private final Handler handler_offline = new Handler();
    public long CurrentDuration_offline;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    private ProgressBar progressBar;


    //ads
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




        //Hide the status bar
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for as long as this window keeps that
        // flag.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // getActionBar returns the framework action bar, which is null when the theme provides
        // none, hence the guard.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        progressBar = findViewById(R.id.progressbar);
        // All playback controls start hidden, so only the download, listen-online and storage
        // buttons remain as first choices.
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



        //******************Picture button animation***************************

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // mediaPlayer_online is non-null here because this icon is only made visible by
                // listen_online, after Online_prepareMediaPlayer has created the player.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending updater stops the one-second refresh while paused, and
                    // the download and storage buttons come back.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();// Pasue button
                    imagePlayPause.setImageResource(R.drawable.play);// Replace image with play

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);


                } else {
                    // While the flag is still set the player is still preparing, so starting is
                    // left to onPrepared instead of calling start on an unprepared player.
                    if (!start_online_when_prepared) { mediaPlayer_online.start(); } // Play button
                    imagePlayPause.setImageResource(R.drawable.pause); // Replace image with pause button
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar only schedules refreshes if the player is already playing, so
                    // during preparation this call does nothing.
                    updateSeekBar();
                }

            }

        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // mediaPlayer_offline is always non-null after onCreate, and this icon only
                // appears after offline_mp3_method.
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();// Pasue button
                    imagePlayPause_offline.setImageResource(R.drawable.play);// Replace image with play
                } else {
                    mediaPlayer_offline.start(); // Play button
                    imagePlayPause_offline.setImageResource(R.drawable.pause); // Replace image with pause button
                    updateSeekBar_offline();
                }

            }

        });
        //******************Picture button animation ENDS ***********************************
        //*******************SeekBar START ***************************

        //Event Handling for Seek bar ONLINE
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress is a percentage because both bars use max 100. Integer division drops
                // the remainder first: a 254,321 ms track at progress 50 seeks to 2,543 * 50 =
                // 127,150 ms. Returning false lets the SeekBar still handle the touch and move its
                // thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        //Event Handling for Seek bar OFFLINE
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        //*******************SeekBar END ***************************

        //*************************Set up visible functions START*************************************
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Without WRITE_EXTERNAL_STORAGE, the system dialog is shown instead, and
                // onRequestPermissionsResult calls startDownload itself if access is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);//download
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only when the local player is already playing, for example
                    // when startDownload found an existing file and started it.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_8_part_3_english_activity_track_68.this,R.string.please_waite, Toast.LENGTH_LONG).show();



                } else {
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each press releases any previous online player and builds a new one. The flag is
                // set after the call, but the prepared callback is delivered on this thread's
                // looper, so it cannot run before the flag is set.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly created player is not playing, so the else branch normally runs and
                // shows the pause icon ahead of the playback that onPrepared starts.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();// Pasue button
                    imagePlayPause.setImageResource(R.drawable.play);// Replace image with play
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause); // Replace image with pause button
                    updateSeekBar();
                }
                // Switches the screen to the online controls and hides every other choice.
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
            public void onClick(View v) {
                offline_mp3_method();
            }

        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // INVISIBLE rather than GONE is the marker that onRestart checks on listen_online
                // to restore these buttons when the storage screen returns.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent i = new Intent(sound_files_poly_8_part_3_english_activity_track_68.this, Sd__card_mp3__Activity.class);
                startActivity(i);

            }
        });


        // With a range of 0 to 100, progress equals percent of duration, matching the onTouch
        // math, updateSeekBar and the buffering percent used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        //*************************Set up visible functions END*************************************


        //filename
        String afilename = String.valueOf(file);
        // Shows the bare file name, which is the string the relative File was built from.
        file_name.setText(afilename);

        //Prepare the player for the downloaded mp3
        Offline_prepareMediaPlayer();

        //ads
        ads();


    }
    //******************* Offline play of the downloaded file ***************************
    private void offline_mp3_method() {

        // Called from the listen button and from startDownload when the file already exists.
        // Either way it hides a progress bar that a download may have shown.
        progressBar.setVisibility(View.INVISIBLE);

        // In the pause branch, the following updateSeekBar_offline is a no-op because the player
        // is no longer playing.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();// Pasue button
            imagePlayPause_offline.setImageResource(R.drawable.play);// Replace image with play
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start(); // Play button
            imagePlayPause_offline.setImageResource(R.drawable.pause); // Replace image with pause button
            updateSeekBar_offline();

        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // Online controls become INVISIBLE, so they keep their layout space while only the offline
        // controls show.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }


    //***************** Offline_mediaPlayer ***********************************

    private void Offline_prepareMediaPlayer() {

        // Cancel the updater before releasing, so no tick polls a released player, then replace it
        // with a fresh instance.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute path string of offline_URL, so this succeeds only
            // after the file exists there.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is only valid once preparation has finished, so the total time is
                    // filled in here rather than after prepareAsync.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffered percentage fits the bar's 0 to 100 range directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After playback ends, the bar and labels are zeroed and the listen button is
                    // offered again. The player is reset and then rebuilt by
                    // Offline_prepareMediaPlayer, which releases it and prepares a new one, so the
                    // next press replays from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer(); //Off line
                }
            });
            // Returns at once; everything that needs a prepared player waits for onPrepared.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException | IllegalStateException e) {
            // On these errors the player stays unprepared, and the stack trace is only printed.
            e.printStackTrace();
        } catch (IOException e) {
            // Reached when the data source cannot be opened, and it keeps the listen-downloaded
            // button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    //***************** Online_mediaPlayer ***********************************

    private void Online_prepareMediaPlayer() {

        // Same release-and-rebuild pattern as the local player, so repeated presses never leave
        // two streaming players alive.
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
                    // The flag is consumed here, so the re-preparation after completion (flag
                    // false) waits at the start for a tap instead of looping.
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
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // Rebuilds the stream so the play icon, already set above, can start it from
                    // the beginning.
                    Online_prepareMediaPlayer(); //prepare backgroung track to play in the begining

                }
            });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }

    //***************** seekBar***********************************
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            // Runs one second after each updateSeekBar call. Calling updateSeekBar first posts the
            // next tick, so the loop continues until the player stops playing or its callbacks are
            // removed.
            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Same self-rescheduling loop as updater, driven by handler_offline for the local player.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //*****************seekBar Everything START***********************************

    private void updateSeekBar() {
        // When the player is not playing nothing is posted, which is what ends the refresh loop.
        // The float cast matters: 30,000 of 120,000 ms gives 0.25 * 100 = 25, where integer
        // division would give 0 until the very end.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }

    }

    private void updateSeekBar_offline() {
        // Same guard and percentage as updateSeekBar, for the local player's bar.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    //*****************milliSecondToTimer***********************************
    private String milliSecondToTimer(long milliSeconds) {
        // Formats as [h:]m:ss, with hours only when nonzero, minutes unpadded and seconds padded
        // to two digits. For example, 3,725,000 ms gives 1 hour, a remainder of 125,000 ms, then 2
        // minutes and 5 seconds, so "1:2:05"; 65,000 ms gives "1:05", and 0 gives "0:00".
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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
    //*****************milliSecondToTimer END***********************************
    //***************** Downloading mp3 START***********************************
    public void startDownload(String URLLink) {
        // The request is built before the existence check, but it is only enqueued in the else
        // branch.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URLLink);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file is played instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_8_part_3_english_activity_track_68.this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_8_part_3_english_activity_track_68.this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI |
                            DownloadManager.Request.NETWORK_MOBILE);

            // Same directory and file name that offline_URL points at, so the local player and the
            // exists() checks find the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete compares against, so it is stored here.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The filter matches every DownloadManager completion; onComplete acts on this id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Stays -1 until a download is enqueued; the receiver is only registered after that point.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Other apps' and earlier downloads also trigger ACTION_DOWNLOAD_COMPLETE, so only the
            // stored id proceeds.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();

            // Swaps the progress bar for the listen and storage buttons. The rebuilt local player
            // then opens the newly written file; if that throws IOException, the listen button is
            // hidden again.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();//offline

        }
    };

    //***************** Downloading mp3 END***********************************

    @Override
    public void onBackPressed() {
        // Only the online player is paused here, and the offline one is paused in onPause.
        Intent i = new Intent(this, sound_poly_8_part_3_english_activity.class);
        // The online player is null until "listen online" has been pressed.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP finishes any activities above an existing instance of the target and brings it
        // forward; finish ends this screen in every case.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    //***************** mp3 permission START***********************************

    private boolean checkPermission() {
        int permission = ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE);

        // Only the storage write permission gates downloading.
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The results array is empty when the request is interrupted, so its length is
                // checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant the download starts directly; unlike the button path, the buttons
                    // are not hidden here.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_8_part_3_english_activity_track_68.this,R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    //***************** mp3 permission END***********************************


    //Ads in the bottom
    //ads
    private void ads() {

        // The Audience Network SDK is initialized before the banner is created.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

//Facebook Banner Ad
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
            // The online button returns only if no online player was ever built; otherwise the
            // online controls remain the way to play.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the file is actually present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        //ads
        if (adView != null) {
            // onResume follows onRestart, so returning here loads the ad twice.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.loadAd();  //make the banner ad visible again
        }

    }
    @Override
    protected void onPause() {
        super.onPause();

        // The storage button becomes visible whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {// for online
            // A preparation still in flight will not auto-start when it completes, so returning to
            // the screen does not resume audio by itself.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is reset to play to match the paused state even if the player was not
            // playing.
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {// for offline
            // Same treatment for the local player, which exists from onCreate onward.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before releasing, so no updater runs against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed, because Offline_prepareMediaPlayer always assigns a player
        // during onCreate.
        mediaPlayer_offline.release();

        if (adView != null) {
            // Frees the banner created in ads().
            adView.destroy();
        }
    }


}
