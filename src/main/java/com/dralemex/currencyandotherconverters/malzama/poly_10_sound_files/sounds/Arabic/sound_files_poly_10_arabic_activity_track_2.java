/*
 * Plays one fixed audio track in one of two ways: streamed from a remote address, or from a copy
 * that the system DownloadManager saves into the shared Documents folder. Each way has its own
 * MediaPlayer, Handler, seek bar, time labels and play/pause image. A once-a-second runnable keeps
 * each bar and label in step with its player while it plays. Buttons switch between the modes by
 * changing visibility, and a broadcast receiver keyed on the queued download id reloads the local
 * player when the download finishes. Lifecycle callbacks pause playback, restore hidden buttons,
 * refresh the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.Arabic;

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

public class sound_files_poly_10_arabic_activity_track_2 extends AppCompatActivity {

    /**
     * Remote source of the track, used both as the streaming data source and as the download
     * request URI.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1jmfSaNmQ2CtwQIK_u7fB_nel7dmKOKRx";

    /**
     * Relative File used only for its name: it is shown in the title label and used as the
     * download file name, so both must match the name in offline_URL.
     */
    File file = new File("poly 10 arabic track 2.mp3");

    /**
     * Absolute path the offline player reads from, built as external storage root + "/Documents/"
     * + file name; startDownload saves into the same Documents folder under the same name.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private TextView file_name;
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;


    private ProgressBar progressBar;

    private ImageView imagePlayPause, imagePlayPause_offline;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    public SeekBar seekBar;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from the moment listen_online starts preparing the stream until onPrepared starts it,
     * so a tap on play in that window does not call start() on a player that is still preparing.
     */
    private boolean start_online_when_prepared;
    public int playPosition;
    public long currentDuration;
    private TextView textCurrentTime, textTotalDuration,
            textCurrentTime_offline, textTotalDuration_offline;

    /**
     * Both handlers are created with the activity on the main thread, so the posted updaters touch
     * views on the UI thread.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;

    //////////////////////////////////////////=========Activity Coding (Online)========///////////////////////////////////////////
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

        // Hides the status bar; the ActionBar check below only covers the framework action bar
        // returned by getActionBar.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);


        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Every player control starts hidden, so the first screen shows only the download, listen
        // online and open storage buttons.
        progressBar = findViewById(R.id.progressbar);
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

        // Toggles the streaming player; pausing cancels the pending updater so the seek bar loop
        // stops, and the download and storage buttons come back only while paused.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }else {
                    // While the flag is still set the stream is preparing, and onPrepared will
                    // start it; calling start() here would come too early.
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

        // Toggles the local player the same way; updateSeekBar_offline restarts the one-second
        // refresh loop only if start() left it playing.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying() ){
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });


        // The bar works in percent (max 100), so the touch position is turned into milliseconds
        // before seeking.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar = (SeekBar)v;
                // Integer division comes first: for a 245000 ms track at progress 40 this gives
                // 2450 * 40 = 98000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false lets the SeekBar handle the touch itself, so its thumb still
                // moves.
                return false;
            }
        });

        // Same percent-to-millisecond seek for the local player, e.g. 180000 ms at progress 50
        // seeks to 90000 ms.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline =(SeekBar)v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });


        ////////==========Download Button Code============/////////
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download needs the storage permission; without it the request is made and
                // the download starts from onRequestPermissionsResult if it is granted.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Calling this here only has an effect if the local player is already playing,
                    // because the method checks isPlaying first.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_10_arabic_activity_track_2.this,
                            R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission(); // Code for permission
                }
            }
        });


        ////////DO NOT DOWNLOAD BUTTON CODE ( Just Online)////////
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh streaming player and starts preparing asynchronously; setting the
                // flag right after is enough because onPrepared runs later on the UI thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A new player is never playing yet, so this normally takes the else branch, which
                // shows the pause image before the stream has started.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // Shows only the online controls and hides all four buttons until the player is
                // paused or the screen is reopened.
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

        ////////Listen Current Downloaded Mp3 Button Code////////
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        ////////Open Storage Button Code//////////
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE is the marker onRestart checks to know the storage
                // screen was opened from here.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent i = new Intent(sound_files_poly_10_arabic_activity_track_2.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

        // Both bars run from 0 to 100, which the seek listeners and updateSeekBar methods treat as
        // a percentage.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // Shows the bare file name, since file was built from a name with no directory.
        String file_temp = String.valueOf(file);
        file_name.setText(file_temp);

        // Prepares the local player at startup so the downloaded copy, if there is one, can play
        // at once.
        Offline_prepareMediaPlayer();

        // Loads the banner after the layout is set, since ads() looks up the container view.
        ads();

    }

    ////////////////////////////////============ Methods =================//////////////////////

    //////////Offline Current Mp3 Method///////////////
    private void offline_mp3_method() {

        // Shared by the listen-downloaded button and by startDownload when the file already
        // exists; it toggles local playback and switches the screen to the offline controls.
        progressBar.setVisibility(View.INVISIBLE);

        // Works as a toggle: a second call while playing pauses and removes the pending updater.
        if (mediaPlayer_offline.isPlaying() ){
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        }else {

            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();
        }

        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // INVISIBLE keeps the online controls' layout space while only the offline set is shown.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


    ///////////Online Method (Prepare MediaPlayer)///////////////////////
    private void Online_prepareMediaPlayer() {
        // Cancels the old player's updater before release, so the runnable never calls a released
        // player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            // Starts playback only if listen_online asked for it, and clears the flag so a later
            // prepare (after completion) stays paused.
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //Online
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Buffered percent fits the 0 to 100 bar directly as the secondary progress.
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

                    // After reset the player is rebuilt and prepared again, so the track can be
                    // replayed from the start; the flag is false then, so it does not start on its
                    // own.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            // Asynchronous because the source is remote; duration and start wait for onPrepared.
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }


    }

    //////////Offline Method (Prepare MediaPlayer)///////////////
    private void Offline_prepareMediaPlayer() {
        // Same release-and-rebuild as the online player, so repeated calls, such as from the
        // download receiver or on completion, never leave two players alive.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {

            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Reads from the Documents path the download writes to.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Only fills in the duration; playback of the local copy starts only from a
                    // button.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();
                }
            });

            //OffLine
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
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
                    // Shows the listen-downloaded button again so the finished track can be
                    // replayed, then rebuilds the player.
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

            // When setting the local file as source throws an IOException, the listen-downloaded
            // button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }


    }

    ///////////////////////////////////=========Handler And Handler_Offline Variabale And Method==============//////////////////////////////////
    ///////////Online MediaPlayer Method ///////////////
    private void updateSeekBar() {
        // The loop runs only while playing: once paused or finished, no new callback is posted and
        // the loop ends.
        if (mediaPlayer_online.isPlaying()) {

            // Float division avoids truncation to zero: 30000 ms of 120000 ms gives 0.25 * 100 =
            // 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            // The updater calls back into this method, so together they form a one-second loop.
            handler.postDelayed(updater, 1000);
        }

    }

    ///////////////Handler Variabale//////////////
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Schedules the next tick first, then writes the elapsed time label.
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    //////////////////Offline Method Of Handler ////////////////////
    private void updateSeekBar_offline() {
        // Same one-second loop for the local player, e.g. 45000 of 180000 ms sets progress 25.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }

    }

    /////////////////Offline Handler Variable //////////////////////
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Keeps the offline loop going and refreshes the elapsed time label.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    //////////The Whole Common Variable For Online And Offline (MilliSeconds to Timer) Method
    private String milliSecondToTimer(long time) {
        // Hours appear only when non-zero and minutes are never padded: 65000 ms gives "1:05",
        // 3723000 ms gives "1:2:03".
        String timerString = "";
        String secondsString;
        String minutesString;
        //Converting millisecond to hours, minutes and seconds
        int hours = (int) (time / (1000 * 60 * 60));
        // Remainder after whole hours, divided by 60000: for 3723000 ms this is 123000 / 60000 =
        // 2.
        int minutes = (int) (time % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) ((time % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) timerString = hours + ":";
        if (seconds < 10) secondsString = "0" + seconds;
        else secondsString = "" + seconds;
        minutesString = "" + minutes;
        timerString = timerString + minutesString + ":" + secondsString;
        //returning timer string
        return timerString;
    }


    ///////////////////////////////=========Download Method===========================/////////////////////
    public void startDownload(String ViewURL) {

        // The request is built before the existence check but is only queued when the file is
        // missing.
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible while downloading and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy in Documents is played directly instead of being downloaded again.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_10_arabic_activity_track_2.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(sound_files_poly_10_arabic_activity_track_2.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // Saves into the public Documents folder under the same name as offline_URL, over
            // mobile data or Wi-Fi.
            request.setDescription(getString(R.string.description))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)

                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so the receiver can ignore completion broadcasts for other downloads.
            downloadId = manager.enqueue(request);

            // The receiver is registered only here, after a download has been queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    String description = "";

    /**
     * -1 until a download is queued, the same value the receiver uses when the broadcast has no
     * id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only reacts to the download this screen queued; other completions are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Rebuilding the local player afterwards loads the file that has just been saved; the
            // listen button above is the way to play it.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();


        }
    };

    @Override
    public void onBackPressed() {

        // Back returns to the track list activity, pausing the stream first; CLEAR_TOP reuses that
        // activity if it is already in the back stack.
        Intent i = new Intent(sound_files_poly_10_arabic_activity_track_2.this, sound_files_poly_10_arabic_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
        }
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    // Download mp3 ( Allow Permission)
    private static final int PERMISSION_REQUEST_CODE = 1;

    //permission and requestPermission()

    private boolean checkPermission() {
        // Checks only WRITE_EXTERNAL_STORAGE, the permission requested below.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The result comes back through onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        //this function will allow us to tell the user for requesting the permission
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    //After the permission requesting, we will handle the callback if the user granted the permission or not
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked, since just one permission was requested; only
            // startDownload runs here, not the button changes of the download click handler.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                //Now you have user permission so you can download the file
                startDownload(ViewURL);

            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Declaring Ads
    private AdView adView;
    FrameLayout ad_view_container;

    /**
     * Starts the ad library, builds a 50dp banner from the string resource id and loads it into
     * the layout container.
     */
    private void ads() {

        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // banner ad
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // ad_view_container and adContainer refer to the same view; the banner is added once per
        // onCreate.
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
            // Listen online comes back only if no stream player was ever created, because it has
            // its own controls once it exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button comes back only when the downloaded file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // Reloads the banner when coming back to the screen; onResume does the same.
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

        //Online MediaPlayer
        open_mp3_storage.setVisibility(View.VISIBLE);
        // Clearing the flag stops a stream that is still preparing from starting on its own while
        // the activity is in the background.
        if (mediaPlayer_online != null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }

        // offline MediaPlayer
        if (mediaPlayer_offline != null) {
            // Both players are paused rather than released, so playback can resume from the same
            // position.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both updaters before release stops any posted tick from touching a released
        // player.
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
