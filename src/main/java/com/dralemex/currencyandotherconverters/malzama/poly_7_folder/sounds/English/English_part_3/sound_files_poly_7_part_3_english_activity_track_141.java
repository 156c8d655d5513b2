package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_3;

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
import android.view.Window;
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

/**
 * Plays one lesson track, streamed from ViewURL or from a copy downloaded to the Documents folder.
 * The online and offline players each have their own controls, seek bar and once-a-second updater.
 */
public class sound_files_poly_7_part_3_english_activity_track_141 extends AppCompatActivity {

    /**
     * The same URL is used for streaming (Online_prepareMediaPlayer) and as the download source
     * (startDownload).
     */
    String ViewURL = "https://media.example/poly_7_english_track_141.mp3";

    // Storage Permissions variables
    private static final int PERMISSION_REQUEST_CODE = 1;

    Button download_mp3_btn,listen_online,listen_current_downloaded_mp3,open_mp3_storage;

    //this is the file we want to download(from online to offline)
    File file = new File("poly 7 English track 141.mp3");
    //this is the new downloaded file from the main URL(from online to offline)(we will save it and keep it)
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    String description = "";

    private TextView file_name;// this textView will help us to replace the mp3 file names with something more readable

    private ProgressBar progressBar;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    private boolean start_online_when_prepared;

    /*
        in this class we have TWP playing methods

     */// as we will try to play the mp3 file "online" from the URL and another file "offline" from the storage
    // those methods are called:
             //Online_prepareMediaPlayer();
             //Offline_prepareMediaPlayer();
    public long currentDuration,CurrentDuration_offline;
    public int PlayPosition_offline_int;
    public int playPosition;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;


    //updater methods
    private final Handler handler = new Handler();
    /**
     * Reads mediaPlayer_online, so it must only be posted once that player exists. updateSeekBar
     * posts it only while the player is playing.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar posts this runnable again, so the loop ticks once per second until
            // playback stops or the callback is removed.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Handler handler_offline = new Handler();
    /**
     * Offline counterpart of updater. It is posted only by updateSeekBar_offline while
     * mediaPlayer_offline is playing.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    //adding the running players to the ads
    private AdView adView;
    FrameLayout ad_view_container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);//here we have the main WO two screens the online one and the offline one

        //Applying the dynamic writing by using TextViews
        file_name = findViewById(R.id.file_name_online_offline_screen);


        //these methods only to understand when the mp3 file is already avaliable or not to display some buttons to the user if it is not,
        //so when downloading the file it will be replaced by an offline mp3 player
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

        Window window = sound_files_poly_7_part_3_english_activity_track_141.this.getWindow();
        View Hide = window.getDecorView();
        // Hides the status bar so the player screen is shown full screen.
        Hide.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which can be null under
        // AppCompatActivity, hence the check.
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        //first we need to hide all UI from the MP3 player(from URL and storage), this player will be appearing after extracting the mp3 file either from the URL or storage
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        //we downloaded the file offline and saved it in the storage, this icon will appear if the file is already stored in the storage
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //all the methods to control the WO mp3 players ---> listens to click actions to pause or play,
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Non-null here: imagePlayPause stays GONE until the listen_online click has built
                // mediaPlayer_online and made it visible.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // While the stream is paused, the download and storage buttons come back. They
                    // are hidden again as soon as playback resumes.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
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
            public void onClick(View view)
            {
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else {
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
                // The seek bar max is 100, so progress is a percentage. Example: a 185000 ms track
                // at progress 40 gives (185000 / 100) * 40 = 74000 ms. The division runs first in
                // int arithmetic, so the remainder below 100 ms is dropped.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                return false;
            }
        });


        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-millisecond mapping as the online seek bar, applied to the
                // offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        //we will check if the file is already saved in the storage to then make the user sees the "Listen online button" instead
        //of the "Downloading button" and "listen downloaded mp3 " too
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download runs only once WRITE_EXTERNAL_STORAGE is granted. Otherwise the
                // permission is requested, and onRequestPermissionsResult starts the download on
                // grant. That path does not hide these buttons.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_7_part_3_english_activity_track_141.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        //In case the user wants to listen online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a fresh online player, and its onPrepared starts playback. The
                // button is hidden below, so this normally runs once per visit.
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
                //hiding the download button to make the user sees the listen online button
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });

        //In case the mp3 file is already downloaded from the URL
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        // to open our mp3 folder in the storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // INVISIBLE rather than GONE keeps the buttons' layout space while the storage
                // screen is open.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent open_mp3_folder = new Intent(sound_files_poly_7_part_3_english_activity_track_141.this,Sd__card_mp3__Activity.class);
                startActivity(open_mp3_folder);

            }
        });
        // Both seek bars work in percent (0–100). This matches the /100 in the touch handlers and
        // the *100 in the updaters.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // File.toString returns the path it was built from, here just the relative file name,
        // which becomes the on-screen title.
        String Test_get_this_sound_file_title_for_share = String.valueOf(file);
        file_name.setText(Test_get_this_sound_file_title_for_share);//make sure to write the SAME FILE NAME CASE
        // Prepared at startup so a track downloaded earlier can play at once. If the file is not
        // there yet, the IOException is swallowed, and onComplete later builds a new player for
        // the downloaded file.
        Offline_prepareMediaPlayer();//checking the offline file by using its absolute "URL" as we are working on it like a simple absolute reference
        ads();
    }
    /**
     * Toggles offline playback and swaps which player is shown. The offline controls become
     * visible, the online ones INVISIBLE (keeping their space), and the action buttons GONE.
     */
    private void offline_mp3_method() {
                progressBar.setVisibility(View.INVISIBLE);

                if (mediaPlayer_offline.isPlaying())
                {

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

    private void Offline_prepareMediaPlayer() {

        // A new player replaces the field each time. onDestroy relies on this field being non-null
        // after onCreate.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            //This method defines the kind of the file we are playing
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            //This refers to the file where we extract the data for the mp3 playing "online" or "offline"
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // The total duration is known only after preparation, so the label is filled
                    // here, not when the player is created.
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
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);//the sound duration text

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // Preparation is asynchronous; the file's duration is not available until onPrepared
            // runs.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (IOException ioe) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {
            //This method defines the kind of the file we are playing
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            //This refers to the file where we extract the data for the mp3 playing "online" or "offline"
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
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
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);


                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer_online.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (IOException ioe) {
        }
    }

