/*
 * Plays one audio track either streamed from a remote address or from a copy saved in the public
 * Documents folder, and downloads that copy through the system DownloadManager. Two separate
 * MediaPlayer instances each have their own seek bar, time labels, play/pause image and Handler;
 * the two prepare methods rebuild them, and a one-second loop (updateSeekBar posting updater,
 * which calls updateSeekBar again) keeps the controls in step. Button clicks move the screen
 * between states only by switching view visibility. The download path checks the storage
 * permission and enqueues the request, and a broadcast receiver that matches the stored download
 * id prepares the offline player again once the file is written. A banner ad is loaded into a
 * layout container when the screen is created and again when it resumes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1;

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

public class sound_files_poly_1_english_activity_track_26 extends AppCompatActivity {


    /**
     * Remote source used both for streaming in Online_prepareMediaPlayer and as the download
     * address in startDownload.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=11A8reEWRaugbIfrQXU9_4BIMpOZbC_o1";
    private TextView file_name,textCurrentTime,textTotalDuration,textCurrentTime_offline,textTotalDuration_offline;
    private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
    /**
     * Set true by the listen-online button between prepareAsync and onPrepared. While it is true,
     * the play/pause image only switches its icon, and onPrepared does the actual start and then
     * clears the flag. onPause clears it so that a player still preparing does not start after the
     * screen is left.
     */
    private boolean start_online_when_prepared;
    public long currentDuration,CurrentDuration_offline;
    /**
     * This relative File is used only for its name: String.valueOf(file) gives both the label text
     * and the download file name.
     */
    File file=new File("poly 1 English track 26.mp3");
    /**
     * Built when the activity is constructed, it points at the same Documents path that
     * startDownload gives DownloadManager. The offline player, the exists() checks and the
     * finished download therefore all refer to one file.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private ImageView imagePlayPause,imagePlayPause_offline;
    private ProgressBar progressBar;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    Button download_mp3_btn,listen_online,open_mp3_storage,listen_current_downloaded_mp3;
    private static final int PERMISSION_REQUEST_CODE = 1;
    String description ="";
    /**
     * Millisecond seek targets computed from seek bar touches, read only inside the touch
     * listeners.
     */
    public int playPosition,PlayPosition_offline_int;
    public SeekBar seekBar,seekBar_offline;
    /**
     * Created while the activity is constructed, so posted updaters run on that thread, where the
     * views may be changed. Each player has its own handler so that each loop can be cancelled on
     * its own.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    FrameLayout ad_view_container;
    private AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);


        file_name=(TextView) findViewById(R.id.file_name_online_offline_screen);
        listen_current_downloaded_mp3=(Button) findViewById(R.id.listen_current_downloaded_mp3_btn);
        download_mp3_btn=(Button)findViewById(R.id.download_mp3_btn);
        listen_online=(Button)findViewById(R.id.listen_online);
        open_mp3_storage=(Button)findViewById(R.id.open_mp3_storage);
        imagePlayPause=(ImageView)findViewById(R.id.imagePlayPause);
        imagePlayPause_offline=(ImageView)findViewById(R.id.imagePlayPause_offline);
        textCurrentTime=(TextView)findViewById(R.id.textCurrentTime);
        textCurrentTime_offline=(TextView)findViewById(R.id.textCurrentTime_offline);
        textTotalDuration=(TextView)findViewById(R.id.textTotalDuration);
        textTotalDuration_offline=(TextView)findViewById(R.id.textTotalDuration_offline);
        playerSeekBar=(SeekBar)findViewById(R.id.playerSeekBar);
        PlayerSeekBar_offline=(SeekBar)findViewById(R.id.PlayerSeekBar_offline);



        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which may be absent, so it is hidden only
        // when present.
        ActionBar actionBar=getActionBar();

        if (actionBar !=null){
            actionBar.hide();
        }


        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        // All player controls start hidden. They appear only after listen-online is pressed, the
        // downloaded copy is played, or a download finishes.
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
                // While streaming plays, the download and storage buttons are hidden, and pausing
                // brings them back.
                if (mediaPlayer_online.isPlaying()) {
                    handler.removeCallbacks(updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource(R.drawable.play);
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);

                } else {
                    // While a listen-online prepare is pending, the start is left to onPrepared,
                    // because a MediaPlayer cannot be started before it is prepared.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource(R.drawable.pause);
                    download_mp3_btn.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    // Restarts the one-second loop, which posts nothing if the player is not yet
                    // playing.
                    updateSeekBar();


                }

            }
        });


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




        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A touch listener receives every down, move and up event, so each one seeks.
                seekBar = (SeekBar) v;

                // Progress runs from 0 to 100 (setMax below), so the duration is cut into
                // hundredths with integer division first. For example, 245000 ms / 100 = 2450, and
                // progress 40 gives 98000 ms. Returning false lets the SeekBar handle the touch
                // itself and move its thumb.
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo(playPosition);
                textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });



        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                seekBar_offline = (SeekBar) v;

                // Uses the same hundredth mapping for the downloaded file.
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));


                return false;
            }
        });





        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download runs only when WRITE_EXTERNAL_STORAGE is granted. Otherwise the
                // permission is requested, and onRequestPermissionsResult starts the download
                // itself.
                if (checkPermission()) {

                    startDownload(ViewURL);
                    listen_online.setVisibility(View.GONE);
                    open_mp3_storage.setVisibility(View.GONE);
                    download_mp3_btn.setVisibility(View.GONE);
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                    // Starts the offline loop only if the offline player is currently playing;
                    // otherwise it posts nothing.
                    updateSeekBar_offline();
                    Toast.makeText(sound_files_poly_1_english_activity_track_26.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                } else {
                    requestPermission();
                }

            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each press releases any earlier streaming player and builds a new one that
                // prepares asynchronously. The flag is set afterwards, which is still before
                // onPrepared can run on this thread.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // A newly created player is not playing, so the else branch runs. The pause icon
                // is shown ahead of playback, and updateSeekBar posts nothing until the player
                // starts.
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

                // INVISIBLE rather than GONE on listen_online is the marker that onRestart checks
                // to know the storage screen was opened from here.
                download_mp3_btn.setVisibility(View.INVISIBLE);
                listen_online.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);


                Intent intent = new Intent(sound_files_poly_1_english_activity_track_26.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });


        // A maximum of 100 makes progress a percentage. This matches the buffering percentages
        // passed to setSecondaryProgress and the hundredth mapping in the touch listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);


        String fileName = String.valueOf(file);
        file_name.setText(fileName);
        // The offline player is prepared at once so that a file already on disk is ready to play.
        // If the file is missing, the IOException branch hides the listen button.
        Offline_prepareMediaPlayer();
        ads();


    }


    /**
     * Switches the offline player between playing and paused, and changes the screen to the
     * offline controls. Online controls are hidden with INVISIBLE and the action buttons with
     * GONE. It is called from the listen-downloaded button and from startDownload when the file
     * already exists.
     */
    private  void offline_mp3_method(){
        progressBar.setVisibility(View.INVISIBLE);
        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource(R.drawable.play);
            // After the pause, this call posts nothing, because the player is no longer playing.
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
        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);

    }



    private void Offline_prepareMediaPlayer() {
        // Removes the pending updater before release, because the updater calls methods on this
        // player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {

                    // The duration is known only after preparing, so the total-time label is set
                    // here. The loop call posts nothing unless playback is already running.
                    textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                    updateSeekBar_offline();

                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_offline, int i) {
                    // i is the buffered percentage, from 0 to 100, on the same scale as the seek
                    // bar.
                    PlayerSeekBar_offline.setSecondaryProgress(i);

                }
            });
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_offline) {

                    // Labels and the seek bar return to zero and the icon to play, and the listen
                    // button is shown again for replay.
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource(R.drawable.play);
                    textCurrentTime_offline.setText(R.string.zero);
                    textTotalDuration_offline.setText(R.string.zero);

                    listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    // Offline_prepareMediaPlayer then releases this instance and builds a freshly
                    // prepared player, so the next play starts from the beginning.
                    mediaPlayer_offline.reset();

                    progressBar.setVisibility(View.INVISIBLE);
                    Offline_prepareMediaPlayer();

                }
            });
            // When the file is not there yet, setDataSource throws an IOException that is caught
            // without output and hides the listen-to-downloaded button. onComplete builds a
            // fresh player after the download finishes.
            mediaPlayer_offline.prepareAsync();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {

            // Only the IOException branch changes the screen; the other two branches only log.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }

    }


    /**
     * Builds the streaming player the same way as the offline one, releasing any previous instance
     * first and cancelling its loop. Preparing runs asynchronously from the remote address, and
     * starting is left to onPrepared through start_online_when_prepared.
     */
    private void Online_prepareMediaPlayer() {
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
                public void onPrepared(MediaPlayer player) {

                    // The flag is cleared here, so later prepares, such as the one after
                    // completion, load the track without starting it.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    // The total-time label waits for the prepared duration.
                    textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();

                }
            });

            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer_online, int i) {
                    playerSeekBar.setSecondaryProgress(i);

                }
            });
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer_online) {

                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource(R.drawable.play);
                    textCurrentTime.setText(R.string.zero);
                    textTotalDuration.setText(R.string.zero);

                    // After completion, a new streaming player is built and prepared from the
                    // remote source. The flag is false by then, so it does not start by itself.
                    mediaPlayer_online.reset();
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
     * Each tick calls updateSeekBar first, which moves the bar and schedules the next tick if the
     * player is still playing, and then refreshes the current-time label. The loop ends by itself
     * once the player stops playing.
     */
    private final Runnable updater = new Runnable() {
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };


    /**
     * Same one-second tick for the downloaded-file player and its labels.
     */
    private final Runnable updater_offline = new Runnable() {
        public void run() {
            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };


    private void updateSeekBar() {
        if (mediaPlayer_online.isPlaying()) {
            // Float division keeps the fraction from truncating to 0. For example, position 61250
            // of 245000 gives 0.25, times 100 is 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Schedules updater again one second later. The chain stops when isPlaying is false or
            // when removeCallbacks is called.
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
     * Formats milliseconds as m:ss, or h:m:ss from one hour up; only the seconds are zero padded.
     * For example, 3723000 ms gives hours 1, minutes (3723000 % 3600000) / 60000 = 2 and seconds
     * 3, so "1:2:03"; 65000 ms gives "1:05".
     */
    private String milliSecondToTimer(long milliSeconds) {


        String timerString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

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


    /**
     * The parameter has the same name as the field, and both callers pass that field.
     */
    public void startDownload(String ViewURL) {

        DownloadManager downloadManager;
        downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(ViewURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

      // When the file is already on disk, nothing is enqueued, and the existing copy is played
      // instead.
      if (offline_URL.exists())
      {

          Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
          offline_mp3_method();
      }
      else {
          progressBar.setVisibility(View.VISIBLE);
          Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
          request.setDescription(getString(R.string.description));
          request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
          // This path is relative to the public Documents folder, which is the same file that
          // offline_URL holds.
          request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
          // The id is stored so the receiver can tell this download apart from others.
          downloadId = downloadManager.enqueue(request);

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
              // The receiver is registered each time a download is enqueued, and only on KitKat
              // and later.
              registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
          }


      }
    }

    /**
     * Stays -1 until the first enqueue.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // The completion broadcast arrives for any finished download, so any id other than the
            // stored one is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            updateSeekBar_offline();
            // Builds a new offline player on the finished file so that the listen button plays it.
            // The updateSeekBar_offline call above acts on the old player and posts only if that
            // one is playing.
            Offline_prepareMediaPlayer();
        }
    };



    @Override
    public void onBackPressed() {


        Intent intent=new Intent(this, sound_poly_1_part_1_english_activity.class);
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
            // Only the streaming player is paused here; finish() then leads to onPause, which
            // pauses both players.
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }



    private boolean checkPermission() {
        // True only for PERMISSION_GRANTED.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the request is interrupted, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once the dialog grants the permission, the download starts with the same
                // address.
                startDownload(ViewURL);
            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Audience Network is initialized before the banner is created. The banner uses the placement
     * id from a string resource and a 50dp height, and it is added to the layout container and
     * then loaded.
     */
    private void ads(){
        AudienceNetworkAds.initialize(this);
        ad_view_container=(FrameLayout) findViewById(R.id.ad_view_container);

        adView=new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
            // The listen-online button returns only if no streaming player has been created yet.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button is shown only if the file is on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        if (adView!=null){
            // Requests a fresh banner when the screen comes back.
            adView.loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView!=null){
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();


        // The storage button is shown again whenever the screen leaves the foreground.
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {
            // Clearing the flag keeps a streaming player that is still preparing from starting in
            // the background, and the play icon matches the paused state on return.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource(R.drawable.play);
        }
        if (mediaPlayer_offline != null) {
            // The offline player is paused as well, with its icon reset to play.
            imagePlayPause_offline.setImageResource(R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both loops are stopped before the players are released, so no queued updater reaches a
        // released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) mediaPlayer_online.release();
        mediaPlayer_offline.release();

        if (adView != null) {
            // Destroys the banner.
            adView.destroy();
        }
    }


}
