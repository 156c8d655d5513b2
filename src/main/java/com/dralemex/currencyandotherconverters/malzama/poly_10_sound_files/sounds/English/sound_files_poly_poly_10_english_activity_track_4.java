/*
 * Plays one MP3 track either streamed from a remote URL or from a copy in the public Documents
 * folder, and can save that copy with the system DownloadManager. Each source has its own
 * MediaPlayer, Handler and Runnable updater, plus its own play/pause image, seek bar and time
 * labels. A prepare method builds each player, and its completion listener resets and rebuilds the
 * player so the track can play again. onCreate wires the buttons and prepares the offline player
 * at once, while the streaming player is built only when Listen Online is tapped. A completed
 * download re-prepares the offline player, and the lifecycle methods pause players, restore hidden
 * buttons and release everything.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English;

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
import com.dralemex.currencyandotherconverters.malzama.poly_10_sound_files.sounds.English_sound_files_poly_10_activity;

import java.io.File;
import java.io.IOException;

public class sound_files_poly_poly_10_english_activity_track_4 extends AppCompatActivity {

	/**
	 * Sound Player >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	 */
	Button open_mp3_storage, download_mp3_btn, listen_online, listen_current_downloaded_mp3;
	private ImageView imagePlayPause;
	private ImageView imagePlayPause_offline;
	private TextView file_name;
	private TextView textCurrentTime, textTotalDuration, textCurrentTime_offline, textTotalDuration_offline;
	private SeekBar playerSeekBar, PlayerSeekBar_offline;
	private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
	/**
	 * Listen Online sets this just after calling prepareAsync, which returns before the stream is
	 * ready. onPrepared then starts playback and clears the flag. The play button skips start()
	 * while the flag is still true, and onPause clears it so a stream that finishes preparing
	 * later stays silent.
	 */
	private boolean start_online_when_prepared;


	private ProgressBar progressBar;

	public SeekBar seekBar, seekBar_offline;
	/**
	 * Target positions in milliseconds, derived in the touch listeners from the 0–100 seek bar
	 * progress.
	 */
	public int playPosition, PlayPosition_offline_int;

	/**
	 * The same URL serves as the streaming source and as the download source.
	 */
	String ViewURL =
			"https://drive.google.com/uc?export=" +
					"download&id=1-XtGkublX7himPe7_ToSOI2DGjldignl";

	/**
	 * Holds only a relative name. Its string form is the on-screen label, the download file name
	 * under Documents, and the last part of offline_URL.
	 */
	File file = new File("poly 10 English track 4.mp3");
	/**
	 * Absolute path where the download is written. The offline player reads from it, and the
	 * existence checks in startDownload and onRestart test it.
	 */
	File offline_URL = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
	String description = "";

	private static final int PERMISSION_REQUEST_CODE = 1;

	/**
	 * Runs updater on the thread that created the activity. updater re-posts itself every second
	 * while the online player plays, and removeCallbacks ends that loop.
	 */
	private final Handler handler = new Handler();
	public long currentDuration, CurrentDuration_offline;

	FrameLayout ad_view_container;
	private AdView adView;
	private final Handler handler_offline = new Handler();


	@Override
	protected void onCreate(Bundle savedInstanceState) {// Sound Player >> Action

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

		getWindow().getDecorView().setSystemUiVisibility(       // Status bar will be hidden
				View.SYSTEM_UI_FLAG_FULLSCREEN
		);
		ActionBar ab = getActionBar();   // Action bar will be hidden
		if (ab != null) ab.hide();

		progressBar = findViewById(R.id.progressbar);
		// The progress bar, both sets of player controls and the play-downloaded button start
		// hidden. The listen, download and completion paths reveal them later.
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
			public void onClick(View view) {            //  Online MP3 >> Play
				// When pausing, the pending updater is removed first so the seek bar and time
				// label stop refreshing. The download and storage buttons are offered only while
				// paused.
				if (mediaPlayer_online.isPlaying()) {
					handler.removeCallbacks(updater);
					mediaPlayer_online.pause();
					imagePlayPause.setImageResource(R.drawable.play);
					download_mp3_btn.setVisibility(View.VISIBLE);
					open_mp3_storage.setVisibility(View.VISIBLE);
				} else {
					// If the stream is still preparing, the flag is true and start() is left to
					// onPrepared, but the icon still switches to pause.
					if (!start_online_when_prepared) {
						mediaPlayer_online.start();
					}
					imagePlayPause.setImageResource(R.drawable.pause);
					download_mp3_btn.setVisibility(View.GONE);
					open_mp3_storage.setVisibility(View.GONE);
					// This only schedules the refresh loop if the player reports that it is
					// playing.
					updateSeekBar();
				}
			}
		});
		imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {                      //  Offline MP3 >> Play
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
		playerSeekBar.setOnTouchListener(new View.OnTouchListener() {       // Playing Duration&Slider
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				seekBar = (SeekBar) view;
				// Progress is a percentage, so the duration is split into hundredths first.
				// Example: a duration of 245000 ms gives 2450, and progress 40 seeks to 98000 ms,
				// shown as "1:38". Returning false lets the SeekBar handle the touch as well.
				playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
				mediaPlayer_online.seekTo(playPosition);
				textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));

				return false;
			}
		});
		PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() { // Playing Duration&Slider
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				seekBar_offline = (SeekBar) view;
				// Same percentage-to-milliseconds mapping as the online slider, applied to the
				// offline player.
				PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
				mediaPlayer_offline.seekTo(PlayPosition_offline_int);
				textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

				return false;
			}
		});
		// --------------------- DOWNLOAD MP3 ---------------------------------------------------------------------------------------
		download_mp3_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {



				// Needs WRITE_EXTERNAL_STORAGE. If it is missing, the request result is handled in
				// onRequestPermissionsResult, which starts the download once the permission is
				// granted.
				if (checkPermission()) {                       // Download Starts
					startDownload(ViewURL);

					listen_online.setVisibility(View.GONE);
					open_mp3_storage.setVisibility(View.GONE);
					download_mp3_btn.setVisibility(View.GONE);
					listen_current_downloaded_mp3.setVisibility(View.GONE);

					// Has an effect only if the offline player is already playing.
					updateSeekBar_offline();
					Toast.makeText(sound_files_poly_poly_10_english_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show();

				} else {
					requestPermission();
				}
			}
		});


		// --------------  Listen Online----------------------------------------------------------------------------------------------------
		listen_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Releases any earlier online player and builds a new, unprepared one. Because of
				// that, the isPlaying check below normally takes the else branch.
				Online_prepareMediaPlayer();
				// Setting the flag after the prepare call is enough, because onPrepared is
				// delivered later through the main thread's message loop.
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
			public void onClick(View view) {

				offline_mp3_method();
			}
		});
		//   ---------------  Open MP3 In Storage ----------------------------------------------------------------------------------------------------
		open_mp3_storage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// INVISIBLE, not GONE, serves as a marker. onRestart restores these buttons only
				// when listen_online is INVISIBLE, which happens when the user returns from the
				// storage screen.
				download_mp3_btn.setVisibility(View.INVISIBLE);
				listen_online.setVisibility(View.INVISIBLE);
				open_mp3_storage.setVisibility(View.INVISIBLE);
				listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

				Intent i = new Intent(sound_files_poly_poly_10_english_activity_track_4.this, Sd__card_mp3__Activity.class);
				startActivity(i);
			}
		});


		// A maximum of 100 lets progress hold the percentage computed in the update methods and
		// the buffering percentage passed to setSecondaryProgress.
		playerSeekBar.setMax(100);
		PlayerSeekBar_offline.setMax(100);
		String fileText = String.valueOf(file);
		file_name.setText(fileText);

		// Prepared up front so the downloaded file can play at once. An IOException while setting
		// it up keeps the play-downloaded button hidden.
		Offline_prepareMediaPlayer();
		ads();
	}

	/**
	 * Toggles offline playback and switches the screen to the offline controls. The online
	 * controls become INVISIBLE and the action buttons become GONE. Because listen_online ends up
	 * GONE, onRestart will not bring the action buttons back.
	 */
	private void offline_mp3_method() {
		progressBar.setVisibility(View.INVISIBLE);

		if (mediaPlayer_offline.isPlaying()) {
			handler_offline.removeCallbacks(updater_offline);
			mediaPlayer_offline.pause();
			imagePlayPause_offline.setImageResource(R.drawable.play);
			// After a pause this call does nothing, because the player no longer reports playing.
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
		if (mediaPlayer_offline != null) {
			// The pending updater is removed before release so it does not query a player that has
			// been released.
			handler_offline.removeCallbacks(updater_offline);
			mediaPlayer_offline.release();
		}
		mediaPlayer_offline = new MediaPlayer();
		try {
			mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Reads the local file at offline_URL rather than the remote URL.
			mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
			mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {

					// Duration is read here because it is only available once the player is
					// prepared.
					textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
					updateSeekBar_offline();
				}
			});
			mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {//Buffering Update >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int i) {
					// The buffering value is a 0–100 percentage, which matches the seek bar's
					// maximum.
					PlayerSeekBar_offline.setSecondaryProgress(i);
				}
			});
			mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { // When Reach at The End --------------------------------------------------
				@Override
				public void onCompletion(MediaPlayer mpoff) {
					PlayerSeekBar_offline.setProgress(0);     // Time Reset -> Slide Bar
					imagePlayPause_offline.setImageResource(R.drawable.play);
					textCurrentTime_offline.setText(R.string.zero);
					textTotalDuration_offline.setText(R.string.zero);

					listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
					// mpoff is the current mediaPlayer_offline. The call below releases it and
					// replaces it with a freshly prepared player, so the play button works again
					// after the track ends.
					mpoff.reset();                                          //Reset  Every thing

					progressBar.setVisibility(View.INVISIBLE);
					Offline_prepareMediaPlayer();
				}
			});
			// Returns at once, and the duration label waits for onPrepared.
			mediaPlayer_offline.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Only a failure to read the source changes the screen: it hides the play-downloaded
			// button.
			listen_current_downloaded_mp3.setVisibility(View.GONE);
		}
	}

	/**
	 * Same build, listen and prepare pattern as the offline player, but the source is the remote
	 * URL, so preparing involves network buffering.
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
					// Playback starts here once the stream is prepared, if listen_online
					// asked for it.
					if (start_online_when_prepared) {
						// Cleared so that later taps on the play button call start() directly, and
						// so the player rebuilt after completion is prepared without starting.
						start_online_when_prepared = false;
						mediaPlayer_online.start();
					}
					textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
					updateSeekBar();
				}
			});
			mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {//Buffering Update >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int i) {
					playerSeekBar.setSecondaryProgress(i);
				}
			});
			mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { // When Reach at The End --------------------------------------------------
				@Override
				public void onCompletion(MediaPlayer mp) {
					playerSeekBar.setProgress(0);      // Time Reset -> Slide Bar
					imagePlayPause.setImageResource(R.drawable.play);
					textCurrentTime.setText(R.string.zero);
					textTotalDuration.setText(R.string.zero);
					mp.reset();                                     //Reset Every thing
					// The rebuilt player is prepared but left paused, because the flag is already
					// false by now.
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

	private void updateSeekBar() {
		if (mediaPlayer_online.isPlaying()) {
			// The float cast avoids integer division, which would give 0 until the very end.
			// Example: 98000 / 245000 = 0.4, which becomes progress 40.
			playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
			// Because it re-posts only while playing, the loop stops by itself after a pause or at
			// completion.
			handler.postDelayed(updater, 1000);
		}
	}

	private final Runnable updater = new Runnable() {
		@Override
		public void run() {
			// Re-posts the next tick first, then refreshes the current-time label from the player
			// position.
			updateSeekBar();
			currentDuration = mediaPlayer_online.getCurrentPosition();
			textCurrentTime.setText(milliSecondToTimer(currentDuration));
		}
	};

	private void updateSeekBar_offline() {
		if (mediaPlayer_offline.isPlaying()) {
			// Same percentage calculation and one-second loop as updateSeekBar, applied to the
			// offline player and its handler.
			PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
			handler_offline.postDelayed(updater_offline, 1000);
		}
	}

	private final Runnable updater_offline = new Runnable() {
		@Override
		public void run() {
			// Schedules the next offline tick, then updates the offline current-time label.
			updateSeekBar_offline();
			CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
			textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
		}
	};

	private String milliSecondToTimer(long milli) {
		String timerString = "";
		String secString = "";
		int hours = (int) (milli / (1000 * 60 * 60));
		// The hour remainder is split into minutes and seconds. Example: 3725000 ms gives hours 1,
		// remainder 125000, min 2 and sec 5, so the result is "1:2:05". Minutes are not
		// zero-padded.
		int min = (int) (milli % (1000 * 60 * 60)) / (1000 * 60);
		int sec = (int) (milli % (1000 * 60 * 60) % (1000 * 60) / 1000);

		if (hours > 0) {                           // H > M > S
			timerString = hours + ":";
		}
		// Only seconds are padded to two digits, so 98000 ms gives "1:38" and 65000 ms gives
		// "1:05".
		if (sec < 10) {                           // sec add 0 at first
			secString = "0" + sec;
		} else {
			secString = "" + sec;
		}

		timerString = timerString + min + ":" + secString;
		return timerString;
	}


	// --------------------- DOWNLOAD Method---------------------------------------------------------------------------------------
	public void startDownload(String url) {

		// If the file is already in Documents, nothing is downloaded and offline playback starts
		// instead. Otherwise the request saves the file under the same name.
		DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Visibility of the download Notification
		if (offline_URL.exists()) {                                   // if Already Exists
			Toast.makeText(sound_files_poly_poly_10_english_activity_track_4.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
			offline_mp3_method();                                    // go offline and Play
		} else {
			progressBar.setVisibility(View.VISIBLE);
			Toast.makeText(sound_files_poly_poly_10_english_activity_track_4.this, R.string.please_waite, Toast.LENGTH_LONG).show();
			request.setDescription(getString(R.string.description));

			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI); //Download allowed on mobile network and Wi-Fi

			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
			// The returned ID is kept so that onComplete reacts only to this download's completion
			// broadcast.
			downloadId = downloadManager.enqueue(request);                           // Download Starts

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// The receiver is registered on each enqueue and listens for every
				// DOWNLOAD_COMPLETE broadcast, so filtering by ID is done in onReceive.
				registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}
		}
	}


	// Sound Player >> Action  > OnBackPressed >> Go back to the track list
	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, English_sound_files_poly_10_activity.class);

		// The player is only paused here.
		if (mediaPlayer_online != null && mediaPlayer_online.isPlaying()) {
			mediaPlayer_online.pause();
		}
		// CLEAR_TOP brings back an existing track-list activity and closes the ones above it.
		// finish then ends this screen, so onDestroy releases both players.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}


	private boolean checkPermission() {
		int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);

		// The check is true only when the write-storage permission is already granted.
		return result == PackageManager.PERMISSION_GRANTED;
	}

	private void requestPermission() {    // Ask for storage write permission

		ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSION_REQUEST_CODE) {
			// The array can be empty when the request is interrupted, so the length is checked
			// before reading it.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startDownload(ViewURL);
			} else {
				Toast.makeText(sound_files_poly_poly_10_english_activity_track_4.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Set to the enqueued download's ID and compared in onComplete.
	 */
	private long downloadId = -1;

	BroadcastReceiver onComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other download's completion is ignored.
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				return;
			}
			Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

			download_mp3_btn.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			open_mp3_storage.setVisibility(View.VISIBLE);
			listen_current_downloaded_mp3.setVisibility(View.VISIBLE);


            updateSeekBar_offline();
            // A fresh offline player is built so it reads the file that is now on disk.
            Offline_prepareMediaPlayer();

		}
	};


	//--------------FACEBOOK ADS------------------
	private void ads() {
		// The Audience Network SDK is initialized before the banner view is created.
		AudienceNetworkAds.initialize(this);
		ad_view_container = findViewById(R.id.ad_view_container);
		// The banner is 50 dp high, and its placement ID comes from a string resource.
		adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
		// Find the Ad Container
		FrameLayout adContainer = findViewById(R.id.ad_view_container);
		// Add the ad view to your activity layout
		adContainer.addView(adView);
		// Request an ad
		adView.loadAd();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Buttons hidden when the storage screen was opened are shown again.
		if (listen_online.getVisibility() == View.INVISIBLE) {
			download_mp3_btn.setVisibility(View.VISIBLE);
			open_mp3_storage.setVisibility(View.VISIBLE);
			// Listen Online reappears only if no online player has been built yet. Once streaming
			// has started, its controls stay in place of the button.
			listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
			// The play-downloaded button is offered only when the file exists at offline_URL.
			if (offline_URL.exists()) {
				listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
			}
		}
		// A new ad is requested each time the screen comes back after being stopped.
		if (adView != null) adView.loadAd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) adView.loadAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The storage option becomes reachable again, and an online player, if any, is
		// paused.
		open_mp3_storage.setVisibility(View.VISIBLE);
		if (mediaPlayer_online != null) {
			// Cleared so that a stream still preparing does not start playing while the screen is
			// in the background.
			start_online_when_prepared = false;
			if (mediaPlayer_online.isPlaying()) {
				mediaPlayer_online.pause();
			}
			imagePlayPause.setImageResource(R.drawable.play);
		}


        // The offline player is paused too, and its icon is reset so the next tap resumes
        // playback.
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
		// Both refresh loops are stopped before release so no pending tick queries a released
		// player.
		handler.removeCallbacks(updater);
		handler_offline.removeCallbacks(updater_offline);

        if (mediaPlayer_online != null) mediaPlayer_online.release();
        // onCreate always assigns this player, so no null check is needed here.
        mediaPlayer_offline.release();
        if (adView != null) adView.destroy();
	}
}
