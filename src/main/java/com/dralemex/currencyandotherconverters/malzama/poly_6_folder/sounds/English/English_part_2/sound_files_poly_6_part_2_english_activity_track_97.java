/*
 * Plays one fixed audio track, either by streaming it from a remote URL or from a copy downloaded
 * to the shared Documents folder. Each source has its own MediaPlayer, seek bar, time labels and
 * Handler loop. Buttons move the screen between states by toggling visibility: streaming goes
 * through Online_prepareMediaPlayer, and downloading goes through the permission check into
 * startDownload and DownloadManager, after which a completion broadcast prepares the offline
 * player. Each player is rebuilt whenever it finishes, and the once-per-second Runnable loops keep
 * seek bars and time labels in step only while the matching player is playing. Lifecycle callbacks
 * pause playback, reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

/**
 * Screen for a single track: the stream URL, the file name and the local path are fixed fields, so
 * every change of track lives in these three fields.
 */
public class sound_files_poly_6_part_2_english_activity_track_97 extends AppCompatActivity {
    //for ad
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Matched in onRequestPermissionsResult so that only the storage request made by
     * requestPermission triggers the download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    public int playPosition,PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;
    private ProgressBar progressBar;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textTotalDuration,textTotalDuration_offline, textCurrentTime,textCurrentTime_offline,file_name;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    Button listen_online,download_mp3_btn,open_mp3_storage,listen_current_downloaded_mp3;
    /**
     * Used both as the streaming data source and as the DownloadManager source, so both modes play
     * the same remote file.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Ot21Ozrg4Yx7C46VCxQlHadZNb6c0yJw";
    /**
     * Relative File used only for its name: it is shown in file_name and used as the download's
     * file name.
     */
    File file = new File("poly 6  English track 97.mp3");
    /**
     * Absolute path under external storage's Documents folder, which is where startDownload asks
     * DownloadManager to write the file; exists() on this path decides between playing the local
     * copy and downloading.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory()+"/Documents/"+file);
    public long currentDuration, CurrentDuration_offline;
    String description = "";

    /**
     * Both handlers are created on the main thread, so the updater runnables run on the UI thread
     * and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

/////////////////////////////////////////////////////////
//for listen online the downloading file.
    private final Runnable updater = new Runnable()
    {
        @Override
        public void run()
        {
            // updateSeekBar reposts this runnable only while playing, so the chain stops by itself
            // after a pause or completion; the time label is still refreshed once on that last
            // run.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Progress is a percentage of duration, matching setMax(100); for example 30000 ms
            // into a 120000 ms track gives 0.25 * 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
           //after updating the seekbar.
           handler.postDelayed(updater, 1000);
        }
     }

    //end
/////////////////////////////////////////////////////////

//for listen offline the downloaded file.
    private final Runnable updater_offline = new Runnable()
    {
        @Override
        public void run()
        {
            // Same self-rescheduling scheme as the online updater, driven by the offline player
            // and its own handler.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText((milliSecondToTimer(CurrentDuration_offline)));
        }
    };
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Percentage of the offline track played, in the same 0 to 100 range as the online
            // bar.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
           //after updating the seekbar.
           handler_offline.postDelayed(updater_offline, 1000);
        }
     }

    /**
     * Id of the last enqueued download; -1 until startDownload enqueues one, so broadcasts for
     * other downloads are ignored.
     */
    private long downloadId = -1;

    //end
/////////////////////////////////////////////////////////
    BroadcastReceiver onComplete =new BroadcastReceiver() {
        public void onReceive(Context ctx, Intent intent) {
            // DownloadManager broadcasts completion for every download on the device, so only the
            // id returned by enqueue is handled here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Re-preparing is needed because the offline player built in onCreate had no file to
            // open; now the downloaded file exists at offline_URL.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    
///////////For request permission to download/////////////////////

    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, because the download is written to the public
        // Documents directory.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is requested, so only the first grant result is looked at; an empty
        // result array counts as a refusal.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // after granted
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();
                // if not allow this option is working.
                }
                break;
        }
    }
