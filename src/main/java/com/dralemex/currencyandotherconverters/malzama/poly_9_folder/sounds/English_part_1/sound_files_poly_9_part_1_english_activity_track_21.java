/*
 * Plays one MP3 track, either streamed from a URL or from a downloaded copy in the public
 * Documents folder, and can download that copy with DownloadManager. Two MediaPlayers each drive
 * their own seek bar, time labels and play/pause icon. A Runnable posted on a Handler keeps each
 * seek bar current while its player runs, reposting itself every second. Button visibility moves
 * the screen between the starting choice, online playback, downloading and offline playback. When
 * the matching download-complete broadcast arrives, the offline player is rebuilt from the new
 * file. Lifecycle callbacks pause playback, show hidden buttons again, reload the banner ad and
 * release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
 * Each setting above the fields is tied to this one track. The offline path is built from the same
 * file name that startDownload later uses as its download destination.
 */
public class sound_files_poly_9_part_1_english_activity_track_21 extends AppCompatActivity {

    /////////////////////////////////////////Change Settings////////////////////////////////////////////
    ///poly 9  English track 21

    ///////Online MP3 File URL From Google Drive
    String ViewURL = "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";

    ///////Change Your file Name///////////
    /////////////////////////////////////////////////////////////////////
    File file = new File("poly 9  English track 21"+".mp3");
    ///////Should not change Offline File Location
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    ///////Change Description For Downloading MP3 File
    String description = "";
    ///////////////////////////////////////////Change Settings Ends/////////////////////////////////////////


