/*
 * Plays one English audio track, either streamed from a remote address or from a copy downloaded
 * into the public Documents folder, and shows a banner ad. Two MediaPlayer instances are kept side
 * by side, each with its own seek bar, time labels, play/pause image, Handler and Runnable. The
 * offline player is prepared in onCreate; the online one is created only when the user taps listen
 * online. Each progress loop runs once a second and stops by itself once its player is no longer
 * playing. A download goes through DownloadManager to the path the offline player reads, and its
 * completion broadcast rebuilds that player.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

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

public class sound_files_poly_9_part_3_english_activity_track_84 extends AppCompatActivity {

    /**
     * Banner created in ads() and destroyed in onDestroy; the lifecycle methods null-check it
     * before using it.
     */
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so a grant can go on
     * to start the download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button download_mp3_btn,listen_current_downloaded_mp3,open_mp3_storage;
    private TextView file_name;
    /**
     * Hold the seek bar that was last touched; the touch listeners assign them from the event's
     * view, so they stay null until the first touch.
     */
    public SeekBar seekBar, seekBar_offline;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Remote address of the track, used both as the streaming data source and as the
     * DownloadManager source.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=1gN6mkTPMds_2Hx4Dfp3hFKLYstxz8-I9";
    /**
     * Relative File used only for its name: it names the download in Documents, builds offline_URL
     * and is shown in file_name.
     */
    File file = new File("poly 9  English track 84.mp3");
    /**
     * Absolute path in external Documents that the offline player reads and startDownload checks
     * before downloading again; it matches the download target only because both are built from
     * the same name.
     */
    File offline_URL = new File(String.valueOf(Environment.getExternalStorageDirectory() + "/Documents/" + file));
    String description  = "";
    private ImageView imagePlayPause,imagePlayPause_offline;
    Button listen_online;
    private ProgressBar progressBar;

    /**
     * Millisecond positions, set by the updaters or derived from a seek bar touch.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    public int playPosition;
    private TextView textCurrentTime, textTotalDuration;
    private SeekBar playerSeekBar;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set right after listen online starts preparing. While it is true, the play image does not
     * call start, because onPrepared will start playback and then clear it. onPause clears it so
     * that a stream finishing its preparation in the background does not start.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime_offline,  textTotalDuration_offline;
    /**
     * Created while the activity is constructed on the main thread, so the posted updaters run on
     * the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);

        imagePlayPause =findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=   findViewById(R.id.textCurrentTime);
        textCurrentTime_offline =  findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=  findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=  findViewById(R.id.textTotalDuration_offline);
        playerSeekBar =   findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline= findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar can return null, so it is checked before hiding.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar =  findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden. The listen-to-downloaded button appears later, after a
        // finished download, at the end of an offline playback, or in onRestart when the file
        // exists.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // This image only becomes visible in the listen online handler, which also creates
        // mediaPlayer_online. Pausing removes the pending updater first so the once-a-second loop
        // stops. The download and storage buttons are offered only while paused.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While the stream is still preparing, the flag is still true, so start is
                    // left to onPrepared; start is not a valid call before preparation finishes.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();

                }
            }
        });
        // Same toggle as the online image, without the preparing flag: the offline player was
        // already prepared from the local path in onCreate.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();




                }
            }
        });

        // The seek bars run from 0 to 100, so their progress is mapped onto the track duration
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Example: a 245,678 ms track at progress 40 gives (245,678 / 100) * 40 = 2,456 *
                // 40 = 98,240 ms. Dividing first drops the remainder, so seek targets are
                // multiples of duration/100. Returning false lets the SeekBar handle the touch and
                // move its thumb.
                playPosition = ( mediaPlayer_online.getDuration()
                        / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same mapping for the offline player, which onCreate has already created.
                PlayPosition_offline_int = ( mediaPlayer_offline.getDuration()
                        / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Write access to external storage must be granted before the download is queued.
                // Otherwise the request is made, and onRequestPermissionsResult calls
                // startDownload if it is granted, but without the button hiding done here.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Refreshes only if the offline player is already playing; otherwise it does
                    // nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_84.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else
                    requestPermission();
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {

                                                 // A new player is built on every tap, releasing any
                                                 // earlier one. prepareAsync returns at once, and
                                                 // onPrepared is delivered later on the main thread
                                                 // after this handler returns, so the flag set on the
                                                 // next line is already true when onPrepared reads
                                                 // it.
                                                 Online_prepareMediaPlayer();
                                                 start_online_when_prepared = true;
                                                 // The player just created has not started, so the
                                                 // else branch runs: it shows the pause image, and
                                                 // updateSeekBar does nothing until onPrepared starts
                                                 // playback and calls it again.
                                                 if (mediaPlayer_online.isPlaying()) {
                                                     handler.removeCallbacks(updater);
                                                     mediaPlayer_online.pause();
                                                     imagePlayPause.setImageResource(R.drawable.play);
                                                 }
                                                 else {
                                                     imagePlayPause.setImageResource(R.drawable.pause);
                                                     updateSeekBar();
                                                 }
                                                 imagePlayPause.setVisibility(View.VISIBLE);
                                                 textCurrentTime.setVisibility(View.VISIBLE);
                                                 textTotalDuration.setVisibility(View.VISIBLE);
                                                 playerSeekBar.setVisibility(View.VISIBLE);
                                                 download_mp3_btn.setVisibility(View.GONE);
                                                 // Listen online stays hidden from here on; onRestart
                                                 // shows it again only while no online player exists.
                                                 listen_online.setVisibility(View.GONE);
                                                 open_mp3_storage.setVisibility(View.GONE);
                                                 listen_current_downloaded_mp3.setVisibility(View.GONE);
                                             }
        });
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // looks for INVISIBLE on listen_online to know it must restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent myIntent = new Intent(sound_files_poly_9_part_3_english_activity_track_84.this, Sd__card_mp3__Activity.class);
                startActivity(myIntent);
            }
        });
        // A max of 100 makes progress a percentage, matching updateSeekBar's formula and the
        // buffering percent passed to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // Only the bare name is shown, because file is relative.
        String str= String.valueOf(file);
        file_name.setText(str);

        // After this call, mediaPlayer_offline is non-null for the rest of the activity's life,
        // which the offline handlers, updateSeekBar_offline and onDestroy rely on.
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Toggles the offline player and switches the screen to offline mode. Offline controls become
     * visible, online ones INVISIBLE so they keep their layout space, and the action buttons GONE.
     * Called from the listen-to-downloaded button and from startDownload when the file already
     * exists.
     */
    private void offline_mp3_method(){

        // Hides the spinner that startDownload shows while a download is pending.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause isPlaying is false, so this call leaves the loop stopped.
            updateSeekBar_offline();
        }
        else {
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
     * Releases any existing offline player and removes its pending updater before building a new
     * one, so one player remains per call. Called from onCreate, after a download completes, and
     * at the end of each offline playback.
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
                public void onPrepared(MediaPlayer mp) {
                    // Shows the total length once it is known; the bar refresh only does anything
                    // if playback has already started.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }


            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The percent runs from 0 to 100, the same scale as the seek bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    // At the end, the bar and labels are reset and the listen-to-downloaded button
                    // returns as the way to replay. reset followed by Offline_prepareMediaPlayer
                    // releases this player and prepares a fresh one on the same file, so the next
                    // tap starts from the beginning.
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
            // prepareAsync returns at once. Any IOException from setDataSource above is not
            // logged; it hides the listen-to-downloaded button.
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
     * Built like Offline_prepareMediaPlayer but streaming from ViewURL. Called from the listen
     * online tap and again from its own completion listener.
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
                        // Starts playback only if the tap that began preparation still wants it.
                        // Clearing the flag first means later play taps call start themselves.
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

                        // The stream is prepared again from the start. The flag is false by now,
                        // so it waits for a play tap instead of starting by itself.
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
     * Sets progress as a percentage and posts updater one second later, but only while playing.
     * updater calls back here, so the loop lasts until a pause or the end, then stops without an
     * explicit cancel. Example: 30,000 ms into a 120,000 ms track gives 0.25 * 100 = 25. The float
     * cast matters: with int division, every position before the end would give 0.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * Offline counterpart with its own handler and runnable, so each loop runs or stops on its
     * own.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Refreshes the bar first, which schedules the next run if still playing, then writes the
     * elapsed time to the label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as h:m:ss, adding the hour part only when it is non-zero and padding
     * seconds, but not minutes, to two digits. Example: 3,725,000 ms gives 1 hour with 125,000 ms
     * left, so 2 minutes and 5 seconds, giving "1:2:05". 65,000 ms gives "1:05", and 0 gives
     * "0:00".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondsString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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

 /**
  * Either plays the existing local file or queues a DownloadManager request that writes to the
  * Documents path offline_URL names. The request is built before the existence check but is
  * enqueued only when the file is missing.
  */
 public void startDownload(String link) {

        DownloadManager downloadManager;
        Uri Download_Uri;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Download_Uri = Uri.parse(link);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A file left by an earlier download skips the network entirely.
        if (offline_URL.exists())
        {
            Toast.makeText(sound_files_poly_9_part_3_english_activity_track_84.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_3_english_activity_track_84.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            // Both Wi-Fi and mobile data are allowed, so the download does not wait for Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);


            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Holds -1 until enqueue returns an id; the receiver is registered only after that, so by then
     * it holds the real id.
     */
    private long downloadId = -1;

    /**
     * After matching the id, it stops the spinner, offers the listen and storage buttons, and
     * rebuilds the offline player so it loads the file that now exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Returns to the track list activity. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance
        // of it forward and removes the activities above it. Only the online player is paused
        // here; finish leads to onPause, which pauses the offline one too.
        Intent myIntent = new Intent(sound_files_poly_9_part_3_english_activity_track_84.this, sound_poly_9_part_3_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    private boolean checkPermission() {
        // True only when write access to external storage has been granted.
        return ContextCompat.checkSelfPermission(sound_files_poly_9_part_3_english_activity_track_84.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
       ActivityCompat.requestPermissions(sound_files_poly_9_part_3_english_activity_track_84.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result, which the platform returns when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                }
                else {
                        Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the Audience Network SDK, then creates a 50dp-high banner for the placement in
     * R.string.facebook_banner, adds it to the layout container and starts loading it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // A live online player means listen online was already used and its controls handle
            // playback, so the button stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // onResume, which follows onRestart, calls loadAd again.
        if (adView!=null) {
            adView.loadAd();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Requests an ad each time the activity comes to the foreground, including right after
        // onCreate's first load.
        if (adView!=null) {
            adView.loadAd();
        }


    }


    @Override
    protected void onPause() {
        // Pauses both players when the activity leaves the foreground. Their updater loops end on
        // their own because isPlaying becomes false, and the storage button is made visible again.
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Stops a stream that is still preparing from starting in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null ) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed first, so none runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once the user has chosen to listen online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed, because onCreate always creates the offline player.
        mediaPlayer_offline.release();
        if (adView!=null) {
            adView.destroy();
        }
    }

}
