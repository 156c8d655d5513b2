/*
 * Plays one audio track in two ways: streaming it from a remote URL through one MediaPlayer, or
 * playing a copy saved in the public Documents folder through a second MediaPlayer. onCreate hides
 * every player control, wires the buttons and prepares the offline player at once, while the
 * online player is built only when the listen-online button is pressed. Each player has its own
 * Handler and Runnable pair that reposts itself every second while playing, moving a 0–100 seek
 * bar and a time label. Downloads go through the system DownloadManager after a storage-permission
 * check, and a receiver matched on the enqueued id rebuilds the offline player once the file
 * arrives.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.Arabic.Arabic_part_2;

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

/**
 * Holds two independent players whose controls share one layout, and decides which set is visible
 * from the button the user pressed.
 */
public class sound_files_poly_6_arabic_part_2_activity_track_12 extends AppCompatActivity {

    private TextView file_name;
    //Buttons
    Button download_mp3_btn,listen_current_downloaded_mp3,listen_online,open_mp3_storage;
    // Streaming
    public int playPosition,PlayPosition_offline_int;
    /**
     * Last online position in milliseconds read by the updater Runnable, kept only to format the
     * current-time label.
     */
    public long currentDuration,CurrentDuration_offline;
    /**
     * Used both as the streaming data source and as the download URL, so the downloaded copy is
     * the same audio that is streamed.
     */
    String ViewURL= "https://drive.google.com/uc?export=download&id=1wV9uMmp-BjJ3p_sQ74NPFusbGgwGexzr";
    private MediaPlayer mediaPlayer_online; // online Mediaplayer
    /**
     * Set by the listen-online button so onPrepared starts playback; while it is true the
     * play/pause button does not call start() itself, because the player may still be preparing.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline; // offline Mediaplayer

    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration;
    private TextView textTotalDuration_offline;
    private SeekBar playerSeekBar;
    public SeekBar seekBar;

    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;

    /**
     * Only a bare name with no directory; its string form is reused as the download file name and
     * as the on-screen title.
     */
    File file= new File("الفنون.mp3");
    /**
     * Must point where setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) saves the
     * download, since exists() checks and the offline data source both rely on this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);






    String description="";


    private ProgressBar progressBar;

    // Permission request code
    private static final int PERMISSION_REQUEST_CODE = 1;



    /**
     * Created in ads(), reloaded in onRestart and onResume, destroyed in onDestroy; the null
     * checks cover calls made before ads() has run.
     */
    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);

        //Buttons
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        listen_online=findViewById(R.id.listen_online);
        open_mp3_storage=findViewById(R.id.open_mp3_storage);

        //Mediaplayer
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);

        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline= findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);


        // Hides the status bar so the player screen uses the full display.
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // Now to hide the ActionBar
            actionBar.hide();
        }


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // Every player control starts hidden and is shown only when a mode is chosen: online,
        // downloaded file, or after a download finishes.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        // manually start or pause the mediaPlayer when click on the ImagePlayPause
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mediaplayer
                if (mediaPlayer_online.isPlaying()) {
                    // The updater is removed before pausing so the one-second loop stops moving
                    // the bar while paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // When the flag is still set, prepareAsync has not finished and onPrepared
                    // will start playback, so start() is skipped here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // This only schedules the updater if the player is already playing; during
                    // preparation onPrepared makes the same call.
                    updateSeekBar();
                }
            }
        });
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mediaplayer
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
        // Seeking the online player by touching the SeekBar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // The bar runs 0–100, so the position is one percent of the duration times
                // progress; for a 200,000 ms track at progress 25, (200000/100)*25 gives 50,000
                // ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch as well, so its thumb follows
                // the finger.
                return false;
            }
        });
        // Handling Touch Offline SeekViewBar
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds mapping as the online bar; for 90,000 ms at
                // progress 50 it seeks to 45,000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // Let the User download the MP3 file using DownloadManger

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If permission is granted, startDownload either plays an existing copy or
                // enqueues a new download; otherwise the system prompt appears and the result
                // arrives in onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_arabic_part_2_activity_track_12.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        // Listen the Google Drive MP3 files Online

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier online player and builds a fresh one, so
                // streaming restarts from the beginning.
                Online_prepareMediaPlayer();
                // prepareAsync reports back later on the main thread, so setting the flag after
                // the call still happens before onPrepared can read it.
                start_online_when_prepared = true;
                // A player created a moment ago is not yet playing, so the else branch normally
                // runs and shows the pause icon before audio actually starts.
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
                // Toggles the offline player and switches the screen to the offline controls.
                offline_mp3_method();
            }
        });



        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE instead of GONE acts as the marker onRestart checks on listen_online
                // to know the storage screen was opened from here.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Opens the screen that lists stored audio files; this activity stays underneath
                // and onRestart runs when the user returns.
                Intent intent = new Intent(sound_files_poly_6_arabic_part_2_activity_track_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // For Online
        playerSeekBar.setMax(100);
        // For Offline
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf of a bare-name File gives just the name, which becomes the title label.
        String Voz_file = String.valueOf(file);
        file_name.setText(Voz_file);

        // The offline player is prepared at start-up; if setDataSource throws IOException, the
        // listen-downloaded button stays hidden.
        Offline_prepareMediaPlayer();
        // Loads the banner ad after the layout and players are in place.
        ads();
    }

    /**
     * Assumes the offline player has been prepared; it flips between pause and start and then
     * shows the offline controls in place of the online ones.
     */
    private void offline_mp3_method () {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Called after pausing it schedules nothing, because updateSeekBar_offline checks
            // isPlaying first.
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
        // Online controls become INVISIBLE so they keep their space in the layout while the
        // offline set is in use.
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
     * Replaces any existing offline player with a new one bound to the Documents copy, and is
     * reused after completion and after a finished download.
     */
    private void Offline_prepareMediaPlayer () {
        if (mediaPlayer_offline != null) {
            // The updater is cancelled before release so a pending tick cannot query a released
            // player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(((offline_URL).toString()));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The total duration is known only once preparation completes, so the label is
                    // filled here rather than in onCreate.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            // Offline
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int buffer) {
                    // buffer is a percentage from 0 to 100, matching the bar's maximum of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(buffer);
                }
            });
            //offline
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At the end of the track the bar and labels go back to zero and the
                    // listen-downloaded button reappears so the user can replay.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // After reset, Offline_prepareMediaPlayer releases this player and prepares a
                    // fresh one, leaving it ready to play again from the start.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs in the background and onPrepared is called when it finishes.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // An IOException from setDataSource means the local copy could not be opened, so the
            // button that would play it stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // Online Google Drive Streaming MP3
    private void Online_prepareMediaPlayer () {
        // Releases the previous streaming player and stops its updater before creating a new one.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is cleared before start() so a later tap on play/pause calls
                    // start() directly instead of waiting for this callback.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Duration of the streamed track, available only once preparation has
                    // finished.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //Online
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int buffer) {
                    // Shows how much of the stream has downloaded as the bar's secondary progress,
                    // 0 to 100.
                    playerSeekBar.setSecondaryProgress(buffer);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    // Both labels reset to the zero string resource when the stream ends.
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    // Builds and prepares a new streaming player; start_online_when_prepared is
                    // false at this point, so it waits for the user instead of replaying.
                    Online_prepareMediaPlayer();
                }
            });
            // Network preparation runs in the background; until onPrepared fires, the player
            // cannot report its duration.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        }
    }

    // Keeps the seek bar in sync with the mediaplayer position while playing

    private void updateSeekBar () {
        // The update only reposts itself while playing, so the loop ends by itself once playback
        // pauses or completes.
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division: at 45,000 ms of 180,000 ms this gives 0.25
            // times 100, or progress 25, instead of 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            // updater calls back into this method, forming the one-second loop that runs while the
            // player plays.
            handler.postDelayed(updater,1000); // so it will update it each second
        }
    }


    private void updateSeekBar_offline () {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage as the online bar: 30,000 ms of 120,000 ms gives progress 25.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000); // so it will update it each second
        }

    }
    // Handler and runable are Important to synch. seebar with the time in the Mediaplayer
    private final Handler handler = new Handler();

    /**
     * Each tick first reschedules the next one through updateSeekBar, then refreshes the
     * current-time label from the player position.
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
     * A separate handler for the offline player, so cancelling one player's updater leaves the
     * other one running.
     */
    private final Handler handler_offline = new Handler();

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Formats milliseconds as [h:]m:ss with seconds padded to two digits and minutes not padded;
     * 3,725,000 ms gives hours 1, minutes 2, seconds 5, or "1:2:05", and 65,000 ms gives "1:05"
     * with the hour part omitted.
     */
    private String milliSecondToTimer ( long milliSecond ) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSecond / (1000*60*60));
        int minutes = (int) (milliSecond % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliSecond % (1000*60*60)) % (1000*60) / 1000);

        if (hours > 0) {
            timerString = hours +":";
        }
        if (seconds < 10) {
            secondString = "0"+seconds;
        } else {
            secondString = "" +seconds;
        }
        timerString = timerString + minutes + ":" +secondString;
        return timerString;
    }
    /**
     * Chooses between playing the existing Documents copy and enqueuing a DownloadManager request;
     * the request is built in both cases but only enqueued when no file is present.
     */
    public void startDownload(String url){

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification visible while downloading and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //if the file exist then simply play the stored file

        if (offline_URL.exists()) {
            // With the file already present no download is made and the offline player is toggled
            // straight away.
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Allows the download over both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);


            // Saves into the public Documents folder under the same name that offline_URL is built
            // from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored so the receiver can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only when a download is actually enqueued.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is sent for downloads from any app, so only the id enqueued
            // here is handled.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // Only has an effect if the offline player is already playing.
            updateSeekBar_offline();
            // Re-initialize the offline Mediaplayer with the downloaded file
            Offline_prepareMediaPlayer();

        }
    };

   @Override
    public void onBackPressed () {
        // Back returns to the track list activity; FLAG_ACTIVITY_CLEAR_TOP reuses it if it is
        // already on the stack, and finish() closes this screen.
        Intent intent=new Intent(sound_files_poly_6_arabic_part_2_activity_track_12.this, sound_poly_6_part_2_arabic_activity.class);

        // To Pause the Mediaplayer if playing when clicking on the go back Button in the App
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
    //Permission Checking and Request
    private boolean checkPermission() {
        // Checks only WRITE_EXTERNAL_STORAGE, the permission the download button asks for.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_6_arabic_part_2_activity_track_12.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_6_arabic_part_2_activity_track_12.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request made by requestPermission is handled; on a grant the download starts at
        // once so the user need not tap again.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Check if the permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                // The permission is granted, proceed with starting the download
                startDownload(ViewURL);
            } else {
                // The permission is not granted, show a message
                Toast.makeText(sound_files_poly_6_arabic_part_2_activity_track_12.this,R.string.allow_please, Toast.LENGTH_SHORT).show();
            }


        }
    }


    // Now we are in the Ads part //
    private void ads() {
        // The ad SDK is initialized before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);

        //Main ad
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner placement id comes from a string resource, with a 50-dp banner height.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Finds the same container as the field above and adds the banner to it.
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        adView.loadAd();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Restores the buttons hidden when the storage screen was opened, since listen_online
            // being INVISIBLE means that screen was shown.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The online button comes back only if streaming was never started; once an online
            // player exists its controls are used instead.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the Documents copy exists.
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
        // The banner is reloaded on every return to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //Onlie Mediaplayer
        open_mp3_storage.setVisibility(View.VISIBLE);
        // The online player is null until listen-online is first pressed, so the check skips it in
        // that case.
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a still-preparing stream from starting playback while the
            // screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        //Offline Mediaplayer

        if (mediaPlayer_offline != null) {
            // The icon goes back to play so it matches the paused state when the user returns.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending update ticks are removed first so neither Runnable runs against a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
