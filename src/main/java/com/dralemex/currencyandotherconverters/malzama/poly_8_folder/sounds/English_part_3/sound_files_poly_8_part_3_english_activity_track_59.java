/*
 * Plays one mp3 track, either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and can fetch that copy with the system DownloadManager. Two separate
 * MediaPlayer instances each have their own play/pause image, time labels, seek bar, Handler and
 * Runnable. While its player plays, each Runnable reposts itself every second to move the seek bar
 * on a 0–100 scale and refresh the elapsed time. The offline player is prepared in onCreate from
 * the local path, while the online player is created only when the listen-online button is pressed
 * and is started by its prepared callback through start_online_when_prepared. A broadcast receiver
 * matches the enqueued download id and then re-prepares the offline player, and lifecycle
 * callbacks pause playback, restore buttons, reload the banner ad and release players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_3;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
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

public class sound_files_poly_8_part_3_english_activity_track_59 extends AppCompatActivity
{
    private TextView file_name;
    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline;
    private SeekBar playerSeekBar;private SeekBar PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;private MediaPlayer mediaPlayer_offline;
    /**
     * Set true by listen_online before asynchronous preparation ends, and cleared in onPrepared
     * when that callback starts playback, or in onPause. While it is true the play/pause button
     * only changes its icon, so start is never called on a stream that is not yet prepared.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    /**
     * Despite the names, these hold the last playback position in milliseconds read by the updater
     * runnables, not the track length.
     */
    public long currentDuration;public long CurrentDuration_offline;
    /**
     * Millisecond targets computed from a seek bar touch, kept so the touch handlers can pass them
     * to seekTo.
     */
    public int playPosition;public int PlayPosition_offline_int;
    public SeekBar seekBar;public SeekBar seekBar_offline;
    /**
     * One remote source serves both the online stream and the download request.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=10ceIFDUEDfP6Ea89Qjy98YdUIb7vl2Wc";
    /**
     * Used only as a name: String.valueOf gives the bare file name, which is both the label text
     * and the download's file name.
     */
    File file=new File("poly 8 English track 59.mp3");
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Must point to the same place the DownloadManager request writes to (Documents plus the same
     * name), or the offline player and the exists checks would not see the downloaded file.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory()+ "/Documents/"+file);
    String description="";
    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, so the
     * updaters run on the UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every view is looked up before any listener is set or any player is prepared, because
        // those callbacks write to these fields.
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);

        textCurrentTime =  findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);

        textTotalDuration =  findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);

        playerSeekBar =  findViewById(R.id.playerSeekBar); PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        //Hide the Tool bar and make it full screen :-
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN );
        ActionBar actionBar = getActionBar();
        // getActionBar can return null, so hiding it is guarded.
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar=findViewById(R.id.progressbar);

        //Visibility
        progressBar.setVisibility(View.GONE);
        // All player controls and the listen-downloaded button start hidden until a source is
        // chosen; listen_online and the download and storage buttons stay visible.
        imagePlayPause.setVisibility(View.GONE);imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater so the seek bar and time label freeze, and
                // brings back the download and storage buttons.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set, preparation has not finished, so onPrepared
                    // will call start; this branch only swaps the icon and buttons.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Posts the updater only if the player is already playing; otherwise
                    // onPrepared starts the updates later.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {


                // Unlike the online button, there is no prepared flag here; the offline player was
                // prepared in onCreate or after a download or completion.
                if (mediaPlayer_offline.isPlaying())
                {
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
        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
        {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Progress is a 0–100 percentage, and the duration is divided by 100 first with
                // integer division. Example: duration 185000 ms at progress 40 gives 1850*40 =
                // 74000 ms, shown as 1:14. onTouch runs before the SeekBar's own touch handling,
                // so it reads the progress from before this event. Returning false lets the bar
                // still move its thumb.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                //position in milliseconds
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener(){
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-millisecond mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                //position in milliseconds
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Without write permission the request dialog is shown instead, and
                // onRequestPermissionsResult calls startDownload once the permission is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only has an effect if the offline player is already playing; otherwise
                    // nothing is posted.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_3_english_activity_track_59.this, R.string.please_waite, Toast.LENGTH_LONG)
                            .show();

                } else {
                    requestPermission();
                }

            }
        });
        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Calling method :-
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // Right after prepareAsync the new player is not playing, so the else branch runs.
                // It shows the pause icon, and updateSeekBar posts nothing until onPrepared has
                // started playback.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);


            }
        });
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Toggles local playback and switches the screen to the offline control set.
                offline_mp3_method();

            }
        });
        open_mp3_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to know it should restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent=new Intent(sound_files_poly_8_part_3_english_activity_track_59.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // A maximum of 100 makes progress a percentage, matching the formulas in the touch
        // handlers and updaters, and lets buffering percentages be used directly as secondary
        // progress.
        playerSeekBar.setMax(100);PlayerSeekBar_offline.setMax(100);
        String s=String.valueOf(file);
        file_name.setText(s);
        // Runs on every creation so a file downloaded earlier can be played at once through
        // listen-downloaded.
        Offline_prepareMediaPlayer();
        ads();
    }
    //1:-Method for Offline mp3 (Offline_mp3_method) :-
    private void offline_mp3_method() {
      // Toggles the local player and makes its controls visible. The online controls go INVISIBLE
      // and the source buttons go GONE. It is reached from the listen-downloaded button and from
      // startDownload when the file already exists.
      progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // In this pause branch the player is no longer playing, so this call posts nothing.
            updateSeekBar_offline();

        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();}

        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }
    //2:-Method For Offline Mp3 :-
    private void Offline_prepareMediaPlayer()
    {
        // The old player's pending updater is removed before release so it cannot query a released
        // player, then a new player replaces it.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration label and first seek bar update wait for preparation, because
                    // getDuration has no valid value before it.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent maps straight onto the secondary progress because the
                    // bar's maximum is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of the track the labels and bar return to zero, and the listen
                    // button is shown again. The player is then reset and rebuilt so the next
                    // start plays from the beginning.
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
        } catch (IllegalArgumentException e) {e.printStackTrace();} catch (IllegalStateException e) {e.printStackTrace();} catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
  //3:- Method For Online Mp3 :-
    private void Online_prepareMediaPlayer()
    {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        // Created only here, so mediaPlayer_online stays null until listen_online is first
        // pressed; the null checks in onPause, onRestart, onBackPressed and onDestroy rely on
        // this.
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Playback starts here once the stream is prepared, if listen_online
                            // asked for it.
                            if (start_online_when_prepared) {
                                // The flag is cleared before starting so later presses of the
                                // play/pause button call start themselves.
                                start_online_when_prepared = false;
                                mediaPlayer_online.start();
                            }
                            textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                            updateSeekBar();
                        }
                    }
            );
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion resets the online labels and bar, then rebuilds the player by
                    // calling this method again; the flag stays false, so the new player waits for
                    // a press.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {e.printStackTrace(); } catch (IllegalStateException e) {e.printStackTrace(); } catch (IOException e) { }
    }
    //4:- updateSeekBar for Online Mp3 :-
    private void updateSeekBar()
    {
        if (mediaPlayer_online.isPlaying()) {
            // Float division avoids integer truncation to zero. Example: position 30000 ms of
            // 120000 ms gives 0.25*100 = 25. The one-second repost keeps the loop going only while
            // the player plays, because the updater calls back into this method.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    //5:- updateSeekBar for Offline mp3 :-
    private void updateSeekBar_offline()
    {
        if(mediaPlayer_offline.isPlaying())
        {
            // Same percentage and one-second loop as the online version, using the offline player
            // and its own handler.
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    //6:- Converting milliseconds to timer :-
    private String milliSecondToTimer(long milliSecond) {
        String timerString="";
        String secondString;

        // Example: 3725000 ms gives hours 1, minutes (3725000 % 3600000 = 125000) / 60000 = 2, and
        // seconds 125000 % 60000 / 1000 = 5, producing 1:2:05. Hours appear only when positive and
        // minutes are never padded, so 74000 ms gives 1:14 and 0 gives 0:00.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)/(1000*60));
        int seconds = (int) (milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);

        if(hours>0)
        {
            timerString=hours+":";
        }
        if(seconds<10)
        {
            secondString="0"+seconds;
        }else{
            secondString=""+seconds;
        }

        timerString = timerString+minutes + ":" + secondString;
        return timerString;
    }
    //7:- Runnable 'court' is to update the seekBar :-
    private  final  Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // updateSeekBar reposts this runnable first, then the elapsed-time label is refreshed
            // with the current position.
            updateSeekBar();
            currentDuration=mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //8:- Runnable_offline 'court' is to update the seekBar :-
    private  final  Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // Same self-reposting step for the local player, writing the offline label.
            updateSeekBar_offline();
            CurrentDuration_offline =mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //9:- startDownload method :-
    public void startDownload(String viewURL)
    {
        DownloadManager manager = (DownloadManager)this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_uri = Uri.parse(viewURL);
        // The request is built in both branches but only enqueued when the file is missing.
        DownloadManager.Request request=new DownloadManager.Request(Download_uri);

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // If the file is already at the local path, nothing is downloaded and the local copy
            // is played instead.
            if(offline_URL.exists())
            {
                Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
                offline_mp3_method();
            }
            else
                {
                    progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // The destination directory and name match offline_URL, so the finished file is
                // where the offline player reads.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
                // The stored id lets onComplete ignore completion broadcasts for other downloads.
                downloadId = manager.enqueue(request);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        {
                            // The receiver is registered only after a request is enqueued.
                            registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        }
            } 
    }

    /**
     * Stays -1 until a request is enqueued, and the receiver exists only after that, so a real id
     * is always compared.
     */
    private long downloadId = -1;

    //10:- ACTION_DOWNLOAD_COMPLETE Receiver :-
    BroadcastReceiver onComplete=new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A broadcast without the id extra yields -1, which does not equal a real id, so it is
            // ignored like any other download's broadcast.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // When the matching download completes, the listen and storage buttons are shown. The
            // offline player is then rebuilt so it reads the newly written file.
            Toast.makeText(context,R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };
    //11:- On Back Press Function :-
    @Override
    public void onBackPressed()
    {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the track list to the front and
        // clears activities above it. finish then destroys this screen, and onDestroy releases the
        // players.
        Intent intent=new Intent(this, sound_poly_8_part_3_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
        {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    //12:-private check permission for android devices :-
    private boolean checkPermission() {
        // Only the write-storage permission is checked, as it gates the download button.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;
        }
    }
    //13:-private request permission for android devices :-
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    //14:-if write permission granted or denied method:-
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is cancelled, counts as a denial.
                boolean write = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (write) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    //15:- Start banner Ad_view:-
    private void ads() {
        // The ad SDK is initialized before the banner is created. The banner uses a placement id
        // from string resources, is added to the container and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container=findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // The same container view as ad_view_container, looked up again and cast for addView.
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if(adView!=null)
        {
            // Loads a fresh banner when the activity returns from being stopped.
            adView.loadAd();
        }
    }
    //Method to load the ad on resume
    @Override
    protected void onResume() {

        super.onResume();

        if(adView!=null)
        {
            // Loads the banner each time the activity comes to the foreground.
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        // to stop music if user press home button :-
        super.onPause();
        // The storage button is made visible whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!= null) {
            // Clearing the flag stops a pending onPrepared from starting the stream while the
            // activity is in the background. The play icon then shows that a press is needed.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline != null)
        {
            // The icon is set to play before pausing, so it matches the paused state whether or
            // not the player was playing.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released so no runnable reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Not null-checked because onCreate always assigns it through Offline_prepareMediaPlayer,
        // which creates the player before its try block.
        mediaPlayer_offline.release();
        if(adView!=null)
        {
            adView.destroy();
        }
    }
}
