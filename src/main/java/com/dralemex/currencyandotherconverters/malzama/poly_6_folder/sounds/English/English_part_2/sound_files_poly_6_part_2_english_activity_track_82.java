/*
 * Plays one audio track in two ways: streaming it from a remote URL through one MediaPlayer, or
 * playing a copy saved in the public Documents folder through a second MediaPlayer. The copy is
 * fetched with DownloadManager, and a broadcast receiver matches the completion event by download
 * id before rebuilding the offline player. Each player has its own Handler and Runnable pair that
 * re-posts itself every second while playing, keeping a 0–100 seek bar and a time label current.
 * Button visibility drives which path the user can take next, and the lifecycle methods pause both
 * players when the screen is left and release them when it is destroyed.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

import java.io.File;
import java.io.IOException;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Both players are fields that get replaced whenever they are prepared again, and every listener
 * reads the field rather than its callback argument, so a callback always acts on the current
 * player.
 */
public class sound_files_poly_6_part_2_english_activity_track_82 extends AppCompatActivity {

    /**
     * Last playback position in milliseconds read by updater_offline and shown as the offline
     * current time.
     */
    public long CurrentDuration_offline;
    /**
     * Target position in milliseconds computed from the offline seek bar on each touch event.
     */
    public int PlayPosition_offline_int;
    /**
     * Target position in milliseconds computed from the online seek bar on each touch event.
     */
    public int playPosition;
    public SeekBar seekBar_offline;
    private MediaPlayer mediaPlayer_offline;

    private AdView adView;

    public SeekBar seekBar;
    public long currentDuration;

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Stays null until listen_online is first clicked, so onBackPressed, onPause and onDestroy
     * check it before use.
     */
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online and consumed by onPrepared, which starts playback once and clears it;
     * while it is still true the play/pause toggle skips start() and leaves starting to
     * onPrepared.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause;
    private TextView file_name;

    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    //DOWNLOAD MP3 RELATED STUFF.
    Button download_mp3_btn;
    private ProgressBar progressBar;

    /**
     * The same remote source is used for streaming and as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1I-4RVVhEFwpXQg5xeFfkDCa9VBHPsg5T";
    /**
     * Only the name of this relative File is used: as the on-screen label, as the download
     * destination name and as the suffix of offline_URL.
     */
    File file  = new File ( "poly 6  English track 82.mp3");
    /**
     * Resolves to Documents/<name> on external storage, which has to match where startDownload
     * tells DownloadManager to save the file, or the offline player and the exists() checks would
     * look in the wrong place.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory()+"/Documents/" +file);

    String   description = "";

    Button listen_online,open_mp3_storage,listen_current_downloaded_mp3;

    FrameLayout ad_view_container ;

    private ImageView imagePlayPause_offline;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.sound_files_main_screen_activity);

        //MAP CODES.
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause =  findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =  findViewById(R.id.imagePlayPause_offline);
        textCurrentTime =  findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=  findViewById(R.id.textCurrentTime_offline);
        textTotalDuration =  findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Fullscreen hides the status bar for this window only.
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar =  findViewById(R.id.progressbar);
       // Every player control starts hidden, so the first screen offers only the listen, download
       // and open-storage buttons.
       progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        //for offline modes
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // This button stays hidden until listen_online makes it visible, which also creates
        // mediaPlayer_online, so the player exists by the time it is clicked.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removing the pending updater stops the once-a-second refresh loop, and the
                // download and storage buttons come back only while playback is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // When a preparation started by listen_online is still pending, starting is
                    // left to onPrepared, which checks the same flag.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);


                    // If the player is still preparing, updateSeekBar does nothing, and onPrepared
                    // calls it again later.
                    updateSeekBar();
                }
            }
        });

        // Toggles offline playback; the button is shown only by offline_mp3_method.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_offline.isPlaying()) {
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The position comes from the percent progress, for example 245000 ms / 100 =
                // 2450, times progress 40 = 98000 ms. The listener runs on every touch event, so
                // dragging seeks repeatedly, and returning false lets the SeekBar handle the touch
                // as well.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-millisecond mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int= (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        // With permission granted the download starts at once; otherwise the request is made and
        // onRequestPermissionsResult starts the download if it is granted.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //checking storage permissions
                if (checkPermission()) {
                    //Code to do download task
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only schedules the refresh if the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_82.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();//Code to request a permission
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each click builds a new online player. Its onPrepared callback starts
                // playback once the stream is ready.
                Online_prepareMediaPlayer();
                // The flag is set after prepareAsync has been issued, but onPrepared arrives later
                // on the main thread, after this handler returns, so it still sees true.
                start_online_when_prepared = true;
                // A newly created player is not playing, so the else branch runs: the icon shows
                // pause and updateSeekBar does nothing until onPrepared calls it.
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
            }
        });




        // Shown after a finished download, after an offline track ends, or by onRestart when the
        // file exists.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //OFFLINE_MP3_METHOD_CALLER.
                offline_mp3_method();

            }
        });


        //BTN TO OPEN DOWNLOADED MP3 FROM SD CARD:
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // INVISIBLE rather than GONE is the marker that onRestart checks on listen_online
               // to tell that the storage screen was opened.
               download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_82.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars work in percent, which matches the /100 in the touch listeners, the *100 in
        // the update methods and the 0–100 buffering percent used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String str= String.valueOf(file);
        // String.valueOf returns the path exactly as given, which here is just the file name.
        file_name.setText(str);
        // The offline player is prepared at once; if setDataSource throws an IOException, the
        // catch keeps the offline listen button hidden.
        Offline_prepareMediaPlayer();
        ads();

    }

    //OFFLINE_MP3_METHOD//OFFLINE_MP3_METHOD//OFFLINE_MP3_METHOD
    private void offline_mp3_method() {

        // Toggles offline playback and switches the screen to the offline controls, hiding the
        // online ones and all four action buttons. It is called from the listen button and from
        // startDownload when the file already exists.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            // In the pause branch the player is no longer playing, so this call posts nothing and
            // the bar keeps its last value.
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



    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // Pending updater callbacks are removed before release so the loop never reads a
            // released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline= new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Concatenating with an empty string turns the File into its path string.
            mediaPlayer_offline.setDataSource(offline_URL+"");

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The total duration is known only after preparation, so the label is filled
                    // in here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer arg0, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end of the track the controls are reset and the listen button comes back,
            // then the player is rebuilt so the next start plays from the beginning.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // mp is the same object as the field, so the rebuild that follows releases it
                    // after this reset.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();

                }
            });
            // Returns at once; the onPrepared listener above does the rest of the setup.
            mediaPlayer_offline.prepareAsync();
        } catch(IllegalArgumentException e){
            e.printStackTrace();
        } catch(IllegalStateException e){
            e.printStackTrace();
        } catch(IOException e){
            // An IOException from setDataSource leaves the player unprepared, so the button that
            // would start it stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {
        // Releases the player that this call replaces and stops its refresh loop first, as the
        // offline version does.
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
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Clearing the flag before starting means later preparations, such as the
                        // rebuild after completion, stay paused until the user presses play, which
                        // the toggle then handles through its not-pending branch.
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
                    // After completion the flag is false, so the rebuilt player waits for the play
                    // button.
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();
        } catch(IllegalArgumentException e){
            e.printStackTrace();
        } catch(IllegalStateException e){
            e.printStackTrace();
        } catch(IOException e){
        }
    }

    /**
     * Progress is the position as a percent, for example 98000 / 245000 = 0.4, times 100 = 40. The
     * float cast keeps integer division from returning 0. Posting updater calls back here, so the
     * loop runs once a second for as long as the player is playing and stops by itself afterwards.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // update time every sec
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Same percent calculation and self-ending loop as updateSeekBar, for the offline player.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            // update time every sec
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    // Stopwatch function
    private String milliSecondToTimer(long milliSecond) {
        // Worked example: 3725000 ms gives hours 1, remainder 125000 gives minutes 2 and seconds
        // 5, so the result is "1:2:05"; 98000 ms gives "1:38". Only seconds are zero-padded, and
        // the hour part appears only when it is above zero.
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondString = "0" + seconds + "";
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }


    // Update seek players progress
    // Handler to update UI timer, progress bar etc,.
    private final Handler handler = new Handler();
    /**
     * Both handlers are created during field initialisation on the main thread, so their runnables
     * run on the main thread and can update views.
     */
    private final  Handler handler_offline=new Handler();

