/*
 * Plays one MP3 track either streamed from a remote URL or from a copy that the system
 * DownloadManager saves into the public Documents folder, each through its own MediaPlayer,
 * SeekBar, time labels and play/pause image. onCreate wires every button, prepares the offline
 * player from the local path at once and creates the online player only when the user taps
 * listen_online. Each player drives its SeekBar through its own Handler and Runnable pair, which
 * reposts itself every second only while that player is playing. A BroadcastReceiver matched to
 * the enqueued download ID switches the screen to offline playback when the file arrives. The
 * lifecycle methods pause playback, restore buttons hidden while the storage screen was open, and
 * release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_1;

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
 * Shows the online controls, the offline controls and the four action buttons in turn by switching
 * their visibility; GONE and INVISIBLE are both used, and onRestart reads INVISIBLE on
 * listen_online as a marker.
 */
public class sound_files_poly_8_part_1_english_activity_track_5 extends AppCompatActivity {

    // tracking the permission
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Last offline position in milliseconds, written by updater_offline on each tick and formatted
     * into textCurrentTime_offline.
     */
    public long CurrentDuration_offline;
    /**
     * Offline seek target in milliseconds, worked out from the slider's 0–100 progress when the
     * offline SeekBar is touched.
     */
    public int PlayPosition_offline_int;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when listen_online starts an asynchronous prepare, so that onPrepared starts playback
     * and the play/pause tap does not call start before preparation has finished; onPrepared and
     * onPause clear it.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private TextView file_name;
    /**
     * Online seek target in milliseconds, worked out the same way as PlayPosition_offline_int.
     */
    public int playPosition;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public long currentDuration;
    private AdView adView;
    Button download_mp3_btn;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    Button open_mp3_storage;

    // mp3 URL from drive
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";


    /**
     * Relative file whose String.valueOf is both the label shown in file_name and the file name
     * given to DownloadManager.
     */
    File file = new File("poly 8 English track 5.mp3");
    /**
     * Absolute path under the Documents folder of external storage; it must name the same file
     * that startDownload writes, because exists() checks and the offline player's data source both
     * rely on it.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    FrameLayout ad_view_container;


    //  creating a handler to update the SeekBar
    private final Handler handler = new Handler();
    /**
     * Both handlers are created while the activity is constructed on the main thread, so the
     * posted runnables run there and may update views directly.
     */
    private final Handler handler_offline = new Handler();

