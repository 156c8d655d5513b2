/*
 * Plays one audio track either by streaming it from a remote URL or from a local copy in the
 * external Documents folder, which the activity can fetch with DownloadManager. Two MediaPlayer
 * instances, online and offline, each have a Handler and Runnable pair that refresh a 0–100 seek
 * bar and an elapsed-time label once a second while that player is playing. Button clicks switch
 * which controls are visible, so the screen shows either the choice buttons or one player's
 * controls. A download-complete broadcast, matched against the stored download id, re-prepares the
 * offline player on the new file, and a banner ad is loaded on creation and reloaded on resume.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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
 * All fields are touched from the main thread: listeners, MediaPlayer callbacks and both Handlers
 * run there, so no locking is used.
 */
public class sound_files_poly_7_part_1_english_activity_track_26 extends AppCompatActivity {

    Button download_mp3_btn,open_mp3_storage;

    private TextView textCurrentTime,textTotalDuration,textCurrentTime_offline,textTotalDuration_offline,file_name;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online so that onPrepared starts the stream; cleared by onPrepared itself and
     * by onPause. While it is true, the play/pause button leaves starting to onPrepared.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Seek target in milliseconds, derived from the seek bar percentage in the online touch
     * listener.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private ProgressBar progressBar;

    Button listen_current_downloaded_mp3,listen_online;

