/*
 * Plays one audio track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and fetches that copy through the system DownloadManager. Two separate
 * MediaPlayer instances drive two sets of controls, and each has its own Handler and Runnable.
 * While a player plays, its Runnable runs every second to keep the seek bar and the elapsed-time
 * label in step. The offline player is prepared in onCreate and prepared again after each
 * completion and each finished download, while the online player is created only when
 * listen-online is pressed. Button visibility tracks which mode is active, and the lifecycle
 * callbacks pause playback, restore hidden buttons and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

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

public class sound_files_poly_4_english_activity_track_19 extends AppCompatActivity {
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView file_name,textCurrentTime, textCurrentTime_offline;
    private TextView textTotalDuration, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when listen-online asks for playback before the new player has finished preparing;
     * onPrepared starts playback and clears it, and onPause clears it so a preparation that ends
     * later does not start sound.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private AdView adView;
    FrameLayout ad_view_container;
    

// online file 
String ViewURL="https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

// offline_file
File file=new File("poly 4  English track 19.mp3");
/**
 * Absolute path that the offline player reads; it matches the download destination in
 * startDownload, which is the public Documents directory with the same file name, so the player
 * opens exactly the file the download writes.
 */
File offline_URL=new File(Environment.getExternalStorageDirectory()+ "/Documents/"+file);

String description = "";


Button
    listen_current_downloaded_mp3,
    download_mp3_btn,
    listen_online,
    open_mp3_storage;

/**
 * Scratch fields written by the seek bar touch listeners and the updater runnables; no other code
 * reads them back.
 */
