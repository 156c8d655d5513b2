/*
 * Plays one lesson audio track either by streaming it from a remote address or from a copy saved
 * in the public Documents folder, and can fetch that copy through the system DownloadManager.
 * onCreate wires the buttons and hides both players; listen_online builds the streaming player,
 * the download button checks the write permission and enqueues the download, and the onComplete
 * receiver rebuilds the local player once the matching download ends. Each of the two MediaPlayers
 * has its own Handler and Runnable that redraw its seek bar and time label once a second while it
 * plays. Both seek bars run from 0 to 100, so positions are converted between percent and
 * milliseconds. Lifecycle callbacks pause both players, restore the buttons after the storage
 * screen and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_1;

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

/**
 * Screen with two independent players sharing one layout; views are switched between VISIBLE,
 * INVISIBLE and GONE to move among the button menu, the online player and the offline player.
 */
public class sound_files_poly_4_english_activity_track_17 extends AppCompatActivity  {
    // this request code is used to request WRITE_EXTERNAL_STORAGE.
    private static final int PERMISSION_REQUEST_CODE = 1;
    // Initialing xml file
    // define buttons online
    Button download_mp3_btn;
    Button listen_online;
    Button open_mp3_storage;  // Show you all the downloaded mp3

    // define image buttons
    private ImageView imagePlayPause ;
    private ImageView imagePlayPause_offline  ;

    // define text view
    private TextView file_name;
    private TextView textCurrentTime;
    private TextView textCurrentTime_offline;
    private TextView textTotalDuration ;

    //  You have to work both MediaPlayer
    private TextView textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online;
    /**
     * True from a listen_online tap until onPrepared starts playback, or until onPause clears it;
     * while true the play button skips start() because the player is not prepared yet.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;

    // define progress bar
    private ProgressBar progressBar ;

    // Mainly  I need Seekbar variables for offline and Online
    private SeekBar playerSeekBar ;
    private SeekBar PlayerSeekBar_offline ;
    /**
     * Handlers built with the no-argument constructor bind to the Looper of the thread creating
     * the activity, the main thread, so the updaters run there and may touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();


    // Important part just change online and offline URL's
    //  change ViewURL to your current Mp3 URL where it store online
    String ViewURL = "https://drive.google.com/uc?export=download&id=1GWj-cx5CxWj3cvNFFDAoWaeq8ZXOGe15";
    File file = new File("poly 4  English track 17.mp3");
    /**
     * Built from the external storage root, "Documents" and the file name; startDownload saves
     * under the same name in the public Documents directory, so the exists() checks and the
     * offline player look at the downloaded copy.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/" + file);
    String description = "" ;


    // The Updater is a Runnable that refreshes the seek bar and the current time
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // updateSeekBar reposts this runnable 1000 ms later only while the player is playing,
            // so the loop ends by itself after a pause or completion; the time label is still
            // refreshed on that last run.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Same one-second loop as the online updater, driven by updateSeekBar_offline.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    // create two seek Bar for online,offline and seek bar is absolute
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Last playback position in milliseconds read by the updater, not the track length.
     */
    public  long currentDuration ;
    public  long CurrentDuration_offline ;
    public  int playPosition    ;
    public  int PlayPosition_offline_int    ;


