/*
 * Plays one audio track either streamed from a remote address or from a copy saved in the public
 * Documents folder, and lets the user download that copy. Two independent MediaPlayer instances,
 * each with its own seek bar, time labels, Handler and Runnable, are built by the two prepare
 * methods and rebuilt after each completion. The offline player is prepared in onCreate from the
 * local path, while the online player is created only when the listen-online button is tapped.
 * Button handlers, the download-complete receiver and the lifecycle callbacks mostly switch which
 * controls are visible, and onPause and onDestroy stop and release the players.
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

public class sound_files_poly_1_english_activity_track_11 extends AppCompatActivity {

     /**
      * The same address is the streaming data source and the DownloadManager source, so online
      * playback and the download fetch one file.
      */
     String ViewURL = "https://drive.google.com/uc?export=download&id=12B4O-vgo_B04WlFztd9HS34Tq7Zxn4Lp";

    /**
     * Relative File used only for its name: it is shown in the title label, appended to the
     * offline path and passed as the download's file name.
     */
    File file = new File("poly 1 English track 11.mp3");
    /**
     * Built once when the activity object is constructed; it matches where startDownload tells
     * DownloadManager to save (public Documents directory plus the same name), so exists() on it
     * tells whether the download is on disk.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+ "/Documents/" + file);
    String description = "";

    public SeekBar seekBar, seekBar_offline;
    /**
     * Positions are in milliseconds, computed from the seek bar's 0 to 100 progress.
     */
    public int playPosition, PlayPosition_offline_int;
    public long currentDuration, CurrentDuration_offline;

    private TextView file_name;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;

    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set by the listen-online button right after a fresh player is built; onPrepared starts
     * playback only while it is set and then clears it, and onPause clears it so a player still
     * preparing does not start after the screen is left.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    /**
     * Each handler only ever carries its own updater, so removeCallbacks on one never stops the
     * other player's seek-bar loop.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    private ProgressBar progressBar;

    /**
     * Matched in onRequestPermissionsResult to pick out this screen's storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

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

        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Hide the action bar as well.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);

        //hide all elements while waiting loading
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // This button is shown only later: when a download completes, when offline playback
        // completes, or in onRestart if the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing removes the pending updater first so the one-second seek-bar loop stops,
                // then brings back the download and storage buttons that playback hid.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the player is still preparing, so start is
                    // skipped here and onPrepared starts it; the icon still flips to pause.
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
            public void onClick(View view) {
                // The offline player was already prepared in onCreate, so this toggles it
                // directly.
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
                // Progress runs 0 to 100, so the target is duration/100 times progress; a 180000
                // ms track at 50 gives 1800 * 50 = 90000 ms. Returning false leaves the touch to
                // the SeekBar itself, so its thumb still moves.
                seekBar = (SeekBar)v;
                playPosition = (mediaPlayer_online.getDuration() / 100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }

        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;
                // Same percent-to-milliseconds rule as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }

        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saving to public external storage needs WRITE_EXTERNAL_STORAGE; without it the
                // permission is requested, and a grant starts the download from
                // onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_11.this,R.string.please_waite,Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh online player. prepareAsync returns at once, and
                // playback is started from onPrepared once buffering allows.
                Online_prepareMediaPlayer();
                // onPrepared is delivered later on the main thread, so setting the flag after
                // prepareAsync has returned is still seen there.
                start_online_when_prepared = true;
                // A player built a moment ago is not playing, so the else branch runs;
                // updateSeekBar does nothing yet and the loop really starts from onPrepared.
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE before restoring these buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_1_english_activity_track_11.this
                        , Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // Both bars work in percent, which also fits the 0 to 100 buffering percent shown as
        // secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String file_name_string = String.valueOf(file);
        file_name.setText(file_name_string);

        // Prepared up front so an existing downloaded file can play at once; if it cannot be
        // opened, the IOException branch keeps its button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles local playback and switches the screen to the offline controls, hiding the online
     * controls as INVISIBLE and the action buttons as GONE. Called from the listen-downloaded
     * button and from startDownload when the file is already on disk.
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

    /**
     * Releases any earlier offline player and stops its updater loop, then builds a new player on
     * offline_URL and prepares it asynchronously. Called from onCreate, after each completion and
     * after a download finishes, so the player always opens the file now at that path.
     */
    private void Offline_prepareMediaPlayer(){
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            // set the audio stream type
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // set the data source
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration is only available once preparation is done, so the total label
                    // is filled here.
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
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion puts the offline controls back to their start state and offers
                    // the downloaded file for playing again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The recursive call releases this player and creates a fresh prepared one, so
                    // the track can be replayed from the start; prepareAsync returns at once, so
                    // the recursion does not nest further.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                   Offline_prepareMediaPlayer();
                }

            });
            // prepare the source
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // Reached when the local file cannot be set as the source, so playing the downloaded
            // copy is not offered.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same build-and-prepare steps as the offline method but on the remote address; called only
     * from the listen-online button and after online completion.
     */
    private void Online_prepareMediaPlayer(){
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            // set the audio stream type
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // set the data source
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Clearing the flag before start means a player rebuilt after completion only
                    // prepares and waits for a tap.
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
                    // The buffering percent fills the secondary progress of the 0 to 100 bar.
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
                    // The call below releases this player and builds a new one for the same
                    // address, ready to be played again.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }

            });
            // prepare the source
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        }
    }

    /**
     * Sets progress to the played share of the track in percent, so 45000 of 180000 ms gives 25,
     * then schedules updater one second later. Because updater calls back here, the loop continues
     * only while the player is playing and ends by itself after pause or completion.
     */
    private void updateSeekBar(){
        if(mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())* 100));
            handler.postDelayed(updater,1000);
        }
    }

    private void updateSeekBar_offline(){
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())* 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Calls updateSeekBar first, which reschedules the next tick, then refreshes the current-time
     * label.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as m:ss, with an hour field once an hour is reached; seconds are padded
     * to two digits, minutes are not. 125000 gives "2:05"; 3725000 gives hours 1, minutes 2,
     * seconds 5, so "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds){
        String timerString = "";
        String secondString;
        int hours = (int)(milliSeconds/(1000 * 60 * 60));
        int minutes = (int)(milliSeconds % (1000 * 60 * 60)/(1000 * 60));
        int seconds = (int)((milliSeconds % (1000 * 60 * 60) % (1000 * 60)/1000));
        if(hours > 0){
            timerString = hours + ":";
        }
        if(seconds < 10 ){
            secondString = "0" + seconds;
        }else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        return timerString;

    }

    /**
     * Stays -1 until enqueue returns an id, and the receiver compares broadcasts against it.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload; broadcasts for other downloads are ignored. On a match it
     * offers the downloaded file and storage screen and rebuilds the offline player so it opens
     * the file that is now present.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
           Offline_prepareMediaPlayer();

        }
    };

    /**
     * If the target file already exists it is played at once and nothing is queued; otherwise the
     * progress bar is shown, the download is queued to the public Documents folder under the same
     * name offline_URL uses, its id is kept and the completion receiver is registered.
     */
    public void startDownload(String Url) {
        String serviceString = Context.DOWNLOAD_SERVICE;
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(serviceString);
        Uri uri = Uri.parse(Url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
                     // The system notification stays visible during the download and after it
                     // completes.
                     request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Play the file directly if it was already downloaded to the public Documents folder
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data may be used for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = downloadManager.enqueue(request);

            // The receiver is registered only on KitKat and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {

                registerReceiver(onComplete, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }

    }


    /**
     * Returns to the track list screen, clearing activities above an existing instance of it, and
     * pauses online playback first; the offline player is paused by onPause.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_poly_1_part_1_english_activity.class);
        if(mediaPlayer_online!=null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         startActivity(intent);
         finish();
    }

    /**
     * True only when write access to external storage is granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Permission granted
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Initializes the ad SDK, creates a banner 50 dp high with the placement id from a string
     * resource, adds it to the container and loads it; ad_view_container and adContainer refer to
     * the same view.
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
            // A visible listen-online button would build a new online player, so it comes back
            // only if no online player was ever created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-downloaded button is offered only when the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Each return to the screen loads the banner again.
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
        // Pausing the screen shows the storage button and clears the start flag, so a player still
        // preparing does not start later; icons switch back to play so a tap resumes.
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
    protected void onDestroy() {
        super.onDestroy();
        // Removing both updaters before releasing the players keeps a pending tick from calling a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once online playback was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        if (mediaPlayer_offline != null) {
            mediaPlayer_offline.release();
        }
        if (adView != null) {
            adView.destroy();
        }
    }
}
