/*
 * Plays one Arabic audio track, either streamed from a remote address or from a copy saved in the
 * device's Documents folder, and lets the user download that copy through the system download
 * service. Two MediaPlayer instances each have their own seek bar, time labels, play/pause image
 * and a Handler-driven Runnable that refreshes the bar once per second while playing. Button
 * clicks move the screen between streaming, offline playback, downloading and the storage browser
 * by showing and hiding views. A download-complete broadcast whose id matches rebuilds the offline
 * player so it can open the new file. Lifecycle callbacks pause both players, restore hidden
 * buttons, and release the players and the ad banner.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.Arabic;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_12_sound_files.sounds.sound_poly_12_arabic_activity;

import java.io.File;
import java.io.IOException;

/**
 * Click listeners, player callbacks, the download receiver and lifecycle methods all share these
 * fields, so changing a view's visibility or replacing a player reference affects every path that
 * reads it.
 */
public class sound_files_poly_12_arabic_activity_track_1 extends AppCompatActivity {

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online click just after the streaming player is built, and cleared by
     * onPrepared once playback starts. While it is set, a play tap does not call start on a player
     * that is still preparing. onPause also clears it, so a stream still preparing will not start
     * in the background.
     */
    private boolean start_online_when_prepared;
    /**
     * Built in onCreate and rebuilt after each completed playback or finished download. It is
     * assigned before any call that can throw, so it is non-null after onCreate, and onDestroy
     * releases it without a check.
     */
    private MediaPlayer mediaPlayer_offline;
    private ProgressBar progressBar;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline,textTotalDuration_offline;
    private TextView file_name;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    /**
     * Both handlers are created with the activity and post the per-second updater runnables on its
     * looper. Calling removeCallbacks on them is what stops the refresh loops.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    Button download_mp3_btn,listen_online;
    Button open_mp3_storage;
    Button listen_current_downloaded_mp3;
    /**
     * Remote address used both as the streaming data source and as the download source.
     */
    String ViewURL ="https://drive.google.com/uc?export=download&id=1KW2YCrgi-4drpm9C77WJwumfAIzVoqwi";
    /**
     * Holds only a file name with no parent, so String.valueOf gives just that name. It is reused
     * as the download's file name and as the label shown on screen.
     */
    File file = new File("poly 12 arabic track 1.mp3");
    /**
     * Full path of the downloaded copy: the Documents folder under external storage plus the same
     * name startDownload gives the download request. The existence checks and the offline data
     * source therefore point at the file the download writes.
     */
    File offline_URL =new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    /**
     * Last seek target in milliseconds, derived from the online seek bar's percent.
     */
    public int playPosition;
    public long currentDuration;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    String description = "";


    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =findViewById(R.id.download_mp3_btn);
        listen_online =findViewById(R.id.listen_online);
        open_mp3_storage =findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar for this window. getActionBar returns the framework action bar,
        // which may be null, hence the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Only the action buttons and the file name start visible. Player controls stay hidden
        // until the user picks streaming or offline playback. The listen-to-downloaded button
        // stays hidden until a download finishes, a restart finds the file, or offline playback
        // completes.
        progressBar=findViewById(R.id.progressbar);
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
                // Tapping while playing cancels the refresh loop before pausing and brings back
                // the download and storage buttons. Tapping while paused hides those buttons
                // again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the stream is still preparing the flag is true, so start is left to
                    // onPrepared, because start on an unprepared MediaPlayer throws
                    // IllegalStateException. The icon change and the updateSeekBar call still run,
                    // but updateSeekBar schedules nothing until playback has begun.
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
                // Same toggle for the offline player, except it leaves the action buttons alone,
                // since offline_mp3_method has already hidden them.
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

