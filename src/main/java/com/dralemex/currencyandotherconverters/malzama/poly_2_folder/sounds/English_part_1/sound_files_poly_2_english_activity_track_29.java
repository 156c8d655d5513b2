/*
 * Plays one fixed MP3 track, either streamed from a remote URL or from a local copy in the public
 * Documents folder, and fetches that copy through the system DownloadManager. Two separate
 * MediaPlayer instances, each with its own Handler and Runnable, drive two sets of play/pause
 * icon, seek bar and time labels. Each updater Runnable reposts itself once a second while its
 * player is playing. onCreate wires the buttons, prepares the offline player at once and loads a
 * banner ad; the online player is built only when listen online is tapped. A receiver registered
 * after enqueueing waits for that download and rebuilds the offline player on the new file.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_1;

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

public class sound_files_poly_2_english_activity_track_29 extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 1;

    private AdView adView;
    FrameLayout ad_view_container;

    Button download_mp3_btn,listen_current_downloaded_mp3,open_mp3_storage,listen_online;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline,textTotalDuration,file_name,textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * True from the listen online tap until onPrepared starts the stream. While it is set, the
     * play/pause button does not call start on a player that is still preparing. onPause clears it
     * so a stream that finishes preparing in the background does not begin playing.
     */
    private boolean start_online_when_prepared;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Playback positions in milliseconds, refreshed by the updaters and formatted by
     * milliSecondToTimer.
     */
    public long currentDuration,CurrentDuration_offline;
    public int playPosition,PlayPosition_offline_int;

    String
    ViewURL= "https://drive.google.com/uc?export=download&id=1lB_aIO5FkHwFrB2ajkkTsZDxzphl6fda";

    /**
     * A bare relative name. String.valueOf(file) yields this same text, which is used both as the
     * on-screen label and as the download's file name.
     */
    File
    file=new File(("poly 2  English track 29.mp3"));
    /**
     * Built once, when the activity is constructed. It must point to the same Documents folder and
     * name that startDownload gives DownloadManager, or the offline player and the exists checks
     * will miss the downloaded file.
     */
    File
           offline_URL=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    String
    description="";

    /**
     * Created with no Looper argument during construction on the main thread, so the updaters run
     * on the UI thread and may touch views directly.
     */
    private final Handler
            handler = new Handler(),
            handler_offline = new Handler();

    /**
     * Each run calls updateSeekBar, which reposts this Runnable only while the player is playing,
     * so the once-a-second loop stops by itself on pause or completion.
     */
    private final Runnable
            updater=new Runnable() {
                @Override
                public void run() {
                    updateSeekBar();
                    currentDuration=mediaPlayer_online.getCurrentPosition();
                    textCurrentTime.setText(milliSecondToTimer(currentDuration));
                }
            },
            updater_offline=new Runnable() {
                @Override
                public void run() {
                    updateSeekBar_offline();
                    CurrentDuration_offline=mediaPlayer_offline.getCurrentPosition();
                    textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
                }
            };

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

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar=getActionBar();

        // getActionBar returns the framework bar, which can be null under an AppCompat theme,
        // hence the check.
        if(actionBar!=null)actionBar.hide();
        progressBar=findViewById(R.id.progressbar);
        // Every player control starts hidden until the user picks online or offline playback.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Shown again only by a finished download, by the end of offline playback, or by onRestart
        // when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){

                // The online player exists here, because this icon is only made visible after
                // listen online has built it.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While preparation is pending, onPrepared will start playback itself; calling
                    // start now on an unprepared player is avoided.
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

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){

                if(mediaPlayer_offline.isPlaying()){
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar=(SeekBar) view;
                // Progress is a 0–100 percentage. The duration is divided first in integer math;
                // for example, 187500 ms gives 187500/100 = 1875, and at progress 40 that is
                // 1875*40 = 75000 ms.
                playPosition=mediaPlayer_online.getDuration()/100*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself, so its thumb still
                // moves.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline=(SeekBar) view;
                PlayPosition_offline_int=mediaPlayer_offline.getDuration()/100*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

             // The copy is written to shared external storage, so the write permission is checked
             // first; without it, the system prompt is shown and onRequestPermissionsResult
             // continues the flow.
             if(checkPermission()) {

                 startDownload(ViewURL);
                 listen_online.setVisibility(View.GONE);
                 open_mp3_storage.setVisibility(View.GONE);
                 download_mp3_btn.setVisibility(View.GONE);
                 listen_current_downloaded_mp3.setVisibility(View.GONE);
                 // Has an effect only if the offline player is already playing; otherwise it posts
                 // nothing.
                 updateSeekBar_offline();
                 Toast.makeText(sound_files_poly_2_english_activity_track_29.this, R.string.please_waite, Toast.LENGTH_LONG).show();

             }else {
                 requestPermission();
             }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){

                // The player is rebuilt on each tap, releasing any earlier one. prepareAsync
                // returns at once, and onPrepared is delivered later on this main thread, so the
                // flag set on the next line is already true when the callback reads it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player reports not playing, so this normally shows the pause
                // icon ahead of the start that onPrepared performs.
                if(mediaPlayer_online.isPlaying()){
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                offline_mp3_method();
            }
        });


        open_mp3_storage.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // INVISIBLE rather than GONE is the marker that onRestart checks on listen_online
                // to know this screen was left for the storage view.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent
                i =new Intent(sound_files_poly_2_english_activity_track_29.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

        // A maximum of 100 makes progress a percentage in both seek bar formulas.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String
                t=String.valueOf(file);
        file_name.setText(t);
        // Prepared eagerly from the fixed path; if no file is there yet, the IOException branch
        // leaves the listen downloaded button hidden.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles the offline player between play and pause, and then switches the screen to the
     * offline controls whichever branch ran.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if(mediaPlayer_offline.isPlaying()){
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
        // INVISIBLE keeps the online controls' layout space, so the offline row does not shift
        // position.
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
     * Builds a new offline player for offline_URL, replacing any previous one. It is called from
     * onCreate, after a download completes, and when offline playback ends.
     */
    private void Offline_prepareMediaPlayer(){
        if (mediaPlayer_offline != null) {
            // Pending updater callbacks are removed before release, so a queued run never queries
            // a released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline=new MediaPlayer();
        try
        {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Duration is read only here, once the player is prepared, and is shown as the
                    // total time.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }

            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // percent is 0–100, which matches the seek bar maximum, so it can serve as
                    // secondary progress directly.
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
                    // After completion, the player is reset and then replaced by a fresh prepared
                    // one, so the track can be played again from the start.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once. The duration is only valid inside onPrepared. An IOException from
            // setDataSource, such as when the file is not yet downloaded, is caught and hides the
            // listen-to-downloaded button, leaving a player that was created but never prepared.
            mediaPlayer_offline.prepareAsync();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        } catch (IOException e) {

            // No readable file exists at the path yet, so there is nothing offline to listen to.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a new streaming player for ViewURL, releasing any earlier one and its pending
     * updater. Playback itself begins in onPrepared when start_online_when_prepared is set.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online=new MediaPlayer();
        try
        {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is cleared before starting, so a later onPrepared from this same
                    // player does not auto-start it again.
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
                    // Reset and rebuild so another tap on play streams again from the beginning.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (IllegalStateException e){
            e.printStackTrace();
        } catch (IOException e) {

        }

    }

    /**
     * Writes the current percentage to the seek bar and schedules the next tick one second later,
     * but only while playing; a paused player ends the loop.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){
            // The float cast avoids an integer division that would always give 0; for example,
            // 45000/180000 = 0.25, times 100 gives progress 25.
            playerSeekBar.setProgress((int) (((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater, 1000);

        }
    }

    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){

            PlayerSeekBar_offline.setProgress((int) (((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, padding only the seconds to two digits.
     * For 3725000 ms: hours 1, remainder 125000 gives minutes 2, remainder 5000 gives seconds 5,
     * producing "1:2:05". For 65000 ms the hours part is omitted, giving "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {

        String timeString="";
        String secondString="";
        int hours=(int) (milliSeconds/(1000*60*60));
        int minutes=(int) (milliSeconds%(1000*60*60))/(1000*60);
        int seconds=(int) ((milliSeconds%(1000*60*60))%(1000*60)/1000);

        if(hours>0)
            timeString=hours+":";
        if(seconds<10)
            secondString="0"+seconds;
        else
            secondString=""+seconds;

        timeString=timeString+minutes+":"+secondString;
        return timeString;
    }

    /**
     * If the file is already present, it plays it; otherwise it queues the download and listens
     * for completion. The request object is built in both cases but is enqueued only in the
     * second.
     */
    public void startDownload(String url){

        DownloadManager manager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri=Uri.parse(url);

        DownloadManager.Request request=new DownloadManager.Request(uri);

        // The system notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is played at once instead of being downloaded a second time.
        if (offline_URL.exists()){
            Toast.makeText(sound_files_poly_2_english_activity_track_29.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_2_english_activity_track_29.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Same folder and name as offline_URL, so the finished file is where the offline
            // player looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so the receiver can ignore completions of other downloads.
            downloadId = manager.enqueue(request);

            // Registered only after enqueue has set downloadId, so the id comparison in onReceive
            // always has a real id to match.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * Runs for every download-complete broadcast while registered and reacts only to the id saved
     * in startDownload.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the id extra defaults to -1, which cannot match the enqueued id,
            // so it is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context,R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player, so it now prepares the newly written file instead of
            // the earlier missing path.
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * The offline player is paused by onPause as this activity leaves the foreground.
     */
    @Override
    public void onBackPressed() {

        Intent
        i = new Intent(this, sound_poly_2_part_1_english_activity.class);

        // The online player is null unless listen online was tapped.
        if (mediaPlayer_online!=null){
            if (mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }

        // Returns to an existing instance of the list activity, clearing activities above it.
        // finish() then removes this one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    /**
     * Returns whether external storage write permission is already granted.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The result arrives asynchronously in onRequestPermissionsResult under
     * PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array, as when the prompt is cancelled, is treated as a
                // denial. When permission is granted, startDownload is called directly, without
                // the button hiding that the click path performs.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                   startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initializes the ad SDK, then adds a 50 dp banner into the container and requests an ad.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // The placement id comes from a string resource.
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
            // A null online player means listen online was never used, so that choice is offered
            // again; otherwise the online controls are already on screen.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner each time the activity comes back from the stopped state.
        if (adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onRestart, so a restarted activity loads the banner twice.
        if (adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Set on every pause, for example when leaving for another screen.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null){

            // Cleared so a stream that finishes preparing while the activity is paused is not
            // started automatically.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            	imagePlayPause.setImageResource(R.drawable.play);

        }

        if (mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no queued updater runs
        // against a released player.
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
