/*
 * Runs one audio track screen that can either stream the track from a remote address or download
 * it with the system DownloadManager into the public Documents folder and play the local copy. Two
 * separate MediaPlayer instances are kept, one for streaming and one for the local file, each with
 * its own Handler, Runnable, seek bar and time labels that refresh once a second while playing.
 * The offline player is prepared when the screen is created, but the online one is built only when
 * the listen-online button is pressed, and start_online_when_prepared holds back its start until
 * asynchronous preparation finishes. A broadcast receiver rebuilds the offline player when the
 * download completes, and lifecycle callbacks pause playback, restore buttons and reload the
 * banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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

public class sound_files_poly_1_part_2_english_activity_track_57 extends AppCompatActivity {

    /**
     * Seek target in milliseconds for the online player, written by the seek bar touch listener
     * from the bar's 0-100 progress.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    /**
     * Last position read by updater, kept in milliseconds for the online time label.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen-online button right after preparation is started, so onPrepared starts
     * playback; cleared there once it starts and also in onPause, so a player still preparing does
     * not start on its own after the screen is left.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, file_name,
            textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    Button download_mp3_btn, listen_online,listen_current_downloaded_mp3, open_mp3_storage;
    /**
     * Remote source used both for streaming by the online player and as the DownloadManager
     * request address.
     */
    String ViewURL = "https://downloads.example/uc?export=download&id=FILE_ID";
    /**
     * Relative File used only for its name: it labels the screen and names the downloaded file.
     */
    File file = new File("poly 1 English track 57.mp3");
    /**
     * Must point at the same place DownloadManager writes to, the public Documents directory plus
     * this file name, or the offline player and the exists checks would miss the downloaded copy.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    String description = "";
    FrameLayout ad_view_container;

    /**
     * Separate handlers let each player's refresh loop be cancelled with removeCallbacks without
     * touching the other.
     */
    private final Handler handler = new Handler(),
            handler_offline = new Handler();
    /**
     * Runs on the main thread through handler; updateSeekBar re-posts this runnable after 1000 ms
     * only while the player is playing, so the loop ends by itself once playback pauses or
     * completes.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            //Playing duration
            currentDuration = mediaPlayer_online.getCurrentPosition();
            // Displaying time completed playing
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline twin of updater, re-posted by updateSeekBar_offline while the local player plays.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            //Playing duration
            CurrentDuration_offline= mediaPlayer_offline.getCurrentPosition();
            // Displaying time completed playing
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The lookups below must precede any listener or visibility call, because every later step
        // works on these view fields.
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
        // Hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Hide the action bar
        ActionBar actionbar = getActionBar();
        if (actionbar != null) {
            actionbar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Starting state: only the download, listen-online and storage buttons stay visible; the
        // player controls appear once a player is chosen.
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
                // mediaPlayer_online is created only by the listen-online handler, and this button
                // is shown only there, so it is not null here.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // While the stream is paused the download and storage buttons come back, and
                    // they are hidden again when playback resumes.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }
                else {
                    // While the flag is still true the player is still preparing, and calling
                    // start in that state is invalid for MediaPlayer; onPrepared starts it
                    // instead, so only the icon and buttons change here.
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
                // The offline player was prepared in onCreate; this button becomes visible only
                // through offline_mp3_method.
                if (mediaPlayer_offline.isPlaying()) {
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Maps the 0-100 progress to milliseconds with integer division first: for a
                // 250,000 ms track at progress 40, 250000/100 = 2500, times 40 = 100,000 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar's own touch handling still move the thumb after
                // this listener runs.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)* seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener (new View.OnClickListener (){
            @Override
            public void onClick(View view) {
                // Downloading into public storage needs WRITE_EXTERNAL_STORAGE; without it the
                // request is made and onRequestPermissionsResult starts the download if granted.
                if(checkPermission())
                {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_57.this,
                            R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else
                {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a fresh player and starts prepareAsync; setting the flag only afterwards
                // is enough because onPrepared is delivered later on the main thread, after this
                // handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A freshly built player is not playing yet, so this normally takes the else
                // branch, which shows the pause icon ahead of the start done in onPrepared.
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
        });//end of listen online button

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
                // checks listen_online for INVISIBLE to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_57.this
                        , Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


        // With a maximum of 100 the bars' progress is a percentage, which updateSeekBar and the
        // touch listeners both rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        final String sd_card= String.valueOf(file);
        file_name.setText(sd_card);
        // Preparing the local file at startup lets the play-downloaded button start at once when
        // the file exists; if it does not, the IOException path keeps that button hidden.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles the local player and switches the screen to offline controls: online controls become
     * INVISIBLE and the action buttons GONE.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The refresh loop was just removed and the player paused, so this call only leaves
            // the bar alone; it posts nothing.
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
     * Any earlier player is released and its refresh loop cancelled before a new one is made, so
     * at most one offline player exists at a time.
     */
    private void Offline_prepareMediaPlayer() {

        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try{

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path of the file in Documents; setDataSource can throw IOException when it
            // cannot be opened, which is handled below.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // The total duration is known only after preparation, so the label is filled
                    // here rather than in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int i) {
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    // On completion the controls are reset, the play-downloaded button is offered
                    // again, and the player is reset and rebuilt so the track can be replayed from
                    // the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation is asynchronous; callers must not start this player before onPrepared
            // runs.
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e){
            // When the local file cannot be opened there is nothing to play, so the
            // play-downloaded button is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same build-and-prepare pattern as the offline player, but streaming from ViewURL and
     * starting itself in onPrepared when start_online_when_prepared is set.
     */
    private void Online_prepareMediaPlayer(){

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try{

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int i) {
                    // i is the buffered percentage of the stream, which matches the bar's 0-100
                    // range.
                    playerSeekBar.setSecondaryProgress(i);

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Resetting and rebuilding prepares the stream again; the flag is false after
                    // the first start, so the new player waits for the play button.
                    mediaPlayer_online.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e){
        }
    }

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division avoids integer truncation: 30,000 ms played of 120,000 gives 0.25,
            // times 100 is progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);

        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);

        }
    }

    /**
     * Formats milliseconds as h:m:ss, with hours only when above zero and only seconds
     * zero-padded: 65,000 gives 1:05 and 3,725,000 gives 1:2:05.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondsString;
        // Convert to total hours
        int hours = (int) (milliSeconds / (1000*60*60));
        // Convert to remaining minutes
        int minutes = (int) (milliSeconds % (1000*60*60)) / (1000*60);
        // Convert to remaining seconds
        int seconds = (int) (((milliSeconds % (1000*60*60)) % (1000*60))/1000);

        if (hours>0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0"+seconds;
        }else {
            secondsString = ""+seconds;
        }

        timerString = timerString+minutes+":"+secondsString;
        return timerString;
    }

    /**
     * The request is built first, but it is enqueued only when the file is not already in
     * Documents.
     */
    public void startDownload(String ViewURL){
        final DownloadManager downloadManager= (DownloadManager)
                this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri= Uri.parse(ViewURL);
        final DownloadManager.Request request= new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.
                VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is played straight away instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_57.this,
                    R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();
            }
        else{
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_57.this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored so onComplete can ignore completion broadcasts from other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
}

    /**
     * -1 means nothing has been enqueued yet; DownloadManager ids start above that.
     */
    private long downloadId = -1;

    /**
     * This handles the ACTION_DOWNLOAD_COMPLETE broadcast of this screen's download. It rebuilds
     * the offline player because the file now exists at offline_URL.
     */
    BroadcastReceiver onComplete= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts lacking the extra also yield -1, which is not a real id once a download
            // was enqueued.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Only a playing online player is paused first.
     */
    @Override
    public void onBackPressed() {

        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target screen and removes
        // activities above it, and finish() ends this screen.
        Intent intent = new Intent(this, sound_poly_1_part_2_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        int read_write_status = ContextCompat.checkSelfPermission(sound_files_poly_1_part_2_english_activity_track_57.this, WRITE_EXTERNAL_STORAGE);

        return read_write_status == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults means the request was cancelled, which is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            }
            else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initializes the ad library, builds a 50-dp banner from a placement id held in string
     * resources, adds it to the container and loads it.
     */
    private void ads(){

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer =  findViewById(R.id.ad_view_container);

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
            // The listen-online button returns only if no online player was ever built, since one
            // already exists otherwise.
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
        // The online player exists only after listen-online was pressed, so it needs a null check
        // here.
        if (this.mediaPlayer_online != null) {

            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // Paused players show the play icon, so the next tap on that button resumes rather
            // than pauses.
            open_mp3_storage.setVisibility(View.VISIBLE);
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
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here because onCreate always creates the offline player.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
