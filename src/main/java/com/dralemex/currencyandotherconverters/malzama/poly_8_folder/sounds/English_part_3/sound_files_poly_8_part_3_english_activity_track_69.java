/*
 * Plays one MP3 track, either streamed from a fixed remote address or from a copy saved in the
 * public Documents folder, and downloads that copy on request. Two separate MediaPlayer instances
 * each pair with their own seek bar, time labels, play/pause image and Handler-driven updater,
 * which refreshes the screen once a second while that player plays. Button clicks mostly switch
 * view visibility, so that only one player's controls are shown at a time. Downloads go through
 * DownloadManager, and a broadcast receiver matching the stored download id rebuilds the offline
 * player when the file arrives. Lifecycle callbacks pause both players, restore hidden buttons,
 * and release the players and the ad view.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_3;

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

public class sound_files_poly_8_part_3_english_activity_track_69 extends AppCompatActivity {

    /**
     * Action buttons. The click handlers and lifecycle methods below switch their visibility; none
     * of them is ever disabled.
     */
    Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, which ignores
     * any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    private ProgressBar progressBar;
    private ImageView imagePlayPause,imagePlayPause_offline;
    /**
     * The online player is created only by Online_prepareMediaPlayer, so it stays null until
     * listen_online is clicked. The offline player is created in onCreate and rebuilt after each
     * completion or finished download.
     */
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * Raised right after an online player is asked to prepare. onPrepared starts playback only
     * while it is still true and clears it first. The play/pause click skips start() while it is
     * set, because start() is only legal once the player is prepared.
     */
    private boolean start_online_when_prepared;

    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline,textTotalDuration_offline, file_name;

    private AdView adView;

    FrameLayout ad_view_container;



    /**
     * Remote source, both streamed by the online player and handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1U2GBOTuHuzv-jNYfSa1lFq3WosWpO3Bu";

    /**
     * Holds only a file name with no folder. String.valueOf gives that name for the on-screen
     * title and for the download destination name.
     */
    File file = new File("poly 8 English track 69.mp3");

    /**
     * Path to the Documents folder under external storage, the same folder and name that
     * startDownload gives DownloadManager. exists() on it tells whether the track is already
     * saved, and the offline player reads from it.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    /**
     * Assigned from the touched view in each seek-bar touch listener; they hold nothing beyond the
     * last touch.
     */
    public SeekBar seekBar,seekBar_offline;
    /**
     * Last offline seek target and last offline position, both in milliseconds.
     */
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;

    public int playPosition;

    String description = "";
    /**
     * Both Handlers are built while the activity is constructed on the main thread, so the posted
     * updaters run there and may change views directly. Each pause path removes its own updater
     * from its own Handler.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    public long currentDuration;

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

        //hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //hide the action bar on the top
        ActionBar actionBar = getActionBar();
        if (actionBar!=null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload queues a download.
        progressBar.setVisibility(View.GONE);

        //when the progress bar finish i will change the other buttons to visible



        imagePlayPause.setVisibility(View.GONE);
        // Both players' controls and the saved-file button start hidden. Only the download,
        // listen_online and open_mp3_storage buttons keep the visibility the layout gives them.
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //online listening

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            // This image is only shown after listen_online has created the online player. Pausing
            // brings back the download and storage buttons, and playing hides them again.
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);


                } else {
                    // While start_online_when_prepared is still true, the player may still be
                    // preparing. In that case start is left to onPrepared, and this click only
                    // updates the icon and the seek loop.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // Restarts the once-a-second refresh; it posts nothing if the player is not
                    // yet playing.
                    updateSeekBar();
                }
            }
        });

        //offline listening

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {

            // The offline player is prepared from onCreate, so play here starts it directly.
            // Pausing removes the pending updater, so the display stops at the paused position.
            @Override
            public void onClick(View v) {

                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else
                {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();
                }

            }

        });

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            // Maps the 0–100 seek bar to milliseconds by dividing the duration by 100 first, in
            // integer arithmetic. A 250,050 ms track gives 2,500 per step, so progress 40 seeks to
            // 100,000 ms. Returning false leaves the touch to the SeekBar itself, so its thumb
            // still moves.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                return false;
            }
        });

        // offline seek bar
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            // Same mapping as the online seek bar, applied to the offline player and its label.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;
            }
        });

        // handling the button onclick

        //download mp3 button
        download_mp3_btn.setOnClickListener(new View.OnClickListener()
        {

            // Without the storage permission, the click only asks for it, and
            // onRequestPermissionsResult then starts the download. With it, startDownload either
            // plays an existing file or queues a new download, and the menu buttons are then
            // hidden.
            @Override
            public void onClick(View v)
            {
                if (checkPermission())
                {
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Refreshes the offline seek bar only if the offline player is playing, as
                    // when startDownload has just started the saved file.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_8_part_3_english_activity_track_69.this, R.string.please_waite,Toast.LENGTH_LONG).show();


                } else {
                    requestPermission();
                }

            }
        });

        //listen to the mp3 file online button
        listen_online.setOnClickListener(new View.OnClickListener() {
            // Each click builds a fresh online player and releases any earlier one. It then raises
            // start_online_when_prepared, so onPrepared begins playback once the stream is ready.
            @Override
            public void onClick(View v) {

                Online_prepareMediaPlayer();
                start_online_when_prepared = true;


                // Right after preparation is requested, the new player is not playing yet. So the
                // pause icon is shown, and the seek loop waits for onPrepared.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else
                    {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                    }


                // The online controls replace every menu button, including the saved-file button.
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);


                //hide all buttons and only shows the player for more big effect
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

            }
        });

        //listen to the current offline mp3 file
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Toggles the offline player as the offline play/pause image does, and also
                // switches the screen to the offline controls.
                offline_mp3_method();

            }
        });

        //Here I will show the SD card mp3 files
        open_mp3_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                //hide all the buttons
                download_mp3_btn.setVisibility(View.INVISIBLE);
                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // checks listen_online for exactly this value before restoring the buttons.
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                //open the folder
                Intent intent = new Intent(sound_files_poly_8_part_3_english_activity_track_69.this, Sd__card_mp3__Activity.class);
                // Opens Sd__card_mp3__Activity on top of this one.
                startActivity(intent);
            }
        });


        // handling the seekbar progress
        playerSeekBar.setMax(100);
        // offline seek bar progress
        PlayerSeekBar_offline.setMax(100);

        // Shows the bare file name held by file as the track title.
        String mp3_file = String.valueOf(file);
        file_name.setText(mp3_file);


        //prepare the offline mediaplayer
        Offline_prepareMediaPlayer();

        // Loads the banner once here; onResume and onRestart request a new ad each time the screen
        // returns.
        ads();

    } //end on create

    /**
     * Called from the saved-file button and from startDownload when the file already exists. It
     * calls start() directly, so it relies on the offline player already being prepared.
     */
    private void offline_mp3_method() {


        //hide the progress bar
        progressBar.setVisibility(View.INVISIBLE);

        //listen to the mp3 file offline


        if (mediaPlayer_offline.isPlaying()) {
            // On the pause path the updater is removed first, so the following
            // updateSeekBar_offline posts nothing, because the player is no longer playing.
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

        //show the offline media items
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        //hide the all online mp3 files
        imagePlayPause.setVisibility(View.INVISIBLE);
        // The online controls become INVISIBLE and keep their space in the layout, while the menu
        // buttons below are removed with GONE.
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        //hide all buttons beside the player for more big effect
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }

    //preparation for the two mediaplayer

    private void Offline_prepareMediaPlayer() {

        // Any earlier offline player is released and its pending updater removed before the field
        // is replaced. This leaves one offline player and no updater reading a released one.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();

        try {

            // The stream type is set before the data source and preparation; the data source is
            // the local path in offline_URL.
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            //setting Dataresource to the offline stream
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            // calling setOnPreparedListener()
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // Runs when preparation ends. It fills the total-duration label and, if the player
                // is already playing, the seek loop; it never starts playback itself.
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // show the total duration of the media with getDuration()
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                // percent runs from 0 to 100, matching the seek bar maximum of 100 set in
                // onCreate.
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // At the end of the track, the labels and seek bar are zeroed and the saved-file
                // button is offered again. The player is then reset and rebuilt, so the next start
                // plays from the beginning; the rebuild releases mp, since mp is the field's
                // player.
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
            // preaparing the mediaplayer async
            mediaPlayer_offline.prepareAsync();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            // An IOException from setDataSource hides the button for playing the saved copy.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the streaming player for ViewURL the same way as the offline one, except that
     * onPrepared may start playback.
     */
    private void Online_prepareMediaPlayer() {

        //define the variable (the class) that we want to use here
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            //setting Dataresource to the online stream
            mediaPlayer_online.setDataSource(ViewURL);

            // calling setOnPreparedListener()
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    //startig the mediaplayer (the mediaplayer class )
                    if (start_online_when_prepared) {
                        // Cleared before start, so a later onPrepared after the completion rebuild
                        // leaves the player idle.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // show the total duration of the media with getDuration()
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
                public void onCompletion(MediaPlayer mp) {

                    // Unlike the offline path, completion leaves the online controls on screen and
                    // only rebuilds the player. The flag is false by then, so the rebuilt player
                    // waits for a play click.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mp.reset();
                    Online_prepareMediaPlayer();

                }
            });
            // preaparing the mediaplayer async
            mediaPlayer_online.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }

    //10.method for updating SeekBar
    private void updateSeekBar() {
        // Progress is the played fraction times 100: 30,000 ms of a 120,000 ms track gives 0.25,
        // so 25. The updater is posted again only while the player plays, so a stopped player ends
        // the loop at its next run.
        if (mediaPlayer_online.isPlaying()) {

            // to calculate the progress we will use the duration of the mediaPlayer
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            // every 1 sec = 1000 milliseconds my seekBar
            //  and my songs will update

            handler.postDelayed(updater, 1000);

        }
    }

    private void updateSeekBar_offline() {
        // Same calculation and one-second loop for the offline player on handler_offline.
        if (mediaPlayer_offline.isPlaying()) {

            // to calculate the progress we will use the duration of the mediaPlayer
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            // every 1 sec = 1000 milliseconds my seekBar
            //  and my songs will update

            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    //11. for change the mediaplayer current position update this in the mediaplayer updater this
    // current position
    private final Runnable updater = new Runnable() {
        // Runs on the main thread one second after each post. updateSeekBar re-posts it while
        // playing, then the current-time label is set from the player position.
        @Override
        public void run() {
            updateSeekBar();

          //11.1. we will get the curretnt duretion
            currentDuration = mediaPlayer_online.getCurrentPosition();

            //converting to some readable form

            //set the text with the use of the method (use of the helper method)
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    private final Runnable updater_offline = new Runnable() {
        // Offline counterpart of updater. It is removed before mediaPlayer_offline is released,
        // both in Offline_prepareMediaPlayer and in onDestroy.
        @Override
        public void run() {

            updateSeekBar_offline();

            //11.1. we will get the curretnt duretion
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            //converting to some readable form

            //set the text with the use of the method (use of the helper method)
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    //12. Create Method millisecondToTimer()\\helper method--> helps another method to get what it(helperMethod) want
    //12.1. how to convert ur raw data into the readable data (IMPORTANT FOR USER)
    private String milliSecondToTimer(long milliSecond) {

        // Hours appear only when non-zero, minutes are not padded, and seconds always take two
        // digits. 65,000 ms gives "1:05". 3,725,000 ms gives hour 1 with 125,000 ms left over, so
        // minute 2 and second 5, giving "1:2:05".
        String timerString = "";

        //raw data

        int hour =(int) (milliSecond / (1000 * 60 * 60));
        int minute = (int) (milliSecond% (1000*60*60)/(1000*60));


        int second = (int) (milliSecond% (1000*60*60)%(1000*60)/1000);


       if (hour>0) {
           timerString=hour + ":";
       }

        timerString=timerString+minute+":";

        //after that i will check if second value is only one digit and then i will add 0 in front of this value
        if (second<10) {
            timerString+="0"+second;
        } else
        {
            timerString+=""+second;
        }

        return timerString;

    }

    /**
     * If the file is already saved, the track is played instead of downloaded. Otherwise the
     * request is queued with DownloadManager, and onComplete is registered to hear when it ends.
     */
    public void startDownload (String url)
    {
        DownloadManager downloadManager;

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // Whether the saved file exists decides between replaying it and downloading it.
        if (offline_URL.exists())
        {
            Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();

            //hide the buttons and start the mp3 again

            offline_mp3_method();


        } else
        {
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed for the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The target is the bare name from file inside the public Documents folder, which is
            // where offline_URL looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so that onComplete can ignore completions of other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only on API level 19 and above; on older devices no
                // completion callback reaches this screen.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }


    /**
     * Stays -1 until a download is queued. The receiver is registered only after that assignment,
     * so it never compares against the initial value.
     */
    private long downloadId = -1;

    // this method is Broadcast Receivers to get the notification for the user if the download finished
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Download-complete broadcasts carry the finished download's id. Any other id, or a
            // missing one read as -1, is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();

            //if i give the user notification that the mp3 file downloaded i wll hide the download button
            download_mp3_btn.setVisibility(View.INVISIBLE);
            // Swaps the progress bar for the storage and saved-file buttons.
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();

            // Rebuilding makes the offline player read the newly written file; the one prepared in
            // onCreate was set up before the file existed.
            Offline_prepareMediaPlayer();

        }
    };

    // Back returns to the parent screen, clearing the screens above it, and finishes this one.
    @Override
    public void onBackPressed() {
        // The call to super() is left out;
        // finish() below closes the activity
        Intent intent = new Intent(this, sound_poly_8_part_3_english_activity.class);

        // Pauses at once rather than waiting for the pause that follows the new activity.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }

        // When the started activity covers it, onPause pauses both players.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }

    private boolean checkPermission()
    {
        // Only WRITE_EXTERNAL_STORAGE is checked, and only before downloading; playback of the
        // saved file does not pass through this check.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            // A grant goes straight to startDownload, without the button hiding that the download
            // click does.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startDownload(ViewURL);


            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void ads() {

        // The ad network is initialised before the banner is created, added to ad_view_container
        // and loaded.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // Instantiate an AdView object.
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
            // Only the storage screen sets listen_online to INVISIBLE, so this restores the menu
            // that screen hid. listen_online returns only if no online player was ever created,
            // and the saved-file button only if the file exists.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }

        if (adView != null) {
            // A new ad is requested each time the screen comes back.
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

        // The storage button is shown whenever the screen is paused, whichever player was active.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            // Clearing the flag keeps a stream that is still preparing from starting by itself in
            // onPrepared while the screen is away.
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
        // The updaters are removed before the players are released, because each run reads a
        // player position.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // the online player only exists once listening online was started
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate and later only replaced, never set to null, so
        // it is non-null here.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
