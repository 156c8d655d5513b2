/*
 * Plays one audio track in two ways: streamed from a remote address through one MediaPlayer, or
 * from a local copy in the public Documents folder through a second MediaPlayer, which
 * DownloadManager can fetch. Each player has its own Handler and Runnable, which redraw a 0–100
 * seek bar and a time label once a second while it plays. The play/pause icons, seek-bar touches
 * and completion listeners all work on these shared player fields. The offline player is prepared
 * in onCreate, but the online player is only built when the listen button is pressed. A broadcast
 * receiver reacts when the enqueued download finishes, and the lifecycle callbacks pause, restore,
 * reload ads and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_4;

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
import android.media.MediaPlayer.OnPreparedListener;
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

public class sound_files_poly_3_part_4_english_activity_track_85 extends AppCompatActivity {

    /**
     * Last offline playback position in milliseconds, written by updater_offline just before it is
     * formatted into the offline time label.
     */
    public long CurrentDuration_offline;
    public SeekBar seekBar, seekBar_offline;
    /**
     * Last online playback position in milliseconds, written by updater just before it is
     * formatted into the online time label.
     */
    public long currentDuration;
    /**
     * Target position in milliseconds computed from a touch on the online seek bar.
     */
    public int playPosition;
    public int PlayPosition_offline_int;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so only this
     * request's answer can start the download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button open_mp3_storage, listen_current_downloaded_mp3,download_mp3_btn,listen_online;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textTotalDuration,file_name,textTotalDuration_offline,textCurrentTime,
            textCurrentTime_offline;
    private ProgressBar progressBar;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set to true by the listen button so that onPrepared starts the stream once it is ready, and
     * cleared there and in onPause. While it is true, the play/pause icon does not call start(),
     * because a MediaPlayer that has not finished preparing cannot be started.
     */
    private boolean start_online_when_prepared;
    private MediaPlayer mediaPlayer_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    FrameLayout ad_view_container;


    private AdView adView ; // create the Facebook banner ads
    /**
     * Remote address used both as the streaming data source and as the download source.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1-gAI7ts3ZDqE39gvtkb19Wsj5QDV1oAN";
    /**
     * A relative File used only for its name: it is the label text, the download file name and the
     * tail of offline_URL.
     */
    File file  = new File("poly 3  English track 85.mp3");
    /**
     * Built from external storage plus "/Documents/" plus the name, which is the same place as the
     * DIRECTORY_DOCUMENTS download destination. exists() on it therefore tells whether the track
     * is already stored locally.
     */
    File offline_URL = new File(Environment.getExternalStorageDirectory() +"/Documents/" + file);
    String description = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);
        file_name = findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn =findViewById(R.id.download_mp3_btn);
        listen_online =findViewById(R.id.listen_online);
        open_mp3_storage =findViewById(R.id.open_mp3_storage);
        imagePlayPause = findViewById(R.id.imagePlayPause);
        imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
        textCurrentTime = findViewById(R.id.textCurrentTime);
        textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
        textTotalDuration = findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=findViewById(R.id.textTotalDuration_offline);
        playerSeekBar = findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar=getActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }
        progressBar =findViewById(R.id.progressbar);
        // All playback widgets start hidden until the user picks online, downloaded or local
        // playback.
        progressBar.setVisibility(View.GONE);//progressbar
        imagePlayPause.setVisibility(View.GONE);//play or pause image
        imagePlayPause_offline.setVisibility(View.GONE);//play or pause image
        textCurrentTime.setVisibility(View.GONE);//start time text view
        textCurrentTime_offline.setVisibility(View.GONE);//start time text view
        textTotalDuration.setVisibility(View.GONE);//end time Text view
        textTotalDuration_offline.setVisibility(View.GONE);//end time Text view
        playerSeekBar.setVisibility(View.GONE);
        PlayerSeekBar_offline.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

        // Online toggle. It needs mediaPlayer_online to be non-null, which only holds once
        // listen_online has been pressed, because this icon stays hidden until then.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                    // Removing the pending updater stops the one-second refresh loop while paused.
                    // The download and storage buttons come back only while the stream is paused.
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                } else {
                    // While a prepare is still pending, only the icon and the refresh change;
                    // onPrepared does the actual start.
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
        // Offline toggle. It uses the player prepared in onCreate or rebuilt after completion or
        // download.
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
                    updateSeekBar_offline();
                }
            }
        });
        // Seekbar online
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                // Progress runs 0–100, so it is mapped to milliseconds with integer division
                // first. For example, a duration of 187500 and a progress of 50 give 1875 × 50 =
                // 93750. Returning false lets the SeekBar still handle the touch and move its
                // thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });
        // Seekbar offline
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                // Same percent-to-milliseconds mapping as the online bar. A duration of 240000 and
                // a progress of 25 give 2400 × 25 = 60000.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });
        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the write-storage permission the system dialog is shown instead, and
                // onRequestPermissionsResult retries startDownload if the user grants it.
                if (checkPermission()){
                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // This only schedules a refresh if the offline player is already playing;
                    // otherwise it does nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_3_part_4_english_activity_track_85.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                }else {
                    requestPermission();
                }
            }
        });
        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases any earlier online player and builds a new one. The flag is
                // set after prepareAsync has returned, but onPrepared is delivered later through
                // the main looper, so it still sees true. A freshly built player is not playing,
                // so the else branch normally runs: it shows the pause icon, and updateSeekBar
                // posts nothing until playback really starts.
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
                imagePlayPause.setVisibility(View.VISIBLE);//play or pause image
                textCurrentTime.setVisibility(View.VISIBLE);//start time text view
                textTotalDuration.setVisibility(View.VISIBLE);//end time Text view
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
                // Starting or pausing here assumes the offline player has finished preparing from
                // the local file.
                offline_mp3_method();
            }
        });

        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // INVISIBLE, rather than GONE, is the marker that onRestart checks to bring
                    // these buttons back after the storage screen closes.
                    download_mp3_btn.setVisibility(View.INVISIBLE);
                    listen_online.setVisibility(View.INVISIBLE);
                    open_mp3_storage.setVisibility(View.INVISIBLE);
                    listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(sound_files_poly_3_part_4_english_activity_track_85.this, Sd__card_mp3__Activity.class);
                    sound_files_poly_3_part_4_english_activity_track_85.this.startActivity(intent);
                }
            });
            // A maximum of 100 makes progress a percentage, matching the percent math in the
            // update and touch code and the percent reported by buffering updates.
            playerSeekBar.setMax(100);
            PlayerSeekBar_offline.setMax(100);
            String stringValue= String.valueOf(file);
            file_name.setText(stringValue);
            // If the local file cannot be opened, the IOException branch keeps the local-play
            // button hidden.
            Offline_prepareMediaPlayer();
            ads();
        }
        /**
         * Toggles the offline player and switches the screen to the offline controls. It hides the
         * online controls and all four action buttons. It is called from the local-play button and
         * from startDownload when the file already exists.
         */
        private void offline_mp3_method(){
            // the listen_current_download_mp3 button
            progressBar.setVisibility(View.INVISIBLE);//downloading progress bar
            //start or pause the mediaplayer

            if (mediaPlayer_offline.isPlaying()){
                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);
                // After pause() this posts nothing, because isPlaying is false, so the bar simply
                // keeps its last value.
                updateSeekBar_offline();
            }else {
                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();
            }
            //change the visibility of the data
            imagePlayPause_offline.setVisibility(View.VISIBLE);//play or pause image
            textCurrentTime_offline.setVisibility(View.VISIBLE);//start time text view
            textTotalDuration_offline.setVisibility(View.VISIBLE);//end time Text view
            PlayerSeekBar_offline.setVisibility(View.VISIBLE);
            //change the visibility of other elements
            imagePlayPause.setVisibility(View.INVISIBLE);//play or pause image
            textCurrentTime.setVisibility(View.INVISIBLE);//start time text view
            textTotalDuration.setVisibility(View.INVISIBLE);//end time Text view
            playerSeekBar.setVisibility(View.INVISIBLE);
            //change the visibility of the elements button
            download_mp3_btn.setVisibility(View.GONE);
            listen_online.setVisibility(View.GONE);
            open_mp3_storage.setVisibility(View.GONE);
            listen_current_downloaded_mp3.setVisibility(View.GONE);

        }
        //get duration start time and updating the seekbar

        private void Offline_prepareMediaPlayer (){
            if (mediaPlayer_offline != null) {
                    handler_offline.removeCallbacks(updater_offline);
                    mediaPlayer_offline.release();
            }
            mediaPlayer_offline=new MediaPlayer();
            try
            {
                mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
                mediaPlayer_offline.setOnPreparedListener(new OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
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
                        // At the end of the track the controls reset to zero and the local-play
                        // button is shown. A rebuilt, prepared player then replaces this one, so
                        // the track can be played again.
                        PlayerSeekBar_offline.setProgress(0);
                        imagePlayPause_offline.setImageResource(R.drawable.play);
                        textCurrentTime_offline.setText(R.string.zero);
                        textTotalDuration_offline.setText(R.string.zero);
                        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                        // reset() is followed by the rebuild, which releases this same object
                        // before creating the new one.
                        mediaPlayer.reset();
                        progressBar.setVisibility(View.INVISIBLE);//offline progressbar
                        Offline_prepareMediaPlayer();
                    }
                });
                mediaPlayer_offline.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // IOException is treated as the local copy being unavailable, so the local-play
                // button is hidden.
                listen_current_downloaded_mp3.setVisibility(View.GONE);
            }
        }private void Online_prepareMediaPlayer()
        {
            if (mediaPlayer_online != null) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.release();
            }
            mediaPlayer_online = new MediaPlayer();
            try
            {
                mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer_online.setDataSource(ViewURL);
                mediaPlayer_online.setOnPreparedListener(new OnPreparedListener() {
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
                mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        playerSeekBar.setSecondaryProgress(percent);
                    }
                });
                mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        playerSeekBar.setProgress(0);
                        imagePlayPause.setImageResource(R.drawable.play);
                        textCurrentTime.setText(R.string.zero);
                        textTotalDuration.setText(R.string.zero);
                        mediaPlayer.reset();
                        Online_prepareMediaPlayer();

                    }
                });
                mediaPlayer_online.prepareAsync();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
            }
        }
        /**
         * Both handlers are created when the activity object is constructed, on the main thread,
         * so their runnables run there and can touch views.
         */
        private final Handler handler = new Handler();
        private final Handler handler_offline = new Handler();
        /**
         * Sets progress as a percentage of the duration. For example, a position of 45000 in a
         * duration of 180000 gives 0.25 × 100 = 25. The next refresh is posted one second later
         * only while playing, so the loop ends by itself on pause or at the end of the track.
         */
        private void updateSeekBar() {
            if (mediaPlayer_online.isPlaying()) {
                playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
                handler.postDelayed(updater, 1000);
            }
        }
        private void updateSeekBar_offline() {
            if (mediaPlayer_offline.isPlaying()) {
                PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
                handler_offline.postDelayed(updater_offline, 1000);
            }
        }
        /**
         * Calls updateSeekBar first, which schedules the next run, and then writes the formatted
         * position into the online time label.
         */
        private final Runnable updater = new Runnable() {
            @Override
            public void run() {
                updateSeekBar();
                currentDuration = mediaPlayer_online.getCurrentPosition();
                textCurrentTime.setText(milliSecondToTimer(currentDuration));

            }
        };
        /**
         * Same self-rescheduling refresh for the offline player and its label.
         */
        private final Runnable updater_offline = new Runnable() {
            @Override
            public void run() {
                updateSeekBar_offline();
                CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
                textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
            }
        };
        //update seekbar time
        private String milliSecondToTimer(long milliDuration) {
            String timerString = "";
            String secondString;
            int hours = (int) (milliDuration / (1000 * 60 * 60));
            int minutes = (int) (milliDuration % (1000 * 60 * 60)) / (1000 * 60);
            int seconds = ((int) (milliDuration % (1000 * 60 * 60)) % (1000 * 60) / 1000);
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


        //download mp3 method
        public void startDownload(String url) {

            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//Notify client once download is completed!
            //Offline data
            if (offline_URL.exists() ){
                Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
                offline_mp3_method();
            }else {
            progressBar.setVisibility(View.VISIBLE);//progressbar
            Toast.makeText(this,R.string.please_waite,Toast.LENGTH_LONG).show();//toast message
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Keeping the id lets onComplete ignore completion broadcasts for any other download.
            downloadId = downloadManager.enqueue(request);
                // The completion receiver is registered each time a download is enqueued.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
        }

        /**
         * Stays at -1 until the first enqueue. It is compared with the broadcast's id extra, which
         * also defaults to -1.
         */
        private long downloadId = -1;

        /**
         * On completion of this download, it shows the storage and local-play buttons and hides
         * the progress bar. It then rebuilds the offline player so the new file is prepared from
         * disk.
         */
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
                download_mp3_btn.setVisibility(View.INVISIBLE);//download mp3 button
                progressBar.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                updateSeekBar_offline();
                Offline_prepareMediaPlayer();//auto prepare offline media
            }
        };
        @Override
        public void onBackPressed() {
            Intent intent = new Intent(sound_files_poly_3_part_4_english_activity_track_85.this, sound_poly_3_part_4_english_activity.class);
            if (mediaPlayer_online!=null){
                if (mediaPlayer_online.isPlaying()) {
                    mediaPlayer_online.pause();
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        /**
         * True only when WRITE_EXTERNAL_STORAGE is currently granted. It is checked before every
         * download attempt.
         */
        private boolean checkPermission() {
            return ContextCompat.checkSelfPermission(this, (Manifest.permission.WRITE_EXTERNAL_STORAGE)) ==
                    PackageManager.PERMISSION_GRANTED;
        }
        private void requestPermission() {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission. WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result array, for example from a dismissed dialog, counts as a denial and
            // shows the toast.
            if (requestCode == PERMISSION_REQUEST_CODE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(ViewURL);
                } else {
                    Toast.makeText(this,R.string.allow_please,Toast.LENGTH_SHORT).show();
                }
            }
        }
        /**
         * Initializes the ad SDK, creates a 50-dp banner from the string-resource placement id,
         * adds it to the container and loads it.
         */
        private void ads(){
            AudienceNetworkAds.initialize(this);
            ad_view_container =findViewById(R.id.ad_view_container);
            adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
            FrameLayout adContainer = findViewById(R.id.ad_view_container);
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
                // A null online player means listen was never pressed, so that button is offered
                // again. Otherwise it stays hidden while a stream exists.
                listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
                // The local-play button is restored only when the downloaded file is present.
                if (offline_URL.exists()) {
                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                }
            }
            if (adView !=null){
                adView.loadAd();
            }

        }
        /**
         * Reloads the banner each time the activity returns to the foreground.
         */
        @Override
        protected void onResume() {
            super.onResume();
            if (adView !=null){

                adView.loadAd();
            }

        }
        @Override
        protected void onPause() {
            super.onPause();

            // The storage button is made visible whenever the activity leaves the foreground.
            open_mp3_storage.setVisibility(View.VISIBLE);
            if(mediaPlayer_online!= null){
                // Clearing the flag stops a prepare that is still pending from starting playback
                // after the screen is left. Both icons fall back to play so they match the paused
                // players.
                start_online_when_prepared = false;
                if (mediaPlayer_online.isPlaying()) {
                        mediaPlayer_online.pause();
                }
                imagePlayPause.setImageResource(R.drawable.play);
            }
            if (mediaPlayer_offline!= null){
                imagePlayPause_offline.setImageResource(R.drawable.play);
                if (mediaPlayer_offline.isPlaying()) {
                    mediaPlayer_offline.pause();
                }
            }

        }
        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Pending refreshes are removed before the players are released, so no runnable reads
            // a released MediaPlayer.
            handler.removeCallbacks(updater);
            handler_offline.removeCallbacks(updater_offline);
            if (mediaPlayer_online != null) {
                mediaPlayer_online.release();
            }
                mediaPlayer_offline.release();
            if (adView !=null){
                adView.destroy();
            }
        }
}
