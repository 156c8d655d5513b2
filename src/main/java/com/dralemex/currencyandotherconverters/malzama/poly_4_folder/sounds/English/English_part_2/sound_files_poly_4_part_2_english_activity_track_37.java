/*
 * Plays one audio track in two ways: streamed from a fixed URL, or from a copy that the system
 * DownloadManager saves under the public Documents folder. Two MediaPlayer instances, each with
 * its own Handler and Runnable, drive separate sets of controls; every prepare method releases the
 * previous player before building a new one and starts preparation asynchronously. Button handlers
 * switch which controls are visible, and a BroadcastReceiver reacts to the download finishing by
 * preparing the offline player again. Lifecycle methods pause both players, restore the buttons
 * hidden when the storage screen opened, and release players and pending updates when the activity
 * is destroyed.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_2;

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

public class sound_files_poly_4_part_2_english_activity_track_37 extends AppCompatActivity{
    FrameLayout ad_view_container;
    private AdView adView;
    /**
     * Request code used when asking for storage permission; onRequestPermissionsResult only acts
     * on results carrying this value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    public SeekBar seekBar,seekBar_offline;Button listen_online,listen_current_downloaded_mp3,download_mp3_btn,open_mp3_storage;
    String  ViewURL ="https://drive.google.com/uc?export=download&id=1apawO5aFZxmvgFpDNvMllbJb3gne2Nj3";
    /**
     * Relative File used only for its name: String.valueOf gives the bare path, which becomes the
     * label, the download file name and part of offline_URL.
     */
    File file = new File("poly 4  English track 37.mp3");
    /**
     * Absolute path to the downloaded copy, built from the external storage root plus
     * "/Documents/" and the name from file, which matches where startDownload asks DownloadManager
     * to save it.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";
    public int playPosition,PlayPosition_offline_int;
    public long CurrentDuration_offline;
    public long currentDuration;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textTotalDuration,textTotalDuration_offline,
            textCurrentTime,textCurrentTime_offline,file_name;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when the user asks to stream before the player is prepared; onPrepared starts playback
     * only if this is true and then clears it, and the play button skips start() while it is still
     * set.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;
    /**
     * Both handlers are created during construction, on the main thread, so the posted updaters
     * run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound first because every listener below refers to these fields.
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name =findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline= findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        // Requests fullscreen by hiding the status bar through the decor view.
        int UI_Options = View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(UI_Options);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar =  findViewById(R.id.progressbar);
        // All player controls start hidden; they only appear once the user picks streaming or the
        // downloaded copy.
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
        // Toggles the streaming player; pausing also stops the pending seek bar update and brings
        // back the download and storage buttons, which are hidden again while playing.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set the player is still preparing, and onPrepared
                    // will start it, so start() is skipped here.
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
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
        // Seeks the streaming player to the touched position. The seek bar maximum is 100, so the
        // target is one percent of the duration times the progress: for a 245000 ms track at
        // progress 40, integer division gives 2450 × 40 = 98000 ms. Returning false lets the
        // SeekBar still handle the touch itself.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
             seekBar = (SeekBar)v;

             playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
             mediaPlayer_online.seekTo(playPosition);
             textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
             return false;
            }
        });
        // Same percent-based seek as the streaming bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;

                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // With permission granted, starts the download or plays the existing copy and hides the
        // action buttons; without it, asks for permission, and onRequestPermissionsResult calls
        // startDownload if granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only has an effect if the offline player is already playing, since
                    // updateSeekBar_offline posts nothing otherwise.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_4_part_2_english_activity_track_37.this, R.string.please_waite, Toast.LENGTH_LONG).show();


                } else {

                    requestPermission();

                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh player is built and prepared asynchronously, so it is not playing yet
                // and the else branch normally runs; playback itself begins in onPrepared because
                // of the flag set next.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // Does nothing until the player is playing; the update loop actually begins
                    // from onPrepared.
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
        // Toggles playback of the downloaded copy prepared in onCreate or after a download
        // completes.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        // Hides the four action buttons with INVISIBLE before opening the storage screen;
        // onRestart uses listen_online being INVISIBLE as the sign to show them again.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i = new Intent(sound_files_poly_4_part_2_english_activity_track_37.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
        // A maximum of 100 makes progress a percentage, which the seek math and the buffering
        // percent both rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String name = String.valueOf(file);
        file_name.setText(name);
        // The offline player is prepared at start so a copy downloaded earlier plays without
        // waiting; if the file is missing, the IOException branch keeps the listen button hidden.
        Offline_prepareMediaPlayer();
      ads();
    }
    /**
     * Toggles the offline player and swaps the visible controls: offline controls become VISIBLE,
     * streaming controls become INVISIBLE so they keep their layout space, and the action buttons
     * are GONE.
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
     * Releases any previous offline player, with its pending update removed first so the updater
     * never reads a released player, then creates a new one for offline_URL and prepares it
     * asynchronously.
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
                public void onPrepared(MediaPlayer player) {
                    // Shows the total length once preparation is done; updateSeekBar_offline posts
                    // nothing here unless the player is already playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {
                    // The buffering percent fits the 0 to 100 range of the seek bar and is shown
                    // as secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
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
            // A missing or unreadable file lands here, so the button for playing the downloaded
            // copy stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Builds the streaming player the same way as the offline one, but with the remote URL as its
     * source.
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
                public void onPrepared(MediaPlayer player) {
                    // Playback starts here only when the listen button asked for it; clearing the
                    // flag means a player re-prepared after completion waits for the play button
                    // instead.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);


                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {

                    playerSeekBar.setProgress(0);

                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();
                    // After completion the displays are reset and a new player is prepared; the
                    // flag is already false, so it does not start by itself.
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
     * Sets progress to the played share times 100, for example 30000 of 120000 ms gives 25, then
     * schedules updater in one second. Nothing is rescheduled once the player is not playing,
     * which ends the loop after a pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }
    /**
     * Offline version of updateSeekBar using handler_offline and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Each run refreshes the bar, which reposts this runnable while playing, and then writes the
     * current time, forming a once-per-second loop.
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
     * Formats milliseconds as [h:]m:ss with hours only when non-zero and minutes not padded: 65000
     * gives "1:05", and 3725000 gives 1 hour, remainder 125000, so 2 minutes and 5 seconds,
     * "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int)(milliSecond/(1000*60*60));
        int minutes = (int)(milliSecond%(1000*60*60))/(1000*60);
        int seconds = (int)((milliSecond%(1000*60*60))%(1000*60)/1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else  {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }
    /**
     * Plays the existing copy if the target file is already there; otherwise enqueues a download
     * to the public Documents folder under the same name, stores its id and registers onComplete
     * to hear when it finishes.
     */
    public void startDownload(String URL) {
        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The existence check comes before any enqueue, so pressing download again with the file
        // present only plays it.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_4_part_2_english_activity_track_37.this, R.string.mp3_exist , Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_4_part_2_english_activity_track_37.this, R.string.please_waite , Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows the download over both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter
                        (DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }}
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for any other download id are skipped; the default of -1 for a missing
            // extra is handled by the same comparison.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player was built before the file existed, so it is prepared again to
            // pick up the new file.
            Offline_prepareMediaPlayer();

        }};

    /**
     * Pauses streaming, then returns to sound_poly_4_part_2_english_activity;
     * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of it, and finish()
     * removes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(sound_files_poly_4_part_2_english_activity_track_37.this, sound_poly_4_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Reports only whether write access to external storage is currently granted; it does not ask
     * the user.
     */
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:

                // An empty result array, which the platform can deliver when the request is
                // cancelled, is treated as a refusal.
                boolean StoragePermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (StoragePermission) {

                    startDownload(ViewURL);
                } else {

                    Toast.makeText(sound_files_poly_4_part_2_english_activity_track_37.this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }

                break;
        }
    }
    /**
     * Initialises the ad SDK, creates a 50 dp banner with the placement id from resources, adds it
     * to the ad container and loads it. The field and the local variable look up the same
     * container view.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);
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
            // The listen-online button returns only if no streaming player has been created yet;
            // after streaming has started it stays gone.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The button for the downloaded copy only returns when the file actually exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Each restart and resume loads a new ad into the existing banner.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }};

    /**
     * Pauses both players and sets their icons to play. Pending updater runs then find the players
     * not playing and stop reposting. Clearing the flag keeps a player that is still preparing
     * from starting while the screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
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
        // Pending updates are removed before the players are released so no updater runs against a
        // released player. The offline player needs no null check because onCreate always creates
        // it.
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
