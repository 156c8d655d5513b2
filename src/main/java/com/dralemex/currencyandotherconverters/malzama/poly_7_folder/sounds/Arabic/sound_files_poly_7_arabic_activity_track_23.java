/*
 * Plays one Arabic MP3 track, either streamed from a remote URL or from a local copy in the public
 * Documents folder, and downloads that copy through the system DownloadManager. Two separate
 * MediaPlayer instances are used: the local one is prepared when the screen opens, and the
 * streaming one is rebuilt on each "listen online" click. Each player has its own Handler and
 * Runnable that move its seek bar and time text once a second while it plays. Button clicks, the
 * download-complete broadcast and the lifecycle callbacks show and hide the two sets of controls.
 * A banner ad is also loaded into its container.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic;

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
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.sound_files_poly_7_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_7_arabic_activity_track_23 extends AppCompatActivity {

    /**
     * The same URL is used both as the streaming data source and as the download request URI.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";// change ID
    /**
     * A relative File whose string form is just the given name; it serves as the on-screen label
     * and as the download's file name.
     */
    File file = new File("poly 7 arabic track 23.mp3");          //change mp3 file name
    /**
     * Concatenating the File calls its toString, giving "<external storage root>/Documents/poly 7
     * arabic track 23.mp3". This is the path the local player reads and the path checked with
     * exists().
     */
    File offline_URL=new File((String) (Environment.getExternalStorageDirectory()+ "/Documents/" + file));
    String description ="";
    /**
     * Matched in onRequestPermissionsResult to recognise this activity's storage permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;
    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;

      /**
       * Latest playback positions in milliseconds, written by the two updater runnables just
       * before the time text is formatted.
       */
      public long currentDuration,CurrentDuration_offline;
    /**
     * Seek target for the local player in milliseconds, worked out from the 0–100 seek bar
     * progress.
     */
    public  int PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the "listen online" click so that onPrepared starts playback once the stream is
     * ready. It is cleared when that start happens and in onPause. While it is true, the
     * play/pause click does not call start on a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    /**
     * Both handlers are created with the activity, so their runnables run on the main thread and
     * may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    private ProgressBar progressBar;
    public int playPosition;

    // Facebook Audience Network ads
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Binds the views, hides every playback control, wires the listeners, then prepares the local
     * player and loads the ad. When the screen opens, only the download, listen-online and
     * open-storage buttons are visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online= findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // hide status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // hide action bar
        ActionBar actionBar = getActionBar();
        // getActionBar can return null, so it is hidden only when present.
        if(actionBar != null){
            actionBar.hide();
        }
        // Playback controls, the progress bar and the local listen button start out GONE. They are
        // revealed by listen_online, the local listen path or a completed download.
        progressBar=findViewById(R.id.progressbar);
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

        // Toggles online playback. This button only becomes visible after listen_online has
        // created mediaPlayer_online, so the player is non-null here.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Pausing removes the pending updater first, so the seek bar stops ticking,
                    // and gives back the download and storage buttons.
                    if (mediaPlayer_online.isPlaying()) {
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                        download_mp3_btn.setVisibility(View.VISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);
                    } else {
                        // While the stream is still preparing, start is skipped; onPrepared starts
                        // the player and begins the seek bar updates.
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

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (mediaPlayer_offline.isPlaying()){
                   handler_offline.removeCallbacks(updater_offline);
                   mediaPlayer_offline.pause();
                   imagePlayPause_offline.setImageResource(R.drawable.play);
               }else {
                   mediaPlayer_offline.start();
                   imagePlayPause_offline.setImageResource(R.drawable.pause);
                   updateSeekBar_offline();
               }
            }
        });

        // Converts the 0–100 seek bar progress into milliseconds. For example, a duration of
        // 183000 ms gives 1830 ms per step, so progress 50 seeks to 91500 ms. Integer division
        // drops the remainder, so progress 100 can land up to 99 ms before the end. Returning
        // false lets the SeekBar still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100)
                        * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same percent-to-milliseconds seek as the online bar, applied to the local player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100)
                        * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // With storage permission granted, the download starts and the choice buttons are hidden.
        // Without it, a request is made, and onRequestPermissionsResult starts the download once
        // it is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()){
                    startDownload(ViewURL);
                  listen_online.setVisibility(View.GONE);
                  open_mp3_storage.setVisibility(View.GONE);
                  download_mp3_btn.setVisibility(View.GONE);
                  listen_current_downloaded_mp3.setVisibility(View.GONE);
                  // Posts the local updater only if the local player is already playing; otherwise
                  // nothing is scheduled.
                  updateSeekBar_offline();
                  Toast.makeText(sound_files_poly_7_arabic_activity_track_23.this,R.string.please_waite, Toast.LENGTH_LONG).show();
                }else {
                    requestPermission();
                }
            }
        });

        // Builds a new streaming player, which releases any earlier one, and then sets the flag.
        // prepareAsync reports back through the main looper, so the flag is set before onPrepared
        // can run. A freshly created player is not playing, so the else branch shows the pause
        // icon while the stream prepares.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Shows the online controls and hides every choice button, leaving only the
                // streaming player on screen.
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

        // Hides the choice buttons as INVISIBLE rather than GONE. onRestart uses INVISIBLE on
        // listen_online as the sign that this screen came back from the storage browser.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent =new Intent(sound_files_poly_7_arabic_activity_track_23.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });



        // A maximum of 100 makes progress a percentage. This matches the percent formula in the
        // update methods and the buffering percent passed to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf on the relative File returns the name exactly as constructed, which is
        // shown as the title.
        String File_name_file=String.valueOf(file);

        file_name.setText(File_name_file);
        // The local player is prepared at start. If the file is absent, setDataSource throws
        // IOException and the local listen button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles local playback and swaps the visible controls from the online set to the local set.
     * It is called from the local listen button and from startDownload when the file already
     * exists.
     */
    private void offline_mp3_method() {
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

    /**
     * Replaces the local player. The pending updater is removed before release so it never queries
     * a released player.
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
                  // The duration is only valid once preparation completes, so the total time is
                  // set here rather than at creation.
                  textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                  updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end of the track, the UI is reset and the local listen button is shown. The
            // player is then rebuilt, so the track can be played again from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset here, and Offline_prepareMediaPlayer then
                    // releases it and assigns a new instance.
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

            // Reached when the local file cannot be opened, for example before it has been
            // downloaded; the local listen button is kept hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the streaming player, following the same release-then-create pattern as the local
     * one. Each instance gets listeners that refer to the field, so only the newest player's state
     * is shown.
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
                    // Starts only when the click asked for it. A player rebuilt after completion
                    // has the flag false, so it waits for the play button instead of restarting on
                    // its own.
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
            // When the stream ends, the controls are reset and a fresh streaming player is
            // prepared for the next play press.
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
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * Reschedules itself through updateSeekBar. This gives one tick per 1000 ms while the online
     * player plays, and the loop stops as soon as updateSeekBar finds it paused or the callbacks
     * are removed.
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
     * Local counterpart of updater; it keeps ticking only while the local player reports
     * isPlaying.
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
     * The float cast avoids integer division to zero. For example, position 45000 ms of 180000 ms
     * gives 0.25 × 100 = 25. Nothing is posted when the player is not playing, which ends the
     * one-second loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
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
     * Formats milliseconds as [h:]m:ss, with seconds padded to two digits and minutes unpadded.
     * For example, 65000 gives "1:05", and 3725000 gives hours 1, then 125000 ms left, so 2
     * minutes and 5 seconds, which is "1:2:05". The hours part is omitted when it is zero.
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
            secondsString = seconds + "";
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }



    /**
     * If the file already exists at offline_URL, no download is made and the local copy is played
     * at once. Otherwise the request saves into the public Documents directory under the same
     * name, which is the path offline_URL points to.
     */
    public void startDownload(String path)
    {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(path);
        DownloadManager.Request request1 = new DownloadManager.Request(uri);
        request1.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

         if (offline_URL.exists()){
            Toast.makeText(sound_files_poly_7_arabic_activity_track_23.this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else {
             progressBar.setVisibility(View.VISIBLE);
             Toast.makeText(sound_files_poly_7_arabic_activity_track_23.this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request1.setDescription(getString(R.string.description));
            request1.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request1.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue file
            downloadId = downloadmanager.enqueue(request1);

            // The completion receiver is registered only on API 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    /**
     * Holds -1 until a download is enqueued; onComplete compares the broadcast's id against it.
     */
    private long downloadId = -1;

    /**
     * On completion of this download, the local player is rebuilt so it can open the file that now
     * exists, and the local listen and storage buttons are shown.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx,R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

     /**
      * Pauses any streaming playback and returns to the track list. CLEAR_TOP reuses an existing
      * list activity in the task, and this screen is finished.
      */
     @Override
    public void onBackPressed() {
            Intent Back = new Intent(sound_files_poly_7_arabic_activity_track_23.this, sound_files_poly_7_arabic_activity.class);

             if (mediaPlayer_online !=null){
                 if (mediaPlayer_online.isPlaying() ) {
                     mediaPlayer_online.pause();
                 }
             }

           Back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
           startActivity(Back);
           finish();
    }

    /**
     * Checks at runtime for the storage write permission that the download path relies on.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    // Requesting the permission
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    /**
     * The result arrays are empty when the request is cancelled, so only an explicit grant retries
     * the download.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initialises the ad SDK, creates a 50-dp-high banner with the configured placement id, adds
     * it to the container and starts loading.
     */
    private void ads() {
        // Facebook Ads
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
            // A null mediaPlayer_online means streaming was never started, so the listen-online
            // choice is offered again; otherwise that button stays GONE.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * The banner is reloaded on every resume; the null check covers a resume before ads() has
     * created it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Clears the pending-start flag so a stream that finishes preparing in the background does not
     * begin playing. Both players are paused and their icons set to play, and the storage button
     * is shown again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null){
        start_online_when_prepared = false;
        if (mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
            imagePlayPause.setImageResource(R.drawable.play);}

        if (mediaPlayer_offline!=null){
          imagePlayPause_offline.setImageResource(R.drawable.play);
          if (mediaPlayer_offline.isPlaying()) {
              mediaPlayer_offline.pause();
          }}

    }

    /**
     * Pending updaters are removed before the players are released, so no runnable reads a
     * released player. The ad view is then destroyed.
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
        if (adView != null) {
            adView.destroy();
        }
    }



}
