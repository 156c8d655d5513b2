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
 * Screen for a single audio track with two independent players: one streams ViewURL directly, the
 * other plays the copy that DownloadManager saves under Documents. Each player has its own
 * seekbar, time labels, play/pause image and Handler loop, and only one player's controls are
 * shown at a time.
 */
public class sound_files_poly_3_part_2_english_activity_track_28 extends AppCompatActivity {


    //**********************************************

    //creating variable
    FrameLayout ad_view_container;
    private AdView adView;//banner variable

    Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;//creating button
    private TextView file_name;//creating text variable

    private MediaPlayer mediaPlayer_online;//creating media variable for online use
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;//creating media variable for offline use
    private SeekBar playerSeekBar;//creating seekbar for online use
    private SeekBar PlayerSeekBar_offline;//creating seekbar ofr offline use
    public SeekBar seekBar;//creating variable the seekbar for online use

    public SeekBar seekBar_offline;//creating variable the seekbar for offline use

    private ImageView imagePlayPause;//creating image variable to play or pause for online use
    private ImageView imagePlayPause_offline;//creating image variable to play or pause for offline use

    private TextView textCurrentTime;//creating text variable to shows the current play time for online use
    private TextView textCurrentTime_offline;//creating text variable to shows the current play time for offline use

    private TextView textTotalDuration; //creating text variable to shows the current total play time for online use
    private TextView textTotalDuration_offline;//creating text variable to shows the current total play time for offline use

    private ProgressBar progressBar;//creating progress bar

    //audio URL used to stream and download the audio
    String ViewURL = "https://drive.google.com/uc?export=download&id=1SbN8gPppcw1NJFKU-CgoqWPOuXS42xu_";
    //App will going to download the audio on the device inside Documents that is inside storage and need file
    //and file extension here
    File file = new File("poly 3  English track 28.mp3");
    //app will save file on Documents so needed
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    //its a description which is shows when app downloading
    String description = "";
    public int playPosition;// seek position for the online audio
    private final Handler handler = new Handler();//variable for handler
    /**
     * A separate Handler for the offline loop lets removeCallbacks(updater_offline) leave the
     * online updater alone. Both handlers are created with the Activity, so their callbacks run on
     * the main thread and may touch views.
     */
    private final Handler handler_offline = new Handler();//variable for offline handler that is for offline use

    //variable for current duration for online use
    public long currentDuration;

    //variable for current duration offline use
    public long CurrentDuration_offline;

    public int PlayPosition_offline_int;//seek position for the offline audio

    /////Permission declaration used to download audio on phone
    private static final int PERMISSION_REQUEST_CODE = 1;

@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        //setting design on app
        setContentView(R.layout.sound_files_main_screen_activity);

        //link file name
        file_name = findViewById(R.id.file_name_online_offline_screen);

        //LINK offline button
        listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);

        //LINK  download button
        download_mp3_btn = findViewById(R.id.download_mp3_btn);

        ////LINK LISTENER BTN
        listen_online = findViewById(R.id.listen_online);


        //link open mp3 storage
        open_mp3_storage = findViewById(R.id.open_mp3_storage);

        ///LINK  // Binds the ImageViews for the mediaplayer
        imagePlayPause = findViewById(R.id.imagePlayPause);

        ///LINK  // Binds the ImageViews for the offline  mediaplayer
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        ////LINK  // Binds the TextViews with the counts
        textCurrentTime = findViewById(R.id.textCurrentTime);

        ////LINK  // Binds the TextViews with the counts for offline
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        ////LINK  // Binds the TextViews for the mediaplayer
        textTotalDuration = findViewById(R.id.textTotalDuration);

        ////LINK  // Binds the TextViews for the offline mediaplayer
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);


        /////LINK  // SeekBar
        playerSeekBar = findViewById(R.id.playerSeekBar);

        /////LINK  // SeekBar
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        /////////////////////full screen activity CODE ***********************************************************
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar can return null when the theme has no framework action bar, hence the
        // check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ////////////////////full screen activity CODE ***********************************************************

        //for progress bar
        progressBar = findViewById(R.id.progressbar);
        // The progress bar is shown only while a download is pending, and onComplete hides it
        // again.
        progressBar.setVisibility(View.GONE);

        //Hiding mp3 player
        imagePlayPause.setVisibility(View.GONE);
        // All player controls stay hidden until the user picks streaming or offline playback.
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The play-downloaded button appears only after a download completes (onComplete) or after
        // an offline track finishes.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //listener on the image button that is going to pause or play audio
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imagePlayPause stays GONE until listen_online has created mediaPlayer_online, so
                // this click cannot reach a null player.
                if (mediaPlayer_online.isPlaying()) {
                    //remove the handler if audio is playing
                    handler.removeCallbacks(updater);
                    //pause the audio
                    mediaPlayer_online.pause();
                    //changing the image
                    imagePlayPause.setImageResource(R.drawable.play);
                    // While the stream is paused, the download and storage buttons come back so
                    // the user can leave streaming mode. They are hidden again on resume.
                    download_mp3_btn.setVisibility(View.VISIBLE);//showing the download button
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    //start the audio if audio is not playing
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    //changing the image
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);//hiding the download btn
                    open_mp3_storage.setVisibility(View.GONE);
                    //updating the progress bar by passing value into the method
                    updateSeekBar();
                }
            }
        });

        //listener on the image button that is going to pause or play audio
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imagePlayPause_offline is made visible only in offline_mp3_method, after
                // onCreate has already created mediaPlayer_offline.
                if (mediaPlayer_offline.isPlaying()) {
                    //remove the handler if audio is playing
                    handler_offline.removeCallbacks(updater_offline);
                    //pause the audio
                    mediaPlayer_offline.pause();
                    //changing the image
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                } else {
                    //start the audio if audio is not playing
                    mediaPlayer_offline.start();
                    //changing the image
                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    //updating the progress bar by passing value into the method
                    updateSeekBar_offline();
                }
            }
        });
