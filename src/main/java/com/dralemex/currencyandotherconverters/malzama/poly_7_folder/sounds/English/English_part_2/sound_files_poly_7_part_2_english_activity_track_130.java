/*
 * Plays one MP3 track in two ways: by streaming it from a remote address, or from a copy saved in
 * the public Documents folder, and it can fetch that copy with the system DownloadManager. Each
 * source has its own MediaPlayer, seek bar, time labels, play/pause icon, Handler and a Runnable
 * that moves the bar once a second while playing. Both players are prepared asynchronously. The
 * stored one is prepared at creation, after each completion and after a finished download; the
 * streaming one is prepared only when "listen online" is tapped. Button visibility carries the
 * screen state between callbacks, and the lifecycle methods pause playback, restore buttons,
 * reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_2;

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

/**
 * Most fields are shared by the click listeners, the player callbacks and the lifecycle methods.
 * Changing a player reference or the visibility of a button therefore affects several paths at
 * once.
 */
public class sound_files_poly_7_part_2_english_activity_track_130 extends AppCompatActivity {
    /**
     * Matched in onRequestPermissionsResult to recognise the storage request made by this screen.
     */
    private static final int PERMISSION_REQUEST_CODE=1;
    Button download_mp3_btn,listen_online,open_mp3_storage, listen_current_downloaded_mp3;
    private TextView textCurrentTime, textTotalDuration, file_name,textCurrentTime_offline, textTotalDuration_offline;
    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set from the "listen online" tap until the streaming player reports prepared. onPrepared
     * then starts playback and clears it. While it is set, the play/pause icon skips start().
     * onPause clears it so a stream that is still preparing does not start on its own later.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private ProgressBar progressBar;
    /**
     * Latest player positions in milliseconds, written by the updater Runnables just before they
     * are formatted into the current-time labels.
     */
    public long currentDuration,  CurrentDuration_offline;
    /**
     * Seek targets in milliseconds, computed in the touch listeners from the 0–100 progress of the
     * seek bars.
     */
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1eyxJbRbPfGKqOBQiwMVbbiEkoa_E0o_F";
    /**
     * Holds only the track name, so String.valueOf gives that bare name. It serves as the
     * on-screen label, as the download file name and as the last part of the stored path.
     */
    File file=new File("poly 7 English track 130.mp3");
    //where the downloaded mp3 is stored on the external storage
    File offline_URL=new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS+"/"+file);
    String description="";
    private AdView adView;
    FrameLayout ad_view_container;


    /**
     * Binds the views, hides every player control so that only the action buttons show, wires the
     * listeners, sets both seek bars to a 0–100 scale and starts preparing the stored copy.
     * Offline_prepareMediaPlayer runs here so that mediaPlayer_offline exists before the offline
     * listeners, offline_mp3_method or onDestroy use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //interface id's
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

        //to make it to full screen, hide the status bar in the top and hide the action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionbar = getActionBar();
        if (actionbar!=null){
            actionbar.hide();//hiding the action bar
        }
        //visibility default
        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE) ;
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        // While paused, the download and storage buttons come back; while playing, they are hidden
        // so the streaming controls hold the screen.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    // The pending tick is removed before pausing so no stale bar update runs
                    // afterwards.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is set the player is still preparing and onPrepared will
                    // start it, so start() would come too early here; only the icon and the
                    // buttons change.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar reschedules itself only while the player is playing, so this
                    // begins the one-second loop once start() has taken effect.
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


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar=(SeekBar)v;
                // Progress is a percentage of the duration, and the integer division happens
                // first. For a 245,000 ms track at progress 40 the target is 2,450 × 40 = 98,000
                // ms, and up to 99 ms of the duration is lost to rounding.
                playPosition=(mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // The listener runs before the SeekBar handles the touch itself, so it reads the
                // progress from before this event. Returning false lets the bar still process the
                // drag.
                return false;
            }
        });
        // Same percent-to-milliseconds seek as the streaming bar, applied to the stored copy.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline=(SeekBar)v;
                PlayPosition_offline_int=(mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without write permission a request is made instead, and a grant in
                // onRequestPermissionsResult calls startDownload directly.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This refreshes the offline bar only if the stored copy is already playing;
                    // otherwise it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_part_2_english_activity_track_130.this,R.string.please_waite, Toast.LENGTH_LONG).show();
                }else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new streaming player and releases any earlier one. The flag
                // can be set after this call because onPrepared arrives later through the
                // asynchronous prepare and reads it then.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The new player is not prepared yet, so isPlaying is false and the else branch
                // runs. It shows the pause icon ahead of playback, and its updateSeekBar call does
                // nothing until onPrepared starts the player and calls it again.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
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
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this value to bring the buttons back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent open_mp3_media_storge=new Intent(sound_files_poly_7_part_2_english_activity_track_130.this,Sd__card_mp3__Activity.class);
                startActivity(open_mp3_media_storge);
            }
        });

        // Both bars work in percent, and the seek and progress formulas depend on that scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String currentFileName = String.valueOf(file);
        file_name.setText(currentFileName);
        Offline_prepareMediaPlayer();
        ads();
    }
    /**
     * Toggles the stored copy between playing and paused and switches the screen to the offline
     * controls. The streaming controls are hidden with INVISIBLE and the action buttons with GONE.
     * It is reached from the listen-downloaded button and from startDownload when the file already
     * exists.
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
     * Replaces the stored-copy player with a new one on the offline_URL path and prepares it
     * asynchronously; onPrepared fills the duration label. Any older player is released only after
     * its pending tick is removed, so the updater never touches a released player. Running it
     * after a finished download makes the new file playable without reopening the screen.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline =new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));  // specify the media player data source,

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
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
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The finished player is reset and a new one is prepared, so the next tap
                    // plays the track again from the start.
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
            // An IOException while opening the stored path hides the listen-downloaded button,
            // since there is no readable copy to offer.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    /**
     * Same setup as the offline player but reads ViewURL over the network. onPrepared starts
     * playback only when the listen-online tap set start_online_when_prepared, and in every case
     * it fills the duration label and refreshes the bar.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online =new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);  // specify the media player data source,

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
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
                    // percent is the share of the stream buffered so far, which fits the bar's
                    // 0–100 scale as secondary progress.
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
     * Created with the activity, so it posts to the main thread's queue, where the view updates in
     * updater have to run.
     */
    private final Handler handler = new Handler();

    /**
     * Sets the played share in percent and schedules updater one second later. updater calls back
     * here, so the loop repeats each second only while the player plays and stops by itself after
     * a pause or completion. The float cast keeps the ratio from truncating to zero: 30,000 ms of
     * 120,000 ms gives 25.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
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
    private final Handler handler_offline = new Handler();
    //inner nested classes..
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration= mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    /**
     * Offline counterpart of updater, driven by handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    //updateseekbar end...

    private String milliSecondToTimer(long milliSecond) {
        // Splits milliseconds into hours, minutes and seconds. Hours appear only when nonzero,
        // minutes are not padded and seconds are padded to two digits. For 3,725,000 ms: hour 1,
        // the remainder 125,000 gives minute 2 and seconds 5, so the result is "1:2:05"; 65,000 ms
        // gives "1:05".
        int hour= (int) (milliSecond / (1000 * 60 * 60));
        int minute= (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds= (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        return (hour>0 ? hour+":":"")+minute+":"+(seconds<10 ?  "0"+seconds : ""+seconds);

    }

    //download music, chek if already downloadeed or exist, if true plaey that file
    public void startDownload (String viewURL) {
        //creating download manager class and initializing it
        DownloadManager manager= (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        //parsing the url to a Uri
        Uri uri = Uri.parse(viewURL);
        //create the download request object and passing
        DownloadManager.Request request= new DownloadManager.Request(uri);
        //whenever we have a downloaded manager thers a notification,
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); // [while downloading and when completed]
        //if the file already exists play it, otherwise download it
        if (offline_URL.exists()){
            // An existing stored copy is played at once instead of being downloaded again.
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }else{
            // The file is saved under the same name in the public Documents folder, the path
            // offline_URL points to. The returned id is kept so that the receiver can ignore other
            // downloads.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            //set the description for the dowlading manager
            request.setDescription(getString(R.string.description));
            //specifying the type of network, wifi and mobile data are allowed
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //specify the destination directory for the downloaded file
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            //when there will be request it will be enqueued or response
            downloadId = manager.enqueue(request);
            // The receiver is registered only after a download has been queued here, so completion
            // handling follows this screen's own download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until startDownload queues a request.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completed downloads from anywhere on the device send this broadcast; any id other
            // than the one queued here is skipped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // updateSeekBar_offline acts only if the old player is playing. The player is then
            // rebuilt so it reads the newly saved file.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // Back opens the part 2 list screen as a new activity.
        Intent sound_poly_7_part_2_english_activity=new Intent(this, sound_poly_7_part_2_english_activity.class);
        // Only the streaming player is paused here; the stored copy is paused by onPause as the
        // activity leaves the screen.
        if (mediaPlayer_online!=null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        sound_poly_7_part_2_english_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(sound_poly_7_part_2_english_activity);
        finish();
    }

        //dowload operation on storage...start
    private boolean checkPermission(){
        // The permission checked before any download is started from the button.
        int result= ContextCompat.checkSelfPermission(sound_files_poly_7_part_2_english_activity_track_130.this, WRITE_EXTERNAL_STORAGE);
        return result== PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission(){
        ActivityCompat.requestPermissions(sound_files_poly_7_part_2_english_activity_track_130.this, new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is cancelled, counts as refused and shows
            // the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            }else {
                Toast.makeText(sound_files_poly_7_part_2_english_activity_track_130.this,R.string.allow_please, Toast.LENGTH_SHORT).show();

            }
        }
    }
//download operation on storage end....



    //banner ads .... start
    private void ads() {
        // The ad library is initialized before the banner is built; the banner is 50 dp high,
        // takes its placement id from resources and is added to the frame before loading.
        AudienceNetworkAds.initialize(this);
        ad_view_container=findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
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
            // The listen-online button returns only if no streaming player has been created yet;
            // after that, playback goes through the play/pause icon.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is shown only when the file is present on storage.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // A new ad is requested each time the screen comes back from being stopped.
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
        // The storage button is shown and both players are paused with their icons set back to
        // play. Clearing the flag keeps a stream that is still preparing from starting once
        // onPrepared arrives.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null) {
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
        // Pending ticks are removed first so that neither updater runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