    Button listen_current_downloaded_mp3 ;
    // It is the Audience Network banner ad
    FrameLayout ad_view_container ;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity); // You should use the same name for all sound_files_activity.xml.

        // The xml interface
        file_name = (TextView) findViewById(R.id.file_name_online_offline_screen);
        // Offline views

        listen_current_downloaded_mp3 =(Button)findViewById(R.id.listen_current_downloaded_mp3_btn);
        // Online views
        download_mp3_btn =(Button)findViewById(R.id.download_mp3_btn);
        listen_online =(Button)findViewById(R.id.listen_online);
        open_mp3_storage =(Button)findViewById(R.id.open_mp3_storage); // Open the list of stored mp3 files

        // To show the image view
        imagePlayPause  = (ImageView)findViewById(R.id.imagePlayPause);
        imagePlayPause_offline  = (ImageView)findViewById(R.id.imagePlayPause_offline);

        textCurrentTime =(TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline =(TextView)findViewById(R.id.textCurrentTime_offline);
        textTotalDuration =(TextView)findViewById(R.id.textTotalDuration );
        textTotalDuration_offline =(TextView)findViewById(R.id.textTotalDuration_offline);

        playerSeekBar=(SeekBar) findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=(SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        // Hides the status bar; getActionBar returns the framework action bar, and the null check
        // skips hiding when there is none.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar =(ProgressBar)findViewById(R.id.progressbar);
        // Everything except the three menu buttons starts hidden; a player's controls appear only
        // after online or offline playback is chosen.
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
                // The online play button becomes visible only in the listen_online handler, which
                // creates mediaPlayer_online, so the player exists by the time this runs.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                   imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE); // The Start Processing to download mp3 button
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While preparation is pending, start() is skipped because onPrepared will
                    // start playback itself; the icon still switches to pause.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE); // The Start Processing to download mp3 button
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second refresh loop that the pause branch removed.
                    updateSeekBar();
                }
            }
        });
        // Offline image play & pause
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
        // Online Seek Bar
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Integer math: a 245,678 ms track gives 2,456 ms per step, so progress 50 seeks
                // to 122,800 ms. Returning false leaves the event to the SeekBar so the thumb
                // still moves, and every touch event (down, move, up) seeks using the progress at
                // that moment.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                    mediaPlayer_online.seekTo(playPosition);
                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds conversion as the online bar, applied to the local
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        // Downloading mp3 Manually
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A permission is required to write the audio file so an else part is written below to request for permission at run time
                if (checkPermission()) {
                    // startDownload either plays a copy that already exists or enqueues a new
                    // download; the menu buttons are hidden in both cases.
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Posts the offline refresh loop only if the local player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_4_english_activity_track_17.this,R.string.please_waite,Toast.LENGTH_LONG).show();

                } else {
                    // A request permission method is given below which request for permission.
                    requestPermission();
                }
            }
        });
        // open Online File
        // to do when user listen online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap releases any earlier streaming player and starts a new asynchronous
                // preparation; the prepared callback is delivered later through this thread's
                // message loop, so it sees the flag set on the next line.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player just created has not started, so the else branch is normally taken: the
                // pause icon is shown ahead of playback and updateSeekBar posts nothing until
                // onPrepared starts the track.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                // Make online player visible
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                // Hide the download, storage and offline buttons
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE); // Open the existing mp3 files
                listen_current_downloaded_mp3.setVisibility(View.GONE);// offline text button is gone.

            }
        });
        //  Offline Listen
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offline_mp3_method();
            }
        });
    // open the available mp3 files
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide the buttons before leaving
                download_mp3_btn.setVisibility(View.INVISIBLE); // The Start Processing to download mp3 button
                // INVISIBLE rather than GONE marks this exit: onRestart checks for an INVISIBLE
                // listen_online to know the user is back from the storage screen.
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE); // Open the existing mp3 files
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent addIntent = new Intent(sound_files_poly_4_english_activity_track_17.this, Sd__card_mp3__Activity.class);
                startActivity(addIntent);

            }
        });
        // set max values of seek bar
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // String.valueOf on this relative File gives the bare file name, shown as the title.
        String nameFile = String.valueOf(file);
        file_name.setText(nameFile);// to get the current mp3 file name
        // Preparing the local player up front lets a saved copy play at once; when the file is
        // missing the exception path keeps the offline button hidden.
        Offline_prepareMediaPlayer();
        ads();
    }



    /* Plays or pauses the downloaded mp3 and shows the offline player */
    private void offline_mp3_method() {
        // Toggles the local player, which Offline_prepareMediaPlayer created earlier in onCreate
        // or after a download, then shows the offline controls, makes the online ones INVISIBLE
        // and removes the menu buttons.
        progressBar.setVisibility(View.INVISIBLE);
        /** To stop playing  offline sound file*/
        if(mediaPlayer_offline.isPlaying()){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else
        {
            /** Offline mp3 playing section */
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);

            updateSeekBar_offline();

        }
        // Make Offline Player  visible
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // Hide the online player
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    //   Offline Music Player
    // this method is to play the audio from the download path
    private void Offline_prepareMediaPlayer() {
        // A released MediaPlayer cannot be reused, so every call drops the old one together with
        // its pending updater and builds a new player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Any IOException from here on is caught below and hides the
            // listen-to-downloaded button, leaving this player unprepared.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // set the path were the file is downloaded
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The duration is only available once preparation finishes, so the total label
                    // is filled here.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The buffering percent, 0 to 100, fits the bar's maximum directly.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    // The parameter shadows the field and names the same finished player; after
                    // the reset, Offline_prepareMediaPlayer releases it and prepares a fresh one
                    // so the next play starts from the beginning.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);// offline text button is visible again.
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Returns at once; the listeners set above fire when preparation finishes.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    //   Online Music Player
    // this method is to stream the audio from ViewURL
    private void Online_prepareMediaPlayer() {
        // Streaming counterpart of Offline_prepareMediaPlayer using ViewURL; an IOException is
        // swallowed, leaving the new player unprepared and any pending start flag set.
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
                    // Auto-starts only a preparation requested by listen_online; clearing the flag
                    // lets later play taps call start() themselves, and a re-preparation after
                    // completion just loads without playing.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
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
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // As in the offline listener, the parameter names the finished player, which
                    // the next call releases and replaces.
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
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // The float cast avoids integer division: 61,000 ms of 244,000 ms gives 0.25, times
            // 100, progress 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The updater calls this method again, so each post extends the one-second loop while
            // playback lasts.
            handler.postDelayed(updater, 1000);
        }
    }
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            // Same percentage formula and one-second repost for the local player.
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    // Formats milliseconds as [h:]m:ss
    private String milliSecondToTimer(long milliSecond) {
        // Example: 3,725,000 ms gives hours 1, remainder 125,000, minutes 2, seconds 5, so
        // "1:2:05"; 65,000 ms gives "1:05". Only seconds are zero-padded and hours appear only
        // when above zero.
        String timerString = "";
        String secondString;
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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
     * Download
     */
    // this will be called on download button click
    // it will create a download request to the url with a specific location to downlod
    public void startDownload(String url) {
        // When the file already exists it is played instead of downloaded. Otherwise the request
        // allows Wi-Fi or mobile data, saves to the public Documents directory under the name
        // offline_URL uses, keeps its id for onComplete and registers that receiver; the
        // notification stays visible during and after the download.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();// Calls String Text using R.string
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_4_english_activity_track_17.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
             request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = manager.enqueue(request);// To Download the current mp3
            // Checking The Download Status Completion
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * The online player is paused only if it was ever created.
     */
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the target in
        // the back stack, and finish() removes this screen.
        Intent intent = new Intent(this, sound_poly_4_part_1_english_activity.class); // Name class
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Set by enqueue before the receiver is registered, so onComplete can ignore completions of
     * any other download.
     */
    private long downloadId = -1;

    // Checking The Download Status Completion
    // It is a broadcast receiver
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Only the download this screen enqueued reaches here; the menu is switched to show
            // the storage and offline buttons.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE); // to Show the existing mp3 files
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // The file now exists at offline_URL, so rebuilding the local player loads it for the
            // offline button shown above.
            Offline_prepareMediaPlayer();
        }
    };

    /**
     * permission
     */
    private boolean checkPermission() {
        // it will return either PackageManager.PERMISSION_DENIED or PackageManager.PERMISSION_GRANTED;
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // this method is used for requesting permission to the storage
    private void requestPermission() {
        // The user's answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    /**
     * Only the storage request is handled; an empty result array, as from a cancelled request,
     * counts as denied. A grant calls startDownload directly, without the button changes of the
     * click handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] PermissionS, @NonNull int[] GrantResult) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
            {
                if (GrantResult.length > 0 && GrantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this,R.string.allow_please, Toast.LENGTH_SHORT).show(); // shown when permission is denied
                }
                break;
            }
        }
    }

    // Loads the Audience Network banner ad
    private void ads(){
        // The SDK is initialized before the banner is built from the placement id resource with a
        // 50 dp height, added to the container and loaded; ad_view_container and adContainer are
        // the same view.
        AudienceNetworkAds.initialize(this);
        ad_view_container  = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
    /**
     * Runs on return from another screen such as the storage list; listen_online comes back only
     * if no streaming player was created, and the offline button only if the file exists.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            adView.loadAd();
        }
    }
    /**
     * Requests a fresh banner each time the screen returns to the foreground.
     */
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.loadAd();
        }
    }
    /**
     * Clearing the flag stops a pending preparation from starting playback in the background; both
     * players pause with play icons, and their refresh loops end on their own because the updaters
     * check isPlaying.
     */
    @Override
    protected void onPause() {
        super.onPause();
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
    /**
     * Pending updaters are removed first so none reads a released player; then both players and
     * the banner are freed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
