package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_3;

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

/**
 * Screen for one audio track that can stream it, download it to the public Documents folder, or
 * play the downloaded copy. The online and offline sides each have their own MediaPlayer, Handler
 * and Runnable, so pausing one side's updates never touches the other's.
 */
public class sound_files_poly_7_part_3_english_activity_track_137 extends AppCompatActivity {
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    private SeekBar playerSeekBar;
    private ProgressBar progressBar;
    private SeekBar PlayerSeekBar_offline;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline, file_name;
    private MediaPlayer mediaPlayer_online;
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;
    private static final int PERMISSION_REQUEST_CODE = 1;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    public int playPosition;
    public long currentDuration;
     private AdView adView;
    //download link of the mp3
    String ViewURL = "https://drive.google.com/uc?export=download&id=1LjRati_Q-1GZYS7OiaoK59ka1VN2b5af";
    /**
     * Only the name of this File is used. It must match the name passed to
     * setDestinationInExternalPublicDir in startDownload, or the offline player and the exists()
     * check will look for a file the download never wrote.
     */
    File file = new File("poly 7 English track 137.mp3");//write here mp3 for save in storage
    /**
     * Full path of the downloaded copy: external storage root, then /Documents/, then the name
     * above. It mirrors Environment.DIRECTORY_DOCUMENTS used for the download destination, so keep
     * both in step.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    //things for downloading
    String description = "";
     private final Handler handler = new Handler();
     private final Handler handler_offline = new Handler();
     FrameLayout ad_view_container;

     /**
      * One tick of the online progress loop. It reschedules itself through updateSeekBar, which
      * posts again only while the player is playing, so the loop ends by itself after a pause or
      * stop.
      */
     private final Runnable updater = new Runnable() {
        @SuppressLint("SetTextI18n")
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
     /**
      * Same loop for the offline player, driven by handler_offline so it can be cancelled
      * separately from the online one.
      */
     private final Runnable updater_offline = new Runnable() {
        @SuppressLint("SetTextI18n")
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //xml links start
        file_name = findViewById(R.id.file_name_online_offline_screen);//text file name
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);//button when mp3 here and exist in storage
        download_mp3_btn = findViewById(R.id.download_mp3_btn);//call method for downloading
        listen_online = findViewById(R.id.listen_online);//button for listening online
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);//imageview for mp3 music controller
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);//control of mp3 from storage
        textCurrentTime = findViewById(R.id.textCurrentTime);//Start time music
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);//Start time music from storage
        textTotalDuration = findViewById(R.id.textTotalDuration);//finish time music
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);//finish time music from storage
        playerSeekBar = findViewById(R.id.playerSeekBar);//Duration music
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);//Duration mp3 music from storage
        //xml links finish

        //remove notification bar
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // ActionBar is a toolbar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) actionBar.hide();
        //from there start changing things
        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden. Only listen_online, download_mp3_btn and
        // open_mp3_storage are visible at first, so a control that touches a player can only be
        // reached after that player has been set up.
        progressBar.setVisibility(View.GONE);//for horizontal progressbar

        imagePlayPause.setVisibility(View.GONE);//music image view
        imagePlayPause_offline.setVisibility(View.GONE);//music image view offline

        textCurrentTime.setVisibility(View.GONE);//music start duration
        textCurrentTime_offline.setVisibility(View.GONE);//music start duration offline

        textTotalDuration.setVisibility(View.GONE);//music finish time
        textTotalDuration_offline.setVisibility(View.GONE);//music finish time offline

        playerSeekBar.setVisibility(View.GONE);//music seekbar
        PlayerSeekBar_offline.setVisibility(View.GONE);//music seekbar offline

        listen_current_downloaded_mp3.setVisibility(View.GONE);//mp3 from storage when exist

        //from here start methods
        //online player
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon is made visible only in the listen_online handler, which creates
                // mediaPlayer_online first, so the player exists here.
                if (mediaPlayer_online.isPlaying()) {
                    // Drop the pending tick before pausing. After the pause, updateSeekBar would
                    // not post a new tick anyway, and this removes the one already queued.
                    handler.removeCallbacks(updater);//updater
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    //when paused show the download and storage buttons
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    if (!start_online_when_prepared) { mediaPlayer_online.start(); }//start
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);//make auto download button get down in playing
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-a-second progress loop, since start() alone does not
                    // update the seekbar.
                    updateSeekBar();
                }
            }
        });
        //starting music mp3 from storage
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);//updater
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    mediaPlayer_offline.start();//start
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }

            }
        });
        //listener for seeking when playing mp3 online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The seekbar max is 100, so progress is a percent. Example: duration 245678 ms /
                // 100 = 2456 (integer division), times progress 40 = 98240 ms. At 100 the target
                // is 245600, not the full length. The result never exceeds the duration, so the
                // int cannot overflow.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        //listener for seeking when playing mp3 from storage
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;

                // Same percent-to-milliseconds mapping as the online seekbar, applied to the
                // stored file. This seekbar stays hidden until offline_mp3_method shows it.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //start download mp3
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Check if permission granted or not else request the permission
                if (checkPermission()) {
                    // The buttons are hidden here but not on the permission-result path, which
                    // calls startDownload directly.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_part_3_english_activity_track_137.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });
        //play the mp3 from the link
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new online player on every click. Preparation is asynchronous;
                // onPrepared starts playback, fills in the total time and starts the progress
                // loop.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    //  if view is toggle now clicking on this button will make pause online music
                    handler.removeCallbacks(updater);//updater
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                //when click on this button will be showing seekbar,image view,text
                imagePlayPause.setVisibility(View.VISIBLE);//music image view
                textCurrentTime.setVisibility(View.VISIBLE);//music start duration
                textTotalDuration.setVisibility(View.VISIBLE);//music finish time
                playerSeekBar.setVisibility(View.VISIBLE);//music seekbar
                //then will be hide this buttons
                download_mp3_btn.setVisibility(View.GONE);//download button
                listen_online.setVisibility(View.GONE);//this button
                open_mp3_storage.setVisibility(View.GONE);//open mp3 storage
                //hide the downloaded mp3 button while listening online
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });
        //start when click on that button will start offline music mp3 method here
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });
        //start when click on that button will show all files that it in storage in the name of the folder that you
        //save it in storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //hide all buttons not needed now
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                //open the activity that lists the mp3 files in storage
                Intent runn = new Intent(sound_files_poly_7_part_3_english_activity_track_137.this, Sd__card_mp3__Activity.class);
                startActivity(runn);
            }
        });
        //seekbars work in percent
        PlayerSeekBar_offline.setMax(100);//for offline music
        playerSeekBar.setMax(100);//for online music
        String draft = String.valueOf(file);
        file_name.setText(draft);
        //music mp3 from storage
        Offline_prepareMediaPlayer();
        ads();
    }
