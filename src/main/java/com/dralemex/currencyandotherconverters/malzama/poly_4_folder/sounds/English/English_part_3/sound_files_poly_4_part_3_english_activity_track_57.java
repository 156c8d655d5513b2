/*
 * Plays one audio track either streamed from a remote address or from a copy saved in the public
 * Documents folder, and fetches that copy through the system DownloadManager. Two MediaPlayer
 * instances, each with its own Handler and Runnable, drive two separate sets of play/pause icon,
 * seek bar and time labels. onCreate wires the buttons and prepares the offline player at once,
 * while the online player is only built when the listen-online button is pressed. Both seek bars
 * run from 0 to 100 as a percent of the duration and are refreshed once a second while playing. A
 * finished download, matched by its id, rebuilds the offline player, and lifecycle callbacks
 * pause, restore buttons and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_3;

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
 * Holds the state of two parallel players, online and offline, whose views, handlers and runnables
 * are never shared between them; only the four main buttons and the progress bar are used by both
 * paths.
 */
public class sound_files_poly_4_part_3_english_activity_track_57 extends AppCompatActivity {

   //////******************************************    DECLARATION FOR ALL THE OBJECTS     §****////////////////////////////////////////

    FrameLayout ad_view_container;
    /**
     * Created in ads(), reloaded in onRestart and onResume, and destroyed in onDestroy.
     */
    private AdView adView;
    /**
     * Last millisecond position computed from a touch on the online seek bar.
     */
    public int playPosition;
    /**
     * Last millisecond position computed from a touch on the offline seek bar.
     */
    public int PlayPosition_offline_int;
    /**
     * Set to whichever seek bar view the touch listeners receive.
     */
    public SeekBar seekBar, seekBar_offline;
    /**
     * Position in milliseconds last read by the matching updater runnable and shown in the time
     * label.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    /**
     * The one remote source, used both as the streaming data source and as the download URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=FILE_ID";

    /**
     * A relative File used only for its name: String.valueOf(file) yields that name, which is
     * shown on screen, used as the download file name and appended to the offline path.
     */
    File file = new File("poly 4  English track 57.mp3");
    /**
     * The offline player reads this path, and startDownload and onRestart test it with exists(),
     * so it has to point at the same place the download is saved to.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file);
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set true by listen_online right after the player is built. onPrepared starts playback and
     * clears it, and while it is true the play/pause click does not call start, because
     * MediaPlayer may not start before preparation ends. onPause clears it.
     */
    private boolean start_online_when_prepared;
    String description = "";
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private SeekBar PlayerSeekBar_offline;
    private SeekBar playerSeekBar;
    private ProgressBar progressBar;



    /**
     * Created on the main thread with the no-argument constructor, so the posted runnables run on
     * the UI thread and can update views directly.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();



   //////******************************************    ONCREATE METHOD     §****////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout holds both players' controls; visibility decides which set the user
        // sees.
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