///Listener for seekbar in case its touched

        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //initialize the seek bar
                seekBar = (SeekBar) v;
                //initialize the play position
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                //seekTo the updated position
                mediaPlayer_online.seekTo(playPosition);
                //For the current time textview to set the updated time of media player
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                //touch event is not consumed
                return false;
            }
        });

        ///Listener for seekbar in case its touched
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //initialize the seek bar
                seekBar_offline = (SeekBar) v;
                //initialize the play position
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                //seekTo the updated position
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                //For the current time textview to set the updated time of media player
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                //touch event is not consumed
                return false;
            }
        });

        //Listener for download btn button
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writing into the public Documents folder is gated on WRITE_EXTERNAL_STORAGE.
                // When it is not granted, the request is made and onRequestPermissionsResult
                // starts the download on approval.
                if (checkPermission()) {//checking permission is allowed or not
                    //Calling on download method
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // updating the offline seekbar
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_2_english_activity_track_28.this, R.string.please_waite, Toast.LENGTH_LONG).show();


                } else {
                    requestPermission();//if not allowed method will go as per permission

                }

            }
        });

        //Listener for listen_online btn button
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ///Calling the method
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                if (mediaPlayer_online.isPlaying()) {
                    //remove the handler if audio is playing
                    handler.removeCallbacks(updater);
                    //pause the audio
                    mediaPlayer_online.pause();
                    //changing the image
                    imagePlayPause.setImageResource(R.drawable.play);
                } else {
                    //start the audio if audio is not playing
                    //changing the image
                    imagePlayPause.setImageResource(R.drawable.pause);
                    //updating the progress bar by passing value into the method
                    updateSeekBar();
                }
                //unhiding the hide mp3 player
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

        //Listener for listen_current_downloaded_mp3 btn button

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Calling the method
                offline_mp3_method();

            }
        });

        //Listener for button open_mp3_storage

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Turning off buttons when in storage activity
                download_mp3_btn.setVisibility(View.INVISIBLE);
                // INVISIBLE keeps the button area laid out while the storage screen is open.
                // onPause later shows open_mp3_storage again.
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

                Intent intent = new Intent(sound_files_poly_3_part_2_english_activity_track_28.this,Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

        // Setting the total number
        // of elements to the seekbar

        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        //setting up the name
        String file_names_online_strings = String.valueOf(file);
        file_name.setText(file_names_online_strings);





        ///Calling the method
        Offline_prepareMediaPlayer();


        ///connecting to ads method
        ads();
    }

    //(((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((
    /// WORKING methods
    ///          (( method to start play offline mp3 ))
    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);//hiding the progress bar
        // This toggles the offline player. It is reached from the listen button and from
        // startDownload when the file is already on the device.
        if (mediaPlayer_offline.isPlaying()) {
            //remove the handler if audio is playing
            handler_offline.removeCallbacks(updater_offline);
            //pause the audio
            mediaPlayer_offline.pause();
            //changing the image
            imagePlayPause_offline.setImageResource(R.drawable.play);
            //updating the progress bar by passing value into the method
            updateSeekBar_offline();
        } else {
            //start the audio if audio is not playing
            mediaPlayer_offline.start();
            //changing the image
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            //updating the progress bar by passing value into the method
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        //Turning off button when used offline player
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    ////((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((()
    ////((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((()
    private void Offline_prepareMediaPlayer() {

        // Each call puts a new MediaPlayer in the field. Listeners and later calls always act on
        // the newest instance.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        // If the downloaded file is not there yet, setDataSource fails, the IOException hides
        // the listen-to-downloaded button, and this player is never prepared. onComplete calls
        // this method again once the download finishes.
        try {
            // Sets the data source to the it
            // that means that reading the files from phone
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // String.valueOf on offline_URL yields the full path built from external storage plus
            // /Documents/.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

            // Prepares the MediaPlayer
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //Obtain the duration of the audio and set in the textview
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    //update the seekbar
                    updateSeekBar_offline();
                }
            });
            ///listener for the buffering progress of the offline player
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            //////////
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    mp.reset();
                    progressBar.setVisibility(View.INVISIBLE);//hiding the progress bar
                    Offline_prepareMediaPlayer();
                }
            });
            // prepareAsync returns at once. Duration is only valid inside onPrepared, which is why
            // the total-time label is set there.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }

    //**************************************************************************************88
    ////((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((()
    ////((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((()
    private void Online_prepareMediaPlayer() {

        //Creating MediaPlayer
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();

        try {

            //setting the media player for online
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Sets the data source to the it
            //That means that  giving URL that is going to stream and play audio
            mediaPlayer_online.setDataSource(ViewURL);
            //prepare media player
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //Starting the mp
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    //Obtain the duration of the audio and set in the textview
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    //update the seekbar
                    updateSeekBar();

                }
            });
            ////setting listeners
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //////
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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
            // The online player starts itself in onPrepared, so playback begins only once
            // buffering allows preparation to finish.
            mediaPlayer_online.prepareAsync();
            //to catch exception on mp methods
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {
        }


    }

    /////updating the seekbar
    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            //setting the progress of the seekbar based on the mp
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            //running this thread after 1000 milliseconds
            handler.postDelayed(updater, 1000);

        }
    }

    /////updating the seekbarOf offline
    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            //setting the progress of the seekbar based on the mp
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            //running this thread after 1000 milliseconds
            handler_offline.postDelayed(updater_offline, 1000);

        }
    }

    //(((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((((


    ///periodic task that refreshes the online seekbar and current time
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            //updating the seek bar by calling the seek bar
            updateSeekBar();
            //getting the current duration of the media player
            currentDuration = mediaPlayer_online.getCurrentPosition();
            //setting the same duration into the first text view
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }

    };

    ///periodic task that refreshes the offline seekbar and current time
    private final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {
            //updating the seek bar by calling the seek bar
            updateSeekBar_offline();
            //getting the current duration of the media player
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            //setting the same duration into the first text view
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }

    };


    //useful method for music duration on player
    private String milliSecondToTimer(long milliSecond) {
        //Creating local string
        String timerString = "";
        String secondString;
        // Converting total duration into time
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        // Worked example: 3725000 ms gives hours 1, minutes (125000 / 60000) = 2, seconds (5000 /
        // 1000) = 5, which prints as "1:2:05". Only seconds get a leading zero, so 65000 ms prints
        // as "1:05".
        int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);


        // Add hours if there

        if (hours > 0) {
            // The hours part and its colon appear only when there is at least one full hour.
            timerString = hours + ":";
        }

        // Prepending 0 to seconds
        // if it is one digit

        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        return timerString + minutes + ":" + secondString;

    }

    private long downloadId = -1;

    //receiver called when the download is complete
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

