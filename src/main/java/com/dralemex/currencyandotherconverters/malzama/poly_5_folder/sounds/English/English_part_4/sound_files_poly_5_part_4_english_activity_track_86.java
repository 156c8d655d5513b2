/*
 * Plays one fixed audio track either by streaming it from a remote URL or from a local copy that
 * DownloadManager saves into the public Documents directory. Two independent MediaPlayer instances
 * each drive their own seek bar, time labels and a Handler/Runnable pair that refreshes the
 * display once per second while playing. The offline player is prepared in onCreate and prepared
 * again after it completes or after a download finishes. The online player is created only when
 * listen-online is tapped. Button visibility is switched so that one mode is shown at a time.
 * Lifecycle callbacks pause playback, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_4;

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
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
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

public class sound_files_poly_5_part_4_english_activity_track_86 extends AppCompatActivity 
{

    /**
     * Remote source: it is the online player's data source and the URI that DownloadManager
     * downloads.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1SeoSovW9_lMTBIuPPkjSVecsUR6XphTu";
    /**
     * Only this File's name is used: it is shown as the title, appended to the offline path, and
     * passed as the download's destination name.
     */
    File file = new File("poly 5 English track 86.mp3");
    /**
     * Points to the same Documents location and name that startDownload writes to, so a finished
     * download is the file the offline player opens. Whether this file exists decides between
     * playing and downloading.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    private TextView file_name, textCurrentTime,textTotalDuration, textCurrentTime_offline,textTotalDuration_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * True from a listen-online tap until the online player reports prepared. While it is set, the
     * play button skips start and onPrepared starts playback instead.
     */
    private boolean start_online_when_prepared;
    public long currentDuration, CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    public int playPosition,PlayPosition_offline_int;
    /**
     * Each player has its own Handler, so removing one updater never cancels the other's refresh
     * loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =  findViewById(R.id.download_mp3_btn);
        listen_online =  findViewById(R.id.listen_online);
        open_mp3_storage =  findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // All playback controls and the listen-downloaded button start hidden. They appear only
        // once a mode is chosen, a download finishes or the file already exists.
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
            public void onClick(View view) {
                // The pending updater is removed before pausing so the one-second loop stops and
                // the time label freezes. The download and storage buttons come back only while
                // paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is set the player may still be preparing, and onPrepared will
                    // start it, so start is skipped here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the refresh loop; updateSeekBar posts again only when isPlaying is
                    // already true.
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar)view;
                // Maps the 0–100 progress to milliseconds with integer math: for a 250000 ms track
                // at progress 40, (250000/100)*40 = 100000. Returning false lets the SeekBar still
                // handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar)view;
                // Uses the same percent-to-milliseconds mapping as the online bar, applied to the
                // local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() 
    {
        @Override
        public void onClick(View v) 
        {

            // The download is queued only while write storage permission is held. Otherwise
            // permission is requested, and a grant starts the download from
            // onRequestPermissionsResult.
            if (checkPermission()) {
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                // Takes effect only if the local player is already playing; it does not start
                // playback.
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_5_part_4_english_activity_track_86.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } 
            else requestPermission();
            
        }
    });


        listen_online.setOnClickListener(new View.OnClickListener() 
    {
        @Override
        public void onClick(View v) 
        {

            // Each tap builds a fresh player and releases any previous one. The flag is set after
            // prepareAsync but still before onPrepared, because MediaPlayer delivers that callback
            // through this thread's looper once the handler returns.
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;

            // A newly created player is not playing, so this normally takes the else branch and
            // shows the pause icon ahead of the start that onPrepared performs.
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



        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() 
    {
        @Override
        public void onClick(View v) 
        {

            offline_mp3_method();
            
        }
    });


        open_mp3_storage.setOnClickListener(new View.OnClickListener() 
    {
        @Override
        public void onClick(View v) 
        {

            // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
            // checks listen_online for this value to restore the buttons.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(sound_files_poly_5_part_4_english_activity_track_86.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
            
        }
    });

        // Both bars work in percent, so the position, the seek mapping and the buffering secondary
        // progress share one 0–100 scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String name = String.valueOf(file);
        file_name.setText(name);

        // Prepares the local file immediately. If no copy exists at the path, setDataSource throws
        // and the IOException branch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();

        ads();

    }


    private void offline_mp3_method() 
    {

        progressBar.setVisibility(View.INVISIBLE);

            // Acts as a toggle, so a second call pauses. Both branches call updateSeekBar_offline,
            // which reschedules only while playing.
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
            // The online controls are made INVISIBLE, so they keep their layout space while the
            // offline controls show.
            imagePlayPause.setVisibility(View.INVISIBLE);
            textCurrentTime.setVisibility(View.INVISIBLE);
            textTotalDuration.setVisibility(View.INVISIBLE);
            playerSeekBar.setVisibility(View.INVISIBLE);
            download_mp3_btn.setVisibility(View.GONE);
            listen_online.setVisibility(View.GONE);
            open_mp3_storage.setVisibility(View.GONE);
            listen_current_downloaded_mp3.setVisibility(View.GONE);
            
    }

    ///---------------------------------------offline--------------------
    private void Offline_prepareMediaPlayer()
    {

        // The old refresh loop is stopped before release so the updater never queries a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Uses the path string of offline_URL; a missing file ends here in the IOException
            // branch, and prepareAsync is not reached.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new OnPreparedListener() 
        {
            @Override
            public void onPrepared(MediaPlayer mp) 
            {

                // Runs after preparation, the point from which the total duration is available.
                // The seek bar call does nothing until playback has started.
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();

            }
        });

            mediaPlayer_offline.setOnBufferingUpdateListener(new OnBufferingUpdateListener() 
            {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) 
            {
                PlayerSeekBar_offline.setSecondaryProgress(percent);//buffering update
            }
            });
            //--------------offline------------------------------

            mediaPlayer_offline.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) 
                {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Reset, then a full re-prepare, replaces this player with a new one for the
                    // same file, so the track can be played again from the start. The listen
                    // button shown above triggers that replay.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous; duration and progress are read only in the prepared
            // callback or later.
            mediaPlayer_offline.prepareAsync();

        } 
        catch (IllegalArgumentException e) 
        {
            e.printStackTrace();

        } catch (IllegalStateException e) 
        {
            e.printStackTrace();

        } catch (IOException e) 
    {
        // Reached when the local file cannot be opened, such as when nothing has been downloaded
        // yet, so the listen-downloaded button stays hidden.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    }

    ///---------------------------------------online--------------------

    private void Online_prepareMediaPlayer() 
    {

        // Uses the same release-then-recreate pattern as the offline player, so only one online
        // player is held at a time.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();


        try {

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new OnPreparedListener() 
        {
            @Override
            public void onPrepared(MediaPlayer mp) 
            {
                // Starts playback only for a prepare triggered by a listen tap. The re-prepare
                // after completion leaves the player paused.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();

            }
        });

            mediaPlayer_online.setOnBufferingUpdateListener(new OnBufferingUpdateListener() 
            {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) 
            {
                playerSeekBar.setSecondaryProgress(percent);//buffering update
            }
            });
            //--------------online------------------------------
            mediaPlayer_online.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The flag is false at this point, so the recreated player waits for the play
                    // button instead of starting.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        } 
        catch (IllegalArgumentException e) 
        {
            e.printStackTrace();

        } catch (IllegalStateException e) 
        {
            e.printStackTrace();

        } catch (IOException e) 
    {
    }

    }

    ///--------------------------------------online---------------------
    private void updateSeekBar() 
    {
        // Progress is position over duration times 100: at 30000 ms of a 120000 ms track the bar
        // shows 25. Each posted run calls back here, so the one-second loop lasts only while the
        // player is playing.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    ///--------------------------------------offline---------------------
    private void updateSeekBar_offline() 
    {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    ///--------------------------------------online---------------------
    private final Runnable updater = new Runnable() {
        @Override
        public void run() 
        {
            // The bar is refreshed and the next run scheduled before the elapsed-time label is
            // written.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    ///--------------------------------------offline---------------------

    private final Runnable updater_offline = new Runnable() 
    {
        @Override
        public void run() 
        {
            // Offline counterpart of the online updater, driven by handler_offline.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private String milliSecondToTimer(long milliSecond) 
    {
        String timerString = "";
        String secondString;

        // Splits the milliseconds into hours, minutes within the hour and seconds within the
        // minute: 3725000 ms gives 1, 2 and 5, formatted as "1:2:05". Hours appear only when
        // non-zero and minutes are not padded, so 65000 ms gives "1:05".
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) (milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) 
        {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    public void startDownload(String URL) 
    {



        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When a copy already exists nothing is queued; the local track is toggled instead.
        if (offline_URL.exists()) 
        {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else 
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Writes under the public Documents directory with the name that offline_URL expects.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the receiver can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
            {
                // The receiver is registered only after a download has been queued, and only on
                // KitKat or later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }



    }

    /**
     * -1 until a download is queued; it is also the default read from the broadcast extra.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() 
    {
        public void onReceive(Context ctxt, Intent intent) 
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Re-prepares the local player now that the file exists, so the listen-downloaded
            // button has a ready player. The updateSeekBar_offline call above still acts on the
            // previous player.
            Offline_prepareMediaPlayer();
        }
    };



/// =============================================main back button=============================

    @Override
    public void onBackPressed() {
        // Returns to the track list, clearing activities above it, and finishes this one. Only
        // online playback is paused here; onPause pauses the offline player.
        Intent intent = new Intent(sound_files_poly_5_part_4_english_activity_track_86.this, sound_poly_5_part_4_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array counts as a denial and shows the request toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /// =============================================ADs=============================
    private void ads() 
    {

        // Initialises the ad SDK, then adds a 50 dp banner to the container and loads it;
        // onRestart and onResume load it again.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // listen_online comes back only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the downloaded file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) 
        {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) 
        {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a still-pending online prepare from starting audio while the
            // screen is in the background.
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
    protected void onDestroy() 
    {

        super.onDestroy();
        // Both updaters are removed before release so queued runnables cannot call a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here because onCreate always creates the offline player.
        mediaPlayer_offline.release();
        if (adView != null) 
        {
            adView.destroy();
        }
    }


}
