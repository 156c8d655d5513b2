/*
 * Plays one audio track, either streamed from a remote URL or from a copy downloaded into the
 * public Documents folder, and lets the user download that copy. onCreate wires buttons that
 * switch between two MediaPlayers, each rebuilt and prepared asynchronously, while a Handler per
 * player reposts a Runnable every second to move a 0–100 seek bar and a time label during
 * playback. Downloads go through the system DownloadManager, and a broadcast receiver matches the
 * returned id, then prepares the offline player from the same path that the existence checks use.
 * Lifecycle callbacks pause playback, restore hidden buttons and release the players and the
 * banner ad.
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

public class sound_files_poly_1_english_activity_track_29 extends AppCompatActivity {

    private TextView file_name;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private AdView adView;
    FrameLayout ad_view_container;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Used both as the online player's data source and as the download request's URI, so streaming
     * and downloading fetch the same resource.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * A relative name only; it is the download's file name and, through String.valueOf, the text
     * shown in file_name.
     */
    File file = new File("poly 1 English track 29.mp3");
    /**
     * Must match where startDownload writes (public Documents directory plus the name above),
     * because the offline player and every exists() check read from this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/"+ Environment.DIRECTORY_DOCUMENTS + "/" + file);
    String description="";
    public  int PlayPosition_offline_int;
    public  long CurrentDuration_offline;
    public  SeekBar seekBar;
    /**
     * Target position in milliseconds, derived from the online seek bar's percentage in its touch
     * handler.
     */
    public  int playPosition;
    public  long currentDuration;
    public SeekBar seekBar_offline;
    /**
     * Runs updater one second after updateSeekBar posts it; together they form the refresh loop
     * for the online controls.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private MediaPlayer mediaPlayer_online;
    /**
     * Set when the user asks to listen before the asynchronous prepare has finished. onPrepared
     * starts playback and clears it, and the play button skips start() while it is set, since a
     * player still preparing cannot be started.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private ProgressBar progressBar;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Calling updateSeekBar first reposts this Runnable, so the loop continues only while the
     * player reports that it is playing.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Same loop for the offline player, driven by updateSeekBar_offline and handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        // The null check covers themes that provide no framework action bar.
        if(actionBar != null) {
            actionBar.hide();
        }
        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Only the file name and three action buttons start visible; the player controls appear
        // once the user picks online or downloaded playback.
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
                // mediaPlayer_online is created only by the listen_online click, which also makes
                // this button visible, so it is non-null here.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending updater stops the one-second refresh while paused; the
                    // download and storage buttons reappear only in the paused state.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a prepare is pending, the click only changes the icon, and onPrepared
                    // starts playback.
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
                // Same toggle for the offline player. It is prepared in onCreate, so it exists
                // before this control is ever shown.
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

        // The seek bars run from 0 to 100, so progress is a percentage of the duration
        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // For a 245,000 ms track at progress 40: 245,000 / 100 = 2,450, times 40 = 98,000
                // ms. The division by 100 is done first, in integers.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event to the SeekBar, so the thumb still follows the
                // finger.
                return false;
            }

        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline=(SeekBar) view;
                // Same percentage-to-milliseconds conversion as the online bar, using the offline
                // player's duration.
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Without storage permission a request is made instead; onRequestPermissionsResult
            // then starts the download if it is granted.
            if (checkPermission()) {
                startDownload(ViewURL);
            listen_online.setVisibility(View.GONE);
            open_mp3_storage.setVisibility(View.GONE);
            download_mp3_btn.setVisibility(View.GONE);
            listen_current_downloaded_mp3.setVisibility(View.GONE);
            updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_29.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            } else {
                requestPermission();
            }
            }
        });


        // Every click rebuilds the online player, then marks it to start as soon as preparation
        // ends.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                // prepareAsync has already been called, but the prepared callback is delivered
                // later on this thread, so it still sees this flag.
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // updateSeekBar does nothing until playback has started, so the refresh loop
                    // effectively begins from onPrepared.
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
            public void onClick(View view) {
                // The buttons become INVISIBLE rather than GONE so that onRestart can recognise a
                // return from the storage screen and show them again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_1_english_activity_track_29.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }

        });
        // Progress is therefore a percentage of the track, matching updateSeekBar and both touch
        // handlers.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String name=String.valueOf(file);
        file_name.setText(name);
        // Prepared at start-up so the offline controls work at once when a downloaded file already
        // exists; if it does not, the listen-to-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player and swaps the visible controls from the online set to the offline
     * set. It relies on the player built by Offline_prepareMediaPlayer, which runs at start-up,
     * after each completion and after a download finishes.
     */
    private void offline_mp3_method(){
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
     * This replaces the offline player with a fresh one pointed at offline_URL and prepares it
     * asynchronously. If the file is absent, setDataSource throws IOException, which hides the
     * listen-to-downloaded button, and the player stays unprepared.
     */
    private void Offline_prepareMediaPlayer() {
        // Releasing the old player and dropping its pending updater keeps the one-second loop from
        // reading a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline= new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A missing file throws here, before any listener is attached, so the catch below is
            // the only visible effect of that case.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

                    // The buffering percentage fills the secondary progress on the same 0–100
                    // scale.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // At the end the controls reset to zero, the listen-to-downloaded button returns, and
            // a fresh player is prepared so the track can be played again from the start.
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
            // Preparation completes later in onPrepared, which fills in the total duration.
            mediaPlayer_offline.prepareAsync();
        }catch (IllegalArgumentException e) {
                e.printStackTrace();
            }catch (IllegalStateException e) {
                e.printStackTrace();
            }catch (IOException e) {

            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
}

    /**
     * Builds a fresh streaming player for ViewURL. Playback begins in onPrepared only when
     * start_online_when_prepared is set, so the same method also reloads the track after
     * completion without starting it.
     */
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online= new MediaPlayer();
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffered percentage of the stream is shown as the bar's secondary
                    // progress.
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
                    mediaPlayer.reset();
                    // The flag was cleared when playback began, so this reloaded player waits for
                    // the play button.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }catch (IllegalStateException e) {
            e.printStackTrace();
        }catch (IOException e) {

        }
    }
    /**
     * Progress is position over duration in float: 30,000 ms of 120,000 ms gives 0.25 × 100 = 25.
     * While playing it schedules updater one second later, and once paused or stopped the chain
     * ends.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);

        }
    }
/**
 * Offline counterpart of updateSeekBar, scheduling updater_offline on handler_offline.
 */
