/*
 * Plays one MP3 track, either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and can download that copy with DownloadManager. onCreate wires up the
 * buttons, builds the offline player against the local path and loads a banner ad. Tapping the
 * listen-online button builds a separate streaming player. Each player has its own Handler and
 * Runnable, which refresh its seek bar and time label once a second while it plays. Completion
 * listeners reset the UI and rebuild the player, and a broadcast receiver matched on the enqueued
 * download id rebuilds the offline player once the file arrives.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_4;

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

public class sound_files_poly_4_part_4_english_activity_track_85 extends AppCompatActivity {
    /**
     * Remote source used both for streaming and as the DownloadManager request URI; startDownload
     * receives it as a parameter that shadows this field.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=190cRUHppRmVHxIxwz4X-6gMz2dZxfaNA";

    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * Relative File used only for its name: String.valueOf(file) gives the name shown in file_name
     * and the destination name for the download, so both uses stay in step only while they read
     * this one field.
     */
    File file = new File("poly 4  English track 85" + ".mp3");
    /**
     * Absolute path of the downloaded copy: external storage root, then /Documents/, then the file
     * name. It must match where setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS saves
     * the file, because the offline player and every exists() check read this path.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * Passed with the storage permission request and matched again in onRequestPermissionsResult
     * to recognise the answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ProgressBar progressBar;
    /**
     * Last online position in milliseconds, written by updater once a second.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Millisecond seek targets computed by the two seek bar touch listeners.
     */
    public int PlayPosition_offline_int, playPosition;
    private TextView file_name,textCurrentTime, textTotalDuration, textCurrentTime_offline,
            textTotalDuration_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online click while the new player is still preparing; onPrepared consumes
     * it and starts playback, and the play/pause click skips start() while it is set. onPause
     * clears it so a pending preparation cannot start sound in the background.
     */
    private boolean start_online_when_prepared;
    /**
     * Created during construction on the main thread, so updater runs there and may touch views;
     * it drives only the online seek bar.
     */
    private final Handler handler = new Handler();


    Button download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage, listen_online;


    String description = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //Intilze the view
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
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        View decorView;
        //This Code For Hide Status Bar
        decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        //hide action bar
        ActionBar actionBar = getActionBar();
        // getActionBar can return null, so hide() is called only when a bar exists.
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);
        //Hide All Firest and show it after user click
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The listen-to-downloaded button appears only after a download completes, after offline
        // playback ends, or in onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //listen online
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_online is null until listen_online is clicked, but this icon stays
                // GONE until that click, so the player exists whenever this runs.
                if (mediaPlayer_online.isPlaying()) {
                    //stop the seek bar updates while paused
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While the first preparation is pending the player cannot start yet;
                    // onPrepared starts it instead.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // updateSeekBar schedules nothing unless the player is already playing; in the
                    // pending case onPrepared calls it again after start().
                    updateSeekBar();
                }

            }
        });

        //listen offline
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mediaPlayer_offline.isPlaying()) {
                    //stop the seek bar updates while paused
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

        //Online seekbar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // The player duration is divided by 100 in integer math and then multiplied by the
                // 0–100 progress. For example, a duration of 185000 ms and progress 40 give 1850 *
                // 40 = 74000 ms. Returning false lets the SeekBar handle the touch itself, so the
                // thumb still moves.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        //Offline Seekbar
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percentage-to-milliseconds mapping as the online bar; for example, a
                // duration of 90000 ms and progress 50 give 900 * 50 = 45000 ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //download
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Only WRITE_EXTERNAL_STORAGE is checked. When it is missing, a request is
                    // made, and onRequestPermissionsResult calls startDownload once it is granted,
                    // so the user does not need to click again.
                    if (checkPermission()) {
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);
                        // Has an effect only if the offline player is already playing; otherwise
                        // nothing is scheduled.
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_4_part_4_english_activity_track_85.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    } else {
                        requestPermission();
                    }
                }

        });


        // listen Online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click builds a fresh online player, and listen_online is hidden below
                // after use. onPrepared calls start(), so playback begins once preparation
                // finishes.
                Online_prepareMediaPlayer();
                // The flag is set after the new player is built. Its onPrepared callback is
                // delivered later on this main thread, so it always sees true here.
                start_online_when_prepared = true;
                // A freshly built player is never playing, so the else branch runs: the icon shows
                // pause, and updateSeekBar posts nothing until onPrepared starts playback.
                if (mediaPlayer_online.isPlaying()) {
                    //stop the seek bar updates while paused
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
                // Stays hidden for the life of the activity once used; onRestart brings it back
                // only while mediaPlayer_online is null.
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);


            }
        });

        //listen Offline
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();

            }
        });

        //open_mp3_storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks these buttons, so that onRestart can recognise
                // a return from the storage screen by listen_online being INVISIBLE and show them
                // again.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent myIntent = new Intent(sound_files_poly_4_part_4_english_activity_track_85.this, Sd__card_mp3__Activity.class);
                startActivity(myIntent);
            }
        });


        //set progress for Seekbars
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        //show the file name
        String fileName = String.valueOf(file);
        file_name.setText(fileName);
        //call offline media player
        Offline_prepareMediaPlayer();
        //call ads
        ads();

    }

    //offline_mp3_method
    private void offline_mp3_method() {
        // Toggles the offline player and swaps the controls: the offline controls become visible,
        // the online ones become INVISIBLE, and the action buttons are removed. It is called by
        // the listen button and by startDownload when the file already exists.
        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            //stop the seek bar updates while paused
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The player was just paused, so this call posts nothing, and the seek loop stays
            // stopped.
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

    //Pre Offline Method
    private void Offline_prepareMediaPlayer() {
        // The pending updater is removed before release, so the once-a-second loop does not read a
        // released player, which would throw IllegalStateException.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // A fresh player is built on every call: from onCreate, after a finished download, and
        // after each completed playback.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // If the file has not been downloaded yet, this throws IOException, which is caught
            // below with no output and hides the listen-to-downloaded button. onComplete later
            // builds a new player once the download finishes.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Shows the length of the local file; the player has not started yet, so
                    // updateSeekBar_offline schedules nothing here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffer percent 0–100 maps directly onto the secondary progress, because the
                    // bar's max is 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);

                }

            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Resetting and then rebuilding through Offline_prepareMediaPlayer leaves a
                    // newly prepared player at position zero, and the listen button is shown again
                    // so the track can be replayed.
                    mp.reset();

                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();

                }

            });
            // Returns at once; onPrepared runs later on the main thread when the file is ready.
            mediaPlayer_offline.prepareAsync();
        } catch (
                IllegalArgumentException e) {
            e.printStackTrace();
        } catch (
                IllegalStateException e) {
            e.printStackTrace();
        } catch (
                IOException e) {
            // Reached when setDataSource cannot open the local path, for example before any
            // download. The listen-to-downloaded button is kept hidden, and no output is written.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    //OnlineMediaPlayer
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        // Any earlier player was released above, so only one online player exists at a time.
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);

            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Start playback when the media is prepared
                    if (start_online_when_prepared) {
                        // Cleared before start(), so that the rebuilt player prepared after
                        // completion loads without auto-playing and waits for the play/pause icon.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total duration is known only after preparation, so the label is filled
                    // here and not when the data source is set.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });


            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffer percent 0–100 lines up with the bar's max of 100, so it is used
                    // unchanged as secondary progress.
                    playerSeekBar.setSecondaryProgress(percent);

                }

            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // After completion the player is reset, and a new one is prepared with the
                    // flag false, so the stream reloads but waits for a tap.
                    mp.reset();
                    Online_prepareMediaPlayer();

                }

            });
            // Asynchronously prepare the MediaPlayer
            mediaPlayer_online.prepareAsync();


        } catch (
                IllegalArgumentException e) {
            e.printStackTrace();
        } catch (
                IllegalStateException e) {
            e.printStackTrace();
        } catch (
                IOException e) {
        }

    }

    //onSeek bar offline
    private void updateSeekBar_offline() {
        // Progress is position divided by duration as a float, times 100. For example, 46250 /
        // 185000 = 0.25 gives 25. Integer division would truncate to 0.
        if (mediaPlayer_offline.isPlaying()) {
            //progress as a percentage of the duration
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / (mediaPlayer_offline.getDuration() )
                    * 100)));
            // Re-posts updater_offline, which calls back into this method. This makes a one-second
            // loop that ends by itself once the player stops playing.
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    //updateSeekBar_online
    private void updateSeekBar() {
        // Same percentage computation as the offline bar, for the stream.
        if (mediaPlayer_online.isPlaying()) {
            //progress as a percentage of the duration
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / (mediaPlayer_online.getDuration())
                    * 100)));
            //schedule the next update in one second
            handler.postDelayed(updater, 1000);
        }
    }

    /**
     * Field initializers run before onCreate, so this handler exists even though the listeners
     * above that use it are declared earlier in the source.
     */
    private final Handler handler_offline = new Handler();
    /**
     * Each tick first advances the bar and schedules the next tick, then writes the current time
     * label; after pause or completion isPlaying is false, so no further tick is posted.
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
     * Online counterpart of updater_offline; removing it from handler is what stops the online
     * refresh loop.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    //formats milliseconds as [h:]m:ss
    private String milliSecondToTimer(long milliSecond) {
        // Worked example for 3725000 ms: hours = 1; the remainder 125000 gives minutes = 2 and
        // seconds = 5, so the result is "1:2:05". Only seconds are zero-padded, and the hour part
        // is omitted when it is 0, so 65000 ms gives "1:05".
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        String finaleTimerString = "";
        String secondString = "";
        if (hours > 0) {
            finaleTimerString = hours + ":";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        finaleTimerString = finaleTimerString + minutes + ":" + secondString;
        return finaleTimerString;


    }

    /**
     * Holds -1 until enqueue returns the real id, which the receiver compares against.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Completion broadcasts may come from other downloads; only the id stored by
            // startDownload passes. A missing extra defaults to -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists at offline_URL, so a rebuilt player can open it; the
            // updateSeekBar_offline call above has effect only if the old player was playing.
            Offline_prepareMediaPlayer();
        }
    };


    /**
     * When the file already exists, nothing is enqueued and playback of the saved copy is toggled
     * instead. Otherwise a visible download to Documents is queued, and its id is kept for
     * onComplete.
     */
    public void startDownload(String ViewURL) {
        DownloadManager mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Checked here as well as by the caller, so a repeated download request or a permission
        // result never enqueues a second copy.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            //allow Wi-Fi and mobile data
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //save into the public Documents folder
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns at once; the file arrives later, and onComplete handles it.
            downloadId = mManager.enqueue(request);
            //refresh the offline player when the download completes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered on each enqueue, and only on API 19 or later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    //Back button opens sound_poly_4_part_4_english_activity
    @Override
    public void onBackPressed() {
        // The listing screen is opened with CLEAR_TOP and this activity is finished. Only the
        // online player is paused here; onPause, which follows, pauses both players.
        Intent intent = new Intent(this, sound_poly_4_part_4_english_activity.class);
        // If music is currently playing, pause it
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //Used to check user permission to use storage
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    //ask user for permission
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }
    //make sure he allow the permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array means the request was cancelled, so it counts as not
            // granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Initialises the Audience Network SDK, then builds a 50dp banner whose placement id comes
     * from a string resource, adds it to the container and requests an ad. ad_view_container and
     * adContainer refer to the same view.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // placement id comes from the facebook_banner string
        ad_view_container = findViewById(R.id.ad_view_container);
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
            // Once an online player exists, the listen-online button stays hidden and playback
            // goes through the play/pause icon.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                // The listen-to-downloaded button returns only when the saved file is present at
                // offline_URL.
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
        // The storage button is shown again whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // A preparation still in flight will not auto-start once it completes, and both icons
            // are reset to play to match the paused players.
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
        // Both update loops are removed before the players are released, so no tick reads a
        // released player.
        handler_offline.removeCallbacks(updater_offline);
        handler.removeCallbacks(updater);
        // Release resources for both MediaPlayer instances
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();

        // Destroy the ad view if it exists
        if (adView != null) {
            adView.destroy();
        }
    }
}