        // Every touch event seeks the player to the bar's current percent and refreshes the time
        // label at once, instead of waiting for the next tick. Returning false lets the SeekBar
        // handle the touch and move its thumb. The target uses integer math: a 250,000 ms track at
        // progress 40 gives (250,000 / 100) * 40 = 100,000 ms.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //Get what is our current SeekBar
                seekBar = (SeekBar) v;
                //This playPosition keep our new current position track
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);   //Our seekTo method takes playPosition
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition())); //Here is current position text view

                return false;
            }
        });
        // Offline counterpart with the same percent-to-milliseconds rule. For a 93,050 ms file,
        // 93,050 / 100 truncates to 930, so progress 50 seeks to 46,500 ms.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //Get what is our current SeekBar
                seekBar_offline = (SeekBar) v;
                //This playPosition keep our new current position track
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);   //Our seekTo method takes playPosition
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition())); //Here is current position text view

                return false;
            }
        });
        // Downloading needs write access to external storage. Without it the permission dialog is
        // shown, and onRequestPermissionsResult calls startDownload on a grant, skipping the view
        // changes made here.
        download_mp3_btn.setOnClickListener(v -> {

            if (checkPermission()) {

                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            } else {
                requestPermission(); // Code for permission
            }
        });


        // Each tap builds a fresh streaming player, releasing any earlier one, and marks it to
        // start once prepared. Right after prepareAsync the player is not playing, so the else
        // branch runs: the pause icon appears ahead of playback and updateSeekBar schedules
        // nothing yet. onPrepared then starts playback and the refresh loop.
        listen_online.setOnClickListener(v -> {
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;
            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
            } else {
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

        });
        // Toggles offline playback and swaps the visible controls from streaming to offline.
        listen_current_downloaded_mp3.setOnClickListener(v -> {
            offline_mp3_method();

        });

        // These buttons are hidden with INVISIBLE rather than GONE as a marker that the storage
        // screen was opened. onRestart checks listen_online for INVISIBLE to know it should show
        // them again.
        open_mp3_storage.setOnClickListener(v -> {
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

            Intent intent = new Intent(sound_files_poly_12_arabic_activity_track_1.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });


        // Seek bars work in percent; the actual progress comes from the media player
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_string = String.valueOf(file);
        file_name.setText(file_name_string);
        // Preparing the offline player here makes an already-stored file ready to play. If the
        // file is absent, the player stays unprepared.
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Toggles offline playback and switches the screen to offline mode. Offline controls become
     * visible, online controls become INVISIBLE so their layout space stays, and all four action
     * buttons become GONE. updateSeekBar_offline runs in both branches but only schedules the loop
     * while playing.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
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
     * Cancels the refresh loop before releasing the previous player, so the updater never reads a
     * released player. It then builds and prepares a new player for the downloaded file path.
     */
    private void Offline_prepareMediaPlayer() {
        //Instantiate Our MediaPlayer;
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            //Set audio stream type
            //The STREAM_MUSIC Stream type is used for music playback
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the mp3 is not on storage yet, setDataSource throws an IOException that hides the
            // listen-to-downloaded button. The player then stays unprepared until onComplete
            // builds a new one.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Sets the total-time label and, if playback is already running, starts the refresh
            // loop. The player is not started here; playback waits for a tap.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //At this state mediaplayer is prepared
                    //This updated Duration text view at this time
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // When the file ends, controls reset to zero and the listen-to-downloaded button
            // reappears so the track can be replayed. The finished player is reset, then
            // Offline_prepareMediaPlayer releases it and prepares a new one.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();   //Reset mediaplayer
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();  //Again prepare mediaplayer
                }
            });
            //Prepare our mediaplayer asynchronously
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {e.printStackTrace();
        } catch (IllegalStateException e) {e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same build-and-prepare sequence as the offline player, but with the remote address as the
     * data source. prepareAsync returns at once and preparation finishes later in onPrepared, so
     * callers cannot start playback directly.
     */
    private void Online_prepareMediaPlayer() {
        //Instantiate Our MediaPlayer;
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            //Set audio stream type
            //The STREAM_MUSIC Stream type is used for music playback
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //At this state mediaplayer is prepared
                    if (start_online_when_prepared) {
                        // Clearing the flag first means later taps on the play image call start
                        // directly instead of waiting.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    //This updated Duration text view at this time
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // With playback running, this call sets the first progress value and starts
                    // the once-per-second loop.
                    updateSeekBar();
                }
            });
            // set Buffering of Seek Bar
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // When the stream ends, controls go back to zero and a new player is prepared for the
            // same address. The flag is already false by then, so the player stays paused until
            // tapped.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();   //Reset mediaplayer
                    Online_prepareMediaPlayer();  //Again prepare mediaplayer
                }
            });
            //Prepare our mediaplayer asynchronously
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    // re - intialize our SeekBar and TextView after every 1 sec. to sync or update SeekBar
    private void updateSeekBar() {

        // Progress is the played fraction times 100, computed in float before truncating: 30,000
        // ms into a 120,000 ms track gives 0.25 * 100 = 25. The next run is posted only while
        // playing, so the loop stops by itself once playback stops.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);  //Schedules the next update
        }
    }
    private void updateSeekBar_offline() {
        if(mediaPlayer_offline.isPlaying())
        {
            // Same percent formula for the offline player: 45,000 ms into 180,000 ms sets progress
            // 25.
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline, 1000); //Schedules the next update
        }
    }

    //Runs every second to update the seek bar and current time
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar reposts this runnable only while playing. After playback stops, the
            // time label gets one last update and then the loop ends.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    //Runs every second to update the offline seek bar and current time
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Runs on handler_offline, following the same single-final-update rule as the online
            // loop.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    //Create TimeStamp
    private String milliSecondToTimer(long milliSeconds){
        String timerString="";
        String secondsString;
        //Convert total duration into time
        int hours = (int)( milliSeconds / (1000 * 60 * 60));
        int minutes = (int)(milliSeconds % (1000*60*60)/ (1000*60));
        int second = (int)((milliSeconds % (1000 * 60 * 60)%(1000*60)/1000));
        //Add hours if any
        if(hours > 0 ){timerString = hours + ":";}
        //Prepending 0 to second if it is one digit
        if(second<10){secondsString="0"+second;}else{secondsString=""+second;}
        timerString = timerString + minutes +":"+secondsString;
        return timerString;
    }
    // Download Manger
    public void startDownload(String ViewURL) {
        // Downloads go to the public Documents folder under the same name offline_URL uses. If the
        // file already exists, the download is skipped and the file plays at once. Otherwise the
        // id from enqueue is kept so onComplete can ignore broadcasts for other downloads.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_12_arabic_activity_track_1.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_12_arabic_activity_track_1.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);    //set the allowed network types
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The receiver is registered after each enqueue and hears download-complete broadcasts
            // from every download, hence the id check inside it.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id returned by enqueue for the current download; -1 until a download is queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Only the broadcast for this screen's own download is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            // A new offline player is built because the one from onCreate could not open a file
            // that did not exist yet. With the file present, it now prepares normally.
            Offline_prepareMediaPlayer();
        }
    };

    // Pause online playback and go back to the track list
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_files_poly_12_arabic_activity_track_1.this, sound_poly_12_arabic_activity.class);
        if(mediaPlayer_online != null ){
            if (mediaPlayer_online.isPlaying())
            { mediaPlayer_online.pause();
            }}
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    // Permission of Storage
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Checked before each download. The request code lets onRequestPermissionsResult recognise its
     * own reply.
     */
    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(sound_files_poly_12_arabic_activity_track_1.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_12_arabic_activity_track_1.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);      // After allow premission download start
                } else {
                    Toast.makeText(sound_files_poly_12_arabic_activity_track_1.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Initialises the ads SDK, adds a 50-dp-high banner built with the unit id from resources to
     * the container, and requests an ad. ad_view_container and adContainer are looked up from the
     * same id.
     */
    private void ads() {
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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
        if (adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible on every pause, whatever mode the screen is in.
        open_mp3_storage.setVisibility(View.VISIBLE);
        // Clearing the flag keeps a stream that is still preparing from starting while the
        // activity is in the background. Both play icons are reset, so a later tap resumes
        // playback.
        if(mediaPlayer_online != null )
        {start_online_when_prepared = false; if (mediaPlayer_online.isPlaying()) { mediaPlayer_online.pause(); }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline !=null)
        {imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Refresh loops are cancelled before the players are released, so no pending updater
        // touches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
