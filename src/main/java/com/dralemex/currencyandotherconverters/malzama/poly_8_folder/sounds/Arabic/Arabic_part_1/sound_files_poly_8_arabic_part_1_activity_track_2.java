/*
 * Plays one audio track in two ways: it streams from a remote URL through one MediaPlayer, or it
 * plays a local copy in the public Documents directory through a second MediaPlayer once
 * DownloadManager has saved it there. Each player has its own Handler and Runnable, which re-post
 * every second while playing to refresh that player's seek bar and elapsed-time text. Button
 * handlers switch visibility so that only one player's controls show at a time. The offline player
 * is prepared in onCreate and again when the download-complete broadcast arrives; the online
 * player is created only when listen online is pressed. Lifecycle callbacks pause playback,
 * restore the choice buttons, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.Arabic.Arabic_part_1;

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

public class  sound_files_poly_8_arabic_part_1_activity_track_2 extends AppCompatActivity {
    /**
     * Remote source, used both as the streaming data source in Online_prepareMediaPlayer and as
     * the request URI in startDownload.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=1Gnqvk0jcTu4usueOHVtESPI7FQM1BVHB";
    /**
     * Only the name is used. It is joined into offline_URL and passed to
     * setDestinationInExternalPublicDir, so the download lands exactly where the offline player
     * reads from.
     */
    File file=new File("الوحدة الثانية (السيف والمحراث).mp3");
    /**
     * Computed once when the activity is constructed; startDownload and onRestart call exists() on
     * it to decide whether a local copy is present.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    String description="";
    private static final int PERMISSION_REQUEST_CODE = 1;
    private MediaPlayer  mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by listen_online while the async prepare is still pending, so that onPrepared knows to
     * start playback. It is cleared in onPrepared and in onPause, and while it is true the
     * play/pause icon leaves start() to onPrepared.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    public SeekBar seekBar,seekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    /**
     * Millisecond offset derived from the online seek bar's percentage in its touch listener.
     */
    public int playPosition;
    public long currentDuration;
    /**
     * Separate handlers, so removeCallbacks for one player's updater never cancels the other
     * player's refresh loop.
     */
    private final Handler handler_offline = new Handler();
    private final Handler handler = new Handler();  //Handler: handleMessage()- post()--- postDelayed(Runnable r, long delayMillis)
    FrameLayout ad_view_container;
    private com.facebook.ads.AdView adView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar=findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);
        /////////////// hide action bar ////////////////////////////
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the null check.
        ActionBar actionBar=getActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }
        //progressbar
        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden; choosing listen online, download or listen offline
        // reveals one set of controls.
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
            public void onClick(View v)
            {
                // The pause path removes the pending updater so the seek bar stops ticking, and
                // brings the download and storage buttons back.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else{
                    // While a prepare started by listen_online is still pending, start() is left
                    // to onPrepared, which starts playback and clears the flag.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar only re-posts while isPlaying is true, so if start is deferred
                    // the refresh loop begins from the updateSeekBar call in onPrepared.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Same toggle as the online icon, but the offline player has no deferred-start
                // flag and the choice buttons are not touched.
                if(mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else{
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar=(SeekBar)v;
                // The seek bar range is 0 to 100 (see setMax below), so progress acts as a
                // percentage, and duration is divided by 100 first in integer arithmetic. For
                // example, a duration of 254321 ms with progress 50 gives 2543 * 50 = 127150 ms.
                playPosition=(mediaPlayer_online.getDuration())/100*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar process the touch itself so its thumb still
                // moves. The listener runs before that processing, so the seek uses the progress
                // from before this event.
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline=(SeekBar) v;
                // Same percentage-to-milliseconds conversion as the online bar, applied to the
                // offline player.
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration())/100*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check whether storage write permission is granted.
                if (checkPermission()) {
                    // startDownload either plays an existing local file or enqueues a new
                    // download; in both cases the choice buttons are hidden here.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_8_arabic_part_1_activity_track_2.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // The answer arrives in onRequestPermissionsResult, which calls startDownload
                    // if permission was granted.
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Creates a fresh online player, releasing any earlier one, and starts async
                // preparation. The flag can be set after this call because onPrepared is delivered
                // later on this same main thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that has just been created has not been started, so the else branch
                // runs: it shows the pause icon, and updateSeekBar does nothing until onPrepared
                // starts playback.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                }
                else{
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
                // INVISIBLE rather than GONE acts as a marker: onRestart checks listen_online for
                // INVISIBLE to know the user is returning from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Opens the screen that browses stored mp3 files; onPause then runs on this
                // activity and pauses both players.
                Intent intent = new Intent(sound_files_poly_8_arabic_part_1_activity_track_2.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // Sets the 0 to 100 percentage range that the touch listeners and both updateSeekBar
        // methods rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf of the relative File gives just the file name, which is shown as the
        // screen title.
        String File_= String.valueOf(file);

        file_name.setText(File_);
        // The offline player is prepared up front so that the listen button can play at once; if
        // the local file cannot be opened, the IOException branch keeps that button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Toggles the offline player, then switches the screen to the offline controls and hides the
     * online controls and every choice button. It is called from the listen-downloaded button and
     * from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();

        }
        else{
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        /*downloadActions  == true*/
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        /*onlineActions  == false*/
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
     * Replaces the offline player with a fresh instance reading offline_URL. The old updater is
     * removed before release so the refresh runnable never calls into a released player.
     * Preparation is async, and onPrepared fills in the total duration.
     */
    private void Offline_prepareMediaPlayer()
    {
        //Media player is defined here
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try
        {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffered percent shares the 0 to 100 scale of the bar's main progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the controls are reset to zero and the play icon, and the
                    // listen-downloaded button is shown so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The player is reset and then rebuilt, so the next press starts a newly
                    // prepared player from the beginning.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();// prepare async to not block main thread;
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The listen-downloaded button stays hidden when the local file cannot be set as the
            // data source.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }
    /**
     * Online counterpart of Offline_prepareMediaPlayer: it releases any previous player, attaches
     * the listeners, and prepares the remote stream asynchronously so the main thread is not
     * blocked.
     */
    private void Online_prepareMediaPlayer()
    {
        //Media player is defined here
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try
        {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total duration is known only after preparation, so the label is filled in
                    // here, and updateSeekBar begins the refresh loop if playback has just
                    // started.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Percent of the remote stream buffered so far, shown as secondary progress on
                    // the same 0 to 100 scale.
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

                    // After completion the stream is prepared again from scratch; the flag is
                    // false by then, so the new player waits for a press of the play icon.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();// prepare async to not block main thread;
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }
    /**
     * Progress is position over duration as a float times 100, truncated by the int cast; 127150
     * of 254321 ms gives 49.996, shown as 49. The updater is re-posted every 1000 ms only while
     * playing, so the loop ends by itself after a pause or completion.
     */
    private void updateSeekBar()
    {
        if(mediaPlayer_online.isPlaying())
        {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * Same one-second loop for the offline player, driven by handler_offline and updater_offline.
     */
    private void updateSeekBar_offline()
    {
        if(mediaPlayer_offline.isPlaying())
        {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Formats milliseconds as h:m:ss, leaving out hours when zero and padding only the seconds.
     * For 3725000 ms, hours is 1, the remainder 125000 gives minute 2 and seconds 5, so the result
     * is "1:2:05"; 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds)
    {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minute = (int) (milliSeconds % (1000 * 60 * 60)/(1000*60));
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (60 * 1000) / 1000);

        if (hours > 0)
        {
            timerString = hours + ":";
        } else {
            timerString = "";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString += minute + ":" + secondString ;
        return timerString;
    }
    /**
     * updateSeekBar runs first and schedules the next tick while playing; then the elapsed-time
     * text is refreshed from the current position.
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
     * Offline twin of updater, scheduled only through handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * If the local copy exists, it is played at once through offline_mp3_method. Otherwise the
     * request is enqueued to save into the public Documents directory under the same file name,
     * its id is kept, and the completion receiver is registered.
     */
    public void startDownload(String ViewURL)
    {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        //In order to download file using download manager we need to send request as uri to download manager
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request =  new DownloadManager.Request(uri);
        // show the notification while downloading and after completion
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else{
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id returned by enqueue is what onComplete compares against to recognise this
            // download.
            downloadId = downloadManager.enqueue(request); // enqueue puts the download request in the queue.

            // The completion receiver is registered only on API level 19 and above, so onComplete
            // never fires on older devices.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a request is enqueued; startDownload overwrites it with each new enqueue.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is sent for every finished download, so those carrying a
            // different id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // Download controls give way to the storage and listen-downloaded buttons now that the
            // file is on disk.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // This replaces mediaPlayer_offline with a new instance. The previous one is
            // released first.
            Offline_prepareMediaPlayer();

        }
    };
    @Override
    public void onBackPressed() {
        // Back opens the track list instead, after pausing online playback.
        Intent intent2 = new Intent(sound_files_poly_8_arabic_part_1_activity_track_2.this,sound_poly_8_part_1_arabic_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        // If the track list activity is already in the task, the activities above it are closed
        // instead of a new copy being stacked.
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent2);
        finish();
    }
    /**
     * True only when write access to external storage is already granted; download requires it
     * before enqueueing.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(sound_files_poly_8_arabic_part_1_activity_track_2.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_8_arabic_part_1_activity_track_2.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    /**
     * Only request code 1 is handled. An empty grantResults array, as when the request is
     * interrupted, is treated the same as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // if permission accepted
                    startDownload(ViewURL);
                } else {
                    // if permission denied
                    Toast.makeText(sound_files_poly_8_arabic_part_1_activity_track_2.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Initializes the ads SDK, builds a 50-pixel-high banner with the placement id from resources,
     * adds it to the container and loads it.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        ad_view_container=findViewById(R.id.ad_view_container);
        // Instantiate an AdView object.
        // This object is the Ad View that the Audience Network SDK will fill with ads.
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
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
            // The listen online button is restored only when no online player has ever been
            // created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is loaded again each time the activity restarts; onResume does the same.
        if (adView!=null){
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView!=null){
            adView.loadAd();
        }
    }
    /**
     * Runs whenever the activity leaves the foreground, including when the storage screen opens.
     * Clearing the flag stops a pending prepare from starting playback in the background, and both
     * icons are reset to play.
     */
    @Override
    protected void onPause() {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null)
        {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
         // The offline player is paused the same way; its position is kept for when playback
         // resumes.
         if(mediaPlayer_offline!=null){
             imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    /**
     * Pending updaters are removed before release so no queued runnable touches a released player.
     * The offline player always exists, since onCreate creates it, so it is released without a
     * null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView!=null){
            adView.destroy();
        }
    }
}
