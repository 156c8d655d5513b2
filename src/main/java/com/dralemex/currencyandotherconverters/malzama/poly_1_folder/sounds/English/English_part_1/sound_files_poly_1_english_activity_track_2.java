/*
 * Plays one audio track either by streaming it from a fixed remote address or from a local copy
 * that the system DownloadManager saves into the public Documents folder. There are two
 * MediaPlayer instances with matching views, Handlers and Runnables: the online player is built
 * only when the listen-online button is tapped, and the offline player is prepared in onCreate and
 * again after each finished download or playback. While a player is playing, its Runnable
 * refreshes the seek bar and time label every second. Button visibility is switched by hand in
 * each handler to show which panel is active, and the lifecycle callbacks pause playback, restore
 * buttons and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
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

public class sound_files_poly_1_english_activity_track_2 extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Remote source used both as the streaming data source and as the download URL.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=1j8s7raaobBxe8cAAMA-vwWzjm600cebV";
    /**
     * Relative File used only for its name, which becomes the title text, the download file name
     * and the tail of offline_URL.
     */
    File file=new File("poly 1 English track 2.mp3");// File name
    /**
     * Same location that startDownload writes to, since DIRECTORY_DOCUMENTS is "Documents". So
     * exists() here tells whether the track was already downloaded, and the offline player reads
     * from this path.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory() + "/Documents/" +file);
    String description="";
//    offline sound global variable
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline,textTotalDuration_offline;
    private MediaPlayer mediaPlayer_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    public SeekBar seekBar_offline;
    //    this application header
    private TextView file_name;
    //  add
    private AdView adView;
    FrameLayout ad_view_container;
//  player buttons
    Button listen_current_downloaded_mp3,download_mp3_btn,listen_online,open_mp3_storage;
//  progress bar
    private ProgressBar progressBar;

//    online sound global variables
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online before the async prepare finishes, so onPrepared starts playback
     * itself. While it is true, the play button must not call start() on a player that is still
     * preparing.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar;
    private ImageView imagePlayPause;
    private TextView textCurrentTime,textTotalDuration;
    public long currentDuration;
    public int playPosition;
    public SeekBar seekBar;
    /**
     * Both Handlers bind to the looper of the thread that builds the activity, which is the main
     * thread, so the posted Runnables may update views.
     */
    private final Handler handler=new Handler();
    private final Handler handler_offline=new Handler();

    /**
     * Each run calls updateSeekBar, which posts this Runnable again after 1000 ms only while the
     * player is playing. The loop therefore stops by itself on pause or completion.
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
     * Offline twin of updater; updateSeekBar_offline keeps it going once per second while the
     * offline player plays.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

//        player buttons
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
//      play btn
        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);
//      time
        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
//      seekbar
        playerSeekBar=findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);
//      full screen
        View decorView = getWindow().getDecorView();
// Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // getActionBar returns the platform action bar, which can be null under an AppCompat
        // theme, so it is hidden only when present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

//      progress bar
        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

//      disable method
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

//      online sound playing and pausing
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imagePlayPause stays hidden until listen_online creates mediaPlayer_online, so
                // the player exists when this runs. Pausing also brings back the download and
                // storage buttons.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // Before onPrepared fires, the flag is still true, and start() would be called
                    // on a preparing player. In that case only the icon changes, and onPrepared
                    // starts playback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-per-second refresh loop, which stopped when the pause
                    // removed the pending updater.
                    updateSeekBar();
                }
            }
        });
//      offline sound playing and pausing
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline button becomes visible only through offline_mp3_method, after
                // Offline_prepareMediaPlayer has built the player.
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
//      online seek bar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Progress is a percentage because the max is 100. With a 185000 ms track and
                // progress 40, the seek goes to 1850 * 40 = 74000 ms, and the integer division
                // drops any remainder below 1 ms per step.
                seekBar=(SeekBar)view;
                playPosition=(mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch too, so its thumb still moves.
                // Every touch event (down, each move, up) causes a seek.
                return false;
            }
        });
//      offline seek bar
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline=(SeekBar)view;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

//      Download mp3
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On success the buttons hide while the download runs. Without permission only the
                // request is made, and onRequestPermissionsResult starts the download if it is
                // granted.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is playing, because
                    // updateSeekBar_offline checks isPlaying first.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_2.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else {
                    requestPermission();
                }
            }
        });
//      online button
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh player is built on every tap, releasing any old one, and it starts
                // preparing asynchronously from the remote address.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player has just been created and is still preparing, so it is not playing.
                // The else branch runs: it shows the pause icon, and updateSeekBar does nothing
                // until onPrepared calls it.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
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
//      offline mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
//      download page
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE, rather than GONE, is what onRestart looks for to tell that this
                // screen was left for the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_english_activity_track_2.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
//        seekbar size
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
//        offline file name setting
        String fileName=String.valueOf(file);
        file_name.setText(fileName);
//        offline mp3 prepair
        Offline_prepareMediaPlayer();
//      ads
        ads();
    }
    /**
     * Toggles offline playback, then shows the offline controls and hides the online controls and
     * the action buttons. It is called by the listen button and by startDownload when the file
     * already exists.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else {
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
//                    offline sound prepare method
    private void Offline_prepareMediaPlayer() {
        // Any earlier player and its pending refresh are dropped first, so repeated calls never
        // leave two players or a Runnable pointing at a released one.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads the downloaded copy from the shared Documents path.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Only shows the length. Playback begins later, when offline_mp3_method calls
                    // start().
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //       seekbar offline audio tracking
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percentage fits the 0–100 scale of the bar.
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
                        // reset and a fresh prepare return the player to a ready state, so the
                        // listen button, shown again above, can replay from the start.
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
        } catch (IOException ignored) {
            // A missing or unreadable local file leaves the listen-offline button hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
//    online sound prepare media
    private void Online_prepareMediaPlayer() {
        // Releases the previous online player and cancels its refresh loop before a new one
        // replaces it.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the remote address, and prepareAsync below keeps the network
            // work off the main thread.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Clearing the flag first makes the play button call start() normally from now
                    // on.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //       seekbar online audio tracking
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
                        // After reset, a new prepare runs without the flag, so the track does not
                        // autoplay. The user starts it again with the play button.
                        Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
        }
    }

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()){
            // Position over duration as a percentage. For example, 74000 / 185000 = 0.4, times 100
            // gives progress 40.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with the hour shown only when above zero and minutes not
     * padded. For example, 3725000 ms gives hours 1, minutes 2, seconds 5, which is "1:2:05", and
     * 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timeString = "";
        String secondString;
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) (milliSeconds % (1000 * 60 * 60) % (1000 * 60) / 1000);
        if (hours > 0) {
            timeString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else
            secondString = "" + seconds;
        timeString = timeString + minutes + ":" + secondString;
        return timeString;
    }
//   download mp3 method
    public void startDownload(String URL) {
        // If the file is already present, no request is queued and offline playback starts
        // instead. Otherwise the progress bar shows and the request is queued.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes to the public Documents folder under the track's file name, which is the path
            // that offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so that onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is queued, and it listens for
                // any download finishing.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until the first request is queued, then holds the id of the latest request.
     */
    private long downloadId = -1;

