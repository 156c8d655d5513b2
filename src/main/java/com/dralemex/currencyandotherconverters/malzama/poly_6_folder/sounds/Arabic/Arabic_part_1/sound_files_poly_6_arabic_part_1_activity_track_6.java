/*
 * Plays one audio track either by streaming it from a remote URL or from a copy downloaded into
 * the public Documents folder, and switches the screen's buttons between these modes. onCreate
 * wires two separate control sets, each with its own MediaPlayer, Handler, SeekBar and time
 * labels, and builds the offline player at once. Streaming goes listen button,
 * Online_prepareMediaPlayer, then onPrepared, which starts playback through the
 * start_online_when_prepared flag. Downloading goes permission check, startDownload,
 * DownloadManager, onComplete, a rebuilt offline player, and then offline_mp3_method. While a
 * player is playing, a one-second Runnable loop keeps its SeekBar and time label current, and the
 * lifecycle methods pause both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.Arabic.Arabic_part_1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
 * Each player owns a matching SeekBar, play/pause image, two time labels and Handler, and the two
 * sets never share state, so a change to one path must be made to both.
 */
public class sound_files_poly_6_arabic_part_1_activity_track_6 extends AppCompatActivity {
    //declare object of facebook ads
    FrameLayout ad_view_container;
    /**
     * Kept as a field so onResume and onRestart can reload the banner and onDestroy can destroy
     * it; null until ads() runs.
     */
    private AdView adView;

    private TextView file_name;
    /**
     * Remote source for both paths: the online player streams from it, and startDownload hands it
     * to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1rcu96HjBB3BdFThLz2oNsqaUvSqyeyWF";

    Button download_mp3_btn, listen_online,listen_current_downloaded_mp3,open_mp3_storage;
    /**
     * Relative File holding only the bare name, so String.valueOf(file) gives that name for the
     * label, the download destination and offline_URL.
     */
    File file = new File ("سمير.mp3");
    /**
     * Built from the external storage root plus "/Documents/" plus the name, the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, so the downloaded
     * file is where the offline player and the exists() checks look.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    /**
     * Matched in onRequestPermissionsResult to pick out the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE=1;
    String description = "";


    public SeekBar seekBar,seekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set true by the listen button while the player is still preparing; onPrepared starts
     * playback and clears it, and the play/pause click skips start() while it is true so playback
     * is not started twice.
     */
    private boolean start_online_when_prepared;
    /**
     * Position in milliseconds worked out from the online SeekBar's 0 to 100 progress when it is
     * touched.
     */
    public int playPosition;
    /**
     * Last online position in milliseconds, written by the updater each tick.
     */
    public long currentDuration;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;

    private SeekBar
            playerSeekBar;
   private SeekBar
            PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private  ImageView
            imagePlayPause;
    private ImageView
            imagePlayPause_offline;
    private TextView
            textCurrentTime,
            textCurrentTime_offline,
            textTotalDuration,
            textTotalDuration_offline;

