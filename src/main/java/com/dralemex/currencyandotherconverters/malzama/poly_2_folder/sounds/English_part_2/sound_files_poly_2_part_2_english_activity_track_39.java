/*
 * Plays one audio track in two ways: streamed from a URL, or from a downloaded copy in the
 * Documents folder. Each way has its own MediaPlayer, play/pause icon, 0..100 seek bar, time
 * labels, Handler and once-a-second updater. The streaming player is built only when listen-online
 * is pressed. The local player is prepared in onCreate and rebuilt after each completion and each
 * finished download. Downloads go through DownloadManager after a storage-permission check, and a
 * receiver matched to the enqueued id reveals the button for playing the local copy. Button
 * visibility is shared state between the click handlers, onRestart and onPause.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.sounds.English_part_2;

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

public class sound_files_poly_2_part_2_english_activity_track_39 extends AppCompatActivity {

    /**
     * The online player stays null until listen-online is first pressed. The offline player is
     * created in onCreate and replaced by a new instance each time it is re-prepared.
     */
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * True from the moment listen-online asks the stream to prepare until onPrepared runs. While
     * it is set, onPrepared starts playback, and the play/pause icon does not call start on a
     * player that is not ready yet.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textTotalDuration,textCurrentTime_offline,textTotalDuration_offline,file_name;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    /**
     * Each player has its own Handler, so removing one updater's callbacks never cancels the other
     * player's update loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    private static final int PERMISSION_REQUEST_CODE = 1;
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * A bare relative name with no folder. It is used as the on-screen title, as the download's
     * file name and as the last part of offline_URL.
     */
    File file = new File("poly 2  English track 39.mp3");
    /**
     * Resolves to the Documents folder on external storage, which is where startDownload tells
     * DownloadManager to write the file. Because the name matches, exists() on this path tells
     * whether the track has already been downloaded.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    String description = "";
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public long currentDuration,CurrentDuration_offline;
    public int playPosition,PlayPosition_offline_int;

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
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null){
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Every playback control and the listen-downloaded button start hidden, so download,
        // listen-online and open-storage are the only choices at first.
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
            public void onClick(View view) {
                // Pending updates are removed before pausing, so the once-a-second loop stops at
                // once instead of firing one more time.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While the stream is still preparing, the flag is still set and start would
                    // act on an unready player. Only the icon changes here; onPrepared starts
                    // playback when preparing finishes.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the progress loop. It has no effect until the player is actually
                    // playing.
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
                }
                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar runs 0..100, so progress is scaled by duration/100 using integer
                // division. For a 185000 ms track at progress 40, that is 1850 * 40 = 74000 ms.
                // Returning false lets the SeekBar handle the touch itself and move its thumb.
                playPosition = (mediaPlayer_online.getDuration()/100)* seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline =(SeekBar)v;
                PlayPosition_offline_int= (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only when write-storage permission is already held.
                // Otherwise permission is requested, and onRequestPermissionsResult starts the
                // download once it is granted.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has an effect only if the local player is playing, in which case it keeps
                    // that seek bar moving during the download.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_2_part_2_english_activity_track_39.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap builds a fresh streaming player, releasing any earlier one, and only
                // then sets the flag. MediaPlayer delivers onPrepared later on this thread's
                // looper, so the flag is already true when that callback checks it.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A player that was just created is not playing, so the else branch runs. The icon
                // shows pause, and updateSeekBar does nothing until onPrepared starts playback and
                // calls it again.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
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
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // tests listen_online for exactly this value, and only this handler sets
                // listen_online to INVISIBLE.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_39.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // With a maximum of 100, both the progress and the buffering secondary progress are
        // percentages of the track.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String text_file_name = String.valueOf(file);
        file_name.setText(text_file_name);

        // The local player is prepared even when no file exists yet. In that case setDataSource
        // fails and the listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        ads();


    }
    /**
     * Toggles the local player and swaps the visible panel from the streaming controls and choice
     * buttons to the local controls.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Right after pause this call does nothing, because updateSeekBar_offline acts only
            // while the player is playing.
            updateSeekBar_offline();
        }
        else {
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
     * Runs while the local track plays. updateSeekBar_offline queues this runnable again 1000 ms
     * later, then the elapsed-time label is refreshed.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };
    private void Offline_prepareMediaPlayer() {

        // Pending updates are cancelled before release, so the runnable never reads a player that
        // has been released.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file is absent this throws IOException, and the last catch hides the
            // listen-downloaded button. The new player then stays unprepared.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Once the player is ready, only the total time is shown. Playback is not
                    // started here and waits for a button press.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent already matches the 0..100 bar, so it is used directly
                    // as the secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // Once the track ends, the listen button is shown again so the user can replay
                    // it. The player is then reset and rebuilt so it is prepared from the start.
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
           listen_current_downloaded_mp3.setVisibility(View.GONE);
       }
    }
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
                    // The flag is cleared before start, so the preparation that follows a
                    // completion waits for the icon instead of starting by itself.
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
                    mp.reset();
                    // After the stream ends, the player is rebuilt with the flag clear. The track
                    // is ready again but stays paused until the icon is pressed.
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

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));


        }
    };
    private void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()){
            // Float division keeps the fraction: 30000 ms played of 120000 gives 0.25 * 100 =
            // progress 25. The next update is queued through updater, which calls back here, so
            // the loop stops by itself once playback stops.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / (float)mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }
    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / (float)mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. The hour appears only when nonzero, and
     * only seconds are zero-padded. So 65000 gives "1:05", and 3725000 gives hour 1, minute 2,
     * second 5, shown as "1:2:05".
     */
    private String milliSecondToTimer(long milisecond){
        String timeString = "";
        String secondString;
        int hour = (int)(milisecond / (1000*60*60));
        int minute = (int)(milisecond % (1000*60*60)/(1000*60));
        int second = (int)((milisecond % (1000*60*60) % (1000*60) / 1000 ));
        if (hour > 0){
            timeString = hour + ":";
        }
        if (second <10){
            secondString = "0" + second;
        }
        else {
            secondString = "" + second;
        }
        timeString = timeString + minute + ":" + secondString;
        return timeString;
    }
