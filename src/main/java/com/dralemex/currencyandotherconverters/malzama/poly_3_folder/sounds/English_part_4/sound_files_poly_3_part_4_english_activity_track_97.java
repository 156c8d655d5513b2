/*
 * Plays one audio track either by streaming it from a remote address or from a copy saved under
 * the external Documents folder, and fetches that copy through the system DownloadManager. Each
 * mode has its own MediaPlayer, Handler and Runnable. While a player is playing, its Runnable
 * reposts itself once a second to move a 0–100 seek bar and the elapsed-time label. The local
 * player is prepared in onCreate and again whenever a download finishes or local playback ends,
 * while the streaming player is created only when listen online is pressed. Clicks, lifecycle
 * callbacks and the download-complete receiver move views between VISIBLE, INVISIBLE and GONE, and
 * onRestart reads INVISIBLE on listen_online as the sign that the storage screen was opened.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4;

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
 * Both Handlers are built during construction on the main thread and both players are created
 * there, so the updater Runnables and MediaPlayer callbacks all run on the main looper, one after
 * another.
 */
public class sound_files_poly_3_part_4_english_activity_track_97 extends AppCompatActivity {


    /**
     * Hold the bar last touched; each touch listener overwrites it before reading its progress.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    /**
     * Remote address used both as the streaming source and as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Relative File used only for its name, which is shown on screen and used as the download's
     * file name.
     */
    File file = new File("poly 3  English track 97.mp3");
    /**
     * Points where the download lands, because startDownload saves under the public Documents
     * directory with the same name; exists() on it decides whether a local copy is present.
     */
    File offline_URL =new File( Environment.getExternalStorageDirectory() + "/Documents/" +file );
    private static final int PERMISSION_REQUEST_CODE = 1;
    String description = "";
    /**
     * Seek targets in milliseconds, computed by the touch listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    /**
     * Last positions read by the updater Runnables, in milliseconds.
     */
    public long currentDuration,CurrentDuration_offline;
    Button listen_online,download_mp3_btn,open_mp3_storage,listen_current_downloaded_mp3;
    private TextView file_name;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * True from a listen online click until the stream's onPrepared runs; while it is set, the
     * play button must not call start() on the still-preparing player.
     */
    private boolean start_online_when_prepared;
    /**
     * Separate handlers, so removing one mode's pending updater leaves the other mode's loop
     * running.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;
    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);




        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage );
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);





        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }



        // Initial screen: only the file name and the listen online, download and open storage
        // buttons stay visible; both players' controls appear later.
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // Stays hidden at startup even when the local file exists; it appears only after a
        // download finishes, after local playback completes, or in onRestart.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button becomes visible only after listen_online has created the streaming
                // player, so mediaPlayer_online is set by the time it is tapped.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // Pausing the stream brings back the download and storage buttons; they are
                    // hidden again when playback resumes.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the stream is still preparing, onPrepared will start it; calling
                    // start() on a MediaPlayer before it is prepared is an illegal state.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);


                    // Starts the once-a-second loop; it does nothing if the player is not yet
                    // playing, in which case onPrepared starts the loop instead.
                    updateSeekBar();
                }
            }
        });

        // Shown only by offline_mp3_method; it pauses or starts the local player without touching
        // any other button.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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



        // Runs on every touch event (down, move, up) and maps the bar's percent to milliseconds,
        // dividing first: for a 245,000 ms track, 245000 / 100 = 2450, and progress 40 gives
        // 98,000 ms. Returning false lets the SeekBar handle the event as well.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same percent-to-milliseconds mapping for the local player; for a track shorter than 100
        // ms the factor is 0, so every touch seeks to the start.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });



        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With storage permission the download starts, or the existing copy plays; without
                // it, the answer to the request dialog arrives in onRequestPermissionsResult.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only starts the progress loop if the local player is already playing, as it
                    // is after startDownload found the file and played it.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_97.this, R.string.please_waite, Toast.LENGTH_LONG).show();


                } else {
                    requestPermission();
                }
            }

        });








            // Creates a fresh streaming player and then sets the flag; onPrepared runs later on
            // the main looper, after this click returns, so it sees the flag set.
            listen_online.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Online_prepareMediaPlayer();
                        start_online_when_prepared = true;




                        // Right after prepareAsync the new player is not playing, so the else
                        // branch normally runs: the pause icon is shown ahead of playback, and
                        // updateSeekBar does nothing until onPrepared starts the stream.
                        if(mediaPlayer_online.isPlaying()) {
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






        // Marks the four buttons INVISIBLE rather than GONE; onRestart checks for that value to
        // restore them when the user comes back.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent myIntent = new Intent(sound_files_poly_3_part_4_english_activity_track_97.this, Sd__card_mp3__Activity.class);
                startActivity(myIntent);

            }
        });


        // Both bars work in percent, matching the * 100 in the update methods, the / 100 in the
        // touch listeners and the buffering percent shown as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        // Shows the bare name, because file was built from a name with no directory.
        String file_name_ = String.valueOf(file);
        file_name.setText(file_name_);

        // Tries to prepare the local file at once; if it is not on the device, the IOException
        // path leaves this player unprepared.
        Offline_prepareMediaPlayer();

        ads();




    }



    /**
     * Toggles local playback and switches the screen to the local controls. The streaming controls
     * become INVISIBLE and the four buttons GONE, so afterwards onRestart's INVISIBLE check on
     * listen_online does not match.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After a pause the player is not playing, so this call posts nothing.
            updateSeekBar_offline();


        } else {
            // Reached from the listen-to-downloaded button or from startDownload when the file
            // already exists.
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
     * Replaces any current local player with a new one reading offline_URL. The old player's
     * pending updater is removed before release, so the Runnable never reads a released player.
     * Preparation is asynchronous: onPrepared fills the total-duration label and starts the loop
     * only if the player is already playing.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // If the file is not there yet, this throws IOException; the catch below hides the
            // listen-to-downloaded button, and the player stays unprepared. onComplete prepares
            // a fresh one once the download ends.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // When the track ends, the labels are reset, the listen button is offered again and
            // the player is rebuilt, so the next press uses a newly prepared instance.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mediaPlayer_offline) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Releases this reset player and builds another one from the same path.
                    Offline_prepareMediaPlayer();
                }
            });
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
     * Built like the local version, but the source is the remote address and playback begins in
     * onPrepared when start_online_when_prepared is set. An IOException from setDataSource is
     * caught with no action, leaving a player that never becomes prepared.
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
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // The rebuilt stream prepares with the flag false, so it does not start on its own.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer_online.reset();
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
     * Each tick first calls updateSeekBar, which reposts this Runnable only while playing, then
     * writes the elapsed time, so the loop ends by itself after a pause or completion.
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
     * Same self-ending once-a-second loop for the local player, driven by handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    /**
     * Progress is position over duration times 100, truncated: 30,000 ms into a 120,000 ms track
     * gives 0.25 * 100 = 25. The float cast keeps the division from truncating to 0 first.
     */
    private void updateSeekBar(){
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }

