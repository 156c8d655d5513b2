/*
 * Plays one MP3 track either streamed from a remote address through one MediaPlayer or from a
 * local copy in the public Documents folder through a second MediaPlayer, and fetches that copy
 * with DownloadManager. onCreate wires the buttons, seek bars and visibility, then prepares the
 * offline player at once; the online player is built only when listen online is pressed. Each
 * player has its own Handler and Runnable that refresh its seek bar and time label once a second
 * while it plays, and both seek bars use a 0 to 100 percent scale. A broadcast receiver matched to
 * the stored download id rebuilds the offline player when the file arrives, and the lifecycle
 * methods pause both players, restore hidden buttons and load or destroy a banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4;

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

public class sound_files_poly_3_part_4_english_activity_track_89 extends AppCompatActivity {

    /**
     * Last offline seek target in milliseconds, computed from the offline bar's percent progress
     * on each touch.
     */
    public int PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;
    FrameLayout ad_view_container;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Remote source used both for streaming in Online_prepareMediaPlayer and as the
     * DownloadManager request address.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1anga_LsOojwq_xy0cyTXBw6J-nfJFXpS";
    /**
     * Relative File used only for its name: String.valueOf(file) gives that name, which becomes
     * the on-screen label, the last part of offline_URL and the download's destination file name.
     */
    File file = new File("poly 3  English track 89.mp3");
    /**
     * Built as storage root plus "/Documents/" plus the name, so it must stay in step with
     * startDownload's DIRECTORY_DOCUMENTS destination; exists() checks and the offline data source
     * both rely on that match.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+ "/Documents/"+ file);
    String description = "";
    private TextView file_name, textCurrentTime, textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private ImageView imagePlayPause,imagePlayPause_offline;

    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;

    private AdView adView;

    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen online so that onPrepared starts playback; while it is still true the player
     * is assumed unprepared, so the play button leaves the start to onPrepared, and onPause clears
     * it.
     */
    private boolean start_online_when_prepared;
    public int playPosition;
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public long currentDuration,CurrentDuration_offline;
    /**
     * Runs one second after updateSeekBar posts it and calls updateSeekBar again, which reposts it
     * only while playing, so the refresh loop ends by itself on pause or completion or when
     * callbacks are removed.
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
     * Offline twin of updater, looping through updateSeekBar_offline on handler_offline in the
     * same way.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @SuppressLint("SetTextI18n")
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
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this screen.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN ;
        decorView.setSystemUiVisibility(uiOptions);
        // getActionBar is the framework action bar and can be null, hence the check before hiding
        // it.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        // At start only the download, listen online and storage buttons are visible; player
        // controls and the listen-downloaded button stay hidden until a source is chosen or a file
        // is ready.
        progressBar = findViewById(R.id.progressbar);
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
                // The updater is removed before pausing so the bar stops moving; the download and
                // storage buttons are offered only while playback is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true onPrepared has not run yet and will start
                    // playback itself, so only the icon and buttons change here.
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

        // Plain toggle for the offline player, stopping or restarting its one-second refresh loop
        // along with playback.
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

        //play online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the percent bar to milliseconds with integer division first, for example
                // duration 185,000 and progress 40 give 1,850 times 40, which is 74,000 ms;
                // returning false lets the SeekBar still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        //play offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        // Downloads only when storage write permission is held; otherwise it asks, and
        // onRequestPermissionsResult starts the download if the user grants it.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the offline player is already playing, since
                    // updateSeekBar_offline posts nothing otherwise.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_89.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // request permission
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier online player and builds a new one; the flag is
                // set after prepareAsync, which is fine because onPrepared is delivered later on
                // this main thread, after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly built player is not yet playing, so the else branch normally runs; its
                // updateSeekBar call posts nothing until onPrepared starts playback and calls it
                // again.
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

        // The four buttons are made INVISIBLE rather than GONE because onRestart treats an
        // INVISIBLE listen online button as the sign to bring them back.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_3_part_4_english_activity_track_89.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Max 100 makes progress a percentage, which the touch listeners, updateSeekBar and the
        // buffering callbacks all assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String s=String.valueOf(file);
        file_name.setText(s);
        // The offline player is prepared at once so that a file already on storage can be played
        // without another setup step.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * controls as INVISIBLE and the source buttons as GONE; called from the listen-downloaded
     * button and from startDownload when the file already exists.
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
     * Releases any previous offline player after removing its pending updater, so the loop never
     * reads a released player, then builds a new one on offline_URL and prepares it
     * asynchronously; called at start, after completion and after a finished download.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The total length is filled in only after preparation, because getDuration is
                    // meaningful only on a prepared player.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percent goes straight into the secondary progress because the
                    // bar's max is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // On completion the UI returns to zero, the listen-downloaded button is offered for a
            // replay, and the player is rebuilt so that the next start finds a prepared player.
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
            mediaPlayer_offline.prepareAsync(); // prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // If setDataSource throws IOException, the listen-downloaded button stays hidden so
            // playback is not offered.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Same build-and-prepare pattern for the remote source; onPrepared starts playback only when
     * the flag is set and clears it, so a rebuild after completion waits for the play button.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        // With the flag cleared, a later tap on the play button calls start
                        // directly because the player is by then prepared.
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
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
                    // Reset, then Online_prepareMediaPlayer releases this player and prepares a
                    // fresh one on the same address for replay.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }

            });
            mediaPlayer_online.prepareAsync(); // prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }

    /**
     * Progress is position over duration in float, times 100, truncated; for example 74,000 of
     * 185,000 ms gives 40. The next refresh is posted only while playing.
     */
    private void updateSeekBar() {
        if(mediaPlayer_online.isPlaying())
        {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }

    /**
     * Offline version of updateSeekBar, feeding the same one-second loop through handler_offline.
     */
    private void updateSeekBar_offline() {
        if(mediaPlayer_offline.isPlaying())
        {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }


    /**
     * Formats milliseconds as minutes:seconds, with an hours part only when it is above zero;
     * seconds are zero-padded but minutes are not, so 74,000 gives "1:14" and 3,725,000 gives
     * "1:2:05".
     */
    @SuppressLint("DefaultLocale")
    private String milliSecondToTimer(long milliSecond)
    {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond/(1000*60*60));
        int minute = (int) (milliSecond % (1000*60*60)) / (1000*60);
        int second = (int) ((milliSecond % (1000 * 60*60)) % (1000*60) / 1000);

        if (hours > 0)
        {
            timerString = hours+":";
        }

        if (second < 10)
        {
            secondString = "0"+second;
        }
        else
        {
            secondString = ""+second;
        }
        timerString = timerString+minute+":"+secondString;
        return timerString;
    }

    /**
     * If the file already exists no download is enqueued and the local copy plays instead;
     * otherwise the request goes into the public Documents folder under the same name, so
     * offline_URL points at the result.
     */
    public void startDownload(String url)
    {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else{

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_3_part_4_english_activity_track_89.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept so that onComplete can ignore other downloads' broadcasts.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // ACTION_DOWNLOAD_COMPLETE is broadcast for every finished DownloadManager
                // download; onComplete ignores any whose id is not this one's. The receiver is
                // registered only when a download is actually enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the online player is paused here. onPause pauses both.
        Intent intent = new Intent(sound_files_poly_3_part_4_english_activity_track_89.this, sound_poly_3_part_4_english_activity.class);
        if(mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Holds -1 until startDownload enqueues a request, and the receiver is registered only after
     * that assignment.
     */
    private long downloadId = -1;

    /**
     * After the matching download finishes it shows a toast, offers the listen-downloaded and
     * storage buttons, and rebuilds the offline player so that it reads the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }

    };

    /**
     * True only when WRITE_EXTERNAL_STORAGE has been granted, which gates the download path.
     */
    private boolean checkPermission() {
        int ret = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return ret == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
            {
                // An empty result array, as when the request is interrupted, counts as a refusal
                // and only shows the toast.
                if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) // if permission is granted
                {
                    startDownload(ViewURL);
                }
                else
                {
                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_89.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    //Banner facebook work start here's
    private void ads(){
        // Initialises the ad SDK, creates a 50 dp high banner whose placement id comes from a
        // string resource, adds it to the layout container and starts loading it.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // A null online player means listen online was never pressed, so that button is
            // offered again only in that case.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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
        // The banner is reloaded on every resume once it exists.
        super.onResume();
        // Banner Ads
        if (adView != null)
        {
            adView.loadAd();
        }
    }
    /**
     * Pauses both players and resets their icons to play when the screen leaves the foreground,
     * and clears the start flag so that a preparation finishing in the background does not start
     * playback.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null) {

            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    /**
     * Pending refresh callbacks are removed before the players are released, so no queued updater
     * reads a released MediaPlayer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null)
        {
            adView.destroy();
        }
    }
}
