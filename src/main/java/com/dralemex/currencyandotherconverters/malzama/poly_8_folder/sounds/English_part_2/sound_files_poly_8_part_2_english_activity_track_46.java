/*
 * Plays one audio track in two ways: streaming from a remote URL through one MediaPlayer, and
 * playing a downloaded copy in the shared Documents folder through a second MediaPlayer. Each
 * player has its own play/pause image, time labels, 0–100 seek bar and Handler loop that refreshes
 * them once a second. Button clicks move the screen between states by toggling view visibility:
 * streaming, downloading through DownloadManager, and local playback. Both prepare methods release
 * the previous player before building and asynchronously preparing a new one, and they run again
 * after playback completes. A broadcast receiver matches the finished download id and then
 * re-prepares the local player, while the lifecycle callbacks pause playback, restore buttons,
 * reload the banner ad and release both players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.sounds.English_part_2;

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

public class sound_files_poly_8_part_2_english_activity_track_46 extends AppCompatActivity {

  /**
   * Last online position in milliseconds, read by the updater runnable just before it writes the
   * online time label.
   */
  public long currentDuration ;

  public SeekBar seekBar ;
  public SeekBar seekBar_offline ;
  /**
   * Offline counterpart of currentDuration, written by updater_offline on each one-second tick.
   */
  public long  CurrentDuration_offline;
  public int  PlayPosition_offline_int;
  /**
   * Seek target in milliseconds, derived from the touched seek bar's 0–100 progress.
   */
  public int  playPosition ;
  private AdView adView;
  Button listen_online;
  Button open_mp3_storage,download_mp3_btn,listen_current_downloaded_mp3;

  private static  final  int PERMISSION_REQUEST_CODE = 1 ;

  private ImageView imagePlayPause;
  private ImageView imagePlayPause_offline;
  private TextView textCurrentTime;
  private TextView textCurrentTime_offline;
  private TextView textTotalDuration;
  private TextView textTotalDuration_offline;

  private SeekBar playerSeekBar ;
  private SeekBar PlayerSeekBar_offline ;

  private ProgressBar progressBar ;
  private TextView file_name ;


  private MediaPlayer mediaPlayer_online;
  /**
   * Set right after a listen-online click and cleared in onPrepared and onPause; while it is true
   * the player is still preparing, so the play/pause click must not call start itself.
   */
  private boolean start_online_when_prepared;
  private MediaPlayer mediaPlayer_offline;

  /**
   * Both handlers are created with the activity on the main thread, so the posted updaters run on
   * the UI thread and may touch views.
   */
  private  final Handler handler = new Handler();
  private  final Handler handler_offline = new Handler();



  String ViewURL  = "https://drive.google.com/uc?export=download&id=1ESfhNAOePX6XE0EL4OE9LzaGk5RA65NR";

  /**
   * Relative File holding only the track's file name; String.valueOf gives that name, which serves
   * as the screen label, the download destination name and the tail of offline_URL.
   */
  File file = new File("poly 8 English track 46.mp3");

  /**
   * Must name the same path DownloadManager writes to, the Documents folder under external storage
   * plus the file name, so that exists() and setDataSource find the downloaded copy.
   */
  File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);



  String description ="";

  FrameLayout ad_view_container;







  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sound_files_main_screen_activity);

    file_name = findViewById(R.id.file_name_online_offline_screen);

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

    // to hide the status bar
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

    //hide title bar.
    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }


    progressBar = findViewById(R.id.progressbar);
    progressBar.setVisibility(View.GONE);

    // Every player control starts hidden, leaving only the download, listen-online and
    // open-storage buttons until the user picks a mode.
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
        // This image only becomes visible through the listen-online click, which creates
        // mediaPlayer_online first, so it is not null here.
        if (mediaPlayer_online.isPlaying()){
          handler.removeCallbacks(updater);
          mediaPlayer_online.pause();
          imagePlayPause.setImageResource(R.drawable.play);
          download_mp3_btn.setVisibility(View.VISIBLE);
          open_mp3_storage.setVisibility(View.VISIBLE);

        }else {
          // While preparation is pending, onPrepared will start playback, so only the icon and
          // buttons change here.
          if (!start_online_when_prepared) {
              mediaPlayer_online.start();
          }
          imagePlayPause.setImageResource(R.drawable.pause);
          download_mp3_btn.setVisibility(View.GONE);
          open_mp3_storage.setVisibility(View.GONE);
          // Restarts the one-second refresh loop; removing the updater before pausing ends the
          // loop, so two loops never run side by side.
          updateSeekBar();
        }
      }
    });

    imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The offline player always exists here, because onCreate prepares it before any click can
        // arrive.
        if (mediaPlayer_offline.isPlaying()){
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


    playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {


        seekBar = (SeekBar) v;
        // Dividing first keeps the product inside int range; for example, a 245000 ms track at
        // progress 40 gives 2450 * 40 = 98000 ms, and the integer division drops any remainder
        // below 100 ms.
        playPosition = (mediaPlayer_online.getDuration()/100 )* seekBar.getProgress();
        mediaPlayer_online.seekTo(playPosition);
        textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

        // Returning false lets the SeekBar handle the same event too, so its thumb still follows
        // the finger.
        return false;

      }


    });


    PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {

        seekBar_offline = (SeekBar) v;
        PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100 ) * seekBar_offline.getProgress();
        mediaPlayer_offline.seekTo(PlayPosition_offline_int);
        textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

        return false;
      }



    });


    download_mp3_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        if (checkPermission()) {

          // The download is started only once write permission is granted; otherwise the
          // permission result callback starts it.
          startDownload(ViewURL);
          listen_online.setVisibility(View.GONE);
          open_mp3_storage.setVisibility(View.GONE);
          download_mp3_btn.setVisibility(View.GONE);
          listen_current_downloaded_mp3.setVisibility(View.GONE);
          // Does nothing unless the offline player is already playing, in which case it keeps the
          // offline seek bar moving.
          updateSeekBar_offline();

          Toast.makeText(sound_files_poly_8_part_2_english_activity_track_46.this,R.string.please_waite, Toast.LENGTH_LONG).show();


        } else {
          requestPermission();
        }


      }
    });

    listen_online.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A new player is built on every click; setting the flag after this call still works,
        // because the prepared callback is delivered later on the main thread.
        Online_prepareMediaPlayer();
        start_online_when_prepared = true;


        // The newly built player is never playing yet, so the else branch runs; its updateSeekBar
        // call does nothing until onPrepared calls it again.
        if (mediaPlayer_online.isPlaying()){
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

        download_mp3_btn.setVisibility(View.GONE);
        listen_online.setVisibility(View.GONE);
        open_mp3_storage.setVisibility(View.GONE);
        listen_current_downloaded_mp3.setVisibility(View.GONE);
      }
    });



    listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        offline_mp3_method();
      }
    });



    open_mp3_storage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart reads
        // this marker to bring the buttons back.
        download_mp3_btn.setVisibility (View.INVISIBLE) ;
        listen_online.setVisibility(View.INVISIBLE) ;
        open_mp3_storage.setVisibility(View.INVISIBLE);
        listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

        Intent intent = new Intent (sound_files_poly_8_part_2_english_activity_track_46.this, Sd__card_mp3__Activity.class);
        startActivity(intent);
      }
    });




    playerSeekBar.setMax(100);
    PlayerSeekBar_offline.setMax(100);

    String fileName = String.valueOf(file);

    file_name.setText(fileName);

    // Prepared up front, so a copy that is already on disk can start at once when
    // offline_mp3_method is called.
    Offline_prepareMediaPlayer();

    ads();

  }

  /**
   * Toggles local playback, shows the offline controls and hides the online controls and mode
   * buttons; both the listen-downloaded button and startDownload call it, the latter when the file
   * already exists.
   */
  private void offline_mp3_method() {
    progressBar.setVisibility(View.INVISIBLE);

    if (mediaPlayer_offline.isPlaying()){

      handler_offline.removeCallbacks(updater_offline);
      mediaPlayer_offline.pause();
      imagePlayPause_offline.setImageResource(R.drawable.play);
      // After the pause, this call finds the player stopped and posts nothing.
      updateSeekBar_offline();

    }else {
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

  /**
   * A new player is created on every call. Preparation is asynchronous, and the total duration is
   * only known in onPrepared. IllegalArgumentException and IllegalStateException are printed, and
   * IOException hides the listen-to-downloaded button. In any of those cases the player is left
   * unprepared.
   */
  private void Offline_prepareMediaPlayer() {

    // The pending updater is removed before release, so it cannot query a released player.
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
        public void onPrepared(MediaPlayer mp) {
          // Duration is only known once preparation has finished, so the total label is set here
          // rather than in onCreate.
          textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
          updateSeekBar_offline();
        }
      });
      mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
          // The buffering percent is 0–100, which matches the seek bar maximum set in onCreate.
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

          // Once the track has played through, the listen-downloaded button comes back so it can
          // be played again.
          listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

          mp.reset();
          progressBar.setVisibility (View.INVISIBLE) ;

          // Builds a fresh player for the same file, so the next listen-downloaded click can start
          // it after preparation.
          Offline_prepareMediaPlayer();




        }
      });
      mediaPlayer_offline.prepareAsync();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (IOException e) {

        // When the data source cannot be opened, the listen-downloaded button stays hidden and the
        // player is left unprepared.
        listen_current_downloaded_mp3.setVisibility(View.GONE);
    }
  }



  /**
   * Follows the same release-and-rebuild pattern as the offline version, but reads from ViewURL
   * and starts on its own only when start_online_when_prepared is set; an IOException is ignored
   * and leaves the player unprepared.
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
        public void onPrepared(MediaPlayer mp) {
          // Clearing the flag means players rebuilt after completion wait for a click instead of
          // starting by themselves.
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

          mp.reset();
          // Rebuilds the stream so it can be replayed from the start.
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
   * Calls updateSeekBar first, which posts this runnable again only while playing, so the loop
   * ends by itself once playback stops.
   */
  private final Runnable updater = new Runnable() {
    @Override
    public void run() {
      updateSeekBar();
      currentDuration = mediaPlayer_online.getCurrentPosition();
      textCurrentTime.setText(milliSecondToTimer(currentDuration));
    }
  };

  private final Runnable updater_offline = new Runnable() {
    @Override
    public void run() {
      updateSeekBar_offline();
      CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
      textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
    }
  };

  private void updateSeekBar() {
    if (mediaPlayer_online.isPlaying()) {
      // The float cast avoids integer division, which would give 0 before the end; for example,
      // 98000 / 245000 = 0.4, times 100 gives progress 40.
      playerSeekBar.setProgress((int)(((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
      // Ticks every 1000 ms, the same interval as the offline loop.
      handler.postDelayed(updater,1000);
    }
  }


  private void updateSeekBar_offline() {
    if (mediaPlayer_offline.isPlaying()) {
      PlayerSeekBar_offline.setProgress((int)(((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
      handler_offline.postDelayed(updater_offline,1000);
    }
  }

  /**
   * Splits milliseconds into hours, minutes and seconds; for example, 3725000 ms gives 1 hour, 2
   * minutes and 5 seconds, formatted as "1:2:05".
   */
  private  String milliSecondToTimer (long milliSecond){
    String timerLable ="";
    String secondString;
    int hours = (int)(milliSecond/(1000*60*60));
    int minutes = (int)(milliSecond % (1000*60*60))/ (1000*60);
    int second = (int)((milliSecond %(1000*60*60)) % (1000*60)/1000);
    // The hour part is omitted under one hour, so 98000 ms gives "1:38".
    if (hours > 0 ){
      timerLable = hours + ":";

    }
    // Only seconds get a leading zero; minutes are never padded.
    if (second < 10 ){
      secondString = "0" + second;
    }else {
      secondString = "" + second;
    }
    timerLable = timerLable + minutes+":"+secondString;
    return timerLable;
  }



  /**
   * If the local copy already exists, it is played instead of being downloaded again; otherwise a
   * request is enqueued and a completion receiver is registered.
   */
  public void startDownload(String ViewURL){
    DownloadManager downloadManager = (DownloadManager)
        getSystemService(DOWNLOAD_SERVICE);
    Uri uri = Uri.parse(ViewURL);
    DownloadManager.Request request = new DownloadManager.Request(uri);

    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


    if (offline_URL.exists()){

      Toast.makeText(this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();

      offline_mp3_method();



    }else {
      progressBar.setVisibility(View.VISIBLE);
      Toast.makeText(sound_files_poly_8_part_2_english_activity_track_46.this,R.string.please_waite, Toast.LENGTH_LONG).show();



      request.setDescription(getString(R.string.description));
      request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
      // The destination directory and name must match offline_URL, or the finished file would not
      // be found for playback.
      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

      // The returned id is kept so the receiver can ignore completions of other downloads.
      downloadId = downloadManager.enqueue(request);
      // The receiver is registered on each enqueue and only on KitKat or later.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


  }



  /**
   * -1 marks that nothing has been enqueued yet.
   */
  private long downloadId = -1;

  BroadcastReceiver onComplete = new BroadcastReceiver() {
    public void onReceive(Context ctxt, Intent intent) {
      // ACTION_DOWNLOAD_COMPLETE is broadcast for every download, so anything that is not this one
      // is skipped.
      if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
          return;
      }
      Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
      download_mp3_btn.setVisibility (View.INVISIBLE) ;
      progressBar.setVisibility (View.INVISIBLE) ;
      open_mp3_storage.setVisibility(View.VISIBLE) ;
      listen_current_downloaded_mp3.setVisibility(View.VISIBLE) ;

      updateSeekBar_offline();
      // The file now exists, so preparing again lets the listen-downloaded button play it.
      Offline_prepareMediaPlayer();

    }
  };


  @Override
  public void onBackPressed() {

    // Only online playback is paused here.
    Intent intent = new Intent(sound_files_poly_8_part_2_english_activity_track_46.this, sound_poly_8_part_2_english_activity.class);
    // pause online playback before going back to the track list
    if (mediaPlayer_online != null) {
      if (mediaPlayer_online.isPlaying()) {
        mediaPlayer_online.pause();
      }
    }
    // CLEAR_TOP brings back an existing track list activity and removes the activities above it,
    // instead of stacking a new copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }


  private boolean checkPermission(){
    int result = ContextCompat.checkSelfPermission(this , android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

    if(result == PackageManager.PERMISSION_GRANTED){
      return true;
    }

    return false;
  }

  private void requestPermission() {
    ActivityCompat.requestPermissions(this , new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode){
      case PERMISSION_REQUEST_CODE:
        // An empty result array, as when the request is cancelled, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
          startDownload(ViewURL);

        }else{
          Toast.makeText(this,R.string.allow_please,Toast. LENGTH_SHORT).show();


        }

        break;
    }
  }

  //ads method
  private void ads() {
    // The ad library is initialised before the banner is created; the banner is then added to the
    // container and loaded.
    AudienceNetworkAds.initialize(this);
    ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
    adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
    ((FrameLayout) findViewById(R.id.ad_view_container)).addView(adView);
    adView.loadAd();

  }

  // reload the banner ad
  @Override
  protected void onRestart() {
    super.onRestart();
    // Buttons hidden when the storage screen was opened are shown again.
    if (listen_online.getVisibility() == View.INVISIBLE) {
        download_mp3_btn.setVisibility(View.VISIBLE);
        open_mp3_storage.setVisibility(View.VISIBLE);
        // The listen-online button comes back only if streaming was never started; once a stream
        // player exists, the online controls take its place.
        listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
        if (offline_URL.exists()) {
            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
        }
    }
    if (adView != null) {
      adView.loadAd();
    }
  }

  // reload the banner ad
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
    if (mediaPlayer_online != null) {
      // Clearing the flag stops a stream that is still preparing from starting by itself while the
      // activity is paused.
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
    // Updaters are removed before the players are released, so no queued tick reads a released
    // player.
    handler.removeCallbacks(updater);
    handler_offline.removeCallbacks(updater_offline);
    if (mediaPlayer_online != null) {
      mediaPlayer_online.release();
    }
    // No null check is needed here, because onCreate always creates the offline player.
    mediaPlayer_offline.release();
    if (adView != null) {
      adView.destroy();
    }
  }
}
