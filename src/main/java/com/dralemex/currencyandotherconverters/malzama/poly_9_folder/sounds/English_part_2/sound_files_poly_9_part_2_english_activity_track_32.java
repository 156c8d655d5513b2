/*
 * Plays one fixed audio track either by streaming it from a remote URL or from a copy saved under
 * the public Documents folder, and can fetch that copy with the system download manager. Two
 * independent MediaPlayer instances, each with its own Handler, Runnable, seek bar, time labels
 * and play/pause icon, are rebuilt by their prepare methods and update the screen through
 * prepared, buffering and completion callbacks. While a player is playing, a once-per-second
 * Runnable keeps its seek bar and current-time label in step, and each seek bar works as a 0-100
 * percentage of the track length. Button clicks move the screen between states by switching view
 * visibility, and storage write permission is checked before downloading. A broadcast receiver
 * matched on the queued download ID rebuilds the offline player once the file arrives, and a
 * banner ad is loaded at creation and reloaded on resume and restart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_2;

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

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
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

public class sound_files_poly_9_part_2_english_activity_track_32 extends AppCompatActivity {

    /**
     * Main action buttons. Their visibility is switched between VISIBLE, INVISIBLE and GONE to
     * show which actions apply in the current state, and onRestart treats an INVISIBLE
     * listen_online as the sign that the storage screen was opened.
     */
    Button download_mp3_btn, listen_current_downloaded_mp3, listen_online , open_mp3_storage;
    private ProgressBar progressBar;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; the two uses
     * must agree or the download never starts after the user grants access.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Remote source used both for streaming and as the URI of the download request.
     */
    String ViewURL = "https://drive.google.com/uc?export=download&id=1WYb9oiCe5YoL5XluiXLfxA8-YrZEbADp";
    /**
     * Only the bare name is used: String.valueOf gives it back as the label text and as the
     * download file name inside the public Documents folder.
     */
    File file = new File("poly 9  English track 32.mp3");

    /**
     * Local path built to match where startDownload tells the download manager to save the file;
     * if either side changes, the offline player and the exists checks look in the wrong place.
     */
    File offline_URL = new File( Environment.getExternalStorageDirectory()+"/Documents/" + file );

    String description = "";

    private TextView file_name;

    private ImageView imagePlayPause, imagePlayPause_offline;

    private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;

    private SeekBar playerSeekBar, PlayerSeekBar_offline;

    public SeekBar seekBar, seekBar_offline;

    private MediaPlayer mediaPlayer_online , mediaPlayer_offline;
    /**
     * Set by the listen-online click right after the asynchronous prepare is started, so the
     * prepared callback starts playback. It is cleared by that callback and by onPause, so a late
     * prepare does not start sound.
     */
    private boolean start_online_when_prepared;

    /**
     * Last seek target in milliseconds for each player, derived from the percentage on the touched
     * seek bar.
     */
    public int playPosition, PlayPosition_offline_int;

    public long currentDuration, CurrentDuration_offline;

    /**
     * Both handlers are created with the activity on the main thread, so the Runnables posted to
     * them run on the UI thread and may update views.
     */
    private final Handler handler = new Handler();

    private final Handler handler_offline = new Handler();

    /**
     * Runs while streaming: updateSeekBar moves the bar and re-posts this Runnable one second
     * later only if the player is still playing, so the loop ends by itself after a pause or
     * completion.
     */
    private  final Runnable updater = new Runnable() {
        @Override
        public void run() {

            updateSeekBar();
            currentDuration = mediaPlayer_online.getCurrentPosition();
            textCurrentTime.setText(milliSecondToTimer(currentDuration));
        }
    };

    /**
     * Same self-rescheduling once-per-second loop, driving the bar and time label of the
     * local-file player.
     */
    private  final Runnable updater_offline = new Runnable() {
        @Override
        public void run() {

            updateSeekBar_offline();
            CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
            textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
        }
    };

    private AdView adView;
    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.sound_files_main_screen_activity);

        file_name = ((TextView) findViewById( R.id.file_name_online_offline_screen));

        listen_current_downloaded_mp3 = ((Button) findViewById( R.id.listen_current_downloaded_mp3_btn));
        download_mp3_btn = ((Button) findViewById( R.id.download_mp3_btn));

        listen_online = ((Button) findViewById( R.id.listen_online));

        open_mp3_storage = ((Button) findViewById( R.id.open_mp3_storage));

        imagePlayPause = ((ImageView) findViewById( R.id.imagePlayPause));
        imagePlayPause_offline = ((ImageView) findViewById( R.id.imagePlayPause_offline));

        textCurrentTime = ((TextView) findViewById( R.id.textCurrentTime));
        textCurrentTime_offline = ((TextView) findViewById( R.id.textCurrentTime_offline));

        textTotalDuration = ((TextView) findViewById( R.id.textTotalDuration));
        textTotalDuration_offline = ((TextView) findViewById( R.id.textTotalDuration_offline));

        playerSeekBar = ((SeekBar) findViewById( R.id.playerSeekBar));
        PlayerSeekBar_offline = ((SeekBar) findViewById( R.id.PlayerSeekBar_offline));

        // Hides the status bar, and hides the platform action bar when one exists.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar supportActionBar = getActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        progressBar = (ProgressBar) findViewById( R.id.progressbar);
        progressBar.setVisibility( View.GONE);

        // All player controls start hidden; they appear only once a listen action picks the online
        // or the offline player.
        imagePlayPause.setVisibility( View.GONE);
        imagePlayPause_offline.setVisibility( View.GONE);

        textCurrentTime.setVisibility( View.GONE);
        textCurrentTime_offline.setVisibility( View.GONE);
        textTotalDuration.setVisibility( View.GONE);
        textTotalDuration_offline.setVisibility( View.GONE);

        playerSeekBar.setVisibility( View.GONE);
        PlayerSeekBar_offline.setVisibility( View.GONE);

        listen_current_downloaded_mp3.setVisibility( View.GONE);

        imagePlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Pausing removes the pending updater first so the loop stops, and the download
                // and storage buttons come back while playback is paused.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks( updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource( R.drawable.play);
                    download_mp3_btn.setVisibility( View.VISIBLE);
                    open_mp3_storage.setVisibility( View.VISIBLE);
                }else {
                    // While the flag is still set the player is still preparing, so start is left
                    // to the prepared callback and only the icon and buttons change here.
                    if (!start_online_when_prepared) {
                        mediaPlayer_online.start();
                    }
                    imagePlayPause.setImageResource( R.drawable.pause);
                    download_mp3_btn.setVisibility( View.GONE);
                    open_mp3_storage.setVisibility( View.GONE);
                    updateSeekBar();
                }
            }
        });

        imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same toggle for the local player, with no prepare-pending check; that player is
                // prepared in onCreate and again after each completion or finished download.
                if (mediaPlayer_offline.isPlaying()){
                    handler_offline.removeCallbacks( updater_offline);
                    mediaPlayer_offline.pause();
                    imagePlayPause_offline.setImageResource( R.drawable.play);
                }else {
                    mediaPlayer_offline.start();
                    imagePlayPause_offline.setImageResource( R.drawable.pause);
                    updateSeekBar_offline();
                }
            }
        });

        // Maps the bar's 0-100 progress to a time. With a 185000 ms track and progress 40, 185000
        // / 100 = 1850 and 1850 * 40 = 74000 ms, so the player seeks to 1:14. Returning false
        // leaves the touch to the SeekBar, so its thumb still moves.
        playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar = (SeekBar) view;
                playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
                mediaPlayer_online.seekTo( playPosition );
                textCurrentTime.setText( milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
                return false;
            }
        });

        // Same percentage-to-milliseconds seek for the local player, with the label refreshed from
        // the player's reported position.
        PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekBar_offline = (SeekBar) view;
                PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
                mediaPlayer_offline.seekTo( PlayPosition_offline_int );
                textCurrentTime_offline.setText( milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
                return false;
            }
        });

        download_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {

                // The download starts only with write permission. Otherwise the system prompt is
                // shown, and onRequestPermissionsResult starts the download if access is granted.
                if (checkPermission()){
                    startDownload( ViewURL );
                    listen_online.setVisibility( View.GONE);
                    open_mp3_storage.setVisibility( View.GONE);
                    download_mp3_btn.setVisibility( View.GONE);
                    listen_current_downloaded_mp3.setVisibility( View.GONE);
                    updateSeekBar_offline();
                    Toast.makeText( sound_files_poly_9_part_2_english_activity_track_32.this,
                            R.string.please_waite, Toast.LENGTH_LONG).show();
                }else {
                    requestPermission();

                }
            }
        });

        listen_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each click builds a fresh player and releases any earlier one. The flag is set
                // after prepareAsync returns, but the prepared callback arrives later on the main
                // thread, so it still sees the flag and starts playback.
                Online_prepareMediaPlayer();
                start_online_when_prepared = true;

                // The player was just created and is not playing yet, so this normally sets the
                // pause icon before the prepared callback has run.
                if (mediaPlayer_online.isPlaying()){
                    handler.removeCallbacks( updater);
                    mediaPlayer_online.pause();
                    imagePlayPause.setImageResource( R.drawable.play);

                } else {
                    imagePlayPause.setImageResource( R.drawable.pause);
                    updateSeekBar();
                }

                imagePlayPause.setVisibility( View.VISIBLE);
                textCurrentTime.setVisibility( View.VISIBLE);
                textTotalDuration.setVisibility( View.VISIBLE);
                playerSeekBar.setVisibility( View.VISIBLE);

                download_mp3_btn.setVisibility( View.GONE);
                listen_online.setVisibility( View.GONE);
                open_mp3_storage.setVisibility( View.GONE);
                listen_current_downloaded_mp3.setVisibility( View.GONE);
            }
        });

        listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                offline_mp3_method();
            }
        });

        // INVISIBLE rather than GONE marks that the storage screen was opened; onRestart checks
        // listen_online for this value to bring the buttons back.
        open_mp3_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_mp3_btn.setVisibility( View.INVISIBLE);
                listen_online.setVisibility( View.INVISIBLE);
                open_mp3_storage.setVisibility( View.INVISIBLE);
                listen_current_downloaded_mp3.setVisibility( View.INVISIBLE);
                Intent intent = new Intent( sound_files_poly_9_part_2_english_activity_track_32.this, Sd__card_mp3__Activity.class);
                startActivity( intent);

            }
        });
        // A 0-100 range makes progress a percentage. This matches the * 100 in the update methods,
        // the / 100 in the seek listeners and the buffering percent used as secondary progress.
        playerSeekBar.setMax(100);
        PlayerSeekBar_offline.setMax(100);

        String s = String.valueOf(file);

        file_name.setText(s);

        // The local player is prepared up front so a file already on storage can play at once.
        // When no file exists, the data source call fails and its catch keeps the
        // listen-downloaded button hidden.
        Offline_prepareMediaPlayer();

        ads();

    }

    /**
     * Toggles local playback and switches the screen to the offline controls, hiding the online
     * controls with INVISIBLE and the action buttons with GONE. Called from the listen-downloaded
     * button and from startDownload when the file already exists.
     */
    private void offline_mp3_method() {
        progressBar.setVisibility( View.INVISIBLE);

        if (mediaPlayer_offline.isPlaying()) {
            handler_offline.removeCallbacks( updater_offline);
            mediaPlayer_offline.pause();
            imagePlayPause_offline.setImageResource( R.drawable.play);
            updateSeekBar_offline();
        } else {
            mediaPlayer_offline.start();
            imagePlayPause_offline.setImageResource( R.drawable.pause);
            updateSeekBar_offline();
        }
        imagePlayPause_offline.setVisibility( View.VISIBLE);
        textCurrentTime_offline.setVisibility( View.VISIBLE);
        textTotalDuration_offline.setVisibility( View.VISIBLE);

        PlayerSeekBar_offline.setVisibility( View.VISIBLE);

        imagePlayPause.setVisibility( View.INVISIBLE);
        textCurrentTime.setVisibility( View.INVISIBLE);
        textTotalDuration.setVisibility( View.INVISIBLE);
        playerSeekBar.setVisibility( View.INVISIBLE);


        download_mp3_btn.setVisibility( View.GONE);

        listen_online.setVisibility( View.GONE);

        open_mp3_storage.setVisibility( View.GONE);

        listen_current_downloaded_mp3.setVisibility( View.GONE);
    }

    //  Offline  mp3 preparation
    private void Offline_prepareMediaPlayer() {

        // Any earlier player is released and its updater removed before replacement, so a stale
        // Runnable never polls a released player.
        if (mediaPlayer_offline != null) {
            handler_offline.removeCallbacks(updater_offline);
            mediaPlayer_offline.release();
        }
        mediaPlayer_offline = new MediaPlayer();
        try {
            mediaPlayer_offline.setAudioStreamType( AudioManager.STREAM_MUSIC);
            // Local file path. An IOException here, such as for a file not yet downloaded, falls
            // to the last catch.
            mediaPlayer_offline.setDataSource(String.valueOf( offline_URL));
            mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    textTotalDuration_offline.setText( milliSecondToTimer(mediaPlayer_offline.getDuration()));
                     updateSeekBar_offline();
                }
            });

            mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    PlayerSeekBar_offline.setSecondaryProgress(percent);
                }
            });
            // Resets the bar and labels, shows the listen-downloaded button again and builds a
            // fresh player, leaving the local track ready to replay from the start.
            mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    PlayerSeekBar_offline.setProgress(0);
                    imagePlayPause_offline.setImageResource( R.drawable.play);
                    textCurrentTime_offline.setText( R.string.zero);
                    textTotalDuration_offline.setText( R.string.zero);

                    listen_current_downloaded_mp3.setVisibility( View.VISIBLE);

                    mediaPlayer.reset();

                    progressBar.setVisibility( View.INVISIBLE);
                    Offline_prepareMediaPlayer();
                }
            });
            // Preparation runs asynchronously; the duration label and the bar are first set in the
            // prepared callback.
            mediaPlayer_offline.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {

            // Hiding the button here means no listen action is offered for a file that could not
            // be opened.
            listen_current_downloaded_mp3.setVisibility( View.GONE);
        }
    }


    //  Online mp3 preparation
    private void Online_prepareMediaPlayer(){

        // The old streaming player and its updater are dropped before a new one is built, as for
        // the local player.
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
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts only if a listen click asked for it; clearing the flag lets the
                    // play/pause button call start directly from then on.
                    if (start_online_when_prepared) {
                        start_online_when_prepared = false;
                        mediaPlayer_online.start();
                    }
                    textTotalDuration.setText( milliSecondToTimer(mediaPlayer_online.getDuration()));
                    updateSeekBar();
                }
            });
            mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                    playerSeekBar.setSecondaryProgress(percent);
                }
            });
            // After the stream ends the player is rebuilt. With the flag cleared it only prepares,
            // so playback resumes only when the user taps play.
            mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playerSeekBar.setProgress(0);
                    imagePlayPause.setImageResource( R.drawable.play);
                    textCurrentTime.setText( R.string.zero);
                    textTotalDuration.setText( R.string.zero);
                    mediaPlayer.reset();
                    Online_prepareMediaPlayer();
                }
            });
            mediaPlayer_online.prepareAsync();
        }
        catch ( IllegalArgumentException e){
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException ignored) {

        }
    }

    private void updateSeekBar() {

        if (mediaPlayer_online.isPlaying()){
            // Progress is position over duration as a float, times 100: 74000 / 185000 = 0.4,
            // shown as 40. Re-posting only while playing is what ends the updater loop.
            playerSeekBar.setProgress( (int)(((float)mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100) );
            handler.postDelayed( updater, 1000);
        }
    }

    private void updateSeekBar_offline() {
        if (mediaPlayer_offline.isPlaying()) {
            PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
            handler_offline.postDelayed(updater_offline, 1000);
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. Hours appear only when non-zero and
     * only seconds are zero-padded: 65000 gives 1 minute 5 seconds, shown as 1:05, and 3725000
     * gives 1 hour 2 minutes 5 seconds, shown as 1:2:05.
     */
    private String milliSecondToTimer(long milliSeconds){

        String timeString = "";
        String secondString;

        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0 ){
            timeString = hours + ":";
        }

        if (seconds < 10){
            secondString = "0" + seconds;
        } else {
            secondString = "" + seconds;
        }

        timeString = timeString + minutes + ":" + secondString;
        return timeString;
    }

    /**
     * If the target file already exists it is played instead of downloaded. Otherwise a request to
     * the public Documents folder under the same name is queued, its ID is kept and the completion
     * receiver is registered.
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void startDownload(String ViewURL) {
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService( Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse( ViewURL);
        DownloadManager.Request request = new DownloadManager.Request( uri );

        // Keeps the system notification visible while downloading and after completion.
        request.setNotificationVisibility( DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (offline_URL.exists()){
            Toast.makeText( sound_files_poly_9_part_2_english_activity_track_32.this,
                    R.string.mp3_exist,
                    Toast.LENGTH_SHORT).show();

            offline_mp3_method();
        }
        else{
            progressBar.setVisibility( View.VISIBLE);
            Toast.makeText( sound_files_poly_9_part_2_english_activity_track_32.this,
                    R.string.please_waite,
                    Toast.LENGTH_LONG).show();

            request.setDescription( getString( R.string.description ));
            request.setAllowedNetworkTypes( DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir( Environment.DIRECTORY_DOCUMENTS, String.valueOf( file ));
            // The returned ID is what the receiver compares against, so completions of other
            // downloads are ignored.
            downloadId = downloadManager.enqueue( request);

            // The completion receiver is registered only on KitKat and later; below that, no
            // completion is handled on this screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver( onComplete, new IntentFilter( DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Holds the ID of the queued download. It is assigned before the receiver is registered, so
     * the receiver compares against the ID of this screen's request.
     */
    private long downloadId = -1;

    /**
     * When this download finishes, shows the storage and listen-downloaded buttons and rebuilds
     * the local player so it opens the new file, which the preparation in onCreate could not find.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText( context, R.string.finished, Toast.LENGTH_LONG).show();
            download_mp3_btn.setVisibility( View.INVISIBLE);
            progressBar.setVisibility( View.INVISIBLE);

            open_mp3_storage.setVisibility( View.VISIBLE);
            listen_current_downloaded_mp3.setVisibility( View.VISIBLE);

            updateSeekBar_offline();
            Offline_prepareMediaPlayer();
        }
    };

    @Override
    public void onBackPressed() {

        // Returns to the track list with CLEAR_TOP, so a list already in the task is brought
        // forward with the screens above it closed rather than stacked again, and this screen
        // finishes.
        Intent intent = new Intent( sound_files_poly_9_part_2_english_activity_track_32.this, sound_files_poly_9_part_2_english_activity.class);

        // Only the streaming player is paused here; onPause, which follows finish, pauses both
        // players.
        if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()){
            mediaPlayer_online.pause();
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity( intent);
        finish();

    }

    //    Permission to save file in external storage
    private boolean checkPermission() {

        // Only write access to external storage is checked, since the download is saved to a
        // public folder.
        int result_write_storage = ContextCompat.checkSelfPermission( this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return result_write_storage == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(){
        ActivityCompat.requestPermissions( this,
                new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission,
                                           @NonNull int[] grantResults){

        // Only this screen's request code is handled. A grant starts the download directly, while
        // a denial or an empty result, as from a cancelled dialog, shows a reminder.
        switch (requestCode ){
            case PERMISSION_REQUEST_CODE:

                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED){
                    startDownload( ViewURL );
                } else {
                    Toast.makeText( this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

//    facebook Banner ads intialization
    private void ads(){

        // The ad SDK is initialised before the banner is created. The banner takes its placement
        // ID from resources and a 50 dp height, and loads once it has been added to its container.
        AudienceNetworkAds.initialize( this);
        ad_view_container = ( FrameLayout ) findViewById( R.id.ad_view_container);

        adView = new AdView(this ,getString( R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout) findViewById( R.id.ad_view_container);

        adContainer.addView( adView);
        adView.loadAd();
    }

    //    start facebook banner ads on restart if already distroied
    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons hidden when the storage screen was opened are shown again.
        if (listen_online.getVisibility() == View.INVISIBLE) {
            download_mp3_btn.setVisibility(View.VISIBLE);
            open_mp3_storage.setVisibility(View.VISIBLE);
            // Streaming is offered again only if no online player was ever created, and
            // listen-downloaded reappears only if the file is on storage.
            listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
            if (offline_URL.exists()) {
                listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
            }
        }
        // The banner is reloaded each time the screen comes back.
        if (adView != null)
        {
            adView.loadAd();
        }
    }

    //    start facebook Banner ads on start if already distroied
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
        {
            adView.loadAd();
        }
    }

    @Override
    protected void onPause() {
        // Pausing happens on every leave, including the storage screen and back navigation, and
        // keeps the storage button available on return.
        super.onPause();

        // Pause media player
        open_mp3_storage.setVisibility(View.VISIBLE);
        if (mediaPlayer_online != null) {

            // Clearing the flag stops a prepare still in flight from starting the stream after the
            // screen is left; the play icon then matches the paused player.
            start_online_when_prepared = false;
            if (mediaPlayer_online.isPlaying()) {
                mediaPlayer_online.pause();
            }
            imagePlayPause.setImageResource( R.drawable.play);
        }

        if (mediaPlayer_offline != null) {

            imagePlayPause_offline.setImageResource( R.drawable.play);
            if (mediaPlayer_offline.isPlaying()) {
                mediaPlayer_offline.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updaters are removed before release so none runs against a released player.
        handler.removeCallbacks(updater);
        handler_offline.removeCallbacks(updater_offline);
        if (mediaPlayer_online != null) {
            mediaPlayer_online.release();
        }
        // The local player is created in onCreate and only replaced afterwards, so it is non-null
        // here.
        mediaPlayer_offline.release();

        if (adView != null) {
            adView.destroy();
        }
    }
}
