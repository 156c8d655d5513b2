/*
 * Plays one audio track in two ways: streamed from a remote URL through one MediaPlayer, or from a
 * copy saved in the public Documents folder through a second MediaPlayer. The saved copy can be
 * fetched with the system DownloadManager. Button clicks choose which controls are visible,
 * prepare or toggle a player, and start the download. Each player has its own Handler, Runnable
 * updater and SeekBar, and each updater reposts itself every second while its player plays. The
 * offline player is built in onCreate and rebuilt after each completion and after a finished
 * download, and the start_online_when_prepared flag holds back the first online start until
 * preparation ends.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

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

/**
 * Screen for a single track. Its fields are shared by the click listeners, the player callbacks,
 * the download receiver and the lifecycle methods, all of which are set up on the main thread.
 */
public class sound_files_poly_7_part_2_english_activity_track_113 extends AppCompatActivity{

    //__________________________________________________________

    //...........Ads............

    private AdView adView ;
    /**
     * Looked up in ads(), but the banner is added through a second lookup of the same view id.
     */
    FrameLayout ad_view_container;

    //__________________________________________________________

    //..........For permission..........

    private static final int PERMISSION_REQUEST_CODE = 1;

    //___________________________________________________________________

    //............Buttons...............

    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    /**
     * Set once in onCreate to the file name.
     */
    private TextView file_name;


    //____________________________________________________________________

    //*********************Main text***************************

    String ViewURL = "https://drive.google.com/uc?export=download&id=1gO3FuufgjA1I7OP4JMunWY0dGqu2KhNf";

    /**
     * This is only a bare name, not a path. Its toString() is the title text and the download file
     * name, so changing it also changes where the saved copy is looked for.
     */
    File file = new File("poly 7 English track 113mp3");

    /**
     * Full path of the saved copy: the external storage root, then "/Documents/", then the name.
     * startDownload writes the download to this same spot, so the existence check and the offline
     * data source both find it there.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    //_________________________________________________________________________________________

    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration,
            textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set when streaming is requested. onPrepared starts playback and clears it only while it is
     * still true. The play/pause button skips its own start while it is true, and onPause clears
     * it so a preparation that finishes in the background does not start sound.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    /**
     * Last position read by each updater, in milliseconds, used only for the current-time text.
     */
    public long currentDuration, CurrentDuration_offline;
    /**
     * Seek targets in milliseconds, computed from a seek bar percentage on touch.
     */
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline ;

    /**
     * Created while the activity is constructed on the main thread, so the updater it posts runs
     * on the UI thread and may touch views. removeCallbacks on it stops the one-second refresh
     * loop of the online player.
     */
    private final Handler handler = new Handler();

    /**
     * Same role for the offline player, kept separate so stopping one loop leaves the other
     * running.
     */
    private final Handler handler_offline = new Handler();

    //------------------on create--------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.sound_files_main_screen_activity);

        //............................Finding IDs for buttons...............................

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

        //................Hiding system UI...........

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the platform action bar and may be null, so it is hidden only when
        // present.
        ActionBar actionBar = getActionBar();

        if (actionBar != null){

            actionBar.hide();

        }

        //................Finding progress bar...........

        progressBar =  findViewById(R.id.progressbar);

        progressBar.setVisibility(View.GONE);

        //_____________________________________________________________________

        imagePlayPause.setVisibility(View.GONE);