    private void updateSeekBar()
    {
        if (mediaPlayer_online.isPlaying())
        {
            // The float cast avoids int division, which would give 0 for any position short of the
            // end. Example: 74000 / 185000 = 0.4, which becomes progress 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            //add updater method to the handler to be able to update the seekBar while the the mp3 file is playing
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    /**
     * Formats milliseconds as [h:]m:ss. Minutes are not zero-padded, and the hours part appears
     * only when above 0. Examples: 65000 gives "1:05", and 3725000 gives "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds)
    {
        String timerString = "";
        String secondsString;

        // 1000 * 60 * 60 = 3600000, which fits in an int, so the divisors do not overflow.
        int hours = (int)(milliSeconds / (1000 * 60 * 60));
        int minutes = (int)(milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int)((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    public void startDownload(String ViewURL){
        DownloadManager downloadManager_obj = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the track is already on disk, nothing is enqueued and the local copy plays instead.
        if (offline_URL.exists())
        {
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data (the flags are OR-ed).
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // This destination must produce the same path as offline_URL (external storage +
            // /Documents/ + file name). Both the exists() check and the offline player read that
            // path.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager_obj.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only on the path that actually enqueues a download, so onComplete
                // fires after a real request.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private long downloadId = -1;

    /**
     * On completion, the listen and storage buttons are revealed and the offline player is rebuilt
     * so it reads the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };

    @Override
    public void onBackPressed() {

        // Only the online player is paused here. onPause pauses the offline one.
        Intent back_main = new Intent(this, sound_poly_7_part_3_english_activity.class);

        if (mediaPlayer_online != null){
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }}

        back_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back_main);
        finish();
    }

    /// Read and write the PERMISSION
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
            // An empty grantResults array is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL); // Start download after permission is granted
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Adding a Facebook banner ad to the screen
    //Ads codes
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // A 50 dp banner whose placement id comes from a string resource.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout frameLayout_obj = findViewById(R.id.ad_view_container);
        frameLayout_obj.addView(adView);

        // initiate a request to load an ad
        adView.loadAd();


    }

    // Ads methods: reload the ad when the screen comes back, destroy it and pause the audio when the screen is left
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

        if (adView != null) {
            adView.loadAd();

        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // load the ad again here
        if (adView != null) {
            adView.loadAd();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //set it to display so you can using mp3 player

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null){

            // Both players are paused whenever the screen leaves the foreground, and the storage
            // button is shown again.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);//To set the   imagePlayPause icon to displays "PLAY/PAUSE" when pausing audiios
        }

        if (mediaPlayer_offline != null)
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);//To set the   imagePlayPause_offline icon to displays "PLAY/PAUSE" when pausing audio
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

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Needs no null check: onCreate always assigns mediaPlayer_offline through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();
        //destroy the ad
        if (adView != null)
        { adView.destroy(); }
    }



}
