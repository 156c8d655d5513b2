/*
 * Plays one MP3 track either streamed from a remote address or from a copy saved in the external
 * Documents folder, and lets the user download that copy with the system DownloadManager. The
 * online and offline modes each have their own MediaPlayer, Handler, Runnable, seek bar and time
 * labels, and both follow the same cycle: prepare asynchronously, refresh a 0–100 seek bar once a
 * second while playing, then rebuild the player when the track completes. Button visibility serves
 * as the screen's state, because choosing a mode hides the entry buttons and shows that mode's
 * controls. The offline player is prepared in onCreate, while the online one is created only when
 * online listening is requested. A download-complete broadcast prepares the offline player again
 * so the new file can be played.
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

public class sound_files_poly_7_part_2_english_activity_track_94 extends AppCompatActivity {
    
    /**
     * Matched in onRequestPermissionsResult so the download can go ahead once the write-storage
     * prompt is answered.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Is true while the online player is preparing and should start itself in onPrepared. It is
     * set by listen_online and cleared by onPrepared and onPause; while it is true, the play
     * button does not call start.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ProgressBar progressBar;
    /**
     * Each handler posts its updater on the main thread; removeCallbacks before a pause or release
     * ends the once-a-second refresh loop.
     */
    private final Handler handler =new Handler();
    private final Handler handler_offline =new Handler();
    /**
     * Millisecond target computed from the online seek bar on touch.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Used both as the streaming data source and as the DownloadManager request URI.
     */
    String ViewURL =
            "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * A relative File whose string form is just the track's file name, so it serves as the
     * on-screen title, the download file name and the last part of offline_URL.
     */
    File file=new File("poly 7 English track 94.mp3");
    /**
     * Points to the same Documents location that startDownload gives DownloadManager, and its
     * existence decides whether startDownload downloads or plays.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    String description="";
    Button listen_online, download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage;
    private AdView adView;
    FrameLayout ad_view_container;
    
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        
        
        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);
        imagePlayPause =findViewById(R.id.imagePlayPause);
        imagePlayPause_offline =findViewById(R.id.imagePlayPause_offline);
        textCurrentTime =findViewById(R.id.textCurrentTime);
        textCurrentTime_offline =findViewById(R.id.textCurrentTime_offline);
        textTotalDuration =findViewById(R.id.textTotalDuration);
        textTotalDuration_offline =findViewById(R.id.textTotalDuration_offline);
        playerSeekBar =findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline =findViewById(R.id.PlayerSeekBar_offline);
        
        
        // Force to full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        
        //hide action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        
        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        
        // Player controls start hidden, so only the entry buttons show until a mode is chosen; the
        // listen-downloaded button appears only after a download finishes or offline playback
        // completes.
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
            public void onClick(View view) {
                // This button is made visible only by listen_online, which creates
                // mediaPlayer_online first.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While the flag is set, the player is still preparing and onPrepared will
                    // start it, so start is not called here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the refresh loop that the pause branch stopped.
                    updateSeekBar();
                }
            }
        });
        
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else {
                    // The offline player was already prepared in onCreate, so start is called
                    // directly.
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
                // Maps the 0–100 progress to milliseconds; for example, a duration of 200000 ms
                // and progress 25 gives (200000/100)*25 = 50000 ms. Returning false lets the
                // SeekBar still handle the touch and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without write permission the user is asked first, and onRequestPermissionsResult
                // calls startDownload when it is granted, though it skips the button hiding done
                // here.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts a refresh only if the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_94.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }else
                {
                    requestPermission();
                }
            }
        });
        
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a fresh online player, releasing any earlier one, and then sets the flag.
                // The prepared callback arrives later on the main thread, so it sees the flag. A
                // player just created is not playing, so the else branch shows the pause icon, and
                // updateSeekBar waits until onPrepared has started playback.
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
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });
        
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
        
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE works as a marker: onRestart checks listen_online for
                // INVISIBLE to restore the entry buttons after returning from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i=new Intent(sound_files_poly_7_part_2_english_activity_track_94.this,Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
        // A maximum of 100 makes progress a percentage, which matches the buffering percent and
        // the arithmetic in updateSeekBar.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String fileName=String.valueOf(file);
        file_name.setText(fileName);
        // The offline player is prepared up front; if setDataSource throws IOException, its catch
        // keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }
    
    
    /**
     * Toggles offline playback and switches the screen to the offline controls. It is called by
     * the listen-downloaded button and by startDownload when the file already exists.
     */
    private void offline_mp3_method()
    {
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

        // INVISIBLE hides the online controls but keeps their layout space, while the entry
        // buttons below are removed with GONE.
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
     * Releases any earlier offline player and prepares a new one from the local file path. It is
     * called from onCreate, after a download finishes, and from its own completion listener so the
     * track can be replayed.
     */
    private void Offline_prepareMediaPlayer(){

        if (mediaPlayer_offline != null) {
            // Removing the updater before release keeps a pending refresh from running on a
            // released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // The duration is read here because it is known only once the player is
                    // prepared.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                     updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int percent) {
                    // The buffering percent, 0–100, fits the bar's maximum of 100 directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After the UI is reset to zero and the listen button is shown again, the used
                    // player is reset and replaced by a newly prepared one, which releases it.
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // Returns at once, with the listeners above reporting the result, so they must be set
            // before this call.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same structure as the offline preparation, but it streams from ViewURL and starts playback
     * itself only when the flag asks for it.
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
                public void onPrepared(MediaPlayer player) {
                    // Clearing the flag after this first start lets later taps on the play button
                    // call start directly.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    
                    mediaPlayer.reset();
                    // The rebuilt player waits prepared but does not start until the user taps
                    // play.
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
     * Computes progress as a float ratio; for example, position 50000 over duration 200000 is
     * 0.25, times 100 gives 25. It reposts the updater after 1000 ms only while playing, and the
     * updater calls back here, so the loop ends on its own once playback pauses or stops.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
    
    /**
     * Offline twin of updateSeekBar, driven by handler_offline and updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }



    /**
     * Formats milliseconds as [h:]m:ss, padding seconds but not minutes and showing hours only
     * when nonzero; for example, 65000 gives "1:05" and 3723000 gives "1:2:03".
     */
    private String milliSecondToTimer(long milliSecond)
    {
        String timerString ="";
        String secondString;
        int hours = (int)(milliSecond/(1000*60*60));
        // Whole hours are removed before dividing; for 3723000, the remainder 123000 divided by
        // 60000 gives 2 minutes.
        int minutes=(int)(milliSecond%(1000*60*60)) / (1000*60);
        // For 3723000, the remainder 123000 % 60000 = 3000 becomes 3 seconds.
        int seconds = (int)((milliSecond%(1000*60*60))%(1000*60)/1000);

        if (hours>0)
        {
            timerString = hours + ":";
        }
        if (seconds < 10)
        {
            secondString ="0"+seconds;
        }else {
            secondString=""+seconds;
        }

        timerString = timerString + minutes +":" +secondString;
        return timerString;
    }


    /**
     * Each run schedules the next tick through updateSeekBar and then refreshes the elapsed-time
     * label.
     */
    private final Runnable updater= new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    
    private final Runnable updater_offline= new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Stays -1 until a download is enqueued; the receiver compares it with each broadcast's ID so
     * that other downloads are ignored.
     */
    private long downloadId = -1;

    /**
     * Handles the system download-complete broadcast for this screen's download by showing the
     * listen and storage buttons.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            if (i.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(c, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The player prepared in onCreate had no file to read, so it is rebuilt now that the
            // file exists.
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * If the file is already in Documents, it plays the file instead of downloading it. Otherwise
     * it enqueues a request into the public Documents directory under the track's file name, keeps
     * its ID, and listens for completion.
     */
    public void startDownload(String vurl) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(vurl);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(offline_URL.exists())
        {
            Toast.makeText(sound_files_poly_7_part_2_english_activity_track_94.this,
                    R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_7_part_2_english_activity_track_94.this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run over mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            String Destination = Environment.DIRECTORY_DOCUMENTS;
            request.setDestinationInExternalPublicDir(Destination, String.valueOf(file));
            // The ID returned by enqueue lets onComplete recognise this download's broadcast.
            downloadId = manager.enqueue(request);
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered after each enqueue rather than in onCreate.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }


    @Override
    public void onBackPressed() {
        //Back_Button
        Intent back_poly_7_track = new Intent(sound_files_poly_7_part_2_english_activity_track_94.this, sound_poly_7_part_2_english_activity.class);
        
        // The list screen is started explicitly, and super is not called.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP brings back an existing list-screen instance if one is in the back stack, and
        // finish removes this screen.
        back_poly_7_track.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back_poly_7_track);
        finish();
    }




    /**
     * Only the write-storage permission is checked, and its result alone decides whether a
     * download may start.
     */
    private boolean checkPermission() {
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result2 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // An empty result array, which Android delivers when the prompt is cancelled, is
                // handled like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL);

                } else {
                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_94.this,
                            R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }


    /**
     * Initializes the ad SDK, adds a 50dp banner to the ad container and starts loading it. Both
     * container lookups return the same view.
     */
    private void ads()
    {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if no online player was ever created, and stays gone
            // otherwise.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the local file exists.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }
        
    @Override
    protected void onResume(){
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }
        
        @Override
        protected void onPause(){
            super.onPause();
            // Brings the storage button back.
            open_mp3_storage.setVisibility(View.VISIBLE);
            if(mediaPlayer_online!=null){
                start_online_when_prepared = false;
                if (mediaPlayer_online.isPlaying()) {
                    mediaPlayer_online.pause();
                }
                imagePlayPause.setImageResource(R.drawable.play);
            }
            if(mediaPlayer_offline!=null){
                imagePlayPause_offline.setImageResource(R.drawable.play);
                if (mediaPlayer_offline.isPlaying()) {
                    mediaPlayer_offline.pause();
                }
            }
        }
        
        
        @Override
        protected void onDestroy(){
            super.onDestroy();
            // The refresh loops are stopped before the players are released.
            handler.removeCallbacks(updater);
            handler_offline.removeCallbacks(updater_offline);
            // the online player only exists once online listening was started
            if (mediaPlayer_online != null) {
                mediaPlayer_online.release();
            }
            // Offline_prepareMediaPlayer always assigns a new player before its try block, and
            // onCreate calls it, so this player is not null here.
            mediaPlayer_offline.release();
            if (adView != null) {
                adView.destroy();
            }
        }
}
