/*
 * Plays one audio track either by streaming it from a remote address or from a copy downloaded
 * into the public Documents folder. Each source has its own MediaPlayer, seek bar, time labels,
 * Handler and Runnable, and button clicks switch which set of controls is visible. A download is
 * queued with DownloadManager, and a broadcast receiver matched by download id rebuilds the
 * offline player once the file exists. Completion listeners reset and rebuild their player so it
 * can be played again. Lifecycle callbacks pause playback, restore buttons, reload the banner ad
 * and release both players.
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

public class sound_files_poly_7_part_1_english_activity_track_3 extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE=1;
    /**
     * Remote source used both as the online player's data source and as the DownloadManager
     * request address.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=1Byw5ch8vhelaWXy48EGJrX54nStHo0O8";

    //*********** to show your mp3s folder inside sd card > Documents
    File file = new File("poly 7 English track 3"+".mp3");

    // (Environment.getExternalStorageDirectory()+"/Documents/" = /storage/emulated/0/Documents
    File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+ file);



    private ImageView imagePlayPause;
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar playerSeekBar;
    private SeekBar PlayerSeekBar_offline;
    private TextView file_name;

    /**
     * Last playback positions in milliseconds, written by the two updater runnables once a second.
     */
    public long currentDuration, CurrentDuration_offline;

    private MediaPlayer mediaPlayer_online;
    /**
     * Set when the user asks to listen online; onPrepared starts playback only while it is true,
     * and the play/pause click skips start() while preparation is still pending.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;

    private ProgressBar progressBar;

    /**
     * Each player has its own handler and runnable, so stopping one progress loop leaves the other
     * untouched.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    FrameLayout ad_view_container;
    String description ="";








    /**
     * Finds every view, hides all player controls, wires the click and touch listeners, then
     * prepares both players without starting them and loads the banner ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



            setContentView(R.layout.sound_files_main_screen_activity);


            file_name= findViewById(R.id.file_name_online_offline_screen);
            listen_current_downloaded_mp3= findViewById(R.id.listen_current_downloaded_mp3_btn);
            download_mp3_btn = findViewById(R.id.download_mp3_btn);
             listen_online= findViewById(R.id.listen_online);
            open_mp3_storage = findViewById(R.id.open_mp3_storage);

            imagePlayPause = (ImageView) findViewById(R.id.imagePlayPause);
            imagePlayPause_offline = (ImageView) findViewById(R.id.imagePlayPause_offline);
            textCurrentTime = (TextView) findViewById(R.id.textCurrentTime);
            textCurrentTime_offline = (TextView) findViewById(R.id.textCurrentTime_offline);
            textTotalDuration = (TextView) findViewById(R.id.textTotalDuration);
            textTotalDuration_offline = (TextView) findViewById(R.id.textTotalDuration_offline);
            playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
            PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);

        // this to full Screen
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the platform action bar, which can be null under an AppCompat
        // theme, hence the null check.
        ActionBar actionBar = getActionBar(); // or getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

            // At start only the download, listen-online and storage buttons stay visible; the
            // listen-to-downloaded button appears only after a download completes, after playback
            // ends or in onRestart when the file exists.
            progressBar=findViewById(R.id.progressbar);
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
                public void onClick(View v) {
                    // check for already playing
                    if(mediaPlayer_online.isPlaying()){
                        // The pending updater is removed before pausing so the progress loop stops
                        // at once instead of running one more tick.
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                        // Download and storage buttons are shown only while online playback is
                        // paused and hidden while it plays.
                        download_mp3_btn.setVisibility(View.VISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);


                    } else {
                        // While the freshly built player is still preparing, start() is left to
                        // onPrepared.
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

            imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
               @Override
                public void onClick(View v) {
                    // check for already playing
                    if(mediaPlayer_offline.isPlaying()){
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


        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Runs for every touch event on the bar; returning false lets the SeekBar
                    // still handle the drag. Position is duration/100 times progress in integer
                    // steps, e.g. 185000 ms at progress 40 gives 1850*40 = 74000 ms.
                    seekBar = (SeekBar) v;
                    playPosition = (mediaPlayer_online.getDuration() /100 )* seekBar.getProgress() ;
                    mediaPlayer_online.seekTo(playPosition);
                    textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition())) ;
                    return false;
                }
            });

        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    seekBar_offline = (SeekBar) v;
                    // Same percentage-to-milliseconds conversion as the online bar, applied to the
                    // offline player.
                    PlayPosition_offline_int = (mediaPlayer_offline.getDuration() /100 )* seekBar_offline.getProgress() ;
                    mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                    textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition())) ;
                    return false;
                }
            });


        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Downloading writes to external storage, so WRITE_EXTERNAL_STORAGE must be
                    // granted first; otherwise the permission dialog is shown and
                    // onRequestPermissionsResult starts the download.
                    if (checkPermission()) {
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn.setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);

                        updateSeekBar_offline();
                        progressBar.setVisibility(View.VISIBLE);

                        Toast.makeText(sound_files_poly_7_part_1_english_activity_track_3.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                    }
                    else
                    {

                        requestPermission();
                    }


                }
            });




        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Rebuilds the player and then sets the flag; prepareAsync reports back later on
                // the main thread, after this handler returns, so onPrepared still sees the flag
                // as true.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A newly built player is never playing yet, so in practice the else branch runs;
                // its updateSeekBar does nothing until onPrepared starts playback and calls it
                // again.
                if(mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                } else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }

                // make it visible distraction
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                // make sure to hide other to avoiding multi-play together
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);


            }
        });

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();


            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
                // checks for INVISIBLE on listen_online to restore the buttons.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_3.this,Sd__card_mp3__Activity.class);
                startActivity(intent);



            }
        });

            // A maximum of 100 makes progress a percentage, matching the buffering percent and the
            // seek conversion.
            playerSeekBar.setMax(100);
            PlayerSeekBar_offline.setMax(100);

            String fileName = String.valueOf(file);
            file_name.setText(fileName);



            // Preparing at start fills in the total duration; the flag is still false, so nothing
            // plays. If the downloaded file is absent, the offline setup hides the
            // listen-to-downloaded button.
            Online_prepareMediaPlayer();//-- instead of button click
            Offline_prepareMediaPlayer();
            ads();
    }




    /**
     * Toggles offline playback and swaps the screen to the offline controls, hiding the online
     * controls and all source buttons.
     */
    private void offline_mp3_method() {

        progressBar.setVisibility(View.INVISIBLE);

        if(mediaPlayer_offline.isPlaying()){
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

        // make sure to hide other to avoiding multi-play together
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }


    /**
     * Builds a new player for the downloaded file and prepares it asynchronously. Unlike the
     * online player, it does not start when prepared; it only shows the duration. Exceptions are
     * caught (an IOException hides the listen-to-downloaded button), so a failure leaves the
     * player unprepared and shows no message.
     */
    private void Offline_prepareMediaPlayer() {
        // Any previous player is released and its progress loop removed before a new one replaces
        // it, so no runnable keeps reading a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try{
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer arg0) {
                    // Shows the total length once preparation finishes; updateSeekBar_offline only
                    // acts if playback has already begun.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();


                }
            });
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
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // The player is reset and then replaced by a freshly prepared one, so the next
                    // play starts from the beginning; the listen button is shown again for
                    // replaying.
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            mediaPlayer_offline.prepareAsync();


        }catch (IllegalArgumentException e)
        {
            // catch exeption
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            // catch exeption
            e.printStackTrace();
        }
        catch (IOException e)
        {
            // Raised when the file cannot be opened, for example before it has been downloaded, so
            // the listen-to-downloaded button is hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }




    }

   // ----------  prepare the online stream; starts playing once prepared
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try{
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer arg0) {
                    // The flag is cleared before starting so later play/pause clicks call start()
                    // themselves.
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
                public void onCompletion(MediaPlayer mp) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    // Reset and rebuild give a new prepared stream for the next play; the flag is
                    // false here, so it does not autoplay.
                    mp.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();


        }catch (IllegalArgumentException e)
        {
            // catch exeption
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            // catch exeption
            e.printStackTrace();
        }
        catch (IOException e)
        {
            // ignored
        }




    }


    /**
     * Handler tick for the offline player: re-arms the loop through updateSeekBar_offline and
     * refreshes the elapsed-time label.
     */
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline)) ;
        }
    };
        /**
         * Online counterpart of updater_offline; the loop ends by itself once the player stops
         * playing, because updateSeekBar then posts nothing.
         */
        private final Runnable updater = new Runnable() {
            @Override
            public void run() {
                updateSeekBar();
                currentDuration = mediaPlayer_online.getCurrentPosition();
                textCurrentTime.setText(milliSecondToTimer(currentDuration)) ;
            }
        };





    /**
     * Sets progress as the played percentage and schedules updater one second later. The float
     * cast keeps the division from truncating to zero, e.g. 30000/120000 gives 0.25, so progress
     * 25.
     */
    private void updateSeekBar() {
        if(mediaPlayer_online.isPlaying()){
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100)); // cast int to get progress easly
            handler.postDelayed(updater,1000);
        }

    }

    /**
     * Offline twin of updateSeekBar; it posts updater_offline only while that player is playing.
     */
    private void updateSeekBar_offline() {
        if(mediaPlayer_offline.isPlaying()){
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100)); // cast int to get progress easly
            handler_offline.postDelayed(updater_offline,1000); // this runnable


        }
    }



    /**
     * Formats milliseconds as [h:]m:ss. Hours appear only when above zero and minutes are not
     * padded, e.g. 3725000 ms gives 1 h, 2 min, 5 s, so "1:2:05", and 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSecond)
    {
        String timerString ="";
        String SecondString;

        // convert total duration into time
        int hours = (int)(milliSecond/(1000*60*60));
        int minutes = (int)(milliSecond % (1000 * 60 * 60))/(1000*60);
        int seconds = (int)((milliSecond % (1000 * 60 * 60)) % (1000*60) / 1000);
        // add hours if there
        if (hours>0)
        {
            timerString = hours + ":";
        }

        // prepend 0 to sunoeds if it is one digit 00:01
        if(seconds < 10) {
            SecondString = "0" + seconds;
        }
        else {
            SecondString = "" + seconds;
        }

         timerString =timerString + minutes + ":" + SecondString;


        return timerString;
    }




    //***************** download start from here
    Button download_mp3_btn, listen_online, open_mp3_storage, listen_current_downloaded_mp3;

    /**
     * If the file is already in Documents it plays it through offline_mp3_method; otherwise it
     * queues a download and registers the completion receiver.
     */
    public void startDownload(String Url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(Url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if ((offline_URL).exists())
        {
                Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();




        } // check if download mp3 is exist

        else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents folder with the same name, so the finished file
            // lands at the path offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            // The completion receiver is registered only on KitKat and newer, so older devices get
            // no completion handling here.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Holds the id returned by enqueue, or -1 before any download is queued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for other downloads carry a different id and are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            // Rebuilds the offline player now that the file exists, so the listen-to-downloaded
            // button has a prepared player behind it.
            updateSeekBar_offline();
            Offline_prepareMediaPlayer();


        }
    }; // finish broadcasting



    //****************  end download

    @Override
    public void onBackPressed() {
        // Returns to the part-one activity with CLEAR_TOP, which drops activities above it if it
        // is already in the stack, then finishes this screen; only the online player is paused
        // here, while onPause pauses both.
        Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_3.this,sound_files_poly_7_part_1_english_activity.class);
        // to stop when media player is play when back pressed
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }



    //*********** start of the block of permission to take the access to save mp3 in sdcard

    private  boolean checkPermission()
    {
        // True only when WRITE_EXTERNAL_STORAGE is currently granted to this activity.
        int resul = ContextCompat.checkSelfPermission(sound_files_poly_7_part_1_english_activity_track_3.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return  resul== PackageManager.PERMISSION_GRANTED ;

    }

    private  void requestPermission()
    {
        // to take permission
        ActivityCompat.requestPermissions(sound_files_poly_7_part_1_english_activity_track_3.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {

        switch (requestCode)
        {
            case PERMISSION_REQUEST_CODE :

                // The result array is empty when the request is cancelled, so length is checked
                // before reading the first entry; only startDownload runs here, without the click
                // handler's button changes.
                if (grantResult.length>0 && grantResult[0]==PackageManager.PERMISSION_GRANTED)
                {
                    // call download method here
                    startDownload(ViewURL);

                }
                else
                {
                    Toast.makeText(sound_files_poly_7_part_1_english_activity_track_3.this,R.string.allow_please,Toast.LENGTH_SHORT).show();


                }
        }
    }

    //***************  end of the block of permission to take the access to save mp3 in sdcard


    private AdView adView;
    /**
     * Initializes the ads library, creates a 50 dp banner whose placement id comes from a string
     * resource, adds it to the container and requests an ad.
     */
    private void ads(){
        //ads from fb
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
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
            // Listen-online comes back only if the online controls were never shown, that is while
            // the play/pause image is still GONE.
            listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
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
        // A new ad is requested on every resume once the banner exists.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here keeps audio from playing while the activity is not in front. The storage
        // button is shown again.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null)
        {
            // Clearing the flag keeps a preparation that finishes in the background from starting
            // playback.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null )
        {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before the players are released so no tick reads a released
        // player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }

}
