/*
 * Plays one mp3 track either streamed from a remote URL or from a copy saved in the device's
 * Documents folder, and fetches that copy through DownloadManager. onCreate wires the buttons,
 * which mostly show and hide groups of controls, and two parallel sets of MediaPlayer, Handler,
 * SeekBar and labels, one online and one offline. The offline player is prepared at creation,
 * while the online player is built only when listen online is pressed. Each seek bar runs on a
 * 0–100 percentage scale, refreshed once a second by a Runnable that reposts itself while its
 * player plays. When the download completes, a BroadcastReceiver re-prepares the offline player
 * from the new file, and the lifecycle callbacks pause playback, restore buttons, reload the
 * banner and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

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

public class sound_files_poly_4_english_activity_track_2 extends AppCompatActivity {

    /**
     * ViewURL is used both as the streaming source of the online player and as the address that
     * startDownload fetches, so both modes play the same track.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    /////////////////// offline media player
    File file = new File ("poly 4  English track 2.mp3");
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    /////////////////// offline media player

    String description = "";
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Each player has its own Handler, so removeCallbacks for one player's updater never cancels
     * the other player's refresh loop.
     */
    private final Handler handler_offline = new Handler();

    //////////////////// media_player

    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration,file_name;
    private SeekBar playerSeekBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen online and consumed in onPrepared, which starts playback once the asynchronous
     * prepare finishes. While it is true, the play/pause button does not call start(), because
     * start() is only valid on a prepared player. onPause clears it so a prepare still in progress
     * does not start sound while the screen is away.
     */
    private boolean start_online_when_prepared;
    private final Handler handler = new Handler();
    Button listen_online,listen_current_downloaded_mp3,download_mp3_btn,open_mp3_storage;
    public long currentDuration;
    public long CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    public int PlayPosition_offline_int, playPosition;
    private ProgressBar progressBar;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        ///////////////// media player
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause= findViewById(R.id.imagePlayPause);
        imagePlayPause_offline= findViewById(R.id.imagePlayPause_offline);
        textCurrentTime= findViewById(R.id.textCurrentTime);
        textCurrentTime_offline= findViewById(R.id.textCurrentTime_offline);
        textTotalDuration= findViewById(R.id.textTotalDuration);
        textTotalDuration_offline= findViewById(R.id.textTotalDuration_offline);
        playerSeekBar= findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar. The action bar is hidden only when one exists, since getActionBar
        // can return null.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All playback controls start hidden, leaving download, listen online and open storage as
        // the first choices. The listen-downloaded button appears later, after a download
        // completes, after offline playback ends, or on restart when the file exists.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //////////////////////////////////// online controllers
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button becomes visible only after listen online has created the online
                // player. Pausing removes the pending updater so the seek bar stops, and the
                // download and storage buttons come back only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the player is still preparing, and onPrepared
                    // will start it.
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
            public void onClick(View view) {
                // Same toggle for the offline player. No preparing flag is needed here because
                // that player was prepared in onCreate or after the download.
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

        //////////////////// change seekbar position on both online and offline methods

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position*/

                seekBar = (SeekBar) v;
                // Progress is a percentage, so it is scaled by duration/100 in integer arithmetic.
                // For example, duration 185000 ms and progress 40 gives 1850 × 40 = 74000 ms,
                // which the label shows as 1:14. Returning false passes the event on so the
                // SeekBar still moves its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position*/

                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds scaling as the online seek bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
////////////////////////////download btn
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download starts only when WRITE_EXTERNAL_STORAGE is granted. Otherwise the
                // system dialog is shown and onRequestPermissionsResult calls startDownload if the
                // user allows it.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // updateSeekBar_offline posts nothing unless the offline player is already
                    // playing.
                    updateSeekBar_offline();
                Toast.makeText(sound_files_poly_4_english_activity_track_2.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

////////////////////////////play online btn
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click releases any previous online player and builds a new, unprepared one.
                // The flag can be set after prepareAsync because onPrepared is delivered later on
                // this same main thread. Actual playback then begins inside onPrepared, which also
                // restarts the seek bar loop.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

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

////////////////////////////play offline btn
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
////////////////////////////////////////////////////////         Open mp3 btn

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // tests listen_online for INVISIBLE to decide whether to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent1 = new Intent(sound_files_poly_4_english_activity_track_2.this, Sd__card_mp3__Activity.class);
                startActivity(intent1);
            }
        });
        /////////////////// media player set_up
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        //////////////mp3 name on the offline screen
        String y = String.valueOf(file);
        file_name.setText(y);

        // Prepared up front so listen downloaded can start immediately. An IOException from
        // setDataSource keeps that button hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles offline playback and switches the screen to the offline controls. It is called by
     * the listen-downloaded button and by startDownload when the file already exists. Online
     * controls become INVISIBLE, keeping their layout space, while the action buttons become GONE.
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
     * Releases any previous offline player and cancels its updater first, so at most one offline
     * player and one pending refresh loop exist. It is re-run after playback completes and after a
     * download finishes, so the player reopens the file as it now exists.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute path string of offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            // The buffering percentage is written straight to secondary progress, which matches
            // the 0–100 maximum.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int i) {
                   PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // The callback parameter shadows the field but is the player that just finished. The
            // UI is reset to zero, and the player is rebuilt so a replay starts from a freshly
            // prepared player.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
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
            // Only an IOException changes the screen, by hiding the listen-downloaded button. The
            // other exceptions are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }


    /**
     * Online counterpart of Offline_prepareMediaPlayer. It streams from ViewURL and releases the
     * previous online player first.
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
                public void onPrepared(MediaPlayer mp) {
                    // The flag is consumed once. A re-prepare triggered by onCompletion therefore
                    // does not autoplay, and the track waits for the play button.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();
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
     * The float cast keeps the ratio fractional. For example, 30000 ms of 120000 ms gives 0.25 ×
     * 100 = 25. The next run is posted only while playing, so the loop ends on its own after a
     * pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Calls updateSeekBar first, which reschedules this Runnable, then refreshes the elapsed-time
     * label. The label is therefore also updated on the final run after playback stops.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    /**
     * Hours appear only when non-zero, minutes are not padded, and seconds always have two digits.
     * For example, 65000 ms gives "1:05", 3725000 ms gives hours 1, minutes 2, seconds 5 and so
     * "1:2:05", and 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) secondString = "0" + seconds;
        else secondString = "" + seconds;

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }
////////////////////////////////// download  online function called on click event on download btn;......................................
///////////////////////// file download description to string.xml is  //  description

    public void startDownload(String ViewURL) {

         // The request is built before the existence check. If the file is already in Documents,
         // nothing is enqueued and the existing copy is played instead.
         DownloadManager mdDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
         Uri uri = Uri.parse(ViewURL);
         DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
         else
         {progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use mobile or Wi-Fi networks and is saved in public Documents under
            // the same name that offline_URL points to.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can tell this download's completion broadcast apart
            // from others.
            downloadId = mdDownloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered each time a download is enqueued, and only
                // on API 19 and above.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued, so completion broadcasts that arrive before then are
     * ignored.
     */
    private long downloadId = -1;

    /**
     * When the matching download finishes, the download button is hidden and the storage and
     * listen-downloaded buttons are shown. The offline player is then re-prepared, because the one
     * built in onCreate may have pointed at a file that did not yet exist.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_poly_4_part_1_english_activity.class);

        // Only the online player is paused here. The offline one is paused in onPause, which runs
        // as this screen finishes.
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
//////////////////////////////////////////////////////////////////////// check file download permission;
    private boolean checkPermission() {
        // True only when write access to external storage is currently granted.
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, is treated the same
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;

        }
    }

/////////////////////////////// facebook ads
private void ads() {

    // Initialises the Audience Network SDK and adds a 50dp-high banner, with its placement id
    // taken from a string resource. ad_view_container and adContainer are the same view, looked up
    // by the same id.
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
            // listen online returns only if the online player was never created. The
            // listen-downloaded button returns only when the file exists on storage.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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
        // The banner is reloaded on every resume. Returning from another screen runs onRestart and
        // then onResume, so loadAd is called twice.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is restored, and both play icons are reset to play so that they match
        // the paused players when the screen returns.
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

    @Override
    protected void onDestroy() {
         super.onDestroy();
         // Pending refresh Runnables are removed so they cannot query a released player. The
         // offline player is always created in onCreate, so it is released here without a null
         // check.
         handler.removeCallbacks(updater);
         handler_offline.removeCallbacks(updater_offline);
         // the online player only exists once "listen online" was used
         if (mediaPlayer_online != null) {
             mediaPlayer_online.release();
         }
         mediaPlayer_offline.release();

    if (adView != null) {
        adView.destroy();
    }
    }

}
