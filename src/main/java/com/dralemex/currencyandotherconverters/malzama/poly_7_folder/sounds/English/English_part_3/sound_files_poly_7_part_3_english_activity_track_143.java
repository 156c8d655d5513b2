/*
 * Plays one audio track either streamed from a remote address or from a copy saved in the public
 * Documents folder, and can download that copy with the system DownloadManager. Two separate
 * MediaPlayer instances each have their own Handler, Runnable, seek bar and time labels, and each
 * is rebuilt by its prepare method. Their listeners start the one-second progress loop and rebuild
 * the player when playback completes. Click handlers and lifecycle callbacks mostly switch which
 * controls are visible, so the screen state is held in view visibility plus the
 * start_online_when_prepared flag. A download begins only once write permission is granted, and
 * its completion broadcast, matched by downloadId, prepares the offline player again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_3;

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

/**
 * Each player has its own set of fields: the names without a suffix drive streaming, and the
 * _offline names drive the downloaded file.
 */
public  class sound_files_poly_7_part_3_english_activity_track_143 extends AppCompatActivity {

    /**
     * Set by the touch listeners to the seek bar that was touched, then read to turn its 0–100
     * progress into a seek target.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Millisecond seek target for the streamed player, derived from seek bar progress in the touch
     * listener.
     */
    public int playPosition;