    private TextView file_name;
    /**
     * Each player is released and replaced every time its prepare method runs. The online player
     * stays null until listen_online is pressed, while the offline player is created in onCreate.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Set by listen_online so that playback starts inside onPrepared rather than straight away.
     * While it is true, the online play/pause button only changes the icon. onPrepared and onPause
     * clear it.
     */
    private boolean start_online_when_prepared;
    /**
     * Both bars get a max of 100 in onCreate, so their progress and secondary progress are
     * percentages.
     */
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Holds the last seek bar passed to a touch listener; it is written there and not read
     * anywhere else.
     */
    public SeekBar seekBar;
    public SeekBar seekBar_offline;
    /**
     * Seek target in milliseconds, taken from the touched bar's percentage.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    /**
     * Despite the name, holds the online player's current position in milliseconds, written by
     * updater every second.
     */
    public long currentDuration;
    public long CurrentDuration_offline;
    private ImageView imagePlayPause, imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
    private ProgressBar progressBar;
    /**
     * Both handlers are built while the activity is constructed, so they post to the main thread's
     * looper and their Runnables can touch views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    Button listen_online, download_mp3_btn, listen_current_downloaded_mp3, open_mp3_storage;
    private AdView adView;
    FrameLayout ad_view_container;
    /**
     * onRequestPermissionsResult only acts on results that carry this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All later findViewById calls depend on this layout being set first.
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
        ///to hide the Status bar and action Bar
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        // getActionBar returns the framework action bar, which can be null, so it is checked
        // before hiding.
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }


        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a request.
        progressBar.setVisibility(View.GONE);
//////////////////////////Hide All Button////////////////////////////////
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The offline button appears only after a finished download, after offline playback ends,
        // or in onRestart when the file exists.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
//////////////////////////Hide All Button Ends////////////////////////////////


//////////////////////////Image Button Play Pause////////////////////////////////
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is hidden until listen_online runs, which has created
                // mediaPlayer_online by then.
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending updater stops the one-second refresh loop while paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // If a start is still pending on onPrepared, a press only changes the icon and
                    // buttons, and the prepared callback does the actual start.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar reschedules the loop only when the player really is playing.
                    updateSeekBar();
                }


            }
        });//////////////////////////Image Button Play Pause Ends////////////////////////////////


        //////////////////////////Image Button Play Pause_Offline//////////////////////////////////
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only after offline_mp3_method has made this button visible.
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
//////////////////////////Image Button Play Pause_Offline Ends//////////////////////////////////


        /////////Set Progress on user Touch////////////////////////////
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
                                             @Override
                                             public boolean onTouch(View v, MotionEvent event) {
                                                 seekBar = (SeekBar) v;
                                                 // Converts the bar's percentage to milliseconds.
                                                 // Example: a 215000 ms track gives 215000 / 100 =
                                                 // 2150, and progress 40 gives 86000 ms. Returning
                                                 // false lets the SeekBar still handle the touch
                                                 // itself.
                                                 playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                                                 mediaPlayer_online.seekTo(playPosition);
                                                 textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                                                 return false;
                                             }
                                         }


        );
        /////////Set Progress on user Touch Ends////////////////////////////

        /////////Set Progress on user Touch_Offline////////////////////////////
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
                                                     @Override
                                                     public boolean onTouch(View v, MotionEvent event) {
                                                         seekBar_offline = (SeekBar) v;
                                                         // Same conversion as the online bar, applied to the
                                                         // offline player's duration.
                                                         PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                                                         mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                                                         textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                                                         return false;
                                                     }
                                                 }


        );
/////////Set Progress on user Touch_Offline Ends////////////////////////////


///////////////// Download MP3 Files

/////////Download MP3 files///////////////////////
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If permission is not held yet, the request is made and
                // onRequestPermissionsResult calls startDownload once it is granted. The buttons
                // below are then not hidden on that path.
                if (checkPermission()) {
                    // Your Permission granted already .Do next code
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Has no effect unless the offline player is already playing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_9_part_1_english_activity_track_21.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission(); // Code for permission
                }

            }
        });
///////////////////////////////////////////////////////////////////////////////
/////////Download MP3 files Ends/////////////////////

        //////////////////////To Listen Online Method////////////////////////


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh streaming player and releases any earlier one, so each press
                // starts buffering again.
                Online_prepareMediaPlayer();
                // Setting the flag after prepareAsync still works, because onPrepared is delivered
                // later on this thread's looper, after this handler returns.
                start_online_when_prepared = true;
                // The player was just created and is not playing yet, so the else branch runs. Its
                // updateSeekBar call does nothing until playback starts.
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
//////////////////////To Listen Online Method Ends////////////////////////



        //////////// Listen Offline Method//////////////////
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles offline playback and swaps the visible controls from the online set to
                // the offline set.
                offline_mp3_method();
            }
        });
        //////////// Listen Offline Method Ends//////////////////

        ////////////Open MP3 Storage//////////////////
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE is the marker onRestart looks for to restore these
                // buttons after returning from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // Opens the separate storage browser screen; this screen's buttons stay hidden
                // until onRestart.
                Intent intent = new Intent(sound_files_poly_9_part_1_english_activity_track_21.this, Sd__card_mp3__Activity.class);

                startActivity(intent);
            }
        });
        ////////////Open MP3 Storage Ends//////////////////


///////////////// Download MP3 Files Ends

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // file is a relative File, so its string form is just the track name with the .mp3
        // extension.
        String mp3_name = String.valueOf(file);
        file_name.setText(mp3_name);

        // Prepared up front so a file that is already downloaded can play at once. If
        // setDataSource throws IOException, the offline button stays hidden.
        Offline_prepareMediaPlayer();


        // Must run after setContentView, because the ad container is looked up from the layout.
        ads();

    }///////////////////////////////////////OnCreate Ends////////////////////////////////////////////


    ///////////////// Offline MP3 Method////////////////

    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        // Acts as a play/pause toggle. After a pause, updateSeekBar_offline does nothing because
        // the player has stopped.
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            // Relies on the player already being prepared, either from onCreate or from the
            // rebuild after a download or a completion.
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);


        // INVISIBLE keeps the online controls' layout space while the offline ones are shown.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    ///////////////// Offline MP3 Method Ends////////////////


    /////////Offline Media Player Method//////////////
    private void Offline_prepareMediaPlayer() {
        //initializing mediaplayer class
        if (mediaPlayer_offline != null) {
            // The refresh loop is stopped before release so updater_offline cannot query a
            // released player.
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {

            //provide streaming type
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //the data source
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Shows the total duration once it is known; the seek bar update does nothing unless
            // playback has started.
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });
            //////////////////////Buffering Mp3 Files through Media Player OnLine Ends//////////////////
            //////////////////////Buffering Mp3 Files through Media Player Offline//////////////////
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // The percent is 0 to 100, which fits the bar's max of 100.
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // On completion the controls reset to zero, the offline button comes back, and a new
            // player is prepared so the track can be played again.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Releases the just-reset player and builds and prepares a new one from the
                    // same path.
                    Offline_prepareMediaPlayer();


                }
            });
            // Preparation runs asynchronously; duration and playback only become available in
            // onPrepared.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // With no readable file there is nothing to play offline, so its button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }///////////////// Offline Media Player Methods Ends////////////////

    /////////Online Media Player Method//////////////
    private void Online_prepareMediaPlayer() {

        //initializing mediaplayer class
        if (mediaPlayer_online != null) {
            // Stops the online refresh loop before the old player is released.
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            //provide streaming type
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //the data source
            mediaPlayer_online.setDataSource(ViewURL);
            // onPrepared is the first point at which getDuration is valid for the stream.
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Cleared before starting so later prepares, such as the one after
                        // completion, do not start playback by themselves.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            ///////////////// Buffering Mp3 Files

            //////////////////////Buffering Mp3 Files through Media Player Online//////////////////
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Secondary progress shows how much of the stream has buffered, as a percent.
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //////////////////////Buffering Mp3 Files through Media Player Offline Ends//////////////////

            ///////////////// Buffering Mp3 Files Ends

            ///////////////// Set MediaPlayer  Listener/////////////////////////
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // Resets the online controls and prepares a new player for the same URL, which
                // then waits for a fresh press.
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();

                }

            });
            // Streaming preparation is asynchronous, so nothing here blocks the main thread while
            // buffering.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

        }
    }///////////////// Media Player Method Ends//////////////


    /////////Update SeekBar Online///////////
    private void updateSeekBar() {
        // Each call reposts updater one second later, and updater calls back here, so the loop
        // runs only while playing. Example: position 30000 of 120000 ms gives 0.25 * 100 = 25. The
        // float cast keeps the integer division from giving 0.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }/////////Update SeekBar Online Ends//////////
/////////Update SeekBar Offline///////////
    private void updateSeekBar_offline() {
        // Same self-rescheduling loop as updateSeekBar, driven by handler_offline.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /////////Update SeekBar Offline Ends//////////

////////////////Update on handler Online//////////////////////////////
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Runs updateSeekBar first, which schedules the next tick if still playing, then
            // refreshes the time label.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
////////////////Update on handler Offline//////////////////////////////
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // The offline counterpart: it reschedules through updateSeekBar_offline and then
            // refreshes the offline time label.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    ////////////////Update on handler Ends//////////////////////////////


    /////////Support Method///////////////
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        // Splits milliseconds into h:m:ss; the hours part and its colon appear only when hours >
        // 0. Example: 3725000 ms gives 1 hour, a remainder of 125000 giving 2 minutes, and 5
        // seconds, so "1:2:05". Minutes are not zero-padded.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Only seconds below 10 get a leading zero, so 65000 ms shows "1:05".
        if (seconds < 10) {
            timerString += minutes + ":" + "0" + seconds;
        } else {
            timerString += minutes + ":" + seconds;

        }
        return timerString;
    }/////////Support Method Ends///////////////


    //////////////// Download MP3 Methods /////////////////////
    public void startDownload(String url) {
        // The request is built before the existence check but is enqueued only when the file is
        // missing.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file is played straight away instead of downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            // Downloads into the public Documents directory under the same name, which is the path
            // offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts from other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered on each enqueue that gets this far.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }
    }

    /**
     * -1 until a download is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast covers every DownloadManager download, so any id other than this one
            // is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Has no effect unless the offline player is playing; the rebuild below then prepares
            // a player from the newly downloaded file.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();

        }
    };
    //////////////// Download MP3 Methods Ends/////////////

    ////////Go back method///////
    @Override
    public void onBackPressed() {
        // The online player is paused first so it does not keep playing behind it.
        Intent backIntent = new Intent(this, sound_files_poly_9_part_1_english_activity.class);
        // mediaPlayer_online is null when listen_online was never pressed.
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        // CLEAR_TOP goes back to an existing instance of the list screen and removes the
        // activities above it.
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backIntent);
        finish();
    }
    /////Method Ends//////


    /////// Permission Methods
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

        // Only checks WRITE_EXTERNAL_STORAGE; download_mp3_btn depends on this before calling
        // startDownload.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The answer arrives in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}
                , PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults
    ) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // An empty grantResults array, as when the request is cancelled, takes the denied
                // path.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Do something with granted permission
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /////// Permission Methods Ends

    private void ads() {
        // The ad SDK is initialized before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        //For Banner Ads
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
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
            // listen_online is offered again only if no online player has been created in this
            // activity.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The offline button is shown only when the downloaded file is present.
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
        // The ad is requested again on every resume, including the first one after onCreate.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both players are paused when the screen leaves the foreground, and the storage button is
        // offered again.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the pending start stops a stream that finishes preparing in the background
            // from starting playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);

        }
        // The offline icon is reset to play even when that player was not playing.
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
        // Both refresh loops are stopped before the players are released, so no Runnable queries a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists once "listen online" was pressed
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // No null check here, because onCreate always creates this player.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
        }  ///////////////////  OnDestroy Ends////////////////////////////////



    }
