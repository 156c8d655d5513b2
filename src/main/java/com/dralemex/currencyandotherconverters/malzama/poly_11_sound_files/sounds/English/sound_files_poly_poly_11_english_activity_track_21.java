/*
 * Plays one MP3 track either streamed from a remote address or from a copy saved in the public
 * Documents folder, and fetches that copy through the system DownloadManager. The online and
 * offline modes each have their own MediaPlayer, seek bar, time labels, play/pause image, Handler
 * and updater Runnable. Each prepare method builds a player and registers prepared, buffering and
 * completion listeners, and the updater reschedules itself once a second while its player is
 * playing. The download button checks the storage permission, queues the request and registers a
 * receiver that, for the matching download id, rebuilds the offline player and reveals the button
 * for the saved file. Lifecycle callbacks pause playback, restore buttons after the storage screen
 * closes, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_11_sound_files.sounds.English_sound_files_poly_11_activity;

import java.io.File;
import java.io.IOException;

/**
 * Views, both players and the shared flags are kept in fields so the anonymous listeners and
 * Runnables below can reach them without parameters.
 */
public class sound_files_poly_poly_11_english_activity_track_21 extends AppCompatActivity {
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    /**
     * The same string is the streaming data source in Online_prepareMediaPlayer and the request
     * URI in startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1u_DEUx5TdSVVSYc5PPyMxqZlNOrT-I6i";
    /**
     * Relative File used only for its name: String.valueOf(file) gives that path string, which
     * serves as the on-screen title, the download's file name inside Documents, and the tail of
     * offline_URL.
     */
    File file = new File("poly 11 English track 21.mp3");
    /**
     * Absolute path of the saved copy under external storage's Documents folder, the folder
     * startDownload writes into; its exists() check decides between downloading and playing
     * directly.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online tap and cleared in onPrepared after it starts the stream. While it
     * is set, the play/pause tap skips start() and leaves starting to onPrepared. onPause clears
     * it so a stream that finishes preparing in the background stays silent.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Last player positions in milliseconds, written by the updater Runnables each tick.
     */
    public long currentDuration, CurrentDuration_offline;
    String description = "";
    /**
     * Seek targets in milliseconds, derived from the seek bar's 0..100 progress.
     */
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;
    /**
     * A Handler created without a looper uses the constructing thread's looper, the UI thread for
     * an activity, so the updater Runnables may touch views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private AdView adView;
    FrameLayout ad_view_container;

    @SuppressLint("ObsoleteSdkInt")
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
        // Hides the status bar; the framework action bar is hidden too when present, hence the
        // null check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Only the listen-online, download and open-storage buttons start out visible; every
        // player control stays hidden until a mode is chosen.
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

        // The online play/pause image only becomes visible in the listen-online handler, which
        // creates mediaPlayer_online first, so the player exists when this runs.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    // removeCallbacks drops every pending tick, so the once-a-second loop stops
                    // while paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While an auto-start is still pending, onPrepared calls start() itself, so
                    // this tap only swaps the icon and buttons.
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
        // Maps percent progress to milliseconds: with a duration of 185432 ms, 185432 / 100 = 1854
        // in integer arithmetic, and at progress 40 that gives 74160 ms, shown as 1:14. Returning
        // false lets the SeekBar still handle the touch itself.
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
        // Same percent-to-millisecond seek as the online bar, applied to the saved-file player.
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

        // With the permission granted the download starts and the mode buttons hide. Otherwise the
        // permission dialog opens, and onRequestPermissionsResult starts the download if it is
        // granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Schedules a tick only if the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_11_english_activity_track_21.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        // Each tap builds a fresh streaming player, and Online_prepareMediaPlayer releases any
        // earlier one. The flag tells onPrepared to start playback once the stream is ready.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync still works: the prepared callback is
                // dispatched on this UI thread's looper, so it cannot run before this handler
                // returns.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // Playback starts in onPrepared once the stream is ready.
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // Schedules nothing until the player is playing; the tick loop really begins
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
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this state to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_poly_11_english_activity_track_21.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // A maximum of 100 makes progress a percentage, which matches the buffering percent used
        // as secondary progress and the /100 arithmetic in the seek listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String name_file = String.valueOf(file);
        file_name.setText(name_file);
        // Prepares the saved copy at startup so a file downloaded earlier can be played. If
        // setting its data source throws IOException, the saved-file button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and swaps from the online controls to the offline ones. The online
     * controls become INVISIBLE and keep their layout space, while the mode buttons become GONE,
     * so onRestart's restore check does not bring them back.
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
     * Cancels pending ticks before releasing the old player, so no tick queries a released
     * instance. It then builds a new player on the music stream for offline_URL and prepares it
     * asynchronously; the listeners fill the duration label and reset everything on completion.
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
                    // Starts the tick loop only if the player is already playing, which is not the
                    // case right after preparing.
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
                    // On completion the bar, icon and labels go back to zero, the saved-file
                    // button reappears, and a fresh player is prepared so the track can be
                    // replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset here and released by the nested prepare call.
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
            // A data-source failure here hides the button for the saved copy.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the offline preparation for the stream. onPrepared consumes the auto-start flag, and
     * completion rebuilds a fresh player for the next play.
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
                        // The flag is cleared before starting, so later play/pause taps call
                        // start() themselves.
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
                    // The rebuilt player prepares without auto-start, because onPrepared already
                    // cleared the flag.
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
     * One tick: updateSeekBar moves the bar and queues the next tick only while playing, so the
     * loop ends by itself when playback stops.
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

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast keeps the fraction: at 45000 ms of 180000 ms, 0.25 * 100 gives
            // progress 25. Integer division would give 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Splits milliseconds into h:m:ss, with hours shown only when nonzero and only seconds
     * zero-padded. For example, 3725000 ms gives 1 hour, 125000 % 60000 leaves 5 s after 2
     * minutes, so "1:2:05"; 72000 ms gives "1:12".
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
     * If the file already exists at offline_URL, nothing is queued and it is played at once
     * through offline_mp3_method. Otherwise the request is queued over mobile or Wi-Fi, shows a
     * notification on completion, writes to Documents under the track's name, and registers the
     * completion receiver.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_21.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_11_english_activity_track_21.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Stays at -1 until the first request is queued.
     */
    private long downloadId = -1;

    /**
     * Runs when a download finishes. For the matching id it reveals the saved-file and storage
     * buttons and rebuilds the offline player, which now has a file to read.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    @Override
    public void onBackPressed() {
        // Pauses the stream and returns to the track list. FLAG_ACTIVITY_CLEAR_TOP reuses an
        // existing list instance in the task instead of stacking a new one, and finish() removes
        // this screen.
        Intent intent = new Intent(this, English_sound_files_poly_11_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Only the write permission is checked; the download writes to the public Documents
        // folder.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A granted result starts the download directly, without the button hiding done by the
        // click path.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_poly_11_english_activity_track_21.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called once at the end of onCreate, so adView is non-null for the reloads in onResume and
     * onRestart. The banner is 50 dp tall and its placement id comes from a string resource.
     */
    private void ads(){
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ad_view_container.addView(adView);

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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView != null){
            adView.loadAd();
        }
    }
    /**
     * After onRestart, onResume also runs, so a return from the storage screen loads the ad twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(adView != null){
            adView.loadAd();
        }
    }
    /**
     * Clears the pending auto-start so a stream that finishes preparing while away stays silent,
     * pauses whichever player is running, and resets both icons to play.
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
     * Pending ticks are removed before the players are released, so no queued Runnable touches a
     * released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online playback was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if(adView != null){
            adView.destroy();
        }
    }
}
