/*
 * Plays one mp3 track in two ways: streamed from a remote address, or read from a copy kept in the
 * public Documents folder that it fetches through DownloadManager. Each route has its own
 * MediaPlayer, seek bar, time labels, play/pause image, Handler and Runnable, and the Runnable
 * redraws progress once a second while that player is playing. The offline player is built in
 * onCreate and rebuilt when a download finishes, which a BroadcastReceiver registered at enqueue
 * time reports. The online player is built only when listen-online is pressed. Button visibility
 * is the shared screen state: each handler switches it, and onRestart restores it. A banner ad is
 * loaded as well.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

public class sound_files_poly_6_part_2_english_activity_track_80 extends AppCompatActivity {
    //ViewUrl
    String ViewURL = "https://drive.google.com/uc?export=download&id=1IpWBKIn_D-m39_qgBPCJreeUw--L7Xul";

    /**
     * A relative File is used here only for its name. String.valueOf(file) gives the display text,
     * the DownloadManager destination name and, inside offline_URL's concatenation, the local
     * path.
     */
    File file = new File("poly 6  English track 80.mp3");

    //Offline mp3 storage
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    //Descriptions
    String description = "";

    //Permission
    private final static int PERMISSION_REQUEST_CODE = 1;

    //Button
    Button download_mp3_btn, open_mp3_storage, listen_current_downloaded_mp3, listen_online;

    // Current Duration
    public long currentDuration;
    /**
     * Last polled position in milliseconds. The updater Runnables write it just before formatting
     * it into the current-time label.
     */
    public long CurrentDuration_offline;

    // Seek position_offline
    public int PlayPosition_offline_int;

    //TextView
    private TextView textCurrentTime_offline, textCurrentTime;
    private TextView textTotalDuration_offline, textTotalDuration;
    private TextView file_name;

    //SeekBar
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private SeekBar PlayerSeekBar_offline, playerSeekBar;

    //ImageView
    private ImageView imagePlayPause_offline, imagePlayPause;

    //Handler
    private final Handler handler = new Handler();
    /**
     * Handlers built with no Looper argument attach to the thread that creates the activity, so
     * the updaters run on the UI thread and can touch views directly.
     */
    private final Handler handler_offline = new Handler();

    //ProgressBar
    private ProgressBar progressBar;

    //MediaPlayer
    private MediaPlayer mediaPlayer_online;
    /**
     * Set after listen_online builds a new player so that onPrepared starts playback itself. It is
     * cleared in onPrepared and in onPause. While it is true, the play/pause click does not call
     * start() on a player that may still be preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Seek target in milliseconds, computed from the seek bar percentage in the online touch
     * listener.
     */
    public int playPosition;

    //Facebook ads
    FrameLayout ad_view_container;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        // TextView
        file_name = findViewById(R.id.file_name_online_offline_screen);

        //Button
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        //ImageView
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        //TextView
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        //SeekBar
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        //User Interface
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );

        //Action_bar
        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework bar. Under an AppCompat theme it can be null, so it
        // is hidden only when present.
        if (actionBar != null) {
            actionBar.hide();
        }

        //ProgressBar
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        //Visibility
        imagePlayPause.setVisibility(View.GONE);
        // Each player's controls stay hidden until the user picks a route. At start only download,
        // listen online and open storage can be seen.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //mediaPlayer
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This image becomes visible only in the listen_online handler, which creates
                // mediaPlayer_online first, so the player exists whenever this click can happen.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While preparation is still pending, start() is left to onPrepared. Here only
                    // the icon and buttons change.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar posts nothing unless the player is already playing. When start
                    // was deferred, polling begins from onPrepared instead.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mediaPlayer_offline is assigned in onCreate and replaced, never cleared, so it
                // is non-null here even if no file was ever found.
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

        //Seekbars
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // The progress range is 0–100, so the target is a percentage of the duration. For
                // example, a 245000 ms track at progress 40 gives 245000/100 = 2450, times 40 =
                // 98000 ms, shown as 1:38. Returning false lets the SeekBar still handle the touch
                // and move its thumb. Because this listener runs before that handling, the
                // progress read here is the value left by the previous touch event.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // This is the same percent-to-milliseconds mapping as the online bar, applied to
                // the local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //Button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download needs WRITE_EXTERNAL_STORAGE. Without it, a request is made, and a
                // grant leads to startDownload from onRequestPermissionsResult, which leaves these
                // buttons as they are.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This reposts the offline updater only if the local track is already playing.
                    // Otherwise it has no effect.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_80.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();

                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press releases any previous online player and builds a new one. The flag
                // can be set after the call because prepareAsync reports through onPrepared on
                // this same UI thread, which cannot run until this click handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    // The pause icon is shown before audio starts. The seek-bar polling loop
                    // begins once onPrepared starts the player.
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
            public void onClick(View view) {
                // The toggle and the switch from online to offline controls live in
                // offline_mp3_method, which startDownload reuses when the file already exists.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // checks listen_online for exactly this value before showing the buttons again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_80.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        //seekbar_max
        playerSeekBar.setMax(100);
        // With a maximum of 100, both progress and the buffering percent used for secondary
        // progress share one 0–100 scale, which the seek math also assumes.
        PlayerSeekBar_offline.setMax(100);

        //setText
        String fileText = String.valueOf(file);
        file_name.setText(fileText);

        //Offline_mediaPlayer
        Offline_prepareMediaPlayer();

        //ads
        ads();

    }

    private void offline_mp3_method() {
        // This toggles the local player, then shows only the offline controls. The online controls
        // become INVISIBLE and the four action buttons GONE.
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
     * Runs from onCreate even before any download. If the local file is missing, setDataSource
     * throws IOException, which hides the listen-to-downloaded button. The player then stays
     * without a prepared source until it is rebuilt after a download completes.
     */
    private void Offline_prepareMediaPlayer() {
        // Queued updater callbacks are removed before release so that none of them calls into a
        // player that has been released.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The absolute path string of offline_URL is passed. setDataSource throws IOException
            // here when the file cannot be opened.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // On first preparation the player is not playing yet, so only the total
                    // duration is filled in, and updateSeekBar_offline posts nothing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After reset, the player is rebuilt through this method. The rebuild releases
                    // this instance and prepares a new one from the same path, so the next listen
                    // press starts from the beginning.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous. Duration and seeking become meaningful only after
            // onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * This mirrors the offline setup but uses the remote address. Preparation failures that raise
     * IOException are swallowed and leave the button state unchanged.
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
                    // A start is made only when listen_online asked for one. The flag is cleared
                    // first so that a later re-preparation does not autoplay.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration is read only here, after preparation, because the player has no
                    // duration before it is prepared.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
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
                    // The player is rebuilt after each completion. Because
                    // start_online_when_prepared is false by then, the new player waits for a
                    // play/pause tap.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {

        }
    }

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division keeps the fraction. For example, position 61250 of 245000 gives 0.25,
            // times 100 gives progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Together with updater this forms a loop: updater calls back here, and this reposts
            // while playing. Once paused or completed, isPlaying is false and the loop ends on its
            // next tick.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            // The position is read after the seek bar update so that the label and bar come from
            // the same tick.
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
     * Formats milliseconds as [h:]m:ss. Only seconds are zero-padded, and hours appear only when
     * nonzero. For example, 98000 gives "1:38", and 3725000 gives hours 1, remainder 125000,
     * minutes 2, seconds 5, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The cast applies to the remainder before dividing by 60000. The remainder is below
        // 3600000, so it fits in an int.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = ((int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000));

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;

        return timerString;
    }

    //Download file from the net
    public void startDownload(String URl) {

        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(URl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // When the file is already present, nothing is enqueued and the existing copy is played or
        // paused. The request built above is then simply dropped.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_6_part_2_english_activity_track_80.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_6_part_2_english_activity_track_80.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // DIRECTORY_DOCUMENTS matches the "/Documents/" segment of offline_URL, so the
            // download lands where the offline player reads.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completion broadcasts from other
            // downloads.
            downloadId = mgr.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered at each enqueue, only on API 19 and above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * -1 is also the default the receiver passes to getLongExtra, so a broadcast without an id
     * matches only while no download has been enqueued.
     */
    private long downloadId = -1;

    //BroadcastReceiver onComplete
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // This shows the offline route's buttons again. The progress bar shown in
            // startDownload is hidden here.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilding after the file exists replaces the player that failed to open it in
            // onCreate. The updateSeekBar_offline call just above acts on the previous player.
            Offline_prepareMediaPlayer();
        }
    };

    //BackToMain
    @Override
    public void onBackPressed() {
        // This returns to the part-2 English list screen. The online player is paused first if it
        // is playing. FLAG_ACTIVITY_CLEAR_TOP is added only when no online player was ever
        // created. The offline player is paused later by onPause.
        Intent intent = new Intent(this, sound_poly_6_part_2_english_activity.class);

        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
                startActivity(intent);
                finish();
            } else {
                startActivity(intent);
                finish();
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }

    //Permission
    private boolean checkPermission() {
        // This reports only the current grant state. It never prompts. The prompt comes from
        // requestPermission.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // An empty grantResults array is what the platform delivers when the request is
            // interrupted, and here it counts as a refusal.
            boolean writeExternalStorageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (writeExternalStorageAccepted) {
                // On a grant the download starts straight away, without the button-visibility
                // changes the download click makes.
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_6_part_2_english_activity_track_80.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //Facebook ads
    private void ads() {
        AudienceNetwork_ads();
        Facebook_Banner();

    }

    private void AudienceNetwork_ads() {
        // The Audience Network SDK is initialized before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);
    }

    private void Facebook_Banner() {
        ad_view_container = findViewById(R.id.ad_view_container);
        // The banner is 50dp high, and its placement id comes from a string resource. It is added
        // to the ad container and then loaded.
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
            // listen_online comes back only when no online player exists. Once streaming has
            // started, that route stays hidden.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                // The listen-downloaded button returns only if the local file is on disk.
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
        // The banner is reloaded on every resume, and adView is checked because ads() creates it.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pausing also shows the storage button, whatever state the screen was in.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a preparation still in flight from starting audio while the
            // screen is in the background.
            start_online_when_prepared = false;
            // Handler callbacks are not removed here. Pausing is enough, because the next updater
            // tick sees isPlaying false and stops reposting.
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
        // Pending updaters are removed before the players are released so that no queued tick
        // queries a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player only exists once online playback was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // mediaPlayer_offline is created unconditionally in onCreate, so it is not null-checked
        // the way the online player is.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