//Toast of finished
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

//Turning off button when finished
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            // updating the offline seekbar and preparing the downloaded file
            updateSeekBar_offline();
            // The offline player built in onCreate was created before the file existed. This
            // rebuild points a fresh player at the now-downloaded file.
            Offline_prepareMediaPlayer();
        }
    };


    ////(DOWNLOADING METHOD)
    public void startDownload(String url) {

        //calling downloadManager
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        //Uri is resource identifier
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible while downloading and after the download
        // completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing file is not downloaded again. Its playback starts directly through
        // offline_mp3_method instead.
        if (offline_URL.exists()) {
            //if file already exist
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();
        } else {
//if there is no file exist
            progressBar.setVisibility(View.VISIBLE);  // Showing the progress bar

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);//give option to download on wifi and data

            // Save the file inside the Documents folder
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The completion receiver is registered only on this branch, after enqueue. When
                // the file already existed, onComplete never runs.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    @Override
    public void onBackPressed() {//starting intend setups


        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_files_poly_3_part_2_english_activity_track_28.this, sound_poly_3_part_2_english_activity.class);
        if (mediaPlayer_online != null) {
            // Only a playing stream is paused. Preparation still under way is left to continue.
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    private boolean checkPermission() {
        // This returns true only when write access to shared storage has been granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // grantResults can be empty when the permission dialog is interrupted, so its length
            // is checked before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On approval the download starts straight away, without another tap on the
                // download button.
                startDownload(ViewURL);

            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //***************************************************************************************************
    //*****************FACEBOOK BANNER METHOD
    private void ads() {


        AudienceNetworkAds.initialize(this);
        // The banner is added into ad_view_container, which must exist in
        // sound_files_main_screen_activity.
        ad_view_container = findViewById(R.id.ad_view_container);

        // Create the banner ad view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Facebook banner ad container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    //*****************************************************************************************
    //reload the banner on restart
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

    //reload the banner on resume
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

        // Both players are paused whenever the screen leaves the foreground, including when
        // Sd__card_mp3__Activity opens.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
//destroy media player session
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        mediaPlayer_offline.release();
        if (adView != null) {
            adView.destroy();
        }
    }
}
