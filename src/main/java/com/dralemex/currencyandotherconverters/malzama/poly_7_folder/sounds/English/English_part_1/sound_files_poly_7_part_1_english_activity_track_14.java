/*
 * Plays one mp3 track in two ways: streamed from a remote URL through one MediaPlayer, or from a
 * copy in the external Documents folder through a second MediaPlayer. The copy itself is fetched
 * with the system DownloadManager. onCreate wires the buttons and prepares both players
 * asynchronously, and each player's prepared, buffering and completion listeners drive its own
 * seek bar, time labels and play icon. While a player plays, its own Handler and Runnable re-post
 * themselves every second to move the bar. Button visibility is the shared state that switches the
 * screen between choosing, streaming, downloading and offline play, and a receiver registered per
 * download re-prepares the offline player once the file has landed.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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

public class sound_files_poly_7_part_1_english_activity_track_14 extends AppCompatActivity {


    FrameLayout ad_view_container;
    private AdView adView;
    /**
     * Four mode buttons whose visibility is switched together as the screen moves between its
     * modes.
     */
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;

    private TextView file_name;
    private ProgressBar progressBar;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen_online right after a fresh player starts preparing, so that onPrepared starts
     * playback. While it is set the play button leaves start to onPrepared. It is cleared in
     * onPrepared and in onPause.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    /**
     * Last seek target in milliseconds, derived from the touched online seek bar.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public long currentDuration;
    public long CurrentDuration_offline;
    public SeekBar seekBar,seekBar_offline;
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Remote source used both as the streaming data source and as the DownloadManager request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER";
    /**
     * A relative File used only for its name: it is the on-screen title, the download file name
     * inside Documents and the tail of offline_URL.
     */
    File file = new File("poly 7 English track 14.mp3");
    /**
     * Absolute path of the downloaded copy. The offline player reads from it, and startDownload
     * checks whether it exists to decide between downloading and playing.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description="";


    /**
     * Both handlers bind to the thread that builds the activity, the main thread, so their posted
     * runnables run there and may update views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =  findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage =  findViewById(R.id.open_mp3_storage);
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

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Every player control starts hidden, so only the mode buttons show until a mode is
        // picked; the offline button appears only after a download completes or onRestart finds
        // the file.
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

        // Toggles the stream. Pausing cancels the pending tick and brings back the download and
        // storage buttons; resuming hides those buttons and restarts the tick.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the flag is still set, the player is still being prepared, so starting
                    // it is left to onPrepared.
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
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Same toggle for the local player; it does not touch the mode buttons, which
                // offline mode keeps GONE.
                if (   mediaPlayer_offline.isPlaying()   ) {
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

        // The bar's range is 0..100, set near the end of onCreate, so progress is a percentage.
        // The duration is integer-divided by 100 first: for a 245,000 ms track at progress 40,
        // this gives 2450 * 40 = 98,000 ms. Returning false lets the SeekBar still handle the
        // touch and move its thumb.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });



        // Same percentage-to-milliseconds mapping as the online bar, applied to the local player.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });



        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Checking whether user granted the permission or not.
                if (checkPermission()) {
                    // startDownload decides for itself whether to play an existing copy or to
                    // enqueue a new download.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_14.this,R.string.please_waite,Toast.LENGTH_LONG).show();

                } else {
                    // The answer arrives in onRequestPermissionsResult, which calls startDownload
                    // directly when the permission is granted.
                    requestPermission();
                }
            }
        });



        // The player is rebuilt on each tap, so the stream starts again from the beginning. The
        // flag is set after the rebuild so that onPrepared starts playback. A player that is still
        // preparing is not playing, so the pause icon shows, and progress ticks begin once
        // onPrepared calls updateSeekBar.
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // The buttons are hidden with INVISIBLE rather than GONE; onRestart looks for exactly that
        // state on listen_online to restore them when the user returns from the storage screen.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i = new Intent(sound_files_poly_7_part_1_english_activity_track_14.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
        // Both bars use 0..100 so that progress, secondary buffering progress and the seek mapping
        // all work in percent.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf of a relative File gives just its name, which becomes the visible title.
        String view_file_name = String.valueOf(this.file);
        file_name.setText(view_file_name);
        // Both players are prepared up front, so the total duration is ready before the first tap.
        // If preparing the local file raises an IOException, the offline button stays hidden.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();

        ads();

    }


    /**
     * Starts or pauses the local copy and switches the screen into offline mode. Offline controls
     * become visible, online controls become INVISIBLE so they keep their layout space, and the
     * mode buttons become GONE. It is called from the offline button, and from startDownload when
     * the file already exists.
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
     * Releases any earlier local player and cancels its pending tick before making a new one, so
     * only one local player and one tick chain exist. prepareAsync returns at once; the duration
     * label is filled in later, in onPrepared.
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
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText( milliSecondToTimer( mediaPlayer_offline.getDuration()) );
                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent maps straight onto secondary progress because the
                    // bar's range is 0..100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }
            });
            // At the end of the track, the labels and bar are zeroed and the offline button is
            // offered again. A freshly prepared player then replaces this one, so the track can be
            // replayed from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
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
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }



    /**
     * Mirrors the offline setup for the remote URL: it releases the old player and its tick,
     * builds a new one, and prepares it asynchronously.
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
                @SuppressLint("SetTextI18n")
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Clearing the flag hands control back to the play button, which calls
                        // start itself from then on.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The duration is known only after preparation, so the total-time label is
                    // filled in here and the tick is started if playback began.
                    textTotalDuration.setText(milliSecondToTimer( mediaPlayer_online.getDuration()) );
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
                @SuppressLint("SetTextI18n")
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // Resetting, then rebuilding through Online_prepareMediaPlayer, leaves a
                    // prepared player ready to stream again from the start.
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
     * Progress is position divided by duration in float, times 100; for example, 98,000 of 245,000
     * ms gives 0.4 * 100 = 40. The updater is re-posted one second later only while the player is
     * playing, so the chain stops by itself after a pause or completion.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);

        }

    }

    /**
     * Offline twin of updateSeekBar, driving the offline bar through handler_offline and
     * updater_offline.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed( updater_offline, 1000);


        }

    }

    /**
     * One tick: updateSeekBar re-posts this runnable if the player is still playing, and the
     * elapsed-time label is then refreshed. The label therefore also gets one last update on the
     * tick that ends the chain.
     */
    private final Runnable updater = new Runnable() {

        @SuppressLint("SetTextI18n")
        @Override
        public void run() {

            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(  milliSecondToTimer(currentDuration) );
        }
    };

    /**
     * Offline tick, with the same re-post and label logic as updater.
     */
    private final Runnable updater_offline = new Runnable() {

        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(  milliSecondToTimer(CurrentDuration_offline) );

        }
    };



    // convert millisecond to time string
    private String milliSecondToTimer(long milliSecond) {
        // Formats milliseconds as [h:]m:ss. Hours appear only when they are nonzero, and minutes
        // are never zero-padded. For example, 3,725,000 ms gives 1 h, 2 min and 5 s, which becomes
        // "1:2:05"; 245,000 ms becomes "4:05".
        String timerString = "";
        String secondsString;

        // convert milliseconds to hour, minute and seconds
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // adding hour to timerString if hour is exist.
        if (hours > 0) {
            timerString = hours + ":";
        }

        // prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }









    /**
     * Id of the most recently enqueued download, and -1 before any enqueue, so that completion
     * broadcasts for other downloads are ignored.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for each finished download in the system, so
            // only the id saved by startDownload continues past this check.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Re-preparing points a new local player at the file that has just been written, so
            // the offline button can play it.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * If the target file already exists, nothing is enqueued and the local copy plays at once.
     * Otherwise the request saves the file under its own name in public Documents, allows mobile
     * and Wi-Fi, and shows a notification on completion. The completion receiver is registered
     * after each enqueue.
     */
    public void startDownload(String url) {
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file) );


            downloadId = dm.enqueue(request);
            // The receiver is registered only on API level 19 and above; on older levels,
            // completion never updates this screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }}
    }









    /**
     * Back returns to the track list activity and clears any activities above it. The stream is
     * paused first; the local player is paused by onPause, which follows.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(this, sound_files_poly_7_part_1_english_activity.class);
        if ( mediaPlayer_online!=null&&mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }


    // checking permission method.
    private boolean checkPermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked; the download button depends on it.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    // Requesting permission method.
    private void requestPermission() {
        // The request code lets onRequestPermissionsResult tell this request apart from others.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // On a grant, the download starts without the button hiding that the click handler
                // does, though startDownload still shows the progress bar.
                startDownload(ViewURL);

            } else {

                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();

            }
        }
    }



    /**
     * Initialises the ad library, creates a 50-unit-high banner with the unit id from resources,
     * adds it to the container and loads it.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ad_view_container = findViewById(R.id.ad_view_container);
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
            // listen_online comes back only if the stream controls have never been shown, meaning
            // the play icon is still GONE; otherwise it stays hidden.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // The offline button returns only when the downloaded file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on each restart; onResume, which follows, loads it as well.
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
     * Pauses both players and shows play icons. Clearing the flag stops a stream that is still
     * preparing from starting in the background, and the tick chains stop because updateSeekBar
     * sees that nothing is playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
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
        // Pending ticks are removed before the players are released, so no queued runnable asks a
        // released player for its position.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

}
