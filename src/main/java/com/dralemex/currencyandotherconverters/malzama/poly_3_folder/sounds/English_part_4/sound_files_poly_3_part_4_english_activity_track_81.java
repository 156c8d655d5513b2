/*
 * Plays one English audio track either by streaming it from a remote URL or from a copy saved in
 * the public Documents folder, and fetches that copy with the system DownloadManager. Two
 * independent MediaPlayer instances are kept, each with its own Handler, self-reposting Runnable,
 * seek bar and time labels, and the Runnable refreshes its bar once a second while its player
 * plays. onCreate wires the buttons and prepares the offline player at once, while the online
 * player is only built when listen_online is tapped and starts itself in onPrepared through the
 * start_online_when_prepared flag. A download-complete broadcast matched against downloadId
 * rebuilds the offline player so it reads the new file. The lifecycle methods pause both players,
 * restore button visibility after the storage screen and release the players in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4;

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

public class sound_files_poly_3_part_4_english_activity_track_81 extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime,textCurrentTime_offline, textTotalDuration,textTotalDuration_offline,file_name;
    private   SeekBar playerSeekBar,PlayerSeekBar_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * True between a listen_online tap and the online player's onPrepared; onPrepared starts
     * playback and clears it, and onPause clears it so a prepare finishing in the background does
     * not start audio.
     */
    private boolean start_online_when_prepared;
    /**
     * Both handlers are built with the no-argument constructor during activity construction, so
     * they post to the main thread's looper where the views may be touched.
     */
    private final Handler handler = new Handler(),handler_offline=new Handler();
    private ProgressBar progressBar;

    /*********************************************************************/
    Button download_mp3_btn,listen_current_downloaded_mp3,open_mp3_storage,listen_online;

    String ViewURL="https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID";

    /**
     * Relative File used only as a name: it is shown in the file_name label, used as the
     * download's file name and appended to build offline_URL.
     */
    File  file= new File ("poly 3  English track 81.mp3");

    /**
     * Absolute path that startDownload's destination resolves to (Documents folder plus the same
     * name), used both as the offline data source and for the exists checks.
     */
    File  offline_URL= new File (Environment.getExternalStorageDirectory() +"/"+ Environment.DIRECTORY_DOCUMENTS+"/"+file);

    String     description="";

    /*********************************************************************/

    public SeekBar seekBar,seekBar_offline;
    public int playPosition,PlayPosition_offline_int;
    public long currentDuration,CurrentDuration_offline;

    /*********************************************************************/
    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.sound_files_main_screen_activity );

        file_name=findViewById ( R.id.file_name_online_offline_screen );
        listen_current_downloaded_mp3=findViewById ( R.id.listen_current_downloaded_mp3_btn );
        download_mp3_btn=findViewById ( R.id. download_mp3_btn );
        listen_online=findViewById ( R.id. listen_online );
        open_mp3_storage=findViewById ( R.id.open_mp3_storage );
        imagePlayPause=findViewById ( R.id.imagePlayPause );
        imagePlayPause_offline=findViewById ( R.id.imagePlayPause_offline );
        textCurrentTime=findViewById ( R.id.textCurrentTime );
        textCurrentTime_offline=findViewById ( R.id.textCurrentTime_offline );
        textTotalDuration=findViewById ( R.id.textTotalDuration );
        textTotalDuration_offline=findViewById ( R.id.textTotalDuration_offline );
        playerSeekBar=findViewById ( R.id.playerSeekBar );
        PlayerSeekBar_offline=findViewById ( R.id.PlayerSeekBar_offline );


        getWindow ().getDecorView ().setSystemUiVisibility ( View.SYSTEM_UI_FLAG_FULLSCREEN );
        ActionBar actionBar = getActionBar ();
        if (actionBar != null) {
            actionBar.hide ();
        }

        ///////////////////////////// decorations //////////////////////////////

        progressBar = findViewById ( R.id.progressbar );
        // Player controls and the listen-downloaded button start hidden; the listen handlers, the
        // download receiver and onRestart show them later.
        progressBar.setVisibility ( View.GONE );
        imagePlayPause.setVisibility ( View.GONE );
        imagePlayPause_offline.setVisibility ( View.GONE );
        textCurrentTime.setVisibility ( View.GONE );
        textCurrentTime_offline.setVisibility ( View.GONE );
        textTotalDuration.setVisibility ( View.GONE );
        textTotalDuration_offline.setVisibility ( View.GONE );
        playerSeekBar.setVisibility ( View.GONE );
        PlayerSeekBar_offline.setVisibility ( View.GONE );
        listen_current_downloaded_mp3.setVisibility ( View.GONE );

        imagePlayPause.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View v ) {
                // This button is only made visible by listen_online, which creates
                // mediaPlayer_online first, so the player exists whenever this runs.
                if (mediaPlayer_online.isPlaying ()) {
                    handler.removeCallbacks ( updater );
                    mediaPlayer_online.pause ();
                    imagePlayPause.setImageResource ( R.drawable.play );
                    download_mp3_btn.setVisibility ( View.VISIBLE );// not playing
                    open_mp3_storage.setVisibility ( View.VISIBLE );// not playing
                } else {
                    // While the flag is still true the player has not reached onPrepared, so start
                    // is left to onPrepared; the icon and buttons still switch to the playing
                    // state now.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start ();
                    }
                    imagePlayPause.setImageResource ( R.drawable.pause );
                    download_mp3_btn.setVisibility ( View.GONE );
                    open_mp3_storage.setVisibility ( View.GONE );
                    // updateSeekBar only schedules the updater if the player is already playing;
                    // when start is deferred, onPrepared's own updateSeekBar call begins the loop.
                    updateSeekBar ();

                }

            }
        } );
        imagePlayPause_offline.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View v ) {
                // mediaPlayer_offline is created in onCreate, so it is never null here.
                if (mediaPlayer_offline.isPlaying ()) {
                    handler_offline.removeCallbacks ( updater_offline );
                    mediaPlayer_offline.pause ();
                    imagePlayPause_offline.setImageResource ( R.drawable.play );
                } else {
                    mediaPlayer_offline.start ();
                    imagePlayPause_offline.setImageResource ( R.drawable.pause );
                    updateSeekBar_offline ();
                }
            }
        } );

        /*** seek bar  online . offline ***/

        playerSeekBar.setOnTouchListener ( new View.OnTouchListener () {
            @Override
            public boolean onTouch ( View view, MotionEvent motionEvent ) {
                seekBar= (SeekBar) view;
                // Maps the bar's 0 to 100 progress to milliseconds: for a 245000 ms track,
                // 245000/100 = 2450, and progress 40 gives 98000 ms; integer division drops the
                // remainder below 100 ms.
                playPosition=(mediaPlayer_online.getDuration ()/100)*seekBar.getProgress ();
                mediaPlayer_online.seekTo ( playPosition );
                textCurrentTime.setText ( milliSecondToTimer ( mediaPlayer_online.getCurrentPosition () ) );
                // Returning false lets the SeekBar itself also handle the touch and move its
                // thumb.
                return false;
            }
        } );
        PlayerSeekBar_offline.setOnTouchListener ( new View.OnTouchListener () {
            @Override
            public boolean onTouch ( View view, MotionEvent motionEvent ) {
                seekBar_offline= (SeekBar) view;
                PlayPosition_offline_int =(mediaPlayer_offline.getDuration ()/100)* seekBar_offline.getProgress ();
                mediaPlayer_offline.seekTo ( PlayPosition_offline_int);
                textCurrentTime_offline.setText ( milliSecondToTimer ( mediaPlayer_offline.getCurrentPosition () ) );
                return false;
            }
        } );


        /*** download ***/
        download_mp3_btn.setOnClickListener (
                new View.OnClickListener () {
                    @Override
                    public void onClick ( View v ) {

                        // WRITE_EXTERNAL_STORAGE is required first; when it is missing the request
                        // is made and onRequestPermissionsResult starts the download once granted.
                        if (checkPermission ()) {
                            startDownload ( ViewURL );
                            listen_online.setVisibility ( View.GONE );
                            open_mp3_storage.setVisibility ( View.GONE );
                            download_mp3_btn.setVisibility ( View.GONE );
                            listen_current_downloaded_mp3.setVisibility ( View.GONE );

                            // Has an effect only if the offline player is currently playing.
                            updateSeekBar_offline ();
                            Toast.makeText ( sound_files_poly_3_part_4_english_activity_track_81.this, R.string.please_waite, Toast.LENGTH_LONG ).show ();

                        } else {
                            requestPermission (); // Code for permission
                        }
                    }

                } );

        /*** listen_online ***/
        listen_online.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View view ) {
                // Every tap builds a new online player. onPrepared starts playback itself once
                // buffering allows.
                Online_prepareMediaPlayer ();
                // MediaPlayer delivers onPrepared on the looper of the thread that created it,
                // which is this main thread, so setting the flag after prepareAsync still happens
                // before onPrepared can read it.
                start_online_when_prepared = true;
                // The player was just rebuilt by the line above, so this checks a fresh player;
                // the else branch shows the pause icon ahead of the deferred start.
                if (mediaPlayer_online.isPlaying ()) {

                    handler.removeCallbacks ( updater );
                    mediaPlayer_online.pause ();
                    imagePlayPause.setImageResource ( R.drawable.play );

                } else {
                    imagePlayPause.setImageResource ( R.drawable.pause );
                    updateSeekBar ();
                }
                imagePlayPause.setVisibility ( View.VISIBLE );
                textCurrentTime.setVisibility ( View.VISIBLE );
                textTotalDuration.setVisibility ( View.VISIBLE );
                playerSeekBar.setVisibility ( View.VISIBLE );
                download_mp3_btn.setVisibility ( View.GONE );
                listen_online.setVisibility ( View.GONE );
                open_mp3_storage.setVisibility ( View.GONE );
                listen_current_downloaded_mp3.setVisibility ( View.GONE );
            }
        } );

        /*** listen_current_downloaded_mp3_btn ***/

        listen_current_downloaded_mp3.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View view ) {
                // Toggles offline playback and switches the screen into offline mode.
                offline_mp3_method ();

            }
        } );


        /*** open_mp3_storage_btn ***/
        open_mp3_storage.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick ( View view ) {
                // INVISIBLE rather than GONE marks that the storage screen was opened from here;
                // onRestart checks listen_online for INVISIBLE to restore the buttons.
                download_mp3_btn.setVisibility ( View.INVISIBLE );
                listen_online.setVisibility ( View.INVISIBLE );
                open_mp3_storage.setVisibility ( View.INVISIBLE );
                listen_current_downloaded_mp3.setVisibility ( View.INVISIBLE );
                Intent intent_dr=new Intent ( sound_files_poly_3_part_4_english_activity_track_81.this, Sd__card_mp3__Activity.class );
                startActivity ( intent_dr );

            }
        } );

        /*** progresss seek bar  online . offline ***/
        playerSeekBar.setMax ( 100 );
        PlayerSeekBar_offline.setMax ( 100 );

        /*** file_name ***/
        String name=String.valueOf ( file );
        // String.valueOf on the relative File yields the bare file name it was built from.
        file_name.setText ( name );

        /*** Offline_prepareMediaPlayer ***/
        Offline_prepareMediaPlayer ();

        /*** ads  ***/
        ads();

    }

    /**
     * Toggles the offline player, then shows the offline controls, makes the online controls
     * INVISIBLE so they keep their layout space, and hides all four action buttons. Called by the
     * listen-downloaded button and by startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        // The download progress bar is hidden since playback of a saved file needs no download.
        progressBar.setVisibility ( View.INVISIBLE ); // stop downloading progressbar ...
        if (mediaPlayer_offline.isPlaying ()) {

            handler_offline.removeCallbacks ( updater_offline );
            mediaPlayer_offline.pause ();
            imagePlayPause_offline.setImageResource ( R.drawable.play );
            updateSeekBar_offline ();

        } else {
            mediaPlayer_offline.start ();
            imagePlayPause_offline.setImageResource ( R.drawable.pause );
            updateSeekBar_offline ();
        }
        imagePlayPause_offline.setVisibility ( View.VISIBLE );
        textCurrentTime_offline.setVisibility ( View.VISIBLE );
        textTotalDuration_offline.setVisibility ( View.VISIBLE );
        PlayerSeekBar_offline.setVisibility ( View.VISIBLE );
        imagePlayPause.setVisibility ( View.INVISIBLE );
        textCurrentTime.setVisibility ( View.INVISIBLE );
        textTotalDuration.setVisibility ( View.INVISIBLE );
        playerSeekBar.setVisibility ( View.INVISIBLE );
        download_mp3_btn.setVisibility ( View.GONE );
        listen_online.setVisibility ( View.GONE );
        open_mp3_storage.setVisibility ( View.GONE );
        listen_current_downloaded_mp3.setVisibility ( View.GONE );
    }

    private void Offline_prepareMediaPlayer() {

        // The pending updater is removed before release so no queued run queries the released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer ();

        try {
            mediaPlayer_offline.setAudioStreamType ( AudioManager.STREAM_MUSIC );
            // The absolute path string of offline_URL is the data source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL)) ;
            mediaPlayer_offline.setOnPreparedListener ( new MediaPlayer.OnPreparedListener () {
                @Override
                public void onPrepared ( MediaPlayer mediaPlayer ) {

                    // The total duration is only available after preparation;
                    // updateSeekBar_offline does nothing unless the player already plays.
                    textTotalDuration_offline.setText ( milliSecondToTimer ( mediaPlayer_offline.getDuration () ) );
                    updateSeekBar_offline ();
                }
            } );
            /*** download bar set on buffering ***/
            mediaPlayer_offline.setOnBufferingUpdateListener ( new MediaPlayer.OnBufferingUpdateListener () {
                @Override
                public void onBufferingUpdate ( MediaPlayer mediaPlayer, int Percentage_network ) {

                    // Buffered percentage (0 to 100) is drawn as the bar's secondary progress, on
                    // the same scale as the primary progress.
                    PlayerSeekBar_offline.setSecondaryProgress ( Percentage_network );
                }
            } );
            /*** start = 0 === > when music is finished , seek bar and other shown values turn back to the orginal stage   ***/
            mediaPlayer_offline.setOnCompletionListener ( new MediaPlayer.OnCompletionListener () {
                @Override
                public void onCompletion ( MediaPlayer mediaPlayer ) {
                    // Resets the offline UI, then reset and a rebuild produce a freshly prepared
                    // player, so the next listen tap plays from the beginning.
                    PlayerSeekBar_offline.setProgress ( 0 );
                    imagePlayPause_offline.setImageResource ( R.drawable.play );
                    textCurrentTime_offline.setText ( R.string.zero );
                    textTotalDuration_offline.setText ( R.string.zero );
                    // The listen-downloaded button reappears so the track can be replayed.
                    listen_current_downloaded_mp3.setVisibility ( View.VISIBLE );
                    mediaPlayer.reset ();
                    progressBar.setVisibility ( View.INVISIBLE ); // stop downloading progressbar ...
                    Offline_prepareMediaPlayer ();

                }
            } );
            mediaPlayer_offline.prepareAsync ();
        } catch (IllegalArgumentException e) {
            // Argument and state errors are only logged and leave the player unprepared.
            e.printStackTrace ();
        } catch (IllegalStateException e) {
            e.printStackTrace ();
        } catch (IOException e) {
            // An IOException from setting the data source hides the listen-downloaded button,
            // since there is nothing to play.
            listen_current_downloaded_mp3.setVisibility ( View.GONE );
        }

    }

    private void Online_prepareMediaPlayer() {

        if (mediaPlayer_online != null) {
            // Same teardown as the offline player: stop the once-a-second loop, then release,
            // before a new player replaces it.
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer ();

        try {
            mediaPlayer_online.setAudioStreamType ( AudioManager.STREAM_MUSIC );
            mediaPlayer_online.setDataSource ( ViewURL );
            mediaPlayer_online.setOnPreparedListener ( new MediaPlayer.OnPreparedListener () {
                @Override
                public void onPrepared ( MediaPlayer mediaPlayer ) {

                    // Only the first preparation after a listen tap starts playback; rebuilds
                    // after completion leave the flag false, so the track does not start over by
                    // itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start ();
                    }
                    textTotalDuration.setText ( milliSecondToTimer ( mediaPlayer_online.getDuration () ) );
                    updateSeekBar ();
                }
            } );
            /*** download bar set on buffering ***/
            mediaPlayer_online.setOnBufferingUpdateListener ( new MediaPlayer.OnBufferingUpdateListener () {
                @Override
                public void onBufferingUpdate ( MediaPlayer mediaPlayer, int Percentage_network ) {

                    // Percentage of the remote stream buffered so far, shown behind the playback
                    // progress.
                    playerSeekBar.setSecondaryProgress ( Percentage_network );
                }
            } );
            /*** start = 0 === > when music is finished , seek bar and other shown values turn back to the orginal stage   ***/
            mediaPlayer_online.setOnCompletionListener ( new MediaPlayer.OnCompletionListener () {
                @Override
                public void onCompletion ( MediaPlayer mediaPlayer ) {
                    playerSeekBar.setProgress ( 0 );
                    imagePlayPause.setImageResource ( R.drawable.play );
                    textCurrentTime.setText ( R.string.zero );
                    textTotalDuration.setText ( R.string.zero);

                    mediaPlayer.reset ();
                    // The rebuilt player prepares without starting because the flag is false; the
                    // play button then calls start on it.
                    Online_prepareMediaPlayer ();

                }
            } );
            mediaPlayer_online.prepareAsync ();
        } catch (IllegalArgumentException e) {
            // Argument and state errors are logged; an IOException leaves the player unprepared
            // with no message.
            e.printStackTrace ();
        } catch (IllegalStateException e) {
            e.printStackTrace ();
        } catch (IOException e) {
        }

    }

    /**
     * updateSeekBar reposts this Runnable after 1000 ms while the player plays, forming a
     * once-a-second loop that ends when playback stops or removeCallbacks is called.
     */
    private final Runnable updater = new Runnable () {
        @Override
        public void run () {
            updateSeekBar ();
            // Example: a position of 98000 ms is shown as "1:38".
            currentDuration = mediaPlayer_online.getCurrentPosition ();
            textCurrentTime.setText ( milliSecondToTimer ( currentDuration ) );
        }
    };

    /**
     * Same once-a-second loop as updater, but for the offline player and its own handler and
     * labels.
     */
    private final Runnable updater_offline = new Runnable () {
        @Override
        public void run () {
            updateSeekBar_offline ();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition ();
            textCurrentTime_offline.setText ( milliSecondToTimer ( CurrentDuration_offline ) );
        }
    };

    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying ()) {
            // Percent played: 98000 / 245000 = 0.4, times 100 gives 40. The float cast keeps the
            // division from truncating to 0.
            playerSeekBar.setProgress ( (int) (((float) mediaPlayer_online.getCurrentPosition () / mediaPlayer_online.getDuration ()) * 100) );
            // Each call posts one more updater; the pause paths remove pending callbacks before
            // pausing.
            handler.postDelayed ( updater, 1000 );
        }
    }
    private void updateSeekBar_offline() {

        if (mediaPlayer_offline.isPlaying ()) {
            PlayerSeekBar_offline.setProgress ( (int) (((float) mediaPlayer_offline.getCurrentPosition () / mediaPlayer_offline.getDuration ()) * 100) );
            // Same arithmetic as updateSeekBar, applied to the offline player and its bar.
            handler_offline.postDelayed ( updater_offline, 1000 );
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss with only the seconds zero-padded. Example: 3723000 ms
     * gives hours 1, remainder 123000 gives minutes 2 and seconds 3, so "1:2:03"; 5000 gives
     * "0:05".
     */
    private String milliSecondToTimer( long milliSecond ) {
        String timerString = "";
        int hours, minutes, remainingSeconds;
        hours = (int) (milliSecond / (1000 * 60 * 60));
        minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        remainingSeconds = (int) (milliSecond % (1000 * 60 * 60) % (1000 * 60) / 1000);
        if (hours > 0) {
            timerString = hours + ":";
        }
        if (remainingSeconds < 10) {
            timerString = timerString + minutes + ":0" + remainingSeconds;
        } else {
            timerString = timerString + minutes + ":" + remainingSeconds;
        }
        return timerString;
    }

    /*** File downloading method ***/

    public void startDownload(String Url) {
        // The request is built before the exists check but is only enqueued when the file is
        // missing.
        DownloadManager mManager = (DownloadManager) getSystemService ( Context.DOWNLOAD_SERVICE );
        Uri uri = Uri.parse ( Url );
        DownloadManager.Request request = new DownloadManager.Request ( uri );
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility ( DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED );

        /** an already downloaded file is played instead of being downloaded again **/
        if (offline_URL.exists ()) {
            Toast.makeText ( sound_files_poly_3_part_4_english_activity_track_81.this, R.string.mp3_exist, Toast.LENGTH_SHORT ).show ();
            offline_mp3_method ();
        } else {
            progressBar.setVisibility ( View.VISIBLE ); // downloading progressbar ...
            Toast.makeText ( sound_files_poly_3_part_4_english_activity_track_81.this, R.string.please_waite, Toast.LENGTH_LONG ).show ();
            request.setDescription ( getString ( R.string.description) );
            // Either Wi-Fi or mobile data may be used.
            request.setAllowedNetworkTypes ( DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE );
            // Writes into the public Documents folder under the same name offline_URL ends with,
            // so the offline player can read the result.
            request.setDestinationInExternalPublicDir ( Environment.DIRECTORY_DOCUMENTS ,  String.valueOf ( file ));
            // The returned id is kept so onComplete reacts only to this download.
            downloadId = mManager.enqueue ( request );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered each time a download is enqueued and is only
                // registered on KitKat and later.
                registerReceiver ( onComplete, new IntentFilter ( DownloadManager.ACTION_DOWNLOAD_COMPLETE ) );
            }
        }

    }

    /**
     * Stays -1 until the first enqueue.
     */
    private long downloadId = -1;

    /**
     * Handles the download-complete broadcast of this screen's download. Offline_prepareMediaPlayer
     * runs again so that a new player reads the newly written file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver () {
        @Override
        public void onReceive( Context ctxt, Intent intent ) {
            // Completion broadcasts for other download ids return without changing the screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText ( ctxt, R.string.finished, Toast.LENGTH_LONG ).show ();
            download_mp3_btn.setVisibility ( View.INVISIBLE );
            progressBar.setVisibility ( View.INVISIBLE );// downloading progressbar ...
            open_mp3_storage.setVisibility ( View.VISIBLE );
            listen_current_downloaded_mp3.setVisibility ( View.VISIBLE );
            // Only refreshes the bar if the old offline player is still playing; the rebuild below
            // then replaces that player.
            updateSeekBar_offline ();
            Offline_prepareMediaPlayer ();
        }
    };

    /*** button back to executing previous activity ***/
    @Override
    public void onBackPressed( ) {
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the target in
        // the task, then this screen finishes; the offline player is paused by onPause instead.
        Intent intent =new Intent ( sound_files_poly_3_part_4_english_activity_track_81.this, sound_poly_3_part_4_english_activity.class  );
        if(mediaPlayer_online !=null) {
            if (mediaPlayer_online.isPlaying ()) {
                mediaPlayer_online.pause ();
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity ( intent );
        finish();
    }

    /*** Permission for  File downloading method ***/
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission ( sound_files_poly_3_part_4_english_activity_track_81.this, WRITE_EXTERNAL_STORAGE );
        // Granted only when the check returns PERMISSION_GRANTED.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions ( sound_files_poly_3_part_4_english_activity_track_81.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE );
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // grantResults can be empty when the permission request is cancelled, hence the
                // length check.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //Permission Granted Successfully. In method for downloading process
                    startDownload ( ViewURL );
                } else {
                    Toast.makeText ( sound_files_poly_3_part_4_english_activity_track_81.this, R.string.allow_please, Toast.LENGTH_SHORT ).show ();
                }
                break;
        }
    }

    /*************************   ads ***************/

    /*** banner ads ***/
    private AdView adView;
    FrameLayout ad_view_container;

    private void ads() {

        // The Audience Network SDK is initialised before the banner is created and loaded.
        AudienceNetworkAds.initialize ( this );

        ad_view_container = findViewById ( R.id.ad_view_container );
        // Banner placement id comes from a string resource; the banner is 50 dp high.
        adView = new AdView ( this, getString ( R.string.facebook_banner ), AdSize.BANNER_HEIGHT_50 );
        FrameLayout adContainer = findViewById ( R.id.ad_view_container );
        adContainer.addView ( adView );
        adView.loadAd ();

    }

    /***********************  banner ads - lifecycle ************************/
    @Override
 protected void onRestart() {
        // Runs when the user comes back, for example from the storage screen opened by
        // open_mp3_storage.
        super.onRestart ();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online returns only if no online player has been built yet; otherwise that
            // player keeps its own controls.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the saved file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // The banner is requested again on return to the screen.
            adView.loadAd ();
        }
}

    @Override
    protected void onResume() {
        super.onResume ();
        if (adView != null) {
            // onResume runs after every start of the screen, including the first, so the banner is
            // requested here as well.
            adView.loadAd ();
        }
    }

    @Override
protected void onPause() {
        super.onPause ();

        /** aim -  pause mediaplayer when pressed home and some other buttons from ui **/
        if (mediaPlayer_online != null) {
            // Cleared so a preparation that finishes while the screen is in the background does
            // not start playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause ();
            }
            // The storage button is made available again for when the user returns.
            open_mp3_storage.setVisibility ( View.VISIBLE );
            imagePlayPause.setImageResource ( R.drawable.play );
        }

        if (mediaPlayer_offline != null) {
            // The offline icon is reset to play whether or not the player was playing.
            imagePlayPause_offline.setImageResource ( R.drawable.play );
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause ();
            }
        }
}

    @Override
protected void onDestroy() {
        super.onDestroy ();
        // Pending updaters are removed before the players are released so no queued run touches a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        /** aim -  stop mediaplayer when finished  working this activity **/
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release ();
        }
        // mediaPlayer_offline is always created in onCreate, so no null check is made here.
        mediaPlayer_offline.release ();

        if (adView != null) {
            // Destroys the banner along with the screen.
            adView.destroy ();
        }
    }
}
