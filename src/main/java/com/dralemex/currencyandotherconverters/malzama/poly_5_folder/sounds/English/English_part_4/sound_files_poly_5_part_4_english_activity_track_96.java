/*
 * Plays one English audio track on a single screen, either streamed from a remote address or from
 * a copy that the system DownloadManager saves under the public Documents folder. Two MediaPlayer
 * instances, each paired with its own Handler and Runnable, drive two parallel sets of play/pause
 * icon, time labels and percentage seek bar. Button clicks switch visibility so that only the
 * controls of the chosen mode show. A download goes from the permission check to startDownload,
 * then to the broadcast receiver matching downloadId, which prepares the offline player again.
 * Lifecycle callbacks pause the players, restore hidden buttons, reload the banner ad and release
 * the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_4;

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

public class sound_files_poly_5_part_4_english_activity_track_96 extends AppCompatActivity {


    // this below part is used to write Android permission code like method
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private static final int PERMISSION_REQUEST_CODE = 1;
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    // Facebook ad
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private AdView adView;
    /**
     * Layout container that ads() looks up and fills with the banner view.
     */
    FrameLayout ad_view_container ;
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /*this below part download files*/
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    String ViewURL = "https://drive.google.com/uc?export=download&id=1o5IkSXB89kpfqSm53bwevpAP0aCHJj1f";
    /**
     * Relative File used only as a name: its string form is the displayed title, the download file
     * name and the last segment of offline_URL.
     */
    File file = new File("poly 5 English track 96.mp3");
    /**
     * Absolute path in the public Documents folder of external storage; startDownload writes to
     * the same folder and name, so the existence check and the offline data source both point at
     * the download target. It is built when the activity object is constructed, before onCreate
     * runs.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/"+ Environment.DIRECTORY_DOCUMENTS +"/" + file);
    Button download_mp3_btn,open_mp3_storage,listen_current_downloaded_mp3,listen_online;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    /*this below part is here to play online*/
    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;

    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;

    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online click so that onPrepared starts playback; while it is true, the
     * play button leaves starting to onPrepared. It is cleared in onPrepared and in onPause.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;


    private ProgressBar progressBar ;
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////


    private TextView file_name;
    /**
     * Last seek target in milliseconds, computed in the online seek bar touch listener.
     */
    public int playPosition ;
    public SeekBar seekBar;

    /**
     * Offline counterpart of playPosition, computed in the offline touch listener.
     */
    public int PlayPosition_offline_int ;
    public SeekBar seekBar_offline;


    public long currentDuration;
    public long CurrentDuration_offline;



    /**
     * One progress tick: updateSeekBar reposts this runnable after 1000 ms only while the player
     * is playing, so the loop stops itself after a pause or completion; the current-time label is
     * then refreshed.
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
     * Offline tick, with the same self-stopping loop through updateSeekBar_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };



    String description = "" ;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds both the online and the offline control sets plus the mode buttons.
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = (Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = (Button) findViewById(R.id.download_mp3_btn);
        listen_online = (Button) findViewById(R.id.listen_online);
        open_mp3_storage = (Button) findViewById(R.id.open_mp3_storage);

        imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);


        textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);



        playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);


        // this below part is used to remove the top action bar
        View decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar; the action bar is hidden separately only when
        // the framework returns one.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ////////////////////////////
        progressBar =(ProgressBar)findViewById(R.id.progressbar);
        // Initial state: only the download, listen-online and open-storage buttons show; the
        // listen-downloaded button stays hidden until a download completes or a return from the
        // storage screen finds the file.
        progressBar.setVisibility(View.GONE);

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
/////////
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
/////////
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending tick is removed before pausing so no update runs against a paused
                // player; the download and storage buttons reappear only while paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still true the player is preparing, and onPrepared will
                    // start it, so only the icon changes here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Posts the updater only if the player is now playing; for a player still
                    // preparing, onPrepared calls updateSeekBar once ready.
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
                seekBar = (SeekBar) v;
                // The SeekBar max is 100, so progress is a percentage: a 245,000 ms track at
                // progress 40 gives 245000 / 100 = 2450, times 40 = 98,000 ms. Integer division
                // drops any remainder below 100 ms of duration. The listener runs on every touch
                // event, so a drag seeks repeatedly, and returning false lets the SeekBar still
                // move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds conversion for the offline player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        //Open permission code

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission the system dialog opens instead, and
                // onRequestPermissionsResult calls startDownload once it is granted.
                if (checkPermission()) {
                    // Your Permission granted already .Do next code
                    startDownload(ViewURL);
                    // The mode buttons are hidden while the download runs; the completion receiver
                    // brings back the storage and listen-downloaded buttons.
                    listen_online.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_5_part_4_english_activity_track_96.this, R.string.please_waite,Toast.LENGTH_LONG).show();


                } else requestPermission(); // Code for permission

            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any earlier online player and begins asynchronous preparation;
                // onPrepared is delivered later on the main looper, after this handler returns, so
                // it still sees the flag set on the next line.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player was just recreated and is still preparing, so it is not playing and
                // the else branch shows the pause icon ahead of the automatic start.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);

                    updateSeekBar();
                }

                imagePlayPause.setVisibility(View.VISIBLE);
/////////
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
/////////
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                // Hidden with GONE, which onRestart does not treat as a return from the storage
                // screen.
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });


        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for this state to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_5_part_4_english_activity_track_96.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });



        // A maximum of 100 makes progress a percentage, matching the buffering percent,
        // updateSeekBar and the touch conversion.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        // The string form of the relative File is just the file name.
        String a_s = String.valueOf(file) ;
        file_name.setText(a_s);


        // Prepared at start so the offline controls work at once when the file already exists; if
        // setDataSource throws IOException, the catch hides the listen-downloaded button.
        Offline_prepareMediaPlayer();

        ads();
    }

    /**
     * Toggles offline playback, shows the offline controls and hides the online ones; it is called
     * by the listen-downloaded button and by startDownload when the file already exists, and it
     * needs mediaPlayer_offline to be prepared.
     */
    private void offline_mp3_method()
    {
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
/////////
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
/////////
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        imagePlayPause.setVisibility(View.INVISIBLE);
/////////
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
/////////
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    /**
     * Releases the old offline player before building a new one, so one native player exists at a
     * time; the prepared listener fills in the total duration, and the completion listener
     * rebuilds the player so the track can play again.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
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
                    // Buffering percent maps directly onto the 0 to 100 seek bar range.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // After playback ends the listen button returns so the track can be started
                    // again.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Calls this method again, which releases the reset player and prepares a
                    // fresh one from the same file.
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared arrives later through the main looper.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // A data source that cannot be opened hides the listen-downloaded button.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the offline preparation, with the remote address as source; onPrepared
     * starts playback only when start_online_when_prepared is set, then clears it.
     */
    private void Online_prepareMediaPlayer() {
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
                    // The flag was cleared in the earlier onPrepared, so the rebuilt player is
                    // prepared without starting on its own.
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
     * The float cast keeps the ratio from truncating to 0: position 61,250 of 245,000 gives 0.25,
     * times 100 = progress 25. The tick is queued again only while playing.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Offline twin of updateSeekBar, on handler_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as h:m:ss, with hours only when nonzero and seconds padded to two
     * digits. Example: 3,725,000 ms gives hour 1, remainder 125,000, minute 2, second 5, so
     * "1:2:05"; 98,000 ms gives "1:38"; 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        int hour = (int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hour > 0) {
            timerString = hour + ":";
        }
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }
        timerString = timerString + minute + ":" + secondString;
        return timerString;
    }

    /**
     * If the target file already exists it plays it and enqueues nothing; otherwise it enqueues a
     * download to the Documents folder under the same name, stores the id and registers the
     * completion receiver.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_5_part_4_english_activity_track_96.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_5_part_4_english_activity_track_96.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Same folder and name that offline_URL points to, so the finished file is what the
            // offline player opens.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The stored id lets the receiver ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * Holds -1 until the first enqueue; the receiver is registered only after enqueue, so by then
     * it holds a real id.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the matching download: it shows the storage and listen-downloaded buttons and
     * prepares the offline player against the new file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists, so preparing here makes the listen-downloaded button play it.
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing instance of the track-list screen if it
        // is in the task stack, removing this screen and any above it.
        Intent intent = new Intent(sound_files_poly_5_part_4_english_activity_track_96.this, sound_poly_5_part_4_english_activity.class);
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    // Open permission code

    private boolean checkPermission() {
        // Checks only WRITE_EXTERNAL_STORAGE, the same permission requestPermission asks for.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);


        if (result == PackageManager.PERMISSION_GRANTED) {
            // Permission Granted
            return true;
        } else {
            // Permission Denied
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // After Allow permission call the method
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);

                } else {
                    Toast.makeText(sound_files_poly_5_part_4_english_activity_track_96.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /////////////////

    private void ads() {    // Facebook ad code

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(sound_files_poly_5_part_4_english_activity_track_96.this);
        // ads() initializes the Audience Network SDK before creating the banner, builds it from
        // the placement id in resources, adds it to the container, then requests an ad.
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        ad_view_container = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        ad_view_container.addView(adView);

        // Request an ad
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
        if (adView != null) {
            // A new banner is requested each time the screen restarts.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so every return to the foreground asks for a banner.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a player that is still preparing from starting on its own in
            // the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            // The icon is reset to play; the pending tick stops itself because isPlaying is now
            // false.
            imagePlayPause.setImageResource(R.drawable.play);

        }
        // The offline player is paused the same way, with its icon reset to match.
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
        // Pending ticks are removed before release so none reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            // The banner view is destroyed together with the screen.
            adView.destroy();
        }
    }
}