private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
}

    /**
     * Formats milliseconds as [h:]m:ss, with only the seconds zero-padded. For example, 65,000
     * gives 1:05, and 3,725,000 gives 1 hour, remainder 125,000, 2 minutes and 5 seconds, so
     * 1:2:05.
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
     * If the file is already in Documents, it is played instead of downloaded. Otherwise the
     * request is enqueued to the same directory and name that offline_URL points at, its id is
     * kept for the receiver, and the completion receiver is registered.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists()){
            Toast.makeText(sound_files_poly_1_english_activity_track_29.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_1_english_activity_track_29.this, R.string.please_waite, Toast.LENGTH_LONG).show();

        request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        downloadId = manager.enqueue(request);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }}
    }

    /**
     * Holds -1 until a download is enqueued. The receiver ignores completion broadcasts carrying
     * any other id.
     */
    private long downloadId = -1;

    // Called when the download manager reports a finished download
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctx,R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so preparing again replaces the earlier offline player with one
            // that reads the new file.
            Offline_prepareMediaPlayer();
        }
    };
    @Override
    public void onBackPressed() {
     // Returns to the track list. CLEAR_TOP reuses an existing instance of that screen below this
     // one, and finish removes this screen.
     Intent i = new Intent(this, sound_poly_1_part_1_english_activity.class);
        if(mediaPlayer_online!=null&&mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(i);
    finish();
    }
    /**
     * Both the download click and the permission result go through here before startDownload is
     * called.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE );
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults may be empty when the request is interrupted, so the length is checked
            // before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this,R.string.allow_please,Toast.LENGTH_SHORT).show();
            }
        }}
    /**
     * The ad SDK is initialised before the banner is created; the banner is then added to the
     * layout container and loaded, and onResume and onRestart load it again.
     */
    private void ads(){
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
            // Listen-online returns only if no online player has been built yet; once one exists,
            // its own controls are used instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-to-downloaded button is restored only when the downloaded file is
            // present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView!=null) {
            adView.loadAd();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        if(adView!=null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

      // The storage button becomes visible whenever the screen leaves the foreground.
      open_mp3_storage.setVisibility(View.VISIBLE);
      if(mediaPlayer_online!=null){
          // Clearing the flag stops a still-pending prepare from starting playback in the
          // background.
          start_online_when_prepared = false;
          if (mediaPlayer_online.isPlaying()) {
              mediaPlayer_online.pause();
          }
          imagePlayPause.setImageResource(R.drawable.play);
      }if(mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        // Both updaters are removed before the players are released, so no queued refresh runs
        // against a released player.
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is non-null here because onCreate prepares one and every rebuild
        // replaces it with a new instance.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
