/*
 * Plays one audio track in two ways. It can stream the track from a remote URL through one
 * MediaPlayer, or play a copy saved under the external Documents folder through a second
 * MediaPlayer, and it can fetch that copy with the system DownloadManager. Each player has its own
 * play/pause image, seek bar, time labels, Handler and Runnable, and while that player is playing
 * the Runnable reposts itself once a second to move the 0–100 seek bar and update the current
 * time. onCreate wires the buttons and prepares the offline player at once, but the online player
 * is built only when listen-online is pressed. A download-complete broadcast rebuilds the offline
 * player so it opens the new file, and the lifecycle methods pause playback, restore buttons and
 * release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

public class sound_files_poly_2_english_activity_track_6 extends AppCompatActivity {
    /**
     * Source for both the streaming player and the download request; the same string goes to
     * setDataSource and to Uri.parse.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1ILMB7nBN_gjweosGdjh1QTJ4DEWGviDI";
    /**
     * Only the name of this File is used: its string form is shown as the title, becomes the
     * download's file name, and is appended to the Documents path below.
     */
    File file = new File("poly 2  English track 6.mp3");
    /**
     * Full path the download is written to and the offline player reads from; exists() on it
     * decides whether startDownload downloads or plays at once, and whether onRestart shows
     * listen-downloaded.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private TextView textCurrentTime,textCurrentTime_offline,textTotalDuration,textTotalDuration_offline, file_name;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen-online so onPrepared starts playback, because prepareAsync returns before the
     * player is ready. onPrepared and onPause clear it, and the play/pause image checks it so it
     * leaves starting a still-preparing player to onPrepared.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    /**
     * Latest positions read by updater_offline, the updater and the touch listeners; they only
     * carry the most recent value between statements.
     */
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public int playPosition;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    /**
     * Hold the view passed to the touch listeners, which is the same object as playerSeekBar or
     * PlayerSeekBar_offline.
     */
    public SeekBar seekBar,seekBar_offline;
    String description = "";
    Button download_mp3_btn, listen_online , open_mp3_storage,listen_current_downloaded_mp3;
    /**
     * Each handler posts only its own player's updater, so removeCallbacks on one never stops the
     * other's refresh loop.
     */
    private final Handler handler = new Handler ();
    private final Handler handler_offline = new Handler ();
    /**
     * Matched in onRequestPermissionsResult to tell this storage-permission request from any
     * other.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Binds views, hides every player control until a mode is chosen, sets the listeners, then
     * prepares the offline player; mediaPlayer_online stays null until listen-online is pressed.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        //TextView
        file_name=findViewById(R.id.file_name_online_offline_screen);
        //Button
        listen_current_downloaded_mp3 =findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        //ImageView
        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);
        //TextView
        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        //SeekBar
        playerSeekBar=findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);
        //hide the notifications bar
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_FULLSCREEN);
        // hide the titel bar  ( action bar )
        ActionBar actionBar = getActionBar();
        if(actionBar != null) actionBar.hide();
        progressBar=findViewById(R.id.progressbar);
        // At start only the download, listen-online and storage buttons remain visible; each
        // player's controls appear once its mode is chosen.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Listen-downloaded is shown later by the download receiver, by offline completion, or by
        // onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Only the listen-online handler makes this image visible, and it builds
        // mediaPlayer_online first, so the player exists whenever this is tapped.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending updater is removed before pausing so the refresh loop stops, and the
                // download and storage buttons come back.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the stream is still preparing after listen-online, start is left to
                    // onPrepared, which runs once preparation finishes.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar reposts the updater only while isPlaying is true.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Maps the bar's 0–100 progress to milliseconds on each touch event, dividing duration by
        // 100 first in integer math: a 125,050 ms track gives 1,250 ms per step, so progress 40
        // seeks to 50,000 ms. Returning false lets the SeekBar handle the touch and move its
        // thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // Same mapping as the online bar, applied to the offline player and its time label.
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
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the grant the download waits for onRequestPermissionsResult, which calls
                // startDownload itself once the user allows it.
                if (checkPermission()) {//permission granted.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only does anything if the offline player is already playing; otherwise
                    // no update is posted.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_english_activity_track_6.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {//permission is not granted yet
                    requestPermission();
                }
            }
        });

        // Each press builds a fresh streaming player, releasing any previous one. Because the new
        // player is not yet playing, the else branch runs and shows the pause image before audio
        // begins.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                // Set after the player is built; onPrepared runs later on this thread, so it sees
                // the flag.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // Nothing is posted yet because the player is not playing; onPrepared calls
                    // updateSeekBar again after start.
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
        // These buttons are made INVISIBLE rather than GONE; onRestart treats listen_online being
        // INVISIBLE as the sign that the user is returning from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_2_english_activity_track_6.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars use a 0–100 scale, which updateSeekBar, the touch listeners and the buffering
        // percent all rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String Str = String.valueOf(file);
        file_name.setText(Str);
        // Preparing up front lets listen-downloaded start the offline player at once; if
        // setDataSource throws IOException, the catch keeps that button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Each run moves the bar, which posts the next run one second later, then shows the position.
     * The loop ends by itself once the player stops playing.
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
     * Offline counterpart of updater, driven through handler_offline and updateSeekBar_offline.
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
     * Toggles the offline player and switches the screen to offline mode. It shows the offline
     * controls, makes the online ones INVISIBLE and hides all four mode buttons. It is called from
     * listen-downloaded and from startDownload when the file already exists.
     */
    @SuppressLint("SetTextI18n")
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
    @SuppressLint("SetTextI18n")
    private void Offline_prepareMediaPlayer() {
        // Pending updates are removed before release so that no queued updater run touches the
        // released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline=new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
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
                    // Reset here; the recursive call then releases this player and replaces it
                    // with a new one.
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
        } catch (IOException e){
            // An IOException from setDataSource hides listen-downloaded; the other two exceptions
            // are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    @SuppressLint("SetTextI18n")
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online=new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is cleared first so later play/pause taps call start themselves.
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
        } catch (IOException e){}
    }

    /**
     * Progress is position divided by duration, times 100, truncated: 30,000 of 120,000 ms gives
     * 0.25 and progress 25. When the player is not playing nothing is posted, which ends the
     * updater loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            float x = (float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration();
            int seekProgress = (int) (x * 100.0F);
            playerSeekBar.setProgress(seekProgress);
            handler.postDelayed(updater, 1000);
        }
    }
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            float x = (float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration();
            int seekProgress = (int) (x * 100.0F);
            PlayerSeekBar_offline.setProgress(seekProgress);
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as h:m:ss, with hours only when non-zero and minutes unpadded. For
     * example, 3,725,000 ms gives hour 1, minute 2, second 5, shown as "1:2:05", and 65,000 ms
     * gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        String minuteString;
        String hourString;
        int hour = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ( (milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hour > 0) {
            hourString = hour + ":";
        } else hourString = "";
        // Both branches set minuteString the same way; only the seconds get a leading zero.
        if (second < 10) {
            secondString = "0" + second;
            minuteString = minute + ":";
        } else{
            secondString = "" + second;
            minuteString = minute + ":";
        }
        timerString = hourString + minuteString + secondString;
        return timerString;
    }

    /**
     * If the file already exists, nothing is enqueued and the saved copy plays. Otherwise the
     * request saves the file to the public Documents folder under the title, and downloadId plus
     * the receiver let the completion be matched to this request.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered only on KitKat and later, so the completion
            // screen update depends on it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until startDownload enqueues a request and stores the id that DownloadManager
     * returns.
     */
    private long downloadId = -1;

    /**
     * This runs when this screen's download completes while registered. The offline player is
     * rebuilt so that the newly written file is opened.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @SuppressLint({"SetTextI18n", "SdCardPath"})
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completions of any other download are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // updateSeekBar_offline acts on the old player here, before Offline_prepareMediaPlayer
            // releases it and opens the new file.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_poly_2_part_1_english_activity.class);
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, and the download button reaches startDownload only
     * when it is granted.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes Audience Network, then adds a 50dp banner to the container and loads it. adView
     * is kept so the lifecycle methods can reload and destroy it; ad_view_container and
     * adContainer refer to the same view.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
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
            // Listen-online comes back only if no streaming player was ever built; otherwise it
            // stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Listen-downloaded is offered only when the saved file is on disk.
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
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online !=null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline !=null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updater runs are removed before the players are released so none runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, since onCreate always creates the offline player through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