    /**
     * updateSeekBar runs first and schedules the next run, then the elapsed-time label is
     * refreshed from the current position.
     */
    private final Runnable updater = new Runnable()
    {
        public void run()
        {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            // Displaying time completed playing
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable()
    {
        public void run()
        {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            // Displaying time completed playing
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    //DOWNLOAD MP3 :
    public void startDownload(String mp3Url) {
        // If the file already exists, the request built here is never enqueued and offline
        // playback starts instead. Otherwise the download is enqueued and its id is kept so the
        // receiver can recognise it.
        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(mp3Url);
        DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(offline_URL.exists())
        {
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            mRequest.setDescription(getString(R.string.description));

            // Downloads are allowed over both Wi-Fi and mobile data.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination name is the same one offline_URL ends with, so the finished file is
            // where the offline player looks.
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = mManager.enqueue(mRequest);

            // The completion receiver is registered once for each download started on KitKat or
            // newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }



    /**
     * Stays at -1 until enqueue returns a real id, which the receiver compares against.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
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
            updateSeekBar_offline();
            // The offline player is rebuilt now that the file exists, so the listen button plays
            // the new copy.
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {
        // Goes back to the track list with CLEAR_TOP and finishes, pausing the online stream first
        // if it is playing.
        Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_82.this, sound_poly_6_part_2_english_activity .class);
        if ( mediaPlayer_online != null ) {
            if(mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // check download mp3 permissions
    private boolean checkPermission() {
        // The download writes to shared external storage, so this permission is checked before
        // each download.
        return (ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }
    // request download mp3 permissions
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]
                {WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // On grant the download starts directly; the button hiding done in the click path
                // is not repeated here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.
                        PERMISSION_GRANTED) {
                    //Code to do download task
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }
    private void ads() {
        ///ANDROID_BANNER
        AudienceNetworkAds.initialize(this);
        //ANDROID_BANNER

        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // The placement id comes from a string resource and the banner is 50 dp high.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner is added to the ad container before loadAd is called.
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {

            // A new banner ad is requested each time the activity restarts.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        if (adView != null) {

            // A new banner ad is also requested each time the activity resumes.
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // The storage button is shown again on pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag stops a preparation that finishes in the background from starting
            // playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null){
            // The icon is set to play whether or not the offline player was playing.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }
    }

    //RELEASING PLAYERS TO FREE ALL RESOURCES
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are removed before release so no queued updater touches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Offline_prepareMediaPlayer assigns this field before its try block, so it is non-null
        // after onCreate.
        mediaPlayer_offline.release();

        if (adView != null) {
            // The banner view is destroyed along with the activity.
            adView.destroy();
        }
    }

}
