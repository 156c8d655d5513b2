/*
 * Plays a single audio track on one screen, either streamed from a remote address or from a copy
 * saved in the device's public Documents folder. Each source has its own MediaPlayer, Handler and
 * Runnable: while a player plays, the runnable moves a 0–100 seek bar and a time label once a
 * second, and on completion the player is reset and a fresh one is prepared. Downloading goes
 * through a storage-permission check, a DownloadManager request and a broadcast receiver that
 * matches the stored download id, then re-prepares the local player. Button and control visibility
 * is state shared by every click handler and lifecycle method, so a mode change must update all of
 * them.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

public class sound_files_poly_7_part_1_english_activity_track_23 extends AppCompatActivity {
    /**
     * Action buttons for download, playing the saved copy, opening the storage screen and
     * streaming; their visibility is switched together by the handlers below.
     */
    Button download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage, listen_online;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, file_name, textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * The online player streams from ViewURL and the offline player reads offline_URL; each
     * prepare method replaces its player with a new one instead of reusing it.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from a press of the stream button until onPrepared starts playback; onPause also clears
     * it.
     */
    private boolean start_online_when_prepared;
    private ProgressBar progressBar;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the storage permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;
    String ViewURL = "https://drive.google.com/uc?export=download&id=1qQ4dY2dPZ8WoLD4EFJIA8rSWD2q4cWGP";
    /**
     * A relative File used only for its name: it is shown as the title, used as the download's
     * file name and appended to the local path below.
     */
    File file = new File("poly 7 English track 23.mp3");

    /**
     * Resolves to the Documents folder of external storage plus the track name, the same place
     * startDownload asks DownloadManager to write, so existence checks and local playback find the
     * downloaded file.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    /**
     * Each handler only ever posts its own player's updater, so removing callbacks on one never
     * stops the other player's ticking.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Written by the updaters and touch listeners; positions are in milliseconds.
     */
    public long currentDuration, CurrentDuration_offline;
    public int playPosition, PlayPosition_offline_int;
    public SeekBar seekBar, seekBar_offline;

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

        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        //to hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        progressBar = findViewById(R.id.progressbar);
        // Until a mode is chosen only the download, stream and storage buttons are visible; all
        // player controls and the play-saved-copy button start hidden.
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
            public void onClick(View v) {
                //now we will set the switch condition to change the player picture(play,pause)
                if (mediaPlayer_online.isPlaying()) {
                    //When playing
                    //remove any update
                    handler.removeCallbacks(updater);
                    // The pending tick was removed just before this, so the seek bar stays at the
                    // pause position; once paused, the download and storage buttons return.
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    //when pause
                    if (!start_online_when_prepared) {
                        // If the stream button was pressed but onPrepared has not fired yet,
                        // start() is skipped here because the player is still preparing;
                        // onPrepared starts playback itself.
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the once-a-second updater loop, which reschedules itself only while
                    // the player is playing.
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //now we will set the switch condition to change the player picture(play,pause)
                if (mediaPlayer_offline.isPlaying()) {
                    //When playing

                    //remove any update
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                } else {
                    //when pause
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);

                    // Same toggle for the local player, without a pending-start check, since
                    // nothing else starts it automatically.
                    updateSeekBar_offline();
                }
            }
        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps percent progress to milliseconds with integer math: for a 185000 ms track,
                // 185000 / 100 = 1850, and progress 40 gives 74000 ms. It runs on every touch
                // event, and returning false lets the SeekBar handle the touch as usual.
                playPosition = mediaPlayer_online.getDuration() / 100 * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same percent-to-millisecond conversion for the local player.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration() / 100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download needs write access to external storage; without it the request dialog
                // is shown, and onRequestPermissionsResult starts the download if access is
                // granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Does nothing unless the local player is already playing, since
                    // updateSeekBar_offline only acts while isPlaying is true.
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_23.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new online player is prepared on each press, releasing the earlier one; the
                // flag is set right after, and onPrepared is delivered later on the main thread,
                // so it sees the flag and starts playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The freshly created player is not playing yet, so the else branch normally runs:
                // it shows the pause icon ahead of playback, and updateSeekBar does nothing until
                // onPrepared calls it again.
                if (mediaPlayer_online.isPlaying()) {
                    //When playing
                    //remove any update
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    //when pause
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                // Stream mode hides all action buttons; the download and storage buttons come back
                // when playback is paused.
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

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // The action buttons are made INVISIBLE rather than GONE so onRestart can
                // recognise that the storage screen was opened and restore them.
                Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_23.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        //first we will set the MaxValue of the SeekBars
        playerSeekBar.setMax(100);
        // Both seek bars run from 0 to 100, so progress is a percentage of the track; the touch
        // listeners divide the duration by 100 and the updaters multiply the played fraction by
        // 100.
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf on a File gives its path, which for this relative File is just the track
        // name.
        String sfile_name = String.valueOf(file);

        //Now we will give the File Name to the show it's name
        file_name.setText(sfile_name);
        // Both players start preparing when the screen opens; the online one buffers without
        // playing because the pending-start flag is false, and the local one prepares from the
        // saved path.
        Online_prepareMediaPlayer();
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles the local player and switches the screen to offline mode: offline controls visible,
     * online controls INVISIBLE and all action buttons GONE. Reached from the play-saved-copy
     * button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        //now we will set the switch condition to change the player picture(play,pause)
        if (mediaPlayer_offline.isPlaying()) {
            //When playing
            //remove any update
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // Called after a pause too, but with the player no longer playing it posts nothing, so
            // the tick loop stays stopped.
            updateSeekBar_offline();

        } else {
            //when pause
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
        // The old player's pending tick is removed before release so the updater never queries a
        // released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // A new player is assigned before the try block, so mediaPlayer_offline is never null
        // after this method, whatever fails below.
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    // The duration is known only once preparation finishes, so the total-time
                    // label is set here.
                    updateSeekBar_offline();

                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffering progress is shown as secondary progress on the same 0–100 scale.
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

                    // After the track ends the controls return to zero and the play-saved-copy
                    // button reappears; a new player is then prepared so the track can be played
                    // again from the start.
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
            // When setting the data source fails with an IOException, the play-saved-copy button
            // stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        // Assigned before the try, so mediaPlayer_online is never null after this method, which
        // the click and lifecycle handlers rely on.
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (start_online_when_prepared) {
                        // Cleared first so that later re-preparations, such as the one after
                        // completion, load the track without starting it.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    //we will make the file auto run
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
            //Here when we will make the File to stop playing we will do some happenings : Start from the first as like as
            //we say we will make the seekBar moving to the first and make the button show play and the text of current time 0:00
            //and make the total Time in Text 0:00 and we will not delet the file ,we will only make the player prepare the file
            //to play even if the file playing or it's not

            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the online player is rebuilt with the flag false, so the track
                    // waits at the start until the play button is pressed.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    //To begin the playing from the beginning
                    mp.reset();
                    //now we will make the file preparing to make the player fresh and start from the first, when we make this method
                    //the happened things will continue and make the player redone the process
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

    private void updateSeekBar() {
        //Here will we make the seekBar the will make the file playing from it's stopping position
        //we should make first a If Conditional to check is the file playing or not playing
        if (mediaPlayer_online.isPlaying()) {
            // Progress is the played fraction times 100: at 30000 ms of 120000 ms, 0.25 × 100
            // gives 25. The float cast keeps the division from truncating to 0.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The updater calls back into this method, so the loop continues once a second only
            // while the player is playing and ends on its own after a pause or completion.
            handler.postDelayed(updater, 1000);

        }
    }

    private void updateSeekBar_offline() {
        //Here will we make the seekBar the will make the file playing from it's stopping position
        //we should make first a If Conditional to check is the file playing or not playing
        if (mediaPlayer_offline.isPlaying()) {
            // Same percent calculation and self-rescheduling loop for the local player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);

        }

    }

    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Rescheduling happens first, then the label is refreshed with the current position.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
            //we set the current time in the milliSecondToTimeMethod
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
            //we set the current time in the milliSecondToTimeMethod

        }
    };

    /**
     * Formats milliseconds as minutes and zero-padded seconds, with an hours prefix only when the
     * value reaches an hour: 185000 ms gives 0 hours, 3 minutes and 5 seconds, so "3:05".
     */
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        //Convert to hour,minute,second

        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // The remainder below an hour is split into whole minutes, and the remainder below a
        // minute into whole seconds, with fractions dropped.
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int second = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }

        //pad the seconds so that 60 seconds display as 1:00
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }


    /**
     * Plays the saved copy if it already exists; otherwise queues a download into public Documents
     * and waits for the completion broadcast.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays up while downloading and after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {
            //use offline file from android device Local drive
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            // An existing file goes straight to local playback, and no request is enqueued in this
            // branch.
            offline_mp3_method();
        } else {

            //download the file from the cloud
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            //Restrict the types of networks over which this download may progress.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // Writes under the same Documents folder and name that offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned by enqueue is kept so onComplete can tell this download's completion
            // broadcast from others.
            downloadId = manager.enqueue(request);
            //Register a BroadcastReceiver to be run in the main activity thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after a download has been enqueued. onReceive
                // checks the download id, so only this screen's completed download triggers it.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until startDownload enqueues a request.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for any download id other than the stored one are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // The player is rebuilt now that the file exists, so the play-saved-copy button has a
            // prepared source.
            Offline_prepareMediaPlayer();


        }
    };

    @Override
    public void onBackPressed() {
        // Only the online player is paused here, and the offline one is paused when onPause
        // follows.
        Intent intent = new Intent(this, sound_files_poly_7_part_1_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // With CLEAR_TOP, if the list screen is already in the task, the activities above it are
        // closed instead of a copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ticks are removed before release so no queued updater reads a released player; both
        // players are non-null here because onCreate prepared both.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_online.release();
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array counts as a refusal, so only an explicit grant starts the
            // download.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Initialises the ad SDK, creates a 50-dp-high banner with the placement id from resources,
     * adds it to the container and loads it; onResume and onRestart load it again.
     */
    private void ads() {
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The stream button returns only if the online controls were never shown:
            // imagePlayPause still GONE means streaming was never started, so it is offered again.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            // The play-saved-copy button reappears only if the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown whenever the screen is paused, whichever mode was active.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a stream that is still preparing from starting playback
            // while the screen is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                // The pending updater is not removed here; its next run finds the player stopped
                // and does not reschedule.
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }


        if (mediaPlayer_offline != null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The local player is paused as well, so leaving the screen by any route stops both
            // sources.
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

}