    /**
     * Runs the updater loop; removeCallbacks on it before pause or release stops the loop.
     */
    private final Handler handler =new Handler();
    /**
     * Same role as handler, but for the offline player and updater_offline.
     */
    private final Handler handler_offline =new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name=(TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=(Button)findViewById(R.id.listen_current_downloaded_mp3_btn);

        //adding mp3 link in the button in the main screen
        download_mp3_btn=(Button)findViewById(R.id.download_mp3_btn);

        //listen it online
        listen_online=(Button)findViewById(R.id.listen_online);
        open_mp3_storage=(Button)findViewById(R.id.open_mp3_storage);
        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);

        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);

        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);

        playerSeekBar=findViewById(R.id.playerSeekBar);
       PlayerSeekBar_offline=(SeekBar)findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar, and the null check lets the action bar hide only when the activity
        // has one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if(actionBar!=null)
        {
            actionBar.hide();
        }
        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        // All playback controls start hidden; the listen, download or listen-downloaded paths
        // reveal the set they need.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
       PlayerSeekBar_offline.setVisibility(View.GONE);

        // Stays hidden until a download finishes, offline playback completes, or onRestart finds
        // the file present.
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        /*
              start the online playing of mp3
         */
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing first removes the pending updater, so the loop stops and the download
                // and storage buttons come back.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    //download button show after
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    //listen button show after
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While the flag is still true, onPrepared has not run yet and will start the
                    // player itself, so only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    //download button show later
                    download_mp3_btn.setVisibility(View.GONE);
                    //listen button show later
                    open_mp3_storage.setVisibility(View.GONE);
                    //update the seekbar as mediaplayer progress with time
                    updateSeekBar();

                }
            }
        });
       imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(mediaPlayer_offline.isPlaying()){
                   handler_offline.removeCallbacks(updater_offline);
                   mediaPlayer_offline.pause();
                   imagePlayPause_offline.setImageResource(R.drawable.play);
               }
               else {
                   mediaPlayer_offline.start();
                   imagePlayPause_offline.setImageResource(R.drawable.pause);

                   //updateSeekBar
                   updateSeekBar_offline();
               }
           }
       });


        /*
         Touching a seekbar moves its media player to the chosen position
         */


       playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               seekBar=(SeekBar) v;
               // Divides before multiplying, so integer division drops the remainder: duration
               // 245678 ms at progress 40 gives 2456 * 40 = 98240 ms.
               playPosition=(mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
               mediaPlayer_online.seekTo(playPosition);
               textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
               // Returning false lets the SeekBar still handle the touch itself and move its
               // thumb.
               return false;
           }
       });
       PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               seekBar_offline=(SeekBar)v;
               // Same arithmetic as the online bar: duration 200000 ms at progress 25 gives 2000 *
               // 25 = 50000 ms.
               PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
               mediaPlayer_offline.seekTo(PlayPosition_offline_int);
               textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
               return false;
           }
       });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the permission granted the download starts now; otherwise the system dialog
                // is shown and onRequestPermissionsResult calls startDownload once it is granted,
                // without the button changes made here.
                if ((checkPermission())) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    //download button disappear
                    download_mp3_btn.setVisibility(View.GONE);
                    //listen button disappear
                    open_mp3_storage.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // updateSeekBar_offline posts its loop only while the offline player is
                    // playing; otherwise it returns without effect.
                    updateSeekBar_offline();
                    Toast
                            .makeText(sound_files_poly_6_arabic_part_1_activity_track_6.this,R.string.please_waite, Toast.LENGTH_LONG)
                            .show();
                } else {
                    requestPermission();

                }
            }
        });



        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new player is built on each click, and the old one is released with its
                // updater removed.
                Online_prepareMediaPlayer();
                // Setting the flag after the prepare call still works: the prepared callback comes
                // through the main looper, so it cannot run until this handler returns.
                start_online_when_prepared = true;

                // A player just built is not playing yet, so the else branch is what runs here,
                // showing the pause icon ahead of the start in onPrepared.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();

                }

                // Only the online controls are shown; every mode button is hidden while streaming.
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

        //open and check for the mp3
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            offline_mp3_method();
            }
        });



        // The buttons are set to INVISIBLE rather than GONE here, and onRestart reads that value
        // to tell a return from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //initially disappear the download button
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                //initially disappear the listen button
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_6_arabic_part_1_activity_track_6.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        // A range of 0 to 100 lets progress and the buffering percentage from MediaPlayer be
        // written directly as percent.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String name_file_string;
        // Shows the bare file name held in file, not the full storage path.
        name_file_string=String.valueOf(file);
        file_name.setText(name_file_string);
        // Built at start-up so the total duration label is filled once preparation finishes; if
        // the file is absent, the IOException branch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();

        //ads activation
        ads();
    }

/**
 * Toggles the offline player, shows only the offline controls, and hides the online controls and
 * all mode buttons; called by the listen-downloaded button and by startDownload when the file
 * already exists.
 */
