/*
 * Lets the user hear one mp3 track in two ways: streamed from a remote address through one
 * MediaPlayer, or played from a copy in the public Documents folder through a second MediaPlayer.
 * A download button fetches that copy through DownloadManager. onCreate hides the player controls,
 * wires every button, seek bar and play toggle, prepares the local player from the local path and
 * loads a banner ad. Each player has its own Handler and Runnable that redraw its seek bar and
 * elapsed time once a second while it plays. Button visibility is the shared state that switches
 * the screen between the choice buttons, the streaming controls and the local-file controls, and
 * the lifecycle methods pause both players and restore those buttons.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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

public class sound_files_poly_1_part_2_english_activity_track_51 extends AppCompatActivity {

    /**
     * Remote address that the streaming player reads and that DownloadManager fetches; the same
     * string serves both.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Uih0pOTazqHv0ryjB0G1AzBD3-YHDj65";

    /**
     * Only the name of this File is used, through String.valueOf, as the on-screen label, as the
     * download file name and as the tail of offline_URL.
     */
    File file = new File ("poly 1 English track 51.mp3");

    /**
     * Path of the local copy: the external storage root plus /Documents/ plus the track name.
     * startDownload saves to this same place, so exists() on this path tells whether the download
     * is already present.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"  + file);
    String description = "";

    public SeekBar seekBar;

    /**
     * Target of the last online seek, in milliseconds, computed from the seek bar percentage.
     */
    public int playPosition;

    public long currentDuration;

    private TextView file_name;

    private ProgressBar progressBar;

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online button right after a new online player starts preparing. onPrepared
     * starts playback and clears it. While it is true, the play toggle only changes icons instead
     * of calling start on a player that is still preparing. onPause clears it so that a
     * preparation finishing while the screen is away starts no sound.
     */
    private boolean start_online_when_prepared;

    private ImageView imagePlayPause, imagePlayPause_offline;

    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    private final Handler handler = new Handler();

    private final Handler handler_offline = new Handler();

    private TextView textCurrentTime, textTotalDuration;

    private TextView textCurrentTime_offline, textTotalDuration_offline;

    public SeekBar seekBar_offline;

    public int PlayPosition_offline_int;

    public long CurrentDuration_offline;

    private static final int PERMISSION_REQUEST_CODE = 1;

    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;

    /**
     * Runs one second after updateSeekBar posts it. Because updateSeekBar reposts it only while
     * the online player plays, the loop ends by itself on pause or completion; removeCallbacks
     * stops a tick that is already pending.
     */
    private final Runnable updater =new Runnable() {

        @Override
        public void run() {
            updateSeekBar();

            // The timestamp is refreshed after the bar, so 83,000 ms shows as 1:23.
            currentDuration = mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Same one-second loop for the local player, driven by updateSeekBar_offline and stopped by
     * handler_offline.removeCallbacks.
     */
    private final Runnable updater_offline =new Runnable() {

        @Override
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private AdView adView;
    FrameLayout ad_view_container;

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

        playerSeekBar =  findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline =  findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All playback controls start hidden. They appear only after the user picks streaming or
        // local playback, and the local-listen button waits until a download is known to exist.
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
                // Pausing removes the pending tick first, so no redraw runs on a paused player,
                // and brings the download and storage buttons back while the stream is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the stream is still preparing, start is left to onPrepared, and this
                    // branch only flips the icon and hides the other buttons.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the once-a-second redraw loop; updateSeekBar does nothing unless
                    // the player is playing.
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The bar runs from 0 to 100, so the position is the duration in hundredths times
                // the progress. With a 245,678 ms track, 245,678 / 100 = 2456 by integer division,
                // and progress 50 seeks to 122,800 ms. Returning false lets the SeekBar still
                // process the touch itself.
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Same percentage-to-milliseconds seek as the online bar, applied to the local
                // player.
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the write permission, the download waits for the permission dialog, and
                // onRequestPermissionsResult starts it once permission is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);

                    // The choice buttons stay hidden while the file downloads; the completion
                    // receiver shows the local-listen and storage buttons again.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);


                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_51.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh online player is built on every press, releasing any previous one, and
                // the flag is raised afterwards. This order works because onPrepared is delivered
                // later on the main thread, after this click handler has returned.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    // The icon shows pause at once, even though sound begins only when preparation
                    // completes.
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
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i = new Intent(sound_files_poly_1_part_2_english_activity_track_51.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

        // Both bars work in percent: the tick code and the seek code both assume a maximum of 100.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file__name = String.valueOf(file);
        file_name.setText(file__name);

        // Prepares the local player up front, so the local-listen path can start it directly. If
        // setting its data source throws IOException, the local-listen button stays hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles local playback and switches the screen to the local controls: the streaming controls
     * become INVISIBLE and the choice buttons GONE. It is reached from the local-listen button,
     * and from startDownload when the file already exists. It relies on Offline_prepareMediaPlayer
     * having built the player first.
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
     * Releases any previous local player, cancelling its pending tick, and builds a new one on
     * offline_URL. Preparation is asynchronous, so the total-time label is filled only in
     * onPrepared. It runs at startup, after a finished download and after each completed playback,
     * which is how the player is reloaded from a newly written file.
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

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent shows as the bar's secondary progress; both values are
                    // on the same 0 to 100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // At the end of the track, the UI returns to zero and the play icon, and the
                    // local-listen button is offered again. The player is then reset and replaced
                    // by a freshly prepared one, so the next press starts from the beginning.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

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
            // An IOException here leaves the local-listen button hidden; the other two exceptions
            // are only printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same build-and-prepare sequence as the local player, but on the remote address. onPrepared
     * starts sound only when start_online_when_prepared is set, then fills in the total time and
     * begins the tick loop.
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
                    // After completion the player is reset and rebuilt, but
                    // start_online_when_prepared is not raised here, so the new player waits for
                    // the play toggle.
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
     * Converts the position to percent with float division, so early positions do not collapse to
     * zero: 30,000 ms of 120,000 ms gives 0.25 × 100 = 25. Posting the updater is what keeps the
     * loop alive, and nothing is posted when the player is not playing.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }

    /**
     * Local twin of updateSeekBar, using handler_offline so that each loop can be cancelled on its
     * own.
     */
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, showing hours only when nonzero and leaving minutes
     * unpadded. For 3,725,000 ms: hours is 1, the remainder 125,000 gives minutes 2 and seconds 5,
     * so the result is 1:2:05; 65,000 ms gives 1:05.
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
        }else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * If the local file already exists, nothing is enqueued and the local player is toggled
     * instead. Otherwise the request saves into the public Documents directory under the track
     * name, the same path offline_URL names. The returned id is kept so the receiver can ignore
     * other downloads, and the receiver is registered on each new enqueue, on KitKat or later
     * only.
     */
    public void startDownload(String url){

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_51.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until an enqueue happens; the receiver compares each broadcast id against it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads carry other ids and are ignored; a missing extra
            // defaults to -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the local player so that it now reads the downloaded file, which exists
            // only after the download completes.
            Offline_prepareMediaPlayer();
        } };

    @Override
    public void onBackPressed() {

        // Back returns to sound_poly_1_part_2_english_activity with CLEAR_TOP, pausing the stream
        // first. It then finishes this screen, whose onDestroy releases the players.
        Intent intent = new Intent(this, sound_poly_1_part_2_english_activity.class);

        if (mediaPlayer_online != null){
            if(mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // Downloads require WRITE_EXTERNAL_STORAGE because the file goes to shared external
        // storage.
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The literal request code 1 equals PERMISSION_REQUEST_CODE, which
        // onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only a granted first result starts the download; an empty result array counts as
            // denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startDownload(ViewURL);

            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void ads(){

        // Initializes Audience Network, then adds a 50dp banner to the ad container and loads it;
        // onRestart and onResume load it again.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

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
            // The listen-online button returns only if no online player was ever built, because
            // once streaming has started its controls take the button's place.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The local-listen button returns only when the downloaded file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adView!=null){
            adView.loadAd();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again, and both players are paused with play icons, so
        // returning shows a paused state. Clearing start_online_when_prepared keeps a stream that
        // is still preparing from starting while the screen is away.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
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
        // Pending ticks are removed before release, so no updater runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // onCreate always sets mediaPlayer_offline, because Offline_prepareMediaPlayer assigns it
        // before its try block.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
