/*
 * Screen for one audio track that can either stream the track from a remote address or download it
 * into the public Documents folder and play the local copy. Each source has its own MediaPlayer,
 * seek bar, time labels, play/pause image and handler-driven refresh loop that ticks once a second
 * while playing. The online player is built only when "listen online" is pressed; the offline
 * player is built in onCreate and rebuilt after each completed download or finished playback.
 * Button visibility is switched by hand in the click handlers and lifecycle callbacks to show one
 * mode at a time. A banner ad is loaded into a container at the bottom of the setup.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

import android.Manifest;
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

public class sound_files_poly_7_part_2_english_activity_track_116 extends AppCompatActivity {

    private AdView adView;
    FrameLayout ad_view_container;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private ProgressBar progressBar;
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    private TextView textCurrentTime,textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Last read playback positions in milliseconds, written by the refresh runnables and shown
     * through milliSecondToTimer.
     */
    public long currentDuration,CurrentDuration_offline;
    /**
     * Millisecond positions computed from a seek bar percentage and passed to seekTo.
     */
    public int playPosition,PlayPosition_offline_int;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set after the online player has been asked to prepare; onPrepared starts playback only while
     * this is true and clears it, and onPause clears it so a later prepare does not start sound.
     */
    private boolean start_online_when_prepared;
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Remote source used both as the streaming data source and as the download request address.
     */
    String ViewURL ="https://drive.google.com/uc?export=download&id=1b7oVb8J1xM4NtDiZS2pSAcPSovfIh_Fl";
    /**
     * Relative File holding only the track's file name; String.valueOf on it gives that name for
     * the title label and the download destination.
     */
    File file= new File("poly 7 English track 116.mp3");
    /**
     * Full local path built from external storage root plus "/Documents/" plus the name, matching
     * the DIRECTORY_DOCUMENTS destination used in startDownload, so the offline player reads
     * exactly the file the download writes.
     */
    File offline_URL= new File(Environment.getExternalStorageDirectory()+"/Documents/"+(file));
    String description="";
    private TextView file_name;


    /**
     * Handlers created with no looper argument bind to the thread that builds the activity, so the
     * runnables below run on the UI thread and may touch views.
     */
    private final Handler handler=new Handler();
    private final Handler handler_offline=new Handler();
    /**
     * One tick of the online refresh loop: updateSeekBar reposts this runnable after one second
     * while the player is playing, and the label is refreshed from the current position.
     */
    private final Runnable updater=new Runnable() {
        @Override
        public void run() {

            updateSeekBar();
            currentDuration= mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Same one-second loop for the local player, driven by updateSeekBar_offline.
     */
    private final Runnable updater_offline=new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline= mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);
       listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
       download_mp3_btn=findViewById(R.id.download_mp3_btn);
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
        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Start state shows only the title, the download, listen online and storage buttons;
        // player controls stay hidden until a mode is chosen.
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

        // Toggles the online player; this image is only shown after listen_online has created
        // mediaPlayer_online, so the field is set here.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the flag is still true the player has not reached onPrepared yet, so
                    // start is left to onPrepared instead of being called on an unprepared player.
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

        // Toggles the local player and restarts or stops its refresh loop.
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

        // Seeks on every touch event the bar receives; returning false leaves the event unconsumed
        // so the SeekBar still handles dragging itself.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                // Progress is a percentage of a max of 100; with a duration of 185000 ms,
                // 185000/100 gives 1850 and progress 40 gives 74000 ms, and integer division drops
                // any remainder below 100 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar, against the local
                // player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        // Download needs write access to external storage; without it the system prompt is shown
        // and onRequestPermissionsResult continues the download on grant.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                {

                    if (checkPermission()) {

                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        // Starts the local refresh loop only if the local player is already
                        // playing; otherwise this call does nothing.
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_7_part_2_english_activity_track_116.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                    } else {

                        requestPermission();

                    }

                }
            }
        });

        // Builds a fresh online player and switches the screen to online mode.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Online_prepareMediaPlayer();
                // prepareAsync returns before preparation finishes and onPrepared is delivered
                // later, so setting the flag after the call still takes effect before onPrepared
                // reads it.
                start_online_when_prepared = true;

                // A freshly built player is not playing, so this path normally takes the else
                // branch, showing the pause icon ahead of the start done in onPrepared.
                if (mediaPlayer_online.isPlaying()) {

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

        // Shown only once a local copy is known to exist, after a download completes, after local
        // playback ends, or on return from the storage screen.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                offline_mp3_method();
            }
        });

        // Buttons are set INVISIBLE rather than GONE so onRestart can recognise a return from the
        // storage screen by that state.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_7_part_2_english_activity_track_116.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars work in percent, matching the 0 to 100 values used by the refresh and seek
        // code and the buffering percentage.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String fileName=String.valueOf(file);
        file_name.setText(fileName);

        // Prepares the local player at start so a copy downloaded earlier is ready to play.
        Offline_prepareMediaPlayer();
        ads();

    }


    /**
     * Switches to local playback mode, toggling play or pause and hiding the online controls and
     * the mode buttons.
     */
    @SuppressLint("SetTextI18n")
    private void offline_mp3_method() {

        // Clears the download spinner, since playing from here means the file is present.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {

            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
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
     * Replaces the local player with a new one reading the Documents file, releasing the old one
     * and cancelling its pending refresh first so no tick reaches a released player.
     */
    @SuppressLint("SetTextI18n")
    private void Offline_prepareMediaPlayer(){

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline =new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // setDataSource throws IOException when the file is absent, which lands in the catch
            // below and keeps the listen-downloaded button hidden.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Only shows the total length; playback is not started here, the user starts
                    // it.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {

                    // Mirrors the buffering percentage on the secondary track of the 0 to 100 bar.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end of the track the controls are reset to zero and the player is rebuilt so
            // the next play starts from the beginning.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {


                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Moves the finished player to the idle state before
                    // Offline_prepareMediaPlayer releases it and creates the replacement.
                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation completes in the background and reports through onPrepared.
            mediaPlayer_offline.prepareAsync();

        }
        catch (IllegalArgumentException | IllegalStateException e) {
            // Player set-up errors are only logged; the screen stays as it was.
            e.printStackTrace();
        }
        catch (IOException ignored){
            // No readable local file yet, so playback of a downloaded copy is not offered.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same set-up as the offline player but streaming from the remote address; the start is
     * deferred to onPrepared through start_online_when_prepared.
     */
    private void Online_prepareMediaPlayer(){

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
                public void onPrepared(MediaPlayer mp) {

                    // Starts only when the user asked to listen; a rebuild after completion leaves
                    // the flag false, so the track waits for a tap on play.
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
                    mp.reset(); // set media player in idle mode
                    // Rebuilding here releases the reset player and prepares a new one, so the
                    // play button works again after the track ends.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();



        }

        catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException ignored){
        }


    }


    /**
     * Sets progress to the played percentage and schedules the next tick; when the player is not
     * playing nothing is posted, which ends the loop.
     */
    private void updateSeekBar(){

        if (mediaPlayer_online.isPlaying()){

            // The float cast keeps the ratio fractional: 30000 ms of 120000 ms gives 0.25, times
            // 100 is progress 25, whereas integer division would give 0.
            playerSeekBar.setProgress((int) (((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);

        }

    }

    /**
     * Local counterpart of updateSeekBar, ticking through handler_offline.
     */
    private void updateSeekBar_offline(){

        if (mediaPlayer_offline.isPlaying()){

            PlayerSeekBar_offline.setProgress((int) (((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);

        }

    }

    /**
     * Formats milliseconds as h:m:ss, or m:ss when under an hour; only seconds are zero-padded.
     */
    private String milliSecondToTimer(long miliSecond){
        String timerString="";
        String secondString;

        // Example 3725000 ms: hours 3725000/3600000 = 1, remainder 125000 gives minutes
        // 125000/60000 = 2 and seconds 5000/1000 = 5, so the result is "1:2:05"; 65000 ms gives
        // "1:05".
        int hours=(int)(miliSecond/(1000*60*60));
        int minutes=(int)(miliSecond%(1000*60*60))/(1000*60);
        int second=(int)((miliSecond%(1000*60*60))%(1000*60)/1000);

        if (hours>0){
            timerString=hours+":";
        }

        if (second<10){
            secondString="0"+second;
        }

        else {
            secondString=""+second;
        }

        timerString=timerString+minutes+":"+secondString;
        return  timerString;


    }

    /**
     * Plays the local copy when it already exists, otherwise queues a system download into the
     * Documents folder and listens for its completion.
     */
    public void startDownload(String url) {


        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // An existing file is not downloaded again; it goes straight to local playback.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }

        else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // File name matches offline_URL, so the completed file is where the offline player
            // looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete reacts only to this download and not to others
            // finishing at the same time.
            downloadId = downloadManager.enqueue(request);

            // The receiver is registered each time a new download is queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }

    }

    /**
     * Returns to the track list screen and finishes this one.
     */
    @Override
    public void onBackPressed() {

        //Goto previous page
        Intent intent=new Intent(sound_files_poly_7_part_2_english_activity_track_116.this, sound_poly_7_part_2_english_activity.class);

        if (mediaPlayer_online !=null){
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();

            }
        }
        // CLEAR_TOP reuses an existing list screen in the back stack and removes activities above
        // it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /**
     * True when external storage write permission is already granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    /**
     * On grant the download starts directly; on denial or an empty result, as when the prompt is
     * cancelled, a toast asks the user to allow access.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /**
     * -1 means nothing queued yet; startDownload sets the real id from enqueue.
     */
    private long downloadId = -1;

    /**
     * Handles the system broadcast sent when any download finishes.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other downloads, or ones with no id, which read as -1, are ignored
            // unless they equal downloadId.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the local player now that the file exists, so the earlier failed set-up is
            // replaced.
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Initialises the ad SDK and adds a 50 dp banner, whose placement id comes from a string
     * resource, to the bottom container.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);
        ad_view_container=findViewById(R.id.ad_view_container);
        adView=new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer= (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

    }

    /**
     * Runs when coming back from another screen, such as the storage browser.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online is offered again only if no online player was ever created.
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

    /**
     * Pauses both players when the screen leaves the foreground and shows play icons so the
     * controls match the paused state.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Keeps the storage button reachable after returning, even in a playback mode.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null){

            // Clearing the flag stops a still-preparing online player from starting on its own
            // after the user left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

       if (mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed first so no runnable touches a player after release.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once "listen online" was used
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is created in onCreate, so it is present here.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