    // update to keep the seekbar in sync
    private final Runnable updater = new Runnable() {

        @Override
        public void run() {
            // updateSeekBar reposts this runnable after 1000 ms only while the online player is
            // playing, so the loop ends by itself after a pause or on completion; the time label
            // is still refreshed on the last tick.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };
    // update to keep the seekbar_offline in sync
    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            // Same self-stopping one-second loop as updater, driven by the offline player.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    /**
     * Stays -1 until startDownload enqueues a request; onComplete compares incoming broadcasts
     * against it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager broadcasts completion for every download, so events whose ID is not
            // the one enqueued here are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // The old offline player was built before the file existed; Offline_prepareMediaPlayer
            // releases it and prepares a new one from the finished file, so the listen button now
            // plays it.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };


    //Override Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //Hooks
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


        //Hide bar status
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //initializing views
        progressBar = findViewById(R.id.progressbar);
        // The progress bar appears only while a download is running, see startDownload.
        progressBar.setVisibility(View.GONE);

        // hide mp3 player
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
                // This image is shown only after listen_online has created mediaPlayer_online, so
                // the player is non-null when it is tapped.
                if (mediaPlayer_online.isPlaying()) {

                    //removeCallbacks to stop the seekbar from updating
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still set the player is still preparing; onPrepared starts
                    // it, so only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second loop that was removed on pause.
                    updateSeekBar();
                }

            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This image is shown only from offline_mp3_method, after onCreate has prepared
                // mediaPlayer_offline.
                if (mediaPlayer_offline.isPlaying()) {

                    //removeCallbacks to stop the seekbar_offline from updating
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;


                // The slider runs from 0 to 100 (setMax below), so the target is the duration
                // divided by 100 in integer milliseconds times the progress; for a 245,678 ms
                // track at progress 50 that is 2,456 × 50 = 122,800 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100 * seekBar.getProgress());

                mediaPlayer_online.seekTo(playPosition);


                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));


                // Returning false leaves the touch to the SeekBar itself, so this runs on every
                // touch event and uses the progress the bar holds at that moment.
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;


                // Same percent-to-milliseconds step as the online slider, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress());

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);


                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));


                return false;
            }
        });


        // call the startDownload() method to download the MP3 file
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // check if we have write permission
                boolean write = checkPermission();
                if (write) {
                    // call the method to download
                    //  checking if the file exist or not
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Runs only while the offline player is playing; otherwise it does nothing.
                    updateSeekBar_offline();


                    Toast.makeText(sound_files_poly_8_part_1_english_activity_track_5.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // The answer arrives in onRequestPermissionsResult, which calls startDownload
                    // on a grant without the button changes made in this branch.
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap builds a fresh player; prepareAsync returns at once and onPrepared is
                // delivered later on this thread, so setting the flag after the call still takes
                // effect before preparation completes.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The new player has not finished preparing, so isPlaying is false and the else
                // branch runs; updateSeekBar does nothing yet, and the loop really starts from
                // onPrepared.
                if (mediaPlayer_online.isPlaying()) {

                    //removeCallbacks to stop the seekbar from updating
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Online controls are shown, and all four action buttons are removed, while
                // streaming.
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

                // INVISIBLE rather than GONE marks that the storage screen was opened, so
                // onRestart knows to bring these buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent open_mp3_downloaded_Intent = new Intent(sound_files_poly_8_part_1_english_activity_track_5.this, Sd__card_mp3__Activity.class);
                startActivity(open_mp3_downloaded_Intent);
            }
        });

        // A maximum of 100 makes progress a percentage, matching the buffering percent used as
        // secondary progress and the percent formula in updateSeekBar.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String file_name_string = String.valueOf(file);
        file_name.setText(file_name_string);
        // The offline player is prepared at start so a file downloaded earlier can play at once;
        // if the file is missing, the IOException branch keeps the listen button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }


    // Methods


    private void offline_mp3_method() {
        // Toggles the offline player, then shows its controls; the online controls become
        // INVISIBLE and keep their space, while the action buttons are removed with GONE.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            // remove any previous callbacks to stop the seekbar_offline from updating
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            // change the pause button with play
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
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //Media Players Methods


    // Offline
    private void Offline_prepareMediaPlayer() {
        // Stops the offline loop before releasing, so updater_offline never reads a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The local path is used as a string data source, so preparation needs no network.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // show the total duration once the downloaded mp3 file is prepared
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
                    //updates the offline slider's secondary progress
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }


            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Puts the offline controls back to their start state and shows the listen
                    // button again so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After reset, Offline_prepareMediaPlayer releases this player and prepares a
                    // new one for the same file, so the next start plays from the beginning.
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


            // When setting the data source throws an IOException, there is nothing to play
            // offline, so the listen button is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    // Online
    private void Online_prepareMediaPlayer() {
        // Removes the online loop before releasing the previous player so the runnable never
        // touches a released instance.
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
                    // Starts playback only when listen_online asked for it; the flag is cleared
                    // first so a later prepare does not start by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // Starts the one-second loop, which runs only if start was just called.
                    updateSeekBar();

                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {


                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    //updates the slider's secondary progress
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
                    // As with the offline player, this resets and then rebuilds the online player,
                    // so it is prepared again from the URL for another play.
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

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the division from truncating to 0; 30,000 ms played of 120,000
            // ms gives 0.25 × 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with only seconds zero-padded; 3,725,000 ms gives 1 hour,
     * remainder 125,000 gives 2 minutes and 5 seconds, so "1:2:05", while 65,000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }
        timerString = timerString + minutes + ":" + secondString;

        return timerString;
    }


    /**
     * When the local file exists the request is built but never enqueued, and offline playback
     * toggles at once; otherwise the file is enqueued into the Documents folder and onComplete
     * finishes the flow.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // The destination is the public Documents folder plus the same file name as
            // offline_URL, so the finished file lands at the path that exists() and the offline
            // player use.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned ID is saved so onComplete can tell this download's broadcast apart from
            // others.
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered only on API 19 and above; on older versions
            // nothing reacts to the finished download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    @Override
    public void onBackPressed() {
        Intent main_sound_files_activity = new Intent(sound_files_poly_8_part_1_english_activity_track_5.this, sound_files_poly_8_part_1_english_activity.class);


        // Only the online player is paused here; onPause, which follows when the activity leaves
        // the screen, pauses the offline one.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }

        // CLEAR_TOP returns to an existing instance of the list screen instead of stacking a new
        // one, and finish removes this screen.
        main_sound_files_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(main_sound_files_activity);
        finish();

    }

    //Check Permission

    private boolean checkPermission() {

        return ContextCompat.checkSelfPermission(sound_files_poly_8_part_1_english_activity_track_5.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;


    }


    //Request Permission
    private void requestPermission() {


        // ask the user for the storage write permission
        ActivityCompat.requestPermissions(sound_files_poly_8_part_1_english_activity_track_5.this,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array means the request ended without an answer, and it is
                // treated like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_8_part_1_english_activity_track_5.this,
                            R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }


    /**
     * Initialises the Audience Network SDK, places a 50 dp banner built from the facebook_banner
     * string into ad_view_container, and requests an ad.
     */
    private void ads() {

        // facebook Ads
        AudienceNetworkAds.initialize(sound_files_poly_8_part_1_english_activity_track_5.this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // Instantiate an AdView view
        adView = new AdView(sound_files_poly_8_part_1_english_activity_track_5.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout

        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);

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
            // listen_online comes back only if no online player was ever created; once the user
            // has streamed, it stays removed.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // adView is created in onCreate, so a reload is requested whenever the activity is shown
        // again.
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

    @Override
    protected void onPause() {
        super.onPause();
        // Makes the storage button reachable again whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a prepare that is still running from starting playback while
            // the activity is paused.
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
        // Both loops are removed before the players are released so no queued runnable reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists after the user chose to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created unconditionally in onCreate, so it is released without a
        // null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
