/*
 * Plays one audio track either by streaming it from a remote address or from a downloaded copy in
 * the public Documents folder. The online and offline paths each have their own MediaPlayer,
 * Handler, Runnable, SeekBar and time labels. onCreate binds the views, hides the player controls,
 * wires the listeners and starts async preparation of the offline player, while the listen_online
 * button builds the online player. A download goes through DownloadManager after a storage
 * permission check, and a receiver that matches the enqueued id rebuilds the offline player. While
 * a player plays, its progress is polled once a second; lifecycle methods pause playback, reload
 * the banner and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.Arabic.Arabic_part_2;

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

public class sound_files_poly_8_arabic_part_2_activity_track_4 extends AppCompatActivity {

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    Button download_mp3_btn,open_mp3_storage,listen_online,listen_current_downloaded_mp3;

    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    /**
     * Last polled online position in milliseconds, written by updater and shown as m:ss.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    private  SeekBar playerSeekBar;
    public   SeekBar seekBar;
    /**
     * Last seek target in milliseconds, computed from the seek bar percentage.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public   SeekBar seekBar_offline;
    private SeekBar PlayerSeekBar_offline;

    private AdView adView;
    FrameLayout ad_view_container;

    private TextView file_name;
    /**
     * Remote source used both as the streaming data source and as the DownloadManager request URI.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=FILE_ID";
    /**
     * Relative File holding only the track name; its string form supplies the displayed name, the
     * local path suffix and the download subpath.
     */
    File file = new File("مشتاق.mp3");
    /**
     * Absolute path made of the external storage root, "/Documents/" and the name; it must match
     * where setDestinationInExternalPublicDir writes so that exists() checks and offline playback
     * find the download.
     */
    File offline_URL= new File(Environment.getExternalStorageDirectory()+"/Documents/"+ file);
    String description = "";

    private ProgressBar progressBar;

    /**
     * mediaPlayer_online stays null until listen_online is first pressed; mediaPlayer_offline is
     * created in onCreate and replaced on every rebuild.
     */
    private MediaPlayer mediaPlayer_offline,mediaPlayer_online;
    /**
     * Tells the online onPrepared to call start() once; while it is true the player is still
     * preparing, so the play button must not start it.
     */
    private boolean start_online_when_prepared;

    /**
     * Matched in onRequestPermissionsResult to recognise the storage request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =findViewById(R.id.download_mp3_btn);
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

        View decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar for this window.
        int uiOption = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOption);

        // getActionBar returns the framework bar, which may be absent under an AppCompat theme,
        // hence the null check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar=findViewById(R.id.progressbar);
        // All player controls start hidden until the user picks streaming or the local copy.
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


        /**Online method actions--------------------------------------------------------------------------------------------------------**/
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This button only becomes visible in the listen_online handler, which creates
                // mediaPlayer_online first.
                if(mediaPlayer_online.isPlaying()){

                    // Removing updater stops the once-a-second polling, so the progress stays put
                    // while paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {

                    // If the flag is still set, preparation is unfinished and onPrepared will
                    // start playback and clear the flag.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Polling is only scheduled if the player is already playing; otherwise
                    // onPrepared's own updateSeekBar call begins it.
                    updateSeekBar();
                }
            }

        });

        /**Offline method actions--------------------------------------------------------------------------------------------------------**/
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reachable after offline_mp3_method has shown this button, by which time onCreate
                // has created mediaPlayer_offline.
                if(mediaPlayer_offline.isPlaying()){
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

        /**Online seek bar actions--------------------------------------------------------------------------------------------------------**/
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;

                // Progress is a percentage because the max is 100, and the division happens first:
                // for a 200000 ms track at 37, 200000/100 = 2000 and 2000*37 = 74000 ms; for
                // 199999 ms it is 1999*37 = 73963 ms.
                int playPositon = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                playPosition=playPositon;

                // A touch listener runs for every down, move and up event and before the SeekBar's
                // own handling, so each event seeks using the progress left by the previous one.
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar still process the touch and move its thumb.
                return false;
            }

        });

        /**Offline seek bar actions--------------------------------------------------------------------------------------------------------**/
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;

                // Same percentage-to-milliseconds formula as the online bar, applied to the local
                // player.
                int PlayPosition_offline = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                PlayPosition_offline_int = PlayPosition_offline;

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }

        });

        /**Start Online download mp3--------------------------------------------------------------------------------------------------------**/
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Writing to the public Documents folder needs the storage permission; on grant,
                // onRequestPermissionsResult calls startDownload itself.
                if (checkPermission()) {
                    // startDownload either plays an existing local copy or enqueues a new
                    // download.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_arabic_part_2_activity_track_4.this, R.string.please_waite,
                           Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each press builds a fresh online player, and Online_prepareMediaPlayer releases
                // any previous one.
                Online_prepareMediaPlayer();
                // Setting this after prepareAsync works because onPrepared is delivered later
                // through the main looper, not during the call.
                start_online_when_prepared = true;

                // The player was just created and not started, so in practice the else branch runs
                // and shows the pause icon ahead of the auto-start.
                if(mediaPlayer_online.isPlaying()){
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
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        /**OPEN MP3 FILES ACTIVITY--------------------------------------------------------------------------------------------------------**/
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE is the marker onRestart checks to show these buttons
                // again on return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                    /**Start intent--------------------------------------------------------------------------------------------------------**/
                Intent intent = new Intent(sound_files_poly_8_arabic_part_2_activity_track_4.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        /**show String text from 'file'--------------------------------------------------------------------------------------------------------**/
        String file_name_converted=String.valueOf(file);
        file_name.setText(file_name_converted);



        // Prepared at startup so the local copy can play at once; an IOException from
        // setDataSource hides the play-downloaded button instead.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles the local player, shows the offline controls and hides the online ones; it is called
     * by the play-downloaded button and by startDownload when the file already exists.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        // Because this toggles, a second call pauses instead of restarting.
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

        // INVISIBLE keeps the online controls' layout space, so the offline controls do not shift.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        // GONE here means onRestart, which only reacts to INVISIBLE, leaves these buttons hidden.
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


    /**
     * Releases any previous local player and stops its polling before replacing it, so no queued
     * updater_offline reads a released player; then configures listeners and begins async
     * preparation.
     */
    private void Offline_prepareMediaPlayer() {


        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline=new MediaPlayer();
        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf(offline_URL) yields the absolute path on external storage.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // The duration is only known after preparation, so the total label is filled
                    // here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            //In order to track the buffer at each point
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int i) {

                    // The buffered percentage, 0 to 100, matches the seek bar max and is shown as
                    // secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {

                    PlayerSeekBar_offline.setProgress(Integer.parseInt("0"));
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // After a track finishes, the button to replay the local copy reappears.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // Resetting and then rebuilding leaves a freshly prepared player, so the next
                    // press plays from the start.
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // prepareAsync returns at once; onPrepared fires later on the thread that created the
            // player.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException is taken to mean no usable local copy, so the play-downloaded button
            // is hidden; the other exceptions are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Same build-and-prepare cycle as the offline player, but it streams from ViewURL and honours
     * start_online_when_prepared.
     */
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online=new MediaPlayer();
        try {

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                   // Clearing the flag here means a rebuild after completion waits for the play
                   // button instead of starting on its own.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {

                    playerSeekBar.setProgress(Integer.parseInt("0"));
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer_online.reset();
                    // The rebuilt player is prepared again, and with the flag already false, the
                    // play button's start() restarts the track.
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

    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * updateSeekBar reposts this runnable after 1000 ms while playing, forming a loop that ends
     * when playback stops or removeCallbacks(updater) cancels every pending post.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run()
        {
            updateSeekBar();
            currentDuration=mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run()
        {
            updateSeekBar_offline();
            CurrentDuration_offline=mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }

    };

    /**
     * Progress is position divided by duration in float, times 100: 30000 of 120000 ms gives 0.25,
     * so 25.
     */
    private void updateSeekBar() {

        if(mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);

        }
    }

    private void updateSeekBar_offline() {

        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);

        }
    }


    /**
     * Formats milliseconds as [h:]m:ss: 3725000 gives hours 1, remainder 125000 so minutes 2, then
     * 5000 so seconds 5, giving "1:2:05"; 65000 gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString ="";

        int hours = (int) (milliSeconds/(1000*60*60));
        int minutes = (int) (milliSeconds % (1000*60*60)) /(1000*60);

        int seconds=(int) ((milliSeconds % (1000*60*60)) % (1000 *60)/1000);

        // The hour part appears only from one hour on, and minutes are never zero-padded.
        if(hours>0) {
            timerString=hours+":";
        }

        // Seconds are always two digits, so 7 becomes "07".
        if (seconds < 10) {
            secondString = "0"+seconds;
        }
        else {
            secondString =""+seconds;
        }

        timerString = timerString+minutes+":"+secondString;
        return timerString;
    }



    /**
     * The parameter shadows the field of the same name; the request is built first but only
     * enqueued when no local copy exists.
     */
    public void startDownload(String ViewURL) {
        final DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        final DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing local copy skips the download and starts playback through
        // offline_mp3_method.
        if(offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist,
                    Toast.LENGTH_SHORT).show();

            offline_mp3_method();
        }

        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_8_arabic_part_2_activity_track_4.this, R.string.please_waite,
                    Toast.LENGTH_LONG).show();



            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The public Documents directory plus the same name resolves to the path held in
            // offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS , String .valueOf(file));

            // The id is kept so the receiver can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued; the receiver is only registered after enqueue has set
     * it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is system-wide, so only the id returned by enqueue is acted on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            // Rebuilding makes the local player open the newly written file and prepare it.
            Offline_prepareMediaPlayer();

        }

    };


    /**
     * Returns to sound_poly_8_part_2_arabic_activity and finishes this screen, pausing the online
     * player first; onPause pauses the offline player.
     */
    @Override
    public void onBackPressed() {


        /**Start intent--------------------------------------------------------------------------------------------------------**/
        Intent intent = new Intent(this, sound_poly_8_part_2_arabic_activity.class);

        if(mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP removes activities above the target if it is already in the task's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this,new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        },PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode==PERMISSION_REQUEST_CODE) {
            // An empty result array is treated the same as a denial.
            if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);

            }
            else {
                Toast.makeText(this,R.string.allow_please,Toast.LENGTH_SHORT).show();
            }
        }
    }






    /**
     * Initialises the ad SDK, creates a 50 dp banner whose placement id comes from a string
     * resource, adds it to the container and loads it.
     */
    private void ads() {
        // Initialize the Audience NetworkAds SDK by passing the Context
        AudienceNetworkAds.initialize(this);
        /** Facebook ads.**/
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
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
            // The streaming button returns only if no online player has ever been created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on both restart and resume.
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

        // The storage button is shown whenever the screen loses focus.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {
            // Clearing the flag stops a preparation that finishes in the background from starting
            // playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline != null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Polling is stopped before release so no queued runnable queries a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed because Offline_prepareMediaPlayer, called from onCreate, always
        // assigns the field before its try block.
        mediaPlayer_offline.release();
        if(adView!=null) {
            adView.destroy();
        }
    }

}
