package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.sounds.English.English_part_1;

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

public class sound_files_poly_6_english_activity_track_49 extends AppCompatActivity {
    //download url of the mp3 file
    String ViewURL="https://drive.google.com/uc?export=download&id=1OL33E32rEYK13cr2Qaj6MleBxjGWcFNq";
    public int PlayPosition_offline_int;
    public SeekBar seekBar;
    public SeekBar seekBar_offline;

    Button download_mp3_btn;
    Button open_mp3_storage;
    Button listen_current_downloaded_mp3;
    Button listen_online;
    //declare progress bar
    private ProgressBar progressBar;

    //audio file name
    File file=new File("poly 6  English track 49.mp3");
    //اسم الملف الدي سيتم حفظه

    // Folder path where the file will be saved
    File offline_URL=new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);

    FrameLayout ad_view_container;
    //descripion शाब्दिक वर्णन
    String description="";

    public long CurrentDuration_offline;

    //media player online declaration يتم تعريف المشغل ميديا الخاص باونلاين
    private MediaPlayer mediaPlayer_online;
    private boolean start_online_when_prepared;

    //media player offline declaration يتم تعريف المشغل ميديا الخاص لأوفلاين
    private MediaPlayer mediaPlayer_offline;

    //getting file name from the file
    private TextView file_name;
    /*
     *  handlers for updating the seek bars
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    /*
     *  seekbar online
     */
    private SeekBar playerSeekBar;

    /*
     *  seekbar offline
     */
    private SeekBar PlayerSeekBar_offline;

    /*
     *  image play pause btn
     */
    private ImageView imagePlayPause;

    /*
     *  image play pause btn offline
     */
    private ImageView imagePlayPause_offline;

    /*
     * text view الوقت الفعلي الحالي وقت المدة الكلية
     */
    private TextView textCurrentTime,textTotalDuration;

    /*
     * text view الوقت الفعلي الحالي وقت المدة الكلية
     */
    private TextView textCurrentTime_offline,textTotalDuration_offline;

    /*
     * (media player) الموقع و المدة
     */
    public int playPosition;
    public long currentDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        //getting file name from the file showing it on the text view
        file_name=findViewById(R.id.file_name_online_offline_screen);
        //پلوت فايل الحالي أجعله غير مرئي في البداية
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        //download button
        download_mp3_btn=findViewById(R.id.download_mp3_btn);
        //جعل زر الإستماع من خلال الإنترنت مرئي في البداية
        listen_online=findViewById(R.id.listen_online);
        //سنحيل المستخدم لهذا الزر إلي محتوي الذا كرة الخارجية
        open_mp3_storage=findViewById(R.id.open_mp3_storage);

        imagePlayPause=findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar=findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=findViewById(R.id.PlayerSeekBar_offline);

        //Hiding the Status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hiding the action bar from the app

        ActionBar actionBar=getActionBar();
        if(actionBar!=null)
        {
            actionBar.hide();
        }
        //progress bar حدد موقع الشريط وإجعله غير مرئي
        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        // All playback controls start hidden. The matching group is shown once the user picks
        // online or offline listening.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        // The offline listen button becomes visible only after a download completes or an offline
        // track finishes.
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        //touch image view for play - pause operation
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer_online is created only by the listen_online click, and
                // imagePlayPause is made visible only there. On the paths shown, this handler
                // never sees a null player.
                if(mediaPlayer_online.isPlaying())
                {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    // While the online track is paused, the download and storage buttons come
                    // back; starting playback hides them again.
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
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

        // mediaPlayer_offline is created in onCreate, before any click can reach this handler.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mediaPlayer_offline.isPlaying())
                {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                }
                else
                {
                    mediaPlayer_offline.start();

                    imagePlayPause_offline.setImageResource(R.drawable.pause);
                    updateSeekBar_offline();

                }

            }
        });

        // ONLINE sound
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar = (SeekBar) v;
                // Maps the 0-100 bar position to milliseconds. The division runs before the
                // multiplication, so the remainder is dropped. A 245,000 ms track at progress 40
                // gives 2,450 × 40 = 98,000 ms, and a 1,999 ms track at progress 100 gives 1,900
                // ms.
                playPosition = (mediaPlayer_online.getDuration()/100)* seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                // Returning false leaves the event unconsumed, so the SeekBar still handles the
                // touch and moves its thumb.
                return false;
            }
        });

        // OFFLINE
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;
                // Same percent-to-milliseconds mapping as the online bar, applied to the offline
                // player.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration()/100)* seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                 * checking permission
                 */
                if (checkPermission()) {
                    // function for start downloading the file from internet
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_6_english_activity_track_49.this,R.string.please_waite,Toast.LENGTH_LONG).show();

                } else {
                    // Call the function of permission check
                    requestPermission();
                }
            }
        });


        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //media player initialization for online file
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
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

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the buttons' layout space while the storage screen is open. On
                // return, onPause has already shown open_mp3_storage again, and onRestart shows the
                // rest.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                Intent intent =new Intent(sound_files_poly_6_english_activity_track_49.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
        //SET MAXIMUM OF SEEKBAR
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        // getting mp3 file name as string and show in the text view
        String fileName=String.valueOf(file);
        file_name.setText(fileName);
        //media player initialization for offline file
        Offline_prepareMediaPlayer();
        ads();
    }

    /*
     *here offline code starts */
    private void offline_mp3_method()
    {

        // Hides the progress bar because this method is also reached from startDownload when the
        // file already exists.
        progressBar.setVisibility(View.INVISIBLE);
        //handle the seek bar and play of the music
        if (mediaPlayer_offline.isPlaying())
        {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource(R.drawable.pause);
            updateSeekBar_offline();

        }
        //new operation will start from here on
        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);
        //after visible the image play pause btn close the online file part
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }

    /*
     *  Now initialize the MediaPlayer
     */
    private void Offline_prepareMediaPlayer() {
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline=new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // This path must match the download destination in startDownload: the Documents folder
            // under external storage plus the same file name. If they differ, the player and the
            // download point at different files.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // The total time label is filled only after the file is prepared, since the
                    // duration is read from the prepared player.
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
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    //again after complete play make that button visible
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    //prepare for another self update or play
                    mediaPlayer.reset();
                    //hide progress bar
                    progressBar.setVisibility(View.INVISIBLE);
                    //prepare the file again
                    Offline_prepareMediaPlayer();

                }
            });
            mediaPlayer_offline.prepareAsync();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();

        }catch (IllegalStateException e) {
            e.printStackTrace();
        }catch  (IOException e) {
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }




    /*
     *  INITIALTHE MEDIA PLAYER ONLINE
     */
    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online=new MediaPlayer();

        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer player) {
                    // Online playback starts as soon as preparation finishes.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            //show buffering progress on the seek bars
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            //get when the program will be in complete stage to change the image
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);
                    //prepare for another self update or play
                    mediaPlayer.reset();
                    //prepare the file again
                    Online_prepareMediaPlayer();

                }
            });
            mediaPlayer_online.prepareAsync();
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();

        }catch  (IOException e) {
        }
    }

    private final Runnable updater_offline=new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));

        }
    };

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying())
        {
            // The float cast stops the ratio from being integer division, which would give 0 for
            // every position short of the end. Position 61,250 of 245,000 ms gives 0.25 × 100 =
            // 25. With position and duration both 0, the ratio is NaN, and the int cast yields 0.
            PlayerSeekBar_offline.setProgress((int)(((float)mediaPlayer_offline.getCurrentPosition()/mediaPlayer_offline.getDuration())*100));
            // Re-posts updater_offline every second, but only while playing. Because
            // updater_offline calls back into this method, the loop ends by itself once playback
            // stops. Pausing also removes the pending callback, so a later start does not run two
            // loops at once.
            handler_offline.postDelayed(updater_offline,1000);
        }
    }

    private final Runnable updater=new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));

        }
    };

    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying())
        {
            playerSeekBar.setProgress((int)(((float)mediaPlayer_online.getCurrentPosition()/mediaPlayer_online.getDuration())*100));
            // Same one-second self-renewing loop for the online player, cleared by removeCallbacks
            // when it is paused.
            handler.postDelayed(updater,1000);
        }
    }

    /**
     * Formats milliseconds as [h:]m:ss. Only seconds are zero-padded, and hours appear only when
     * above 0. 3,725,000 ms gives "1:2:05", 65,000 ms gives "1:05", and 0 gives "0:00".
     */
    private String milliSecondToTimer(long milliSeconds) {
        String timerString="";
        String secondString="";

        // Here we convert the milliseconds to hours,minute and seconds
        int hours =(int) (milliSeconds / (1000*60*60));
        int minutes =(int) ((milliSeconds % (1000*60*60))/(1000*60));
        int seconds =(int) (((milliSeconds % (1000*60*60)) % (1000*60) / 1000));

        if (hours > 0) {
            timerString=hours+":";
        }
        if (seconds <10){
            secondString ="0"+seconds;
        }
        else {
            secondString =""+seconds;
        }

        timerString =timerString +minutes+":"+secondString;
        return timerString;
    }





    /*
     *
     * Now start the file from internet and store in secondary storage
     */
    public void startDownload(String ViewURL) {

        //declare download manager to download the file from internet to device
        DownloadManager downloadManager=(DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        //parse url to manager to download the file
        Uri uri=Uri.parse(ViewURL);
        //define request scope for the manager to dwonlod the file
        DownloadManager.Request  request=new DownloadManager.Request(uri);
        //anounce the notification visibility in the device
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //check the offline url exist or not
        if (offline_URL.exists()) {
            //if already then show toast message already exist
            Toast.makeText(sound_files_poly_6_english_activity_track_49.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
            //here offline operation will start
            offline_mp3_method();
        } else {
            //if not exist show the progress bar
            progressBar.setVisibility(View.VISIBLE);
            //here download will start on the background
            Toast.makeText(sound_files_poly_6_english_activity_track_49.this,R.string.please_waite,Toast.LENGTH_LONG).show();

            //set request destination for download manager here that is external storage location
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            request.setDescription(getString(R.string.description));

            // The download may run over mobile data as well as Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // here download will start the operation
            downloadId = downloadManager.enqueue(request);
            //register receiver to know when the file is downloaded
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                // The receiver is registered only when a download is enqueued. It compares download
                // ids and reacts only to this download's completion broadcast.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private long downloadId = -1;

    /*
     *  Now we will declare a broadcast receiver to check or notify that file is
     * downloaded or not
     *
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        // after download show toast message download completed
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // A new offline player is prepared here because the file now exists at offline_URL.
            Offline_prepareMediaPlayer();
        }
    };

    /*
     Now handle the back key
     */
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(sound_files_poly_6_english_activity_track_49.this,sound_poly_6_part_1_english_activity.class);
        //pause the online file if it is playing
        if (mediaPlayer_online!=null)
        {
            if (mediaPlayer_online.isPlaying())
            {
                mediaPlayer_online.pause();
            }

        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /*
     *   التحقق من الإذن واحدة من أهم قبل يبدأ أي عملية
     *   Now discuss about permission check
     */
    private boolean checkPermission()
    {
        //WRITE_EXTERNAL_STORAGE  = allow the file in the secondary to store
        int result= ContextCompat.checkSelfPermission(sound_files_poly_6_english_activity_track_49.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result== PackageManager.PERMISSION_GRANTED;
    }


    private static final int PERMISSION_REQUEST_CODE=1;

    // ask the user for the storage permission
    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_6_english_activity_track_49.this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    /*
     *  called with the result of the permission request
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                            final String[] permission,
                                            final int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // This only starts the download; the button changes made by the download click
                    // handler are not repeated on this path.
                    startDownload(ViewURL);

                } else {

                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // adding an ad

    //Banner Ad
    private AdView adView;

    private void ads() {
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);

        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner),AdSize.BANNER_HEIGHT_50);

        // Looks up the same container id as ad_view_container above.
        FrameLayout adContainer=(FrameLayout) findViewById(R.id.ad_view_container);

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
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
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

        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online !=null) {
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline !=null) {
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        handler_offline.removeCallbacks(updater_offline);
        handler.removeCallbacks(updater);
        // the online player exists only after listening online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // Unlike the online player, mediaPlayer_offline is always created in onCreate, so it needs
        // no null check.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
