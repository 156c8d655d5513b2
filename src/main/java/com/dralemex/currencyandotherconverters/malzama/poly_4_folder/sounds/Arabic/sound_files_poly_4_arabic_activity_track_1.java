package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.Arabic;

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
import com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.sound_files_poly_4_arabic_activity;

import java.io.File;
import java.io.IOException;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The type Sound files main screen activity .
 */
public class sound_files_poly_4_arabic_activity_track_1 extends AppCompatActivity {
    /**
     * The play/pause buttons, online and offline.
     */
    private ImageView imagePlayPause,imagePlayPause_offline;
    /**
     * The File name TextView
     */
    private TextView file_name;
    /**
     * The Facebook ad view.
     */
    private AdView adView;
    /**
     * The Facebook ad view container.
     */
    FrameLayout ad_view_container;


    /**
     * The download, listen online, open storage and listen downloaded buttons.
     */
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    /**
     * The direct download URL of the MP3 file, used for streaming and for downloading to the Documents folder.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    /**
     * The MP3 file name
     */
    File file = new File("poly 1 arabic track 1.mp3");
    /**
     * The file path offline.
     */
     /** also you can change the offline url as below Environment.getExternalStorageDirectry() + "/folder name/" + file   .*/
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    /**Unused download description.*/
    String description="";
    /**The seek bar offline.*/
    private SeekBar PlayerSeekBar_offline;
    /**The seek bar online.*/
    private SeekBar playerSeekBar;
    /**The media player online.*/
    private MediaPlayer mediaPlayer_online;
    private boolean start_online_when_prepared;
    /**The media player offline.*/
    private MediaPlayer mediaPlayer_offline;
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**The text view of the total duration online.*/
    private TextView textTotalDuration;
    /**The text view of the total duration offline.*/
    private TextView textTotalDuration_offline ;
    /**The TextView which displays the time passed online.*/
    private TextView textCurrentTime;
    /**The TextView which displays the time passed offline.*/
    private TextView textCurrentTime_offline;
    /**The progress bar to tell the user that the program is working.*/
    private ProgressBar progressBar;
    /**The seekBar used to move the start of the playing mp3 duration if the user move it and used as a seek bar.*/
    public SeekBar seekBar,seekBar_offline;
    /**The position to play, for online play*/
    public int playPosition;
    /**The current playing position in milliseconds, online and offline*/
    public long currentDuration,CurrentDuration_offline;
    /**The position to play, for offline play*/
    public int PlayPosition_offline_int;
    /**The request code of the storage permission request*/
    private static final int PERMISSION_REQUEST_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connect the class to the xml file
        setContentView(R.layout.sound_files_main_screen_activity);
         file_name=findViewById(R.id.file_name_online_offline_screen);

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

        // use Full screen mode
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // hide title bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
             // Every player control starts hidden and appears only after the user picks online or
             // offline listening. This keeps the play/pause buttons from being pressed before
             // their player exists.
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

        imagePlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 // mediaPlayer_online is created only in the listen_online handler. This button
                 // stays GONE until that handler makes it visible, so the player is non-null here.
                 if (mediaPlayer_online.isPlaying()) {
                   // Removing the pending updater before pausing lets the next start begin a
                   // single update chain, not a second one beside a leftover.
                   handler.removeCallbacks(updater);
                   mediaPlayer_online.pause();
                   imagePlayPause.setImageResource(R.drawable.play);
                   download_mp3_btn.setVisibility(View.VISIBLE);
                   open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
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
                // This button becomes visible only through offline_mp3_method, and the offline
                // player always exists after onCreate.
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
        /**this is the seek bar which used to seek the voice online to play.*/
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touched view is kept in the public seekBar field as well as used here.
                seekBar = (SeekBar)v;
                // The progress runs 0..100 (setMax at the end of onCreate), so one step is 1% of
                // the duration. For example, 245000 ms / 100 = 2450 and 2450 * 40 = 98000 ms.
                // Integer division drops any remainder under 100 ms. The listener runs before the
                // SeekBar's own touch handling, so it reads the progress as it stood before this
                // event.
                playPosition = (mediaPlayer_online.getDuration() / 100)* seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed, so the SeekBar still moves its
                // thumb itself.
                return false;
            }
        });
        /**this is the seek bar which used to seek the voice offline to play.*/
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;
                // Same 1%-per-step mapping as the online bar, against the offline player's
                // duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100)* seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        /** this button saves the mp3 file to the public Documents folder */
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Without the write permission nothing is enqueued. After a grant,
                    // onRequestPermissionsResult starts the download but skips the visibility
                    // changes made here.
                    if (checkPermission()) {
                        startDownload(ViewURL);
                              listen_online.setVisibility(View.GONE);
                              open_mp3_storage.setVisibility(View.GONE);
                              download_mp3_btn.setVisibility(View.GONE);
                              listen_current_downloaded_mp3.setVisibility(View.GONE);
                              // This has no effect unless the offline player is already playing.
                              updateSeekBar_offline();
                         Toast.makeText(sound_files_poly_4_arabic_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    } else {
                        requestPermission();
                    }
                }
         });

       listen_online.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // starting the media player
               // prepare the player asynchronously
               Online_prepareMediaPlayer();
               start_online_when_prepared = true;
               if (mediaPlayer_online.isPlaying()) {
                   handler.removeCallbacks(updater);
                   mediaPlayer_online.pause();
                   imagePlayPause.setImageResource(R.drawable.play);
               } else {
                   imagePlayPause.setImageResource(R.drawable.pause);
                   // start updating progress
                   updateSeekBar();

               }
               // This is the only place the online play/pause button is made visible, and it comes
               // after the player has been created.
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
                download_mp3_btn.setVisibility(View.INVISIBLE);
                // INVISIBLE rather than GONE keeps these buttons' space in the layout while the
                // storage activity opens.
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent main_intent =
                        new Intent(sound_files_poly_4_arabic_activity_track_1.this, Sd__card_mp3__Activity.class);
                startActivity(main_intent);
            }
        });
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // File.toString gives the path exactly as constructed. The path is relative here, so only
        // the bare file name is shown.
        String File_name_offline = String.valueOf(file);
        file_name.setText(File_name_offline);
        // The offline player is prepared up front, so an MP3 already saved can be played at once.
        Offline_prepareMediaPlayer();
        /**this code to init the ads in the app activity*/
        ads();
    }   // end of OnCreate

    /**
     * Plays or pauses the saved MP3 and switches to the offline player view.
     */
    private void offline_mp3_method() {
        // The offline path never waits on a download, so the spinner is cleared here.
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
        // The online controls go INVISIBLE rather than GONE so that they keep their layout space.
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
     * Prepares the offline Media Player asynchronously from the saved file.
     */
    private void Offline_prepareMediaPlayer() {
        // A new player is created on each call. The completion and download receivers call this
        // again to re-read the file.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The source is the same Documents path the download writes to. An IOException here is
            // caught with no output; it hides the listen-to-downloaded button, and the player is
            // then left unprepared.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                     textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // This only advances the bar while the player is playing, which a freshly
                    // prepared player is not until started.
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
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
            // prepareAsync returns at once. The duration text and the seek bar are set only in
            // onPrepared.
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
     * Prepares the online Media Player asynchronously from the URL and starts it when ready.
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
                    // Playback starts from the prepared callback, because the player cannot start
                    // before preparation completes.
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
     * The Update seek bar online Runnable.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar posts this runnable again, so the chain repeats every 1000 ms while
            // playing. It stops by itself once the player is paused.
            updateSeekBar();
            //get current position
            currentDuration = mediaPlayer_online.getCurrentPosition();
            //update timer progress again
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    /**
     * The Update seek bar offline Runnable.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // This is the offline counterpart of the online chain: it repeats every second only
            // while mediaPlayer_offline is playing.
            updateSeekBar_offline();
            //get current position
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            //update timer progress again
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * The Update seek bar online.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Casting to float before dividing keeps the fraction from truncating to 0. For
            // example, 98000 / 245000 = 0.4, which becomes a progress of 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // This is only scheduled while playing, so pausing ends the update chain.
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * The Update seek bar offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Formats a time in milliseconds for the online/offline time text views.
     *
     * @param Duration the time in milliseconds.
     * @return the time as [h:]m:ss.
     */
    private String milliSecondToTimer(long Duration) {
        String timerString = "";
        String secondString;
        // For example, 3725000 ms gives 1 h, 3725000 % 3600000 = 125000, 2 min, and 5 s, which
        // formats as "1:2:05".
        int hours = (int) (Duration / (1000 * 60 * 60));
        // The int cast applies to the remainder before the division. The remainder is below
        // 3600000, so it fits in an int.
        int minutes = (int) (Duration % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((Duration % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // The hour part is printed only when it is above zero, so 65000 ms gives "1:05". Minutes
        // are never zero-padded.
        if (hours > 0) timerString = hours + ":";
        // Seconds are always two digits: 5 becomes "05".
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * Download the file from the direct download file link.
     *
     * @param downloadViewURL the url of the file to be downloaded.
     */
    public void startDownload(String downloadViewURL) {
        DownloadManager downloadmanager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // show the download notification, also after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // check is the file exist or not
        if(offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
                   progressBar.setVisibility(View.VISIBLE);
                   Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    // to change the description name, here string res values strings and used R.string.description.
                    request.setDescription(getString(R.string.description));
                    //you can allow or disallow the download over mobile data or WiFi network.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

                        downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered on every enqueue, and only on API level KITKAT or
                // later. onReceive checks the download id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
               }
    }

    private long downloadId = -1;

    /** this BroadcastReceiver is notified when the download has finished.*/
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
            // This does nothing unless the existing offline player is playing.
            updateSeekBar_offline();
            // This re-creates the player so that it opens the file that now exists. The one made
            // in onCreate may have been given a path with no file behind it yet.
            Offline_prepareMediaPlayer();

        }
    };


    /**
     * onBackPressed  to method to  start the activity when the user click on back pressed button on the mobile.
     */
    @Override
    public void onBackPressed() {
        // To open the activity when press on back from the audio player button image
        // create the intent object
        Intent mIntent = new Intent(this, sound_files_poly_4_arabic_activity.class);
        // create a condition to stop the music when click the back image button
        if (mediaPlayer_online != null ) {
            // Back returns to the parent screen, clearing the screens above it, and finishes this
            // one.
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // start the activity
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
        finish();
    }
    /**
     * checkPermission  checks the permission, to allow the app to write to external storage.
     *
     * @return the boolean .
     */
    private boolean checkPermission() {
        // This is a single-permission check. The result is compared only against
        // PERMISSION_GRANTED.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * requestPermission used to request the permission to allow the app to write to external storage.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * onRequestPermissionsResult check whether the permission is granted or not.
     *
     * @param requestCode  the  request code: requestCode is equal to the PERMISSION_REQUEST_CODE value (defined above)
     * @param permissions                  the permissions of this app
     * @param grantResults the result of the permission if it allowed or not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * This method initializes the ads and loads the banner ad.
     */
    private void ads() {
        // The SDK is initialized before the AdView is created and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container=(FrameLayout) findViewById(R.id.ad_view_container);
        // The placement id comes from a string resource, and the banner is 50 dp high.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }  // end of ads()

    /**
     * On restart if the layout on the screen and loaded load the ad only when the app restart.
     */
    @Override
    protected void onRestart() {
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
        // adView is null only if ads() has not run. Each restart and resume asks for a fresh ad.
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * On resume if the layout on the screen and loaded load the ad only when it resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * onPause pauses the players when the activity goes to the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // mediaPlayer_online stays null until the user has chosen to listen online, so it needs
        // this check.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null ) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // mediaPlayer_offline is always assigned in onCreate.
        if (mediaPlayer_offline != null ) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    /**
     * onDestroy is used to close or destroy an activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player may never have been created, unlike the offline one, which is released
        // without a check.
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}// end of main
