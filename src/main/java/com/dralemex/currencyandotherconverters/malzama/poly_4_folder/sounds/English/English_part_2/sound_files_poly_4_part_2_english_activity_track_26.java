/*
 * Lets the user play one audio track either by streaming it from a remote address or from a copy
 * downloaded into the public Documents folder, and shows a banner ad. Two independent MediaPlayer
 * instances, each with its own Handler and Runnable, drive a play/pause image, a 0 to 100 seek bar
 * and elapsed and total time labels. While a player is playing, its Runnable and its updateSeekBar
 * method repost each other once a second. A download goes through the system DownloadManager, and
 * a broadcast receiver that matches the queued id reveals the offline buttons and rebuilds the
 * offline player. Lifecycle callbacks pause playback, restore buttons hidden while the storage
 * screen was open, reload the ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_2;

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
 * All views and both players are fields because the click listeners, player callbacks, receiver
 * and lifecycle methods all reach the same instances.
 */
public class sound_files_poly_4_part_2_english_activity_track_26 extends AppCompatActivity {

    /**
     * The same address is streamed by the online player and handed to DownloadManager as the
     * download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1ZruNy3aLy5a6xCynabuaTHWiJ4eBT0Vx";
    /**
     * Used only for its name: String.valueOf gives back the bare name, which becomes the label
     * text, the saved download's file name and the tail of offline_URL.
     */
    File file = new File("poly 4  English track 26.mp3");
    /**
     * Local copy path under external storage's Documents folder, ending in the same name the
     * download is saved under, which is how the offline player finds the downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    Button open_mp3_storage,listen_online,listen_current_downloaded_mp3,download_mp3_btn;
    String description = "";
    private ImageView  imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * True from a listen-online tap until that player is prepared; while it is set, the play
     * button must not call start() on the unprepared player, and onPrepared starts it instead.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Last elapsed online position read by the updater, in milliseconds.
     */
    public long  currentDuration;
    /**
     * Millisecond targets computed from seek bar touches, one for each player.
     */
    public int playPosition,PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;
    public long CurrentDuration_offline;
    /**
     * Two separate handlers, so removeCallbacks for one player never cancels the other player's
     * pending update.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Posted one second after each updateSeekBar call; calling updateSeekBar first reposts it only
     * while the player plays, so the loop ends by itself after a pause or completion, then the
     * elapsed label is refreshed.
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
     * Offline twin of updater; it copies the int position into CurrentDuration_offline before
     * formatting it.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            int currentDuration = mediaPlayer_offline.getCurrentPosition();
            CurrentDuration_offline = currentDuration;
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Holds -1 until startDownload queues a request, which is also when the receiver gets
     * registered.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion is broadcast for every download in the system, so only the one this
            // screen queued goes further.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();
            // Swaps the download button and spinner for the storage and listen-downloaded buttons
            // now that the file is in place.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so its data source is opened again now that the download
            // has finished.
            Offline_prepareMediaPlayer();
        }
    };

    private ProgressBar progressBar;
    private TextView file_name;
    private AdView adView;
    FrameLayout ad_view_container ;
    /**
     * Matched in onRequestPermissionsResult to recognise this screen's storage request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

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
        //this for full screen layout
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);//for hide the status bar
        // getActionBar can return null, hence the check before hiding.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Every player widget and the listen-downloaded button start hidden; they appear only once
        // the user chooses online or offline playback.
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

     // this for open online mp3 file
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing cancels the pending updater so the bar stops moving, and brings back the
                // download and storage buttons that playback hides.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first prepare is still pending, start() is skipped and only the
                    // icon changes; onPrepared then starts the player and the seek bar loop.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // after the pause button clicked update the SeekProgressBar
                    updateSeekBar();
                }
            }
        });

        // this for open offline mp3 file
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the offline player, without touching the download or storage
                // buttons.
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    // after the pause button clicked update the SeekProgressBar
                    updateSeekBar_offline();
                }
            }
        });


        // this for online Sound handler
        playerSeekBar.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar)view;
                // Progress is a percentage, so the target is one hundredth of the duration times
                // the progress; for example a 185000 ms track at progress 40 gives 1850 * 40 =
                // 74000 ms, shown as 1:14.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself, so its thumb
                // follows the finger; this listener runs for every touch event, including drag
                // moves.
                return false;
            }
        });
        // this for offline sound handler
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar)view;
                // Same percentage mapping as the online bar, applied to the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // this button for download online mp3 file depending on the download manager class
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloading needs WRITE_EXTERNAL_STORAGE; without it the system dialog is shown,
                // and onRequestPermissionsResult starts the download if the user grants it.
                if (checkPermission()) {
                    // startDownload may instead play a copy that is already present; these buttons
                    // are hidden in both cases.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_2_english_activity_track_26.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // this button for hear online mp3 file
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new online player, which is never playing yet, so the else
                // branch is taken. The onPrepared listener calls start() once prepareAsync
                // completes.
                Online_prepareMediaPlayer();
                // Set after the player is built: the prepared callback is delivered later on this
                // thread's looper, after this click handler returns, so it still sees the flag.
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // here the visibility for open online mp3 file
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

        // this button for open offline mp3 file
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles offline playback and switches the screen over to the offline controls.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE on purpose: onRestart looks for INVISIBLE on
                // listen_online to know the user is coming back from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Opens the screen that lists stored mp3 files.
                Intent intent = new Intent(sound_files_poly_4_part_2_english_activity_track_26.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars work in percent, which the updaters, touch handlers and buffering callbacks
        // all assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String pro = String.valueOf(file);
        file_name.setText(pro);
        // Builds the offline player up front so a copy downloaded earlier can be played without a
        // new download.
        Offline_prepareMediaPlayer();
        ads();
    }
        // here the offline mp3 method
        private void offline_mp3_method() {
              progressBar.setVisibility(View.INVISIBLE);

            // Relies on mediaPlayer_offline already existing, which the call at the end of
            // onCreate ensures.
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
            // here the visibility for open offline mp3 file
            imagePlayPause_offline.setVisibility(View.VISIBLE);
            textCurrentTime_offline.setVisibility(View.VISIBLE);
            textTotalDuration_offline.setVisibility(View.VISIBLE);
            PlayerSeekBar_offline.setVisibility(View.VISIBLE);
            // Online controls become INVISIBLE and keep their space, while the choice buttons
            // become GONE and collapse.
            imagePlayPause.setVisibility(View.INVISIBLE);
            textCurrentTime.setVisibility(View.INVISIBLE);
            textTotalDuration.setVisibility(View.INVISIBLE);
            playerSeekBar.setVisibility(View.INVISIBLE);
            download_mp3_btn.setVisibility(View.GONE);
            listen_online.setVisibility(View.GONE);
            open_mp3_storage.setVisibility(View.GONE);
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
        // here offline sound prepare
        private void Offline_prepareMediaPlayer() {
            // Cancels the pending update before releasing, so no scheduled updater reads from the
            // released player.
            if (mediaPlayer_offline != null) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.release();
            }
            mediaPlayer_offline = new MediaPlayer();
            try {
                mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The local copy's full path as a string.
                mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
                mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        String totalTime;
                        // The duration is only known once the player is prepared, so the total
                        // label is filled in here.
                        totalTime = milliSecondToTimer(mediaPlayer_offline.getDuration());
                        textTotalDuration_offline.setText(totalTime);
                        updateSeekBar_offline();
                    }
                });
                mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                        // i is the buffered percentage, which fits the bar's 0 to 100 range
                        // directly.
                        PlayerSeekBar_offline.setSecondaryProgress(i);
                    }
                });
                mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        PlayerSeekBar_offline.setProgress(0);
                        imagePlayPause_offline.setImageResource(R.drawable.play);
                        textCurrentTime_offline.setText(R.string.zero);
                        textTotalDuration_offline.setText(R.string.zero);
                        // The listen-downloaded button comes back so the finished track can be
                        // replayed.
                        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                       // Resets the finished player, then Offline_prepareMediaPlayer releases it
                       // and prepares a fresh one from the start of the file.
                       mediaPlayer.reset();
                       progressBar.setVisibility(View.INVISIBLE);
                       Offline_prepareMediaPlayer();
                    }
                });
                // Preparation completes asynchronously; the prepared listener above then fills in
                // the total time.
                mediaPlayer_offline.prepareAsync();
            } catch (IOException e) {
                // A failure while opening the local source hides the button that would play it.
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }

            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }

        // here online sound prepare
    private void Online_prepareMediaPlayer() {
        // Each call throws away any previous online player, so a new build always streams from the
        // beginning.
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
                    // Starts playback only for the tap that asked for it and clears the flag, so a
                    // rebuild after completion, or one left pending by onPause, stays paused.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    String totalTime;
                    totalTime = milliSecondToTimer(mediaPlayer_online.getDuration());
                    textTotalDuration.setText(totalTime);
                    // Starts the seek bar loop, which only posts the updater if the player was
                    // just started.
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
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
                    // Rebuilds the stream after the track ends, leaving the new player paused
                    // until the user presses play.
                    Online_prepareMediaPlayer();
                }
            });
            // Streaming preparation completes asynchronously; the listener above handles the start
            // and the labels.
            mediaPlayer_online.prepareAsync();
        } catch (IOException e) {
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
        // here the online dynamic progress bar
         private void updateSeekBar() {
            if (mediaPlayer_online.isPlaying()) {
                // Elapsed share in percent: 74000 ms of 185000 ms gives 0.4 * 100 = 40; the float
                // cast keeps the division from truncating to 0 before the multiplication.
                playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
                handler.postDelayed(updater, 1000);
            }

        }
        // here the offline dynamic progress bar
         private void updateSeekBar_offline() {
            // Same percentage calculation and one-second repost for the offline player.
            if (mediaPlayer_offline.isPlaying()) {
                PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
                handler_offline.postDelayed(updater_offline, 1000);
            }
        }
        // this method for mille second converter
          private String milliSecondToTimer(long milliSecond) {
            // timerString stays empty below one hour, so shorter tracks show no hours part.
            String timerString ="";
            String secondsString ="";

            // Splits milliseconds into whole hours, leftover minutes and leftover seconds; 3725000
            // ms gives 1 hour, 125000 / 60000 = 2 minutes and 5000 / 1000 = 5 seconds, formatted
            // as 1:2:05.
            int hours =(int)(milliSecond /3600000);
            int minute =(int)(milliSecond % 3600000) /60000;
            int seconds =(int)(milliSecond % 60000 / 1000);
            if (hours > 0){
                timerString = hours+ ":";
            }
            // Only seconds are zero-padded, so 65000 ms becomes 1:05 and minutes never get a
            // leading zero.
            if (seconds < 10){
                secondsString = "0" + seconds;
            } else {
                secondsString = "" + seconds;
            }
            timerString = timerString + minute+":" + secondsString;
            return timerString;
        }

        // this is for download online mp3 file depending on the download manager class
        public void startDownload(String ss) {
            DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(ss);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The system notification is shown while the download is in progress.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);// hear can be visible or hidden

            // An existing local copy skips the download entirely and starts offline playback
            // instead.
            if (offline_URL.exists()) {
                Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
                offline_mp3_method();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));

                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);//for allow the wifi or mobile connection
                // Saved under the public Documents folder with the same name that offline_URL ends
                // in, so the offline player opens exactly what was downloaded.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
                // The returned id is kept so the receiver can pick this download's completion
                // broadcast out of all others.
                downloadId = downloadManager.enqueue(request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
                    // Registered here rather than in onCreate, so completion is only listened for
                    // once a download has been queued.
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
        }
        // this method for go back to the mail screen mp3 file
        @Override
        public void onBackPressed() {
            Intent intent = new Intent(this, sound_poly_4_part_2_english_activity.class);
            // The online player may not exist yet, so null is checked before pausing; the offline
            // one is paused by onPause as the activity finishes.
            if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
            // CLEAR_TOP returns to an existing instance of the parent screen instead of stacking a
            // new one, and finish() removes this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    // here the request permission for win all storage permission state for the download manager class
     private boolean checkPermission() {
        // Compares against PERMISSION_GRANTED, so any other result counts as not granted.
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
     private void requestPermission() {
            ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
        }
     public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant the download starts directly, without the visibility changes the
                    // download button handler makes.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    // this for facebook ads banner adView this ads type sdk
    private void ads() {
        // Initialises the Audience Network SDK before the banner is built; the placement id comes
        // from a string resource.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
         // The banner is added to the layout's container before loading, so it shows once an ad
         // arrives.
         ad_view_container.addView(adView);
         adView.loadAd();
    }
    // ads life cycle
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listening online is offered again only if no online player has been built in this
            // activity yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the local copy is actually present.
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
        super.onResume();
        // Reloads the banner each time the screen returns to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen goes to the background.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!= null) {
            // Clearing the flag keeps a stream that is still preparing from starting on its own
            // while the screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline!= null){
            // The icon is reset to play whether or not the offline player was playing.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }


    // this for stop and release the player and destroy the ads
    @Override
        protected void onDestroy() {
            super.onDestroy();
            // Stops both update loops first, so neither posted runnable reads from a released
            // player.
            handler.removeCallbacks(updater);
            handler_offline.removeCallbacks(updater_offline);
            // the online player only exists once the user listened online
            if (mediaPlayer_online != null) {
                mediaPlayer_online.release();
            }
            // No null check is needed: onCreate always builds the offline player before its source
            // is opened, and nothing sets it back to null.
            mediaPlayer_offline.release();
            if (adView != null) {
                // Frees the banner's resources along with the activity.
                adView.destroy();
            }
  }
    }
