/*
 * Plays one audio track either by streaming it from a remote URL or from a copy in the shared
 * Documents folder, and can save that copy with DownloadManager. Two parallel sets of views,
 * players, handlers and updater runnables exist, one for online and one for offline playback. Each
 * player is prepared asynchronously; onPrepared shows the duration and starts a once-per-second
 * loop between updateSeekBar and its updater that moves a 0–100 seek bar and refreshes the time
 * text. Completion resets the player and prepares a fresh one. Downloading runs permission check,
 * then startDownload, then a receiver matched by downloadId that re-prepares the offline player
 * and reveals its listen button.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

import android.Manifest;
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

public class sound_files_poly_1_part_2_english_activity_track_50 extends AppCompatActivity {
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration,
            textTotalDuration_offline, file_name;
    private ProgressBar progressBar;
    /**
     * Both bars get max 100 in onCreate, so their progress is a percentage of the track.
     */
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Last position in milliseconds read by the online updater; CurrentDuration_offline is the
     * same for the offline updater.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Last seek targets in milliseconds, computed from a seek bar touch.
     */
    public int playPosition, PlayPosition_offline_int;
    /**
     * Set from the touched view in the touch listeners, so they refer to the same objects as
     * playerSeekBar and PlayerSeekBar_offline.
     */
    public SeekBar seekBar, seekBar_offline;
    Button download_mp3_btn, open_mp3_storage, listen_online,
            listen_current_downloaded_mp3;


    /**
     * Used both as the streaming data source and as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1qZWVb9frARN3HKaLFcDGRgZ0Hff7vRVW";
    /**
     * Holds only the track's file name; its string form is the displayed title, the download's
     * file name and the last part of offline_URL.
     */
    File file = new File("poly 1 English track 50.mp3");
    /**
     * Built by string concatenation to name the same place setDestinationInExternalPublicDir with
     * DIRECTORY_DOCUMENTS writes to; offline playback and both exists checks rely on that match.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+
            "/Documents/" + file);


    String description = "";

    /**
     * Null until listen_online is first tapped, then replaced on every Online_prepareMediaPlayer
     * call; onRestart uses the null check to decide whether listen_online reappears.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * True from a listen_online tap until the next onPrepared; it makes onPrepared start playback
     * and keeps the play button from calling start before preparation. onPause clears it.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission prompt.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Created on the main thread during construction, so posted updaters run on the UI thread and
     * may update views; each handler only ever carries its own player's updater.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    FrameLayout ad_view_container;
    private AdView adView;

    @SuppressLint("SetTextI18n")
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

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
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

        // A pause also removes the pending updater, which stops the once-per-second loop, and
        // brings back the download and storage buttons.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else
                {
                    // While preparation is pending the flag is still true, so starting is left to
                    // onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the progress loop only if the player is already playing; otherwise
                    // onPrepared starts it.
                    updateSeekBar();
                }
            }
        });

        // Same toggle for the offline player, which has no start flag because its preparation
        // begins in onCreate.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_offline.isPlaying())
                {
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

        // Maps 0–100 progress to milliseconds, dividing the duration by 100 first in integer math:
        // a 180050 ms track at progress 25 gives 1800 × 25 = 45000 ms, shown as 0:45. Returning
        // false lets the SeekBar still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar)v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same percentage-to-milliseconds mapping for the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });



        /*---------------------buttons-----------------------*/

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // WRITE_EXTERNAL_STORAGE must be granted first; otherwise the prompt is shown and
                // onRequestPermissionsResult continues the download if it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    // Hidden after startDownload returns, so the buttons end up hidden in both of
                    // its branches; the completion receiver shows listen and storage again.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Continues the offline progress loop only if that player is already playing,
                    // as after the file-exists branch of startDownload.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_50.this,
                            R.string.please_waite,Toast.LENGTH_LONG).show();


            }
                else {

                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // A new online player is created on every tap of this button. Playback starts
                // from onPrepared once the stream is buffered.
                Online_prepareMediaPlayer();
                // Set after the new player is created; its onPrepared is delivered on the main
                // thread once this click handler has returned, so it sees the flag.
                start_online_when_prepared = true;

                // The player just created is not prepared, so isPlaying is false and the else
                // branch runs: the icon shows pause while the stream buffers and updateSeekBar
                // does nothing until onPrepared calls it.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }

                else
                {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // The online controls replace every action button until playback is paused or the
                // screen is left.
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

                    // Toggles the offline player and switches the screen to the offline controls.
                    offline_mp3_method();

            }
        });//listen current ---

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks a trip to the storage screen; onRestart tests
                // listen_online for INVISIBLE to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_50.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });//sd-card

        // A max of 100 matches the × 100 in the updaters and the ÷ 100 in the touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        //---------------------------
        String file2 = String.valueOf(file);
        // Shows the relative file name, the same name used for the download.
        file_name.setText(file2);

        // Preparing at start lets an existing copy play at once; an IOException from setDataSource
        // leaves the listen button hidden.
        Offline_prepareMediaPlayer();

        ads();

    }

    /*--------------------offline-------------------------*/
    private void offline_mp3_method(){
        // Offline views become visible, online ones INVISIBLE and every action button GONE.
        // Reached from the listen button and from startDownload when the file already exists.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) //pause -
            {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
                // Runs after the pause, so isPlaying is false and no new updater is posted; the
                // loop stays stopped.
                updateSeekBar_offline();

            }
        else // start >>> --
            {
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
     * Releases any previous offline player and removes its pending updater before building a new
     * one, so one offline player and at most one loop exist. Duration and the progress loop are
     * set only in onPrepared.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If this throws, prepareAsync is skipped and none of the listeners below are ever
            // called.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Percent is 0–100, the same scale as the bar's primary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end the bar and times are zeroed, the listen button shown again, and
                    // a fresh player prepared so the next tap plays from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Releases mp, which is the current mediaPlayer_offline, and assigns a new
                    // prepared instance.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException keeps the listen-downloaded button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /*--------------------Online---------------------------*/
    private void Online_prepareMediaPlayer() {
         // Same lifecycle as the offline preparer but for the remote stream; it runs on each
         // listen_online tap and after each completion.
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
                    // The flag is consumed once, so a player re-prepared after completion waits
                    // for the play button instead of starting itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration is known only after preparation, so the total time is filled in
                    // here.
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
                    // After completion the flag is already false, so the new player is prepared
                    // but idle and the play button's start call plays it.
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
     * Each run calls updateSeekBar, which posts this runnable again 1000 ms later while playing,
     * so the pair repeats once per second and stops by itself once the player stops.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline counterpart of updater, posted only on handler_offline.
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
     * Progress is position ÷ duration × 100 in float math: 30000 ms of 120000 ms gives 0.25 × 100
     * = 25. Posting nothing when not playing is what ends the loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with hours only when nonzero and minutes unpadded: 65000
     * ms gives 1:05, and 3725000 ms gives hours 1, minutes 125000 / 60000 = 2, seconds 5, so
     * 1:2:05.
     */
    private String milliSecondToTimer(long milliSeconds) {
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

    /**
     * If the file already exists nothing is enqueued and the copy is played; otherwise the request
     * is enqueued and onComplete registered to wait for its completion broadcast.
     */
    public void startDownload(String viewURL)
    {
        DownloadManager downloadmanager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(viewURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Checks the same path the request below writes to.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_50.this, R.string.mp3_exist,
                    Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else
            {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_50.this, R.string.please_waite,
                    Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes into the public Documents folder under the track's file name, which is where
            // offline_URL points.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id lets onComplete ignore completion broadcasts for other downloads.
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on API level KITKAT and above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

        /**
         * Stays -1 until a download is enqueued by startDownload.
         */
        private long downloadId = -1;

        BroadcastReceiver onComplete = new BroadcastReceiver() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the broadcast for this activity's download passes.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
                // Shows the storage and listen buttons, then prepares a new offline player that
                // reads the file just written.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
                 listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                 // Runs before the new player exists, so it acts on the previous offline player
                 // and only continues its loop if it is playing.
                 updateSeekBar_offline();
                Offline_prepareMediaPlayer();


            }
        };

        /**
         * Pauses the online stream, then opens sound_poly_1_part_2_english_activity with
         * FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing instance of it, and
         * finishes this screen.
         */
        @Override
        public void onBackPressed () {
                Intent intent = new Intent(this, sound_poly_1_part_2_english_activity.class);
            if(mediaPlayer_online != null){
                    if (mediaPlayer_online.isPlaying())
                    {
                        mediaPlayer_online.pause(); //pause the Media player
                      }
              }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(intent); finish(); //start the activity
            }


    /**
     * The download button calls this before any enqueue.
     */
    private boolean checkPermission() {
        /*
        The checkPermission() method checks if the required permission is allowed for your
         application. It returns true if it is else false.*/
        int result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * The answer arrives in onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new
                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Continues the download only for this request code and a first result of granted; an empty
     * result array, as for a cancelled prompt, counts as a refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
                    } else {
                        Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                    }
        }
    }

    /* Facebook Ads */
    private void ads() {
        // The ad library is initialised before the banner is created.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // Placement id comes from a string resource; the banner is 50 dp high.
        adView = new AdView(this, getString(R.string.facebook_banner),AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);

        adView.loadAd();
    }



    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only if no online player was ever created; after a stream has
            // started it stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on restart and again in onResume.
        if(adView !=null){
            adView.loadAd();
        }
    }

    protected void onResume() {
        super.onResume();
        if(adView !=null){
            adView.loadAd();
        }
    }

    /**
     * Both players are paused and their icons reset to play; clearing start_online_when_prepared
     * keeps a stream that finishes preparing in the background from starting.
     */
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online !=null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if(mediaPlayer_offline !=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }



    /**
     * Pending updaters are removed before the players are released so no runnable runs against a
     * released player, then the banner is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if(adView !=null){
            adView.destroy();
        }
    }
}
