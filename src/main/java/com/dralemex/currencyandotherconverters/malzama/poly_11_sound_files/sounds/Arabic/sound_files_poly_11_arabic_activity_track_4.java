/*
 * Plays one MP3 track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and can fetch that copy through the system DownloadManager. Two separate
 * MediaPlayer setups, online and offline, each have their own Handler, ticking Runnable, seek bar
 * and time labels. Each follows the same path: a prepare method builds the player and calls
 * prepareAsync, a play/pause click starts it, and the update method posts a one-second tick that
 * runs again only while playing. The offline player is built in onCreate and rebuilt after a
 * download finishes or playback ends. The online player is built only by the listen-online button,
 * which sets start_online_when_prepared so that onPrepared starts it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.Arabic;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.sound_poly_11_arabic_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_11_arabic_activity_track_4 extends AppCompatActivity {
    
    private TextView file_name;
    private ProgressBar progressBar;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    public SeekBar seekBar,seekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online click and consumed in onPrepared, which starts the stream once it
     * is ready. While it is true the play/pause click skips start() on a player that is still
     * preparing. onPause clears it so a stream that finishes preparing in the background does not
     * start.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Seek target in milliseconds, worked out from the seek bar's 0 to 100 progress in the online
     * touch listener.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1FBQskMu5uR6eqYRfryRR3FmDGYUBngi_";
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Used only for its name string: String.valueOf gives the relative name as written, and that
     * name serves as the label text and the download file name.
     */
    File file = new File("poly 11 arabic track 4.mp3");

    /**
     * Points at the same place as the download destination, the Documents folder under external
     * storage with the same file name. The exists() checks and the offline player's data source
     * therefore see the downloaded file. The path is built once, when the activity is constructed.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";
    
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Made with the no-argument constructor while the activity is constructed, so the posted ticks
     * run on the UI thread and can update views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    FrameLayout ad_view_container;
    private AdView adView;
    /**
     * Does not post itself again: updateSeekBar re-posts it after 1000 ms only while the player is
     * playing, so the tick loop ends by itself on pause or completion.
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
     * Holds the id returned by enqueue. The receiver is registered only after this has been
     * assigned, so the start value of -1 is never matched against a real broadcast.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DOWNLOAD_COMPLETE is broadcast for every download on the device, so any id other
            // than this activity's own request is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The player from onCreate was pointed at a path that may not have existed yet.
            // Rebuilding it now prepares the freshly written file.
            Offline_prepareMediaPlayer();
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3  = findViewById(R.id.listen_current_downloaded_mp3_btn);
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
        
        // Hides the status bar. The framework action bar is hidden only if getActionBar returns
        // one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        
        if (actionBar != null) {
            actionBar.hide();
        }
        
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Every player control starts hidden, and only the menu buttons show until the user picks
        // online or offline playback.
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
                
                // mediaPlayer_online is not null here, because this image becomes visible only
                // after the listen-online click has built the online player.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the stream is still preparing, start() is left to onPrepared, because
                    // calling it before preparation ends is not allowed.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Posts the first tick only if the player is already playing. If it is still
                    // preparing, onPrepared calls updateSeekBar instead.
                    updateSeekBar();
                }
                
            }
        });
        
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // The offline player always exists at this point because onCreate builds it.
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
                
                seekBar = (SeekBar)v;
                // Divides the duration by 100 first, in integer arithmetic, then scales by
                // progress. For example a 185000 ms track at progress 40 gives 1850 * 40 = 74000
                // ms. Returning false lets the SeekBar go on handling the touch and move its own
                // thumb.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                seekBar_offline = (SeekBar)v;
                // Same scaling as the online bar: a 90050 ms file at progress 10 gives 900 * 10 =
                // 9000 ms, so the sub-100 ms remainder is dropped.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing into the public Documents folder needs the storage permission. If it is
                // missing, the download starts later from onRequestPermissionsResult once the user
                // grants it.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Starts a tick only if the offline player is already playing. Otherwise
                    // nothing is posted.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_11_arabic_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
                
            }
        });
        
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any earlier online player and starts preparing a new one. onPrepared
                // arrives later, so setting the flag on the next line is still in time.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                
                // A player created a moment ago is not playing, so this click normally takes the
                // else branch: it shows the pause icon and lets onPrepared start playback.
                if (mediaPlayer_online.isPlaying()) {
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
        
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE is used here on purpose: onRestart treats an
                // INVISIBLE listen-online button as the sign of a return from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent=new Intent(sound_files_poly_11_arabic_activity_track_4.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        
        
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        
        String NameMP3Sound_offline = String.valueOf(file);
        file_name.setText(NameMP3Sound_offline);
        // Prepares the offline player at startup. If the file is not there, setDataSource throws
        // IOException and the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }
    
    /**
     * Toggles offline playback and switches the screen to the offline player. The online controls
     * are set INVISIBLE and the menu buttons GONE. It is reached from the listen-downloaded button
     * and from startDownload when the file already exists.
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
    
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // Removing the pending tick first keeps updater_offline from querying the player after
            // it has been released.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline =new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The total duration is known only once preparation has finished, so the label
                    // is filled in here rather than when the player is created.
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
                    handler_offline.removeCallbacks(updater_offline);
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After a reset the player is idle. Rebuilding it through
                    // Offline_prepareMediaPlayer prepares the file again so a later play click
                    // works, and that call also releases this old instance, which is still held by
                    // mediaPlayer_offline.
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
            // The file is missing or unreadable, so the button that would play it is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online =new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Starts the stream here only when the listen-online click asked for it. The
                    // flag is cleared so a later prepare does not autostart.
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
            // The player is not reset here. After playback completes, a play click calls start()
            // again, which replays the track from the beginning.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(updater);
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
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
            // The float cast keeps the ratio from being truncated to zero. For example, position
            // 30000 of 120000 ms gives 0.25 * 100 = 25 on the 0 to 100 bar.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater, 1000);
        }
    }
    
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same ratio for the offline bar. For example, 45000 of 180000 ms gives progress 25.
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    
    /**
     * Formats milliseconds as [h:]m:ss, where the hour part appears only when it is above zero and
     * minutes are not zero-padded. For example 74000 gives "1:14" and 3723000 gives 1 hour, 2
     * minutes and 3 seconds, which is "1:2:03".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        
        int hours = (int)(milliSecond/(1000*60*60));
        int minutes = (int)(milliSecond%(1000*60*60))/(1000*60);
        // Taking the remainder by the hour and then by the minute leaves only the seconds within
        // the current minute, from 0 to 59.
        int second = (int)((milliSecond%(1000*60*60))%(1000*60)/1000);
        
        if (hours > 0) {
            timerString =hours + ":";
        }
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }
    
    public void startDownload(String ViewURL) {
        
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file is played at once instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_11_arabic_activity_track_4.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_11_arabic_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // This destination resolves to the same path as offline_URL, which lets the completion
            // handler and the exists() checks find the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            
            // The receiver is registered only after enqueue has stored downloadId, and only on
            // KitKat and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
        
    }
    
    @Override
    public void onBackPressed() {
        // Returns to the track list with CLEAR_TOP and finishes this screen. Online playback is
        // paused here, and the offline player is paused by onPause as the activity leaves.
        Intent intent = new Intent(this, sound_poly_11_arabic_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

                == PackageManager.PERMISSION_GRANTED;
        
    }
    
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the permission request is interrupted, so its
                // length is checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Creates a 50-high banner from the ad library, using the placement id stored in string
        // resources, and adds it to the container below.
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
            // Listen online is offered again only while no online player exists. The download and
            // storage buttons come back in either case.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner on returning to the screen, and onResume does the same.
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
        // Also covers leaving for the storage screen, which hid this button.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Cleared so that a stream still preparing when the activity pauses is not started by
            // onPrepared.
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
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released so that neither Runnable runs
        // against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (this.mediaPlayer_online != null) {
            this.mediaPlayer_online.release();
        }
        // The offline player is built in onCreate, so it is released here without a null check.
        this.mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
