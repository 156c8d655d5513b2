/*
 * Plays one audio track either streamed from a remote URL or from a copy saved in the shared
 * Documents folder, and can download that copy through the system DownloadManager. Two separate
 * MediaPlayer instances back the two modes. Each has its own seek bar, time labels, play/pause
 * image and a Handler-driven updater that refreshes progress once a second while it plays. Clicks
 * move the screen between states only by changing view visibility. The offline player is prepared
 * in onCreate and again after each completion or finished download, while the online player is
 * created only when streaming is requested.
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
import androidx.annotation.RequiresApi;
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

public class sound_files_poly_7_part_2_english_activity_track_99 extends AppCompatActivity {

    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;
    private TextView textCurrentTime,textTotalDuration,textCurrentTime_offline,textTotalDuration_offline,file_name;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from the moment streaming is requested until the online player is prepared. While it is
     * set, onPrepared starts playback and the play/pause click skips start(), because start() must
     * wait for preparation.
     */
    private boolean start_online_when_prepared;
    /**
     * Both handlers are created on the main thread along with the activity, so the updaters they
     * post run there and may update views.
     */
    private final Handler handler=new Handler();
    private final Handler handler_offline=new Handler();
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView  imagePlayPause,imagePlayPause_offline;
    private static final int PERMISSION_REQUEST_CODE =1;
    private AdView adView;
    /**
     * Scratch values written by the touch listeners and updaters; the shown code does not read
     * them anywhere else.
     */
    public SeekBar seekBar, seekBar_offline;
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    String ViewURL="https://drive.google.com/uc?export=download&id=1LsCWmP0bDQhufVZUZXiLggU2nmroiTeY";
    /**
     * This relative File is used only for its name: String.valueOf turns it into the label text
     * and the download file name.
     */
    File file= new File("poly 7 English track 99.mp3");
    /**
     * Absolute path of the downloaded copy: the public Documents directory plus the same name that
     * startDownload gives DownloadManager. Because both match, exists() and the offline player
     * find the downloaded file.
     */
    File offline_URL= new File(Environment.getExternalStorageDirectory()+"/"+ Environment.DIRECTORY_DOCUMENTS+"/"+ file);
    String description = "";
    FrameLayout ad_view_container;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 =findViewById(R.id.listen_current_downloaded_mp3_btn);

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

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        @SuppressLint("RestrictedApi") ActionBar actionBar=getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar=findViewById(R.id.progressbar);

        // Only the download, stream and storage buttons start visible; each player's controls
        // appear once its mode is chosen.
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




        // Pausing removes the pending updater, which stops the once-a-second loop, and brings back
        // the download and storage buttons. Resuming hides those buttons and restarts the loop.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                }
                else {
                    // While the player is still preparing, start() is left to onPrepared and only
                    // the icon changes here.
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


        // Same toggle for the local file; removing updater_offline on pause keeps the loop from
        // polling a paused player.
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
                    updateSeekBar_offline();
                }
            }
        });

        // when replay playerSeekBar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar= (SeekBar) view;
                // The bar's 0–100 progress becomes milliseconds through integer division: a
                // duration of 185000 ms and progress 40 give 1850 × 40 = 74000 ms.
                playPosition=(mediaPlayer_online.getDuration()/100)*seekBar.getProgress();

                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar also handle the touch, so its thumb still
                // moves. The seek runs on every touch event of the gesture.
                return false;
            }
        });
        /// when replay playerSeekBar offline stored speech
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline= (SeekBar) view;
                // Same percent-to-millisecond mapping as the online bar, applied to the local
                // player.
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();

                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without write-storage permission, the request is made instead, and
                // onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission())
                {
                    // Your Permission granted already .Do next code
                    startDownload(ViewURL);
                    // Every mode button is hidden while the download runs; onComplete shows the
                    // storage and listen buttons again.
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_99.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission(); // Code for permission
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click releases any previous online player and builds a new one. Setting the
                // flag after the prepare call still works, because onPrepared is delivered later
                // on the main thread, after this handler returns.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A newly created player is not playing yet, so the else branch sets the pause
                // icon ahead of playback. Its updateSeekBar call does nothing until onPrepared
                // starts the player and calls it again.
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
                // tests listen_online for this value to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent=new Intent(sound_files_poly_7_part_2_english_activity_track_99.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars use a 0–100 percent scale. The updaters and the buffering callbacks write
        // values on that same scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String fileName=String.valueOf(file);
        file_name.setText(fileName);

        // The offline player is prepared here so that a previously downloaded copy can play at
        // once. If setting its data source throws an IOException, the listen button stays hidden.
        Offline_prepareMediaPlayer();

        ads();
    }


    /**
     * Toggles playback of the local file and switches the screen to the offline controls, hiding
     * the online controls and all mode buttons. It is reached from the listen button and from
     * startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player has just paused, so this call finds it not playing and posts nothing.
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
/** Offline Media prepare***************************/
    private void Offline_prepareMediaPlayer() {

        // The old player's updater is removed before the player is released, so the loop never
        // polls a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline=new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));


            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Shows the total length once preparation succeeds; updateSeekBar_offline
                    // posts nothing unless the player is already playing.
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
            // Resets the labels and bar, then shows the listen button so the track can be played
            // again.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    // Replaces the reset player with a newly prepared one, so the next listen
                    // click can call start() directly.
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared or the completion listener run later on the main thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The listen button is hidden whenever the file cannot be set as a data source.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
/** Online Media prepare***************************/
    private void Online_prepareMediaPlayer() {

        // The previous stream's updater is removed and its player released before the new one
        // takes its place.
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
                    if (start_online_when_prepared) {
                        // The flag is cleared before start(), so one streaming request starts
                        // playback once.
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

                    mp.reset();

                    // The flag is false at this point, so the new player is prepared but not
                    // started; a later play click calls start().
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

    /** Seek bar update during playing*****************/

    private void updateSeekBar() {
        // Runs only while playing. Float division gives the percent, so 30000 of 120000 ms sets
        // progress 25, where integer division would give 0. When playback has stopped nothing is
        // re-posted, which ends the loop.
        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }

    /** Offline Seek bar update during playing*****************/
    private void updateSeekBar_offline() {
        // Same percent computation and one-second re-posting for the local player.
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Each run calls updateSeekBar, which posts this runnable again, and then refreshes the
     * elapsed-time label.
     */
    private final Runnable updater=new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    // counting while playing
    private final Runnable updater_offline=new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss. For example, 3725000 ms gives hours 1, minutes
     * 125000/60000 = 2 and seconds 5, so the result is "1:2:05", and 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long millieSeconds) {
        String timeString ="";
        String minuteString , secondString;
        int hours = (int)(millieSeconds/(1000 * 60* 60));
        int minutes = (int)((millieSeconds % (1000*60*60)/(1000*60)));
        int seconds = (int) ((millieSeconds % (1000*60*60) % (1000*60)/1000));
        if (hours > 0){
            timeString =hours +":";
        }
        if (seconds < 10){
            secondString ="0" + seconds;
        }else {
            secondString =""+seconds;
        }
        // Minutes are not zero-padded; only seconds get a leading zero.
        minuteString = minutes +":";

        timeString= timeString +  minuteString + secondString;
        return timeString;
    }

    @SuppressLint("Range")
    public void startDownload(String url) {

        DownloadManager mgr=(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri= Uri.parse(url);

        // The request is built here but only enqueued when no local copy exists.
        DownloadManager.Request request=new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If a copy is already present, it plays instead of being downloaded again.
        if (offline_URL.exists()){
                Toast.makeText(sound_files_poly_7_part_2_english_activity_track_99.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
          offline_mp3_method();

        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_7_part_2_english_activity_track_99.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            // Allows Wi-Fi or mobile data and saves into the public Documents directory under the
            // same name that offline_URL points to.
            request.setDescription(getString(R.string.description))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));



            // enqueue file
            downloadId = mgr.enqueue(request);
            // The completion receiver is registered here only on API 19 and above, and again for
            // every enqueued download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Stays -1 until a download is enqueued, so onComplete ignores completion broadcasts for other
     * downloads.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Only the broadcast carrying this screen's download id continues; any other id
            // returns at once.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // After the download, the screen offers playing the new file or opening storage
            // instead of downloading again.
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the offline player so that the listen button plays the just-saved file
            // through a freshly prepared player.
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {

        // Back returns to the track list with CLEAR_TOP and pauses the stream first; onPause also
        // pauses the local player.
        Intent intent=new Intent(sound_files_poly_7_part_2_english_activity_track_99.this, sound_poly_7_part_2_english_activity.class);
        if (mediaPlayer_online !=null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private boolean checkPermission(){
        // Download is gated on WRITE_EXTERNAL_STORAGE being granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED;// if write external storage permit
    }
    private void requestPermission(){
        ActivityCompat.requestPermissions(sound_files_poly_7_part_2_english_activity_track_99.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is cancelled, is treated like a
                // denial.
                if (grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    // Once permission is granted, the download the button asked for starts here.
                    startDownload(ViewURL);
                }
                else {
                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_99.this,R.string.allow_please,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /** AD settings******************************************************/
    private void ads() {
        // The ad SDK is initialized before the banner is created and added to its container.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ad_view_container.addView(adView);
        adView.loadAd();

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Streaming is offered again only if no online player has been created in this
            // activity instance.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen button returns only when the downloaded file exists on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on both restart and resume when it exists.
        if (adView!=null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView!=null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown whenever the screen goes to the background.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a preparation that finishes in the background from starting
            // playback.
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
        // Both updaters are removed before the players are released, so no queued run touches a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Offline_prepareMediaPlayer always assigns a new player before its try block, so this
        // field is non-null after onCreate.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
