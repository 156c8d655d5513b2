/*
 * Plays one MP3 track either by streaming it from a remote URL or from a copy downloaded into the
 * public Documents folder, and shows a banner ad. onCreate wires the buttons, hides the player
 * controls and prepares the offline player at once, while the online player is created only when
 * listen_online is pressed. Each player is prepared asynchronously. Its listeners fill in the
 * duration, drive a 0–100 seek bar through a Handler that reposts itself every second while
 * playing, and rebuild the player after completion. Downloads go through DownloadManager, and a
 * receiver matched on downloadId shows the offline controls once the file arrives.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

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

public class sound_files_poly_9_part_2_english_activity_track_39 extends AppCompatActivity {

    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;

    // Request code for runtime permission
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;

    // File URL to download
    String ViewURL = "https://drive.google.com/uc?export=download&id=1FPtafOAKJtfTTfxiJtRLRuI_KbAe2euk";

    private TextView file_name;

    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set when listen_online starts an asynchronous prepare, so that onPrepared starts playback
     * itself. While it is set, the play button does not call start on the not-yet-prepared player.
     */
    private boolean start_online_when_prepared;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    public SeekBar seekBar,seekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline;
    private ProgressBar progressBar;

     public long  currentDuration;
     public long  CurrentDuration_offline;


    /**
     * Used only for its name. Its string form is this relative path, which is shown as the title
     * and used as the download file name.
     */
    File file= new File("poly 9  English track 39.mp3");
    /**
     * Absolute path the offline player reads. It is the same Documents location and name that
     * startDownload requests, so a finished download is found here.
     */
    File offline_URL= new File(Environment.getExternalStorageDirectory()+"/Documents/" +file);

    String description="";

    public int playPosition;
    public  int PlayPosition_offline_int;

    /**
     * Both handlers are created with the activity on the main thread, so the updater runnables
     * they post run there and may change views.
     */
    private final Handler handler = new Handler();   // to make txt run work
    private final Handler handler_offline = new Handler();   // to make txt run work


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


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // The player controls and the listen-downloaded button start hidden, so the listen_online,
        // download and storage buttons are what the user sees first.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Online media =========
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mediaPlayer_online exists here because this button is only made visible by
                // listen_online, which creates the player first.
                if (mediaPlayer_online.isPlaying()){
                    // Removing the updater on pause ends the once-a-second refresh loop;
                    // updateSeekBar restarts it on resume.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While a prepare started by listen_online is still pending, starting is left
                    // to onPrepared, because start is not allowed on an unprepared MediaPlayer.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules the refresh loop only if the player is already
                    // playing.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mediaPlayer_offline is not null here, because onCreate builds it before any
                // button can be pressed.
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

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                seekBar= (SeekBar) v;
                // Progress is a 0–100 percentage, and the duration is divided first in integer
                // arithmetic. For example, 245000 ms at progress 40 gives 2450 × 40 = 98000 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch itself.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                seekBar_offline= (SeekBar) v;
                // Same percentage-to-milliseconds conversion as the online seek bar.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Without WRITE_EXTERNAL_STORAGE the permission is requested instead, and the
                // download then starts from onRequestPermissionsResult once it is granted.
                if(checkPermission()){
                    // startDownload either plays an existing copy or enqueues the download; in
                    // both cases the buttons are hidden afterwards.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This refreshes the offline seek bar only if the offline player is already
                    // playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_2_english_activity_track_39.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                }else{
                    requestPermission();
                }
            }

        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh player is built on each press, releasing any earlier one, and prepared
                // asynchronously. The flag set next makes onPrepared start it. In the pause-icon
                // branch, updateSeekBar does nothing until playback begins, and onPrepared calls
                // it again.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // listen_online is hidden along with the other buttons, so the online player is
                // then controlled only through imagePlayPause.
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
            public void onClick(View v) {

                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent starter = new Intent(sound_files_poly_9_part_2_english_activity_track_39.this, Sd__card_mp3__Activity.class);
                startActivity(starter);
            }
        });

        // Both seek bars run from 0 to 100, so their progress is a percentage of the track.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String damn=String.valueOf(file);
        file_name.setText(""+damn);

        // Built here so that mediaPlayer_offline exists before any offline control or download
        // callback uses it.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles offline playback and switches the screen to the offline controls, hiding the online
     * controls and the four buttons. It is used by the listen-downloaded button and by
     * startDownload when the file already exists.
     */
    private void offline_mp3_method()
    {
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()){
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
     * Releases any earlier offline player and stops its refresh loop, then builds a new player on
     * offline_URL and prepares it asynchronously. It is called from onCreate, after each
     * completion and when a download finishes, so a newly downloaded file gets loaded.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
            try
            {
               mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
                mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // The total duration is only known after preparation, so the label is
                        // filled in here.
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
                 public void onCompletion(MediaPlayer mediaPlayer) {
                     PlayerSeekBar_offline.setProgress (0);
                     imagePlayPause_offline.setImageResource(R.drawable.play);
                     textCurrentTime_offline.setText(R.string.zero);
                     textTotalDuration_offline.setText(R.string.zero);

                     // Reaching the end shows the listen-downloaded button again so the track can
                     // be replayed.
                     listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                     mediaPlayer.reset ();
                     progressBar.setVisibility(View.INVISIBLE);

                     // Rebuilding releases this finished player and prepares a new one from the
                     // start of the file.
                     Offline_prepareMediaPlayer();
                 }
             });
             mediaPlayer_offline.prepareAsync();

            } catch (IllegalArgumentException e)
            {
                 e.printStackTrace();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {

                // If setting the data source throws IOException, the listen-downloaded button is
                // hidden.
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }

    }

    /**
     * Same shape as the offline setup but streaming ViewURL. Any earlier online player and its
     * updater loop are released first.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

         try
         {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts only when a listen_online press is waiting. The flag is
                    // cleared so that later prepares, such as the one after completion, don't
                    // start playing on their own.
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
                    // Percent of the stream buffered so far, shown as secondary progress on the
                    // 0–100 bar.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress (0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset ();
                    // A new player replaces the finished one. The flag is already cleared, so it
                    // waits for imagePlayPause to be pressed.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

         } catch (IllegalArgumentException e)
         {
              e.printStackTrace();
         }
         catch (IllegalStateException e)
         {
            e.printStackTrace();
         } catch (IOException ignored) {

         }

    }


    /**
     * Sets progress to position over duration times 100 (for example, 30000 of 120000 ms gives 25)
     * and schedules updater one second later. Once playback has stopped, nothing is posted, which
     * ends the loop.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            handler.postDelayed(updater,1000);
        }
    }

    private void updateSeekBar_offline()
    {
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * One tick of the online refresh loop: updateSeekBar reposts the runnable while playing, then
     * the elapsed-time label is updated.
     */
    private final Runnable updater = new Runnable() {

        @Override
        public void run() {
            updateSeekBar();
             currentDuration= mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline counterpart of updater, driven by handler_offline and updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline= mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss, with seconds padded to two digits and the hour part only
     * when it is non-zero. For example, 3725000 gives 1 h, 2 min and 5 s, shown as "1:2:05", and
     * 65000 gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        int hours = (int)(milliSeconds / (1000 * 60 * 60));
        // The remainder below one hour fits in an int, so casting before dividing gives the exact
        // minute count.
        int minutes = (int)(milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int)((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondString = "0" + seconds;
        }

        else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /**
     * If offline_URL already exists, the download is skipped and the local copy is played.
     * Otherwise the request is enqueued into the public Documents folder under the file's name,
     * over Wi-Fi or mobile data, and the completion receiver is registered.
     */
    public void startDownload(String url) {
        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
        // The system notification stays visible while downloading and after completion.
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(offline_URL.exists())    // Already downloaded -----------
        {
            Toast.makeText(sound_files_poly_9_part_2_english_activity_track_39.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }
        else    // Downloading ----------
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_9_part_2_english_activity_track_39.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            mRequest.setDescription(getString(R.string.description));
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is what onComplete compares against, so broadcasts for other
            // downloads are ignored.
            downloadId = mManager.enqueue(mRequest);

            // Complete Download --------------
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }


    /**
     * -1 until a download is enqueued; afterwards it holds the id of the latest one.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the ACTION_DOWNLOAD_COMPLETE broadcast whose download id in the intent is
     * this screen's.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();

            // A finished download hides the download button and shows the storage and
            // listen-downloaded buttons.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();

            // Rebuilding the offline player makes it load the file that now exists at offline_URL.
            Offline_prepareMediaPlayer();


        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent starter = new Intent(sound_files_poly_9_part_2_english_activity_track_39.this, sound_files_poly_9_part_2_english_activity.class);
        // Only the online player is paused here; the offline one is paused by onPause as the
        // activity leaves the foreground.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying())
            mediaPlayer_online.pause();
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(starter);
        finish();
    }

    //=============================
    private boolean checkPermission() {

        // Checking of permissions.
        int permission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only write access to external storage is checked, and the download into the public
        // Documents folder is gated on it.
        return permission1 == PackageManager.PERMISSION_GRANTED ;
    }

    // Requesting permission
    private void requestPermission() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which Android delivers when the request is interrupted,
                // counts as denied.
                boolean StoragePermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (StoragePermission) {
                    // A grant starts the download directly. Unlike the button path, this leaves
                    // the buttons' visibility as it is.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(sound_files_poly_9_part_2_english_activity_track_39.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // Ads ----------------
    private void ads() {

        // The Audience Network SDK is initialized before the banner is created. The placement id
        // comes from a string resource, and the 50-dp banner is added to ad_view_container and
        // loaded. onResume and onRestart load it again.
        AudienceNetworkAds.initialize(sound_files_poly_9_part_2_english_activity_track_39.this);

        ad_view_container=(FrameLayout)findViewById(R.id.ad_view_container);
        adView = new AdView(sound_files_poly_9_part_2_english_activity_track_39.this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // listen_online comes back only if no online player was ever created, since pressing
            // it creates one and hides the button.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null)
            adView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the banner each time the screen returns to the foreground.
        if (adView != null)
            adView.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a prepare still in flight from starting playback while the
            // activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            // Icons are reset to play, so the next press resumes from the paused position.
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The refresh loops are stopped before the players are released, so no queued tick reads a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists after "listen online" was pressed
        if (mediaPlayer_online != null)
            mediaPlayer_online.release();
        // mediaPlayer_offline is created in onCreate, so it is not null here.
        mediaPlayer_offline.release();
        if (adView != null)
            adView.destroy();
    }
}