private  void offline_mp3_method(){
    progressBar.setVisibility(View.INVISIBLE);

    // Removing the pending updater stops the loop; the following updateSeekBar_offline call does
    // nothing once the player is paused.
    if (mediaPlayer_offline.isPlaying()){
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_offline.pause();
        imagePlayPause_offline.setImageResource(R.drawable.play);
        //isplaying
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

    // Online controls use INVISIBLE here rather than GONE, so they keep their space in the layout.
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
     * Releases any earlier offline player and removes its updater before building a new one, so no
     * callback or loop touches a released player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
           handler_offline.removeCallbacks(updater_offline);
           mediaPlayer_offline.release();
        }
        mediaPlayer_offline= new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The file path is passed as a plain string; an IOException here sends control to the
            // last catch.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // i is a percentage from 0 to 100, which fits the bar's maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After reset the player is idle, and the call below replaces it with a newly
                    // prepared one so the track can be played again.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation finishes later in onPrepared, which fills the total duration label.
            mediaPlayer_offline.prepareAsync(); // prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // No readable file at the path, so the button that plays the downloaded copy stays
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
   /**
    * Mirrors Offline_prepareMediaPlayer for the remote URL, but its onPrepared may also start
    * playback.
    */
   private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
           handler.removeCallbacks(updater);
           mediaPlayer_online.release();
        }
        mediaPlayer_online= new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            //prepare and instantly start
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Clearing the flag before start() means later clicks on play/pause call
                    // start() themselves again.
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
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                   // Rebuilding leaves the flag false, so the new player prepares but waits for a
                   // play/pause click.
                   Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync(); // prepare async to not block main thread
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }
    }

    /**
     * One tick of the online loop: updateSeekBar posts this Runnable again only while playing, so
     * pausing or completing ends the loop.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            // getCurrentPosition returns milliseconds as an int, widened here into the long field.
            currentDuration=mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline=mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    /**
     * Sets progress as a percent: position 98000 ms of 245000 ms gives 0.4 * 100 = 40, then
     * schedules the next tick one second later.
     */
    private void updateSeekBar() {
        if(mediaPlayer_online.isPlaying()){
            // The float cast keeps the division from truncating to 0 before the multiply by 100.
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }

    private void updateSeekBar_offline() {
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Turns milliseconds into h:m:ss, or m:ss below one hour; only the seconds are zero-padded.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;

        // Example 3725000 ms: hours 3725000 / 3600000 = 1, minutes (3725000 % 3600000) / 60000 =
        // 125000 / 60000 = 2, seconds 125000 % 60000 / 1000 = 5, giving "1:2:05".
        int hours = (int) (milliSeconds / (1000*60*60));
        int minutes = (int) (milliSeconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliSeconds % (1000*60*60)) % (1000*60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        // Seconds below 10 get a leading zero, so 65000 ms becomes "1:05".
        if (seconds < 10) {
            secondsString = "0" +seconds;
        } else {
            secondsString = "" + seconds;
        }
        timerString = timerString+minutes+":"+secondsString;
        return timerString;
    }

    /**
     * When the file already exists, this only reports that and plays it; otherwise it enqueues the
     * download and registers onComplete to receive the finish broadcast.
     */
    public void startDownload(String ViewURL){

        DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // The request is built before the exists() check, but it is sent only in the else branch.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //check condition for existing mp3 file

        if (offline_URL.exists()) {
            Toast
                    .makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT)
                    .show();
            // An existing copy is toggled at once through the offline player built in onCreate.
            offline_mp3_method();
        } else {
            //progress bar visible
            progressBar.setVisibility(View.VISIBLE);


            Toast.makeText
                    (this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // The destination matches offline_URL, and both Wi-Fi and mobile networks are allowed.
            request.setDescription(getString(R.string.description))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)

                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = mgr.enqueue(request);

            // The receiver is registered only on KitKat or newer, so on older releases onComplete
            // is never called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Starts at -1, which matches the default in onComplete's getLongExtra; it is set by enqueue.
     */
    private long downloadId = -1;

    /**
     * Runs on the main thread when this download's ACTION_DOWNLOAD_COMPLETE broadcast arrives. It
     * restores the storage and listen buttons and builds a fresh offline player so the newly
     * written file is loaded.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast without the extra yields -1 and is ignored once an id has been stored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            //download button disappear
            download_mp3_btn.setVisibility(View.INVISIBLE);
            //progress bar invisible
            progressBar.setVisibility(View.INVISIBLE);
            //listen button visible
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // A new player is needed because the one built in onCreate could not load the file
            // before it existed.
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Returns to sound_poly_6_part_1_arabic_activity, with CLEAR_TOP removing the activities above
     * it, and finishes this screen.
     */
    @Override
    public void onBackPressed()
    {
        //back intent declared
        Intent baka_intent= new Intent(sound_files_poly_6_arabic_part_1_activity_track_6.this, sound_poly_6_part_1_arabic_activity.class);
        // Only the online player is paused here; onPause then pauses both players when the
        // activity leaves the screen.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        //open click back
        baka_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(baka_intent);
        finish();

    }
    /**
     * True only when WRITE_EXTERNAL_STORAGE is granted at the time of the call.
     */
    private boolean checkPermission()
    {
        int result= ContextCompat.checkSelfPermission
                (sound_files_poly_6_arabic_part_1_activity_track_6.this,WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED ;

    }
    /**
     * Asynchronous: the answer arrives in onRequestPermissionsResult under
     * PERMISSION_REQUEST_CODE.
     */
    private void requestPermission(){
        ActivityCompat.requestPermissions
                (sound_files_poly_6_arabic_part_1_activity_track_6.this,new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if(requestCode == PERMISSION_REQUEST_CODE){
            // An empty result array counts as denied, and the user is asked to allow it.
            if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {

             startDownload(ViewURL);
            }
            else
            {
                Toast.makeText(this,getString(R.string.allow_please),Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Initializes Audience Network, adds a 50-pixel-high banner to the container and requests its
     * first ad.
     */
    private void ads(){
        //initialize facebook sdk
        AudienceNetworkAds.initialize(this);
        //making a reference to the frame layout as defined in main activity
        ad_view_container=(FrameLayout)findViewById(R.id.ad_view_container);
        //creating of add view banner instance and adding it to the frame layout
        adView=new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        //displaying the ad
        ((FrameLayout)findViewById(R.id.ad_view_container)).addView(adView);
        //request load for ads
        adView.loadAd();
    }

    @Override
    protected void onRestart() {
        // Only the storage button's handler sets listen_online to INVISIBLE (other paths use
        // GONE), so that value marks a return from the storage screen.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Streaming is offered again only while no online player has been built yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the file is present at offline_URL.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        //request load for ads
        if(adView!=null)
            adView.loadAd();
    }

    /**
     * Reloads the banner each time the activity comes to the foreground, once ads() has created
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //request load for ads
        if(adView!=null)
            adView.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whatever mode was active before leaving.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online !=null){
            // Clearing the flag keeps a preparation still in progress from starting playback while
            // the activity is paused.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
               mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The icon is reset to play, since a later click must call start() again.
        if(mediaPlayer_offline !=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both loops are removed before the players are released, so no queued tick calls into a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player exists only after the listen button has been clicked, hence the null
        // check.
        if (mediaPlayer_online != null)
            mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView!=null)
            adView.destroy();
    }

}
