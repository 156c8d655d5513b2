/*
 * Plays one fixed MP3 track either by streaming it from a remote URL or from a copy in the
 * external Documents folder, and can fetch that copy with the system DownloadManager. Two
 * MediaPlayer instances, each with its own Handler and refresh Runnable, drive two parallel sets
 * of views (play/pause image, elapsed and total time text, and a seek bar scaled 0–100), and the
 * buttons show and hide those sets to switch between modes. onCreate wires every listener,
 * prepares the offline player at once and leaves the online player null until "listen online" is
 * pressed. A finished download arrives through a broadcast receiver that matches the stored
 * download id and then rebuilds the offline player. Lifecycle callbacks pause playback, restore
 * buttons hidden by the storage screen, and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_2;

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

@SuppressWarnings({"FieldCanBeLocal", "FieldMayBeFinal"})
public class sound_files_poly_1_part_2_english_activity_track_68 extends AppCompatActivity  {

    // Remote source, used both as the streaming data source and as the download URL.
    String ViewURL = "https://drive.google.com/uc?export=download&id=1ULjZGPdycusGhocel2viMkb9Wop9C4VE";

    // Relative File used only as a name: its string form is the text shown on screen and the file
    // name given to the download destination.
    File file = new File("poly 1 English track 68.mp3");

    // Absolute path made of the external storage root, "/Documents/" and the name; the offline
    // player reads it, and startDownload and onRestart test whether it exists.
    File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file);

    // Millisecond positions last requested by a touch on the online and offline seek bars.
    public int playPosition;
    public int PlayPosition_offline_int;

    // Millisecond positions last read by the two refresh runnables.
    public long currentDuration;
    public long CurrentDuration_offline;

    Button
            listen_current_downloaded_mp3, download_mp3_btn,
            listen_online, open_mp3_storage;

    private ImageView
            imagePlayPause, imagePlayPause_offline;

    private ProgressBar progressBar;

    private TextView
            file_name, textCurrentTime, textCurrentTime_offline,
            textTotalDuration, textTotalDuration_offline;

    String description = "";
    private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
    // Set right after listen_online builds a fresh player; the prepared listener consumes it to
    // start playback, and the play/pause click skips start() while it is still true.
    private boolean start_online_when_prepared;

    private SeekBar
            playerSeekBar, PlayerSeekBar_offline;

    // Created with the activity on the main thread, so the posted runnables run there and may
    // update views.
    private final Handler handler = new Handler();
    private final Handler handler_offline = new Handler();

    // Matched in onRequestPermissionsResult to recognise this activity's own request.
    private static final int PERMISSION_REQUEST_CODE = 1;
    // Hold the seek bar views last touched; set inside the touch listeners.
    public SeekBar seekBar, seekBar_offline;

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

        // Hide the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Every player control starts hidden, so until a mode is chosen only the download,
        // listen-online and storage buttons show.
        progressBar = findViewById(R.id.progressbar);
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


        // a.play or pause your mp3 ,online.
        imagePlayPause.setOnClickListener(view -> {

            // mediaPlayer_online is null until listen_online is clicked, and this image stays
            // hidden until then, so a player exists when this runs.
            if (mediaPlayer_online.isPlaying()) {

                // Removing the pending updater ends the one-second refresh loop; updateSeekBar
                // restarts it on resume.
                handler.removeCallbacks(updater);

                mediaPlayer_online.pause();
                imagePlayPause.setImageResource(R.drawable.play);

                download_mp3_btn.setVisibility(View.VISIBLE);

                open_mp3_storage.setVisibility(View.VISIBLE);

            } else {
                // While the flag is still true the player is preparing and the prepared listener
                // will start it itself.
                if (!start_online_when_prepared) {
                    mediaPlayer_online.start();
                }
                imagePlayPause.setImageResource(R.drawable.pause);
                download_mp3_btn.setVisibility(View.GONE);

                open_mp3_storage.setVisibility(View.GONE);

                updateSeekBar();
            }

        });

        // b.play or pause your mp3 ,offline ,from sd device.
        imagePlayPause_offline.setOnClickListener(view -> {

            if (mediaPlayer_offline.isPlaying()) {

                handler_offline.removeCallbacks(updater_offline);
                mediaPlayer_offline.pause();
                imagePlayPause_offline.setImageResource(R.drawable.play);

            } else {
                mediaPlayer_offline.start();
                imagePlayPause_offline.setImageResource(R.drawable.pause);
                updateSeekBar_offline();
            }

        });


        // a.Seek mp3 online.
        playerSeekBar.setOnTouchListener((view, motionEvent) -> {

            seekBar = (SeekBar) view;

            // The bar runs 0–100, so position = duration / 100 × progress; for a 250,000 ms track
            // at progress 40 that is 2,500 × 40 = 100,000 ms.
            playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();

            mediaPlayer_online.seekTo(playPosition);

            textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

            // Returning false lets the SeekBar handle the touch as well, so its thumb still moves.
            return false;
        });

        // b.Seek mp3 offline.
        PlayerSeekBar_offline.setOnTouchListener((view, motionEvent) -> {

            seekBar_offline = (SeekBar) view;

            PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();

            mediaPlayer_offline.seekTo(PlayPosition_offline_int);

            textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

            return false;

        });


        //Download mp3 to sd card.
        download_mp3_btn.setOnClickListener(v -> {

            // Without the storage permission the request dialog is shown instead, and
            // onRequestPermissionsResult starts the download once it is granted.
            if (checkPermission()) {
                // startDownload either plays an existing local copy or enqueues a new download.
                startDownload(ViewURL);

                listen_online.setVisibility(View.GONE);

                open_mp3_storage.setVisibility(View.GONE);

                download_mp3_btn.setVisibility(View.GONE);

                listen_current_downloaded_mp3.setVisibility(View.GONE);

                updateSeekBar_offline();

                Toast.makeText(sound_files_poly_1_part_2_english_activity_track_68.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            } else {
                requestPermission();
            }
        });

        //Play mp3 online.
        listen_online.setOnClickListener(view -> {

            // Builds a new online player on every click, releasing any old one; preparation is
            // asynchronous, and the prepared callback runs later on the main thread, so it sees
            // the flag set just below.
            Online_prepareMediaPlayer();
            start_online_when_prepared = true;

            // A freshly built player is never playing yet, so the else branch shows the pause icon
            // and updateSeekBar schedules nothing until the prepared listener starts playback.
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

            /*------------------------------------------------------*/

            download_mp3_btn.setVisibility(View.GONE);

            listen_online.setVisibility(View.GONE);

            open_mp3_storage.setVisibility(View.GONE);

            listen_current_downloaded_mp3.setVisibility(View.GONE);

        });


        //Play mp3 offline from some file in sd card
        listen_current_downloaded_mp3.setOnClickListener(v -> offline_mp3_method());


        //open sd card.
        open_mp3_storage.setOnClickListener(v -> {

            // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
            // checks listen_online for INVISIBLE to bring the buttons back.
            download_mp3_btn.setVisibility(View.INVISIBLE);

            listen_online.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.INVISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

            // The storage activity opens on top of this one, which stays in the back stack.
            Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_68.this,
                    Sd__card_mp3__Activity.class);
            startActivity(intent);

        });


        // This value is inclusive.
        playerSeekBar.setMax(100);
        // With a maximum of 100, progress and secondary progress are both percentages.
        PlayerSeekBar_offline.setMax(100);

        String d = String.valueOf(file);

        file_name.setText(d);


        // The offline player is prepared at once from the local path; if setDataSource throws
        // IOException the listen-downloaded button stays gone.
        Offline_prepareMediaPlayer();

        ads();

    }


    //Play mp3 offline from some file in sd card
    private void offline_mp3_method() {

        // Hides the progress bar in case a download had shown it.
        progressBar.setVisibility(View.INVISIBLE);

        // Toggles playback of the local file, then switches the screen to the offline control set.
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

        // Offline controls become visible while online controls turn INVISIBLE, keeping their
        // layout space.
        imagePlayPause_offline.setVisibility(View.VISIBLE);

        textCurrentTime_offline.setVisibility(View.VISIBLE);

        textTotalDuration_offline.setVisibility(View.VISIBLE);

        PlayerSeekBar_offline.setVisibility(View.VISIBLE);


        // a.מחליש ומוחק מתוך האפליקציה ,כל מה שקשור בהורדה מהאינטרנט.
        imagePlayPause.setVisibility(View.INVISIBLE);

        textCurrentTime.setVisibility(View.INVISIBLE);

        textTotalDuration.setVisibility(View.INVISIBLE);

        playerSeekBar.setVisibility(View.INVISIBLE);

        // b.מחליש ומוחק מתוך האפליקציה ,כל מה שקשור בהורדה מהאינטרנט.
        download_mp3_btn.setVisibility(View.GONE);

        listen_online.setVisibility(View.GONE);

        open_mp3_storage.setVisibility(View.GONE);

        listen_current_downloaded_mp3.setVisibility(View.GONE);



    }


    private void Offline_prepareMediaPlayer() {

        // The pending updater is removed before release so no tick reaches a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The File's string form is the absolute path of the local copy.
            mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
            // Shows the total time once the file is ready; updateSeekBar_offline schedules a tick
            // only if playback has already begun.
            mediaPlayer_offline.setOnPreparedListener(mediaPlayer -> {

                textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
                updateSeekBar_offline();

            });
            // Update seek bar on playing offline,sound from offline.
            mediaPlayer_offline.setOnBufferingUpdateListener((mediaPlayer, i) -> PlayerSeekBar_offline.setSecondaryProgress(i));
            // Reset and prepare again when 'Offline playing.mp3' completes.
            mediaPlayer_offline.setOnCompletionListener(mediaPlayer -> {

                PlayerSeekBar_offline.setProgress(0);
                imagePlayPause_offline.setImageResource(R.drawable.play);

                textCurrentTime_offline.setText(R.string.zero);

                textTotalDuration_offline.setText(R.string.zero);

                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);

                mediaPlayer.reset();

                progressBar.setVisibility(View.INVISIBLE);

                // Releases this finished player and builds a new one with the same listeners.
                Offline_prepareMediaPlayer();
            });
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // setDataSource failed with IOException, so the listen-downloaded button stays hidden.
            listen_current_downloaded_mp3.setVisibility(View.GONE);
        }
    }


    private void Online_prepareMediaPlayer() {
        if (mediaPlayer_online != null) {
            handler.removeCallbacks(updater);
            mediaPlayer_online.release();
        }
        mediaPlayer_online = new MediaPlayer();
        try {
            mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer_online.setDataSource(ViewURL);
            // Runs on the main thread once prepareAsync has loaded enough of the stream to play.
            mediaPlayer_online.setOnPreparedListener(mp -> {

                // Playback may start here.
                if (start_online_when_prepared) {
                    // The flag is cleared first so later play/pause clicks call start()
                    // themselves.
                    start_online_when_prepared = false;
                    mediaPlayer_online.start();
                }

                textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));

                updateSeekBar();

            });
            // Update seek bar on playing online,sound from online.
            mediaPlayer_online.setOnBufferingUpdateListener((mp, percent) -> playerSeekBar.setSecondaryProgress(percent));
            // Reset and prepare again when 'Online playing.mp3' completes.
            mediaPlayer_online.setOnCompletionListener(mediaPlayer -> {

                playerSeekBar.setProgress(0);
                imagePlayPause.setImageResource(R.drawable.play);

                textCurrentTime.setText(R.string.zero);

                textTotalDuration.setText(R.string.zero);

                // After reset, Online_prepareMediaPlayer releases this player and prepares a new
                // one from the same URL.
                mediaPlayer.reset();

                Online_prepareMediaPlayer();
            });
            mediaPlayer_online.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // Unreachable source is ignored.
        }
    }

    // One tick of the online refresh loop: updateSeekBar reschedules it a second later only while
    // the player plays, so the loop stops on pause or completion.
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }

    };
    // Offline twin of updater, driving the offline seek bar and time text.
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
            // Float division keeps the fraction before scaling; 30,000 ms of 120,000 gives 0.25 ×
            // 100 = 25.
            playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
            // Each call posts one more tick; the pause paths cancel it with removeCallbacks.
            handler.postDelayed(updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }


    /*
     * Function to convert milliseconds time to
     * Timer Format
     * Hours:Minutes:Seconds
     * */
    private String milliSecondToTimer(long milliSeconds) {
        // Hours appear only when nonzero, minutes are not padded, seconds get two digits;
        // 3,725,000 ms gives hours 1, remainder 125,000, minutes 2, seconds 5, so "1:2:05", and
        // 65,000 ms gives "1:05".
        String timerString = "";
        String secondString;

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            timerString = hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }
        timerString = timerString + minutes + ":" + secondString;
        // return timer string
        return timerString;
    }


    // Download mp3 to sd card.
    public void startDownload(String Url) {
        // The system DownloadManager performs the transfer in the background.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(Url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification stays visible after the download finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing local copy means nothing is enqueued; offline_mp3_method plays or pauses it
        // instead.
        if (offline_URL.exists()) {

            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_68.this,
                    R.string.mp3_exist, Toast.LENGTH_SHORT).show();

            offline_mp3_method();

        } else {

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(sound_files_poly_1_part_2_english_activity_track_68.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            //Description
            request.setDescription(getString(R.string.description));

            //Network type
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                    DownloadManager.Request.NETWORK_WIFI);


            // Saves to Documents/<name> in the public external directory, the same path
            // offline_URL points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            //Copy mp3 to directory on external storage (sdcard)
            downloadId = downloadManager.enqueue(request);


            // The id returned by enqueue was stored in downloadId; the receiver registered here
            // uses it to filter completion broadcasts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }


    // -1 means no download has been enqueued.
    private long downloadId = -1;

    // ACTION_DOWNLOAD_COMPLETE is broadcast for any download, so the id check below ignores other
    // downloads.
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            /*------------------------------------------------------*/
            download_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.INVISIBLE);

            open_mp3_storage.setVisibility(View.VISIBLE);

            listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


            // The current player is not playing, so no tick is scheduled;
            // Offline_prepareMediaPlayer then rebuilds the player on the newly saved file.
            updateSeekBar_offline();

            Offline_prepareMediaPlayer();

        }
    };


    // Opens sound_poly_1_part_2_english_activity with CLEAR_TOP, removing activities above an
    // existing instance of it in the task, then finishes this one; the online player is only
    // paused here and is released in onDestroy.
    @Override
    public void onBackPressed() {
        // Online playback is paused first so it does not keep sounding.
        Intent intent = new Intent(sound_files_poly_1_part_2_english_activity_track_68.this,
                sound_poly_1_part_2_english_activity.class);

        if (mediaPlayer_online != null) {

            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }

        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    /* Download mp3 to sd card. ends here*/


    /* request permission */


    private boolean checkPermission() {

        // Only WRITE_EXTERNAL_STORAGE is checked before downloading.
        int result = ContextCompat.checkSelfPermission(sound_files_poly_1_part_2_english_activity_track_68.this,
                WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(sound_files_poly_1_part_2_english_activity_track_68.this,
                new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == PERMISSION_REQUEST_CODE) {

            // grantResults is empty when the request was interrupted, so that case counts as
            // denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Download mp3
                startDownload(ViewURL);

            } else {
                Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }

    }

    private AdView adView;
    FrameLayout ad_view_container;

    // Initialises the Audience Network SDK, adds a banner 50 dp high to the ad container and
    // requests an ad; called once at the end of onCreate, after the layout is set.
    private void ads() {

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // The field keeps the container, while the banner is added through a local lookup of the
        // same id.
        ad_view_container = findViewById(R.id.ad_view_container);

        /*--------------------------------------------------*/

        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

    }

    // Runs when returning from another activity such as the storage screen.
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // The listen-online button reappears only if no online player was ever created.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded when the activity comes back to the front.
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

    // Clearing the flag stops a still-preparing online player from starting in the background;
    // both players are paused and their icons set to play.
    @Override
    protected void onPause() {
        super.onPause();

        // The storage button is shown again so it is available on return.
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

    // Stops both refresh loops before the players are released.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);

        // The online player exists only after listening online.
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The offline player is created in onCreate, so it exists by the time this runs.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }


}
