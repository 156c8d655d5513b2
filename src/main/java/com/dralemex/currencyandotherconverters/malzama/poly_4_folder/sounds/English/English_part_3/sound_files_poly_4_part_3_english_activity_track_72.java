/*
 * Plays one mp3 track either by streaming it from a remote URL or from a copy saved in the public
 * Documents folder, and can fetch that copy through the system DownloadManager. Two MediaPlayer
 * instances, online and offline, each have a Handler and Runnable pair that refreshes a 0–100 seek
 * bar and a time label once a second while playing. onCreate wires the buttons and prepares the
 * offline player at once, while the online player is first built only when listen online is
 * pressed. A download's completion broadcast, matched by downloadId, re-prepares the offline
 * player so it reads the new file. Lifecycle callbacks pause both players, restore hidden buttons
 * and release the players and the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_3;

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

public class sound_files_poly_4_part_3_english_activity_track_72 extends AppCompatActivity {
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen online button once preparing has begun; the online prepared listener
     * starts playback and clears it, and while it is still true the play/pause button skips
     * start() because the player may not be prepared yet.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    private TextView textCurrentTime;
    private TextView textTotalDuration;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;

    /**
     * Serves both as the online player's data source and as the DownloadManager request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1Yqe5PgynAnEmh3NKmQlXeFYce6tYDNfV";

    String description="";

    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    private ProgressBar progressBar;
    /**
     * Holds only a relative name; String.valueOf(file) yields that name for the title label and as
     * the download's file name, so the label, the saved file and offline_URL all agree.
     */
    File file = new File ("poly 4  English track 72.mp3");
    /**
     * Absolute path where the downloaded copy is expected: external storage root plus /Documents/
     * plus the name, matching the DIRECTORY_DOCUMENTS destination of the download request. It is
     * the offline data source and the existence test in startDownload and onRestart.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;

    public SeekBar seekBar,seekBar_offline;
    public long currentDuration,CurrentDuration_offline;
    public int playPosition,PlayPosition_offline_int;

    FrameLayout ad_view_container;

    /**
     * Both handlers are created while the activity is constructed on the main thread, so the
     * updater runnables run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Posted one second after updateSeekBar; calling updateSeekBar first re-posts it, so the loop
     * repeats every second only while the online player plays and lapses by itself once playback
     * stops.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            //get current position
            currentDuration = mediaPlayer_online.getCurrentPosition();
            // update timer textview
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline twin of updater, re-posted by updateSeekBar_offline under the same isPlaying rule.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            //get current position
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            // update timer textview
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById (R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById (R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById (R.id.listen_online);
        open_mp3_storage = findViewById (R.id.open_mp3_storage);

        //player online
        imagePlayPause = findViewById (R.id.imagePlayPause);
        //player offline
        imagePlayPause_offline = findViewById (R.id.imagePlayPause_offline);
        //current time text
        textCurrentTime = findViewById (R.id.textCurrentTime);
        textCurrentTime_offline = findViewById (R.id.textCurrentTime_offline);
        //total duration text
        textTotalDuration = findViewById (R.id.textTotalDuration);
        textTotalDuration_offline = findViewById (R.id.textTotalDuration_offline);
        //seekbar online
        playerSeekBar = findViewById (R.id.playerSeekBar);
        //seekbar offline
        PlayerSeekBar_offline = findViewById (R.id.PlayerSeekBar_offline);

        getWindow ().getDecorView ().setSystemUiVisibility (View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        progressBar = findViewById (R.id.progressbar);
        progressBar.setVisibility (View.GONE);

        // All player controls start hidden and appear only when a playback mode is chosen in the
        // click handlers below.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // Reachable only after listen online has built mediaPlayer_online, since this button stays
        // hidden until then. Pausing removes the pending updater so the refresh loop stops, and
        // brings back the download and storage buttons.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    //when online player is playing then
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While preparation is still running, onPrepared starts the player instead,
                    // because start() on an unprepared player is not allowed.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    //when online player is paused then
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second refresh; it only posts when the player already
                    // reports isPlaying.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        // Maps the bar's 0–100 progress to milliseconds: for a 185,000 ms track at progress 40,
        // (185000/100)*40 = 74,000 ms. The integer division drops the remainder of duration/100.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar)v;
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                //setting seekbar for mp3 online
                mediaPlayer_online.seekTo (playPosition);
                //set text for online
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the SeekBar to handle the touch itself, so its thumb
                // still moves.
                return false;
            }

        });

        // Same mapping as the online bar, applied to the offline player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                //setting seekbar for mp3 offline
                mediaPlayer_offline.seekTo (PlayPosition_offline_int);
                //set text for offline
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // With storage permission the download starts and the choice buttons hide; without it, a
        // request is made and onRequestPermissionsResult starts the download if the user grants
        // it.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Acts only if the offline player is already playing; otherwise it does
                    // nothing.
                    updateSeekBar_offline ();
                    Toast.makeText (sound_files_poly_4_part_3_english_activity_track_72.this, R.string.please_waite, Toast.LENGTH_LONG).show ();
                }else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh online player on every press, releasing any earlier one. The new
                // player is not yet started, so isPlaying is false and the else branch shows the
                // pause icon ahead of the start that onPrepared performs.
                Online_prepareMediaPlayer ();
                // Read by the online prepared listener, which starts playback once preparation
                // ends.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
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
                offline_mp3_method ();
            }
        });
        
        // These buttons are set INVISIBLE rather than GONE because onRestart checks listen_online
        // for INVISIBLE to know the storage screen was opened from here.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_part_3_english_activity_track_72.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars run 0–100 so progress is a percentage, the same scale as the buffering percent
        // given to setSecondaryProgress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String fileName = String.valueOf(file);
        file_name.setText (fileName);
        // The offline player is prepared at startup from offline_URL; if setDataSource throws
        // IOException, the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();

        ads();
    }
    
    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * controls with INVISIBLE and the choice buttons with GONE. Called from the listen-downloaded
     * button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility (View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else {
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
     * Any earlier offline player is released and its pending refresh removed first, so the updater
     * never runs against a released player. The prepared listener fills in the total duration once
     * it is known.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer ();
        try {
            mediaPlayer_offline.setAudioStreamType (AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource (String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline ();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // After playback ends the UI returns to zero, the player is reset and this method
            // rebuilds a fresh prepared player, so the next press of listen downloaded plays from
            // the start; the rebuild releases the reset instance.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    //pointing for the first text position = 0
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource (R.drawable.play);
                    textCurrentTime_offline.setText (R.string.zero);
                    textTotalDuration_offline.setText (R.string.zero);
                    listen_current_downloaded_mp3.setVisibility (View.VISIBLE);
                    mediaPlayer.reset ();
                    progressBar.setVisibility (View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // Returns at once; the duration is only valid inside onPrepared.
            mediaPlayer_offline.prepareAsync ();
        }catch (IllegalArgumentException e){
            e.printStackTrace ();
        }catch (IllegalStateException e){
            e.printStackTrace ();
        }catch (IOException e) {
            // Setting the data source failed with IOException, for example when offline_URL names
            // a missing file, so the listen-downloaded button is kept hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Same rebuild pattern as the offline player, using the remote URL as the source; the prepared
     * listener starts playback only when start_online_when_prepared is set.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer ();
        try {
            mediaPlayer_online.setAudioStreamType (AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource (ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Clearing the flag here hands later starts to the play/pause button.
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
            // On completion a fresh online player is built; the flag was cleared when playback
            // began, so the new player only prepares and waits for the play button.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    //pointing for the first text position = 0
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource (R.drawable.play);
                    textCurrentTime.setText (R.string.zero);
                    textTotalDuration.setText (R.string.zero);
                    mediaPlayer.reset ();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync ();
        } catch (IllegalArgumentException e) {
            e.printStackTrace ();
        }catch (IllegalStateException e){
            e.printStackTrace ();
        }catch (IOException e) {
        }
    }

    /**
     * Both refresh loops start here: the bar is set and the updater posted only while the online
     * player is playing, so a call on a paused player does nothing.
     */
    private  void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()){
            // Float division gives the played fraction: 74,000 of 185,000 ms is 0.4, times 100
            // gives progress 40.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater, 1000);
        }

    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed (updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with hours only when nonzero and minutes unpadded:
     * 3,725,000 ms gives hours 1, remainder 125,000, minutes 2, seconds 5, so "1:2:05"; 74,000 ms
     * gives "1:14".
     */
    private String milliSecondToTimer (long milliSeconds) {
        String timerLabel = "";
        String hourLabel = "";
        String secondLabel = "";

        int hours = (int)(milliSeconds / (1000*60*60));
        int minutes = (int)(milliSeconds % (1000*60*60)) / (1000*60);
        int seconds = (int)((milliSeconds % (1000*60*60)) % (1000*60) / 1000);

        if (hours > 0){
            hourLabel = hours + ":";
        }

        // Only seconds are zero-padded to two digits.
        if (seconds < 10){
            secondLabel = "0" + seconds;
        } else {
            secondLabel = "" + seconds;
        }
        timerLabel = hourLabel + minutes + ":" + secondLabel;
        // return timer string
        return timerLabel;
    }

    /**
     * The request is built first but enqueued only when no file exists at offline_URL; otherwise
     * the existing copy is played through offline_mp3_method. The destination is the public
     * Documents directory under the same name that offline_URL points to.
     */
    public void startDownload(String url)
    {
        DownloadManager downloadManager = (DownloadManager) getSystemService (DOWNLOAD_SERVICE);
        Uri uri = Uri.parse (url);
        DownloadManager.Request request = new DownloadManager.Request (uri);
        request.setNotificationVisibility (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists ())
        {
            Toast.makeText (this, R.string.mp3_exist, Toast.LENGTH_SHORT).show ();
            offline_mp3_method ();
        }else {
            progressBar.setVisibility (View.VISIBLE);
            Toast.makeText (this, R.string.please_waite, Toast.LENGTH_LONG).show ();
            request.setDescription (getString (R.string.description));
            request.setAllowedNetworkTypes (DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf (file));

            // Stores the id of the latest enqueued download so onComplete ignores completions of
            // other downloads.
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered only on this KITKAT-or-newer branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Stays -1 until a download has been enqueued.
     */
    private long downloadId = -1;

    /**
     * After matching downloadId it shows the finished toast, reveals the storage and
     * listen-downloaded buttons and re-prepares the offline player so it now opens the newly
     * written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver(){
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText (ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility (View.INVISIBLE);
            progressBar.setVisibility (View.INVISIBLE);
            open_mp3_storage.setVisibility (View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility (View.VISIBLE);

            // Acts only if the old offline player is still playing, before it is replaced just
            // below.
            updateSeekBar_offline ();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Returns to the part-3 track list with CLEAR_TOP, pausing online playback first; finish()
     * then sends the activity through onPause, which pauses the offline player.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_4_part_3_english_activity_track_72.this, sound_poly_4_part_3_english_activity.class);
        if ((mediaPlayer_online!=null)&&mediaPlayer_online.isPlaying ()){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Storage write permission is the only gate checked before a download is started.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only one permission is requested, so only the first grant result is examined.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //facebook banner ads ads
    private AdView adView;;

    /**
     * Initialises the ad SDK, adds a 50dp-high banner into the ad container and loads it; adView
     * is kept in a field so onRestart and onResume can reload it and onDestroy can destroy it.
     */
    private void ads() {
        AudienceNetworkAds.initialize (this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString (R.string.facebook_banner) , AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart ();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online reappears only if no online player was ever built; once one exists,
            // its own controls take over.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is offered again only when the downloaded file is
            // present.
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
        super.onResume ();
        if (adView != null) {
            adView.loadAd();
        }

    }

    /**
     * Pausing here stops both refresh loops at their next tick, since the updaters post again only
     * while their player is playing.
     */
    @Override
    protected void onPause() {
        super.onPause ();
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a player still preparing from starting in the background
            // when onPrepared arrives.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            open_mp3_storage.setVisibility (View.VISIBLE);
            imagePlayPause.setImageResource (R.drawable.play);
        }
        if (mediaPlayer_offline != null)
        {
            imagePlayPause_offline.setImageResource (R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    /**
     * Pending refresh runnables are removed before the players are released so neither updater
     * runs against a released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player exists only after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release ();
        }
        // No null check is needed because Offline_prepareMediaPlayer assigns a new MediaPlayer
        // before its try block, and onCreate always calls it.
        mediaPlayer_offline.release ();
        if (adView != null) {
            adView.destroy();
        }
    }

}