    Button open_mp3_storage, download_mp3_btn, listen_online, listen_current_downloaded_mp3;
    private MediaPlayer mediaPlayer_online;// for online plying mp3
    /**
     * Set when online listening is requested, so the prepared listener starts playback once the
     * stream is ready. It is cleared after that start and in onPause. While it is set, the play
     * button leaves starting to the prepared listener.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline; // for offline mp3 plying
    private ImageView imagePlayPause;// for online player
    private ImageView imagePlayPause_offline; // for offline player
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline; //online and offline
    private ProgressBar progressBar;
    FrameLayout ad_view_container;

    private AdView adView;

    String ViewURL= "https://drive.google.com/uc?export=download&id=1iUL9zH9D0qaM6Aim7sViC-pkSa5gEjtD";
    /**
     * A relative File, so its string form is only the track name. That name is both the download
     * destination inside Documents and the label shown on screen.
     */
    File file = new File("poly 7 English track 143.mp3");
    /**
     * Absolute path of the downloaded copy: the external storage root, then Documents, then the
     * track name. Its exists() result decides whether a download is needed and whether the
     * listen-downloaded button comes back.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()  + "/Documents/" + file);


    String description = "";

    /**
     * Created without a Looper argument, so these Handlers bind to the thread building the
     * activity (the main thread). Runnables posted to them can therefore update views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * Refreshed by each updater tick from the player position, then formatted into the
     * current-time label.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    public int PlayPosition_offline_int;

    /**
     * Matched in onRequestPermissionsResult to recognise the reply to this activity's storage
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =findViewById(R.id.download_mp3_btn);
        listen_online =findViewById(R.id.listen_online);
        open_mp3_storage =findViewById(R.id.open_mp3_storage);


        imagePlayPause =findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =findViewById(R.id.imagePlayPause_offline);

        textCurrentTime =findViewById(R.id.textCurrentTime);
        textCurrentTime_offline =findViewById(R.id.textCurrentTime_offline);

        textTotalDuration =findViewById(R.id.textTotalDuration);
        textTotalDuration_offline =findViewById(R.id.textTotalDuration_offline);

        playerSeekBar =findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline =findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which may be absent under an AppCompat
        // theme, hence the null check.
        ActionBar actionBar = getActionBar();
        if(actionBar != null){ actionBar.hide();}


        progressBar =findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Player controls start hidden and are shown only after the user chooses online or
        // downloaded playback.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Hidden until a download finishes, offline playback completes, or onRestart finds the
        // file on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        // play and pause for online listening
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button becomes visible only after listen_online has built the streaming
                // player, so mediaPlayer_online is set when it is clicked.
                if(mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }else{
                    // While the flag is set the stream may still be preparing, and the prepared
                    // listener will call start. Only the icon and the progress loop are handled
                    // here.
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
                if(mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                }else{
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        // this method for replaying when seek bar is to touch
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Seek bar max is 100, so progress is a percentage. For example, a 200000 ms track
                // at progress 40 gives 2000 × 40 = 80000 ms. Integer division drops the remainder
                // first, so 12345 ms gives steps of 123 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the event and move its thumb. The
                // seek above runs for every touch event, including each move.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the
                // downloaded-file player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission only the request is made; the download then starts from
                // onRequestPermissionsResult if the user grants it.
                if(checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // This reschedules the offline updater only when the offline player is already
                    // playing; otherwise it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_part_3_english_activity_track_143.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }else { requestPermission(); }
            }

        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new player and releases any earlier one. prepareAsync
                // returns at once, so the new player is not playing and the else branch shows the
                // pause icon. The prepared callback is delivered later on this thread, so setting
                // the flag after the call still makes that callback start playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if(mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else{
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
                // INVISIBLE rather than GONE is used here as a marker: onRestart checks
                // listen_online for INVISIBLE to know the storage screen was opened, and then
                // restores these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_7_part_3_english_activity_track_143.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // With a 0–100 range, progress is a percentage for both the touch seek and the updaters'
        // progress formula.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // The string form of the relative File is only the track name.
        String s = String.valueOf(file);
        file_name.setText(s);
        // The offline player is prepared at once from the Documents path. If setting that path
        // throws IOException, the catch block keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles offline playback and switches the screen to the offline controls. It is reached from
     * the listen-downloaded button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause this call does not reschedule anything, because the player is no
            // longer playing.
            updateSeekBar_offline();
        }else{
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }


        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // online components hidden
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
     * Removes any pending updater and releases the old player before creating a new one, so no
     * queued Runnable reads a released player. It runs from onCreate, from the download receiver
     * and from its own completion listener.
     */
    private void Offline_prepareMediaPlayer( ) {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute path of the Documents copy, the same place the
            // download is written.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
               // Duration is only valid once the player is prepared, so the total label is filled
               // in here.
               textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp_offline, int percent) {
                    // Buffering percent is 0–100, which matches the seek bar's max, so it is used
                    // as secondary progress unchanged.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Reset and then a full rebuild return the player to a prepared state at the
                    // start of the track. The listen button shown above lets the user play it
                    // again.
                    mp_offline.reset();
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

            // Only a failed data source changes the UI, by hiding the listen-downloaded button;
            // the other two exceptions are just printed.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Streaming version of the prepare step. The data source is the remote address, so preparation
     * has to buffer over the network before onPrepared fires.
     */
    private void Online_prepareMediaPlayer( ) {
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
                public void onPrepared(MediaPlayer player) {
                    // The flag is used up once, so a later rebuild after completion does not start
                    // playback by itself.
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
                public void onCompletion(MediaPlayer mp_1) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp_1.reset();
                    // Rebuilding after completion leaves a fresh, prepared player ready for the
                    // play button.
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
     * Progress is position divided by duration, times 100. The float cast keeps the ratio from
     * being truncated to zero: 30000 / 120000 gives 0.25, so progress is 25. The updater is
     * reposted only while playing, so the one-second loop stops on its own after a pause or
     * completion.
     */
    private void updateSeekBar( ) {
        if(mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }

    /**
     * Offline copy of the same progress loop, driven by handler_offline and updater_offline.
     */
    private void updateSeekBar_offline( ) {
        if(mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Formats as [h:]m:ss, with only seconds zero-padded. For example, 65000 ms gives 0 h, 1 min,
     * 5 s, shown as "1:05". 3725000 ms gives 1 h, a remainder of 125000 ms, which is 2 min 5 s,
     * shown as "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString = "";

        int hour = (int)( milliSecond / (1000 * 60 * 60));
        // The cast applies to the remainder before dividing; the remainder is always below
        // 3600000, so it fits in an int.
        int minute = (int)(milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000) ;

        if(hour > 0) { timerString = hour + ":"; }
        if(seconds < 10) { secondString = "0" + seconds; } else { secondString = "" + seconds; }

        timerString = timerString + minute + ":" + secondString;
        return timerString;
    }

    /**
     * Each run reposts itself through updateSeekBar first, then refreshes the current-time label
     * from the player position.
     */
    private final Runnable updater = new Runnable() {
        @Override public void run( ) {
            updateSeekBar( );
            currentDuration = mediaPlayer_online.getCurrentPosition( );
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @Override public void run( ) {
            updateSeekBar_offline( );
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition( );
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * If the file is already in Documents, it is played straight away. Otherwise the request is
     * queued and a completion receiver is registered. The parameter shadows the field of the same
     * name. The request object is built in both cases but queued only when the file is missing.
     */
    public void startDownload(String ViewURL) {

        DownloadManager downloadManager = (DownloadManager)  getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Written under the public Documents directory with the track name, which resolves to
            // the same path as offline_URL. The offline player depends on the two paths matching.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the completion receiver can ignore broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                  registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
          }
    }

    /**
     * Stays -1 until a download has been queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        public void onReceive(Context ctxt, Intent intent)
        {
            // The broadcast covers every download on the device; any id other than the one queued
            // here is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The offline player is rebuilt so it now reads the newly written file.
            Offline_prepareMediaPlayer();
        }
    };
    @Override
    public void onBackPressed() {
        // Back goes to the track list with CLEAR_TOP and finishes this screen. Only streaming is
        // paused here; offline playback is paused by onPause, which follows finish.
        Intent intent = new Intent(this, sound_poly_7_part_3_english_activity.class );
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }




    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, since the download is written to public external
     * storage.
     */
    private boolean checkPermission() {
        return  (ContextCompat.checkSelfPermission(sound_files_poly_7_part_3_english_activity_track_143.this, WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty results array counts as a denial, which shows the request-to-allow message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initialises the ad SDK and adds a 50 dp banner, whose placement id comes from a string
     * resource, to the container. ad_view_container and adContainer refer to the same view.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = this.findViewById(R.id.ad_view_container);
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
            // The online button comes back only if no streaming player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // onResume follows onRestart, so after a restart the banner's loadAd is called in both.
        if (adView != null){ adView.loadAd(); }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) { adView.loadAd();}
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag stops a stream that is still preparing from starting by itself
            // while the screen is in the background.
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
        // Pending updaters are removed first so none runs against a player released below.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) { mediaPlayer_online.release(); }
        // The offline player is always created in onCreate, so it is released here without a null
        // check.
        mediaPlayer_offline.release();
        if (adView != null) { adView.destroy();}
    }

}
