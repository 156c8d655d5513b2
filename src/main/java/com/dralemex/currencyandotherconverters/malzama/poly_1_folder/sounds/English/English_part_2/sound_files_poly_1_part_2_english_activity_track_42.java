/*
 * Plays one audio track from two sources: streamed from a remote address, or from a copy
 * downloaded into the external Documents folder. Each source has its own play/pause button, seek
 * bar and time labels. onCreate hides the players, wires the buttons and prepares the offline
 * player from the local path, while the listen_online click builds and prepares the streaming
 * player. Each MediaPlayer is prepared asynchronously, and while it plays a Handler reposts a
 * Runnable every second to move its seek bar and time label. Downloads go through DownloadManager
 * after a storage write permission check, and a receiver matching the enqueued id re-prepares the
 * offline player once the file lands.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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

/////////// DON'T FORGET TO ADD EXTERNAL_STORAGE PERMISSIONS IN THE MANIFEST FILE ////////////
public class sound_files_poly_1_part_2_english_activity_track_42 extends AppCompatActivity {

    /**
     * Remote audio address; it is both the streaming source for mediaPlayer_online and the
     * download source passed to startDownload.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1zV7yNXuha8GDMaMRKdt5d-X9OznH9v4F";
    /**
     * Relative File used only for its name: it is shown in file_name, given to DownloadManager as
     * the download's file name and appended to the local path below.
     */
    File file = new File ("poly 1 English track 42.mp3");
    /**
     * Absolute local path, external storage root plus "/Documents/" plus the name above; it
     * matches the public Documents destination startDownload uses, so the existence checks and the
     * offline player look where the download lands.
     */
    File offline_URL = new File (Environment.getExternalStorageDirectory() + "/Documents"+'/'+file);

    String description = "";
    private ProgressBar progressBar;
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;
    private ImageView imagePlayPause, imagePlayPause_offline;
    /**
     * Latest playback positions in milliseconds, written by the updater Runnables on each tick
     * just before they are formatted into the time labels.
     */
    public long CurrentDuration_offline;
    public long currentDuration;
    /**
     * Target positions in milliseconds computed by the seek bar touch listeners, playPosition for
     * the stream and PlayPosition_offline_int for the local file.
     */
    public int playPosition;
    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline, file_name;
    private SeekBar playerSeekBar, PlayerSeekBar_offline;
    /**
     * Hold the touched view cast to SeekBar inside the touch listeners.
     */
    public SeekBar seekBar, seekBar_offline;
    public int PlayPosition_offline_int;
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    /**
     * True from the listen_online click until onPrepared runs; while it is set the stream is still
     * preparing, so onPrepared starts playback itself and the play/pause click must not call
     * start() on an unprepared player. onPause clears it so a prepare finishing in the background
     * does not start sound.
     */
    private boolean start_online_when_prepared;
    /**
     * One Handler per player, each carrying only its own updater, so removeCallbacks on one stops
     * that player's once-per-second refresh without touching the other.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    // Facebook Ads>>>
    private AdView adView;
    FrameLayout ad_view_container;
    //<<< Facebook Ads

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name = (TextView)	findViewById(R.id.file_name_online_offline_screen);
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

        // Hide the status bar>>>
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //Don't display page title>>>
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();}

        progressBar = findViewById(R.id.progressbar);
        // All player controls start hidden; only the download, listen-online and open-storage
        // buttons stay visible until one of them is used.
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

        // To play/pause the online track >>>
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing removes the pending updater first so the one-second loop stops; the
                // download and storage buttons are shown only while the stream is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While start_online_when_prepared is still true the player has not finished
                    // preparing, so start() is left to onPrepared; the icon and button changes
                    // below still happen at once.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // updateSeekBar only acts when the player is playing, so this restarts the
                    // one-second loop after a resume.
                    updateSeekBar();}
            }
        });

        // To play the track offline >>>
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_offline.isPlaying()) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();}
            }
        });

        // To seek within the online track >>>
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean	onTouch(View	view,	MotionEvent	motionEvent)
            {
                seekBar = (SeekBar)	view;
                // Maps the 0–100 progress onto milliseconds with integer math, dividing before
                // multiplying: a 254300 ms track at progress 50 gives 254300 / 100 = 2543, times
                // 50 = 127150 ms.
                playPosition	=	mediaPlayer_online.getDuration()	/	100	*	seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition); //	to	set	the	player's	position	based	on	where	you've	touched	the	SeekBar
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed, so the SeekBar still handles the
                // touch and moves its own thumb.
                return	false;
            }
        });

        // To seek within the offline track >>>
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seekBar_offline = (SeekBar)v;
                // Same percent-to-milliseconds mapping as the online bar, e.g. 180000 ms at
                // progress 10 gives 1800 × 10 = 18000 ms.
                PlayPosition_offline_int = mediaPlayer_offline.getDuration()/100 * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        //Download the current mp3 into the Documents folder>>>
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without write permission the system dialog is shown instead, and
                // onRequestPermissionsResult calls startDownload if the user grants it.
                if (checkPermission()) {
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_42.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();}
            }
        });

        //Listen the current mp3 it online on this same activity
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh streaming player is built on every click, with any earlier one released
                // inside. The flag is set after prepareAsync has returned; onPrepared arrives
                // later through the main thread's message loop, so it sees the flag and starts
                // playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // The player here has just been created and is not prepared, so isPlaying() is
                // false and the else branch shows the pause icon ahead of playback.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();}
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

        // To listen to the offline mp3 file (downloaded) on activity >>>
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        // To open the downloaded file in the sd card storage
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are hidden before the storage screen opens; onRestart shows them
                // again when the user comes back.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                // listen_online is set to INVISIBLE only here, which onRestart uses as the sign
                // that the user is coming back from the storage screen.
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent= new Intent(sound_files_poly_1_part_2_english_activity_track_42.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

        // Both seek bars work in percent, the scale the updaters and touch listeners convert to
        // and from; buffering percentages feed the secondary progress on the same scale.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String string_file_name = String.valueOf(file);
        file_name.setText(string_file_name);
        // Preparing the offline player now lets a file downloaded earlier play without another
        // download; if the file is absent, the IOException branch keeps
        // listen_current_downloaded_mp3 hidden.
        Offline_prepareMediaPlayer();
        ads();
    }

    /**
     * Toggles the offline player and switches the screen to the offline controls. The online
     * controls become INVISIBLE, keeping their space, and all four action buttons become GONE. It
     * expects mediaPlayer_offline to have finished preparing from the local file, which happens
     * after onCreate or after the download receiver re-prepares it.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();}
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

    // to display the downloaded (offline) mp3 file on screen>>>
    private void Offline_prepareMediaPlayer(){
        // Any earlier player is released and its updater removed first, so a pending tick never
        // reads a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The data source is the absolute offline_URL path, so this succeeds only once a file
            // exists there.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void	onPrepared(MediaPlayer	mediaPlayer)
                {
                    // The total duration label is filled only once preparation finishes, because
                    // getDuration() needs a prepared player.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    //	set	the	duration	of	the	song	before	playing
                    updateSeekBar_offline();
                    //	update	the	seek	bar	once	the	MediaPlayer	is	ready
                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new	MediaPlayer. OnBufferingUpdateListener() {
                @Override
                public	void	onBufferingUpdate(MediaPlayer	mediaPlayer_offline, int i) {
                    // i is the buffered percentage, which fits the bar's 0–100 scale.
                    PlayerSeekBar_offline.setSecondaryProgress(i);}
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {
                    // At the end of the track the controls reset, the play-downloaded button
                    // reappears and a new player is prepared from the same file, so the next play
                    // starts from the beginning; Offline_prepareMediaPlayer releases the reset
                    // player and replaces the field.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mediaPlayer_offline.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException	e) {
            e.printStackTrace();
        }	catch	(IllegalStateException	e)	{
            e.printStackTrace();
        }	catch	(IOException	e)	{
            // When the local file cannot be opened, for example before any download, the
            // play-downloaded button stays hidden; the other two exceptions are only logged.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }

    // To display the mediaplayer_online file >>>
    private void Online_prepareMediaPlayer(){
        // Releasing the previous stream and removing its updater keeps repeated listen_online
        // clicks from leaving two players or a tick aimed at a released one.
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
                public void	onPrepared(MediaPlayer	mediaPlayer)
                {
                    // Clearing the flag before start() means later play/pause clicks call start()
                    // themselves.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total duration label is set here because the stream's length is known
                    // only after preparation.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new	MediaPlayer. OnBufferingUpdateListener() {
                @Override
                public	void	onBufferingUpdate(MediaPlayer	mediaPlayer_online, int i) {
                    // Buffered percentage of the stream, drawn as the seek bar's secondary
                    // progress on the same 0–100 scale.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public	void	onCompletion(MediaPlayer	mediaPlayer_online)
                {
                    // After the stream ends the labels and icon reset and a new streaming player
                    // is prepared; start_online_when_prepared is false by then, so the new player
                    // waits for a play click.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer_online.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException	e) {
            e.printStackTrace();
        }	catch	(IllegalStateException	e)	{
            e.printStackTrace();
        }	catch	(IOException	e)	{ }
    }

    // Update the seek bar of the mediaplayer_online
    private void updateSeekBar() {
        // Reposts only while playing, so pausing, completion or release ends the loop with no
        // extra state.
        if	(mediaPlayer_online.isPlaying())
        {
            // Example: 30000 ms into a 120000 ms track gives 0.25 × 100 = 25; the float cast keeps
            // the ratio from being truncated to 0 by integer division.
            playerSeekBar.setProgress((int) (((float)	mediaPlayer_online.getCurrentPosition()	/	mediaPlayer_online.getDuration()) *	100));
            //Getting	the	ratio	between	the	currentPosition	and	the	duration	and
            //multiplying	it	by	100	allows	to	get	an	integer	between	0	and	100,	which	is	what	the	SeekBar	is	expecting
            handler.postDelayed(updater,1000);
            //	every	second,	the	called	postDelayed()	will	call	the	runnable	whose	code	will	again	call	updateSeekBar(),
            //	so	the	cycle	continues	until	the	audio	file	has	been	played	completely.
        }
    }

    // Update the seek bar of the mediaplayer_offline
    private void updateSeekBar_offline() {
        // Same percent loop as updateSeekBar, for the local file and on its own handler.
        if (mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            handler_offline.postDelayed(updater_offline, 1000);}
    }

    /**
     * Each tick first lets updateSeekBar move the bar and schedule the next tick, then refreshes
     * the elapsed-time label.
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

    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            // Calls updateSeekBar_offline, which schedules the next tick only while playing, then
            // writes the elapsed time.
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    // To display and format the mp3 timer in the screen >>>
    private String milliSecondToTimer(long milliSecond) // To format time for my mp3 duration
    {
        String timerString = "";
        String secondString = "";
        // Example: 3725000 ms gives hours 1, minutes 125000 / 60000 = 2 and seconds 5, formatted
        // "1:2:05"; with no hours the hour part is left out, so 65000 ms gives "1:05". Only
        // seconds get a leading zero.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0)
        {
            timerString = hours + ":";
        }
        if (seconds < 10) {secondString = "0" + seconds;}
        else {secondString = "" + seconds;}
        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    //to start the download process
    public void startDownload(String viewURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(viewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If a file already sits at offline_URL nothing is enqueued, and the existing copy is
        // played instead.
        if (offline_URL.exists()) {
            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_42.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
            progressBar.setVisibility(View	.VISIBLE);
            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_42.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is the public Documents directory under the same name as file, the
            // same place offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered at each enqueue, and only on KitKat and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}
        }
    }

    /**
     * -1 until a download is enqueued; it is also the default used when reading the broadcast's id
     * extra.
     */
    private long downloadId = -1;

    //Show the download finishing toast
    BroadcastReceiver onComplete = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts for downloads other than the one enqueued here are ignored.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }
        Toast.makeText(context,(R.string.finished) ,Toast.LENGTH_LONG).show();
        download_mp3_btn.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        open_mp3_storage.setVisibility(View.VISIBLE);
        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
        updateSeekBar_offline();
        // Re-preparing the offline player now that the file exists lets
        // listen_current_downloaded_mp3 play it.
        Offline_prepareMediaPlayer();
    }
};

    // To pause the online mediaplayer when back button is pushed >>>
    @Override
    public void onBackPressed() {
        // Back always goes to sound_poly_1_part_2_english_activity with FLAG_ACTIVITY_CLEAR_TOP,
        // which removes activities above an existing instance of it, and then finishes this one;
        // only the online player is paused here, while onPause pauses the offline one.
        Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_42.this, sound_poly_1_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();}
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /////////// DON'T FORGET TO ADD EXTERNAL_STORAGE PERMISSIONS IN THE MANIFEST FILE ////////////
    // To download the mp3 file on the sd card storage
    private  static	final	int	PERMISSION_REQUEST_CODE =1;

    //Checking permission of using the storage
    private	boolean checkPermission()
    {
        //Check if writing to external storage is already allowed
        int result =	ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Whether WRITE_EXTERNAL_STORAGE is already granted decides whether the download click
        // starts the download or asks for permission.
        return	result ==	PackageManager.PERMISSION_GRANTED;
    }

    //Request of the user to allow storage write permission
    private	void	requestPermission() {
        // The answer arrives later in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new	String[]{Manifest.permission
                .WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    //To start the download if the user allowed writing permission
    @Override
    public	void	onRequestPermissionsResult(int	requestCode,String[] permissions,int[] grantResults)
    {
        switch (requestCode) {
            case	PERMISSION_REQUEST_CODE:
            {
                // An empty grantResults array is treated like a refusal and shows the allow_please
                // toast.
                if	(grantResults.length	> 0	&&	grantResults[0]
                        ==	PackageManager.PERMISSION_GRANTED)
                { startDownload(ViewURL);} else {
                    Toast.makeText(sound_files_poly_1_part_2_english_activity_track_42.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    // Facebook ads>>>
    private void ads(){
        // The Audience Network SDK is initialized before the banner is built; the banner uses the
        // placement id from R.string.facebook_banner at 50 dp height and is added to
        // ad_view_container.
        AudienceNetworkAds.initialize(this);
        ad_view_container = findViewById(R.id.ad_view_container);

        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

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
            // On return from the storage screen the hidden buttons are restored; listen_online
            // comes back only if no stream player has been created, and the play-downloaded button
            // only if the file now exists.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // The banner is requested again after the activity comes back from being stopped.
            adView.loadAd(); // this is to reload the ad
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested again each time the activity returns to the foreground.
        if (adView != null) {
            adView.loadAd();}
    }

    @Override
    protected	void	onPause()
    {
        super.onPause();
        // The storage button is made visible again whenever the activity leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if	(mediaPlayer_online !=	null)
        {
            // Clearing the flag means a stream still preparing will not start playing while the
            // activity is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline	!=	null) {
            // The offline icon is reset to play even when the player was not playing, so the
            // controls match the paused state on return.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }}
    }

    @Override
	protected	void	onDestroy()
	{
		super.onDestroy();
		// Pending updaters are removed before the players are released, so no tick touches a
		// released player. mediaPlayer_offline is created in onCreate, so it is released without a
		// null check.
		handler.removeCallbacks(updater);
		handler_offline.removeCallbacks(updater_offline);
		if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        // The banner is destroyed only if ads() created it.
        if (adView != null) {
            adView.destroy();
        }
    }

}
