/*
 * Plays one audio track in two ways and can also save it. It streams from ViewURL through
 * mediaPlayer_online, or plays the local copy at offline_URL through mediaPlayer_offline. onCreate
 * wires the buttons and prepares the local player at once, while the streaming player is built
 * only when listen_online is tapped. Downloads go through the system DownloadManager into the
 * public Documents folder, under the same name that offline_URL points at, and the onComplete
 * receiver rebuilds the local player when that download finishes. Each player has its own Handler
 * and Runnable pair that refreshes its SeekBar and time label once a second while it plays, and
 * the lifecycle callbacks pause and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_9 extends AppCompatActivity {
    Button  download_mp3_btn,listen_online,open_mp3_storage, listen_current_downloaded_mp3;
    private ProgressBar progressBar;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;
    private TextView textTotalDuration;
    private TextView textCurrentTime;
    private SeekBar playerSeekBar;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textTotalDuration_offline;
    private TextView textCurrentTime_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online and cleared by onPrepared or onPause. While it is true the stream is
     * still preparing, so the play/pause handler must not call start() itself; onPrepared starts
     * playback instead.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Last elapsed positions in milliseconds, written by the updaters just before they are shown.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    public int playPosition;
    public int PlayPosition_offline_int;
    /**
     * Source for both streaming and downloading; Online_prepareMediaPlayer and startDownload both
     * read it.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Holds only a bare file name; String.valueOf(file) yields that name for the title text and
     * for the download destination.
     */
    File file = new File("poly 10 English track 9.mp3");
    /**
     * Must resolve to the same path the download writes to, the public Documents folder plus the
     * same file name, or the local player will not find the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";
    /**
     * Both handlers are created on the main thread with the activity, so the updaters they post
     * run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =findViewById(R.id.download_mp3_btn);
        listen_online =findViewById(R.id.listen_online);
        open_mp3_storage =findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar; the platform action bar is hidden too when one exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Only the download, listen-online and storage buttons start visible. The player controls
        // appear once a listening mode is chosen, and the downloaded-file button stays hidden
        // until a download finishes, local playback completes, or the screen is returned to with
        // the file present.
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
                // Pausing also removes the pending refresh so the once-a-second loop stops; the
                // download and storage buttons come back only while the stream is paused.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn .setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }else{
                    // While the flag is still true the stream has not been prepared and start()
                    // would be illegal, so onPrepared will start it. The icon and the refresh
                    // request still run, but updateSeekBar does nothing until the player is
                    // actually playing.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn .setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    updateSeekBar();

                }

            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater_offline so the refresh loop stops; starting
                // calls updateSeekBar_offline to restart it.
                if(mediaPlayer_offline.isPlaying()){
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            //The seek bar changes when touched
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs for every touch event, so a drag seeks repeatedly. The integer arithmetic
                // divides first: a 245099 ms track touched at progress 40 gives 245099/100 = 2450,
                // times 40 = 98000 ms. Returning false lets the SeekBar handle the touch itself
                // and move its thumb.
                seekBar = (SeekBar)v;
                // Seek the player to the touched percentage
                playPosition =  mediaPlayer_online.getDuration() /100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            //The seek bar changes when touched
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;
                // Seek the player to the touched percentage
                PlayPosition_offline_int =  mediaPlayer_offline.getDuration() /100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo( PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage-write permission a runtime request is made instead, and
                // onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Takes effect only if the local player is playing, which happens when
                    // startDownload found the file already present and played it.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_poly_10_english_activity_track_9.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    }else{
                        requestPermission();
                    }
                }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any previous stream player is released and rebuilt. Setting the flag right after
                // prepareAsync is still early enough, because onPrepared is delivered later
                // through the main thread's message loop.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that was just rebuilt is not playing, so in practice the else branch
                // shows the pause icon ahead of the start that onPrepared performs. updateSeekBar
                // begins its loop only once playback has started.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else{
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Shows the streaming controls and hides every other choice, which puts the screen
                // in online mode.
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
            public void onClick(View v) {
                offline_mp3_method();}
                });
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v)  {
                    // INVISIBLE rather than GONE on listen_online is the marker onRestart checks
                    // to know the storage screen was opened from here.
                    download_mp3_btn.setVisibility(View.INVISIBLE);
                    listen_online.setVisibility(View.INVISIBLE);
                    open_mp3_storage.setVisibility(View.INVISIBLE);
                    listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(sound_files_poly_poly_10_english_activity_track_9.this, Sd__card_mp3__Activity.class);
                    startActivity(intent);

                }});


        // Both bars work in percent, so progress values and buffering percentages can be set on
        // them unchanged.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String BObject = String.valueOf(file);
        file_name.setText(BObject);
        // The local player is prepared at start-up; if no downloaded file exists, setDataSource
        // fails and the prepare is abandoned.
        Offline_prepareMediaPlayer();
        ads();
    }


    //offline mp3


    private void offline_mp3_method() {
        // Toggles the local player and switches the screen to offline mode: local controls shown,
        // stream controls made invisible, all action buttons removed. It is called from the
        // downloaded-file button and from startDownload when the file already exists.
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
     * Releases any previous local player, with its pending refresh, and builds a new one on
     * offline_URL that is prepared asynchronously. It is called at start-up, after each completed
     * download and after playback completes, so the same file can be played again.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file cannot be opened, the IOException lands in the last catch, which keeps
            // the downloaded-file button hidden.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // The total-time label is filled once the duration is known; the refresh call
                    // acts only if playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffered percentage is shown as the bar's secondary progress on the same
                    // 0–100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }});
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset, and then the whole player is rebuilt, so the
                    // next tap on the downloaded-file button plays from a freshly prepared player.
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
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Releases the previous player and creates a fresh one on every call. onPrepared starts
     * playback once the stream is ready, if listen_online asked for it.
     */
    private void Online_prepareMediaPlayer(){
        // Cancelling the refresh before release keeps updater from querying a released player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try{
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Clearing the flag first means a later prepare without a listen_online tap
                    // will not start by itself. onPause also clears it, so a stream that becomes
                    // ready while the screen is hidden stays stopped.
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
                }});
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Only the bar, icon and elapsed time are reset; the player is kept, so
                    // tapping play starts it again.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                }
            });
            // Returns immediately; the stream is fetched in the background and onPrepared follows.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        } catch (IllegalStateException e){
            e.printStackTrace();
        } catch (IOException e){
        }
    }

    /**
     * Converts the position to a percent of the duration in float math: 30000 ms of 120000 ms
     * gives 0.25, times 100, so progress 25. It posts updater only while playing, and updater
     * calls back here, which forms a one-second loop that ends by itself once playback stops or is
     * paused.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/ mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }
    /**
     * Same self-ending one-second loop for the local player, driven by handler_offline and
     * updater_offline.
     */
    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/ mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Each run first reschedules itself through updateSeekBar, then sets the elapsed-time label
     * from the current position.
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
        public void run() { updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Splits milliseconds into hours, minutes and seconds; hours appear only when non-zero, and
     * only seconds are zero-padded. 3725000 ms gives 1 hour with 125000 ms left, so 2 minutes and
     * 5 seconds: "1:2:05". 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond){
        String timerString = "";
        String secondsString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) /(1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0){
            timerString = hours + ":";
        }
        if(seconds<10){
            secondsString = "0" + seconds;
        }else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }


    /**
     * Queues a download of viewURL into the public Documents folder under the bare file name, so
     * it lands at offline_URL. If that file already exists, nothing is queued and the local copy
     * is played instead.
     */
    public void startDownload(String viewURL) {
        DownloadManager downloadmanger = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri =Uri.parse(viewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (!offline_URL.exists()) {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_poly_10_english_activity_track_9.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id is stored before the receiver is registered, so onComplete can tell this
            // download's broadcast apart from others.
            downloadId = downloadmanger.enqueue(request);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // A receiver is registered each time a download is queued. It reacts only to the
                // download-complete broadcast of this download.
                this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        } else {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
    }

    /**
     * Stays -1 until a download is queued; onReceive compares each broadcast's id against it.
     */
    private long downloadId = -1;

    /**
     * Ignores completions of other downloads, then shows the finished state and rebuilds the local
     * player so that the new file is picked up.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver(){

        public void onReceive(Context context, Intent intent){
            // -1 is the fallback when the broadcast carries no id.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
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
        // Returns to the track list. FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the
        // back stack and drops the activities above it, and then this one finishes.
        Intent intent = new Intent(this,English_sound_files_poly_10_activity.class);
        // The null check covers the case where the stream was never opened.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is already granted.
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * The user's answer arrives in onRequestPermissionsResult tagged with PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked because just one permission is requested; an empty
            // array, as from a cancelled request, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {Toast.makeText(sound_files_poly_poly_10_english_activity_track_9.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the ad SDK and places a 50-dp-high banner, whose placement id comes from a
     * string resource, into ad_view_container.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // Create the banner ad view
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
            // listen_online is offered again only if no stream player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded each time the screen comes back.
        if (adView != null) {
            adView.loadAd();}
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();}}
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        // Clearing the pending-start flag keeps a stream that is still preparing from starting
        // while the screen is hidden; the icon is reset whether or not it was playing.
        if (mediaPlayer_online != null ) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The local player is paused the same way, with its icon reset first.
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
        // Pending refreshes are removed before the players are released, so no updater runs
        // against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
            if (mediaPlayer_online != null) {
                mediaPlayer_online.release();
            }
            // The local player is created in onCreate, so it is not null here.
            mediaPlayer_offline.release();
            if (adView != null) {
                adView.destroy() ;  }
    }


}
