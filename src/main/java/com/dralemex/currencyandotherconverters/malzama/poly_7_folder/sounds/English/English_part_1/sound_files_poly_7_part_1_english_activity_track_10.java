/*
 * Plays one English audio track either streamed from a remote address or from a local copy in the
 * external Documents folder, and can download that copy with DownloadManager. Two MediaPlayers,
 * one online and one offline, are prepared asynchronously in onCreate. Each player has its own
 * Handler and Runnable pair that refreshes a 0 to 100 seek bar and a time label once a second
 * while that player is playing. Buttons are shown or hidden to switch between choosing a mode,
 * streaming, downloading and local playback. A broadcast receiver, filtered by the enqueued
 * download id, re-prepares the offline player when the download completes. onPause pauses both
 * players, onDestroy cancels the updaters and releases both players, and a banner ad is loaded and
 * reloaded across the lifecycle.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

public class sound_files_poly_7_part_1_english_activity_track_10 extends AppCompatActivity {

    //Find layout_sound_files_main_screen
    private TextView file_name;
    /**
     * listen_online streams the track, download_mp3_btn downloads it, open_mp3_storage opens
     * Sd__card_mp3__Activity, and listen_current_downloaded_mp3 plays the local copy.
     */
    Button listen_online,download_mp3_btn,open_mp3_storage,listen_current_downloaded_mp3;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private ProgressBar progressBar;
    //Seekbar Online-Ofline
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set by the listen button so that onPrepared starts playback once preparation finishes. While
     * it is set, the play icon does not call start, because MediaPlayer must not be started before
     * it is prepared. It is cleared in onPrepared and in onPause.
     */
    private boolean start_online_when_prepared;
    //Online_url
    String ViewURL = "https://drive.google.com/uc?export=download&id=1LTOBhNjjV1fbjbSptj-SJ13Cnc5pp5LC";
    //Offline mp3
    File file = new File ("poly 7 English track 10.mp3");
    /**
     * Resolved once, at field initialization, to the external storage root plus "/Documents/" plus
     * the file name. This is the same place startDownload writes to, through DIRECTORY_DOCUMENTS
     * and the same name.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";
   //Handler
    private final Handler handler = new Handler();
    /**
     * Both handlers use the no-argument constructor while the activity is being built, so they run
     * posted updaters on the main thread.
     */
    private final Handler handler_offline = new Handler();
    //Seekbar
    public SeekBar seekBar,seekBar_offline;
    /**
     * Seek targets in milliseconds, derived from a seek bar percentage in the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    /**
     * Last positions read by the updater runnables and shown as the current-time labels.
     */
    public long currentDuration,CurrentDuration_offline;
    //Permisssion
    private static final int PERMISSION_REQUEST_CODE = 1;
   // FaceBook_ads_Activity
    private AdView adView;
    //Ads_Activity
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        //Find view by id Online-Ofline layout_sound_files_main_screen
        file_name = (TextView)findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button)findViewById(R.id.download_mp3_btn);
        listen_online=(Button)findViewById(R.id.listen_online);
        open_mp3_storage=(Button)findViewById(R.id.open_mp3_storage);
        imagePlayPause = (ImageView)findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView)findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = (TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView)findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView)findViewById(R.id.textTotalDuration);
        textTotalDuration_offline= (TextView)findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = (SeekBar)findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar)findViewById(R.id.PlayerSeekBar_offline);
        //Frull screen
        View decorView = getWindow().getDecorView();
        // Hides the status bar. getActionBar can return null here, hence the check below.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar !=null)
            actionBar.hide();
        //ProgressBar
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        //Hide all non selected
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //imagePlayPause Online
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater so the seek bar stops, and it shows the
                // download and storage buttons again.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If the listen button is waiting on preparation, starting now could hit an
                    // unprepared player. onPrepared starts it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar only reschedules while the player is playing, so this call
                    // does nothing when the start was deferred. onPrepared calls it later.
                    updateSeekBar();
                }
            }
        });
        //imagePlayPause offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the local player, which must already be prepared by
                // Offline_prepareMediaPlayer.
                if (mediaPlayer_offline.isPlaying()){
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
        //Playerseekbar Online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar)v;
                // Max is 100, so progress acts as a percentage. The duration is divided first, so
                // 185,000 ms / 100 = 1850, and 1850 × 40 = 74,000 ms (1:14). The listener runs
                // before the SeekBar handles the event, and it runs for every touch event, so
                // dragging seeks repeatedly. Returning false lets the SeekBar still move its
                // thumb.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        //Playerseekbar Offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;
                // Same percentage-to-milliseconds seek for the local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        //Download_button Online
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads only once write-storage permission is granted. Otherwise it asks for
                // permission, and onRequestPermissionsResult starts the download on grant.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This has no effect unless the offline player is already playing.
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_10.this,R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        //Listen_Online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This releases any earlier online player and builds a new one that is not playing
                // yet, so the else branch below is taken.
                Online_prepareMediaPlayer();
                // Setting the flag after the prepare call is enough. This click runs on the main
                // thread, so onPrepared cannot be delivered before this handler returns.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Shows the streaming controls and hides every mode button.
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                //Button hide
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });
        //listen_current_downloaded_mp3_btn
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        //Open_mp3_from_sdcard
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for it.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_10.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // A max of 100 matches both the percentage seek math and the buffering percent used as
        // secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // A File's string form is its path, which here is just the bare file name.
        String subStringTitle_Online = String.valueOf(file);
        file_name.setText(subStringTitle_Online);
        // The offline prepare fails when no local file exists yet. Its IOException branch then
        // hides the local-play button.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();
        //ads_Activity
        ads();
    }

    private void offline_mp3_method() {
        // Toggles local playback. Each branch calls updateSeekBar_offline, which only reschedules
        // while playing.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        // Online controls become INVISIBLE rather than GONE, so they keep their layout space.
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
     * The old player's updater is cancelled before release so the runnable never queries a
     * released player.
     */
    private void Offline_prepareMediaPlayer(){
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Uses the path string of offline_URL as the data source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Shows the total length. The seek bar call is a no-op until playback has
                    // started.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent fits the 0 to 100 range directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After completion the labels are zeroed and the local-play button is offered
                    // again. The finished player is reset and then replaced by a freshly prepared
                    // one, so it can be replayed.
                    player.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e){
            // When the local file cannot be opened, the local-play button is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Mirrors Offline_prepareMediaPlayer for the remote address, with the deferred start handled
     * in onPrepared.
     */
    private void Online_prepareMediaPlayer(){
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
                    // Clearing the flag before start lets later icon taps use the normal start
                    // path.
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
                public void onCompletion(MediaPlayer player) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset, then a fresh player is prepared, so the stream can be played again
                    // from the start.
                    player.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e){
        }
    }
    //seekbar_offline
    private void updateSeekBar_offline() {
        // Progress is a float ratio scaled to percent: 74,000 / 185,000 = 0.4, giving 40. The
        // posted updater calls back into this method, so updates repeat every second only while
        // the player keeps playing.
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()
                    /mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }
    //seekbar_online
    private void updateSeekBar() {
        // Same once-a-second percentage update for the streaming player.
        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()
                    /mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }
    //Formats milliseconds as [h:]m:ss
    private String milliSecondToTimer(long milliseconds){
        // Example: 3,725,000 ms gives hours 1, a remainder of 125,000, minutes 2 and seconds 5,
        // which yields "1:2:05". Another example: 65,000 ms yields "1:05". Only seconds are
        // zero-padded, and hours appear only when above zero.
        String timerString  = "";
        int hours,minutes,seconds;
        hours = (int)(milliseconds/(1000*60*60));
        minutes = (int)((milliseconds%(1000*60*60))/(1000*60));
        seconds = (int)(((milliseconds%(1000*60*60))%(1000*60))/1000);

        if (hours>0)
        {
            timerString = hours+":";
        }
        // Pads single-digit seconds, for example 5 becomes "05".
        if (seconds <10)
        {
            timerString+=minutes+":"+"0"+seconds;
        } else {
            timerString+=minutes+":"+seconds;
        }
        return timerString;
    }
    //Runnable_changes_seekBar_Online
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar runs first, and it posts the next run. Only then is the current-time
            // label refreshed.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //Runnable_changes_seekBar_Offline
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Same sequence for the local player: reschedule first, then update the label.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //download_mp3
    public void startDownload(String ViewURL) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the local copy already exists, it is played instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is the public Documents directory under the same name that
            // offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id is kept so the receiver can ignore completions of other downloads.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                // This receiver is registered only after a request is enqueued. It filters by the
                // completion action, and onReceive ignores any other download id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1, which is also the default read in onReceive. The receiver is registered only
     * after enqueue assigns a real id.
     */
    private long downloadId = -1;

    /////////////////////////////////////////////////DownloadManager
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Prepares the offline player again now that the file exists, since the prepare in
            // onCreate may have failed.
            Offline_prepareMediaPlayer();
        }
    };
    //////////////////////activity
    @Override
    public void onBackPressed() {
        // Goes back to the parent track list, clearing activities above it. Only the online player
        // is paused here; the offline player is paused in onPause.
        Intent intent = new Intent(this, sound_files_poly_7_part_1_english_activity.class);
        if (mediaPlayer_online!=null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    //checkPermission
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked.
        int netWork = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return netWork == PackageManager.PERMISSION_GRANTED;

    }
    //requestpermission
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }
    //oncheckrequestpermission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // An empty result array counts as not granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this,R.string.allow_please,Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /////////////////////////ads
    private void ads() {
        // The ad SDK is initialized before the banner is created and added to the container.
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout)findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // listen_online returns only if the streaming controls were never shown, and the
            // local-play button returns only when the file exists.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested on restart and on resume.
        if (adView!=null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView!=null) {
            adView.loadAd();
        }
    }
    ////////////////////////////////////////////////ads
    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag stops a still-pending preparation from starting playback while the
        // activity is in the background.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline !=null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The updaters are cancelled before release so no queued runnable queries a released
        // player.
        handler_offline.removeCallbacks(updater_offline);
        handler.removeCallbacks(updater);
        mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
