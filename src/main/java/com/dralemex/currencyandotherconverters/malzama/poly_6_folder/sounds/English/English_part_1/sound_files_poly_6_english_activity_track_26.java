/*
 * An audio screen for one MP3 track that the user can stream from a remote address, download to
 * the public Documents folder through the system DownloadManager, or play from that downloaded
 * copy. Two MediaPlayer instances are used: one for the stream and one for the local file. Each
 * has a play/pause image, a 0–100 seek bar and time labels, refreshed once a second by its own
 * Handler and Runnable while it plays. onCreate wires the buttons, hides the player controls and
 * prepares the local player; streaming only begins when the listen-online button builds the stream
 * player. Button visibility acts as shared state between the click handlers, the download-complete
 * receiver and the lifecycle callbacks, so changing one visibility rule can affect the others.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_1;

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

public class sound_files_poly_6_english_activity_track_26 extends AppCompatActivity {

    private ImageView imagePlayPause;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set right after the stream player is built and cleared in its onPrepared, so the stream
     * starts playing as soon as preparation finishes. It also stops the play/pause image from
     * calling start() on a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;

    Button download_mp3_btn;
    Button listen_online;
    Button listen_current_downloaded_mp3;
    Button open_mp3_storage;

    FrameLayout ad_view_container;
    private AdView adView;

    private TextView textCurrentTime;


    private TextView textTotalDuration;
    private ImageView imagePlayPause_offline;
    private MediaPlayer mediaPlayer_offline;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration_offline;
    public SeekBar seekBar;
    /**
     * Last seek target in milliseconds, derived from the stream seek bar's percentage.
     */
    public int playPosition;
    /**
     * Last stream position read by the once-a-second updater, in milliseconds.
     */
    public long currentDuration;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    /**
     * Request code matched in onRequestPermissionsResult, so that only this screen's storage
     * request triggers a download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private TextView file_name;


    /**
     * Remote source of the track; it is both streamed by the online player and handed to
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1PuaBMZ24EWTS7kGJCJgQDImCCs-Ur94m";

    /**
     * Only the name of this File is used, as the label text and as the download file name; it is
     * never opened on its own.
     */
    File file = new File("poly 6  English track 26.mp3");
    /**
     * Built as the external storage root plus /Documents/ plus the file name, which is the same
     * place startDownload asks DownloadManager to write to, so the local player and the existence
     * checks find the downloaded copy.
     */
    File offline_URL = new File("" + Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView)findViewById(R.id.file_name_online_offline_screen);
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


        // Hides the status bar, and the action bar is hidden as well when this theme provides one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (!(actionBar == null)) {
            actionBar.hide();
        }


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);


        // Every player control starts hidden and is only shown once the user picks online or
        // downloaded playback.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);





        // Toggles the stream; this image is only shown after listen_online has created
        // mediaPlayer_online.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    // The pending tick is removed on pause; otherwise a later play, which posts a
                    // new tick, would leave two refresh chains running.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    // Download and storage buttons come back only while the stream is paused and
                    // are hidden again while it plays.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While preparation is still pending the flag is true, and onPrepared will
                    // call start() itself.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    
                    // Starts the once-a-second refresh chain, which only posts while the player
                    // reports it is playing.
                    updateSeekBar();
                }
            }
        });

        // Toggles the local player in the same way as the stream image, but leaves the other
        // buttons alone.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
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


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The bar runs from 0 to 100, so the position is duration/100 times the progress:
                // for a 185000 ms track at progress 40 this gives 1850 × 40 = 74000 ms. The
                // integer division drops under 100 ms of precision.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false lets the SeekBar handle the touch itself, so the thumb still
                // moves.
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DownloadManager writes to public external storage, so the write permission is
                // checked first; when it is missing the request is made and
                // onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission()) {
                    // When the file already exists, this plays it instead of downloading it again.
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);

                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Has an effect only if the local player is already playing.
                    updateSeekBar_offline();


                    Toast.makeText(sound_files_poly_6_english_activity_track_26.this, R.string.please_waite, Toast.LENGTH_LONG).show();


                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases any earlier stream player and starts an asynchronous prepare of a new
                // one.
                Online_prepareMediaPlayer();
                // Setting this after the call still works, because the prepare finishes later and
                // onPrepared reads the flag then.
                start_online_when_prepared = true;
                // A freshly built player is not playing yet, so the else branch normally runs,
                // showing the pause image before playback actually starts.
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

        // Hides the option buttons with INVISIBLE rather than GONE; onRestart uses that INVISIBLE
        // state on listen_online to know it should show them again.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);


                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent open_folder = new Intent(sound_files_poly_6_english_activity_track_26.this, Sd__card_mp3__Activity.class);
                startActivity(open_folder);

            }
        });


        //  seekBar

        playerSeekBar.setMax(100);
        // Both bars work in percent, which also matches the 0–100 buffering percentage written to
        // their secondary progress.
        PlayerSeekBar_offline.setMax(100);


        //  mp3 file name
        String fileName = String.valueOf(file);
        // The label shows the plain file name from the File field.
        file_name.setText(fileName);

        //load  mp3 offline file
        Offline_prepareMediaPlayer();

         ads();

    }

    /**
     * Toggles local playback and switches the screen to the local controls, hiding the stream
     * controls and every option button. It assumes Offline_prepareMediaPlayer has already built
     * mediaPlayer_offline.
     */
    private void offline_mp3_method() {
        // Clears the download spinner, because this is also reached from startDownload when the
        // file is already present.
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
     * Replaces the local player with a new one that prepares the downloaded file asynchronously.
     * It is called from onCreate, after a download completes and after playback ends, so the
     * player always points at the file's current state.
     */
    private void Offline_prepareMediaPlayer() {

        // Pending ticks are removed before release, so the updater never queries a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file has not been downloaded yet this throws IOException, which is handled
            // below by hiding the listen-downloaded button.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // Fills in the total time once the duration is known; the seek bar refresh
                    // only starts if the player is already playing.
                    updateSeekBar_offline();


                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // At the end of the track the controls return to zero and the listen-downloaded button
            // reappears. The player is reset and then rebuilt, so it can be played again from the
            // start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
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
            // Preparation completes later in onPrepared; start() must not be called before that.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // no downloaded file yet: the player stays unprepared
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the stream player with a new one that prepares the remote address asynchronously.
     * It is also called again on completion, so each stream playback uses a fresh player.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is cleared before start(), so a later re-prepare after completion
                    // does not auto-play unless the listen-online button sets it again.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Total time becomes known only after preparation, which is why it is set here
                    // and not when the button is clicked.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();


                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering is reported in percent and drawn as secondary progress on the
                    // 0–100 bar.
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
                    // Reset and rebuild leave the player prepared but not playing; the user
                    // restarts it with the play/pause image.
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // the stream stays unprepared
        }
    }


    /**
     * One refresh tick for the stream. It calls updateSeekBar, which reposts this Runnable after
     * one second while the player is playing, then updates the current time label.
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
     * Handlers for the two refresh chains, created on the activity's thread so ticks run on the UI
     * thread.
     */
    private final Handler handler = new Handler();

    private final Handler handler_offline = new Handler();
    /**
     * One refresh tick for the local player; it works the same way as the stream updater.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division keeps the fraction: 74000 ms of 185000 ms gives 0.4 × 100 = progress
            // 40.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Reposting happens only while playing, so the chain ends on its own after a pause or
            // at completion.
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
     * Formats milliseconds as [h:]m:ss, with hours shown only when above zero and minutes not
     * zero-padded: 65000 gives 1:05 and 3725000 gives 1:2:05.
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60) / (1000 * 60));
        // Seconds are what is left after whole hours and whole minutes are removed: for 3725000,
        // 3725000 % 3600000 = 125000, then 125000 % 60000 = 5000, which is 5 seconds.
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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
     * Plays the existing copy when it is present. Otherwise it queues a DownloadManager request
     * into the public Documents folder and registers onComplete to react when that download
     * finishes.
     */
    public void startDownload(String ViewURL) {

        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // The same path that the local player reads from, so a finished download is never fetched
        // again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();


        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_6_english_activity_track_26.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Same folder and name as offline_URL, so the local player finds the file after
            // completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is kept so the receiver can ignore completions of other downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered at runtime; onComplete filters broadcasts by
                // downloadId.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }

    }

    /**
     * -1 until a download is queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arrive for every completed download, so any id other than this screen's
            // is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Shows the storage and listen-downloaded options now that the file exists.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the local player so it now points at the freshly written file, which may
            // have been missing when it was first prepared.
            Offline_prepareMediaPlayer();

        }
    };

    /**
     * Pauses the stream and returns to the part-one list screen with CLEAR_TOP, then finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, sound_poly_6_part_1_english_activity.class);
        if (!(mediaPlayer_online == null)) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP reuses an existing instance of the list screen lower in the task and removes
        // the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //   create method to check permission granted or not
    private boolean checkPermission() {
        // Returns true only when WRITE_EXTERNAL_STORAGE is currently granted.
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    //   create method for request permission if permission not granted
    private void requestPermission() {
        // The answer arrives asynchronously in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array means the request was interrupted and is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {

                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initialises the ad library and loads a 50dp banner into the ad container. The banner is
     * reloaded in onRestart and onResume and destroyed in onDestroy.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        // The placement id comes from a string resource.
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
            // Restores the options hidden by the storage button. Listen-online is shown only when
            // no stream player has been created yet, and listen-downloaded only when the file
            // exists.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // adView is null only if ads() has not run.
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * Also reloads the banner each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }


    /**
     * Pauses both players when the screen leaves the foreground and resets their images to play.
     * The refresh chains stop on their own because they only repost while playing.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (!(mediaPlayer_online == null)) {
            // Clearing the flag keeps a stream that is still preparing from starting on its own in
            // the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            open_mp3_storage.setVisibility(View.VISIBLE);
            imagePlayPause.setImageResource(R.drawable.play);
        }

        if (!(mediaPlayer_offline == null)) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    /**
     * Stops both refresh chains before releasing the players, so no tick can query a released
     * player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check is needed here, because onCreate always creates the local player through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }


}