//start offline mp3 method
    //here will show button for making continue the music and button pause the music and duration and seekbar
    //and when click on these icon its will pause the music or restart again from position that you pause it.
    @SuppressLint("SetTextI18n")
    private void offline_mp3_method() {
        // Toggles the offline player, then swaps the visible controls from the online set to the
        // offline set. Online controls become INVISIBLE, keeping their space, while buttons become
        // GONE.
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);//updater
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();//start
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        //show the offline player controls
        imagePlayPause_offline.setVisibility(View.VISIBLE);//music image view offline
        textCurrentTime_offline.setVisibility(View.VISIBLE);//music start duration from storage
        textTotalDuration_offline.setVisibility(View.VISIBLE);//music finish time from storage
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);//music seekbar from storage
        //then hide the download and online components

        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);//open mp3 storage
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //offline player
    //Prepare MediaPlayer from storage
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        // A new player replaces any previous offline player. IOException from setDataSource
        // hides the listen-to-downloaded button, and if the file cannot be read the player stays
        // unprepared.
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer player) {
                    // offline player
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            //when finished reset and prepare again
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();//prepare again

                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //start from media player
    @SuppressLint("SetTextI18n")
    private void Online_prepareMediaPlayer() {
        // Each call creates a fresh player for the stream URL. The one it replaces in
        // mediaPlayer_online is released first.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer player) {
                    //it is for online player
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //online
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // music completion listener
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();
                    Online_prepareMediaPlayer();//prepare again
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // ignored
        }
    }

    //offline player
    //update_player from storage
    @SuppressLint("SetTextI18n")
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
                // Position as a percent of length. Example: 30000 ms of 120000 ms gives 25.0, set
                // as progress 25. The float cast keeps the division from truncating to 0.
                float progressing = ((float) mediaPlayer_offline.getCurrentPosition() / (float) mediaPlayer_offline.getDuration()) * 100;
                PlayerSeekBar_offline.setProgress((int) progressing);
                // Next tick in 1000 ms. The label and seekbar therefore move in one-second steps.
                handler_offline.postDelayed(updater_offline, 1000);

        }
    }
  //start from media player
    //update player
    @SuppressLint("SetTextI18n")
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
                // Same percent computation for the online player. Example: 45000 of 180000 ms
                // gives 25.
                float progressing = ((float) mediaPlayer_online.getCurrentPosition() / (float) mediaPlayer_online.getDuration()) * 100;
                playerSeekBar.setProgress((int) progressing);
                // handler = Handlers for audio player
                handler.postDelayed(updater, 1000);

        }
    }

    /**
     * Formats milliseconds as [h:]m:ss. Hours appear only when non-zero, seconds are zero-padded
     * and minutes are not. Examples: 65000 gives "1:05", and 3725000 gives 1 h, 2 min, 5 s, i.e.
     * "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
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

    /**
     * If the file is already at offline_URL, it plays that copy instead of downloading again.
     * Otherwise it enqueues a DownloadManager request that writes to the public Documents folder
     * under the same name.
     */
    public void startDownload(String viewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(viewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Existence is checked after the request is built but before it is enqueued, so an
        // existing file never starts a second download.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //save the mp3 in the public Documents folder
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only when a download is actually enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the track list activity explicitly. The online player is paused first so
        // audio does not continue behind it; the offline player is left as is here.
        Intent runn = new Intent(this, sound_poly_7_part_3_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        runn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(runn);
        finish();
    }

    private long downloadId = -1;

    /**
     * Runs when DownloadManager reports a finished download. It swaps the progress bar for the
     * play and storage buttons, then re-prepares the offline player so it reads the file that now
     * exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            //its for no dont showing open mp3 file when not download but when download auto show it
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();


        }
    };


    /**
     * The download button is gated on WRITE_EXTERNAL_STORAGE; without it, the permission is
     * requested instead.
     */
    private boolean checkPermission() {
        // Check if permission has been granted or not
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Call ActivityCompat.requestPermissions to ask for permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //Code to handle the permission result
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request dialog is dismissed, falls through to the
            // refusal toast. On a grant the download starts without another button press.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //run the download once the user allows the permission
                startDownload(ViewURL);
            } else {
                //Show simple Toast message when user refuses permission
                // Explain to the user that the feature is unavailable because the
                // features requires a permission that the user has denied.
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    //here start ads
    private void ads() {
        // The Audience Network SDK is initialised before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // The placement id comes from a string resource, and the banner is 50 dp high.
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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // adView is null until ads() has run in onCreate.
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
        // Both players are paused when the screen leaves the foreground. mediaPlayer_online is
        // null until listen_online has been pressed, hence the check.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        // The offline player is created in onCreate, so it is normally present here.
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
        handler_offline.removeCallbacks(updater_offline);
        handler.removeCallbacks(updater);
        //online player exists only after listening online
        if (mediaPlayer_online != null) {
            // The online player exists only after listen_online has been pressed. The offline one
            // is always created in onCreate, so it is released without a check.
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
