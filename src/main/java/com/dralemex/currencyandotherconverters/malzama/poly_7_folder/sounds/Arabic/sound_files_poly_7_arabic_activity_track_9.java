/*
 * Plays one MP3 track either streamed from a remote URL or from a copy under the shared Documents
 * folder, and fetches that copy with DownloadManager. Each mode has its own MediaPlayer, Handler,
 * Runnable, seek bar and time labels: updateSeekBar and updateSeekBar_offline post their runnable
 * one second ahead while playing, and the runnable calls back into them, so the timer loop runs
 * until playback stops or removeCallbacks cuts it. onCreate wires the buttons and prepares the
 * offline player at once, while the online player is only built when "listen online" is pressed.
 * The onComplete receiver matches downloadId and rebuilds the offline player so it opens the new
 * file. onPause pauses both players, and onDestroy releases them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.Arabic;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Screen state lives in view visibility: which buttons are VISIBLE, INVISIBLE or GONE decides
 * which actions are open, and onRestart reads it back.
 */
public class sound_files_poly_7_arabic_activity_track_9 extends AppCompatActivity {
    //config

    String ViewURL = "https://drive.google.com/uc?export=download&id=1B4rSU-5IrU17wEsZ80YscEqY_rZRTvlt";
    /**
     * Relative File used only for its name: String.valueOf(file) gives the download subpath, the
     * offline path suffix and the title label.
     */
    File file = new File("poly 7 arabic track 9.mp3");
    /**
     * Must match the place startDownload writes to (DIRECTORY_DOCUMENTS plus the same name), since
     * the offline player and both exists() checks read this path.
     */
    File offline_URL= new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description= "";
    //config

