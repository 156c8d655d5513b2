/*
 * Plays one audio track in two ways, by streaming it from a remote URL or by playing a copy saved
 * in the shared Documents folder, and downloads that copy through the system DownloadManager.
 * onCreate wires buttons that switch between an online panel and an offline panel. Each panel has
 * its own MediaPlayer, seek bar, time labels, Handler and one-second Runnable that refreshes the
 * bar while that player plays. The online player is built only when streaming is requested. The
 * offline player is prepared at start and rebuilt after a completed download and after each
 * finished playback. Lifecycle callbacks pause both players, restore hidden buttons, reload the
 * banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.Arabic.Arabic_part_2;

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

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class sound_files_poly_5_part_2_arabic_activity_track_8 extends AppCompatActivity {

        /**
         * Request code passed to requestPermissions and checked again in
         * onRequestPermissionsResult, so that only this request's answer starts the download.
         */
        private static final int PERMISSION_REQUEST_CODE=1;
        Button listen_online,listen_current_downloaded_mp3, download_mp3_btn,open_mp3_storage;
        private SeekBar playerSeekBar, PlayerSeekBar_offline;
        private ImageView imagePlayPause, imagePlayPause_offline;
        private MediaPlayer mediaPlayer_offline, mediaPlayer_online;
        /**
         * Set when streaming is requested while the online player is still preparing; onPrepared
         * starts playback and clears it, and onPause clears it so a pending prepare does not start
         * sound in the background.
         */
        private boolean start_online_when_prepared;
        private ProgressBar progressBar;
        public SeekBar seekBar,seekBar_offline;
        /**
         * Seek targets in milliseconds, worked out from the seek bar's 0 to 100 percent progress.
         */
        public int playPosition,PlayPosition_offline_int;
        String ViewURL="https://drive.google.com/uc?export=download&id=DRIVE_FILE_ID";
        public long currentDuration,CurrentDuration_offline;
        private TextView file_name, textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
        /**
         * Relative File holding only the track's name; its string form is reused as the on-screen
         * title, as the download's file name and as the last segment of offline_URL.
         */
        File file = new File("poly 5  arabic track 8.mp3");
        /**
         * Local path of the downloaded copy, built from the external storage root plus Documents
         * and the track name, so it points at the same place that startDownload's public Documents
         * destination writes to.
         */
        File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
        String description = "";
        private AdView adView;
        FrameLayout ad_view_container;

        /**
         * Created with no Looper argument while the activity is constructed, so both handlers post
         * to the main thread where the views may be touched.
         */
        private final Handler handler = new Handler();
        private final Handler handler_offline = new Handler();

        /**
         * Refresh loop for the online panel: updateSeekBar moves the bar and posts this Runnable
         * again one second later, but only while the player is playing, so the loop ends by itself
         * once playback pauses or stops.
         */
        private final Runnable updater = new Runnable() {
                public void run() {
                updateSeekBar();
                currentDuration = mediaPlayer_online.getCurrentPosition();
                textCurrentTime.setText(milliSecondToTimer(currentDuration));
                }
        };

        /**
         * Offline counterpart of updater, driving the offline seek bar and current-time label
         * through updateSeekBar_offline in the same self-rescheduling way.
         */
        private final Runnable updater_offline = new Runnable() {
                public void run() {
                updateSeekBar_offline();
                CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
                textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
                }
        };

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

                // Requests fullscreen by hiding the status bar on the decor view.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

                // Hides the framework action bar only when the window actually has one.
                ActionBar actionBar = getActionBar();
                if (actionBar != null) {
                actionBar.hide();
                }

                // The progress bar is shown only while a download is running (startDownload) and
                // is hidden again when it finishes.
                progressBar = (ProgressBar) findViewById(R.id.progressbar);
                progressBar.setVisibility(View.GONE);

                // Both player panels and the offline listen button start hidden; they are revealed
                // later by listen_online, offline_mp3_method or the download-complete receiver.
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
                        // This button is made visible only by the listen_online handler, which
                        // builds mediaPlayer_online first, so the player is non-null whenever this
                        // runs.
                        if (mediaPlayer_online.isPlaying()) {
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                        download_mp3_btn.setVisibility(View.VISIBLE);
                        open_mp3_storage.setVisibility(View.VISIBLE);
                        } else {
                        // While the online player is still preparing, start would fail, so only
                        // the icon and buttons change and onPrepared starts playback; once
                        // prepared, the flag is false and start is called directly.
                        if (!start_online_when_prepared) {
                            mediaPlayer_online.start();
                        }
                        imagePlayPause.setImageResource(R.drawable.pause);
                        download_mp3_btn.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        // Restarts the one-second refresh loop that the pause branch removed from
                        // the handler.
                        updateSeekBar();
                        }
                }
                });
                imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // This button becomes visible only through offline_mp3_method, after the
                        // offline player has been created in onCreate.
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

                // Seeks the online player to the bar's percent position; returning false lets the
                // SeekBar still run its own touch handling and move its thumb.
                playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                        seekBar = (SeekBar) v;
                        // Duration is split into hundredths with integer division and then scaled
                        // by progress, for example 180050 ms / 100 = 1800, times a progress of 40
                        // gives a seek to 72000 ms.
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
                        // Same percent-to-milliseconds conversion as the online bar, applied to
                        // the offline player.
                        PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                        mediaPlayer_offline.seekTo(PlayPosition_offline_int);
                        textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

                        return false;
                }
                });
                download_mp3_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Downloading needs write access to external storage; without it, the
                        // permission request is made and onRequestPermissionsResult retries
                        // startDownload if access is granted.
                        if (checkPermission()) {
                        startDownload(ViewURL);
                        listen_online.setVisibility(View.GONE);
                        open_mp3_storage.setVisibility(View.GONE);
                        download_mp3_btn .setVisibility(View.GONE);
                        listen_current_downloaded_mp3.setVisibility(View.GONE);

                        // Acts only if the offline player is already playing; otherwise
                        // updateSeekBar_offline posts nothing.
                        updateSeekBar_offline();
                        Toast.makeText(sound_files_poly_5_part_2_arabic_activity_track_8.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                        }else
                        {requestPermission(); }

                }
                });
                listen_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Each click releases any earlier online player and builds a new one that
                        // prepares asynchronously. The flag set right after still takes effect,
                        // because prepared callbacks are delivered on the main looper and cannot
                        // run before this handler returns.
                        Online_prepareMediaPlayer();
                        start_online_when_prepared = true;

                        if (mediaPlayer_online.isPlaying()) {
                        handler.removeCallbacks(updater);
                        mediaPlayer_online.pause();
                        imagePlayPause.setImageResource(R.drawable.play);
                        } else {
                        imagePlayPause.setImageResource(R.drawable.pause);
                        // Starts the refresh loop only if the player is already playing; for a
                        // player still preparing, onPrepared calls updateSeekBar again once
                        // playback has begun.
                        updateSeekBar();
                        }

                        // Switches the screen to the online panel and hides every action button,
                        // so no download or storage browsing can start during streaming until the
                        // user pauses.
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
                // Hides the action buttons with INVISIBLE, not GONE, because onRestart treats an
                // INVISIBLE listen_online as the sign that the storage screen was opened and
                // brings the buttons back.
                open_mp3_storage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        download_mp3_btn.setVisibility(View.INVISIBLE);
                        listen_online.setVisibility(View.INVISIBLE);
                        open_mp3_storage.setVisibility(View.INVISIBLE);
                        listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(sound_files_poly_5_part_2_arabic_activity_track_8.this, Sd__card_mp3__Activity.class);
                        startActivity(intent);
                }
                });

                // A maximum of 100 makes the bar's progress a percentage, matching the percent
                // maths in the touch listeners and updateSeekBar and the percent reported by
                // buffering updates.
                playerSeekBar.setMax(100);
                PlayerSeekBar_offline.setMax(100);

                // The relative File's string form is just its name, so the title shows the track
                // file name.
                String s = String.valueOf(file);
                file_name.setText(s);

                // Prepares the offline player at start so that a copy downloaded earlier can play
                // at once; if setting the source throws an IOException, the offline listen button
                // stays hidden.
                Offline_prepareMediaPlayer();

                ads();

        }

        /**
         * Toggles offline playback and switches the screen to the offline panel. The online
         * controls are set INVISIBLE, so they keep their layout space, while the action buttons
         * are set GONE.
         */
        private void offline_mp3_method() {
                progressBar.setVisibility(View.INVISIBLE);
                if (mediaPlayer_offline.isPlaying()) {

                        handler_offline.removeCallbacks(updater_offline);
                        mediaPlayer_offline.pause();
                        imagePlayPause_offline.setImageResource(R.drawable.play);
                        // Called after pause as well, but it posts nothing then, because the
                        // player is no longer playing.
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

        /**
         * Releases any previous offline player, removing its pending refresh first so the Runnable
         * never touches a released instance, then builds a new one on offline_URL. Because the
         * assignment comes before the try block, mediaPlayer_offline is non-null after the first
         * call even when the source fails.
         */
        private void Offline_prepareMediaPlayer() {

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
                                // The duration is known only after preparation, so the total-time
                                // label is filled here and not when the player is built.
                                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                                updateSeekBar_offline();

                        }
                        });

                        mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                // Buffering percent is drawn as the bar's secondary progress, on
                                // the same 0 to 100 scale as setMax.
                                PlayerSeekBar_offline.setSecondaryProgress(percent);
                        }
                        });
                        mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                                // At the end of the track, the panel is reset to zero and the
                                // listen button is shown again. The player is then rebuilt so the
                                // next listen click plays from a freshly prepared instance.
                                PlayerSeekBar_offline.setProgress(0);
                                imagePlayPause_offline.setImageResource(R.drawable.play);
                                textCurrentTime_offline.setText(R.string.zero);
                                textTotalDuration_offline.setText(R.string.zero);
                                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                                mp.reset();
                                progressBar.setVisibility(View.INVISIBLE);
                                Offline_prepareMediaPlayer();
                        }
                        });
                        // Preparation happens off the calling thread; until onPrepared runs,
                        // isPlaying is false and start must not be called.
                        mediaPlayer_offline.prepareAsync();

                } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                } catch (IllegalStateException e) {
                        e.printStackTrace();
                } catch (IOException e) {
                    // A source that cannot be opened, such as a copy that has not been downloaded
                    // yet, keeps the offline listen button hidden.
                    listen_current_downloaded_mp3.setVisibility(View.GONE);
                }
        }

        /**
         * Same release-and-rebuild pattern as the offline player, but streaming from ViewURL, with
         * autoplay deferred to onPrepared through start_online_when_prepared.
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
                                // Starts only when a listen click is waiting; a player rebuilt
                                // after completion, or one whose flag was cleared by onPause,
                                // stays paused until the play button is pressed.
                                if (start_online_when_prepared) {
                                        start_online_when_prepared = false;
                                        mediaPlayer_online.start();
                                }

                                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                                // Begins the one-second refresh loop now that playback may have
                                // started.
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
                                // Resets the online panel to zero at the end of the track and
                                // prepares a new player, so the play button can start the track
                                // again.
                                playerSeekBar.setProgress(0);
                                imagePlayPause.setImageResource(R.drawable.play);
                                textCurrentTime.setText(R.string.zero);
                                textTotalDuration.setText(R.string.zero);
                                mp.reset();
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
         * Progress is position divided by duration as a float, times 100, truncated to int; for
         * example 30000 / 120000 = 0.25 gives 25. The follow-up post happens only while playing,
         * so this both refreshes the bar and keeps the loop alive.
         */
        private void updateSeekBar() {
                if (mediaPlayer_online.isPlaying()) {
                playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
                handler.postDelayed(updater,1000);
                }
        }

        private void updateSeekBar_offline() {
                if (mediaPlayer_offline.isPlaying()) {
                // Same percent calculation and one-second reposting as updateSeekBar, for the
                // offline player and handler.
                PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
                handler_offline.postDelayed(updater_offline,1000);
                }
        }

        /**
         * Splits milliseconds into hours, minutes and seconds. Hours appear only when non-zero,
         * minutes are not zero-padded and seconds always have two digits. For example, 3725000
         * gives "1:2:05", 65000 gives "1:05" and 0 gives "0:00".
         */
        private String milliSecondToTimer(long milliSecond) {
                String timerString = "", secondString;

                int hours = (int) (milliSecond / (1000 * 60 * 60));
                int minutes = (int) (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
                int Seconds = (int) ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);

                if (hours > 0) {
                timerString = hours + ":";
                }
                if (Seconds < 10) {
                secondString = "0" + Seconds;
                } else {
                secondString = "" + Seconds;
                }
                timerString = timerString + minutes + ":" + secondString;
                return timerString;
        }

        /**
         * Id of the download enqueued by startDownload; the receiver compares incoming ids against
         * it.
         */
        private long downloadId = -1;

        /**
         * ACTION_DOWNLOAD_COMPLETE is broadcast for any app's finished download, so broadcasts
         * whose id differs from downloadId are ignored.
         */
        BroadcastReceiver onComplete = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                        return;
                    }
                Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();

                download_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                open_mp3_storage.setVisibility(View.VISIBLE);
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                // Rebuilds the offline player on the newly written file, so the listen button now
                // shown plays the downloaded copy.
                updateSeekBar_offline();
                Offline_prepareMediaPlayer();
                }
        };

        /**
         * If the local copy already exists, nothing is enqueued and the existing file is played
         * instead. Otherwise the URL is queued with the system DownloadManager over mobile or
         * Wi-Fi, and a receiver is registered to catch its completion.
         */
        public void startDownload(String url) {

                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

                Uri uri = Uri.parse(url);

                DownloadManager.Request request = new DownloadManager.Request(uri);

                // Keeps a system notification visible during the download and after it completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                if (offline_URL.exists()) {
                Toast.makeText(sound_files_poly_5_part_2_arabic_activity_track_8.this,R.string.mp3_exist,Toast.LENGTH_SHORT).show();
                offline_mp3_method();
                }else
                {
                        progressBar.setVisibility(View.VISIBLE);
                        Toast.makeText(sound_files_poly_5_part_2_arabic_activity_track_8.this,R.string.please_waite,Toast.LENGTH_LONG).show();
                        request.setDescription(getString(R.string.description));
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI );
                        // Writes to the public Documents directory under the track's name, which
                        // is the same path held in offline_URL.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
                        // The id returned here is what onComplete matches against, so it must be
                        // stored before the receiver is registered.
                        downloadId = downloadManager.enqueue(request);


                        // The receiver is registered only on KitKat or later, so on older releases
                        // the offline controls are not revealed automatically when the download
                        // finishes.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        }
                }
        }

        /**
         * Only online playback is paused.
         */
        @Override
        public void onBackPressed() {
                // Returns to the parent list screen. CLEAR_TOP removes any activities above it in
                // the task if it is already there, and finish closes this screen.
                Intent intent = new Intent(sound_files_poly_5_part_2_arabic_activity_track_8.this,sound_poly_5_part_2_arabic_activity.class);
                if (mediaPlayer_online != null) {
                if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
                }}
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
        }

        private boolean checkPermission(){

                // Reports whether write access to external storage is currently granted to this
                // app.
                int result = ContextCompat.checkSelfPermission(sound_files_poly_5_part_2_arabic_activity_track_8.this, WRITE_EXTERNAL_STORAGE);
                return result == PackageManager.PERMISSION_GRANTED;
        }

        private void requestPermission(){
                ActivityCompat.requestPermissions(sound_files_poly_5_part_2_arabic_activity_track_8.this,new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                if(requestCode==PERMISSION_REQUEST_CODE){
                // An interrupted request can return empty result arrays, so length is checked
                // before the first entry is read.
                if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startDownload(ViewURL);
                }else{
                Toast.makeText(sound_files_poly_5_part_2_arabic_activity_track_8.this, R.string.allow_please, Toast.LENGTH_SHORT).show();

                }
                }
        }
        /**
         * Initialises the ad SDK, then creates a 50-dp banner with the placement id from
         * resources, adds it to the container and starts loading.
         */
        private void ads(){
                AudienceNetworkAds.initialize(this);

                ad_view_container = findViewById(R.id.ad_view_container);
                adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.ad_view_container);
                frameLayout.addView(adView);
                adView.loadAd();
        }

        @Override
        protected void onRestart() {
                super.onRestart();
                // Buttons hidden when the storage screen was opened are shown again.
                if (listen_online.getVisibility() == View.INVISIBLE) {
                    download_mp3_btn.setVisibility(View.VISIBLE);
                    open_mp3_storage.setVisibility(View.VISIBLE);
                    // The listen-online button comes back only if no online player has been built
                    // yet; after streaming it stays hidden, since its click would discard the
                    // current player.
                    listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
                    if (offline_URL.exists()) {
                        listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
                    }
                }
                // The banner is reloaded whenever the activity returns to the foreground, here and
                // again in onResume.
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
                // The storage button is shown again so it is available when the user comes back,
                // even if playback had hidden it.
                open_mp3_storage.setVisibility(View.VISIBLE);
                if (mediaPlayer_online!=null) {
                        // Clearing the flag stops a player that is still preparing from starting
                        // playback after the screen has left the foreground.
                        start_online_when_prepared = false;
                        if (mediaPlayer_online.isPlaying()) {
                                mediaPlayer_online.pause();
                        }
                        imagePlayPause.setImageResource(R.drawable.play);}

                if (mediaPlayer_offline != null)
                {
                        // The play icon is set before pausing, so the icon is correct when the
                        // screen returns whether or not the player was playing.
                        imagePlayPause_offline.setImageResource(R.drawable.play);
                        if (mediaPlayer_offline.isPlaying()) {
                            mediaPlayer_offline.pause();
                        }
                }
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                // Pending refresh posts are removed before the players are released, so neither
                // Runnable queries a released MediaPlayer.
                handler.removeCallbacks(updater);
                handler_offline.removeCallbacks(updater_offline);
                if (mediaPlayer_online != null) {
                        mediaPlayer_online.release();
                }
                // No null check is needed here, because onCreate always assigns the offline player
                // before any source error can occur.
                mediaPlayer_offline.release();
                // The banner is destroyed only if ads() created it.
                if (adView != null) {
                        adView.destroy();
                }
        }
}
