/*
 * Plays one MP3 track from either of two sources: streamed from a remote link, or from a copy
 * downloaded into the external Documents folder. Each source has its own MediaPlayer, seek bar,
 * time texts and play/pause image. onCreate wires the buttons and prepares the local player at
 * once, but the streaming player is built only when listen-online is pressed. Downloads go through
 * the system DownloadManager, and a receiver matched on the saved download id prepares the local
 * player again when the file arrives. For each player, a Handler and Runnable pair refreshes the
 * bar and time once a second while it plays, and the pending posts are removed before pausing or
 * releasing.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_1;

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

public class sound_files_poly_8_part_1_english_activity_track_16 extends AppCompatActivity
{
    FrameLayout ad_view_container;
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online, open_mp3_storage;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen-online so that onPrepared starts playback once the async prepare finishes.
     * onPrepared and onPause clear it. While it is true, the play image does not call start
     * itself.
     */
    private boolean start_online_when_prepared;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textTotalDuration, textCurrentTime, textTotalDuration_offline, textCurrentTime_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Last streaming seek target in ms, taken from the seek bar percent.
     */
    public int playPosition;
    /**
     * Holds the current playback position in ms as read by updater, not the track length.
     */
    public long currentDuration;
    public int PlayPosition_offline_int;
    private ProgressBar progressBar;
    private AdView adView;
    public long CurrentDuration_offline;

    /////////////online url
    String ViewURL = "https://drive.google.com/uc?export=download&id=1TiQatnq2i-UhYSEj2GBMCz5x3-862tvc";
    /**
     * Relative File used only for its name, which serves as the shown title, the download file
     * name and the last part of offline_URL.
     */
    File file = new File("poly 8 English track 16.mp3");
    /**
     * Concatenating the File appends its name, giving the absolute path of external storage plus
     * /Documents/ and that name. Whether this file exists decides whether startDownload downloads
     * or plays, and whether onRestart offers listen-downloaded.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both players' views live in this layout, so every findViewById below must come after
        // setContentView or it returns null.
        setContentView(R.layout.sound_files_main_screen_activity);

        /////////////////// TEXT VIEWS //////////////////////
        file_name = findViewById(R.id.file_name_online_offline_screen);

        ///////////// BUTTONS ////////////////
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        /////////////// ONLINE ML ////////////////
        imagePlayPause = findViewById(R.id.imagePlayPause);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        playerSeekBar = findViewById(R.id.playerSeekBar);

        ////////////////// OFFLINE ML /////////////////
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

        ////////////// HIDE STATUS BAR /////////////
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }

        ///////////// PROGRESS BAR /////////////
        progressBar = findViewById(R.id.progressbar);

        /////////// VISIBILITY MANAGE ///////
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

        //////////////// ONLINE IMAGE ONCLICK //////////////////
        imagePlayPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // This image becomes visible only in the listen-online handler, which builds
                // mediaPlayer_online first, so the player exists by the time it can be tapped.
                if (mediaPlayer_online.isPlaying())
                {
                    // The updater is removed before pausing so the once-a-second refresh stops
                    // with playback.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else
                {
                    // While the prepare started by listen-online is still pending, start must not
                    // be called on the player. onPrepared starts it instead, so only the icon and
                    // buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules only if the player is already playing. When it is
                    // still preparing, onPrepared starts the loop.
                    updateSeekBar();
                }
            }
        });

        ////////////////// OFFLINE IMAGE ONCLICK //////////////////////
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Offline_prepareMediaPlayer ran in onCreate, so this player exists. If its file
                // was missing then, it stays unprepared.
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

        ////////////////// ONLINE SEEK BAR TOUCH //////////////////
        playerSeekBar.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // The touched view is stored in the public seekBar field before its progress is
                // read.
                seekBar = (SeekBar) view;
                // Converts the 0 to 100 bar percent to ms, dividing first. For example, a duration
                // of 200,000 ms and progress 37 give 2,000 * 37 = 74,000 ms. onTouch runs before
                // the bar handles the event, so getProgress gives the value from before this
                // touch. Returning false still lets the bar move.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        ////////////////// OFFLINE SEEK BAR TOUCH //////////////////
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-ms conversion for the local player, using its own duration and
                // bar.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        /////////// DOWNLOAD BUTTON ONCLICK /////////////
        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Without the storage grant, requestPermission asks for it, and
                // onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission())
                {
                    // startDownload either enqueues the file or, if it is already in Documents,
                    // toggles local playback. The source buttons are hidden afterwards in both
                    // cases.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This does nothing unless the local player is already playing, as it can be
                    // in the file-exists case.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_1_english_activity_track_16.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else
                {
                    requestPermission();
                }
            }
        });

        ///////////////// PLAY ONLINE ML BUTTON ONCLICK /////////////////
        listen_online.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Each press builds a fresh player. Any previous one is released there together
                // with its pending updater.
                Online_prepareMediaPlayer();
                // The flag is set after prepareAsync was issued, but the prepared callback is
                // delivered later on this main thread, after the handler returns, so it still sees
                // true.
                start_online_when_prepared = true;
                // The new player is not prepared yet, so isPlaying is false and the else branch
                // runs. The icon shows pause, and updateSeekBar schedules nothing until
                // onPrepared.
                if (mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else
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

        ///////////////// PLAY OFFLINE ML BUTTON ONCLICK /////////////////
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                offline_mp3_method();
            }
        });

        ///////////////////// OPEN ML FOLDER IN INTERNAL STORAGE ///////////////
        open_mp3_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // restores these buttons only when listen_online is INVISIBLE.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                // Sd__card_mp3__Activity is started on top, so this activity stays in the back
                // stack, with onPause before it shows and onRestart on return.
                Intent intent = new Intent(sound_files_poly_8_part_1_english_activity_track_16.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        /////////////////////// CONVERTING 100 TO PERCENT FOR SEEK BAR ////////////////////
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // The File was built from a bare name, so its string form is just that name.
        String file_name_text = String.valueOf(file);
        file_name.setText(file_name_text);
        // The local file is prepared up front so listen-downloaded can play without waiting. If
        // the file is not on disk yet, the IOException branch leaves the player unprepared.
        Offline_prepareMediaPlayer();

        /////////// FACE BOOK ADS /////////////
        ads();
    }

    ////////////////////////// OFFLINE PLAY AND PAUSE ///////////////////////////
    private void offline_mp3_method()
    {
        // Also reached from startDownload when the file already exists, so any download spinner is
        // cleared.
        progressBar.setVisibility(View.INVISIBLE);

        // Toggles playback. In the pause branch, updateSeekBar_offline runs after pause, sees
        // isPlaying false and schedules nothing.
        if (mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else
        {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        // Offline controls are shown and streaming ones hidden with INVISIBLE, which keeps their
        // layout space.
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        // GONE here, not INVISIBLE, so the listen_online check in onRestart does not bring the
        // source buttons back once local playback has begun.
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    /////////////////////////////// OFFLINE PREPARE MEDIA PLAYER /////////////////////////////////////
    private void Offline_prepareMediaPlayer()
    {

        // The updater is removed before release because it reads mediaPlayer_offline, which is
        // replaced on the next line.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        // A new player is built on each call. Every listener is attached before prepareAsync, so
        // none of the callbacks is missed.
        mediaPlayer_offline = new MediaPlayer();
        try
        {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // setDataSource with a path throws IOException when no file is there, which is caught
            // below.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer)
                {
                    // onPrepared fills in only the total time. Playback is not started here, so
                    // updateSeekBar_offline schedules nothing unless the player is already
                    // playing.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
            {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i)
                {
                    // The buffering percent is 0 to 100, the same scale as the bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer)
                {

                    // After the track ends, the bar, icon and times go back to zero, and
                    // listen-downloaded is shown so the track can be played again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The player is reset, then Offline_prepareMediaPlayer releases it and
                    // prepares a new one, so the next press plays from the start.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // prepareAsync returns at once, and onPrepared fires later on the main thread.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            // file not downloaded yet: the player stays unprepared
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }

    ////////////////////////////// ONLINE METHOD  PREPARE MEDIA PLAYER ////////////////////////////////////////////////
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
                public void onPrepared(MediaPlayer mp)
                {
                    // Playback starts only when listen-online asked for it. The flag is cleared so
                    // that a player rebuilt after completion waits for the play image instead of
                    // starting itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    // The player is playing now, so this call starts the once-a-second refresh.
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
                @Override
                public void onCompletion(MediaPlayer mediaPlayer)
                {

                    // Completion resets the streaming UI to zero. The rebuilt player then waits
                    // for a tap, since the flag is already false.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            // source unreachable: the player stays unprepared
        }

    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so updater may touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Each run calls updateSeekBar, which reposts this Runnable after 1000 ms only while the
     * player is playing. The loop therefore ends by itself after a pause or completion, and the
     * time text is refreshed on each tick.
     */
    private final Runnable updater = new Runnable()
    {
        @Override
        public void run()
        {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Same refresh scheme for the local player, with its own handler so the two loops can be
     * cancelled separately.
     */
    private final Handler handler_offline = new Handler();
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

    //////////////////////////// UPDATE ONLINE SEEK BAR /////////////////////////////
    private void updateSeekBar()
    {
        // Apart from removeCallbacks, this isPlaying check is what ends the refresh loop.
        if (mediaPlayer_online.isPlaying())
        {
            // The float cast keeps the ratio from being truncated to 0. For example, position
            // 50,000 of 200,000 ms gives 0.25 * 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Each call adds one pending post, and removeCallbacks(updater) drops every pending
            // post of it.
            handler.postDelayed(updater, 1000);
        }
    }

    //////////////////////////// UPDATE OFFLINE SEEK BAR //////////////////////////
    private void updateSeekBar_offline()
    {
        if (mediaPlayer_offline.isPlaying())
        {
            // Same percent formula and one-second repost for the local player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    //////////////////////////// MILLISECONDS TO TIMER TEXT ///////////////////////////
    private String milliSecondToTimer(long milliSeconds)
    {
        String timerString = "";
        String secondString = "";
        // Splits ms into hours, minutes and seconds. For 3,725,000 ms, hours is 1 and the
        // remainder 125,000 gives 2 minutes and 5 seconds, so the text is "1:2:05". For 65,000 ms
        // it is "1:05". Only seconds are zero-padded, and the hours part is left out when it is
        // zero.
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) ((milliSeconds % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0)
        {
            timerString = hours + ":";
        }
        if (seconds < 10)
        {
            secondString = "0" + seconds;
        } else
        {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    /////////////////////////// DOWLOADING MP3 /////////////////////////
    public void startDownload(String link)
    {
        // The request is built on every call but enqueued only in the else branch.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(link);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The download destination below resolves to this same path, external storage plus
        // Documents plus the file name, so this check tells whether a copy already exists.
        if (offline_URL.exists())
        {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            // An existing copy is played or paused instead of being downloaded again.
            offline_mp3_method();
        } else
        {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can tell this download apart from others.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only on API 19 and above, and only after enqueue has set
            // downloadId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until enqueue sets it. The receiver is registered only after that, so it always
     * compares against a real id.
     */
    private long downloadId = -1;

    //////////////////////////// ONCOMPLETE BROAD CAST RECEIVER /////////////////
    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Completion broadcasts carrying any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // After a finished download the download button and spinner are hidden, and storage
            // and listen-downloaded are offered.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Prepares the local player again now that the file is on disk. Until then it stayed
            // unprepared from the failed setDataSource.
            Offline_prepareMediaPlayer();
        }
    };

    ///////////////  SET TO MAIN SCREEN //////////////////////////////////////////////////////
    @Override
    public void onBackPressed()
    {
        // With CLEAR_TOP, an existing instance of the track list activity is brought forward and
        // the activities above it finish, rather than a new copy being stacked.
        Intent intent = new Intent(this, sound_files_poly_8_part_1_english_activity.class);
        // The streaming player stays null until listen-online is pressed.
        if (mediaPlayer_online != null)
        {
            if (mediaPlayer_online.isPlaying())
            {
                mediaPlayer_online.pause();
            }
        }
        // The onPause that follows pauses both players.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing lets onDestroy remove the updaters and release both players.
        finish();
    }

    //////////////////// CHECK PERMISSION AND REQUEST PERMISSIONS /////////////////////////////

    private static final int PERMISSION_REQUEST_CODE = 1;

    private boolean checkPermission()
    {
        // Only WRITE_EXTERNAL_STORAGE is checked. It gates the download into public Documents.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {

        // The answer arrives in onRequestPermissionsResult with code 1.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:

                // An empty result array, as when the request is interrupted, counts as a denial.
                // Only the first entry is checked, since one permission was asked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {

                    // After a grant only the download starts. The button hiding done in the click
                    // handler is not repeated here.
                    startDownload(ViewURL);

                } else
                {

                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();


                }

                break;
        }


    }
    ///////////////////////////// END CHECK PERMISSION AND REQUEST PERMISSIONS /////////////////////////////
    ///////////////////FACE BOOK BANNER ADS /////////////////////////

    private void ads()
    {

        ///// FACE BOOK ADS
        AudienceNetworkAds.initialize(this);
        // Initialises the ad library, then builds a 50dp banner whose placement id comes from
        // resources, adds it to the container and loads it. onResume and onRestart load it again.
        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

    }
    //////////////////// END FACE BOOK BANNER ADS //////////////////////

    @Override
    protected void onRestart()
    {
        // Runs when returning from a stopped state, such as coming back from the storage activity.
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online comes back only if no streaming player was ever built. Once one
            // exists, its own controls handle playback.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // Listen-downloaded is offered only when the track file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        // onResume follows onRestart and also calls loadAd, so a restart loads the banner twice.
        if (adView != null)
        {
            adView.loadAd();
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            adView.loadAd();
        }

    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // The storage button is shown on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {
            // Clearing the flag keeps a prepare still pending from starting playback after the
            // user has left.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon is set to play whether or not the player was playing, so it matches the
            // paused state on return.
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

    /////////////////////// ONDESTROY /////////////////////////////////////////

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pending updaters are removed before the players are released, so no run reads a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null)
        {
            mediaPlayer_online.release();
        }
        // mediaPlayer_offline is assigned in onCreate, so it is present here.
        mediaPlayer_offline.release();
        if (adView != null)
        {
            // The banner is destroyed along with the activity.
            adView.destroy();
        }
    }
}
