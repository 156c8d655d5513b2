/*
 * Plays one MP3 track either by streaming it from a fixed download link or from a copy saved in
 * the external Documents folder, and can fetch that copy through the system DownloadManager.
 * onCreate binds the views, hides the player controls, wires the buttons and prepares the offline
 * player, while the online player is created only when the listen-online button is pressed. Each
 * player has its own seek bar, time labels, Handler and Runnable; the Runnable re-posts itself
 * every second while its player plays and moves a 0 to 100 seek bar. When the completion broadcast
 * carrying the stored download id arrives, the offline player is prepared again and the
 * listen-to-downloaded button appears. Back navigation returns to the track list activity, and the
 * lifecycle callbacks pause playback and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_2;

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

public class sound_files_poly_6_part_2_english_activity_track_67 extends AppCompatActivity {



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


        ///////////////// north top bar hide ////////////////////////////////////////////
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the framework action bar, which can be null for this window, so it
        // is hidden only when present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
        /////////////////////////////////////////////////////////////////////////////////

        progressBar = findViewById(R.id.progressbar);
        // The spinner stays hidden until startDownload enqueues a request, and the download
        // receiver or offline_mp3_method hides it again.
        progressBar.setVisibility( View.GONE);


        ///////////////////// visibility //////////////////////////////////
        imagePlayPause.setVisibility(View.GONE);
        // Every control of both players starts hidden. The online set appears only after
        // listen_online is pressed, and the offline set only through offline_mp3_method.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // This button appears only once a local copy is known to exist: after the download
        // broadcast, after offline playback completes, or in onRestart when the file is on disk.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        /////////////////////////

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This button becomes visible only in the listen_online handler, which creates
                // mediaPlayer_online first, so the player exists whenever this runs.
                if (mediaPlayer_online.isPlaying()){
                    // Removing the pending updater ends the once-per-second loop while paused, and
                    // the download and storage buttons become usable again.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else {
                    // While the flag is still true, prepareAsync has not finished, and onPrepared
                    // will start playback itself, so start is not called on a player that is still
                    // preparing.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the tick loop. It does nothing if the player has not actually begun
                    // playing yet.
                    updateSeekBar();
                }
            }
        });

        //////////////////////////////////////////////////////////////////////////////////////////////////////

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

        //////////////////////////////////////////////////////////////////////////////////////////////////////

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar)v;
                // Maps the 0 to 100 bar onto milliseconds, dividing the duration first in integer
                // math. For example, a duration of 185,432 ms gives 1,854 per step, and progress
                // 50 gives 92,700 ms. Returning false lets the SeekBar handle the touch and move
                // its thumb as usual.
                playPosition = (mediaPlayer_online.getDuration()/100)* seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText( milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        //////////////////////////////////////////////////////////////////////////////////////////////////////

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;
                // Uses the same percent-to-milliseconds mapping as the online bar, applied to the
                // local player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)* seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText( milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //////////////////////////////////////////////////////////////////////////////////////////////////////

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The download writes to shared external storage, so it needs
                // WRITE_EXTERNAL_STORAGE. Without it the permission is requested, and
                // onRequestPermissionsResult starts the download if the user grants it.
                if(checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only posts a tick if the offline player is already playing. Otherwise
                    // it changes nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_part_2_english_activity_track_67.this,R.string.please_waite,Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        //////////////////////////////////////////////////////////////////////////////////////////////////////

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier online player and builds a fresh one that begins
                // preparing asynchronously.
                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync is in time: the prepared callback is
                // delivered on this main thread, so it cannot run before this click handler
                // returns.
                start_online_when_prepared = true;



                // A newly built player is not yet playing, so normally the else branch runs. It
                // shows the pause icon, and updateSeekBar posts nothing until onPrepared has
                // started playback.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }


                // Switches the screen to the streaming controls and hides every mode-selection
                // button.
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

        //////////////////////////////////////////////////////////////////////////////////////////////////////

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        ///////////////////////////////////////////////////////////////////////////////////////////////

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // checks listen_online for INVISIBLE to decide whether to restore these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent = new Intent(sound_files_poly_6_part_2_english_activity_track_67.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });



        //////////////////////////////////////////////////////////////////////////////////////////////////////

        playerSeekBar.setMax(100);

        // Both bars use a 0 to 100 percent scale. The touch listeners, the updateSeekBar methods
        // and the buffering callbacks all assume this maximum.
        PlayerSeekBar_offline.setMax(100);

        // Shows the bare file name, because the File was built from a relative name with no
        // folder.
        String  print_file_name = String.valueOf(file);
        file_name.setText( print_file_name);

        //////////////////////////////////////////////////////////////////////////////////////////////////////

        Offline_prepareMediaPlayer();

        // The banner is set up last, after the player UI is wired.
        ads();
    }


/////////////////////////////////////////////////////////////////////////////////////////////////////

    private void offline_mp3_method() {
        // Toggles local playback, then switches the screen to the offline controls. It is reached
        // from the listen-downloaded button and from startDownload when the file already exists.
        progressBar.setVisibility( View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);

            updateSeekBar_offline();
        }
        else {
            // Starts the player that Offline_prepareMediaPlayer prepared from offline_URL. That
            // preparation succeeds only if the file was on disk when it ran.
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }


        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);


        // The online controls are made INVISIBLE rather than GONE, so they keep their space in the
        // layout while the offline set is shown.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////////////////////////////////////////

    private void Offline_prepareMediaPlayer () {

        // Removes the pending tick before releasing the player, because the updater reads its
        // position. Only one offline player object is kept at a time.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        // Failures are only logged. An IOException, such as the local file not yet being
        // downloaded, hides the listen-to-downloaded button and leaves this player
        // unprepared.
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The absolute path is external storage plus /Documents/ plus the file name. This is
            // the same place startDownload writes to through DIRECTORY_DOCUMENTS.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is known only after preparation, so the total-time label is
                    // filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent goes straight into the secondary progress because the
                    // bar's maximum is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            ////////////////////////////////////////////////////




            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resets the UI to the start of the track and shows the listen-downloaded
                    // button, so the user can play it again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);



                    // After reset, the player is rebuilt from scratch: Offline_prepareMediaPlayer
                    // releases this same object and prepares a new one from the file.
                    mp.reset();
                    progressBar.setVisibility( View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous, so the duration label and the first tick wait for
            // onPrepared.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a streaming player for ViewURL, with the same listener layout as the offline one. It
     * is called from listen_online and again after each completed playback.
     */
    private void Online_prepareMediaPlayer () {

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
                    // The flag is consumed once. After completion the player is re-prepared with
                    // the flag false, so it waits for the play button, whose handler then calls
                    // start directly.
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
                    // Reports how much of the stream is buffered, as a percent that matches the
                    // bar's 0 to 100 scale.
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


                    // Resets and rebuilds the streaming player, so a replay starts from a fresh
                    // connection at position zero.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    private void updateSeekBar () {

        // Progress is position divided by duration in float, times 100. For example, 30,000 of
        // 120,000 ms gives 25. Posting updater, which calls this method again, forms a one-second
        // loop that stops by itself once the player is no longer playing.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            handler.postDelayed(updater, 1000);
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////

    private void updateSeekBar_offline () {

        // This is the offline counterpart of updateSeekBar, with the same percent formula and the
        // same self-stopping one-second loop.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            handler_offline.postDelayed(updater_offline, 1000);

        }

    }

    //////////////////////////////////////////////////////////////////////////////////////
    private String milliSecondToTimer(long milliSeconds) {

        String timerString = "";
        String secondString = "";

        // 1000 * 60 * 60 is 3,600,000 ms per hour. Minutes and seconds come from the remainder
        // after whole hours.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hour part appears only when it is nonzero. Minutes are never zero-padded but seconds
        // are: 3,725,000 ms gives "1:2:05", and 65,000 ms gives "1:05".
        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }


    ///////////////////////////////////////////////////////////////////////////////////

    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set true by listen_online, and cleared by the online onPrepared once it starts playback, or
     * by onPause so that a background prepare does not start sound.
     */
    private boolean start_online_when_prepared;

    private TextView textCurrentTime, textCurrentTime_offline;
    private TextView textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;

    /**
     * These fields only hold the bar that was touched last. They are reassigned on every touch
     * event.
     */
    public SeekBar seekBar, seekBar_offline;

    public int playPosition, PlayPosition_offline_int;

    /**
     * Both Handlers are created while the activity is constructed on the main thread, so their
     * Runnables run on the main thread and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /**
     * These hold the last position read by each updater and are used for the current-time labels.
     */
    public long currentDuration, CurrentDuration_offline;
    private ProgressBar progressBar;
    Button download_mp3_btn,  listen_online,  listen_current_downloaded_mp3, open_mp3_storage;


    /**
     * The same link serves as the streaming source and as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1tro4RQtwDgUMwz7ABMGBerbGQLAmdoUh";
    /**
     * This File is used only for its name: as the download's relative destination, as the suffix
     * of offline_URL and as the on-screen label.
     */
    File file = new File("poly 6  English track 67.mp3");
    /**
     * The path is computed once, when the activity is constructed. The exists checks in
     * startDownload and onRestart test this path.
     */
    File offline_URL = new File( Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";
    /**
     * Identifies this activity's storage permission request in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private final Runnable updater = new Runnable() {

        // One tick: updateSeekBar moves the bar and schedules the next tick if still playing, then
        // the current-time label is refreshed.
        @Override
        public void run() {

            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText( milliSecondToTimer( currentDuration));

        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////


    private final Runnable updater_offline = new Runnable() {

        // The offline counterpart of updater, driven by handler_offline.
        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText( milliSecondToTimer( CurrentDuration_offline));

        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////

    private long downloadId = -1;

    /**
     * This receiver hears every download-complete broadcast and reacts only to the request this
     * activity enqueued.
     */
    BroadcastReceiver onComplete  =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // downloadId is assigned by enqueue before the receiver is registered, so the -1
            // default of a broadcast without an id never matches a real request.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists on disk, so the offline player is rebuilt and can prepare from
            // it.
            Offline_prepareMediaPlayer();



        }
    };

    ///////////////////////////////////////////////////////////////////////////////////////////////////

    public void startDownload(String url) {

        // If the file is already present, no request is enqueued and the local copy plays at once.
        // Otherwise the file is downloaded into the public Documents folder.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);


        // The system notification is shown while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }

        else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();


           request.setDescription(getString(R.string.description));


           // Both mobile data and Wi-Fi are allowed, so the download is not limited to one network
           // type.
           request.setAllowedNetworkTypes(  DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // DIRECTORY_DOCUMENTS plus the file name resolves to the same path as offline_URL,
            // which lets the offline player find the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,  String.valueOf(file));


            // The id is stored before the receiver is registered, so the receiver's id comparison
            // always sees the current request.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // The completion receiver is registered here on each enqueued download, and only
                // on API level 19 (KitKat) or higher.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


/////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {

            // CLEAR_TOP brings back an existing instance of the list activity by removing any
            // activities above it, and finish then closes this screen.
            Intent intent = new Intent(this, sound_poly_6_part_2_english_activity.class);



        // Streaming is paused before leaving. The players are released later, in onDestroy.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();



    }

    /////////////////////////////////////////////////////

    private boolean checkPermission() {
        // Reports whether the storage write permission is currently granted.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            // Only the first result is checked, because exactly one permission is requested under
            // this code.
            if (requestCode == PERMISSION_REQUEST_CODE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
            }
        }

    /////////////////////////////////////////////////////
    private AdView adView;

    FrameLayout ad_view_container;

    /**
     * Initializes the ads SDK, creates a banner 50 dp high with the string-resource placement id,
     * and adds it to the layout container. Both container lookups resolve the same view id.
     */
    private void ads() {

        // initialize facebook ads sdk
        AudienceNetworkAds.initialize(this);
        ad_view_container = (FrameLayout)findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner),AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    /////////////////////////////////////////////////////

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online is offered again only if no streaming player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only if the local file is really on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // A new ad is requested on restart, and onResume does the same.
        if (adView != null)adView.loadAd();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView !=null)adView.loadAd();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Playback of both players pauses when the activity leaves the foreground. The paused
        // state stops the tick loops at their next run, and the play icons match the state the
        // next click expects.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){
            // Clearing the flag means an online player that is still preparing will not start
            // playing while the activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }



    /////////////////////////////////////////////////////

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed before the players are released, so no tick reads a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if (adView !=null)adView.destroy();
    }


}