////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before anything else because every listener and helper below uses
        // these fields.
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name= findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3= findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        //online_offline player.
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar =findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        //for hide the top bar .
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which may be null under an AppCompat
        // theme, hence the null check.
        ActionBar mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.hide();
        }

        //progress bar online offline is same.
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // The initial state shows only the action buttons; the player controls appear once a mode
        // is chosen.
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
            public void onClick(View view) {
              // mediaPlayer_online is created only by the listen_online button, and this control
              // becomes visible only after that.
              if (mediaPlayer_online.isPlaying()) {
                 //stop updating the seekbar
                 handler.removeCallbacks(updater);
                 mediaPlayer_online.pause();
                 imagePlayPause.setImageResource(R.drawable.play);
                  download_mp3_btn.setVisibility(View.VISIBLE);
                  open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still set, prepareAsync has not finished; onPrepared will
                    // start playback, and calling start before preparation is not allowed.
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
            public void onClick(View view) {
              if (mediaPlayer_offline.isPlaying()) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
              } else
              {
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
                // Maps the 0 to 100 progress back to milliseconds; a duration of 120000 gives 1200
                // * 25 = 30000 at 25 percent, and the integer division drops the remainder of
                // durations not divisible by 100.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself, so the thumb
                // moves as usual.
                return false;
           }
        });

            PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online seek bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
           }
        });
        ///////////////////////////////////////////////////////////////////////////
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the grant, requestPermission is called and the download starts from
                // onRequestPermissionsResult.
                if (checkPermission()) {

               startDownload(ViewURL);
               //for make the listen online button invisible after downloading is started.
               listen_online.setVisibility(View.GONE);
               open_mp3_storage.setVisibility(View.GONE);

               download_mp3_btn.setVisibility(View.GONE);
               listen_current_downloaded_mp3.setVisibility(View.GONE);
               updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_97.this,R.string.please_waite,Toast.LENGTH_LONG).show();

            } else {
                requestPermission();
            }
         }
        });


       // for listen online.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh player is built on each press, and any earlier online player and its
                // updater are dropped.
                Online_prepareMediaPlayer();
                // The flag is set after prepareAsync is called; onPrepared is delivered later
                // through the main looper, so it always sees the flag set here.
                start_online_when_prepared = true;
                // The player was just created and is not yet prepared, so the else branch runs;
                // its updateSeekBar call does nothing until onPrepared starts playback.
                if (mediaPlayer_online.isPlaying()) {
                    //stop updating the seekbar
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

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
        ///////////////////////////////////////////////////////////////////////////
        //for offline
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();

            }
        });
        ///////////////////////////////////////////////////////////////////////////
     open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // INVISIBLE, rather than GONE, marks that the storage screen was opened; onRestart
             // checks listen_online for this value to restore the buttons.
             download_mp3_btn.setVisibility(View.INVISIBLE);
             listen_online.setVisibility(View.INVISIBLE);
             open_mp3_storage.setVisibility(View.INVISIBLE);
             listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

             Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_97.this, Sd__card_mp3__Activity.class);
             startActivity(intent);
            }
        });

        ///////////////////////////////////////////////////////////////////////////

    playerSeekBar.setMax(100);
    // Both bars use 0 to 100 as a percentage, which the updaters and touch handlers depend on.
    PlayerSeekBar_offline.setMax(100);

    //show the file name
    String Current_file_name = String.valueOf(file);
    // Shows the file's name as given to the File constructor, not the full storage path.
    file_name.setText(Current_file_name);

    //////////////////////////////////////////////////////////
    //prepare the downloaded file for offline listening.

    Offline_prepareMediaPlayer();

    //for ads
         ads();
    }