        ///****** Full screen *************/////////
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, hence the null check.
        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Every player control starts hidden, leaving only the download, listen-online and storage
        // buttons on screen.
        progressBar.setVisibility (View.GONE);
        imagePlayPause.setVisibility (View.GONE);
        imagePlayPause_offline.setVisibility (View.GONE);
        textCurrentTime.setVisibility (View.GONE);
        textCurrentTime_offline.setVisibility (View.GONE);
        textTotalDuration.setVisibility (View.GONE);
        textTotalDuration_offline.setVisibility (View.GONE);
        playerSeekBar.setVisibility (View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

       //////******************************************    PLAY / PAUSE ONLINE     §****////////////////////////////////////////


        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This icon only becomes visible from listen_online, which builds
                // mediaPlayer_online first. Pausing also removes the pending updater so the seek
                // bar stops moving, and it brings back the download and storage buttons.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While preparation is still pending, starting is left to onPrepared; the icon
                    // still switches to pause.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar only posts the updater if the player is already playing, so a
                    // click during preparation schedules nothing; onPrepared calls it again.
                    updateSeekBar();
                }
            }
        });

       //////******************************************    PLAY / PAUSE OFFLINE     §****////////////////////////////////////////

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline player exists from onCreate on, and this icon is shown only by
                // offline_mp3_method.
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

       //////*****************ONLINE   seekBar**method      ************//////////////////////////////////////


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Divides before multiplying, so the position moves in whole hundredths of the
                // duration: 200050 ms at progress 30 gives (200050 / 100) * 30 = 2000 * 30 = 60000
                // ms. The listener runs for each touch event (down, move, up), so playback follows
                // the thumb while it is dragged.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the event to the SeekBar itself, so the thumb and its
                // progress still move.
                return false;
            }
        });

        //////*****************OFFLINE   seekBar**method      ************//////////////////////////////////////

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same mapping as the online bar: 180000 ms at progress 50 gives 1800 * 50 = 90000
                // ms.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) *seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });


       //////******************************************    Download to see offline :    §****////////////////////////////////////////

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission granted, startDownload either plays an existing file or enqueues
                // the download; the buttons below are hidden in both cases.
                if (checkPermission()) {
                    // call the download method here
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Only has an effect if the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_part_3_english_activity_track_57.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // permission not allowed ask for permission
                    requestPermission();
                }
            }
        });

       //////******************************************    LISTEN ONLINE :    §****////////////////////////////////////////

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press releases any earlier online player and prepares a new one
                // asynchronously. onPrepared is delivered later through the main looper, after
                // this handler returns, so setting the flag after the call still takes effect.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A freshly built player is not yet playing, so the else branch normally runs and
                // shows the pause icon ahead of the actual start in onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                imagePlayPause.setVisibility (View.VISIBLE);
                textCurrentTime.setVisibility (View.VISIBLE);
                textTotalDuration.setVisibility (View.VISIBLE);
                playerSeekBar.setVisibility (View.VISIBLE);

                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });

        //////******************************************    Listen to offline mp3 :    §****////////////////////////////////////////

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });

        //////******************************************    OPEN MP3 Storage :    §****////////////////////////////////////////


        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks listen_online for INVISIBLE to know it should restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_4_part_3_english_activity_track_57.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


        // A maximum of 100 makes both progress values percentages, matching updateSeekBar and the
        // buffering percent.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String FileName = String.valueOf(file);
        file_name.setText(FileName);
        // The offline player is prepared up front so that a file already on storage can be played
        // without a download.
        Offline_prepareMediaPlayer();
        // The banner is set up last, after all the views are bound.
        ads();

    } // ********** END OF ONCREATE METHOD****** //////////////////////////////////// ********************************


       //////******************************************    OFFLINE MP3 METHOD :    §****////////////////////////////////////////

    private void offline_mp3_method(){

        // Toggles offline playback. Both branches call updateSeekBar_offline, which only schedules
        // the updater when playing, so after a pause it does nothing and the updater already
        // removed stays removed.
        progressBar.setVisibility (View.INVISIBLE);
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
        imagePlayPause_offline.setVisibility (View.VISIBLE);
        textCurrentTime_offline.setVisibility (View.VISIBLE);
        textTotalDuration_offline.setVisibility (View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        // The online controls are set INVISIBLE so the offline ones take their place while still
        // keeping their layout space.
        imagePlayPause.setVisibility (View.INVISIBLE);
        textCurrentTime.setVisibility (View.INVISIBLE);
        textTotalDuration.setVisibility (View.INVISIBLE);
        playerSeekBar.setVisibility (View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


       //////******************************************    MEDIAPLAYER   §****////////////////////////////////////////
       /////// prepare media player for offline usage//////

    private void Offline_prepareMediaPlayer() {
        // Pending updates are dropped before the release so the updater never queries a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // offline_URL converts to its absolute path string.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // The total duration is known only once the player is prepared.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // percent is 0 to 100, the same scale as the seek bar maximum.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the controls and shows the listen-downloaded button again so the
                    // track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer.reset();
                    progressBar.setVisibility (View.INVISIBLE);
                    // Replaces the finished player: the call releases it and prepares a fresh one
                    // on the same file, ready to start from the beginning.
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; onPrepared runs when the file is ready.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // An IOException while setting the source hides the listen-downloaded button.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
      /////// prepare media player for online usage//////

    private void Online_prepareMediaPlayer() {
        // Same teardown as the offline player: the updater is removed before the old player is
        // released.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The source is the remote address, so preparation includes network buffering.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // Shown whether or not playback was requested; updateSeekBar starts the
                    // refresh loop only if start was just called.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    // Network buffering shows as secondary progress in percent.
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
                    // Rebuilds the online player after completion; start_online_when_prepared is
                    // false by then, so it only prepares and does not auto-play.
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
     * Forms a loop with updateSeekBar: each run calls it, which reposts this runnable 1000 ms
     * later while the player is playing, so the loop ends when playback pauses or stops, or when
     * removeCallbacks is called.
     */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {

            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText((milliSecondToTimer(currentDuration)));
        }
    };

    /**
     * Offline twin of updater, paired with updateSeekBar_offline and handler_offline.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText((milliSecondToTimer(CurrentDuration_offline)));
        }
    };

       //////******************************************    ONLINE SEEK BAR METHOD   §****////////////////////////////////////////


    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division, which would give 0 for any point before the
            // end. With a position of 45000 and a duration of 180000 this gives 0.25 * 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }
       //////******************************************    OFFNLINE  SEEK BAR METHOD    §****////////////////////////////////////////

    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage as the online bar; for example 30000 of 120000 ms gives 25.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    //////********** this method formats a time in ms (current position or total duration of the tracks) as h:mm:ss *** ********************************

    private String milliSecondToTimer(long milliSecond) {
        // Hours appear only when non-zero, and seconds are padded to two digits while minutes are
        // not. For example, 3725000 ms gives hours 1, a remainder of 125000, minutes 2 and seconds
        // 5, so the result is "1:2:05"; 0 ms gives "0:00".
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) (milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);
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


    ////******************** download mp3 method ************************////////


    public void startDownload(String url) {
        // If the file already exists, the download is skipped and offline playback is toggled
        // instead. Otherwise the download is enqueued, its id is kept and the completion receiver
        // is registered.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system shows a notification while the download runs and keeps it after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //Checking the dowanloaded file if exist instruct user offline file exists.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility (View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(this.getString(R.string.description));
            // Allows the download over both mobile data and Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves the file under the public Documents directory with the same name that
            // offline_URL ends with.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned here is what onComplete compares against incoming broadcasts.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only on API 19 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Register Broadcast receiver only if build version is at least 19
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays at -1 until a download is enqueued; -1 is also the default the receiver reads when the
     * extra is absent.
     */
    private long downloadId = -1;

    // create BroadcastRecevier when your download  is completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DownloadManager broadcasts completion for every download, so any id other than ours
            // is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Hides the download button once the file is on storage and offers playback and the
            // storage screen instead.
            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility (View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Rebuilds the offline player so it prepares on the file that now exists at
            // offline_URL.
            Offline_prepareMediaPlayer();
        }
    };

     ////******************************************       BACK PRESS METHOD        §****////////////////////////////////////////

    @Override
    public void onBackPressed() {
        // Only the online player is paused here. onPause pauses both.
        Intent intent = new Intent(sound_files_poly_4_part_3_english_activity_track_57.this, sound_poly_4_part_3_english_activity.class);
        if(mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        // CLEAR_TOP reuses an existing instance of the list activity if one is in the task and
        // removes the activities above it; finish ends this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


////******************************************       PERMISSION   METHOD        §****////////////////////////////////////////

        private boolean checkPermission() {
            // Checks write access to external storage, which the download destination needs.
            int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        }

        private void requestPermission() {
            // The answer is delivered to onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            switch (requestCode) {
                case PERMISSION_REQUEST_CODE:
                    // grantResults is empty when the request is interrupted, so the length check
                    // comes before reading the first entry.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Permission was just granted, so the download starts straight away
                        // without a second press.
                        startDownload(ViewURL);

                    } else {
                        Toast.makeText(this, R.string.allow_please , Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

            ////******************************************       FACEBOOK BANNER METHOD        §****////////////////////////////////////////

        private void ads() {
            // The ad SDK is initialised before the banner is created.
            AudienceNetworkAds.initialize(this);
            ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
            // A 50-dp-high banner whose placement id comes from a string resource.
            adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
            FrameLayout ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
            ad_view_container.addView(adView);
            adView.loadAd();
        }
        ///            ## Restart
        @Override
        protected void onRestart() {
            super.onRestart();
            // Buttons hidden when the storage screen was opened are shown again.
            if (listen_online.getVisibility() == View.INVISIBLE) {
                download_mp3_btn.setVisibility(View.VISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
                // Listen online is offered again only if no online player has been built yet.
                listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
                if (offline_URL.exists()) {
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                }
            }
            // Reloads the banner whenever the activity comes back after being stopped.
            if (adView != null) {
                adView.loadAd();
            }
        }
        ///            ## Resume
        @Override
        protected void onResume() {
            super.onResume();
            // Also runs on first start, right after onCreate created the banner.
            if (adView != null) {
                adView.loadAd();
            }
        }
        ///            ## Pause
        @Override
        protected void onPause() {
            super.onPause();
            // The storage button is shown again whenever the screen leaves the foreground.
            open_mp3_storage.setVisibility(View.VISIBLE);
            if (mediaPlayer_online != null) {
                // Clearing the flag keeps a preparation that is still pending from auto-starting
                // while the screen is away.
                start_online_when_prepared = false;
                if (mediaPlayer_online.isPlaying()) {
                    mediaPlayer_online.pause();
                }
                imagePlayPause.setImageResource(R.drawable.play);
            }
            if (mediaPlayer_offline != null) {
                // The offline player always exists once onCreate has run; this resets its icon and
                // pauses it if it is playing.
                imagePlayPause_offline.setImageResource(R.drawable.play);
                if (mediaPlayer_offline.isPlaying()) {
                    mediaPlayer_offline.pause();
                }
            }
        }

        ///            ## Destroy
        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Both update loops are removed before the players are released, so no posted runnable
            // queries a released player.
            handler.removeCallbacks(updater);
            handler_offline.removeCallbacks(updater_offline);
            // the online player only exists once "listen online" was pressed
            if (mediaPlayer_online != null) {
                mediaPlayer_online.release();
            }
            // Not null-checked because onCreate always builds the offline player.
            mediaPlayer_offline.release();
            if (adView != null) {
                // Frees the banner's resources along with the activity.
                adView.destroy();
            }
        }
    }