        // Controls for both modes start hidden and appear only after the user picks streaming or
        // the saved copy.
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);

        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);

        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);

        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Stays hidden until a download finishes, the saved track plays to its end, or the screen
        // restarts with the file present.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //....................................................................

        imagePlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The online player exists here, because this button is made visible only by the
                // listen_online click that creates it. Pausing cancels the pending updater so the
                // refresh loop stops, and the download and storage buttons come back.
                if (mediaPlayer_online.isPlaying()){

                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);

                    open_mp3_storage.setVisibility(View.VISIBLE);

                }else {

                    // While the first preparation is still running the flag is true, so starting
                    // is left to onPrepared. MediaPlayer does not accept start before preparation
                    // ends.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }

                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);

                    // This keeps going only if playback is already running. When the start is held
                    // back, the loop begins from onPrepared instead.
                    updateSeekBar();

                }



            }

        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle as the online button, without the held-back start and without
                // bringing back the download or storage buttons.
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

        //.......................user interactive ways.....................

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar =(SeekBar)view;

                // Turns the 0–100 progress into milliseconds. For a 185000 ms track, integer
                // division gives 1850, and progress 40 gives a seek target of 74000 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar still handle the touch and move its thumb.
                return false;


            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline = (SeekBar)view;

                // Same percentage-to-milliseconds conversion for the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;

            }
        });


        //.......................Download button............................

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // WRITE_EXTERNAL_STORAGE must be granted first. Otherwise it is requested here,
                // and the download starts from onRequestPermissionsResult if the user allows it.
                if (checkPermission()) {

                    // startDownload either plays an existing copy or queues a new download. In
                    // both cases the source buttons are then hidden.
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);

                    download_mp3_btn.setVisibility(View.GONE);

                    listen_current_downloaded_mp3.setVisibility(View.GONE);



                    // Has an effect only if the saved copy is already playing, which happens when
                    // startDownload found the file and started it.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_113.this,
                            R.string.please_waite, Toast.LENGTH_LONG)
                            .show();

                } else {

                    requestPermission();

                }


            }

        });

        //____________________________________________________________________________

        listen_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each click releases any earlier online player and builds a fresh one. The flag
                // set next is read later in onPrepared, because prepareAsync returns at once and
                // its callback runs on this same thread after the click finishes.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The fresh player is not prepared yet, so the else branch normally runs. It only
                // shows the pause icon, and sound begins in onPrepared.
                if (mediaPlayer_online.isPlaying()){

                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);

                }else {


                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();

                }

                // Online controls appear and every source button is hidden. Only pausing brings
                // back the download and storage buttons.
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

        //_______________________________________________________________________

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Toggles the saved copy and swaps the visible controls to the offline set.
                offline_mp3_method();

            }

        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // INVISIBLE, not GONE, is used here. onRestart checks listen_online for INVISIBLE
                // to know the storage screen was opened.
                download_mp3_btn.setVisibility(View.INVISIBLE);

                listen_online.setVisibility(View.INVISIBLE);

                open_mp3_storage.setVisibility(View.INVISIBLE);

                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // This screen is not finished, so returning from the storage activity restarts it
                // and runs onRestart.
                Intent intent = new Intent(sound_files_poly_7_part_2_english_activity_track_113.this,
                        Sd__card_mp3__Activity.class);

                startActivity(intent);


            }
        });

        //_______________________________________________________________________

        playerSeekBar.setMax(100);

        // Both bars use a 0–100 scale. Progress is a percentage, and the buffering percent goes
        // straight into the secondary progress.
        PlayerSeekBar_offline.setMax(100);

        // Joining a string with the File gives its path string, here just the bare name.
        String sequence = "" + file;

        file_name.setText(sequence);

        // The offline player is prepared from the start whether or not the saved copy exists.
        // Failures are caught inside.
        Offline_prepareMediaPlayer();//..........Offline-function............

        ads();


    }

    //____________________________________________________________________________

    private void offline_mp3_method() {

        // The download progress bar is hidden whenever the saved copy is toggled, including when
        // startDownload finds the file already present.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()){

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

        // Online controls become INVISIBLE and keep their space, while the source buttons become
        // GONE.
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
     * Always leaves a new, unprepared offline player in the field. Any old player has its refresh
     * loop cancelled and is released first, so callers may rebuild it at any time.
     */
    private void Offline_prepareMediaPlayer(){

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // String.valueOf gives the path built in offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(
                    offline_URL
            ));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer offlineMediaPlayer) {

                    // Duration is only known once the player is prepared, so the total time is
                    // filled in here.
                    textTotalDuration_offline
                            .setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    // Has an effect only if playback already started. Otherwise the loop begins
                    // when the user presses play.
                    updateSeekBar_offline();

                }
            });

            //.............Set buffering for mediaprayer_File...............

                    //..............................
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {


                    // Puts the offline controls back to zero and offers the saved track again. A
                    // freshly prepared player then replaces the finished one so the track can be
                    // replayed.
                    PlayerSeekBar_offline.setProgress(0);

                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);

                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // reset runs first. Offline_prepareMediaPlayer then releases this same
                    // instance, since it is still the field's value.
                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener
                    (new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            // Preparation runs asynchronously, and onPrepared fires on this thread's looper when
            // done.
            mediaPlayer_offline.prepareAsync(); // might take long! (for buffering, etc)

        } catch (IllegalArgumentException e) {

            e.printStackTrace();

        } catch (IllegalStateException e) {

            e.printStackTrace();

        } catch (IOException e) {

            // A failed setDataSource leaves the player unprepared, so the button for the saved
            // copy is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }


    /**
     * Same build as the offline player, but with the remote URL as source. It is called by the
     * listen_online click and by the completion callback.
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
                public void onPrepared(MediaPlayer onlinemediaPlayer) {

                    // The flag is cleared before starting, so the rebuild after completion is
                    // prepared without playing on its own.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();// start playing
                    }

                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    // Playback is now running, so this call starts the one-second refresh loop.
                    updateSeekBar();

                }
            });

            //.............Set buffering for mediaprayer_url...............
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    playerSeekBar.setSecondaryProgress(percent);

                }
            });
            //------------------Completion-------------------
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {


                    // Resets the online controls and builds a new prepared player. The flag is
                    // already false at this point, so the new player waits for the play button.
                    playerSeekBar.setProgress(0);

                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);

                    textTotalDuration.setText(R.string.zero);

                    mp.reset();

                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync(); // might take long! (for buffering, etc)

        } catch (IllegalArgumentException e) {

            e.printStackTrace();

        } catch (IllegalStateException e) {

            e.printStackTrace();

        } catch (IOException e) {

        }


    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void updateSeekBar(){

        // One step of the loop: it sets progress as a percentage and schedules updater in one
        // second, and updater calls back here. The loop ends on the first tick after playback
        // stops. Example: 74000 of 185000 ms gives 0.4 × 100 = 40. The float cast keeps the ratio
        // from becoming 0 under integer division.
        if (mediaPlayer_online.isPlaying()){

            playerSeekBar.setProgress((int) (((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online
                    .getDuration())*100));

            handler.postDelayed(updater, 1000);

        }

    }

    private void updateSeekBar_offline(){

        // Same loop for the offline player and its bar.
        if (mediaPlayer_offline.isPlaying()){

            PlayerSeekBar_offline.setProgress((int) (((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline
                    .getDuration())*100));

            handler_offline.postDelayed(updater_offline, 1000);

        }

    }

    private String milliSecondToTimer(long milliSecond){

        String timerString = "";

        String secondsString;

        // Splits milliseconds into whole hours, minutes left within the hour, and seconds left
        // within the minute. For 3725000 that is 1 hour, 2 minutes and 5 seconds.
        int hours = (int) (milliSecond / (1000 * 60 * 60));

        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);

        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        //Add hours if there

        if (hours > 0) {

            timerString = hours + ":";

        }

        // Only seconds are padded to two digits; minutes are not. So 185000 gives "3:05" and
        // 3725000 gives "1:2:05".
        if (seconds < 10) {

            secondsString = "0" + seconds;

        }else {

            secondsString = "" + seconds;

        }

        timerString = timerString + minutes + ":" + secondsString;

        return timerString;

    }

    ////////////////////////////////////////////////////////////////////////////

    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system shows a notification while the download runs.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        //............................................................

        if (offline_URL.exists()){//If mp3 file has been downloaded.

            // An existing copy is played instead of being downloaded again.
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();


        }else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_7_part_2_english_activity_track_113.this,
                    R.string.please_waite, Toast.LENGTH_LONG)
                    .show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // The destination is the public Documents folder with the same name, which matches
            // offline_URL.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file));

            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

                // onComplete listens for the system-wide completion broadcast and filters it by
                // id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }

        }





    }

    //...........................................................................................................................

    @Override
    public void onBackPressed() {

        // Back goes to the part's list screen. CLEAR_TOP reuses that screen if it is already in
        // the stack and removes activities above it, and finish closes this screen.
        Intent intent = new Intent(this, sound_poly_7_part_2_english_activity.class);

        // Only the online player is paused here. onPause, which runs as this screen leaves, pauses
        // the offline player too.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {

            mediaPlayer_online.pause();

        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


    /**
     * Holds the id of the most recent enqueue and is -1 before any.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {



        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts carrying another download's id return here without changing anything.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();


            // When the download is finished, the storage button and the button for playing the
            // saved copy are offered.
            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();

            // The offline player is rebuilt now that the file exists, so its data source can be
            // opened.
            Offline_prepareMediaPlayer();

        }
    };


    private boolean checkPermission(){

        int result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // True only when the permission is already granted.
        return result == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission(){

        // The user's answer arrives later in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permessions, int[] grantResults){

        switch (requestCode) {

            case PERMISSION_REQUEST_CODE:
                // Only one permission was requested, so grantResults[0] is its result. An empty
                // array, as from a cancelled request, counts as refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    startDownload(ViewURL);





                } else {

                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }

                break;

        }
    }

    //----------->Ads-----------------

    private void ads(){

        //Initialize Ad...........

        AudienceNetworkAds.initialize(this);

        //find layout as ID..................

        ad_view_container = findViewById(R.id.ad_view_container);


        //creating view...............

        adView = new AdView(this,
                getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        //add view to layout...................

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // The banner from the Audience Network library is 50 dp high and uses the placement id
        // from a string resource. It is added to the container and then loaded.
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
            // listen_online returns only if no online player was ever created. The saved-copy
            // button returns only if the file exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        //..............Ads.................

        if (adView != null) {

            // The ad is reloaded whenever the screen comes back.
            adView.loadAd();
        }

    }

    @Override
    protected void onResume() {

        super.onResume();

        //..........Ads.................

        if (adView != null) {

            adView.loadAd();
        }

    }



    @Override
    protected void onPause() {

        super.onPause();

        // Leaving the screen shows the storage button again and pauses the online player. It also
        // cancels any pending autostart, so a preparation finishing in the background stays
        // silent.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }


            // The icon is reset to play so the next tap matches the paused state. The refresh loop
            // ends by itself on its next tick because the player is no longer playing.
            imagePlayPause.setImageResource(R.drawable.play);

        }

        if (mediaPlayer_offline != null) {

            imagePlayPause_offline.setImageResource(R.drawable.play);

            // The offline icon is set to play even if nothing was playing.
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }



    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pending updaters are removed before the players are released, so no tick reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {

            mediaPlayer_online.release();

        }

        // The offline player is always set after onCreate, because Offline_prepareMediaPlayer
        // assigns it even when preparation fails.
        mediaPlayer_offline.release();

        //............Ads........

        if (adView != null) {

            // Destroys the banner along with the screen.
            adView.destroy();

        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    ///////////////////////MY UPDATER////////////////////////////////////////////////////////

    private final Runnable updater = new Runnable() {

        @Override
        public void run() {

            // Runs once a second while the online player plays. updateSeekBar reposts this
            // runnable, and the current-time text is then refreshed.
            updateSeekBar();

            //............

            currentDuration = mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            // Offline counterpart: it keeps the offline loop going and refreshes the offline
            // current-time text.
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

}
