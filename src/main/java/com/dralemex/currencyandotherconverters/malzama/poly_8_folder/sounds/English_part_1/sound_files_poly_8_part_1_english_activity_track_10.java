/*
 * Plays one MP3 track either streamed from a remote URL or from a copy saved in the public
 * Documents folder, and downloads that copy through the system DownloadManager. onCreate wires the
 * buttons and seek bars, hides the player controls, prepares the offline MediaPlayer and loads a
 * banner ad, while the online MediaPlayer is only built when listen online is tapped. Each player
 * has its own Handler and Runnable that refresh its seek bar and elapsed time once a second while
 * it plays, and each completion listener rebuilds its player so the track can be replayed. A
 * download enqueues a request whose completion broadcast, matched on downloadId, reveals the
 * offline controls and re-prepares the offline player against the new file. The lifecycle methods
 * pause both players, restore buttons hidden for the storage screen, and release the players and
 * the ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_1;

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

public class sound_files_poly_8_part_1_english_activity_track_10 extends AppCompatActivity {

    FrameLayout ad_view_container;

    private AdView adView;

    private TextView file_name;
    Button download_mp3_btn;
    Button listen_online;
    Button open_mp3_storage;
    Button listen_current_downloaded_mp3;
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult, so the two uses
     * must keep the same value.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Millisecond position computed from the seek bar percentage when the user touches the online
     * seek bar.
     */
    public int playPosition;
    public long currentDuration;
    private SeekBar playerSeekBar;
    public SeekBar seekBar;
    private ImageView imagePlayPause;
    private TextView textCurrentTime, textTotalDuration;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set by listen online so onPrepared starts playback once the asynchronous prepare finishes;
     * while it is still true the play button does not call start(), because MediaPlayer may not
     * start before it is prepared.
     */
    private boolean start_online_when_prepared;
    /**
     * Created during field initialisation on the main thread, so updater is posted to and runs on
     * the UI thread.
     */
    private final Handler handler = new Handler();

    private final Handler handler_offline = new Handler();
    private ImageView imagePlayPause_offline;
    private TextView textCurrentTime_offline, textTotalDuration_offline;
    private SeekBar PlayerSeekBar_offline;
    public SeekBar seekBar_offline;
    public int PlayPosition_offline_int;
    public long CurrentDuration_offline;
    private MediaPlayer mediaPlayer_offline;
    private ProgressBar progressBar;


    String ViewURL="https://drive.google.com/uc?export=download&id=YOUR_FILE_ID";
    /**
     * Relative File used only for its name: it is the displayed title, the download file name and
     * the last part of offline_URL.
     */
    File file = new File("poly 8 English track 10.mp3");
    /**
     * Built from the same file name and Documents folder as the download destination in
     * startDownload, so the exists() checks and the offline player read where DownloadManager
     * writes.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() +"/Documents/"+ file);
    String description="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        //كمنتة اسم الملف
        file_name=(TextView)findViewById(R.id.file_name_online_offline_screen);

        //كمنتة الاستماع السريع للتحميل الحالي
        listen_current_downloaded_mp3=(Button)findViewById(R.id.listen_current_downloaded_mp3_btn);

        //كمنتة التحميل
        download_mp3_btn=(Button)findViewById(R.id.download_mp3_btn);

        //كمنتة الاستماع أونلاين
        listen_online=(Button)findViewById(R.id.listen_online);

        //كمنتة فتح مجلد التحميلات
        open_mp3_storage=(Button)findViewById(R.id.open_mp3_storage);

        // زر التشغيل الأونلاين
        imagePlayPause = findViewById(R.id.imagePlayPause);

        // زر التشغيل الأوفلاين
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);

        // الوقت الحالي الأونلاين
        textCurrentTime = findViewById(R.id.textCurrentTime);

        // الوقت الحالي الأوفلاين
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);

        // الوقت الإجمالي الأونلاين
        textTotalDuration = findViewById(R.id.textTotalDuration);

        // الوقت الإجمالي الأوفلاين
        textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);

        // السيك بار الأونلاين
        playerSeekBar = findViewById(R.id.playerSeekBar);

        // السيك بار الأوفلاين
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);


        // إخفاء البار في أعلى الشاشة
        View decorView = getWindow().getDecorView();
        // The fullscreen flag hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // The progress bar is shown only while a download is running.
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);


        // Both players' controls and the listen-downloaded button stay hidden until the user picks
        // online, offline or download.
        imagePlayPause.setVisibility(View.GONE);
        imagePlayPause_offline.setVisibility(View.GONE);
        textCurrentTime.setVisibility(View.GONE);
        textCurrentTime_offline.setVisibility(View.GONE);
        textTotalDuration.setVisibility(View.GONE);
        textTotalDuration_offline.setVisibility(View.GONE);
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);


        ////// للتحكم في حالة (التحميل + السيك بار)/////

        //زر التشغيل الأون لاين
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing removes the pending updater so the seek bar stops moving; the download
                // and storage buttons are offered only while the stream is paused.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);

                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While the first prepare is still pending, starting is left to onPrepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);

                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    // updateSeekBar only schedules the next tick if the player is already playing,
                    // so during a pending prepare nothing starts here and onPrepared starts the
                    // loop instead.
                    updateSeekBar();
                }

            }
        });


        //زر التشغيل الأوف لاين
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the online button, for the player reading the downloaded file.
                if (mediaPlayer_offline.isPlaying()) {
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


        //الـsiek بار الخاص بالـ أون لاين

        playerSeekBar.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch listener runs before the SeekBar handles the event, so the position
                // uses the progress from the previous event; e.g. a 185000 ms track gives
                // 185000/100 = 1850, and progress 40 seeks to 74000 ms, shown as 1:14.
                seekBar = (SeekBar) v;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText((milliSecondToTimer(mediaPlayer_online.getCurrentPosition())));
                // Returning false lets the SeekBar itself still move its thumb.
                return false;
            }

        });








        //الـsiek بار الخاص بالـ اوف لاين
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same percentage-to-milliseconds seek as the online bar, applied to the offline
                // player.
                seekBar_offline = (SeekBar) v;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText((milliSecondToTimer(mediaPlayer_offline.getCurrentPosition())));
                return false;
            }

        });



        // زر تحميل ملف الصوت
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WRITE_EXTERNAL_STORAGE the permission is requested instead, and
                // onRequestPermissionsResult calls startDownload once it is granted.
                if (checkPermission()) {
                    // startDownload either enqueues the download or, if the file already exists,
                    // starts playing it through offline_mp3_method.
                    startDownload(ViewURL);

                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);

                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Starts the offline refresh loop only if startDownload just began playback of
                    // an existing file.
                    updateSeekBar_offline();

                    Toast.makeText(sound_files_poly_8_part_1_english_activity_track_10.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    requestPermission();
                }
            }
        });











        //////////// للتحكم في عملية الإستماع للأون لاين والأوف لاين
        //عند الضغط على زر الإستماع بدون تحميل الملف
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap releases any previous online player and builds a fresh one, so the
                // stream restarts from the beginning.
                Online_prepareMediaPlayer();
                // Setting the flag after the prepare call still works, because onPrepared is
                // delivered later through the main thread's message loop, after this handler
                // returns.
                start_online_when_prepared = true;
                // A freshly built player has not started, so the else branch runs: the icon shows
                // pause, and the seek bar loop begins when onPrepared calls updateSeekBar.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                }else {
                    imagePlayPause.setImageResource(R.drawable.pause);
                    updateSeekBar();
                }
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);

                // The other entry points are hidden while the online player is on screen.
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        });








        //لإخفاء الأزرار المطلوبة عند الضغط على زر الإستماع الأف لاين
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the already prepared offline player and swaps the online controls for
                // the offline ones.
                offline_mp3_method();
            }
        });












        //عند الضغط على زر فتح مجلد التحميلات... يقوم بفتح مجلد التحميلات
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE rather than GONE on listen_online is what onRestart checks to know the
                // user is coming back from the storage screen.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent=new Intent(sound_files_poly_8_part_1_english_activity_track_10.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });



        ///////// نهاية التحكم في عملية الإستماع للأون لاين والأوف لاين



        // ضبط الحد الأقصى للـ Seekbar
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);




        // String.valueOf on the relative File yields its path, here just the file name.
        String text_variable=String.valueOf(file);


        file_name.setText(text_variable);


        // The offline player is prepared up front so the listen-downloaded button can start it at
        // once when the file already exists.
        Offline_prepareMediaPlayer();
        ads();
    }

    private void offline_mp3_method() {
        progressBar.setVisibility(View.INVISIBLE);

        // Same play/pause toggle as the offline play button; pausing also drops the pending
        // updater.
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

        imagePlayPause_offline.setVisibility(View.VISIBLE);
        textCurrentTime_offline.setVisibility(View.VISIBLE);
        textTotalDuration_offline.setVisibility(View.VISIBLE);
        PlayerSeekBar_offline.setVisibility(View.VISIBLE);

        // Online controls become INVISIBLE, keeping their space in the layout while the offline
        // controls are shown.
        imagePlayPause.setVisibility(View.INVISIBLE);
        textCurrentTime.setVisibility(View.INVISIBLE);
        textTotalDuration.setVisibility(View.INVISIBLE);
        playerSeekBar.setVisibility(View.INVISIBLE);

        // All entry buttons are hidden while the offline player is on screen; the completion
        // listener shows listen-downloaded again.
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }


    // إعادة تهيئة مشغل الوسائط الأف لاين
    private void Offline_prepareMediaPlayer() {
        // The old player's updater is removed before release, because the Runnable reads the field
        // and would otherwise touch a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The offline player reads the absolute path in offline_URL.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // A prepared player has not started, so this call to updateSeekBar_offline
                    // only continues an already running loop.
                    textTotalDuration_offline.setText((milliSecondToTimer(mediaPlayer_offline.getDuration())));
                    updateSeekBar_offline();




                }
            });
            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    // The buffering percentage, 0 to 100, fits the bar's maximum of 100 as
                    // secondary progress.
                    PlayerSeekBar_offline.setSecondaryProgress(i);
                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // On completion the bar, icon and both time labels return to zero before the
                    // player is rebuilt.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);

                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                    // reset returns the finished player to idle, and the following call releases
                    // it and prepares a new one on the same file.
                    mediaPlayer.reset();
                    progressBar.setVisibility(View.INVISIBLE);

                    Offline_prepareMediaPlayer();
                }
            });
            // prepareAsync returns immediately; onPrepared runs later on the main thread with the
            // total duration.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // When the file cannot be opened as a data source, the listen-downloaded button stays
            // hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }



















    // إعادة تهيئة مشغل الوسائط الأون لاين
    private void Online_prepareMediaPlayer() {
        // As offline: stop the old player's updater, then release it, before building the new
        // player.
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Streams straight from the same URL that startDownload downloads.
            mediaPlayer_online.setDataSource(ViewURL);
            mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The flag is consumed once, so later prepares after completion only show the
                    // duration and do not autoplay.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText((milliSecondToTimer(mediaPlayer_online.getDuration())));
                    updateSeekBar();




                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    playerSeekBar.setSecondaryProgress(i);
                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Completion resets the online display and re-prepares the stream without
                    // autoplay, since the flag is already false.
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);

                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    mediaPlayer.reset();

                    Online_prepareMediaPlayer();
                }
            });
            // Buffering the stream happens in the background; secondary progress shows how much
            // has arrived.
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

    }


    // تحديث الـSeekBar الأون لاين
    private void updateSeekBar() {
        // Progress is position over duration as a percentage, e.g. 30000 of 120000 ms gives 0.25 *
        // 100 = 25; the loop reposts itself only while playing, so pause or completion ends it.
        if (mediaPlayer_online.isPlaying()) {
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            handler.postDelayed(updater, 1000);
        }
    }


    // تحديث الـSeekBar الأوف لاين
    private void updateSeekBar_offline() {
        // Same percentage and one-second repost as the online update, for the offline player.
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }


    }


    /**
     * Each run reposts the next tick through updateSeekBar and then refreshes the elapsed time
     * label.
     */
    private final Runnable  updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Offline counterpart of updater, driven by handler_offline.
     */
    private final Runnable  updater_offline = new Runnable() {
        @Override
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };






    // تحويل المللي ثانية إلى توقيت
    private String milliSecondToTimer(long milliSecond) {
        String timerString = "";
        String secondString;
        // Example 3725000 ms: hours = 1, remainder 125000 gives minutes 2 and seconds 5, so the
        // result is 1:2:05; minutes are never zero-padded, 65000 ms gives 1:05.
        int hours = (int) (milliSecond / (1000 * 60 * 60));
        int minutes = (int) (milliSecond % (1000 * 60 * 60) / (1000 * 60));
        int seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // The hours part appears only from one hour upward.
        if (hours > 0) {
            timerString = hours + ":";
        }

        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondString;
        return timerString;
    }

    //////// التحميل
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);



        //الحصول على حالة الملف الأوفلاين

        boolean mp3_status_already_downloaded = offline_URL.exists();

        // An existing file is played instead of being downloaded again, using the offline player
        // prepared in onCreate.
        if (mp3_status_already_downloaded==true){
            Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
            offline_mp3_method();

        }
        else {
            // The progress bar stays visible until onComplete or the offline player hides it.
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
            // Saves into the public Documents folder under the same name offline_URL points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id is kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // The receiver is registered only after a download is enqueued.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }





    //////////كود لإخفاء البروجريس بار عند انتهاء التحميل والالة الأوفلاين


    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for any other download id are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // After a finished download, the download button is hidden and the storage and
            // listen-downloaded buttons are offered.
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

            updateSeekBar_offline();
            // The offline player is rebuilt now that the file exists, so listen-downloaded plays
            // the new download.
            Offline_prepareMediaPlayer();
        }
    };


    @Override
    public void onBackPressed() {
        Intent intent=new Intent(sound_files_poly_8_part_1_english_activity_track_10.this, sound_files_poly_8_part_1_english_activity.class);
        // Only the online player is paused here; onPause pauses the offline player as this
        // activity finishes.
        if (mediaPlayer_online != null&&mediaPlayer_online.isPlaying()) {
            // العملية أثناء التشغيل
            mediaPlayer_online.pause();
        }

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }



    ////أكواد التحقق من الصلاحيات
    private boolean checkPermission() {
        // The download and the permission request both rely on WRITE_EXTERNAL_STORAGE alone.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    //////// كود إظهار رسالة في حالة عدم قبول الصلاحيات ////////
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array is treated as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // If permission is granted, start the download
                startDownload(ViewURL);
            } else {
                // Permission denied, show a message
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }





    //////////////إعلانات الفيسبوك
    private void ads(){
        // The ads SDK is initialised before the banner view is created.
        AudienceNetworkAds.initialize(this);

        ad_view_container = findViewById(R.id.ad_view_container);
        // Banner of 50 dp height using the placement id from the string resources.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);

        // Loading starts once the view is attached to the container.
        adView.loadAd();
    }


    // إعادة تحميل الإعلان في حالة إعادة تشغيل التطبيق
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Listen online is offered again only if no online player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only if the downloaded file is present.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded on every restart.
        if (adView != null) {
            adView.loadAd();
        }
    }

    // إعادة تحميل الإعلان في حالة استئناف التطبيق
    @Override
    protected void onResume() {
        super.onResume();
        // The banner is also reloaded on each resume.
        if (adView != null) {
            adView.loadAd();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The storage button is shown whenever the screen is paused.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag stops a pending prepare from starting the stream while the screen
            // is in the background.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            // The icon shows play so a later tap resumes from the paused position.
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // The offline player likewise shows play and is paused if it was playing.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updates are removed first so no Runnable reads a player after it is released.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        // the online player only exists after listening online
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player needs no null check: onCreate always creates it through
        // Offline_prepareMediaPlayer.
        mediaPlayer_offline.release();
        // The banner is destroyed only if ads() created it.
        if (adView != null) {
            adView.destroy();
        }
    }
}