    /**
     * One source serves two uses: streaming with setDataSource and the DownloadManager request.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID";
    /**
     * Used only for its name text: String.valueOf gives the relative path, which is both the label
     * shown on screen and the file name the download is saved under.
     */
    File file=new File("poly 7 English track 26.mp3");
    /**
     * Absolute path in the Documents folder that shares its name with the download target;
     * exists() on it decides between downloading and playing locally.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    String description ="";


    /**
     * Both Handlers are built during field initialisation on the main thread, so their Runnables
     * can update views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    /**
     * Forms a loop with updateSeekBar: that method posts this Runnable after 1000 ms only while
     * playing, and this Runnable calls it again. Once the player pauses or stops, the next tick
     * posts nothing and the loop ends by itself.
     */
    private final Runnable updater = new Runnable()
    {
        @Override
        public void run()
        {
            updateSeekBar();
            // Despite the field name, this is the current playback position in milliseconds, not
            // the track length.
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable()
    {
        @Override
        public void run()
        {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Binds the views, hides every player widget so only the choice buttons show, wires all
     * listeners, then prepares both players and loads the ad.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);
        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar=findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);
        
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The platform action bar can be null under an AppCompat theme, which is why it is checked
        // before hiding.
        final ActionBar actionBar=getActionBar();
        if(actionBar!=null)
        {
            actionBar.hide();
        }

        progressBar=findViewById(R.id.progressbar);

        // Starting layout: progress bar, both players' controls and the listen-to-downloaded
        // button stay hidden until a mode is chosen or a download finishes.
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


        imagePlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Pausing also removes any pending updater, so the refresh loop stops at once, and
                // brings back the download and storage buttons.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }
                else
                {
                    // While the flag is still set, the stream has not finished preparing; start is
                    // left to onPrepared so it is not called on an unprepared player.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // This does nothing when start was deferred, because isPlaying is still false;
                    // onPrepared's own updateSeekBar call starts the loop instead.
                    updateSeekBar();
                }
            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mediaPlayer_offline.isPlaying())
                {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }
                else
                {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        // Maps the 0–100 bar to milliseconds using integer division first. Example: a duration of
        // 183456 ms gives 183456/100 = 1834, and progress 50 seeks to 1834*50 = 91700 ms.
        // Returning false lets the SeekBar go on handling the touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
                {
                    public boolean onTouch(View view,MotionEvent event)
                    {
                        seekBar  = (SeekBar) view;
                        playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                        mediaPlayer_online.seekTo(playPosition);
                        textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                        return false;
                    }
                });

        // Same percentage-to-milliseconds mapping as the online bar, applied to the local player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View view,MotionEvent event)
            {
                seekBar_offline  = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        // With permission granted, startDownload either plays an existing local copy or queues a
        // new download. Without it, the request is made and the download starts from
        // onRequestPermissionsResult.
        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (checkPermission())
                {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Only has an effect if the offline player is already playing.
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);

                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_26.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else
                    {
                    requestPermission();
                }
            }
        });

        // Rebuilds the online player and then sets the flag. Prepared callbacks are delivered on
        // the main looper, so onPrepared cannot run before this click handler returns and will
        // always see the flag.
        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else
                {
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

        // Toggles playback of the local file and switches the screen to the offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                offline_mp3_method();
            }
        });

        // INVISIBLE rather than GONE is used for the choice buttons so that onRestart can tell,
        // from listen_online being INVISIBLE, that the user is returning from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                
                Intent myIntent=new Intent(sound_files_poly_7_part_1_english_activity_track_26.this, Sd__card_mp3__Activity.class);
                startActivity(myIntent);
            }
        });

        // A maximum of 100 makes progress a percentage, which matches the math in updateSeekBar
        // and the touch mapping.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String name_file=String.valueOf(file);
        file_name.setText(name_file);

        // Both players are prepared up front so total durations are known early; if the local file
        // cannot be opened, the offline IOException branch keeps its listen button hidden.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();

        /*ADS */
        ads();
    }

    /**
     * Shared by the listen-to-downloaded button and by startDownload when the file already exists.
     * It toggles play/pause, shows the offline controls, sets the online controls to INVISIBLE and
     * removes every choice button with GONE.
     */
    @SuppressLint("SetTextI18n")
    private void offline_mp3_method()
    {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }
        else
        {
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
     * Creates a new player for the local file path and prepares it asynchronously. If the file
     * cannot be opened, the IOException hides the listen-to-downloaded button and the player
     * is left unprepared.
     */
    @SuppressLint("SetTextI18n")
    private void Offline_prepareMediaPlayer()
    {
        // The old updater is removed before release so no pending tick calls isPlaying on the
        // released instance before the field is replaced.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try
        {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute path text of offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer)
                {
                    // The total duration is shown only after preparation, when getDuration has a
                    // value to report.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i)
                {
                    // The buffering percentage uses the same 0–100 scale as the bar maximum, so it
                    // can be set as the secondary progress directly.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer)
                {
                    // On completion the UI is reset, the listen button is shown again, and a fresh
                    // player is built so the next press plays from the start.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            // A file that cannot be opened keeps the offline entry point hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors Offline_prepareMediaPlayer for the stream at ViewURL. prepareAsync buffers without
     * blocking the UI, and onPrepared starts playback only when the flag is set. An IOException
     * leaves the new player unprepared without any message.
     */
    @SuppressLint("SetTextI18n")
    private void Online_prepareMediaPlayer()
    {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try
        {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer)
                {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total duration label is filled on every preparation, whether or not
                    // playback starts.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i)
                {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mediaPlayer)
                {
                    // After the track ends, the UI returns to zero and a new player is prepared.
                    // The flag is false at that point, so playback waits for a button press.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
        }
    }

    /**
     * Progress is the position divided by the duration in float, scaled by 100. Example: 45000 ms
     * of 180000 ms gives 0.25, so the bar shows 25. The next tick is scheduled only while the
     * player is playing.
     */
    private void updateSeekBar()
    {
        if (mediaPlayer_online.isPlaying())
        {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater,1000);
        }
    }

    /**
     * Offline counterpart of updateSeekBar, feeding the updater_offline loop.
     */
    private void updateSeekBar_offline()
    {
        if (mediaPlayer_offline.isPlaying())
        {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with no padding on minutes. Example: 3725000 ms gives 1
     * hour, a remainder of 125000 ms, 2 minutes and 5 seconds, so the result is "1:2:05"; 125000
     * ms alone gives "2:05".
     */
    private String milliSecondToTimer(long milliSeconds)
    {
        String timeString="";

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // The cast applies to the remainder, which is always below 3600000, so it fits in an int
        // before dividing.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0)
        {
            timeString = hours + ":";
        }

        timeString = timeString + minutes + ":";

        if (seconds < 10)
        {
            timeString = timeString + "0" + seconds;
        }
        else
        {
            timeString = timeString + seconds;
        }

        return timeString;
    }

    /**
     * The request is built first but is queued only when the local file is missing. Otherwise a
     * toast is shown and playback of the existing copy is toggled.
     */
    public void startDownload(String url)
    {
        @SuppressLint("WrongConstant")
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri=Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        }
        else
        {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_7_part_1_english_activity_track_26.this,R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The saved name matches the one offline_URL points at, so the completion handler can
            // play the new file through that path.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completions from other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // Registered after enqueue, so downloadId already holds the real id by the time
                // any broadcast can arrive.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays at -1 until a download is queued; the receiver compares against it.
     */
    private long downloadId = -1;

    /**
     * On a matching completion, the progress bar and download button are hidden, the storage and
     * listen buttons appear, and the offline player is rebuilt so it opens the newly written file.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context ctxt, Intent intent)
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished ,Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * Returns to the track list with CLEAR_TOP, pausing any stream first. finish() then leads to
     * onDestroy, which releases both players.
     */
    @Override
    public void onBackPressed()
    {
        Intent myIntent=new Intent(sound_files_poly_7_part_1_english_activity_track_26.this, sound_files_poly_7_part_1_english_activity.class);

        if (mediaPlayer_online !=null)
        {
            if (mediaPlayer_online.isPlaying())
            {
                mediaPlayer_online.pause();
            }
        }
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission()
    {
        // Write access to external storage is the only permission checked before downloading.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // when permission is granted..
        if (requestCode == PERMISSION_REQUEST_CODE)
        {
            // The length check covers an empty result array before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                startDownload(ViewURL);
            }
            else
            {
                // permission denied
                Toast.makeText(sound_files_poly_7_part_1_english_activity_track_26.this,R.string.allow_please,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private AdView adView;

    FrameLayout ad_view_container;


    /**
     * Initialises the ad SDK, creates a 50 dp banner using the placement id from resources,
     * attaches it to the container view and starts loading it.
     */
    private void ads()
    {
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // This is the same view as ad_view_container, looked up a second time.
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
            // listen_online reappears only if the online controls were never shown, that is, while
            // imagePlayPause is still GONE.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // The listen-to-downloaded button comes back only when the local file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView!=null)
        {
            adView.loadAd();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (adView!=null)
        {
            adView.loadAd();
        }
    }

    /**
     * Pauses both players and shows play icons. Clearing the flag stops a stream that finishes
     * preparing in the background from starting. The refresh loops end on their next tick because
     * isPlaying turns false.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onPause()
    {
        super.onPause();
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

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

    /**
     * Pending updaters are removed before the players are released so no queued tick touches a
     * released player; the banner is then destroyed.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if (adView!=null)
        {
            adView.destroy();
        }
    }
}
