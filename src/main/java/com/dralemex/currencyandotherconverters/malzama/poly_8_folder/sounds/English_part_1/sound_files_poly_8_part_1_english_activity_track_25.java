/*
 * Plays one audio track, either streamed from a fixed remote address or from a local copy in the
 * external Documents folder, and downloads that copy through the system DownloadManager. onCreate
 * looks up the views, hides every player control and prepares the local player at once. After
 * that, button handlers switch between the online panel, the offline panel and the download flow
 * by changing view visibility. Each player, online and offline, has its own Handler, Runnable and
 * SeekBar in fields; each is prepared asynchronously and rebuilt after it completes, and each
 * Runnable re-posts itself every second while its player plays. A download is matched to its
 * completion broadcast by the saved download id, and the receiver then re-prepares the local
 * player so the new file can be played.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_1;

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

/**
 * Lifecycle callbacks pause both players in onPause and release them in onDestroy. The permission
 * callback carries the download flow on after the system dialog.
 */
public class sound_files_poly_8_part_1_english_activity_track_25 extends AppCompatActivity  {

    /**
     * Remote source for both the streamed player and startDownload, so streaming and downloading
     * fetch the same track.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1NyoL90-M2WCDddJvt6WqrwT1zK7VAHaZ";
    /**
     * Relative file used only for its name: its string form is the label shown on screen, the
     * download's file name and the tail of offline_URL.
     */
    File file = new File ("poly 8 English track 25.mp3");
    /**
     * Absolute path of the local copy, built during construction before onCreate runs. It must
     * match where startDownload saves the file (Documents in public external storage), because the
     * offline player and every exists() check read from here.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    //reference to buttons
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private TextView file_name;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration , textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Shown while a download runs and hidden again by the completion receiver or when local
     * playback begins.
     */
    private ProgressBar progressBar;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online while the stream is still preparing. onPrepared reads and clears it to
     * start playback, and the play button checks it so it never calls start on a player that is
     * not yet prepared.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Seek targets in milliseconds, computed by the SeekBar touch listeners from the bar's
     * percent.
     */
    public int playPosition,PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Positions in milliseconds last read by each updater and shown as time text.
     */
    public long currentDuration,CurrentDuration_offline;
    /**
     * Both handlers are created during construction on the main thread, so the updaters posted to
     * them run on the UI thread and can change views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Runs one second after updateSeekBar posts it. Calling updateSeekBar first re-posts it only
     * while the player is playing, so the loop ends on its own once playback pauses or stops.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Offline counterpart of updater, scheduled by updateSeekBar_offline on handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Stays -1 until startDownload enqueues a request; the receiver ignores completion broadcasts
     * carrying any other id.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload for ACTION_DOWNLOAD_COMPLETE. When this activity's download
     * finishes, it swaps the download controls for the offline ones and rebuilds the offline
     * player, because the player prepared in onCreate had no file to read.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Acts only if the current offline player is already playing; the next line then
            // replaces that player.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    /**
     * Request code that onRequestPermissionsResult matches to continue the download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;


    /**
     * Order matters here. Views are looked up before any listener or visibility call uses them,
     * and Offline_prepareMediaPlayer runs near the end so the offline buttons find a player in
     * place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // getting reference to all views

        file_name = (TextView)findViewById(R.id.file_name_online_offline_screen);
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

        // status bar hiding
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        //action bar hiding
        ActionBar actionBar = this.getActionBar();
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        if (actionBar != null){
            actionBar.hide();
        }
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Every player control starts hidden, so only the choice buttons show until a mode is
        // picked. listen_current_downloaded_mp3 stays hidden until a download completes or
        // onRestart finds the file.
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

        // Online play/pause toggle. Pausing removes the pending updater so the refresh loop stops,
        // and brings back the download and storage buttons; resuming hides them again.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set the stream is preparing and onPrepared will
                    // start it, so start is skipped here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-a-second refresh; it does nothing if the player is not yet
                    // playing.
                    updateSeekBar();
                }
            }
        });
        // Offline toggle. Unlike the online one it starts playback immediately and relies on the
        // player prepared by Offline_prepareMediaPlayer.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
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

        // Every touch event seeks to the bar's percent of the track. Example: a duration of 185000
        // ms gives 1850 ms per step, so progress 40 seeks to 74000 ms; integer division drops the
        // remainder of duration/100 first. Returning false lets the SeekBar handle the touch
        // itself and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // Same percent-to-millisecond mapping, applied to the local player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

//        Download button in online state start;

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only once WRITE_EXTERNAL_STORAGE is granted. Otherwise the
                // system dialog opens and onRequestPermissionsResult continues from there.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_1_english_activity_track_25.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

//        Listen Online button in online state start;

        listen_online.setOnClickListener(new View.OnClickListener() {
            // The player is rebuilt on each click, which releases any earlier one. The flag is set
            // afterwards; that is early enough because prepareAsync reports readiness later
            // through onPrepared, which then starts playback.
            public void onClick(View view) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly built player is not playing, so this reaches the else branch and shows
                // the pause icon ahead of the start in onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // The online controls appear and every choice button hides, leaving only the
                // streaming panel usable.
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

//        Listen Offline button in online state start;

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            // Toggles local playback and switches the screen to the offline panel.
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        // Hides the choice buttons with INVISIBLE rather than GONE. onRestart treats INVISIBLE on
        // listen_online as the sign that the storage screen was opened and the buttons need
        // restoring.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity_track_25.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
        // Both bars run from 0 to 100 so progress is a percent; the touch listeners and the
        // updateSeekBar methods rely on this scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // The label shows only the file name, since file holds a relative path.
        String mp3 = String.valueOf(file);
        file_name.setText(mp3);
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Shared by the listen button and by startDownload when the file already exists. It toggles
     * the local player, then shows the offline controls and hides the online controls and the
     * choice buttons.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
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

    //Creating MediaPlayer
    private void Offline_prepareMediaPlayer() {
        // A new player is created on every call and the previous reference is overwritten.
        // Preparation is asynchronous, so the duration text is set only in onPrepared. An
        // IOException, such as a file not yet downloaded, is not logged; it hides the
        // listen-to-downloaded button.
        if (mediaPlayer_offline != null) {
            // The old player's pending updater is removed before release so it cannot call into a
            // released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads from offline_URL, the same path startDownload writes to.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int i) {
                    // Buffering percent uses the same 0 to 100 scale as the bar.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                public void onCompletion(MediaPlayer mp) {
                    // On completion the offline panel resets to zero and the listen button shows
                    // again. The player is then reset and replaced by a freshly prepared one so
                    // the track can be replayed from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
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
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    //Creating MediaPlayer
    private void Online_prepareMediaPlayer() {
        // Releases any earlier stream and removes its pending updater before a new player is
        // built.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the remote address, so prepareAsync fetches over the network and
            // onBufferingUpdate reports how much is loaded.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration is known only once the player is prepared, so the total time text
                    // is set here.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                public void onCompletion(MediaPlayer mp) {
                    // Completion resets the online panel and rebuilds the player.
                    // start_online_when_prepared was cleared in onPrepared, so the new player
                    // waits for the play button.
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
     * Progress is position divided by duration, times 100, using float division so positions below
     * the duration do not round down to zero. Example: 74000 of 185000 ms gives 0.4, so progress
     * 40. The updater is posted again only while playing, which is what ends the refresh loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline counterpart: it scales the local player's position the same way and posts
     * updater_offline on handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds by division and remainders. Hours appear
     * only when non-zero and only seconds are zero-padded: 65000 gives "1:05", while 3725000 gives
     * 1 hour, 2 minutes and 5 seconds, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((milliSecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            timerString += minutes + ":" + "0" + seconds;
        } else {
            timerString += minutes + ":" + seconds;
        }
        return timerString;
    }

    /**
     * If the file already sits at offline_URL, no request is enqueued and the local copy plays
     * instead. Otherwise the request allows mobile or Wi-Fi, saves under the public Documents
     * folder with file's name, and its id is kept so the receiver can recognize its completion.
     */
    public void startDownload(String ViewURL) {
        DownloadManager mgr=(DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(ViewURL);
        DownloadManager.Request request=new DownloadManager.Request(downloadUri);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
        // enqueue returns the id that the completion broadcast carries in EXTRA_DOWNLOAD_ID.
        downloadId = mgr.enqueue(request);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
            }
    }
    /**
     * Goes to the activity named in the intent. FLAG_ACTIVITY_CLEAR_TOP brings an existing
     * instance of it forward and removes the activities above it, and finish closes this one.
     */
    @Override
    public void onBackPressed() {
        // Only the online player is paused here.
        Intent intent = new Intent(this,sound_files_poly_8_part_1_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
    //    Permission Grant Code start
    private boolean checkPermission() {
        // Granted means PERMISSION_GRANTED for WRITE_EXTERNAL_STORAGE only.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_8_part_1_english_activity_track_25.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult tagged with PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as when the request is cancelled, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant the download starts directly from here.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_8_part_1_english_activity_track_25.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    //    Permission Grant Code end
    //    Facebook Ads start
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Initializes the Audience Network SDK, builds a 50-dp-high banner with the placement id from
     * resources, adds it to ad_view_container and requests an ad.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // The online button returns only if online listening was never started, which is the
            // case while mediaPlayer_online is still null.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The offline button returns only when the local file now exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested on every restart and resume.
        if (adView != null){
            adView.loadAd();
        }
    }
    @Override
    protected void  onResume(){
        super.onResume();
        if (adView != null){
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag keeps a stream that is still preparing from starting in onPrepared
            // while the activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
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
        // Pending updaters are removed first so none runs against a released player. The offline
        // player needs no null check because onCreate always creates it.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
