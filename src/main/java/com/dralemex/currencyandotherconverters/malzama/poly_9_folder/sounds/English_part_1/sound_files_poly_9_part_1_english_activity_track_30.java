/*
 * Lets the user stream one MP3 track from a remote URL, download it into the public Documents
 * folder with DownloadManager, or play the downloaded copy. Each of the two MediaPlayers has its
 * own seek bar, time labels and play/pause image. Button clicks switch which controls are visible.
 * The online player is built only when listen online is pressed, while the offline player is
 * prepared in onCreate and again after a download finishes or playback completes. A Handler and
 * Runnable pair per player refreshes the bar and time label once a second while it plays.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1;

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

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.AdView;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_9_part_1_english_activity_track_30 extends AppCompatActivity {

    /**
     * Remote address used both as the streaming source for the online player and as the download
     * URL handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=16PA036eEbNpFVsP9P8zUjrjAZ2qopx2m";

    /**
     * Holds only a bare file name, not a real path; it is shown as the screen title and used as
     * the name the download is saved under.
     */
    File file = new File( "poly 9  English track 30.mp3" );

    /**
     * Full local path: the Documents folder on external storage plus the same name the download is
     * saved under, so the offline player reads what the download writes.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    Button download_mp3_btn , listen_online , open_mp3_storage , listen_current_downloaded_mp3;

    private TextView file_name;

    private ImageView imagePlayPause, imagePlayPause_offline;

    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;

    String description = "";
    private static final int  PERMISSION_REQUEST_CODE = 1;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by the listen online button and cleared in onPrepared or onPause. While it is true the
     * stream is still being prepared, so pressing play leaves starting to onPrepared instead of
     * calling start itself.
     */
    private boolean start_online_when_prepared;
    public int playPosition;
    public int PlayPosition_offline_int;
    
    /**
     * Both handlers are created with the activity on the main thread, so the updater runnables
     * they post run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    public SeekBar seekBar,seekBar_offline;
    public long currentDuration;
    public long CurrentDuration_offline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3= findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn= findViewById(R.id.download_mp3_btn);
        listen_online= findViewById(R.id.listen_online);
        open_mp3_storage= findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById( R.id.progressbar );
        progressBar.setVisibility( View.GONE);

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Play/pause toggle for the stream. Pausing removes the pending updater so the
        // once-a-second refresh stops, and shows the download and storage buttons again; resuming
        // hides them and restarts the refresh loop.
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

        // Maps the 0-100 seek bar onto the track. The duration is divided by 100 first in integer
        // math: 200000 ms gives 2000 per step, so progress 25 seeks to 50000 ms and the label
        // shows 0:50. Returning false lets the SeekBar still handle the touch itself.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar= (SeekBar)v;
                playPosition = (mediaPlayer_online.getDuration() / 100)
                        * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText( milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        
        // Same percentage-to-milliseconds mapping for the downloaded copy's player and its seek
        // bar.
        PlayerSeekBar_offline.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline= (SeekBar)v;
                PlayPosition_offline_int= (mediaPlayer_offline.getDuration() / 100)
                        * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText( milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        } );


        // Downloads only when storage write permission is held; otherwise it asks for it, and
        // onRequestPermissionsResult starts the download if it is granted. The choice buttons stay
        // hidden while the download runs.
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission()){
                    startDownload(ViewURL);

                    listen_online.setVisibility( View.GONE);
                    open_mp3_storage.setVisibility( View.GONE);
                    download_mp3_btn.setVisibility( View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText( sound_files_poly_9_part_1_english_activity_track_30.this,R.string.please_waite,Toast.LENGTH_LONG ).show();
                }else {
                    requestPermission();
                }
            }
        });

        // Each press builds a fresh online player, then sets the flag so onPrepared starts
        // playback. Setting it after prepareAsync still works because the prepared callback is
        // delivered later on this thread. A newly created player is not playing, so the else
        // branch shows the pause image, and updateSeekBar posts nothing until playback begins.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
                playerSeekBar.setVisibility( View.VISIBLE);
                download_mp3_btn.setVisibility( View.GONE);
                listen_online.setVisibility( View.GONE);
                open_mp3_storage.setVisibility( View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });


        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });


        // Hides the four buttons with INVISIBLE before opening the storage screen. onRestart
        // treats listen online being INVISIBLE as the sign of that return and brings the buttons
        // back.
        open_mp3_storage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility( View.INVISIBLE);
                listen_online.setVisibility( View.INVISIBLE);
                open_mp3_storage.setVisibility( View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(  sound_files_poly_9_part_1_english_activity_track_30.this , Sd__card_mp3__Activity.class);
                startActivity( intent );
            }
        } );


        // Both bars use a 0-100 scale, so progress is a percentage of the track and the buffering
        // percent can be used as secondary progress unchanged.
        playerSeekBar.setMax( 100);
        PlayerSeekBar_offline.setMax( 100);
        String file_name_mate = String.valueOf(file);
        file_name.setText( file_name_mate);

        // Prepares the offline player at start so a copy already on storage can be played right
        // away.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Created in ads() and null until then; the lifecycle methods check it before use.
     */
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Toggles playback of the downloaded copy and switches the screen to the offline controls,
     * hiding the online controls and all four choice buttons. It runs from its own button and from
     * startDownload when the file already exists.
     */
    private void offline_mp3_method() {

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
        PlayerSeekBar_offline.setVisibility( View.VISIBLE);

        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility( View.INVISIBLE);

        download_mp3_btn.setVisibility( View.GONE);
        listen_online.setVisibility( View.GONE);
        open_mp3_storage.setVisibility( View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    /**
     * Id of the last enqueued download, -1 until one is enqueued; the receiver uses it to ignore
     * completion broadcasts for other downloads.
     */
    private long downloadId = -1;

    /**
     * Runs when DownloadManager reports a finished download. Once the id matches, it shows the
     * play-downloaded and storage buttons, then rebuilds the offline player so it opens the file
     * now present at offline_URL.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText( context,R.string.finished,Toast.LENGTH_LONG ).show();


            download_mp3_btn.setVisibility( View.INVISIBLE);
            progressBar.setVisibility( View.INVISIBLE);
            open_mp3_storage.setVisibility( View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * Releases any previous offline player and stops its refresh loop, then builds a new one on
     * offline_URL and prepares it asynchronously; onPrepared fills in the total time. On
     * completion the player resets and this method runs again, so the track can be replayed from
     * the start on a fresh player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType( AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource( String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer( mediaPlayer_offline.getDuration()));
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
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero );
                    textTotalDuration_offline.setText(R.string.zero );
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When setting the local source throws IOException, the play-downloaded button is
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same lifecycle for the stream: release the old player, use ViewURL as the source and prepare
     * asynchronously. onPrepared starts playback only while start_online_when_prepared is set and
     * clears it, so later prepares, such as the one after completion, do not start on their own.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType( AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource( ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer( mediaPlayer_online.getDuration()));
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
                    textCurrentTime.setText(R.string.zero );
                    textTotalDuration.setText(R.string.zero );
                    mp.reset();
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
     * Sets the bar to the played percentage (50000 of 200000 ms gives 25) and schedules updater
     * one second later. The loop continues only while the player reports playing, so a pause or
     * completion ends it on the next tick.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress( (int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() ) *100));
            handler.postDelayed( updater,1000);
        }
    }

    /**
     * Offline counterpart of updateSeekBar, driving PlayerSeekBar_offline through updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress( (int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() ) *100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Each tick reschedules itself through updateSeekBar before refreshing the current-time label.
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
     * Formats milliseconds as [h:]m:ss, with hours only when nonzero and minutes unpadded. For
     * example, 3725000 ms gives hours 1, minutes 2 and seconds 5, so "1:2:05", and 65000 gives
     * "1:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / ( 1000 * 60 * 60));
        int minutes = (int) (milliSecond % ( 1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % ( 1000 * 60 * 60)) % ( 1000 * 60) / 1000);

        if (hours >0){
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondString = "0" + seconds;
        }else {
            secondString = "" + seconds;
        }
        timerString = timerString+minutes+":"+secondString;
        return timerString;
    }


    /**
     * If the file already exists at offline_URL, it skips the download and plays that copy.
     * Otherwise it enqueues a request saved under the same name in the public Documents directory,
     * keeps its id for the receiver and registers the receiver for completion broadcasts.
     */
    public void startDownload( String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService( Context.DOWNLOAD_SERVICE );
        Uri uri = Uri.parse( ViewURL );
        DownloadManager.Request request = new DownloadManager.Request( uri );

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(offline_URL.exists()){
            Toast.makeText( this,R.string.mp3_exist,Toast.LENGTH_SHORT ).show();
            offline_mp3_method();

        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText( this,R.string.please_waite,Toast.LENGTH_LONG ).show();
            request.setDescription( getString( R.string.description ) );
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is the value onComplete compares each broadcast against.
            downloadId = downloadManager.enqueue( request );

            // The receiver is registered only on KitKat or later, so on older versions no
            // completion is handled here.
            if( Build.VERSION.SDK_INT  >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent( this  , sound_files_poly_9_part_1_english_activity.class );
        // Only the stream is paused here; onPause, which runs as the screen leaves, handles both
        // players.
        if (mediaPlayer_online!=null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity( intent );
        finish();
    }

    /**
     * Write permission to external storage decides whether a download may start.
     */
    private boolean checkPermission(){
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(){
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }

    /**
     * Handles only the request made by requestPermission. On grant the download starts at once,
     * without the button changes that the download click handler makes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode==PERMISSION_REQUEST_CODE){
            if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                startDownload( ViewURL);
            }else{
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initialises the Facebook Audience Network SDK, adds a 50 dp high banner into
     * ad_view_container and loads it. The banner's placement id comes from string resources.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen online button comes back only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The play-downloaded button comes back only when the local file exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads the banner each time the screen comes to the front.
        if (adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause()
    {
        // Pauses both players when the screen leaves the foreground and shows the storage button
        // again.
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if(mediaPlayer_online!=null){
            // Clearing the flag stops a stream that is still being prepared from starting in the
            // background when onPrepared arrives.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource( R.drawable.play );
        }
        if (mediaPlayer_offline!=null){
            imagePlayPause_offline.setImageResource( R.drawable.play );
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updater ticks are removed before the players are released, so none runs against
        // a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // The online player only exists once "listen online" was used
        if (mediaPlayer_online!=null){
            mediaPlayer_online.release();
        }
        // The offline player is always created in onCreate, so it is released without a null
        // check.
        mediaPlayer_offline.release();

        if (adView!=null){
            adView.destroy();
        }
    }
}
