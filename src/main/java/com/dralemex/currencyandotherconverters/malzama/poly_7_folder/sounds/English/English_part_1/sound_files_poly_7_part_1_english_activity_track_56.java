/*
 * Plays one MP3 track in two ways: streaming it from a remote URL, or playing a copy downloaded
 * through the system DownloadManager into the public Documents folder. onCreate hides every player
 * widget, wires the buttons and then prepares both MediaPlayers asynchronously, so each is ready
 * before its play control is pressed. A download is matched by its enqueue id in a
 * BroadcastReceiver, which re-prepares the offline player and reveals the listen-to-downloaded
 * button. Each player has its own Handler and Runnable that repost every second while playing to
 * move a 0–100 seek bar and a time label. The start_online_when_prepared flag carries a play
 * request across the asynchronous prepare.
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

public class sound_files_poly_7_part_1_english_activity_track_56 extends AppCompatActivity {



    // ** 1:  for declaring the variables

    String ViewURL =  "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID" ;


    Button download_mp3_btn , listen_online  , listen_current_downloaded_mp3 , open_mp3_storage  ;
    /**
     * Relative File built from a bare name, so its string form is just that name; it is used as
     * the title text, the download file name and the last part of offline_URL.
     */
    File file  = new File("poly 7 English track 56.mp3" ) ;
    private TextView file_name ;
    /**
     * Absolute path of the downloaded copy; it matches the destination startDownload sets (public
     * Documents directory plus the same name), so the existence checks and the offline data source
     * point at the file the download writes.
     */
    File offline_URL =new File(Environment.getExternalStorageDirectory() +"/Documents/"+file);


    String description = "" ;
    /**
     * Millisecond target for the offline seek, computed from the seek bar percentage in its touch
     * listener.
     */
    public int PlayPosition_offline_int ;
    /**
     * Last offline playback position in milliseconds, read by updater_offline for the time label.
     */
    public long CurrentDuration_offline ;

    private ImageView  imagePlayPause_offline   ;
    private TextView textCurrentTime_offline ;
    private TextView textTotalDuration_offline ;
    private MediaPlayer mediaPlayer_offline ;
    private SeekBar  PlayerSeekBar_offline   ;
    public  SeekBar seekBar_offline;
    /**
     * Created with the constructing thread's looper, so updater_offline runs on the UI thread and
     * may touch views.
     */
    private final Handler handler_offline =  new Handler();

    // ** 1:  for declaring the variables



    // ** 2:  for streaming audio
    private MediaPlayer mediaPlayer_online ;
    /**
     * Set by the listen_online click and read in onPrepared, which starts playback and clears it;
     * while it is true the play button leaves starting to onPrepared, and onPause clears it so a
     * prepare finishing in the background does not start audio.
     */
    private boolean start_online_when_prepared;
    public  SeekBar seekBar;
    /**
     * Millisecond target for the online seek, derived from the seek bar percentage.
     */
    public int playPosition ;
    public long currentDuration ;
    private ImageView imagePlayPause   ;
    private ProgressBar progressBar ;
    private TextView textCurrentTime ;
    private TextView textTotalDuration ;
    private SeekBar  playerSeekBar   ;
    /**
     * Posts updater on the UI thread for the once-a-second online refresh.
     */
    private final Handler handler =  new Handler();
    // ** 2:  for streaming audio


    // ** 3:  for the ads
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;

    // ** 3:  for the ads



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view looked up below must exist in this layout, or findViewById returns null and
        // the later setVisibility calls fail.
        setContentView(R.layout.sound_files_main_screen_activity);



        // **  Initialize the variables

        file_name  = findViewById(R.id.file_name_online_offline_screen);

        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn = findViewById(R.id.download_mp3_btn);
        listen_online = findViewById(R.id.listen_online);
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        imagePlayPause  =  findViewById(R.id.imagePlayPause);
        imagePlayPause_offline  =  findViewById(R.id.imagePlayPause_offline);

        textCurrentTime  =  findViewById(R.id.textCurrentTime);
        textCurrentTime_offline  =  findViewById(R.id.textCurrentTime_offline);

        textTotalDuration =  findViewById(R.id.textTotalDuration);
        textTotalDuration_offline =  findViewById(R.id.textTotalDuration_offline);

        playerSeekBar =   findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline =   findViewById(R.id.PlayerSeekBar_offline);



        // ** Initialize the variables


        // **  Full screen without the status bar and the action bar

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );

        // getActionBar returns the framework action bar, which may be absent, hence the null check
        // before hiding it.
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // **  Full screen without the status bar and the action bar




        // **  Hide widgets this code have to be before the finction called

        progressBar  = findViewById(R.id.progressbar);
        // Only the four action buttons stay visible at first; the listen-to-downloaded button is
        // revealed later by a finished download, a finished offline track, or onRestart when the
        // file exists.
        progressBar.setVisibility(View.GONE) ;


        imagePlayPause.setVisibility(View.GONE) ;
        imagePlayPause_offline.setVisibility(View.GONE) ;

        textCurrentTime.setVisibility(View.GONE) ;
        textCurrentTime_offline.setVisibility(View.GONE) ;

        textTotalDuration.setVisibility(View.GONE) ;
        textTotalDuration_offline.setVisibility(View.GONE) ;

        playerSeekBar.setVisibility(View.GONE) ;
        PlayerSeekBar_offline.setVisibility(View.GONE) ;


        listen_current_downloaded_mp3.setVisibility(View.GONE);
        // ** Hide widgets this code have to be before the finction called





        // **  play pause controls
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Online toggle: pausing also cancels the pending updater and brings back the
                // download and storage buttons; playing hides them again.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {

                    // While a listen_online prepare is pending, starting here would hit an
                    // unprepared player, so only the icon changes and onPrepared starts playback.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }

                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // updateSeekBar acts only while playing, so with a deferred start this call
                    // does nothing and onPrepared starts the refresh loop instead.
                    updateSeekBar();
                }
            }
        });


        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Offline toggle, the same pause-or-start logic as the online one but without
                // touching the action buttons.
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
        //** play pause controls


        // **  seek bar change
        playerSeekBar .setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar)v ;

                // Turns the 0–100 progress into milliseconds, dividing the duration by 100 first
                // with integer division; for a 185000 ms track at progress 40 that is 1850 × 40 =
                // 74000 ms.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress() ;

                mediaPlayer_online.seekTo(playPosition) ;

                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

                // Returning false leaves the event unconsumed, so the SeekBar still handles the
                // touch and moves its thumb.
                return false;
            }
        });



        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar)v ;

                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player's duration.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress() ;

                mediaPlayer_offline.seekTo(PlayPosition_offline_int) ;

                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                // Not consuming the touch keeps the SeekBar's own dragging behaviour.
                return false;

            }
        });
        // ** seek bar change




        // **  Download mp3 button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Downloading needs WRITE_EXTERNAL_STORAGE; without it the permission is requested
                // and onRequestPermissionsResult retries startDownload once it is granted.
                if (checkPermission()) {

                    startDownload(ViewURL) ;

                    listen_online.setVisibility(View.GONE);

                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // Only has an effect if the offline player is already playing; otherwise it
                    // posts nothing.
                    updateSeekBar_offline();
                    progressBar.setVisibility(View.VISIBLE) ;


                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_56.this,R.string.please_waite,Toast.LENGTH_LONG ).show();

                } else {

                    requestPermission();
                }

            }
        });
        // ** download mp3



        // **  listen mp3 online
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // listen online
                Online_prepareMediaPlayer();
                // The prepared callback is delivered later through the main message loop, so
                // setting the flag right after the prepare call still reaches onPrepared in time.
                start_online_when_prepared = true;

                // The freshly built player is not playing yet, so the else branch runs: it shows
                // the pause icon ahead of playback, and updateSeekBar waits for onPrepared.
                if (mediaPlayer_online.isPlaying()) {

                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {


                    imagePlayPause.setImageResource(R.drawable.pause);


                    updateSeekBar();
                }

                // ** Show the online player, hide the buttons
                imagePlayPause.setVisibility(View.VISIBLE) ;;

                textCurrentTime.setVisibility(View.VISIBLE) ;
                textTotalDuration.setVisibility(View.VISIBLE) ;

                playerSeekBar.setVisibility(View.VISIBLE) ;

                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);

                // ** Show the online player, hide the buttons

            }
        });
        // ** listen mp3 online



        // **  listen mp3 offline

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shared toggle that also swaps the visible controls from online to offline;
                // startDownload calls it too when the file already exists.
                offline_mp3_method();

            }
        });

        // **  listen mp3 offline




        // **  open mp3 storage

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // hide the buttons
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                // hide the buttons


                // open the mp3 storage list activity
                Intent intent  =  new Intent(sound_files_poly_7_part_1_english_activity_track_56.this, Sd__card_mp3__Activity.class);

                startActivity(intent);
                // for open the mp3 storage list activity

            }
        });
        // **  open mp3 storage





        playerSeekBar.setMax(100);
        // Both bars use a 0–100 range, matching the percentage math in the seek listeners, the
        // update methods and the buffering callbacks.
        PlayerSeekBar_offline.setMax(100);


        // for display the file name on top bar
        String name = String.valueOf(file);
        file_name.setText(name);



        //**  streaming media
        Online_prepareMediaPlayer() ;


        // **  oflline  media prepare
        Offline_prepareMediaPlayer() ;


        // call ads function
        ads();

    }

    // create function for the offline audio
    private  void offline_mp3_method(){

        // Plays or pauses the local copy depending on its current state, then shows only the
        // offline controls.
        progressBar.setVisibility(View.INVISIBLE) ;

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

        // ** Show the offline player, hide the online player and the buttons
        imagePlayPause_offline.setVisibility(View.VISIBLE) ;;

        textCurrentTime_offline.setVisibility(View.VISIBLE) ;
        textTotalDuration_offline.setVisibility(View.VISIBLE) ;


        PlayerSeekBar_offline.setVisibility(View.VISIBLE) ;



        // Online controls are made INVISIBLE, not GONE, so onRestart's check on imagePlayPause
        // still sees them as shown; the online player itself is not paused here.
        imagePlayPause.setVisibility(View.INVISIBLE) ;;

        textCurrentTime.setVisibility(View.INVISIBLE) ;
        textTotalDuration.setVisibility(View.INVISIBLE) ;

        playerSeekBar.setVisibility(View.INVISIBLE) ;


        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // ** Show the offline player, hide the online player and the buttons
    }

    // ** create function for the offline audio


    // **  oflline  media prepare
    private void Offline_prepareMediaPlayer() {

        // Cancels the refresh loop before releasing, so updater_offline never queries a released
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer() ;

        try {

            // Plays on the music stream so the media volume keys control it.
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // The data source is the absolute path of the saved copy. If setDataSource throws an
            // IOException, the exception is caught and hides the listen-to-downloaded button, and
            // the player stays unprepared.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // The total time is known only once preparing is done; updateSeekBar_offline
                    // here starts the loop only if playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

                    updateSeekBar_offline();

                }
            });

            // on offline audio buffering
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percentage is on the same 0–100 scale as the bar, so it can be
                    // used as secondary progress directly.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            // reset and prepare the offline mp3 again when it ends
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override   public void onCompletion(MediaPlayer mediaPlayer) {
                    // End of track: resets the bar, icon and time labels and offers the listen
                    // button again.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // After reset this player is torn down; the re-prepare below releases it and
                    // builds a new one, so the next listen starts from the beginning.
                    mediaPlayer.reset();

                    progressBar.setVisibility(View.INVISIBLE) ;

                    Offline_prepareMediaPlayer() ;

                }
            });
            // Asynchronous: the onPrepared callback above fires later, and until then start must
            // not be called.
            mediaPlayer_offline.prepareAsync();

        }
        catch (IllegalArgumentException e) {

            e.printStackTrace();

        } catch (IllegalStateException e) {

            e.printStackTrace();

        } catch (IOException e) {


            // If the copy cannot be opened, there is nothing to play, so the listen-to-downloaded
            // button is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }
    // **  oflline  media prepare



    // **  streaming Media Prepare
    private void Online_prepareMediaPlayer() {

        // Stops the refresh loop before releasing, so updater never reads from a released player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer() ;

        try {

            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from ViewURL; network loading happens during prepareAsync.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Playback starts here once the stream is prepared, if listen_online
                    // asked for it.
                    if (start_online_when_prepared) {
                        // Cleared before starting so a later prepare, such as the one after
                        // completion, does not start on its own.
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }

                    // Duration is only valid after preparing, so the total label is filled here.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                    // Begins the once-a-second refresh if start was just called; otherwise it
                    // posts nothing.
                    updateSeekBar();
                }
            });

            // on streaming audio buffering
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Download progress of the stream in percent, shown as the bar's secondary
                    // progress.
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0); // for streaming Media
                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset and rebuild so the stream is ready to play again from the start.
                    mediaPlayer.reset();

                    Online_prepareMediaPlayer() ;

                }
            });
            // Returns at once; the stream buffers in the background and reports through the
            // listeners set above.
            mediaPlayer_online.prepareAsync();

        }
        catch (IllegalArgumentException e) {

            e.printStackTrace();

        } catch (IllegalStateException e) {

            e.printStackTrace();

        } catch (IOException e) {


        }
    }

    // ** streaming Media Prepare


    // *** Updates seekBar in every 1 sec for online audio
    private void updateSeekBar() {

        // One tick of the online loop: while playing, sets the bar to position over duration in
        // percent, e.g. 74000 of 185000 ms gives 40, then reposts updater after 1000 ms; once
        // playback stops nothing is posted and the loop ends.
        if (mediaPlayer_online.isPlaying()) {

            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));

            handler.postDelayed(updater, 1000);
        }
    }
    // ** Updates seekBar in every 1 sec for online audio


    // ** Updates seekBar in every 1 sec for offline audio
    private void updateSeekBar_offline() {

        // Offline version of the same loop, using the same percentage formula and reposting
        // updater_offline every 1000 ms while playing.
        if (mediaPlayer_offline.isPlaying()) {

            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));

            handler_offline.postDelayed(updater_offline, 1000);
        }
    }
    // ** Updates seekBar in every 1 sec for offline audio


    // ** Runnable for online audio
    private final Runnable updater = new Runnable() {

        @Override
        public void run() {

            // Reschedules the next tick first, then refreshes the current time label from the
            // player's position.
            updateSeekBar();

            currentDuration = mediaPlayer_online.getCurrentPosition();

            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };
    // **  Runnable for online audio





    // **  Runnable for offline audio
    private final Runnable updater_offline = new Runnable() {

        @Override
        public void run() {

            // Advances the offline loop, then shows the current offline position as text.
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };
    // *** Runnable for offline audio




    // ** Timer for both online and offline
    private String milliSecondToTimer( long milliSecond ) {

        // Formats milliseconds as [h:]m:ss with seconds padded to two digits and minutes unpadded;
        // 3725000 ms gives hours 1, minutes 125000 / 60000 = 2 and seconds 5000 / 1000 = 5, so
        // "1:2:05", while 74000 ms gives "1:14".
        String timerString = "";

        String secondString;

        int hours = (int) ( milliSecond / ( 1000 * 60 * 60 ) );

        int minutes = (int) ( milliSecond % ( 1000 * 60 * 60 ) ) / ( 1000 * 60 );

        int seconds = (int) ( (  milliSecond % ( 1000 * 60 * 60 ) ) % ( 1000 * 60 ) / 1000 );

        if ( hours > 0 ) { timerString = hours + ":" ; }

        if ( seconds < 10 ) { secondString = "0" + seconds ; }
        else { secondString = "" + seconds ; }

        timerString = timerString + minutes + ":" + secondString ;

        return timerString ;
    }
    // ** Timer for both online and offline



    // ** Start downloading
    public  void startDownload(String url) {

        // If the file is already in Documents, no download is queued and the local copy is played
        // instead; otherwise a download is queued into the public Documents directory under the
        // track name, and a receiver is registered for its completion.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE) ;

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Keeps the system notification visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()) {

            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(this.getString(R.string.description));

            request.setAllowedNetworkTypes( DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE );

            // Writes to the same folder and name that offline_URL points at, so the completed file
            // is found by the offline player.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The saved id lets onComplete ignore completion broadcasts for any other download.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only on API 19 and later; below that no completion
            // handling runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }
    // ** Start downloading



    private long downloadId = -1;

    // ** for the mp3 downloading
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The same -1 default is used when the broadcast carries no id; any id other than this
            // download's returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }



            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // Swaps the download button for the storage and listen-to-downloaded buttons now that
            // the file exists.
            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE) ;

            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();


            // Rebuilds the offline player so it opens the newly written file.
            Offline_prepareMediaPlayer();


        }
    };
    // ** for the mp3 downloading



    // **  Back button to see the mp3 list
    @Override
    public void onBackPressed() {

        // CLEAR_TOP brings an existing list activity to the front and removes activities above it,
        // and finish removes this screen; only the online player is paused here, while onPause
        // pauses the offline one.
        Intent intent = new Intent(this, sound_files_poly_7_part_1_english_activity.class);

        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) { mediaPlayer_online.pause(); }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }
    // **  Back button to see the mp3 list


    // ** Request permission
    private boolean checkPermission() {
        // True only when write access to external storage is already granted.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An interrupted request can return empty result arrays, hence the length check before
            // reading the first result.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // permissioin granted
                startDownload(ViewURL);

            } else {

                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }
    // ** Request permission



    // ** ads
    private void ads(){
        // The ads SDK is initialized before any AdView is built.
        AudienceNetworkAds.initialize(this);

        // here add the facebook banner ads for the app
        // and th banner id at string resources
        ad_view_container = findViewById(R.id.ad_view_container);
        // Banner id comes from a string resource, with a fixed 50 dp banner height.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        ad_view_container = findViewById(R.id.ad_view_container);
        // The banner only shows once it is added to the container in the layout.
        ad_view_container.addView(adView);

        // Request an ad
        adView.loadAd();
    }
    // ** ads

    // for reload ads on activity restart
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView != null) {
            // Requests a fresh banner when returning to this screen.
            adView.loadAd();
        }
    }
    // for reload ads on activity resume
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the banner each time the activity comes to the foreground.
        if (adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(mediaPlayer_online !=null){
            // Clears a pending start so a prepare finishing in the background stays silent; the
            // refresh loops end on their own because updateSeekBar posts nothing once a player is
            // paused.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            open_mp3_storage.setVisibility(View.VISIBLE) ;
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if(mediaPlayer_offline !=null){
            // Offline icon is set to play whether or not it was playing, so it matches the paused
            // state on return.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }




    // release the players and destroy the ad on activity destroy
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Both refresh loops are cancelled before the players are released, so no queued tick
        // touches a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        mediaPlayer_online.release() ;
        mediaPlayer_offline.release() ;

        if (adView != null) {
            adView.destroy();
        }
    }



}