//   downloaded completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download, so only the id returned by
            // enqueue is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player was prepared before the file existed, so it is rebuilt here to
            // load the new copy.
            Offline_prepareMediaPlayer();
        }
    };
//    back intent
    @Override
    public void onBackPressed() {
        // Goes back to the track list. CLEAR_TOP removes activities above that screen if it is
        // already in the task, and finish closes this screen.
        Intent intent= new Intent(this,sound_poly_1_part_1_english_activity.class);
        // The online player is created only by listen_online, so it may still be null here.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
//   permission
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked here.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_1_english_activity_track_2.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        // The answer comes back in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty results array means the request was interrupted, which is treated like
                // a denial. On a grant only startDownload runs, not the button hiding done by the
                // download click handler.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
//  ads
    private void ads() {
        // Initializes the ad SDK, builds a 50 dp banner whose placement id comes from a string
        // resource, adds it to the layout container and loads it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
//    ads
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
        if (adView != null){
            adView.loadAd();
        }
    }
//    ads
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null){
            adView.loadAd();
        }
    }
//    ads
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing both players stops both refresh loops, because each update checks isPlaying
        // before posting itself again.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Cleared so that an online prepare finishing while the screen is paused does not
            // start playback.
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
//    ads
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending Runnables are removed before release, so none of them runs against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null){
            adView.destroy();
        }
    }
}