//for listen offline

    private void offline_mp3_method() {
        // Also reached from startDownload when the file already exists, so it hides the progress
        // bar a download may have shown.
        progressBar.setVisibility(View.INVISIBLE);

        // Acts as a toggle: a second call while playing pauses and stops the updater chain.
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

        // The online controls are hidden so that only one player's controls are on screen.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
}

    private void Offline_prepareMediaPlayer() {
        // Releasing the previous player and removing its updater keeps the runnable from polling a
        // released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path is read when prepareAsync runs; a missing file fails here or in
            // prepareAsync, which is what the IOException branch below handles.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {


                    // The total time is known only once the player is prepared, so the label is
                    // set here and not in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });


            /////////////////////////////////////////////////////
            //for offline listen.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
               public void onBufferingUpdate(MediaPlayer mp, int percent) {
                   PlayerSeekBar_offline.setSecondaryProgress(percent);
              }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp1) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                       // The labels show a zero string resource until the rebuilt player is
                       // prepared again.
                       textCurrentTime_offline.setText(R.string.zero);
                       textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The player is reset and then replaced by a new prepared one, so the same
                    // track can be played again from the start.
                    mp1.reset();
                       progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                      }
                 });
            // Preparation is asynchronous; the controls depend on onPrepared having run before
            // duration and seeking are meaningful.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // An IOException means the local file could not be opened, so the button for playing
            // the downloaded copy is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

}
    //for online
    private void Online_prepareMediaPlayer() {
        // Called on each press of listen_online and after each completion, so at most one online
        // player is kept at a time.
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
                    // The flag is cleared once used, so a later re-prepare after completion does
                    // not start playing again by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //for listen online.
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After completion a new player is prepared with the flag false, so it waits
                    // for the play button.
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
    //for converting ms to mins and sec.
   private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondsString;

        // Splits milliseconds into hours, minutes and seconds; 3725000 ms gives 1 hour, 2 minutes
        // and 5 seconds, formatted as 1:2:05.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60))/(1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Hours are shown only when non-zero, so 65000 ms becomes 1:05; only seconds are padded to
        // two digits.
        if(hours>0) {
            timerString = hours + ":";
        }
        if(second<10) {
            secondsString = "0" + second;
        }else {
            secondsString = "" + second;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }
    //here we can access the download manager if can download the file where to save and alies (renaming) the file.
    public void startDownload(String url) {
        //Intialize download manager.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        //access and url and alies the file name and folder on sd__card
        Uri uri_download = Uri.parse(url);
        DownloadManager.Request request_download = new DownloadManager.Request(uri_download);
        //show the download notification, also after completion.
        request_download.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file is already at the target path, no download is queued and the local copy is
        // played instead.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            //for download manager
            request_download.setDescription(getString(R.string.description));

            request_download.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes into the public Documents directory under the file's name, which is the same
            // place offline_URL points to.
            request_download.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file));
         //start download
            downloadId = downloadManager.enqueue(request_download);

            // The receiver is registered only when a download is actually queued, and only on
            // KitKat and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
}

//for go to back
    @Override
    public void onBackPressed() {
        // The online player is only paused here.
        Intent intent = new Intent(this, sound_poly_6_part_2_english_activity.class);
        // The player is null if online listening was never started.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP brings back an existing instance of the list screen instead of stacking a new
        // one, and finish removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
//ads interface
    
    private void ads() {
        // The ad SDK is initialised before the banner is created and loaded, using the placement
        // id from a string resource.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the banner_ad view to your activity layout
        ad_view_container = findViewById(R.id.ad_view_container);
        ad_view_container.addView(adView);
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
            // The stream button is offered again only if no online player was ever created on this
            // screen.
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
        // A new ad is requested every time the screen comes to the foreground, once the banner has
        // been created.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a stream that is still preparing from starting playback
            // while the screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // Both players get the play icon, so the icons match their paused state when the screen
        // returns.
        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

// on activity is destroyed.........
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updater runs are removed first, so they cannot poll a player after it has been
        // released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
     if (mediaPlayer_online != null) {
         mediaPlayer_online.release();
     }
     // onCreate always builds the offline player through Offline_prepareMediaPlayer, so it is
     // released without a null check.
     mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
  }
