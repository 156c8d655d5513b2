/*
 * Plays one MP3 track either by streaming it from a remote address or from a copy saved in the
 * public Documents folder, and downloads that copy with the system DownloadManager. Two
 * MediaPlayer instances, one online and one offline, each have their own play/pause image, time
 * labels, seek bar, Handler and Runnable. Each Runnable re-posts itself once a second while its
 * player plays, moving the seek bar on a 0–100 scale and updating the current time. Button
 * visibility switches the screen between choosing a source, streaming and offline playback. A
 * download-complete broadcast matching the stored download id shows the offline button and
 * rebuilds the offline player on the file that now exists, and the lifecycle methods pause both
 * players when the screen leaves view and release them when it is destroyed.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_3;

import android.Manifest;
import android.annotation.SuppressLint;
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
 * The Handler and Runnable fields further down are initialised in declaration order when the
 * activity object is built, before onCreate runs, so the listeners set in onCreate can use them.
 */
public class sound_files_poly_9_part_3_english_activity_track_85  extends AppCompatActivity {

    private TextView file_name;

    Button download_mp3_btn , listen_current_downloaded_mp3 , open_mp3_storage;


    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;
    private SeekBar playerSeekBar;
    public SeekBar seekBar;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set by the listen-online button right after the online player starts preparing. onPrepared
     * starts playback and clears it, and the play/pause image skips start() while it is still
     * true, because the player is not prepared yet.
     */
    private boolean start_online_when_prepared;

    private ProgressBar progressBar;
    Button listen_online;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;





    /////////////////  OFFLINE    \\\\\\\\\\\\\\\\\\\\\
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    /**
     * Created in onCreate and rebuilt after each completion and each finished download, so unlike
     * the online player it is non-null after onCreate.
     */
    private MediaPlayer mediaPlayer_offline;
            //  ما فيه internet support for offline




    String ViewURL =
            "https://drive.google.com/uc?export=download&id=147kXmfRdf0s8kn1V6hCdhTT5FxpLO-Sc";

    /**
     * This relative File is used only for its name. String.valueOf(file) gives the label text and
     * the DownloadManager destination name, and the same name ends offline_URL, so the downloaded
     * file lands where the offline player reads from.
     */
    File file = new File(
            "poly 9  English track 85.mp3");

    /**
     * Built when the activity object is created, as external storage root + "/Documents/" + the
     * file name. Its exists() check decides between playing and downloading in startDownload, and
     * whether onRestart offers the offline button.
     */
    File offline_URL = new File(
            Environment.getExternalStorageDirectory() +
            "/Documents/" + file);

    String description="";


    /**
     * Created in ads(). onRestart, onResume and onDestroy check it for null before using it.
     */
    private AdView adView;

    FrameLayout ad_view_container;




    @SuppressLint("SetTextI18n")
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








        final  View decorView = getWindow().getDecorView();
        // Hides the status bar; the framework action bar, if the theme provides one, is hidden on
        // the next lines.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }







        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Stays hidden until a download is queued in startDownload.
        progressBar.setVisibility(View.GONE);




