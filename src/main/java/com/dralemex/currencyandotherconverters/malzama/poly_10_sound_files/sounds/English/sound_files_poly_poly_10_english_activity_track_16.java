/*
 * Plays one audio track either streamed from a remote address or from a copy saved in the
 * Documents folder of external storage, and can download that copy through the system
 * DownloadManager. Two separate MediaPlayer instances run the online and offline paths, each with
 * its own seek bar, time labels, Handler and Runnable. While its player is playing, each Runnable
 * is reposted once a second through updateSeekBar or updateSeekBar_offline. onCreate wires the
 * buttons and prepares the offline player at once, but leaves the online player null until
 * listen_online is pressed. Button visibility is the shared state that decides which path the user
 * can take next, and the download receiver rebuilds the offline player once the file has been
 * written.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_16  extends AppCompatActivity {

    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    /**
     * Latest offline playback position in milliseconds, written by updater_offline on each
     * one-second tick.
     */
    public long CurrentDuration_offline;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so only this
     * activity's storage request triggers a download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    public long currentDuration;
    /**
     * Target positions in milliseconds, computed from seek-bar touches: playPosition for the
     * online player, PlayPosition_offline_int for the offline one.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    /**
     * Hold the seek bar from the most recent touch event; the listeners overwrite them on every
     * touch.
     */
    public SeekBar seekBar, seekBar_offline;

    private SeekBar playerSeekBar, PlayerSeekBar_offline ;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set true by listen_online and cleared in onPrepared or onPause. While it is true, the
     * play/pause click does not call start, because the new player may still be preparing;
     * onPrepared starts it instead.
     */
    private boolean start_online_when_prepared;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline, file_name
            ;
    private ImageView  imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;
    /**
     * One address serves as both the streaming source and the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1091EMPx4AFdm7X_xlpYBsAdJK3nCsLic";
    /**
     * A relative file name only. It is shown as the title, used as the download file name, and
     * appended to build offline_URL.
     */
    File  file = new File("poly 10 " + "English" + " " + "track 16.mp3");
    /**
     * Must resolve to the same place as setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS,
     * file) in startDownload, or the offline player would read a different path from the one the
     * download writes.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+ file);
    String description="";
    /**
     * Separate handlers let each path remove its own pending tick without cancelling the other's.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline= new Handler();

    /**
     * Runs on the main thread. updateSeekBar reposts it only while the online player is playing,
     * so the one-second chain ends by itself after a pause or completion. It dereferences
     * mediaPlayer_online, so it may only be posted once that player exists.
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
     * Offline counterpart of updater, chained through updateSeekBar_offline in the same way.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer( CurrentDuration_offline));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =(Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =(Button) findViewById(R.id.download_mp3_btn);
        listen_online =(Button) findViewById(R.id.listen_online);
        open_mp3_storage =(Button)findViewById(R.id.open_mp3_storage);

        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline= (TextView) findViewById(R.id.textTotalDuration_offline);

        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline= (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        // Fullscreen flag plus hiding the platform action bar. getActionBar can return null, hence
        // the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar action = getActionBar();
        if (action != null) {
            action.hide();
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All player controls stay hidden until a source is chosen. The listen-to-downloaded
        // button stays hidden until the file is known to exist.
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
            public void onClick(View arg0) {
                // The pending tick is removed before pausing so the refresh loop stops with
                // playback.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // Calling start on a MediaPlayer that is still preparing is an invalid state,
                    // so the prepare callback does the start in that case.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Has effect only if the player is now playing. It starts the one-second
                    // refresh chain.
                    updateSeekBar();
                }
            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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

        // Called on every touch event, so dragging seeks continuously. It returns false so the
        // SeekBar still handles the touch and moves its thumb. With max 100, a duration of 180500
        // ms and progress 50, the position is 180500/100 = 1805, times 50 = 90250 ms.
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

        // Same seek calculation as the online bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo( PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        // Downloading needs write access to external storage. Without it a request is made, and a
        // grant in onRequestPermissionsResult starts the download directly.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Changes nothing unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_16.this, R.string.please_waite,Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        // Each click builds a fresh player. The flag is set right after prepareAsync, and
        // onPrepared cannot run before this handler returns, because MediaPlayer delivers
        // callbacks on the main thread's looper.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The new player is never playing yet, so the else branch runs. It shows the pause
                // icon, and updateSeekBar does nothing until onPrepared starts playback and calls
                // it again.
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

        // INVISIBLE, rather than GONE, is used as a marker. onRestart checks listen_online for
        // INVISIBLE to tell that the storage screen was opened, and restores the buttons.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_16.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // A maximum of 100 makes progress a percentage. Buffering percentages can then be used
        // directly as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // The File's string form is its relative path, which here is just the track file name.
        String name = String.valueOf(file);
        file_name.setText(name);
        // Preparing at startup lets listen_current_downloaded_mp3 play at once if the file is
        // already present.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and swaps the visible controls. Online controls become INVISIBLE,
     * which keeps their layout space, and all action buttons become GONE. It expects
     * mediaPlayer_offline to be prepared. Callers are the listen button and startDownload when the
     * file already exists.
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
     * Holds the id returned by enqueue, so the receiver can ignore completion broadcasts for other
     * downloads.
     */
    private long downloadId = -1;

    /**
     * DownloadManager broadcasts completion for every download, so the id is compared first.
     * Afterwards the offline player is rebuilt so it opens the newly written file instead of the
     * earlier failed data source.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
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
            updateSeekBar_offline();

            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Builds a new offline player from offline_URL each call. Preparation is asynchronous, so
     * duration and seek-bar updates wait for onPrepared. If the file is absent, the IOException
     * hides the listen-to-downloaded button and the player stays unprepared.
     */
    private void Offline_prepareMediaPlayer() {
        // The pending tick is removed before release so it never queries a released player.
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

                    // A duration is only available once preparation has finished, which is why it
                    // is read here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer arg0, int percent) {
                    // percent runs from 0 to 100, matching the seek bar maximum.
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
                    // After the reset, Offline_prepareMediaPlayer releases this player and
                    // prepares a replacement. The next play therefore starts from the beginning on
                    // a fresh player.
                    mediaPlayer.reset();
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
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Mirrors Offline_prepareMediaPlayer but streams from ViewURL. An IOException is swallowed,
     * and the player then stays unprepared.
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
                        // Cleared so that later play/pause clicks call start themselves.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();

                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer arg0, int percent) {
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
                    // Rebuilds the player for a replay. The flag is already false here, so the new
                    // player waits for a play click.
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
     * Progress equals position divided by duration, times 100. The float cast keeps the quotient
     * from truncating to 0. For example, 45000 ms of 180000 ms gives 0.25, so progress is 25. The
     * updater is then reposted after 1000 ms and calls back here, forming the loop.
     * mediaPlayer_online must be non-null.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same calculation and one-second loop for the offline player.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, where hours appear only when nonzero and only the seconds
     * are zero-padded. For example, 3725000 ms gives 1 hour, 2 minutes and 5 seconds, so "1:2:05";
     * 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            timerString += minutes + ":" + "0" + seconds;
        } else {
            timerString += minutes + ":" + seconds;
        }
        return timerString;
    }


    /**
     * The request is built first but enqueued only when the file is missing. If the file exists,
     * it is played instead. The destination name matches offline_URL, and the returned id is kept
     * for the completion receiver.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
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

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = manager.enqueue(request);

            // The completion receiver is registered only on KITKAT and later, and is registered
            // again on each new download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Returns to the track list. CLEAR_TOP clears activities above an existing instance of it, and
     * finish removes this screen. Only the online player is paused here; onPause pauses the
     * offline one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, English_sound_files_poly_10_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Reports only whether write access to external storage is currently granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // A single permission is requested, so only the first result is checked. An empty
            // array means the request was cancelled.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Initialises the ad SDK, places a 50-dp banner in ad_view_container and requests an ad.
     * onRestart and onResume reload it, and onDestroy destroys it.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // Create the adView
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        ad_view_container  = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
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
            // listen_online comes back only if streaming was never started. Once the online player
            // exists, it stays hidden.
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
     * onResume also follows onRestart, so after a restart the ad is requested by both methods.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Clearing the flag stops a prepare still pending in the background from starting playback.
     * The icons are set to play so they match the paused players.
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
     * Ticks are removed before release so no queued Runnable touches a released player.
     * mediaPlayer_offline needs no null check, because Offline_prepareMediaPlayer assigns it
     * before its try block, and onCreate always calls that method.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
