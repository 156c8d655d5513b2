/*
 * Plays one MP3 track either by streaming it from the URL in ViewURL or from a copy that the
 * system DownloadManager saves in the public Documents folder. Each source has its own
 * MediaPlayer, Handler, updater Runnable, seek bar and time labels. A prepare method builds each
 * player and calls prepareAsync, and each updater re-posts itself every second while its player is
 * playing. The offline player is created in onCreate, but the online player exists only after
 * "listen online" is tapped. The screen shows one flow at a time by switching button visibility,
 * and a download-complete broadcast, matched by downloadId, rebuilds the offline player so the
 * saved file can be played.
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

import java.io.File;
import java.io.IOException;

public class sound_files_poly_7_arabic_activity_track_17 extends AppCompatActivity {

    /**
     * The online player streams from this string, and startDownload hands the same string to
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * This relative File is used only for its name: the title label, the download's file name and
     * the tail of offline_URL.
     */
    final File file =new File("poly 7 arabic track 17.mp3");
    /**
     * This is the absolute path that the offline player reads and that startDownload and onRestart
     * test with exists(). It has to match the download destination, which is DIRECTORY_DOCUMENTS
     * plus the name of file, or a finished download will not be found here.
     */
    final File offline_URL=new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;

    private TextView file_name;

    /**
     * Hold the latest playback positions in milliseconds, refreshed by the updater runnables.
     */
    public long currentDuration,CurrentDuration_offline;

    /**
     * Hold seek targets in milliseconds, computed from the touched seek bar's 0–100 progress.
     */
    public int PlayPosition_offline_int,playPosition;

    private TextView textCurrentTime_offline,textTotalDuration_offline,textCurrentTime, textTotalDuration;

    private ImageView imagePlayPause_offline,imagePlayPause;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;

    public SeekBar seekBar,seekBar_offline;
    private MediaPlayer mediaPlayer_offline,mediaPlayer_online;
    /**
     * Set when "listen online" is tapped so that onPrepared starts playback. While it is true, the
     * play button does not call start itself, because the player may still be preparing.
     * onPrepared and onPause clear it.
     */
    private boolean start_online_when_prepared;
    String description = "";

    /**
     * Each player has its own handler, so removing one player's pending updater never cancels the
     * other's. Both handlers run on the main thread because they are built there.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Echoed back to onRequestPermissionsResult so the grant result can be matched to this
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //ids....................................................................................
        file_name=findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);

        download_mp3_btn=findViewById(R.id.download_mp3_btn);

        listen_online=findViewById(R.id.listen_online);

        open_mp3_storage=findViewById(R.id.open_mp3_storage);

        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);

        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);

        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);

        playerSeekBar=findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        //Status hide.............................................................................
        View decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        //Action bar hide.........................................................................
        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }
        //progress bar............................................................................
        progressBar = findViewById(R.id.progressbar);
        // The progress bar is shown only while a download is queued, and it is hidden again on
        // completion or playback.
        progressBar.setVisibility(View.GONE);

        //hide views at first..............................................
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
                // This button is hidden until "listen online" has created mediaPlayer_online, so
                // the player is non-null whenever this can be tapped.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While the first prepare is still pending, starting here would hit an
                    // unprepared player, so onPrepared starts playback instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar only schedules the next tick when the player reports it is
                    // playing, so the once-a-second loop begins only after start has taken effect.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mediaPlayer_offline.isPlaying()){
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
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar=(SeekBar)v;
                // Progress runs from 0 to 100 (see setMax below), and the duration is divided by
                // 100 first in int arithmetic. For example, a duration of 185,432 ms gives 1,854
                // ms per step, so progress 50 seeks to 92,700 ms. Returning false lets the SeekBar
                // still handle the touch and move its thumb.
                playPosition=(mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline=(SeekBar)v;
                // This uses the same percent-to-milliseconds step as the online bar, applied to
                // the offline player.
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the permission is missing, the system dialog is requested instead.
                // onRequestPermissionsResult starts the download if the user grants it.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This reschedules the offline updater only if the offline player is currently
                    // playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_arabic_activity_track_17.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap builds a fresh player and releases any earlier one. The flag can be set
                // after the call because prepareAsync reports back through the main-thread looper,
                // so onPrepared runs only after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player created a moment ago is not playing, so the else branch runs. Its
                // updateSeekBar posts nothing yet, and the tick loop starts from onPrepared.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                //show views............................................................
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
                // INVISIBLE is used here rather than GONE because onRestart treats an INVISIBLE
                // listen_online as the sign that the storage screen was opened, and then restores
                // the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent =new Intent(sound_files_poly_7_arabic_activity_track_17.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars work in percent, matching the 100 used in the touch listeners, the update
        // methods and the buffering percent.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String song=String.valueOf(file);
        file_name.setText(song);

        // The offline player is prepared at start so that a file already in Documents can be
        // played at once. If setDataSource throws IOException, the "listen to downloaded" button
        // stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and switches the screen to the offline controls. Online controls
     * become INVISIBLE and the action buttons GONE. It is called from the "listen to downloaded"
     * button and from startDownload when the file already exists.
     */
    private void offline_mp3_method(){
        //hide.....
        progressBar.setVisibility(View.INVISIBLE);
        // This relies on Offline_prepareMediaPlayer having finished preparing. The pause branch's
        // updateSeekBar_offline call schedules nothing, because the player is no longer playing.
        if(mediaPlayer_offline.isPlaying()){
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
        //show views.............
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
     * The value -1 means nothing has been enqueued yet. The receiver ignores any completion
     * broadcast whose id differs, including downloads started elsewhere.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload right after enqueue, and it reacts only to the download whose id
     * was stored in downloadId.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // This tick runs against the old player. Offline_prepareMediaPlayer then replaces that
            // player with one reading the newly written file, so the listen button plays it.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Cancels any pending offline tick and releases the old player before building a new one from
     * the offline_URL path. On completion the player is reset and rebuilt, so it can be played
     * again from the start. An IOException from setDataSource hides the "listen to downloaded"
     * button, while the other two caught exceptions are only printed.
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
                    // getDuration is only valid once the player is prepared, which is why the
                    // total time label is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent (0–100) is drawn as the secondary progress on the same
                    // percent scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After reset, the recursive prepare call releases this player at its top and
                    // builds a replacement, so the seek bar and labels restart from zero.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the offline version, but for the stream URL. It can be rebuilt repeatedly, once per
     * "listen online" tap and once per completion, each time releasing the previous player and its
     * pending tick.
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
                    // The flag is consumed once, so prepares that follow a completion do not
                    // auto-start playback.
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
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    // Rebuilds the stream player after completion so the play button can start the
                    // track again.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * updater calls updateSeekBar, which re-posts updater after 1000 ms only while playing. The
     * loop therefore stops by itself on pause or completion, and removeCallbacks cancels any tick
     * already queued.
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
     * The offline twin of updater, driven by handler_offline and updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    private void updateSeekBar() {
        if(mediaPlayer_online.isPlaying()){
            // Computes a float ratio times 100, truncated to int. For example, 61,000 ms of
            // 183,000 ms gives 0.333… and so progress 33.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }
    private void updateSeekBar_offline() {
        if(mediaPlayer_offline.isPlaying()){
            // Uses the same truncated percent as the online bar. For example, 90,000 of 180,000 ms
            // gives progress 50.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Formats as [h:]m:ss, with only seconds zero-padded. For example, 3,725,000 ms gives hours 1,
     * remainder 125,000, minutes 2 and seconds 5, producing "1:2:05", while 125,000 ms gives
     * "2:05".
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
     * If the target file already exists, it is played through offline_mp3_method and nothing is
     * enqueued. Otherwise the download is queued over Wi-Fi or mobile data into public Documents
     * under the file's name, its id is stored for the receiver, and the completion receiver is
     * registered.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            // File Exists
            Toast.makeText(sound_files_poly_7_arabic_activity_track_17.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_7_arabic_activity_track_17.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE); //Set if download is allowed on Mobile network
            request.setDescription(getString(R.string.description));
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request); //enqueue puts the download request in the queue.

            // The completion receiver is registered only on API level 19 or higher, so on older
            // levels nothing reacts to the finished download.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP returns to an existing instance of the track list screen and closes
     * activities above it. After finish, onPause and onDestroy pause and release both players.
     */
    @Override
    public void onBackPressed(){

        // Only the online player is paused on this path.
        Intent intentmenu =new Intent(sound_files_poly_7_arabic_activity_track_17.this, com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.sound_files_poly_7_arabic_activity.class);
        if (mediaPlayer_online != null){
            if (mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }
        intentmenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentmenu);
        finish();

    }

    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is currently granted to the app.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED){
            return true;
        }
        else{
            return false;
        }
    }
    private void requestPermission(){
        ActivityCompat.requestPermissions(this,new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array counts as a denial here, as does any first result
                // other than granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);

                } else {
                    Toast.makeText(sound_files_poly_7_arabic_activity_track_17.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //ADS...
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Initializes the ad SDK and adds a 50 dp high banner to ad_view_container. The placement id
     * comes from a string resource, and the banner loads immediately.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container  = findViewById(R.id.ad_view_container);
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
            // The stream button comes back only if no online player was ever created, since once
            // streaming has started the online controls hold that part of the screen.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The "listen to downloaded" button is offered again only when the saved file is
            // present at offline_URL.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner when returning from another activity, and onResume does the same on
        // every resume.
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
        // Shows the storage button again whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag stops a prepare that finishes while paused from starting playback
            // in the background.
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before release, so no updater touches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it is non-null here without a check.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