        // Every player control starts hidden, so the first screen offers only the listen-online,
        // download and storage buttons.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);

        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);

        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);

        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);

        // Hidden before Offline_prepareMediaPlayer runs, and nothing in onCreate shows it again.
        // It appears only after a finished download, an offline completion, or onRestart finding
        // the file.
        listen_current_downloaded_mp3.setVisibility(View.GONE);



        ////////////// ONLINE   \\\\\\\\\\\\\\\

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            // The image becomes visible only after listen-online has created the online player, so
            // mediaPlayer_online is non-null whenever this runs.
            @Override
            public void onClick(View v) {
                //check if mediaplayer is playing
                if (mediaPlayer_online.isPlaying())
                {
                    //STOP
                    handler.removeCallbacks(updater);
                    // The pending tick was removed on the line above, so the seek bar and time
                    // stop updating while paused. The download and storage buttons come back while
                    // paused and are hidden again in the else branch while playing.
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                }

                else {
                    // While start_online_when_prepared is still true, the player is still
                    // preparing, so start() is left to onPrepared and only the icon changes here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    // Starts the one-second refresh loop. If the player is not playing yet, this
                    // posts nothing, and onPrepared starts the loop later.
                    updateSeekBar();


                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);




                }


            }
        });



        ////////////// OFFLINE  \\\\\\\\\\\\\\\\

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check if mediaplayer is playing
                if (mediaPlayer_offline.isPlaying())
                {
                    //STOP
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                }

                else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource(R.drawable.pause);


                    updateSeekBar_offline();



                }
            }

        });




        /////////////// ONLINE \\\\\\\\\\\\
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                seekBar = (SeekBar) view;
                // Runs on every touch event, not only on release, and maps the 0–100 progress back
                // to milliseconds with integer division. For example, a 185,000 ms track at
                // progress 40 gives 1,850 × 40 = 74,000 ms.
                playPosition = (mediaPlayer_online.getDuration()/100)*seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));



                // Returning false lets the SeekBar handle the touch itself and move its thumb.
                return false; }});



        /////////// OFFLINE  \\\\\\\\\\\
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {


                seekBar_offline = (SeekBar) view;
                // Uses the same millisecond mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)*seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                return false;

            }
        });






        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                // Storage write permission gates the download. Without it a request is made, and
                // onRequestPermissionsResult starts the download if the user grants it.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);

                    // This has an effect only if the offline player is already playing; otherwise
                    // it returns without posting.
                    updateSeekBar_offline();



                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_85.this,
                            R.string.please_waite,
                            Toast.LENGTH_LONG).show(); }
                else {
                    requestPermission();


                }

            }
        });





        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {




                // Each press builds a fresh online player, and prepareAsync returns at once. The
                // flag set on the next line is therefore in place before onPrepared can run on
                // this thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;




                // A just-created player is not playing, so the else branch is the one taken. It
                // only sets the pause icon, and updateSeekBar finds nothing playing, leaving the
                // loop to onPrepared.
                if (mediaPlayer_online.isPlaying())
                {
                    //STOP
                    handler.removeCallbacks(updater);

                    mediaPlayer_online.pause();


                    imagePlayPause.setImageResource(R.drawable.play);


                }

                else {
                    imagePlayPause.setImageResource(R.drawable.pause);


                    updateSeekBar();




                }






                // Shows the online controls and hides all four source buttons.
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
            public void onClick(View v) {

                // Shares the toggle with startDownload's branch for an already saved file.
                offline_mp3_method();

            }
        });



        open_mp3_storage.setOnClickListener(
        new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // INVISIBLE rather than GONE marks that the storage screen was opened. onRestart
                // checks listen_online for INVISIBLE to know it should restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);



                Intent open_storge = new Intent(
                sound_files_poly_9_part_3_english_activity_track_85.this,
                Sd__card_mp3__Activity.class);


                // Opens the storage screen on top of this one; this activity is paused, not
                // finished.
                startActivity(open_storge);










            }

        });








        // Both bars use a 0–100 percent scale, which the touch listeners and both updateSeekBar
        // methods rely on.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        // String.valueOf on the relative File yields just the file name.
        String file_name_string = String.valueOf(file);

        file_name.setText(file_name_string);


        // Prepared at startup so a copy saved on an earlier visit can be played without
        // downloading again.
        Offline_prepareMediaPlayer();

        // Adds and loads the banner after the rest of the screen is set up.
        ads();





    }




    /**
     * Toggles the offline player and switches the screen to its controls. It is called from the
     * listen-to-downloaded button and from startDownload when the file already exists. Online
     * controls become INVISIBLE and every source button GONE.
     */
    private void offline_mp3_method(){



        progressBar.setVisibility(View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying())
        {
            //STOP
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();

            imagePlayPause_offline.setImageResource(R.drawable.play);

            // Called after the pause, so isPlaying is false and it posts nothing; the refresh loop
            // stays stopped.
            updateSeekBar_offline();



        }

        else {
            // Requires the offline player to have been prepared from an existing file.
            mediaPlayer_offline.start();




            imagePlayPause_offline.setImageResource(R.drawable.pause);





            updateSeekBar_offline();





        }






        // Offline controls become visible together, whatever state the toggle above left the
        // player in.
        imagePlayPause_offline.setVisibility(View.VISIBLE);

        textCurrentTime_offline.setVisibility(View.VISIBLE);

        textTotalDuration_offline.setVisibility(View.VISIBLE);

        PlayerSeekBar_offline.setVisibility(View.VISIBLE);







        //// ONLINE


        imagePlayPause.setVisibility(View.INVISIBLE);

        textCurrentTime.setVisibility(View.INVISIBLE);

        textTotalDuration.setVisibility(View.INVISIBLE);

        playerSeekBar.setVisibility(View.INVISIBLE);

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


    }










    ////////////  OFFLINE     \\\\\\\\\\\\


    private void Offline_prepareMediaPlayer() {


        // Any earlier player is released, and its pending tick removed, before the field points to
        // a new one.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {




            // STREAM_MUSIC routes playback through the media volume.
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // If the file is not on storage yet, this throws IOException, which hides the
            // listen-to-downloaded button below, and the player is left with no source.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Duration is known only once prepared, so the total time label is filled
                    // here.
                    textTotalDuration_offline.setText(
                            milliSecondToTimer(
                            mediaPlayer_offline.
                            getDuration()));
                    // Posts nothing unless playing, which a freshly prepared player is not.
                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override

                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i_offline) {

                    // The buffering percentage uses the same 0–100 scale as the bar's max.
                    PlayerSeekBar_offline.setSecondaryProgress(i_offline);

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {

                    // Resets the bar, icon and both time labels and offers the offline button
                    // again. The player is then rebuilt so the track can be replayed.
                    PlayerSeekBar_offline.setProgress(0);

                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);

                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);




                    // The parameter shadows the field of the same name, so reset() acts on the
                    // player passed to this callback. Offline_prepareMediaPlayer then releases the
                    // field's player and replaces it.
                    mediaPlayer_offline.reset();

                    progressBar.setVisibility(View.INVISIBLE);




                    Offline_prepareMediaPlayer();


                }


            });
            // Preparation is asynchronous; onPrepared fills the duration later.
            mediaPlayer_offline.prepareAsync();

            } catch (IllegalArgumentException | IllegalStateException e) {
            // Argument and state errors are only printed, leaving the player unprepared.
            e.printStackTrace();


        } catch (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }


    /**
     * Follows the same rebuild pattern as the offline player, but with the remote address as
     * source. It runs only when listen-online is pressed or after an online completion, so the
     * field is null until the first press.
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Passing a URL string makes the player fetch and stream the track over the network.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // Starts playback only for the press that asked for it. Clearing the flag
                    // makes the rebuild after completion wait for the play image instead of
                    // starting by itself.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }


                    textTotalDuration.setText(
                            milliSecondToTimer(
                            mediaPlayer_online.
                            getDuration()));
                    // Now that the player may be playing, this starts the one-second refresh loop.
                    updateSeekBar();

                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // Shows how much of the stream has buffered as secondary progress.
                    playerSeekBar.setSecondaryProgress(i);
                }

            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    // Resets the online controls and rebuilds a new player. Because the flag was
                    // cleared in onPrepared, the new player prepares without starting.
                    playerSeekBar.setProgress(0);

                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);

                    textTotalDuration.setText(R.string.zero);
                    mediaPlayer.reset();

                    Online_prepareMediaPlayer();



                }


            });
            mediaPlayer_online.prepareAsync();

            } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e) {
            // ignored
        }

    }





    /////// Handler Online \\\\\\\\\\\

    private final Handler handler = new Handler();
    /**
     * Last position chosen through the online seek bar, in milliseconds.
     */
    public int playPosition;
    public long currentDuration;
    /**
     * Each run first calls updateSeekBar, which re-posts this Runnable after 1000 ms only while
     * playing. The loop therefore ends by itself on pause or completion, after one last refresh of
     * the time label.
     */
    private final Runnable updater = new Runnable()
    {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();

            //Use to display the current duration of the song in the TextView
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }


    };









    /////// Handler OFFLINE \\\\\\\\\\\

    private final Handler handler_offline = new Handler();
    /**
     * Offline counterpart of playPosition.
     */
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    /**
     * Runs the same self-rescheduling loop as updater, reading the offline player.
     */
    private final Runnable updater_offline = new Runnable()
    {
        @Override
        public void run() {
            updateSeekBar_offline();

            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();

            //Use to display the current duration of the song in the TextView
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }


    };




    ///////////////////////////// FOR ONLINE \\\\\\\\\\\\\\\

    private void updateSeekBar() {
        // Progress is position over duration times 100; for example, 74,000 of 185,000 ms gives
        // 0.4 × 100 = 40. The float cast keeps the ratio from truncating to 0.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // The next tick is posted only while playing, which is what stops the loop.
            handler.postDelayed(updater, 1000);
        }
    }


    ///////////////////////////// FOR OFFLINE \\\\\\\\\\\\\\\

    private void updateSeekBar_offline() {
        // Uses the same percentage formula and one-second re-post as the online version.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss, with hours only when non-zero and minutes unpadded. For
     * example, 185,000 ms gives "3:05", and 3,725,000 ms is 1 h, 2 min, 5 s, giving "1:2:05".
     */
    private String milliSecondToTimer(long milliSeconds)
    {
        String timerString = "";
        String secondString;
        //convert total duration in minutes hours and seconds

        int hours = (int)(milliSeconds/(1000*60*60));
        int minutes = (int)(milliSeconds%(1000*60*60)) / (1000*60);
        // The double modulo equals a single ms % 60,000, and dividing by 1000 truncates to whole
        // seconds.
        int seconds = (int)((milliSeconds%(1000*60)) % (1000*60))/1000;

        if (hours>0)
        {
            timerString = hours+":";
        }
        // Pads seconds to two digits, so 5 becomes "05".
        if (seconds<10)
        {
            secondString = "0"+seconds;
        } else
        {
            secondString = "" + seconds;

        }

        timerString = timerString + minutes + ":"+secondString;

        return timerString;

    }

    /**
     * Plays the saved copy if it already exists. Otherwise it queues a download of downloadURL
     * into the public Documents folder under the name the offline player reads, stores the
     * returned id and registers the completion receiver.
     */
    public void startDownload(String downloadURL)
    {


        DownloadManager  downloadManager  = (DownloadManager) getSystemService (DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request  = new DownloadManager.Request(uri);

        // Shows a system notification while downloading and after completion.
        request.setNotificationVisibility
                (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // Checked after the request object is built; in this branch the request is never enqueued.
        if(offline_URL.exists())

                 {
                     Toast.makeText(this,
                     R.string.mp3_exist,
                     Toast.LENGTH_SHORT).show();


                     offline_mp3_method();

                 }

        else {

            progressBar.setVisibility(View.VISIBLE);


            Toast.makeText(this,
                    R.string.please_waite,
                    Toast.LENGTH_LONG).show();




            request.setDescription(getString(R.string.description));
        // Allows the download over both Wi-Fi and mobile data.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                DownloadManager.Request.NETWORK_MOBILE);


        // Same folder and name as offline_URL, so the completion receiver can prepare the offline
        // player from that path.
        request.setDestinationInExternalPublicDir
                (Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


        // The stored id lets onComplete ignore broadcasts for other downloads.
        downloadId = downloadManager.enqueue(request);







        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Registered each time a download is queued; it reacts only to this download's
            // completion broadcast.
            registerReceiver(onComplete, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE

            ));
        }


    }
    }


    /**
     * Holds -1 until the first enqueue. The receiver is registered only after enqueue, so by then
     * it holds a real id.
     */
    private long downloadId = -1;

    /**
     * Runs on the main thread when a download finishes. After matching the id, it hides the
     * download button and progress bar, shows the storage and offline buttons, and rebuilds the
     * offline player.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }




            Toast.makeText(context,
                    R.string.finished,
                    Toast.LENGTH_LONG).show();


            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


            // Called before the rebuild; it has an effect only if the current offline player is
            // playing.
            updateSeekBar_offline();



            // A new player is built so it reads the file that now exists on disk.
            Offline_prepareMediaPlayer();










        }
    };




    /**
     * Pauses the online player, if any, before leaving; the offline player is paused by onPause as
     * the screen goes away.
     */
    @Override
    public void onBackPressed() {



        // Goes back to the part 3 list screen by starting it.
        Intent i = new Intent(this , sound_poly_9_part_3_english_activity.class);




        if (mediaPlayer_online != null) {

            if(mediaPlayer_online.isPlaying())
                mediaPlayer_online.pause();
        }





        // CLEAR_TOP reuses the list screen if it is already in the task and removes activities
        // above it; finish() then closes this one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish(); }






    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted.
     */
    private boolean checkPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(sound_files_poly_9_part_3_english_activity_track_85.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return true; }
        return false; }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_9_part_3_english_activity_track_85.this, new
                String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE); }

    /**
     * On grant this starts the download directly, without the button hiding done in the download
     * button's handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, which Android delivers when the request is interrupted,
                // counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startDownload(ViewURL); }
                else {


                    Toast.makeText(sound_files_poly_9_part_3_english_activity_track_85.this,
                            R.string.allow_please,
                            Toast.LENGTH_SHORT).show(); }
                break;
        }
    }




    /**
     * Initialises the ad SDK and creates a 50-dp-high banner whose placement id comes from a
     * string resource. The banner is then added to the container and loaded.
     */
    private void ads(){


        AudienceNetworkAds.initialize(this);


        ad_view_container = findViewById(R.id.ad_view_container);
        adView = new AdView(this,
                getString(R.string.facebook_banner) ,
                AdSize.BANNER_HEIGHT_50);

        ((FrameLayout) findViewById(R.id.ad_view_container))
                .addView(adView);


        adView.loadAd();

    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen-online stays hidden once an online player exists.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }


        // Reloads the banner when the screen returns from the background.
        if (adView != null){
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();


        // Loads the banner each time the screen comes to the front.
        if (adView != null){
            adView.loadAd();
        }


    }

    @Override
    protected void onPause() {


        super.onPause();



        // Brings the storage button back whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            // Clearing the flag stops a pending prepare from starting playback while the screen is
            // not in front.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

            // changed media player button image to play button
            imagePlayPause.setImageResource(R.drawable.play);


        }


        if (mediaPlayer_offline != null) {



            //offline media player pause
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // The icon is set to play first, whether or not the offline player was running.
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }

        }


    }





    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pending ticks are removed before release so neither updater reads a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }

        // No null check is needed here, because onCreate always creates the offline player.
        mediaPlayer_offline.release();

        if (adView != null){
            adView.destroy();
        }
    }





    //////////////////////// FINISH \\\\\\\\\\\\\\\\\\\\\\\\


}