        //downloading lines
    Button download_mp3_btn;
                    //ads
        private AdView adView;
        FrameLayout ad_view_container;
                    //ads
    Button listen_online, listen_current_downloaded_mp3;
    Button open_mp3_storage;
    /**
     * Echoed back in onRequestPermissionsResult, which resumes the download only for this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ProgressBar progressBar;
    //Online
    private ImageView imagePlayPause;
    private TextView textTotalDuration, textCurrentTime, file_name;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when "listen online" starts an async prepare. While true, the play button does not call
     * start on a player that is still preparing, and onPrepared starts it instead. It is cleared
     * by onPrepared and by onPause.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar;
    /**
     * Both hold the last sampled playback position in milliseconds, not the track length.
     */
    public long currentDuration, CurrentDuration_offline;
    //Online
    //Offline
    private ImageView imagePlayPause_offline;
    private TextView textTotalDuration_offline, textCurrentTime_offline;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Target position in milliseconds from the last seek-bar touch, online and offline.
     */
    public int playPosition,PlayPosition_offline_int;
    //Offline
    public SeekBar seekBar, seekBar_offline;
    /**
     * Both handlers bind to the main thread's looper, because activities are constructed there, so
     * the runnables may update views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * One timer tick. updateSeekBar moves the bar and reposts this runnable only while playing, so
     * the loop ends by itself once playback stops. The label is then refreshed from the same
     * player.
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
     * Offline counterpart of updater, driven by updateSeekBar_offline.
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
        PlayerSeekBar_offline =findViewById(R.id.PlayerSeekBar_offline);

        // getActionBar returns the framework bar, which may be null under an AppCompat theme,
        // hence the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar menu = getActionBar();
        if (menu != null) {
            menu.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Player controls start hidden and appear only once a listen path is chosen. The "listen
        // downloaded" button waits for a finished download or for onRestart to find the file.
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

        // Online play/pause. It is reachable only after listen_online has made mediaPlayer_online
        // non-null, because this button is GONE until then. Pausing stops the ticks and shows the
        // download and storage buttons again, and resuming hides them.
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
                    // Skipped while a prepare is pending, since starting a player that is still
                    // preparing is an invalid state, and onPrepared starts it anyway.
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
        // Offline play/pause, shown only after offline_mp3_method has switched to offline
        // controls.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()){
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
        // Progress is a percentage (max 100), turned into milliseconds as (duration / 100) *
        // progress. Example: a 245,000 ms track at 40 gives 2450 * 40 = 98,000 ms, shown as
        // "1:38". Returning false lets the SeekBar still handle the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent morion) {
                seekBar = (SeekBar) view;
                    int playPositionOnlineInt = ((mediaPlayer_online.getDuration() / 100) * seekBar.getProgress());
                    playPosition = playPositionOnlineInt;
                    mediaPlayer_online.seekTo(playPosition);
                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                    int PlayPosition_offline_int_local = ((mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress());
                    PlayPosition_offline_int = PlayPosition_offline_int_local;
                    mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                    textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // Downloading needs the storage permission. Without it the request goes out, and
        // onRequestPermissionsResult calls startDownload once it is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_arabic_activity_track_9.this, R.string.please_waite, Toast.LENGTH_LONG)
                            .show();
                } else {
                    requestPermission();
                }
            }
        });
        // Builds a fresh player and starts its async prepare. The flag is set after the call, but
        // in time, because onPrepared is delivered through the main looper only after this handler
        // returns. A fresh player is not playing, so the else branch shows the pause icon, and
        // onPrepared starts the ticks.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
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
        // INVISIBLE rather than GONE is deliberate: onRestart treats listen_online being INVISIBLE
        // as the sign that the user is back from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent offline_intent_place = new Intent(sound_files_poly_7_arabic_activity_track_9.this, Sd__card_mp3__Activity.class);
                startActivity(offline_intent_place);
            }
        });
        // Both bars use 0..100, the scale shared by the touch handlers, updateSeekBar and the
        // buffering callbacks.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String local_file_name = String.valueOf(file);
        file_name.setText(local_file_name);
        // Prepared up front against offline_URL. If setDataSource raises IOException, the "listen
        // downloaded" button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Toggles the offline player and swaps the screen to offline controls, hiding the online ones.
     * It is called from the "listen downloaded" button and from startDownload when the file
     * already exists.
     */
    private void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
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
     * Replaces the offline player. Ticks are removed before release so updater_offline never reads
     * a released player. It runs from onCreate, from the download receiver and after each
     * completion, so a prepared player is always ready for the next start.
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
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // Buffering percent uses the same 0..100 scale, shown as secondary progress.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At track end the UI is reset to zero and the "listen downloaded" button shows again.
            // The player is then rebuilt, because reset leaves it unprepared.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Same rebuild scheme as the offline player, pointed at ViewURL. After a completion the flag
     * is false, so the new player only prepares and waits for the play button.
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
                    // The flag is consumed, so only the first prepare after a "listen online"
                    // press starts on its own.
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
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // an unreachable source is silently ignored
        }
    }
    /**
     * The float cast keeps position/duration from truncating to 0. Example: 98,000 / 245,000 =
     * 0.4, so progress is 40. updater is reposted every 1000 ms only while playing.
     */
    private void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()){
            float calculateProgress = ((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration());
            int mapped_progress = (int) (100 * calculateProgress);
            playerSeekBar.setProgress(mapped_progress);
            handler.postDelayed(updater,1000);
        }
    }
    /**
     * Offline twin of updateSeekBar, with the same percentage mapping and one-second repost.
     */
    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()){
            float calculateProgress_offline = ((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration());
            int mapped_offline = (int) (100 * calculateProgress_offline);
            PlayerSeekBar_offline.setProgress(mapped_offline);
            handler_offline.postDelayed(updater_offline,1000);
        }
    }
    /**
     * Hours appear only when above zero, minutes are not padded and seconds are padded to two
     * digits. Example: 3,725,000 ms gives hours 1, and the remainder 125,000 gives minutes 2 and
     * seconds 5, so "1:2:05". 98,000 ms gives "1:38".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString;
        String secondsString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        } else {
            timerString = "";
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
     * If offline_URL already exists, nothing is enqueued and the local copy plays at once.
     * Otherwise the request saves into public Documents under the same name, over Wi-Fi or mobile
     * data, and shows a notification on completion.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        boolean fileExists = offline_URL.exists();
        if (fileExists){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG)
                    .show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // Kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered on every enqueue, and on KITKAT and later only. The download id is
                // checked, so only this screen's completion broadcast runs onComplete's body.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Pauses online playback, then returns to the parent sound list. CLEAR_TOP reuses an existing
     * instance of it and drops the screens above. The offline player is paused by onPause, which
     * follows finish.
     */
    @Override
    public void onBackPressed() {
        Intent sound_files_intent_place = new Intent
                (sound_files_poly_7_arabic_activity_track_9.this, com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.sound_files_poly_7_arabic_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        sound_files_intent_place.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(sound_files_intent_place);
        finish();
    }

    /**
     * Stays -1 until the first enqueue, so the receiver discards any broadcast that arrives
     * earlier.
     */
    private long downloadId = -1;

    /**
     * On this screen's completion it reveals the listen and storage buttons and rebuilds the
     * offline player. The old one may have failed setDataSource before the file existed.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG)
                    .show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, since the download writes to shared external
     * storage.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        String[] permissions = new String[]{WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }
    /**
     * grantResults is empty when the request is interrupted, which the length check treats as a
     * denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Initializes the Audience Network SDK, builds a 50dp banner from the placement id in
     * resources, attaches it to the container and starts loading.
     */
    private void ads (){
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        ad_view_container.addView(adView);
        adView.loadAd();
    }
    /**
     * When the buttons are restored, "listen online" stays GONE if an online player already
     * exists, because its controls are on screen. The "listen downloaded" button returns only if
     * the file is present.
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
        if (adView != null) {
            adView.loadAd();
        }
    }
    /**
     * A new ad is requested each time the screen comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }
    /**
     * Clearing the flag stops a pending online prepare from starting audio in the background. Both
     * icons are set to play, so the next tap resumes.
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
    /**
     * Ticks are removed before release so no runnable reaches a released player.
     * mediaPlayer_offline needs no null check, because onCreate always builds it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
