/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved under the
 * public Documents folder, and downloads that copy on request. Two separate MediaPlayer instances
 * each have their own handler, one-second progress runnable, seek bar and time labels. The prepare
 * methods rebuild a player from scratch and wire its prepared, buffering and completion callbacks.
 * Button clicks move the screen between states by toggling visibility, and the download goes
 * through DownloadManager and a receiver that re-prepares the offline player when the matching
 * download finishes. Lifecycle callbacks pause playback, restore buttons, reload the banner ad and
 * release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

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

public class sound_files_poly_1_english_activity_track_27 extends AppCompatActivity {

    Button open_mp3_storage;
    Button listen_online;
    Button listen_current_downloaded_mp3;
    Button download_mp3_btn;
    private TextView file_name;
    private MediaPlayer mediaPlayer_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when the user asks for online playback so that onPrepared starts the stream; while it is
     * true the play/pause icon does not call start itself, because the player may still be
     * preparing.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    /**
     * Both handlers are created while the activity is constructed on the main thread, so the
     * runnables posted to them run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public long currentDuration;
    public long CurrentDuration_offline;
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Request code matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1VS1AlETf6a3bXkBzSvwWXJIWva__wHsb";

    /**
     * A relative name only: its string form is shown as the title and used as the download file
     * name.
     */
    File file = new File
            ("poly 1 English track 27.mp3");
    /**
     * Absolute path of the saved copy; it has to stay equal to the destination startDownload gives
     * the DownloadManager (Documents folder plus the same name), or the offline player and the
     * exists() checks look in a different place.
     */
    File offline_URL = new File
            (Environment.getExternalStorageDirectory()+"/Documents/"+file);

    String description = "";
    public int playPosition;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name= findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3= findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online =findViewById(R.id.listen_online);
        open_mp3_storage =findViewById(R.id.open_mp3_storage);
        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar=findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);



        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Start state: only the download, listen-online and storage buttons are visible, and the
        // player controls stay hidden until a playback path is chosen.
        progressBar=findViewById(R.id.progressbar);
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
                // The online icon becomes visible only after listen_online was pressed, so
                // mediaPlayer_online exists whenever this runs.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a prepare requested by listen_online is still pending, onPrepared does
                    // the start instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Starts the one-second progress loop, which only reschedules itself while the
                    // player reports playing.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the online icon but without a pending-prepare flag, since the
                // offline player is prepared in onCreate and again after each completion.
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
                // Maps the 0..100 progress to milliseconds by dividing first: a 185000 ms track at
                // progress 40 gives 185000/100 = 1850, times 40 = 74000 ms.
                playPosition = mediaPlayer_online.getDuration()/100*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar so its thumb still moves.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;
                // Same percent-to-milliseconds mapping as the online bar, using the offline
                // player's duration.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration()/100* seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission the request dialog is shown instead, and a grant then
                // starts the download from onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts nothing unless the offline player is playing, for example when
                    // startDownload found an existing file and started it.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_27.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh player is built on every press, releasing any earlier one. The flag is
                // set after this call yet before onPrepared can run, because prepareAsync reports
                // completion later through the main thread's message loop.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A newly built player is not playing yet, so this normally takes the else branch:
                // the pause icon is shown ahead of time and updateSeekBar posts nothing until
                // onPrepared calls it again.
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
                // INVISIBLE rather than GONE marks this route so that onRestart knows to bring the
                // buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_1_english_activity_track_27.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars work in percent; the touch handlers and the updateSeekBar methods convert
        // between percent and milliseconds.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String fileNameString = String.valueOf(file);
        file_name.setText(fileNameString);
        // The offline player is prepared up front from the saved path; the listen-downloaded
        // button starts hidden and is shown only by the download receiver, the offline completion
        // callback or onRestart.
        Offline_prepareMediaPlayer();
        ads();
    }


    /**
     * Toggles offline playback like the offline icon, then switches the screen to the offline
     * controls, hiding the online ones and every action button. It relies on
     * Offline_prepareMediaPlayer having already built mediaPlayer_offline.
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
     * Releases any previous offline player and cancels its pending progress updates before
     * building a new one from the saved path, so only one offline player is live at a time.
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
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Reported as a percent, which matches the bar's maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // reset clears the finished player, and the call below releases it and
                    // prepares a replacement so the track can be played again from the start.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Asynchronous: the duration and the first progress update only become available in
            // onPrepared.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A source that cannot be opened leaves no way to play the download, so its button is
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    /**
     * Same rebuild pattern as the offline method, but the source is the remote URL and playback
     * starts on preparation only when start_online_when_prepared is set.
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
                    if (start_online_when_prepared) {
                        // Clearing the flag here lets later icon taps call start directly.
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // The finished player is reset and then replaced by a freshly prepared one,
                    // without auto-start because the flag was already cleared.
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
     * Progress loop for the online player: updateSeekBar reposts this runnable every 1000 ms while
     * playing, and each run also refreshes the elapsed-time label.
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
     * Progress is position over duration as a float, then scaled: 30000 ms into a 120000 ms track
     * gives 0.25 × 100 = 25.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition()
                            / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline counterpart of updater, kept running by updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }

    };


    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition()
                    / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }



    /**
     * Formats milliseconds as h:m:ss, adding the hour part only when it is nonzero and
     * zero-padding only the seconds: 3725000 ms gives hours 1, minutes 125000/60000 = 2 and
     * seconds 5, so "1:2:05", while 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond)
    {
        String timerString = "";
        String secondsString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0)
        {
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
     * Reuses an existing saved copy instead of downloading again; otherwise it queues a download
     * to the public Documents folder under the same name as offline_URL and registers onComplete
     * to hear when it finishes.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) (DownloadManager)
                getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist,
                    Toast.LENGTH_SHORT).show();
                offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,
                    Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager
                    .Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.
                    DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so that onComplete can ignore broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter
                        (DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is queued; the receiver also uses -1 as its default for a missing
     * extra.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for any download reach this receiver, so only the id returned
            // by enqueue is acted on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Re-preparing is needed because the player built in onCreate had no file to open; the
            // new one reads the freshly written copy.
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        // Goes to the part list with CLEAR_TOP and finishes this screen; only the online player is
        // paused here, since onPause pauses the offline one.
        Intent intent_back = new Intent(sound_files_poly_1_english_activity_track_27.this,
                sound_poly_1_part_1_english_activity.class);
        if (mediaPlayer_online!=null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        intent_back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_back);
        finish();
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, the permission the download flow asks for.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(
                this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]
                {WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, from an interrupted request, is treated like a denial. A
                // grant starts the download directly, without the button hiding that the click
                // path does.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_1_english_activity_track_27.this,
                            R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }



    /**
     * Initializes the Audience Network SDK and adds a 50 dp banner to ad_view_container; adView
     * stays set afterwards so the resume and restart hooks can reload it.
     */
    private void ads() {
        // Initialize Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // listen_online is offered again only if the online player was never built.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The saved-copy button comes back only when the file is actually on disk.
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
            // Reloads the banner each time the screen returns to the foreground.
            adView.loadAd();

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Shown again so that the storage screen stays reachable after returning.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null){
            // Clearing the flag stops a prepare that completes while paused from starting the
            // stream in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline!=null){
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
        // Pending progress runnables are removed first so that none runs against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // mediaPlayer_offline is always set here, because Offline_prepareMediaPlayer creates it
        // before its try block during onCreate.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }// destroy end

}