/******************************************************************************
 * Starts download.
 *******************************************************************************/


    public void startDownload(String  Url) {
        // If the track already exists at offline_URL, it is played instead of downloaded again.
        // Otherwise it is queued into the Documents folder under the same name, with a
        // notification that stays visible after completion.
        DownloadManager manager;

        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(Url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description)+"");
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can tell this download's completion broadcast apart
            // from others.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only after a download has been enqueued
                // and only on API level KITKAT or newer. Below that level, onComplete never runs.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds the id of the enqueued download and stays -1 until startDownload enqueues one.
     */
    private long downloadId = -1;

    //******************************************************************************
//  * Sets up receiver.
//  *******************************************************************************/
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for any other download are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Rebuilding the local player lets setDataSource open the newly written file, which
            // may have been missing when the player was last prepared.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    //******************************************************************************
//  * When back button pressed this method will be called
//  *******************************************************************************/
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_2_part_2_english_activity_track_39.this, sound_poly_2_part_2_english_activity.class);
        // Only the streaming player is paused here. It is null if listen-online was never used,
        // hence the check.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }



    //******************************************************************************
//  * Storage permission.
//  *******************************************************************************/
    private boolean checkPermission() {

        // Checks write access to external storage only. When granted, the download button goes
        // straight to startDownload.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    //******************************************************************************
//   * Method use to get storage permission.
//   *******************************************************************************/
    private void requestPermission() {

        // The user's answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }
    //******************************************************************************
//   * Storage permission result.
//   *******************************************************************************/

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array counts as a refusal. On a grant the download starts
                // directly, without the button hiding that the download button's own click
                // performs.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    //*************************<<<ADVERTISE>>>*************************************
    private void ads() {
        // Initialises the ad library, then adds a 50-dp-high banner, using the placement id from
        // resources, to the container and loads it. Both findViewById calls return the same
        // container.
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
            // The listen-online button returns only if no streaming player has been created yet.
            // After one exists, replay goes through the play/pause icon.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView !=null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView !=null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses both players and resets their icons to play.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online !=null){
            // Clearing the flag stops a stream that finishes preparing while the screen is in the
            // background from starting on its own.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline !=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed so neither runs against a released player after
        // destruction.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // onCreate always calls Offline_prepareMediaPlayer, which assigns a new player before
        // anything that can throw, so this field is set by now.
        mediaPlayer_offline.release();

        if (adView !=null) {
            adView.destroy();
        }
    }
}
