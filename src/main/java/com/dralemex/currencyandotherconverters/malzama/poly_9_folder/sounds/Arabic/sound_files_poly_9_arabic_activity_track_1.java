/*
 * Plays one mp3 track in two ways: it streams it from a remote address with one MediaPlayer, and
 * it plays a local copy in the Documents folder with a second MediaPlayer; it can also fetch that
 * copy through the system DownloadManager. onCreate binds the views, hides both players' controls,
 * wires the click and touch listeners, prepares the offline player so its length can show, and
 * loads a banner ad. Each player has its own Handler and Runnable, and these refresh its seek bar
 * and time label once a second while it plays. Button visibility is shared state that the
 * listeners, the download receiver and the lifecycle callbacks switch between them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.Arabic;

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
import android.view.Window;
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

public class sound_files_poly_9_arabic_activity_track_1 extends AppCompatActivity {
    //ads start
    private AdView adView;
    //ads end
    //details start
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online;
    /**
     * A relative File used only for its name: String.valueOf(file) gives back the bare name, which
     * serves as the on-screen title, the download file name and the last part of offline_URL.
     */
    File file = new File("poly 9 arabic track 1.mp3");
    /**
     * Documents folder under the external storage root plus the track name, the same folder and
     * name that startDownload gives DownloadManager, so exists() here tells whether the copy is
     * already on the device.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);//offline mp3 location
    /**
     * One remote address feeds both the streaming player and the download request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1qyDMregahxAS9M8a2fdXJ5zpTCptwPvN";
    String description = "";
    private TextView file_name;
    //details end
    // download and listen current downloaded mp3 start
    Button open_mp3_storage;
    FrameLayout ad_view_container;
    public SeekBar seekBar, seekBar_offline;
    //end download and listen current downloaded mp3
    // player starts
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen_online click so that onPrepared starts the new online player once it is
     * ready; it is cleared there after one use and in onPause, so a player still preparing does
     * not start after the screen is left.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Seek targets in milliseconds, worked out from the seek bar percentage in the touch
     * listeners.
     */
    public int playPosition, PlayPosition_offline_int;
    private ImageView imagePlayPause;
    private TextView textCurrentTime;
    public long currentDuration;
    private TextView textTotalDuration;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline;
    public long CurrentDuration_offline;
    private TextView textTotalDuration_offline;
    /**
     * Created while the activity object is built, so both handlers post to the main thread and
     * their runnables may touch the views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Together with updateSeekBar this forms a loop: updateSeekBar posts this runnable after 1000
     * ms, and the runnable calls updateSeekBar again, which reposts only while the player is
     * playing. Pausing removes the pending callback to end the loop.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {//when playing online
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private ProgressBar progressBar;
    /**
     * The offline twin of updater, kept on its own handler so that pausing one player's loop
     * leaves the other running.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {//when playing offline
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Stays -1 until startDownload enqueues a request, then holds that request's id so the
     * receiver can recognise its own download.
     */
    private long downloadId = -1;

    /**
     * Registered only in startDownload after a request is enqueued; it turns the screen from the
     * downloading state to the offline-ready state.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {//when download completed
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for downloads this screen did not start carry a different id
            // and are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Works only if the offline player is already playing; otherwise nothing changes.
            updateSeekBar_offline();//update offline player seek bar to be ready for use
            // The file now exists, so a fresh offline player can load it and show its total
            // length.
            Offline_prepareMediaPlayer();//offline mp3 ready to be listened
        }
    };

    //player ends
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

        //hide the status bar
        Window window = sound_files_poly_9_arabic_activity_track_1.this.getWindow();
        // The fullscreen flag hides the status bar on this window.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        //invisible player attributes
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);
        // This button becomes visible only after listen_online has created mediaPlayer_online, so
        // the player exists whenever it can be tapped.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {//if you click on the play button while listen online is already on
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set the player may still be preparing, and
                    // onPrepared will start it; calling start() now would hit a player that is not
                    // ready.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // After start() isPlaying is true, so this sets the bar and restarts the
                    // once-a-second refresh loop.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {//play or pause the downloaded mp3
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

        // The bar's max is 100, so its progress is a percentage of the track, and the position is
        // duration / 100 * progress. For example, a duration of 245000 ms at progress 40 gives
        // 2450 * 40 = 98000 ms, which shows as "1:38". Integer division drops any remainder below
        // 100 ms. Returning false lets the SeekBar still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // Same percentage-to-milliseconds seek as the online bar, applied to the local player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // Without the storage permission it only asks for it, and onRequestPermissionsResult
        // starts the download once the permission is granted. With the permission it either
        // downloads or, if the file already exists, plays it at once.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {//download mp3 button
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    // All entry buttons are hidden during the download; the completion receiver
                    // shows the offline ones again.
                    listen_online.setVisibility(View.GONE);//make the listen online button hidden while downloading also if there is an old link playing on listen online
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();//make the seek bar ready for used once download complete
                    Toast.makeText(sound_files_poly_9_arabic_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else {//if permission is not allowed yet, ask for permission
                    requestPermission();
                }
            }
        });
        // Each tap releases any earlier online player and builds a new one that prepares in the
        // background. The flag set just after makes onPrepared start playback as soon as the
        // stream is ready.
        listen_online.setOnClickListener(new View.OnClickListener() {//listen online button
            @Override
            public void onClick(View view) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player created a moment ago has not been prepared yet, so the else branch is
                // the one normally taken.
                if (mediaPlayer_online.isPlaying()) {//pausing listen online from this button
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {//it is the normal situation where you pressed the listen online button while it is not playing and start playing it now
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // The new player is not playing yet, so nothing is posted here; the onPrepared
                    // callback starts the refresh loop.
                    updateSeekBar();
                }
                //after playing this internet mp3 start
                //visible player attributes
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                //after playing this internet mp3 finish
                open_mp3_storage.setVisibility(View.GONE);//hide the storage button while playing
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {//if downloaded and found offline mp3 location
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controls are hidden while the storage screen is open. onPause shows the
                // storage button again when the screen is left.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);//make the listen online offline during finding the file location
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_9_arabic_activity_track_1.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // A range of 0 to 100 makes every progress value a percentage, which updateSeekBar and the
        // touch listeners both assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String set_txt = String.valueOf(file);
        file_name.setText(set_txt);//to show the file name of this current track
        // If the file is missing, setDataSource throws an IOException and the listen-downloaded
        // button stays hidden; otherwise onPrepared fills in the total time.
        Offline_prepareMediaPlayer();//to make the the minutes of the mp3 file appear in the player on the screen
        ads();
    }

    /**
     * Toggles the local player and swaps the visible controls to the offline set. It is called
     * from the listen-downloaded button and from startDownload when the file already exists, and
     * it relies on mediaPlayer_offline, which onCreate always creates.
     */
    private void offline_mp3_method() {//listen current offline mp3 start
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After the pause isPlaying is false, so this call leaves the bar where it is and
            // posts nothing.
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            // Just started, so the bar is updated and the one-second loop begins.
            updateSeekBar_offline();
        }
        //after playing downloaded offline mp3 start
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        //to make the online player attributes disappear
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);//hide the storage button while playing
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
    //listen current offline mp3 finish

    private void Offline_prepareMediaPlayer() {
        // The old player's refresh loop is stopped before the player is released, so the runnable
        // never reads a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // A new player object is made on every call; prepared state is never reused across tracks
        // or after completion.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf on a File yields its path, here the full Documents path.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // getDuration is valid only after preparation, which is why the total time is
                    // set here rather than in the caller.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The percentage from the buffering callback goes straight into secondary
                    // progress, matching the bar's 0 to 100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Reset and then rebuild, so that after a track ends a prepared player with
                    // its total time shown is ready for the next tap of the listen button.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();//once playing completed, prepare minutes for it

                }
            });
            // Returns at once; onPrepared runs later on the main thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // An IOException here means the local file cannot be opened, so the option to listen
            // offline is withdrawn.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same release, rebuild and asynchronous prepare pattern as the offline player, but it reads
     * the remote stream, so preparation waits on the network.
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
                    // Starts the stream only once and only if listen_online asked for it, then
                    // clears the flag so that a rebuild after completion stays paused.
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
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // Prepares a fresh stream so the play button works again after the end is
                    // reached; the flag is false by now, so the stream does not start by itself.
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

    //more player functions start
    private void updateSeekBar() {
        // Progress is position / duration * 100, cast down to an int. For example, 98000 of 245000
        // ms gives 0.4 * 100 = 40. The float cast keeps the division from truncating to 0.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100f));
            // Reposting only while playing lets the loop end by itself when the track pauses or
            // ends.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100f));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Turns milliseconds into [h:]m:ss. The hours part appears only when it is above zero, minutes
     * are not padded and seconds are padded to two digits. For example, 3725000 ms gives 1 hour
     * with 125000 ms left over, that is 2 minutes and 5 seconds, so "1:2:05". 98000 gives "1:38"
     * and 0 gives "0:00".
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
    }
    //more player functions finish

    //download code start

    public void startDownload(String url) {
        // The request is built before the existence check but is enqueued only in the else branch.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//request notification
        // An existing copy is played instead of being downloaded again.
        if (offline_URL.exists()) {//if found downloaded mp3 just use it offline
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows both mobile data and Wi-Fi for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves under the public Documents folder with the track's name, the location
            // offline_URL points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so onComplete can match its own completion broadcast.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//when finished downloading
                // The receiver is registered only on the KitKat API level or later.
                this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back to the track list screen; CLEAR_TOP removes any activities stacked above an
        // existing instance of it, and finish() closes this screen. The offline player is paused
        // by onPause as the screen leaves.
        Intent intent = new Intent(sound_files_poly_9_arabic_activity_track_1.this, sound_poly_9_arabic_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            //if you press back at listen online and you did not turn off ( just pause )
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    //download code finish

    //permission code start
    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission() {//check if allowed or not
        // DownloadManager writes into public external storage, so the download path checks this
        // permission first.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (result == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {//request permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {//check permission if it is allowed
        {
            if (requestCode == PERMISSION_REQUEST_CODE) {
                // An empty result array means the request was interrupted, and it is treated like
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // A grant leads straight into the download, so the user does not have to tap
                    // the button again.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    //permission code finish

    //ads start
    private void ads() {
        // The ad SDK is initialized before the AdView is built.
        AudienceNetworkAds.initialize(this);
        // Instantiate an AdView view
        ad_view_container = findViewById(R.id.ad_view_container);

        // A 50 dp banner whose placement id comes from a string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // adContainer is the same view as ad_view_container, found a second time.
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onRestart() {//when returning to this screen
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
        // The ad is requested again each time the screen is restarted.
        if (adView != null) {
            adView.loadAd();
        }
    }
    //ads end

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
        // Shows the storage button again when the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a player that is still preparing from starting in onPrepared
            // while the screen is not in front.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The play icons are reset so that the controls match the paused state on return.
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
    protected void onDestroy() {//release media player start once this activity is not needed
        super.onDestroy();
        // The refresh loops are stopped before the players are released, so no pending runnable
        // reaches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Offline_prepareMediaPlayer, called in onCreate, always assigns this player before its
        // try block, so it exists here without a null check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
    //release media player start finish
}
