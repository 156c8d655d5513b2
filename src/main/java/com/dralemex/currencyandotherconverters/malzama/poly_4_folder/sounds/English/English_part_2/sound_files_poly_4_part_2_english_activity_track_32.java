/*
 * Plays one audio track in two ways: streaming it from a fixed remote URL through one MediaPlayer,
 * or playing a copy saved in the public Documents directory through a second MediaPlayer. The
 * download button asks for storage write permission, hands the URL to DownloadManager, and a
 * broadcast receiver rebuilds the local player when that download finishes. Each player has its
 * own Handler and Runnable that redraw a 0–100 seek bar and an elapsed-time label once a second
 * while it plays. Each player's completion resets it and prepares a new one so the track can be
 * replayed, and lifecycle callbacks pause, restore buttons, reload the banner ad and release the
 * players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_2;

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
 * Screen for a single track; its fields are the shared state that the click listeners, player
 * callbacks, updater runnables and lifecycle methods all read and change.
 */
public class sound_files_poly_4_part_2_english_activity_track_32  extends AppCompatActivity {
    Button download_mp3_btn ,listen_online, open_mp3_storage,listen_current_downloaded_mp3;
    private MediaPlayer mediaPlayer_online;
    /**
     * Set right after listen online starts preparing the stream. The prepared callback starts
     * playback and clears it. While it is still true, the play button does not call start, because
     * the player has not finished preparing. onPause clears it so that a preparation finishing
     * later does not start sound.
     */
    private boolean start_online_when_prepared;
    /**
     * Created in onCreate and recreated after each completion and after each finished download, so
     * from onCreate on it is never null.
     */
    private MediaPlayer mediaPlayer_offline;
    private ImageView imagePlayPause,imagePlayPause_offline;
    private TextView textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline,file_name;
    /**
     * Last positions in milliseconds read by the two updater runnables and shown in the
     * elapsed-time labels.
     */
    public long currentDuration,CurrentDuration_offline;
    private SeekBar playerSeekBar,PlayerSeekBar_offline;
    private ProgressBar progressBar;
    /**
     * Millisecond target computed from the online seek bar's percent progress on touch.
     */
    public int playPosition;
    public int PlayPosition_offline_int;
    public SeekBar  seekBar,seekBar_offline;
    /**
     * Both handlers are created with the activity, so the updater runnables they post run on the
     * main thread and may change views.
     */
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();
    /**
     * Remote source used both as the streaming data source and as the DownloadManager request URI.
     */
    String ViewURL="https://drive.google.com/uc?export=download&id=1X-3ltwrucnjWf84vxaRq6rAzthCKdbZJ";
    /**
     * Only a file name. Its string form is the download's file name in Documents, the label text
     * and the tail of offline_URL, so those three stay identical, including the double space.
     */
    File file= new File("poly 4  English track 32.mp3");
    /**
     * Full local path, built once when the activity object is created. DownloadManager saves the
     * file here, the offline player reads it, and its existence decides whether startDownload
     * skips the download.
     */
    File offline_URL=new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    String description="";
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private AdView adView;
    FrameLayout ad_view_container;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_files_main_screen_activity);

        file_name=findViewById(R.id.file_name_online_offline_screen);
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

        // Hides the status bar. getActionBar is the framework action bar and can be null, so it is
        // hidden only when present.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();

        if(actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        // All player controls and the listen-downloaded button start hidden; they appear only once
        // a mode is chosen or a download finishes.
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

        // This button becomes visible only after listen online, so mediaPlayer_online exists when
        // it is pressed. Pausing removes the pending updater first, then brings back the download
        // and storage buttons.
        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                if (mediaPlayer_online.isPlaying()) {
                                handler.removeCallbacks(updater);
                                mediaPlayer_online.pause();
                                imagePlayPause.setImageResource(R.drawable.play);
                                download_mp3_btn.setVisibility(View.VISIBLE);
                                open_mp3_storage.setVisibility(View.VISIBLE);

                   }
                 else
                     {
                         // While the flag is still true the stream is still preparing, and the
                         // prepared callback will start it. Only the icon and buttons change here
                         // in that case.
                         if (!start_online_when_prepared) {
                             mediaPlayer_online.start();
                         }
                         imagePlayPause.setImageResource(R.drawable.pause);
                         download_mp3_btn.setVisibility(View.GONE);
                         open_mp3_storage.setVisibility(View.GONE);
                         // Starts the once-a-second refresh only if the player is already playing;
                         // otherwise the prepared callback starts it.
                         updateSeekBar();
                    }

                      }});

        // Shown by offline_mp3_method. Pausing cancels the pending updater; resuming restarts the
        // tick chain from the current position.
        imagePlayPause_offline.setOnClickListener(new View.OnClickListener(){@SuppressLint("SetTextI18n")
         @Override
             public void onClick(View v) {
                                       if (mediaPlayer_offline.isPlaying())
                                       {
                                           handler_offline.removeCallbacks(updater_offline);
                                           mediaPlayer_offline.pause();
                                           imagePlayPause_offline.setImageResource(R.drawable.play);
                                          }
                                       else
                                              {mediaPlayer_offline.start();
                                               imagePlayPause_offline.setImageResource(R.drawable.pause);
                                               updateSeekBar_offline();}
                                                           }});

   // Runs on every touch event of the bar, including down, move and up. The 0–100 progress becomes
   // milliseconds by splitting the duration into hundredths: with a duration of 185,099 ms and
   // progress 40, 185,099 / 100 = 1,850 in integer division, and 1,850 × 40 = 74,000 ms. Returning
   // false lets the SeekBar still handle the touch and move its thumb.
   playerSeekBar.setOnTouchListener(new View.OnTouchListener() {@SuppressLint("ClickableViewAccessibility")
   @Override
        public boolean onTouch(View v, MotionEvent event) {
                   seekBar = (SeekBar) v;
                   playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                   mediaPlayer_online.seekTo(playPosition);
                   textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                   return false;

                                                             }});

  // Same percent-to-milliseconds mapping as the online bar, applied to the offline player, which
  // exists from onCreate on; the bar is visible only once offline playback has been shown.
  PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener(){@SuppressLint("ClickableViewAccessibility")
  @Override
       public boolean onTouch(View v, MotionEvent event) {
                  seekBar_offline = (SeekBar) v;
                  PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                  mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                  textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                  return false;

                                                            }});

        // Without write permission this click only asks for it, and a grant then starts the
        // download from onRequestPermissionsResult. With permission, startDownload runs and the
        // choice buttons are hidden; startDownload itself plays an existing file instead of
        // downloading it again.
        download_mp3_btn.setOnClickListener(new View.OnClickListener(){@Override
            public void onClick(View v) {
                //   checking permission
                if (checkPermission()) {startDownload(ViewURL);
                                       listen_online.setVisibility(View.GONE);
                                       open_mp3_storage.setVisibility(View.GONE);
                                       download_mp3_btn.setVisibility(View.GONE);
                                       listen_current_downloaded_mp3.setVisibility(View.GONE);
                                       // Acts only if the offline player is already playing;
                                       // otherwise it does nothing.
                                       updateSeekBar_offline();
                                       Toast.makeText(sound_files_poly_4_part_2_english_activity_track_32.this, R.string.please_waite, Toast.LENGTH_LONG).show();}
                else {requestPermission(); }}});

        // Builds a fresh streaming player on each press, then sets the flag. Setting it after
        // prepareAsync is still in time, because the prepared callback is delivered through this
        // thread's message loop and cannot run before this click handler returns.
        listen_online.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;
                // A player that has just been created is not playing, so the else branch runs. It
                // shows the pause icon, and updateSeekBar does nothing until the prepared callback
                // starts the stream.
                if (mediaPlayer_online.isPlaying()) {handler.removeCallbacks(updater);
                                                     mediaPlayer_online.pause();
                                                     imagePlayPause.setImageResource(R.drawable.play);}
                else {
                      imagePlayPause.setImageResource(R.drawable.pause);
                      updateSeekBar();}
                imagePlayPause.setVisibility(View.VISIBLE);
                textCurrentTime.setVisibility(View.VISIBLE);
                textTotalDuration.setVisibility(View.VISIBLE);
                playerSeekBar.setVisibility(View.VISIBLE);
                download_mp3_btn.setVisibility(View.GONE);
                listen_online.setVisibility(View.GONE);
                open_mp3_storage.setVisibility(View.GONE);
                listen_current_downloaded_mp3.setVisibility(View.GONE);}});

        // Toggles offline playback of the file already in Documents and switches the screen to
        // offline controls.
        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {@Override
            public void onClick(View v) {
                       offline_mp3_method();}});

        // Sets the choice buttons INVISIBLE rather than GONE. onRestart treats listen_online being
        // INVISIBLE as the sign of a return from the storage screen, and only this handler gives
        // it that state.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {@Override
        public void onClick(View v) {
            download_mp3_btn.setVisibility(View.INVISIBLE);
            listen_online.setVisibility(View.INVISIBLE);
            open_mp3_storage.setVisibility(View.INVISIBLE);
            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(sound_files_poly_4_part_2_english_activity_track_32.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
                                                            }});

        // Both bars work in percent, matching the ×100 in the updaters and the /100 in the touch
        // listeners.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);
        String name =String.valueOf(file);
        file_name.setText(name);
        //   offline method
        Offline_prepareMediaPlayer();
        ads();
    }

                /**
                 * Toggles the offline player and switches the screen to offline mode. Offline
                 * controls are shown, online controls are made INVISIBLE so they keep their layout
                 * space, and the choice buttons are made GONE. Called from the listen-downloaded
                 * button and from startDownload when the file already exists.
                 */
                private void offline_mp3_method ()
                {progressBar.setVisibility(View.INVISIBLE);

                     if (mediaPlayer_offline.isPlaying()) {handler_offline.removeCallbacks(updater_offline);
                                                           mediaPlayer_offline.pause();
                                                           imagePlayPause_offline.setImageResource(R.drawable.play);
                                                           updateSeekBar_offline();}
                     else {mediaPlayer_offline.start();
                           imagePlayPause_offline.setImageResource(R.drawable.pause);
                           updateSeekBar_offline();}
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

                //                                        offline

                private void Offline_prepareMediaPlayer(){
                                  // Cancels the old player's updater before releasing it, so no
                                  // tick reaches a released player. It then builds a new player
                                  // over offline_URL and prepares it asynchronously. The prepared
                                  // callback only fills in the total time and does not start
                                  // playback.
                                  if (mediaPlayer_offline != null) {
                                                  handler_offline.removeCallbacks(updater_offline);
                                                  mediaPlayer_offline.release();
                                  }
                                  mediaPlayer_offline = new MediaPlayer();
                                  try {mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                       // String.valueOf yields the full path text: the external
                                       // storage directory, then Documents, then the file name.
                                       mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
                                       mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                       @Override
                                       public void onPrepared(MediaPlayer mp) {
                                                             textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                                                             updateSeekBar_offline();}});
                                       // The buffering percent becomes the bar's secondary
                                       // progress on the same 0–100 scale.
                                       mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                                       @Override
                                       public void onBufferingUpdate(MediaPlayer mp, int percent) {PlayerSeekBar_offline.setSecondaryProgress(percent);}});
                                       // Clears the labels and bar, resets the finished player and
                                       // replaces it with a freshly prepared one. The next press
                                       // of play or listen-downloaded then finds a player at the
                                       // start of the track.
                                       mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                       @Override
                                       public void onCompletion(MediaPlayer mp) {PlayerSeekBar_offline.setProgress(0);
                                                                                  imagePlayPause_offline.setImageResource(R.drawable.play);
                                                                                  textCurrentTime_offline.setText(R.string.zero);
                                                                                  textTotalDuration_offline.setText(R.string.zero);
                                                                                  listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                                                                                  mp.reset();
                                                                                  progressBar.setVisibility(View.INVISIBLE);
                                                                                  Offline_prepareMediaPlayer();}});
                                       mediaPlayer_offline.prepareAsync();}
                                  catch (IllegalArgumentException e) {e.printStackTrace();}
                                  catch (IllegalStateException e) {e.printStackTrace();}
                                  catch (IOException e) {listen_current_downloaded_mp3.setVisibility(View.GONE);}}

                /**
                 * Same build-and-prepare cycle as the offline builder, but over the remote URL.
                 * Here the prepared callback starts playback when the flag is set, then clears the
                 * flag so a later rebuild, such as after completion, only loads and waits.
                 */
                private void Online_prepareMediaPlayer(){
                                  if (mediaPlayer_online != null) {
                                                  handler.removeCallbacks(updater);
                                                  mediaPlayer_online.release();
                                  }
                                  mediaPlayer_online = new MediaPlayer();
                                  try {mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                      mediaPlayer_online.setDataSource(ViewURL);
                                      mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                      @Override
                                      public void onPrepared(MediaPlayer mp) {
                                                            if (start_online_when_prepared) {
                                                                            start_online_when_prepared = false;
                                                                            mediaPlayer_online.start();
                                                            }
                                                            // The duration is known only once the player is
                                                            // prepared, so the total label is filled here.
                                                            textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
                                                            updateSeekBar();}});
                                      mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                                      @Override
                                      public void onBufferingUpdate(MediaPlayer mp, int percent) {playerSeekBar.setSecondaryProgress(percent);}});
                                      // The flag was cleared when this player started, so the
                                      // replacement player built here only prepares and waits for
                                      // the play button.
                                      mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                      @Override
                                      public void onCompletion(MediaPlayer mp) {playerSeekBar.setProgress(0);
                                                                                imagePlayPause.setImageResource(R.drawable.play);
                                                                                textCurrentTime.setText(R.string.zero);
                                                                                textTotalDuration.setText(R.string.zero);
                                                                                mp.reset();
                                                                                Online_prepareMediaPlayer();}});
                                      mediaPlayer_online.prepareAsync();}
                                  catch (IllegalArgumentException e) {e.printStackTrace();}
                                  catch (IllegalStateException e) {e.printStackTrace();}
                                  catch (IOException e) {}}

                /**
                 * Writes the position as a percentage and schedules updater one second later.
                 * updater calls back into this method, so the chain continues only while the
                 * player is playing and ends by itself after a pause. Example: 74,000 ms of
                 * 185,000 ms is 0.4, and 0.4 × 100 gives progress 40. The float cast keeps the
                 * division from truncating to 0.
                 */
                private void updateSeekBar() {
                                  if (mediaPlayer_online.isPlaying()) {playerSeekBar.setProgress((int) (((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration())*100));
                                            handler.postDelayed(updater, 1000);}}

                /**
                 * Offline counterpart of updateSeekBar, chained through updater_offline on
                 * handler_offline.
                 */
                private void updateSeekBar_offline() {
                                  if (mediaPlayer_offline.isPlaying()) {PlayerSeekBar_offline.setProgress((int) (((float)mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration())*100));
                                            handler_offline.postDelayed(updater_offline, 1000);}}
                /**
                 * Formats milliseconds as m:ss, or as h:m:ss when at least one hour has passed;
                 * only the seconds are zero-padded. Example: 3,725,000 ms gives 3,725,000 /
                 * 3,600,000 = 1 hour with a remainder of 125,000 ms, then 125,000 / 60,000 = 2
                 * minutes, then 5,000 / 1,000 = 5 seconds, so "1:2:05". 65,000 ms gives "1:05".
                 */
                @SuppressLint("DefaultLocale")
                private String milliSecondToTimer(long milliSecond) {
                                    String timerString = "";
                                    String secondString;
                                    int hours = (int)(milliSecond / (1000*60*60));
                                    int minutes = (int)(milliSecond % (1000*60*60)) / (1000*60);
                                    int seconds = (int)((milliSecond % (1000*60*60)) % (1000*60) / 1000);
                                    if (hours > 0) {timerString = hours + ":";}
                                    if (seconds < 10) {secondString = "0" + seconds;}
                                    else {secondString = "" + seconds;}
                                    timerString = timerString + minutes + ":" + secondString;
                                    return timerString;
                                                        }

    /**
     * One tick. updateSeekBar may post the next tick, then the elapsed-time label is refreshed
     * from the player. Because of this, the label keeps changing only while updateSeekBar keeps
     * reposting.
     */
    private final Runnable updater =
            new Runnable() {public void run() {updateSeekBar();
                                               currentDuration = mediaPlayer_online.getCurrentPosition();
                                               textCurrentTime.setText(milliSecondToTimer(currentDuration));}};

    /**
     * Offline tick, with the same chaining as updater but on the offline player and labels.
     */
    private final Runnable updater_offline =
            new Runnable() {public void run() {updateSeekBar_offline();
                                               CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
                                               textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));}};

                /**
                 * If the target file already exists, nothing is queued and offline playback is
                 * toggled instead. Otherwise the request saves into the public Documents directory
                 * under the same name offline_URL ends with, over mobile or Wi-Fi. Its id is kept
                 * for the receiver. The completion receiver is registered after each enqueue, on
                 * API 19 and above only.
                 */
                public void startDownload(String url) {
                                   DownloadManager manager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                   Uri uri = Uri.parse(url);
                                   DownloadManager.Request request = new DownloadManager.Request(uri);
                                   // The system notification stays visible while downloading and
                                   // remains after completion.
                                   request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                   if (offline_URL.exists()){Toast.makeText(sound_files_poly_4_part_2_english_activity_track_32.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
                                                             offline_mp3_method();}
                                   else {progressBar.setVisibility(View.VISIBLE);
                                         Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
                                         request.setDescription(getString(R.string.description));
                                         request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                                         request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
                                         downloadId = manager.enqueue(request);
                                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                             registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                                                                                   }}
                                                        }

    /**
     * Stays -1 until a download is queued. The receiver compares each broadcast's id with it, so
     * completions of other downloads are ignored.
     */
    private long downloadId = -1;

    /**
     * On a matching completion, shows the storage and listen-downloaded buttons and rebuilds the
     * offline player so that it opens the file that now exists at offline_URL.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver(){
    public void onReceive(Context ctxt, Intent intent) {
                        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                            return;
                        }
                        Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
                        download_mp3_btn.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);
                        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                        updateSeekBar_offline();
                        Offline_prepareMediaPlayer();}};

    @Override
    public void onBackPressed() {
                  // Goes to the track list activity explicitly.
                  Intent intent =new Intent(this, sound_poly_4_part_2_english_activity.class);
                              // Pauses the stream so it does not keep playing once this screen is
                              // left; the offline player is not paused here.
                              if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){mediaPlayer_online.pause();}
                  // CLEAR_TOP brings an existing list activity in the task to the front and
                  // finishes the activities above it.
                  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  startActivity(intent);
                  finish();}

    //   checking permission
    private boolean checkPermission() {
                                      // Only WRITE_EXTERNAL_STORAGE is checked, since the download
                                      // is written into public external storage.
                                      return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                             PackageManager.PERMISSION_GRANTED;}

    /**
     * The user's answer arrives asynchronously in onRequestPermissionsResult with this request
     * code.
     */
    private void requestPermission(){ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
       // On a grant the download starts at once, but the choice buttons keep their current
       // visibility, unlike the button path. An empty result array, as with a cancelled request,
       // counts as a refusal.
       if (requestCode == PERMISSION_REQUEST_CODE){ if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){startDownload(ViewURL);} else{
       Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();}}}
    /**
     * Initialises Audience Network, adds a 50-dp-high banner to the container and loads it. The
     * placement id comes from a string resource. The field and the local variable refer to the
     * same container view.
     */
    private void ads (){AudienceNetworkAds.initialize(this);
                        ad_view_container = findViewById(R.id.ad_view_container);
                        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
                        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                        adContainer.addView(adView);
                        adView.loadAd();}

    @Override
    protected void onRestart(){super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            // Restores the download and storage buttons after a return from the storage screen.
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // listen_online comes back only if no streaming player was ever created; once one
            // exists, the stream is controlled with its own play button.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            // The listen-downloaded button returns only when the file is present on disk.
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
                               // The banner is reloaded on each restart, and again in onResume.
                               if (adView != null) {adView.loadAd(); }}
    @Override
    protected void onResume(){super.onResume();
                              if (adView != null) {adView.loadAd();}}
    @Override
    protected void onPause() {super.onPause();
                              // Shows the storage button again, whatever mode was active. Clearing
                              // the flag keeps a stream still being prepared from starting when it
                              // finishes. Both players are paused, not released, so they keep
                              // their positions. Any pending tick then finds them paused and
                              // stops.
                              open_mp3_storage.setVisibility(View.VISIBLE);
                              if (mediaPlayer_online != null) {start_online_when_prepared = false; if (mediaPlayer_online.isPlaying()) { mediaPlayer_online.pause(); }
                                                               imagePlayPause.setImageResource(R.drawable.play);}
                              if (mediaPlayer_offline != null) {imagePlayPause_offline.setImageResource(R.drawable.play);
                                                                if (mediaPlayer_offline.isPlaying()) {
                                                                    mediaPlayer_offline.pause();
                                                                }}
    }
    /**
     * Pending ticks are removed before the players are released, so no tick touches a released
     * player. The offline player needs no null check because onCreate assigns it before anything
     * that could throw.
     */
    @Override
    protected void onDestroy() {super.onDestroy();handler.removeCallbacks(updater);handler_offline.removeCallbacks(updater_offline);
                                // the online player only exists once "listen online" was used
                                if (mediaPlayer_online != null) {mediaPlayer_online.release();}
                                  mediaPlayer_offline.release();
                                  // Frees the banner view created in ads.
                                  if (adView != null) {adView.destroy();}
}}
