/*
 * An Android screen that plays one mp3 track, either streamed from the remote address in ViewURL
 * or from a copy downloaded into the public Documents folder, and shows a banner ad. onCreate
 * wires the buttons: listen_online builds a fresh streaming MediaPlayer and sets
 * start_online_when_prepared so that onPrepared starts playback, while download_mp3_btn checks the
 * storage permission and enqueues a DownloadManager request. When that download's completion
 * broadcast arrives, the offline controls appear and the offline player is prepared again. Each
 * player has its own Handler and Runnable that, while it plays, moves a 0–100 seek bar and the
 * elapsed time once a second. Completion listeners reset the controls and rebuild the player so it
 * can be played again; the lifecycle methods pause both players and release them on destroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_2;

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

public class sound_files_poly_3_part_2_english_activity_track_26 extends AppCompatActivity {
    /**
     * Each widget pair has a plain member for the streaming player and an _offline member for the
     * downloaded-file player; all of them start hidden in onCreate.
     */
    private ImageView imagePlayPause_offline, imagePlayPause;
    private TextView textCurrentTime_offline, textCurrentTime;
    private TextView textTotalDuration_offline, textTotalDuration;
    private SeekBar PlayerSeekBar_offline, playerSeekBar;
    /**
     * Millisecond positions worked out from a seek-bar touch, then passed to seekTo.
     */
    public int  PlayPosition_offline_int, playPosition;
    public SeekBar seekBar_offline, seekBar;
    /**
     * Last playback position in milliseconds, read by the updater runnables before it is formatted
     * for display.
     */
    public long   currentDuration, CurrentDuration_offline;
    /**
     * The same address serves both as the streaming data source and as the download URL.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1JtVr6IBVyQLDl0OD5rcz7HN8zfXwLPC6";
    /**
     * Only the file name is used from this File: it is the on-screen title and the download's
     * destination name.
     */
    File file = new File("poly 3  English track 26.mp3");
    /**
     * The path the offline player reads; it must match the Documents destination that
     * startDownload gives DownloadManager, or a finished download is never found.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    String description = "";
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private TextView file_name;
    private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
    /**
     * Set by listen_online before preparation finishes; onPrepared starts playback only while it
     * is true and then clears it.
     */
    private boolean start_online_when_prepared;
    /**
     * Each player has its own Handler, so removing one updater never cancels the other player's
     * updates.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    private ProgressBar progressBar;

    /**
     * Matched in onRequestPermissionsResult to recognise the storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        //TODO : For fullscreen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar can return null, hence the check before hiding.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //-----------------STARTING PROCESSES TO ASSIST IN MAKING THE ACTIVITY LOOK DECENT
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Only the mode buttons start visible; each player's controls appear once that mode is
        // chosen.
        progressBar.setVisibility(View.GONE);
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The listen-downloaded button stays hidden until a download completes, or until onRestart
        // finds the file on return from the storage screen.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
        //-----------------ENDING PROCESSES TO ASSIST IN MAKING THE ACTIVITY LOOK DECENT

        //-----------------STARTING ONLINE PLAY_PAUSE ICON
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_online is created only by Online_prepareMediaPlayer, and this icon
                // becomes visible only after listen_online has run it. The pause branch removes
                // the updater first so no further ticks are queued.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a preparation started by listen_online is still pending, onPrepared
                    // will start playback itself, so here only the icon and the seek updates
                    // change.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar schedules the next tick only if the player is really playing.
                    updateSeekBar();
                }
            }
        });
        //-----------------ENDING ONLINE PLAY_PAUSE ICON


        //-----------------STARTING OFFLINE PLAY_PAUSE ICON
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_offline is created in onCreate, so it exists by the time this icon
                // can be tapped.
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
        //-----------------ENDING OFFLINE PLAY_PAUSE ICON


        ///ONLINE SEEKBAR
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override

            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar) v;
                // Maps the 0–100 progress to milliseconds, dividing the duration first. For
                // example, a 245,000 ms track at progress 40 gives 2,450 × 40 = 98,000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch too, so its thumb still
                // follows the finger; this listener runs on every touch event, including moves.
                return false;
            }
        });

        ///OFFLINE SEEKBAR
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar) v;
                // Same mapping as the online bar, applied to the downloaded file's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only WRITE_EXTERNAL_STORAGE is checked. If it is missing, the request goes out
                // and onRequestPermissionsResult starts the download once it is granted.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_2_english_activity_track_26.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases any earlier streaming player and prepares a new one asynchronously. The
                // prepared callback comes back later on this thread, so setting the flag right
                // after the call still takes effect.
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
                // Shows the streaming controls and removes the mode buttons, so only one playback
                // mode is offered at a time.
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
                // Plays or pauses the downloaded copy and switches the screen to the offline
                // controls.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE, not GONE, marks this path: onRestart looks for an INVISIBLE
                // listen_online to bring the buttons back on return.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(sound_files_poly_3_part_2_english_activity_track_26.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both bars use a 0–100 percent scale, which the touch listeners, the updaters and the
        // buffering callbacks all assume.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        ///SHOWING THE FILE NAME OF THE TRACK
        String text = String.valueOf(file);
        file_name.setText(text);
        // Prepares the offline player at start, so a copy downloaded earlier is ready to play.
        Offline_prepareMediaPlayer(); /// Initializing the offline media player.
        ads();
    }

    /**
     * Toggles offline playback, then shows the offline controls and hides the online ones and
     * every mode button. It is called by the listen button and by startDownload when the file
     * already exists.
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
     * Releases any earlier offline player, then builds a new one on offline_URL and prepares it
     * asynchronously. It is called at start, after a download completes, and from its own
     * completion listener.
     */
    private void Offline_prepareMediaPlayer() {
        //TODO : OFFLINE PLAYING
        if (mediaPlayer_offline != null) {
            // Cancelling pending ticks before release keeps updater_offline from touching a
            // released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL)); /// Here is the downloaded file.......
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration is known only after preparation. updateSeekBar_offline queues
                    // nothing here unless playback has already started.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //TODO : OFFLINE SEEKBAR BUFFERING
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percentage, 0–100, fits the bar's max of 100 directly.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            //TODO : OFFLINE AUDIO PLAYER
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    // Once the track ends, the listen button is offered again.
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);///Making the ProgressBar Invisible.
                    // Rebuilding releases this player and prepares a new one on the same file, so
                    // the next play starts from the beginning.
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // On an IOException the listen button is hidden and the new player stays unprepared.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Releases any earlier streaming player, then builds a new one on ViewURL and prepares it
     * asynchronously. It is called from listen_online and from its own completion listener.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL); /// Playing the file from an online source.
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total duration can only be read once the stream is prepared.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //TODO : ONLINE SEEKBAR BUFFERING
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            //TODO : ONLINE AUDIOPLAYER
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer.reset();
                    // By now onPrepared has cleared the flag, so the rebuilt stream is prepared
                    // but waits for a tap on the play icon.
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            return;
        }
    }

    //TODO : ONLINE SEEKBAR
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar runs first and queues this runnable again only while playing, which
            // gives a one-second loop that stops on its own when playback stops.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Progress is position ÷ duration × 100, worked in float. For example, 98,000 ÷ 245,000 × 100
     * = 40. The updater is queued to run 1000 ms later.
     */
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) ((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration() * 100));
            handler.postDelayed(updater, 1000);
        }
    }

    //TODO : OFFLINE SEEKBAR
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Same one-second loop as the online updater, driven by handler_offline.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            // DISPLAY TIME AT A PARTICULAR POSITION.....
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    /**
     * Same percentage calculation as updateSeekBar, for the offline player and its bar.
     */
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) ((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration() * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /**
     * Formats milliseconds as [h:]m:ss with only the seconds padded. For example, 3,725,000 ms
     * gives hours 1, remainder 125,000, minutes 2 and seconds 5, so "1:2:05"; 98,000 ms gives
     * "1:38".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 3600));
        int remainder = (int) (milliSeconds % (1000 * 3600));
        int minutes = remainder / (1000 * 60);
        int seconds = remainder % (1000 * 60) / 1000;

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
     * If the target file already exists, nothing is enqueued and the existing copy is played.
     * Otherwise the file is downloaded into Documents and a completion receiver is registered.
     */
    public void startDownload(String ViewURL) {
        //TODO : The DownloadManager Is Used.
        DownloadManager manager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);//Tells the DownloadManager What to Do
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {

            progressBar.setVisibility(View.VISIBLE); ///Making the ProgressBar Visible.
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // The destination name must match offline_URL, which is where the offline player
            // looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can tell this download's completion from others.
            downloadId = manager.enqueue(request);

            // The receiver is registered only on KITKAT and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    /**
     * Holds the id of the last enqueued download and stays -1 until one is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast fires for any finished download, so completions with other ids are
            // ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            ///Now closing progressBar, as the file has been downloaded.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE); ///Showing the button that opens the download directory.
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);///As the file has been downloaded. So, listen_current_downloaded_mp3 mp3
            updateSeekBar_offline();
            // Preparing again picks up the file that now exists, so the listen button plays the
            // new download.
            Offline_prepareMediaPlayer(); ///Preparing the offline media player with the downloaded file.
        }
    };


    @Override
    public void onBackPressed() {
        // Goes back to the track list screen; FLAG_ACTIVITY_CLEAR_TOP reuses an instance already
        // in the back stack and removes the activities above it.
        Intent intent = new Intent(sound_files_poly_3_part_2_english_activity_track_26.this, sound_poly_3_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // Only the stream is paused here; onPause, which runs as the activity finishes, also
        // pauses the offline player.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    private boolean checkPermission() {
        // checking of permissions.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // requesting permissions if not provided.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array comes from an interrupted request and is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission granted, so the download is started.
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Starts the Audience Network SDK, then creates a 50-dp banner from a string resource and adds
     * it to the container. ad_view_container and adContainer are the same view.
     */
    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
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
            // listen_online returns only if no streaming player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is shown only if the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // The banner is reloaded on both restart and resume.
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
        // open_mp3_storage is made visible on every pause.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a preparation that is still pending from starting playback
            // while the screen is away.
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
        // Pending ticks are removed before the players are released, so no updater runs against a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player exists from onCreate onward, so it has no null check, unlike the
        // stream.
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
