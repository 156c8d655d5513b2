/*
 * Screen that plays one audio track either streamed from a remote URL or from a copy downloaded
 * into the public Documents folder, with a separate MediaPlayer, seek bar, time labels and
 * play/pause icon for each source. Online_prepareMediaPlayer and Offline_prepareMediaPlayer each
 * release and rebuild their player and prepare it asynchronously. Their onPrepared callbacks fill
 * in the total time and start a one-second refresh loop, in which updateSeekBar and
 * updateSeekBar_offline repost their Runnable only while the player is playing. The download
 * button checks storage permission, enqueues the file with DownloadManager and registers a
 * receiver; when that download completes, the receiver reveals the offline controls and prepares
 * the offline player again. Each handler and lifecycle method sets button visibility by hand to
 * show which mode is active, and the lifecycle methods pause playback, reload the banner ad and
 * release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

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

public class sound_files_poly_1_english_activity_track_18 extends AppCompatActivity {

    /**
     * Remote source used both as the streaming data source in Online_prepareMediaPlayer and as the
     * download URL, from the button handler and from the permission-result path.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

    public int PlayPosition_offline_int;
    public  SeekBar seekBar_offline;

    public int playPosition;
    public SeekBar seekBar;
    public long currentDuration;
    /**
     * Only the name matters here: its toString gives the bare file name, which is shown on screen,
     * used as the download's destination name and appended to the offline path.
     */
    File file = new File("poly 1 English track 18.mp3");
    /**
     * Resolves to the Documents folder under external storage, where
     * setDestinationInExternalPublicDir also writes, so the offline player reads the file the
     * download produces; its exists() check decides between downloading and playing.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description = "";
    private MediaPlayer mediaPlayer_online;  //This is the variable we declared to tell the app we will be using the MediaPlayer services.
    /**
     * Set after a listen-online click so that onPrepared starts playback once async preparation
     * ends; while it is true the play/pause icon does not call start itself, and onPause clears it
     * so a pause during preparation is not undone.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;  //This is the variable we declared to tell the app we will be using the MediaPlayer services.

    private ProgressBar progressBar;
    FrameLayout ad_view_container;

    private final Handler handler = new Handler();    //To update the PlayPause icon and SeekBar of the Music/sound that we are listening to.
    private final Handler handler_offline= new Handler();    //To update the PlayPause icon and SeekBar of the Music/sound that we are listening to.
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    private TextView textCurrentTime; //TextView For Current Playing Time.
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration; //TextView For Total Playing Time.
    private TextView textTotalDuration_offline;
    public long CurrentDuration_offline;
    private TextView file_name;

    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;

    Button download_mp3_btn, listen_online, open_mp3_storage;
    Button listen_current_downloaded_mp3; //offline play

    /**
     * One tick of the online refresh loop: updateSeekBar reposts this Runnable one second later
     * only while playing, so the loop stops by itself when playback pauses or ends.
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
     * Offline counterpart of updater, driven by updateSeekBar_offline in the same self-stopping
     * way.
     */
    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Id returned by enqueue; it stays -1 until a download starts.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload after the request is enqueued; on the matching completion it
     * swaps the download controls for the offline listen and storage buttons.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctxt, Intent intent) {
                    // Completion broadcasts from other downloads carry a different id and are
                    // ignored.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                        return;
                    }
                    Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
                    download_mp3_btn.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    updateSeekBar_offline();
                    // Creates a fresh MediaPlayer. Any earlier offline player is released first.
                    Offline_prepareMediaPlayer();
                }
            };


    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;

    /**
     * Binds views and hides every player control until a mode is chosen. Wires the click and touch
     * handlers and sets both seek bars to a 0–100 range. Then prepares the offline player from the
     * stored file and loads the banner ad.
     */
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




        // Hides the status bar and any platform action bar so the screen runs full screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBat_main_screen = getActionBar();
        if (actionBat_main_screen != null) {
            actionBat_main_screen.hide();
        }
        progressBar = findViewById(R.id.progressbar);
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

        // Toggles the online player; the download and storage buttons are shown only while it is
        // paused.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {

            if (mediaPlayer_online.isPlaying()) {
                handler.removeCallbacks(updater);
                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
            } else {
                // While preparation is still pending the player cannot start yet; onPrepared will
                // start it, so only the icon and buttons change here.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                updateSeekBar();
            }
        }});
        // Toggles the offline player; only its icon and refresh loop change, the other buttons
        // stay as they are.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {

            if (mediaPlayer_offline.isPlaying()) {
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);

            } else {
                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();
            }

        }});


        playerSeekBar.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Maps the 0–100 progress to milliseconds in whole steps: a 245,000 ms track gives
                // 2,450 ms per step, so progress 40 seeks to 98,000 ms. Returning false lets the
                // SeekBar still handle the touch itself.
                seekBar = (SeekBar) v;
                playPosition = (int) (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;}
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener(){//offline

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (int) (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;}
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            // Downloads only when storage write permission is held; otherwise it asks for it, and
            // onRequestPermissionsResult starts the download if granted.
            if (checkPermission()){
                startDownload(ViewURL);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
                updateSeekBar_offline();
                Toast.makeText(sound_files_poly_1_english_activity_track_18.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            }
            else {requestPermission();}
        }});

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a fresh streaming player on each click. prepareAsync returns at once and
                // onPrepared runs later on this thread, so setting the flag after the call still
                // takes effect. The new player is not playing yet, so the else branch shows the
                // pause icon, and updateSeekBar does nothing until onPrepared starts the loop.
                sound_files_poly_1_english_activity_track_18.this.Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Shows the online controls and hides the mode-choosing buttons, so only the
                // stream can be controlled.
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {

            offline_mp3_method();

        }});

        // Hides the mode buttons with INVISIBLE rather than GONE; onRestart reads that state of
        // listen_online to know it should restore them.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {

            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

            Intent intent = new Intent(sound_files_poly_1_english_activity_track_18.this, Sd__card_mp3__Activity.class);
            startActivity(intent);


        }});

        // Both bars work in percent, matching the percentage math in updateSeekBar and the touch
        // handlers.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);//SEEKBAR OFFLINE

        String File_name = String.valueOf(file);
        file_name.setText(File_name);

        // Prepares the offline player at start; if the file is not yet on storage, setDataSource
        // fails with IOException and the listen-downloaded button is hidden.
        Offline_prepareMediaPlayer();
        ads();

    }

    /**
     * Toggles the offline player and switches the screen to offline mode: offline controls
     * visible, online controls INVISIBLE and mode buttons GONE. Also reached from startDownload
     * when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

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

        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);



    }

    // Media Player Initialized
    private void Offline_prepareMediaPlayer() {

        // Stops the refresh loop before releasing, so updater_offline never reads a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {@Override
            public void onPrepared(MediaPlayer mp) {

                // Duration is only valid once preparation has finished, which is why it is read
                // here and not after prepareAsync.
                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

            updateSeekBar_offline();

            }});
            // The buffering percent feeds the secondary progress directly, since the bar's max is
            // 100.
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {@Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {PlayerSeekBar_offline.setSecondaryProgress(percent);}});
            // At the end of the track the UI resets to zero and a new prepared player replaces
            // this one, so the track can be played again from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { @Override
            public void onCompletion(MediaPlayer mp) {
                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);
                textCurrentTime_offline.setText(R.string.zero);
                textTotalDuration_offline.setText(R.string.zero);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                mp.reset(); // resets the player before preparing it again
                progressBar.setVisibility(View.INVISIBLE);
                Offline_prepareMediaPlayer();
            }});
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e) {e.printStackTrace();}
        catch (IllegalStateException e) {e.printStackTrace();}
        catch(IOException e){
            // Reached when the stored file cannot be opened, for instance before any download; the
            // offline listen button is then hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        } //OFFLINE

    }
    private void Online_prepareMediaPlayer() {

        // A new player is created on every call, and the previous online instance is released
        // first.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {@Override
            public void onPrepared(MediaPlayer mp) {
                // The flag is consumed once, so players rebuilt after completion do not start by
                // themselves; a finished stream waits for a play click.
                if (start_online_when_prepared) {
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }
                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                updateSeekBar();
            }});
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {@Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                playerSeekBar.setSecondaryProgress(percent);
            }});
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {@Override
            public void onCompletion(MediaPlayer mp) {
                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);
                textCurrentTime.setText(R.string.zero);
                textTotalDuration.setText(R.string.zero);
                mp.reset(); // resets the player before preparing it again
                // Rebuilds the player so the stream can be replayed; the flag is already false
                // here, so it is not started.
                Online_prepareMediaPlayer();
            }});
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e) {e.printStackTrace();}
        catch (IllegalStateException e) {e.printStackTrace();}
        catch(IOException e){} //ONLINE

    }

    /**
     * Progress is position over duration in percent: 30,000 of 120,000 ms gives 0.25 × 100 = 25.
     * When the player is not playing, nothing is scheduled and the loop ends.
     */
    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000); //This statement will update the SeekBar every 1 second.
        }
    }
    /**
     * Offline twin of updateSeekBar, using the same percent math and one-second repost.
     */
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000); //This statement will update the SeekBar every 1 second.
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with hours only when nonzero and only the seconds
     * zero-padded. 65,000 gives "1:05". 3,725,000 gives 1 hour with 125,000 ms left, then 2
     * minutes and 5 seconds, so "1:2:05".
     */
    private String milliSecondToTimer(long milliseconds) {
        String timerString = "";
        String secondsString;
        int hours = (int)(milliseconds/(1000*60*60));
        int minutes = (int)(milliseconds%(1000*60*60))/(1000*60);
        int seconds = (int)((milliseconds%(1000*60*60))%(1000*60)/1000);
        if(hours>0) {
            timerString = hours+":";
        }
        if(seconds < 10) {
            secondsString ="0" + seconds;
        }
        else {
            secondsString = "" + seconds;
        }
        timerString = timerString + minutes+":"+secondsString;
        return timerString;
    }

    /**
     * Plays the stored copy directly if it already exists. Otherwise it enqueues a download into
     * the public Documents folder under the same name offline_URL points to, shows the progress
     * bar and waits for onComplete.
     */
    public void startDownload(String url){
        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            mRequest.setDescription(getString(R.string.description));
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Saved so onComplete can match the completion broadcast to this request.
            downloadId = mManager.enqueue(mRequest);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueueing, so downloadId already holds this request's id
                // when a completion arrives.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}
        }

    }

    /**
     * Only the online player is paused here. onPause also pauses the offline one.
     */
    @Override
    public void onBackPressed() {
        // Returns to the part-1 list screen, clearing activities above it if it is already in the
        // stack, and finishes this one.
        Intent intent = new Intent(sound_files_poly_1_english_activity_track_18.this, sound_poly_1_part_1_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()){
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true only if write access to external storage is already granted.
     */
    private boolean checkPermission() { //first we check if permission already available

        int result = ContextCompat.checkSelfPermission(sound_files_poly_1_english_activity_track_18.this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]
                {WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //check if user clicked on permission allow or deny dialog
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Starts the download at once on grant; unlike the download button handler, it leaves the
        // visibility of the mode buttons unchanged.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the ad SDK before creating the banner, then adds it to the layout container and
     * loads it; onResume and onRestart reload it once adView is set.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // Create the Ad view object
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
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
            // Listen-online stays hidden once a streaming player exists, since that mode has
            // already been entered.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The offline listen button returns only when the downloaded file is actually present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {
        adView.loadAd();}
    }
    @Override
    protected void onResume() {
        super.onResume();

        if (adView != null) {
        adView.loadAd();}
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Makes the storage button visible again whenever the screen is left.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
                    }

        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() { // to release the media player resourses
        // Stops both refresh loops before releasing the players, so no pending tick reads a
        // released player.
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, because onCreate always creates the offline player through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
     }
}
