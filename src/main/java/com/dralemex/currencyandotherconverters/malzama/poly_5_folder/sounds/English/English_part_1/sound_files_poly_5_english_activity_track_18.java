/*
 * Plays one audio track, either streamed from a remote URL or from a copy saved under the public
 * Documents folder, and downloads that copy through the system DownloadManager. Two MediaPlayer
 * instances, each with its own Handler, play/pause icon, time labels and 0–100 seek bar, are built
 * by the two prepare methods and rebuilt after each completion. While a player is playing, its
 * updater Runnable and the matching seek-bar update method call each other once per second to
 * refresh the progress and the elapsed time. Button clicks, the download-complete receiver and the
 * lifecycle callbacks decide which controls are visible. A banner ad is loaded into a container at
 * the end of onCreate.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_1;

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

public class sound_files_poly_5_english_activity_track_18 extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so the
     * download resumes after the user grants storage access.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    //online

    String ViewURL = "https://drive.google.com/uc?export=download&id=1MnT9hArFfY-nNTM7ZfYURbmR3bKh0yqu";

    //offline
    File file = new File("poly 5 English track 18.mp3");
    /**
     * Resolves to the Documents folder on external storage plus the file name, the same place
     * setDestinationInExternalPublicDir writes, so the offline player reads what the download
     * saved.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/"+file);


    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    private ProgressBar progressBar;
    /**
     * Last positions in milliseconds, read by the two updater Runnables before being formatted for
     * the time labels.
     */
    public long CurrentDuration_offline, currentDuration;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView file_name;
    /**
     * Seek targets in milliseconds, computed by the touch listeners from the 0–100 seek bar
     * progress.
     */
    public int playPosition,PlayPosition_offline_int;
    public  SeekBar seekBar;
    public  SeekBar seekBar_offline;
    /**
     * The online player streams from ViewURL and stays null until listen_online is first clicked.
     * The offline player reads offline_URL and is built in onCreate.
     */
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * True between a listen_online click and the matching onPrepared. onPrepared starts playback
     * and clears it, and the play button skips start() meanwhile, because calling start() while
     * the player is still preparing is an error.
     */
    private boolean start_online_when_prepared;
    String description = "";

    /**
     * Handler() with no argument binds to the looper of the creating thread, here the main thread,
     * so updater runs where views may be changed.
     */
    private final  Handler handler = new Handler();

    private final Handler handler_offline = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = findViewById(R.id.file_name_online_offline_screen);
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
        playerSeekBar =  (SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        //Hides the status and the action bar
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar. getActionBar can return null, hence the
        // check.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar ab = getActionBar();
        if (ab != null)
            ab.hide();

        progressBar = findViewById(R.id.progressbar);
        // All playback controls start hidden. Choosing the online or offline mode reveals that
        // mode's set, and the listen-downloaded button appears only later, for example after a
        // finished download or a completed offline playback.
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

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on listen_online having been clicked first, since the online player is
                // created there and this button stays hidden until then.
                if (mediaPlayer_online.isPlaying()) {
                    //shutdown
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();

                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While start_online_when_prepared is set, the player is still preparing and
                    // onPrepared will start it, so only the icon and button visibility change
                    // here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Starts the one-second refresh loop; it posts nothing unless the player
                    // reports that it is playing.
                    updateSeekBar();

                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer_offline.isPlaying()) {
                    //shutdown
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();

                    imagePlayPause_offline.setImageResource(R.drawable.play);

                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);

                    // Restarts the once-per-second loop that removeCallbacks stopped in the pause
                    // branch.
                    updateSeekBar_offline();

                }
            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar = (SeekBar) view;
                // Progress is a percentage because of setMax(100), and the integer division runs
                // first. For example, a duration of 245,000 ms and progress 40 gives 2,450 × 40 =
                // 98,000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the event to the SeekBar's own handling, so the thumb
                // still follows the finger.
                return false;

            }


        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                seekBar_offline = (SeekBar) view;
                // Same percentage-to-milliseconds mapping as the online bar.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;

            }


        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WRITE_EXTERNAL_STORAGE must be granted before DownloadManager saves into the
                // public Documents folder. Otherwise the request dialog is shown, and
                // onRequestPermissionsResult starts the download on approval.
                if (checkPermission()) {
                    // permission is already given
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Runs the offline refresh only if the offline player is playing; otherwise it
                    // does nothing.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_5_english_activity_track_18.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every click builds a new online player and replaces the field. The previous
                // instance is released first.
                Online_prepareMediaPlayer();
                // Set after the new player is built. Its asynchronous prepare reports back on this
                // thread only after this click returns, so onPrepared sees the flag and starts
                // playback.
                start_online_when_prepared = true;

                // A freshly built player is not playing yet, so the else branch normally runs. Its
                // updateSeekBar call posts nothing, and onPrepared starts the loop instead.
                if(mediaPlayer_online.isPlaying()) {
                    //shutdown
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }
                else {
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
                //offline mp3 play method 
                 offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // INVISIBLE, not GONE, marks that the storage screen was opened. onRestart
                        // checks listen_online for INVISIBLE to restore the buttons on return.
                        download_mp3_btn.setVisibility(View.INVISIBLE);
                        listen_online.setVisibility(View.INVISIBLE);
                        open_mp3_storage.setVisibility(View.INVISIBLE);
                        listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                        //open mp3 storage screen
                        Intent intent = new Intent(sound_files_poly_5_english_activity_track_18.this, Sd__card_mp3__Activity.class);
                        startActivity(intent);

            }
        });

        // Both bars use 0–100, so the progress, the secondary buffering percent and the seek math
        // all read as percentages.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String set_file_name = String.valueOf(file);
        file_name.setText(set_file_name);
        // The offline player is built up front. When setDataSource throws IOException, its catch
        // branch keeps the listen-downloaded button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player and switches the screen to the offline controls, hiding the
     * online ones and all four action buttons. It is used by the listen-downloaded button and by
     * startDownload when the file is already saved.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);


        if(mediaPlayer_offline.isPlaying()) {
            //shutdown
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After pausing, this call posts nothing because the player no longer plays; it only
            // matters in the start branch.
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
     * Each run refreshes the bar, which reposts this Runnable one second later while playing, then
     * writes the elapsed-time label.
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
     * Releases any previous offline player and its pending updates, then builds a new one on
     * offline_URL and prepares it asynchronously, with the duration label filled in onPrepared. It
     * is called from onCreate, after completion and after a download finishes, so the field refers
     * to the newest player.
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            // Removing callbacks before release keeps a queued updater from querying a released
            // player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            //offline media player
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int i) {
                    // i is the buffered percentage, which matches the bar's 0–100 range.
                    PlayerSeekBar_offline.setSecondaryProgress(i);

                }
            });
            //offline
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    // Resets the offline controls to zero and offers the listen-downloaded button
                    // again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // The finished player is reset and then replaced: the prepare call below
                    // releases it and builds a new prepared player, so the track can play again
                    // from the start.
                    mediaPlayer.reset();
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
            // Reached when the data source cannot be opened, for example before the track is
            // downloaded, so there is nothing to offer.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    /**
     * Same build-and-prepare pattern, streaming from ViewURL. Playback starts in onPrepared only
     * when start_online_when_prepared is set, and then the total duration is shown and the refresh
     * loop begins.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The duration is read only here, after preparing, because it is not known
                    // before that.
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
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // As with the offline player, the finished player is reset and replaced by a
                    // freshly prepared one. The flag is already false by now, so onPrepared does
                    // not start playback on its own.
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
        }

    }

    /**
     * Converts the position to a percent and schedules updater one second later. For example,
     * 61,250 ms of 245,000 ms gives 0.25 × 100 = 25. When the player stops playing nothing is
     * posted, and the loop ends.
     */
    private void updateSeekBar() {
        if(mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // updater calls back into this method, so this post is what keeps the loop going.
            handler.postDelayed(updater, 1000);
        }
    }
    /**
     * Offline twin of updateSeekBar, with the same percentage math and a one-second repost through
     * handler_offline.
     */
    private void updateSeekBar_offline() {
        if(mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    /**
     * Online refresh step: it calls updateSeekBar, which reposts this Runnable while playing, then
     * shows the elapsed time.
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
     * Formats milliseconds as [h:]m:ss. Hours appear only when nonzero, and minutes are not
     * zero-padded. For example, 65,000 gives "1:05", and 3,725,000 gives hours 1 and a remainder
     * of 125,000, so minutes 2 and seconds 5, printed as "1:2:05".
     */
    private String milliSecondToTimer(long milliSecond) {

        String timerString = "";
        int MILLISECOND_TO_SECOND = 1000;
        int SECOND_TO_MINUTE = 60;
        int MILLISECOND_TO_HOUR = 1000 * 60 * 60;
        String MinutesString;
        String SecondsString;
        int hours = (int) (milliSecond / MILLISECOND_TO_HOUR);
        int minutes = (int) (milliSecond % (MILLISECOND_TO_HOUR)) / (MILLISECOND_TO_SECOND * SECOND_TO_MINUTE);
        int seconds = (int) ((milliSecond % (MILLISECOND_TO_HOUR)) % (MILLISECOND_TO_SECOND * SECOND_TO_MINUTE) / MILLISECOND_TO_SECOND);

        if (hours > 0) {
            timerString = hours + ":";
        } else {
            timerString = "";

        }

        String secondString;
        // Seconds below 10 get a leading zero, so 5 s prints as "05".
        if (seconds < 10) {
            secondString = "0" + seconds;

        } else {
            secondString = "" + seconds;


        }
        MinutesString = "" + minutes;
        SecondsString = "" + secondString;
        timerString = timerString + MinutesString + ":" + SecondsString;

        return timerString;
    }

    /**
     * Method starts the download process
     *
     * @param myURL : url of the file to be downloaded
     */
    public void startDownload(String myURL) {
        // The request always asks for a completion notification. The remaining settings are
        // applied only when a download is actually enqueued.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(myURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // A file that already exists at the destination is played instead of being downloaded
            // again.
            if (offline_URL.exists()) {
                Toast.makeText(sound_files_poly_5_english_activity_track_18.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
                offline_mp3_method();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(sound_files_poly_5_english_activity_track_18.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                request.setDescription(getString(R.string.description));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // Same Documents folder and name as offline_URL, so the finished file lands where
                // the offline player looks.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
                // The id is kept so onComplete can ignore completion broadcasts for other
                // downloads.
                downloadId = downloadManager.enqueue(request);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The receiver is registered with each enqueue, on API 19 and above only.
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
    }

    /**
     * Stays -1 until a download is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Each broadcast carries the id of the finished download; broadcasts for any other
            // download are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // Rebuilds the offline player now that the file exists, so its data source opens and
            // the listen-downloaded button works. The update call before it acts only if the old
            // offline player is still playing.
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    public void onBackPressed() {
        Intent intent = new Intent(sound_files_poly_5_english_activity_track_18.this, sound_poly_5_part_1_english_activity.class);
              // Only the online player is paused here; the offline player is paused in onPause as
              // this activity leaves.
              if (mediaPlayer_online != null){
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();

            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private boolean checkPermission() {
        // The granted state is checked each time the download button is pressed.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Code runs after permission is granted.
                    startDownload(ViewURL);

                } else {
                    //If permission is not granted this code runs.
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Initializes the ad library, creates a 50-dp-high banner with the placement id from
     * resources, attaches it to ad_view_container and loads it. onResume and onRestart load it
     * again while adView exists.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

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
            // listen_online stays gone once an online player exists, because that mode was already
            // entered.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button comes back only when the file is on disk.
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

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is made visible whenever the activity leaves the foreground,
        // including when it opens the storage screen.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a still-pending prepare from starting playback while the
            // activity is in the background.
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
        // Pending updates are removed before release, so no updater touches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player exists only after listening online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it exists here without a null check.
        mediaPlayer_offline.release();
        
        if(adView != null){
            adView.destroy();
        }
    }

}