    private void updateSeekBar_offline(){
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }



    /**
     * Formats as [h:]m:ss, with minutes not padded. For 3,725,000 ms: hours = 1; 3,725,000 %
     * 3,600,000 = 125,000, / 60,000 gives minutes 2; 125,000 % 60,000 = 5,000, / 1000 gives
     * seconds 5, so "1:2:05". 65,000 ms gives "1:05", and 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSeconds){
        String timerString = "";
        String secondString;
        int hours = (int)(milliSeconds / (1000*60*60));
        int minutes = (int)(milliSeconds % (1000*60*60) / (1000*60));
        int seconds = (int) ((milliSeconds % (1000*60*60)) % (1000*60) /1000);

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


//Download ===============================================================

    public void startDownload(String url) {
        // If the file is already present, no request is queued and the local copy plays instead;
        // otherwise the request is saved under public Documents with the name offline_URL points
        // to, and a receiver waits for completion.
        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request= new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){
            Toast.makeText(sound_files_poly_3_part_4_english_activity_track_97.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_3_part_4_english_activity_track_97.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // Stored so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);

            // Completion handling is registered only on KitKat and later; on older releases
            // nothing reacts to the download finishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }

    /**
     * Holds -1 until a download is enqueued.
     */
    private long downloadId = -1;

    /**
     * For the matching download, swaps the download button for the listen and storage buttons and
     * prepares a new local player now that the file exists.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // The earlier prepare could not open the missing file, so a fresh player is built from
            // the finished download.
            Offline_prepareMediaPlayer();




        }
    };

    /**
     * Pauses the stream and returns to sound_poly_3_part_4_english_activity.
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of that screen, and
     * finish() ends this one, whose onDestroy releases the players.
     */
    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(sound_files_poly_3_part_4_english_activity_track_97.this, sound_poly_3_part_4_english_activity.class);
        if (mediaPlayer_online!=null&&mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }

        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();

    }



    /**
     * Checks WRITE_EXTERNAL_STORAGE, which gates the download button.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * On grant, the download starts at once; unlike the button path, the other buttons keep their
     * current visibility, and only startDownload's own changes apply.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(sound_files_poly_3_part_4_english_activity_track_97.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }




    /**
     * Initializes Audience Network, then adds a 50 dp banner to ad_view_container and loads it;
     * the placement id comes from a string resource.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Looks up the same container again, so both references point to one view.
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
            // Listen online comes back only if no streaming player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-to-downloaded button returns only when the local file is present.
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

    /**
     * Pauses both players whenever the screen leaves the foreground and shows their play icons, so
     * playback resumes only on a tap.
     */
    @Override
    protected void onPause() {
    super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online!=null) {
            // Clearing the flag keeps a stream that is still preparing from starting in onPrepared
            // after the screen has been left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (mediaPlayer_offline!=null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }



    }
    /**
     * Cancels both tick loops before the players are released, so no Runnable runs against a
     * released player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once online listening was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is created in onCreate, so it always exists here.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
