/*
 * Plays one MP3 track either by streaming it from a fixed URL or from a local copy in the public
 * Documents folder, and can fetch that copy with the system DownloadManager. Each source has its
 * own MediaPlayer, Handler and Runnable; while a player is playing, its Runnable reposts itself
 * every second to move a 0–100 seek bar and update the elapsed-time text. The
 * start_online_when_prepared flag links the listen-online click to the asynchronous prepare, so
 * streaming starts only once the player is ready. A broadcast receiver filtered by the download id
 * re-prepares the offline player when the file arrives, and the lifecycle methods pause both
 * players and release them at the end.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.English_sound_files_poly_12_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_12_english_activity_track_23 extends AppCompatActivity {

 /**
  * The same URL is the data source for streaming and the source URI for the download request.
  */
 String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online click and consumed once by the online onPrepared, which then starts
     * playback. While it is set, the play/pause click does not call start(), because the player
     * may still be preparing. onPause clears it so that a prepare finishing after the user leaves
     * does not start audio.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;

    /**
     * A relative File, so its string form is just the bare name. That name is shown on screen and
     * used as the download's file name.
     */
    File file = new File("poly 12  English track 23.mp3");
    /**
     * Absolute path built as external storage root + Documents + name. This is where
     * setDestinationInExternalPublicDir puts the download, so exists() on it decides between
     * downloading and playing the local copy.
     */
    File offline_URL = new File( Environment.getExternalStorageDirectory()+ "/" + Environment.DIRECTORY_DOCUMENTS +"/" + file);
    String description = "";
    /**
     * Target position in milliseconds, worked out from the online seek bar's percentage on each
     * touch.
     */
    public int playPosition;
    public SeekBar seekBar;
    public int PlayPosition_offline_int;
    public SeekBar seekBar_offline;
    /**
     * Built during construction on the main thread, so the posted Runnables run on the UI thread
     * and may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Last online position in milliseconds, read by the updater just before it formats the
     * elapsed-time text.
     */
    public long currentDuration;
    public long CurrentDuration_offline;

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

        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar() returns the framework action bar and can be null under an AppCompat
        // theme, so it is only hidden when present.
        ActionBar actionBar = getActionBar();
        if (actionBar!=null) {
            actionBar.hide();
        }



        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls start hidden. The online or offline set is revealed only when the
        // user picks that path, along with the downloaded-track button.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // set media on button click listener
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imagePlayPause becomes visible only in the listen-online handler, which creates
                // mediaPlayer_online first, so the player exists whenever this can be clicked.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still set, prepare has not finished and onPrepared will
                    // start playback. Calling start() here would act on an unprepared player.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules ticks only while the player is playing. If playback
                    // has not begun yet, onPrepared calls it again.
                    updateSeekBar();
                }

            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The offline player is created in onCreate, so it is non-null here even if
                // preparation failed.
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
                // Maps the 0–100 progress to milliseconds: a 185000 ms track at progress 40 gives
                // (185000/100)*40 = 74000 ms, shown as "1:14". Returning false lets the SeekBar
                // still handle the touch and move its thumb.
                seekBar = (SeekBar)v;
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
                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // file's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }


        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without storage permission the system dialog is requested instead.
                // onRequestPermissionsResult starts the download if the user grants it.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the offline player is already playing. The tick loop
                    // normally begins from the playback toggle or onPrepared.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_poly_12_english_activity_track_23.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();

                }
            }

        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each press releases any previous online player and builds a fresh one.
                // onPrepared is delivered later on the main looper, so setting the flag after this
                // call still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just created is not playing, so the else branch is the one
                // that normally runs here and shows the pause icon ahead of the actual start.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {

                    imagePlayPause.setImageResource(R.drawable.pause);
                    // Schedules nothing yet because playback has not started. The online
                    // onPrepared calls it again once the stream is ready.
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

                // The buttons are hidden while the storage browser screen is open; onRestart shows
                // them again when the user comes back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_poly_12_english_activity_track_23.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // Progress is kept as a percentage. Buffering updates arrive as 0–100 as well, so they can
        // go straight into setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // Shows only the bare file name, because the File was built from a relative name.
        String filename = String.valueOf(file);
        file_name.setText(filename);
        // Prepares the local file up front, so the offline controls work once it exists. If
        // setting the data source throws IOException, the downloaded-track button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * controls and the main action buttons.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        // A pause cancels the pending tick first; the following updateSeekBar_offline then
        // schedules nothing, because the player is no longer playing.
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
     * Cancels the old ticker before releasing the previous player, so no pending Runnable polls a
     * released instance. It then builds a new player on offline_URL.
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
                    // The duration is only available after preparation, so the total-time label is
                    // filled in here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // At the end of the track the UI is reset to zero and the player is reset. Calling the
            // prepare method again replaces it with a freshly prepared one, so the track can be
            // replayed.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPLayer) {

                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPLayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background, and the result comes back through the listeners
            // set above.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // the player stays unprepared
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }

    /**
     * Mirrors the offline setup but streams from ViewURL, and it also starts playback once
     * prepared when requested.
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
                public void onPrepared(MediaPlayer mediaPLayer) {
                    // The flag is cleared before start(), so only the prepare triggered by a
                    // listen-online press auto-starts playback.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            // After the stream ends, the online player is rebuilt and re-prepared, but it does not
            // auto-start, because the flag is already cleared.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPLayer) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPLayer.reset();
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // ignored, the player stays unprepared
        }


    }

    /**
     * Computes the percentage with float division, e.g. 74000 / 185000 = 0.4, times 100 = 40. A
     * tick is queued only while playing, so the loop ends by itself after a pause or at the end of
     * the track.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            handler.postDelayed(updater, 1000);
        }


    }

    /**
     * Calls updateSeekBar first, which moves the bar and reposts this Runnable. It then refreshes
     * the elapsed-time text from the current position.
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
     * Offline counterpart of updateSeekBar, driven by handler_offline and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            handler_offline.postDelayed(updater_offline, 1000);
        }


    }


    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss, with only the seconds zero-padded. For example, 3725000 ms
     * gives 1 hour, 125000 ms remaining, so 2 minutes and 5 seconds, producing "1:2:05". 74000 ms
     * gives "1:14".
     */
    private String milliSecondToTimer(long milleSecond) {
        String timerString = "";
        String secondsString;
        int hours = (int) (milleSecond / (1000 * 60 * 60));
        int minutes = (int) (milleSecond % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) ((milleSecond % (1000 * 60 * 60) % (1000 * 60) / 1000));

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
     * Stays -1 until enqueue returns an id, and is compared against every completion broadcast.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload. Completion broadcasts from other downloads carry a different id
     * and are ignored.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists at offline_URL, so the offline player is rebuilt on it.
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * If the file is already at offline_URL, no download starts and the method toggles local
     * playback instead. Otherwise the request is enqueued into the public Documents folder under
     * the same name that offline_URL points to.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) this
                .getSystemService(DOWNLOAD_SERVICE);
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
            // Allows the download over both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            downloadId = downloadManager.enqueue(request);

            // The completion receiver is registered only on API 19 and above. On older versions
            // the screen is not updated when the download finishes.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {

                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }

        }
    }

    /**
     * Goes to the track list with CLEAR_TOP and finishes this screen, pausing online playback
     * first.
     */
    @Override
    public void onBackPressed() {
        // Back explicitly opens the track list and pauses online playback first.
        Intent intent = new Intent(sound_files_poly_poly_12_english_activity_track_23.this, English_sound_files_poly_12_activity.class);
        if (mediaPlayer_online!=null){
            if ( mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Checks only WRITE_EXTERNAL_STORAGE, which the download to public storage depends on here.
     */
    private boolean checkPermission(){
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(){
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE){
            // An empty results array, as when the request is interrupted, is treated like a denial
            // and shows the allow-please message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startDownload(ViewURL);
            }else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    FrameLayout ad_view_container;
    private AdView adView;
    /**
     * Initializes the ad network and adds a 50 dp banner to the ad container, using the placement
     * id from resources.
     */
    private void ads() {
        AudienceNetworkAds.initialize(sound_files_poly_poly_12_english_activity_track_23.this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_poly_12_english_activity_track_23.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The downloaded-track button is restored only when the file is actually on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd(); /* load an ad */
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd(); /* load an ad */
        }
    }

    /**
     * Pauses both players and resets their icons to play. Clearing the flag stops a pending online
     * prepare from starting audio while the screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online !=null){
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
            }
        if (mediaPlayer_offline !=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
            }

    }

    /**
     * Tick callbacks are removed before the players are released, so no queued Runnable reads a
     * released player.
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

       if (adView != null) {
           adView.destroy();
        }
    }
}
