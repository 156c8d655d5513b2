/*
 * Plays one fixed audio track, either streamed from a remote address or from a copy downloaded
 * into the public Documents folder, and shows a banner ad. onCreate wires every button and
 * prepares the offline player at once; the online player is only built when listening online is
 * chosen. Each player has its own Handler and Runnable that refresh its seek bar and time label
 * once a second while it plays, and both use milliSecondToTimer for display. A download goes
 * through DownloadManager after a storage permission check, and a receiver matched by downloadId
 * re-prepares the offline player when the file arrives. Lifecycle methods pause both players,
 * restore buttons and release players and callbacks.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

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

public class sound_files_poly_7_part_2_english_activity_track_93 extends AppCompatActivity {

    private TextView file_name;
    /**
     * The same address is the streaming data source in Online_prepareMediaPlayer and the
     * DownloadManager request URI in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1gvYpZ9kwRR3KLutAE5PU3X6-TejziS0X";

    //download mp3
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;

    //for online
    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;
    private SeekBar playerSeekBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set right after the online player starts async preparation. onPrepared starts playback and
     * clears it. While it is still true, the play button skips start, so start is left to
     * onPrepared and is not called on a player that has not finished preparing.
     */
    private boolean start_online_when_prepared;

    //for offline
    private void offline_mp3_method(){
        // Toggles the offline player and switches the screen to offline mode: online controls
        // hidden, offline ones shown, all four buttons gone. Reached from the listen-downloaded
        // button and from startDownload when the file is already on disk.
        progressBar.setVisibility(View.INVISIBLE); //hide progressbar

        if (mediaPlayer_offline.isPlaying()) {

            // Removing the pending updater before pausing ends the one-second refresh loop; the
            // following updateSeekBar_offline then does nothing because the player is no longer
            // playing.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();

        } else {

            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        //set off-line mp3 views visible
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        //-Hide- on-line mp3 views
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        //-HIDE- Buttons
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
    private ImageView imagePlayPause_offline;

    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;

    private TextView textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Last offline position in milliseconds, read by updater_offline and written to the time
     * label.
     */
    public long CurrentDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline;

    //Common
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public SeekBar seekBar;
    public int playPosition;
    public long currentDuration;
    FrameLayout ad_view_container;
    private ProgressBar progressBar;

    /**
     * file is used only as a name: its string form is the download's file name and the label text.
     * offline_URL joins it to the external storage root plus /Documents/, the same folder
     * setDestinationInExternalPublicDir writes to, so exists() and the offline data source both
     * point at the downloaded copy.
     */
    File file = new File("poly 7 English track 93.mp3"), //fixed file name
            offline_URL = new File(
                    Environment.getExternalStorageDirectory() +
                            "/Documents/" + file); //path plus file name

    String description="";

    /**
     * Binds views, hides every player control and the downloaded-track button, attaches listeners,
     * sets both seek bars to a 0-100 scale, prepares the offline player from disk and loads the
     * banner. imagePlayPause and playerSeekBar start hidden and are shown only by listen_online
     * after the online player exists, so their listeners never see a null player.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        //Text views
        file_name = findViewById(R.id.file_name_online_offline_screen);


        //id for buttons
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        //id for media player play
        imagePlayPause = findViewById(R.id.imagePlayPause); //online
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline); //offline

        //current duration times textviews
        textCurrentTime = findViewById(R.id.textCurrentTime); //online
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline); //offline

        //total duration times textviews
        textTotalDuration = findViewById(R.id.textTotalDuration); //online
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline); //offline

        //seekbars
        playerSeekBar = findViewById(R.id.playerSeekBar); //online
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline); //offline


        //hide actionbar and status bar, full screen
        View decorView;
        decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar; getActionBar returns the framework bar, which
        // can be null under an AppCompat theme, hence the check.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionbar = getActionBar();
        if (actionbar != null)
        actionbar.hide();
        progressBar = findViewById(R.id.progressbar); //progressbar for download

        //set visibility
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

        //play listener
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Pausing brings back the download and storage buttons and stops the refresh loop;
               // resuming hides those buttons again and restarts the loop.
               if (mediaPlayer_online.isPlaying()) {

                   handler.removeCallbacks(updater);
                   mediaPlayer_online.pause();
                   imagePlayPause.setImageResource(R.drawable.play);
                   download_mp3_btn.setVisibility(View.VISIBLE);
                   open_mp3_storage.setVisibility(View.VISIBLE);

               } else {

                   // If the flag is still true, preparation has not finished and onPrepared will
                   // start playback; the icon switches to pause right away either way.
                   if (!start_online_when_prepared) {
                       mediaPlayer_online.start();
                   }
                   imagePlayPause.setImageResource(R.drawable.pause);
                   //Hide Download button,
                   download_mp3_btn.setVisibility(View.GONE);
                   open_mp3_storage.setVisibility(View.GONE);

                   updateSeekBar();

               }
            }
        });

        //play for off line
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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
        // Seeks on each touch event with position = (duration / 100) * progress. For a 185000 ms
        // track at progress 40: 185000 / 100 = 1850, times 40 = 74000 ms. duration / 100 is
        // integer division, so a 185099 ms track gives the same 1850 step. Returning false lets
        // the SeekBar still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) *
                        seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

        //seek change
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds scaling as the online seek bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        //download file from URL

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads only with write permission; otherwise the permission dialog is shown
                // and onRequestPermissionsResult starts the download on a grant. After
                // startDownload all four buttons are hidden here, also when the file already
                // existed and offline_mp3_method has started playing it.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    //RENEW
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_93.this,
                                    R.string.please_waite, Toast.LENGTH_LONG)
                            .show();

                } else {

                    requestPermission();

                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //listen on line method call
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()){

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {

                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

              //Views for on line
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

              //Hide Buttons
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
                // checks listen_online for INVISIBLE to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent next_activity = new Intent(sound_files_poly_7_part_2_english_activity_track_93.this, Sd__card_mp3__Activity.class);
                startActivity(next_activity);
            }
        });


        // Both seek bars work in percent; updateSeekBar and the touch listeners convert between
        // this 0-100 range and milliseconds.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        //show file name
        String show_file_name = String.valueOf(file);
        file_name.setText(show_file_name);


        // Prepared up front so the downloaded track can start at once; an IOException from
        // setDataSource leaves the listen button hidden.
        Offline_prepareMediaPlayer(); //prepare off line mp3 file

        ads(); //banner ads


    }//*************************************************************************on Create

    /**
     * Releases any old offline player and its pending updater before building a new one, so only
     * one offline player is kept. Preparation is asynchronous and onPrepared fills in the total
     * time. On completion the controls are reset, the listen button is shown and the player is
     * rebuilt so the track can be played again from the start.
     */
    private void Offline_prepareMediaPlayer() {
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
                public void onPrepared(MediaPlayer mediaPlayer) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percent goes to the secondary progress, which shares the 0-100
                    // scale.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            //offline sound completion
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    //Time
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset is followed by a full rebuild, which releases this instance and
                    // prepares a new one from the same path.
                    mediaPlayer.reset();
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
            // An IOException hides the listen button; the other two exceptions are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }//method complete

    /**
     * Builds a new streaming player on each call, releasing the old one and its pending updater
     * first. onPrepared starts playback only when start_online_when_prepared is set, then shows
     * the total time and starts the refresh loop. On completion the controls return to zero and
     * the player is rebuilt without the flag, so it stays paused until the play button is pressed.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    //Time
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            //ignore
        }
    }//method complete

    /**
     * Progress is position / duration * 100 in float, e.g. 30000 / 120000 = 0.25, giving 25; then
     * updater is posted for 1000 ms later. This only happens while playing, so pausing or
     * completion ends the loop, and because updater calls back here it forms a one-second cycle.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() /
                    mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }//method complete

    /**
     * Offline twin of updateSeekBar with its own handler, so removing one player's callbacks never
     * stops the other player's loop.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() /
                    mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }//method complete

    /**
     * Each tick first schedules the next one through updateSeekBar, then writes the current
     * position as text.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };//method complete

    //offline mp3 player
    private final Runnable updater_offline = new Runnable() {
        // Same tick as updater, for the offline player and its labels.
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };//method complete

    /**
     * Splits milliseconds into hours, minutes and seconds; hours appear only when above zero and
     * only seconds are zero-padded. 65000 gives 0 h, 1 min, 5 s, so "1:05"; 3725000 gives 1 h, a
     * remainder of 125000, then 2 min and 5 s, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }//method complete

    //download manager for mp3 download
    public void startDownload(String myURL) {

        // If the target already exists, nothing is enqueued and the stored copy plays at once.
        // Otherwise the file is requested over mobile or Wi-Fi into the public Documents folder
        // under the fixed name, the id returned by enqueue is kept in downloadId and onComplete is
        // registered for completion broadcasts. The request is built before the existence check
        // and simply dropped in the first case.
        DownloadManager oDM = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri oUri = Uri.parse(myURL);

        DownloadManager.Request oRQ = new DownloadManager.Request(oUri);
       oRQ.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT)
                    .show();
            offline_mp3_method(); //call method and listen now offline way
        }
        else {

            progressBar.setVisibility(View.VISIBLE); //show progressbar

            Toast.makeText(sound_files_poly_7_part_2_english_activity_track_93.this,
                    R.string.please_waite, Toast.LENGTH_LONG)
                    .show();
            oRQ.setDescription(getString(R.string.description));

            // external Documents directory
            oRQ.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_MOBILE |
                            DownloadManager.Request.NETWORK_WIFI
            )
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = oDM.enqueue(oRQ);


            // The completion receiver is registered only on KitKat and later; on older releases
            // onComplete never runs, so the buttons are not restored by it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                );

            }

        }

    }

    /**
     * Holds the id returned by enqueue; onComplete compares each broadcast's download id with it.
     */
    private long downloadId = -1;

    //receiver for download completed
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Only the download started by startDownload is handled. After it, the storage and
            // listen buttons come back and the offline player is rebuilt so its data source is
            // opened again now that the file is on disk.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }


            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            //after download complete show listen btn current downloaded mp3 then hide download btn
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    //btn back
    @Override
    public void onBackPressed() {
        // Only the online player is paused here, and only if it is playing.
        Intent next_activity = new Intent(sound_files_poly_7_part_2_english_activity_track_93.this, sound_poly_7_part_2_english_activity.class);
        // Returns to the list screen: CLEAR_TOP reuses an instance of it already in the back stack
        // and drops the activities above it, and finish removes this one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        next_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(next_activity);
        finish();
    }

    //download permission check method
    private boolean checkPermission() {

        //WRITE_EXTERNAL_STORAGE
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Write permission alone decides whether a download may start.
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        return false;
    }

    //download permission request method
    private void requestPermission() {
        // The answer comes back in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE
        );
    }

    //download permission result method
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array counts as denied. On a grant the download starts at
                // once, but the buttons stay as they are because only the click handler hides
                // them.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
    /**
     * The only request code this activity sends, so the switch has one case.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    //ADS
    private AdView adView;

    private void ads(){

        // The ad library is initialized before the banner is created; the 50 dp banner is then
        // added to the container from the layout and loaded. ad_view_container and adContainer
        // refer to the same view.
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);


        //banner
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

    }

    //ADS
    @Override
    protected void onRestart() {
        // In this code only the storage button sets listen_online to INVISIBLE, so this branch
        // runs on return from the storage screen. listen_online comes back only if no online
        // player was ever made, and the downloaded-track button only when the file exists. The
        // banner is reloaded here and again in onResume, which follows onRestart.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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

    //ads on pause
    @Override
    protected void onPause() {
        // Both players pause and show the play icon; clearing start_online_when_prepared stops an
        // online player that is still preparing from starting while the screen is away. The update
        // Runnables are not removed, but each stops rescheduling once its player is not playing.
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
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

    //ads on destroy
    @Override
    protected void onDestroy() {
        // Pending updaters are removed before the players are released, so no tick touches a
        // released player. The offline player is always created in onCreate, so it needs no null
        // check.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once listening online was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        //ads
        if (adView != null) {
            adView.destroy();
        }
    }

}