public SeekBar seekBar, seekBar_offline;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public int playPosition;
    
    
    private static final int PERMISSION_REQUEST_CODE = 1;


    /**
     * Both handlers are created while the activity is constructed on the main thread, so the
     * runnables they post run on the UI thread and can touch views directly.
     */
    private final Handler handler = new Handler(); 
    private final Handler handler_offline = new Handler(); // Seek Bar

    private final Runnable updater = new Runnable() // Seek Bar Timer
    {
        @Override
        public void run() {
            // updateSeekBar posts this runnable again only while the player is playing, so the
            // one-second loop ends by itself after a pause or completion.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    
    
 private final Runnable updater_offline = new Runnable() // Seek Bar Timer
    {
        @Override
        public void run() {
            // Same self-rescheduling loop as the online updater, but for the offline player,
            // handler and labels.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        // Hides the status bar, and the action bar is hidden below if one exists.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );
       ActionBar actionBar=getActionBar();
       if (actionBar != null) {
        actionBar.hide();
    }
        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden and appears only once the user picks online or
        // downloaded playback.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        
        // Hidden until the prepare step, a finished download or onRestart finds a local file to
        // play.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
       


        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This image is visible only after listen-online has created mediaPlayer_online,
                // so the player is non-null here.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set the player is still preparing, and calling start
                    // on a MediaPlayer before it is prepared is an illegal state; onPrepared
                    // starts it instead, so this branch only updates the icon and buttons.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the one-second refresh loop, which does nothing yet if playback has
                    // not begun.
                    updateSeekBar();
                }
            }
        });
        
         imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable after offline_mp3_method has made this image visible.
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar's range is 0 to 100, so progress is a percentage mapped to milliseconds
                // with integer math, for example a 245678 ms track at progress 40 gives 2456 * 40
                // = 98240 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself and move its
                // thumb; this listener runs for every touch event, including down, move and up.
                return false;
            }
        });
        
        
         PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                
                // WRITE_EXTERNAL_STORAGE is required before enqueueing the download; without it
                // the request is made and, if granted, onRequestPermissionsResult starts the
                // download.
                if (checkPermission()) {
                    startDownload(ViewURL);
                   listen_online.setVisibility(View.GONE);
                   open_mp3_storage.setVisibility(View.GONE);
                   download_mp3_btn.setVisibility(View.GONE);
                   listen_current_downloaded_mp3.setVisibility(View.GONE);
                   // Has effect only if the offline player is currently playing.
                   updateSeekBar_offline();
                   Toast.makeText(sound_files_poly_4_english_activity_track_19.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

       listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier online player and builds a fresh one that
                // prepares asynchronously, so right after this call isPlaying is false and the
                // else branch below runs.
                Online_prepareMediaPlayer();
                // Set after the prepare call, but onPrepared is delivered later on the main
                // thread, so it still sees true and starts playback.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    // Stop playing
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // Start playing
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // No effect until playback starts; onPrepared calls updateSeekBar again after
                    // starting the player.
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
        
        
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               offline_mp3_method();
            }
        });
        
        
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // INVISIBLE rather than GONE is used here because onRestart checks for INVISIBLE on
               // listen_online to know that the storage screen was opened and the buttons must
               // come back.
               download_mp3_btn.setVisibility(View.INVISIBLE);
                   listen_online.setVisibility(View.INVISIBLE);
                   open_mp3_storage.setVisibility(View.INVISIBLE);
                   listen_current_downloaded_mp3.setVisibility(View.INVISIBLE); 
                   
                  Intent intent = new Intent(sound_files_poly_4_english_activity_track_19.this,Sd__card_mp3__Activity.class);
          startActivity(intent);
            }
        });
        
       
        
        
        // Both bars work in percent, matching the 0 to 100 values computed in updateSeekBar,
        // updateSeekBar_offline and the touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // The File was built from a bare name, so its string form is just that name, which is
        // shown as the title.
        String s=String.valueOf(file);
        file_name.setText(s);
        // Prepared eagerly so a file already on storage can be played as soon as listen-downloaded
        // is shown.
        Offline_prepareMediaPlayer();
        ads();

    }
    /**
     * Toggles the offline player between pause and play, then shows the offline controls, hides
     * the online controls (INVISIBLE, keeping their space) and removes the four action buttons.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
                if (mediaPlayer_offline.isPlaying()) {
                    // Stop playing
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    // Called after the pause, when isPlaying is false, so it does not post the
                    // updater again.
                    updateSeekBar_offline();
                } else {
                    // Start playing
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
     * Releases any previous offline player together with its pending updater, then builds a new
     * one for offline_URL and prepares it asynchronously; the duration label and seek bar are
     * filled in only when onPrepared fires.
     */
    private void Offline_prepareMediaPlayer()
    {
        
        // Offline
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // When the file cannot be opened, setDataSource throws IOException, prepareAsync is
            // never reached, and the catch below keeps the listen-downloaded button hidden.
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
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    // Both time labels are reset to the zero string resource once the track ends.
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // A reset player is back in the idle state and cannot play again, so a new
                    // prepared player replaces it and the same file can be replayed.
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

    /**
     * Same construction as the offline player, but with the remote URL as the data source;
     * buffering progress from streaming is shown as the seek bar's secondary progress.
     */
    private void Online_prepareMediaPlayer()
    {
        // Online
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
                    // Starts playback only when listen-online requested it; after completion the
                    // player is rebuilt with the flag already cleared, so it waits for the play
                    // button.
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
                    // Builds a fresh prepared player so the play button can restart the stream
                    // after the track ends.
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
            // Progress is the share of the track played, in percent, for example 30000 ms of
            // 120000 ms gives 0.25 * 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Schedules updater, which calls back into this method, so the refresh repeats every
            // second for as long as the player is playing.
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
     * Splits milliseconds into hours, minutes and seconds; hours appear only when nonzero and only
     * seconds are zero-padded, so 65000 ms gives "1:05" and 3725000 ms gives 1 h, 2 min, 5 s,
     * which is "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString; 

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) ((milliSecond % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((milliSecond % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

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

    /**
     * Holds the id returned by enqueue, so the receiver reacts only to this activity's own
     * download and ignores completion broadcasts for other downloads.
     */
    private long downloadId = -1;

    // Download
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs on the main thread when the matching download completes; it shows the listen and
        // storage buttons and then rebuilds the offline player, because the earlier player was set
        // up before the file existed.
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
                Offline_prepareMediaPlayer();
                
        }
    };

    /**
     * If the target file already exists, no download starts and the local copy plays at once;
     * otherwise the request is enqueued and the receiver is registered to handle its completion.
     */
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists()){
            Toast.makeText(sound_files_poly_4_english_activity_track_19.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_4_english_activity_track_19.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description)); //appears the same in Notification bar while downloading
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the same Documents path that offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered only on API level 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

     @Override
    public void onBackPressed() {
       // Goes back to the track list screen; with CLEAR_TOP an existing instance of that activity
       // below this one is reused and the activities above it are removed.
       Intent intent = new Intent(sound_files_poly_4_english_activity_track_19.this,sound_poly_4_part_1_english_activity.class);
       if(mediaPlayer_online != null)
       {
       if(mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
       }
       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       startActivity(intent);
       finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array counts as denied, so the request is treated as not
            // granted when it is interrupted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Starts the download directly, without the button-hiding steps that the download
                // button's click handler performs.
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_4_english_activity_track_19.this,R.string.allow_please,Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Initializes the ads SDK, creates a banner using the placement id from string resources, adds
     * it to the container and loads it; onRestart and onResume load it again.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this); // Facebook Ads
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
        adView.loadAd();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button returns only if no online player has been created yet,
            // since after a stream has started its own controls replace the button.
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

    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown on every pause, whatever mode was active.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null){
            // Clears the flag first so that an online player still preparing does not start
            // playing while the screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updater posts are removed before the players are released, so no runnable
        // queries a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player needs no null check because onCreate always creates it.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
