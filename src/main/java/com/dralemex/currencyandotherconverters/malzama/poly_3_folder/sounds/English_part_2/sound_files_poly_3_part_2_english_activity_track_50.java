/*
 * Plays one MP3 track either streamed from ViewURL or from a copy downloaded into the external
 * Documents folder. Each source has its own player, handler, updater Runnable, seek bar and time
 * labels. onCreate hides the playback controls, wires the buttons and prepares the offline player
 * at once. listen_online builds the online player and prepares it asynchronously, and
 * start_online_when_prepared makes its onPrepared callback start playback. Downloads go through
 * DownloadManager after a storage-permission check, and the onComplete receiver matches downloadId
 * before re-preparing the offline player; lifecycle callbacks pause the players, restore hidden
 * buttons and release players and the banner ad.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_2;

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

public class sound_files_poly_3_part_2_english_activity_track_50 extends AppCompatActivity {
	/**
	 * Seek targets in milliseconds, computed from the touched seek bar's percent by the two touch
	 * listeners.
	 */
	public int playPosition, PlayPosition_offline_int;
	/**
	 * The last touched seek bar, cast from the view passed to each touch listener.
	 */
	public SeekBar seekBar, seekBar_offline;

	// Request code for the storage permission
	private static final int PERMISSION_REQUEST_CODE = 1;

	/**
	 * Last polled playback positions in milliseconds, refreshed by the updater Runnables on each
	 * one-second tick.
	 */
	public long currentDuration, CurrentDuration_offline;

	/**
	 * The online player stays null until listen_online is first pressed; the offline one is
	 * created in onCreate. Each prepare method releases the previous instance before replacing it.
	 */
	private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
	/**
	 * Set by listen_online after preparing; onPrepared clears it and starts playback. While it is
	 * true the play button does not call start itself, because the player may still be preparing.
	 * onPause clears it so a pending prepare does not start audio in the background.
	 */
	private boolean start_online_when_prepared;

	private TextView textCurrentTime, textCurrentTime_offline, textTotalDuration, textTotalDuration_offline;

	private SeekBar playerSeekBar, PlayerSeekBar_offline;

	private ImageView imagePlayPause, imagePlayPause_offline;

	private ProgressBar progressBar;

	/**
	 * Remote source that is both streamed by the online player and handed to DownloadManager.
	 */
	String ViewURL = "https://drive.google.com/uc?export=download&id=17fHP17bla9q2umCaPERYtj-1zgJ9d-so";

	/**
	 * Relative File used only as a name. Its string form, "poly 3  English track 50.mp3" with two
	 * spaces, is shown in file_name and is used as the download's file name.
	 */
	File file = new File("poly 3 " + " English track 50" + ".mp3");

	/**
	 * Absolute path built from the File's string form. exists() on it decides whether
	 * startDownload downloads or plays, and whether onRestart shows the downloaded-track button.
	 */
	File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

	Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;

	String description = "";


	private TextView file_name;
	FrameLayout ad_view_container;


	//facebook
	private AdView adView;

	// Handler to update UI timer, progress bar etc,.
	private final Handler handler = new Handler();
	/**
	 * Both handlers are built with the no-argument constructor while the activity is constructed
	 * on the main thread, so the updater Runnables run on the UI thread and can touch views.
	 */
	private final Handler handler_offline = new Handler();


	// Background Runnable thread Online
	private final Runnable updater = new Runnable() {
		// updateSeekBar reposts this Runnable only while playing, so a pause or completion ends
		// the one-second loop on the next tick.
		public void run() {
			updateSeekBar();
			currentDuration = mediaPlayer_online.getCurrentPosition();
			// Displaying time completed playing
			textCurrentTime.setText(milliSecondToTimer(currentDuration));

		}
	};
	// Background Runnable thread Offline
	private final Runnable updater_offline = new Runnable() {
		// Same loop for the offline player, driven by updateSeekBar_offline.
		public void run() {
			updateSeekBar_offline();
			CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
			// Displaying time completed playing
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



		// Hides the status bar. getActionBar returns the framework action bar, which can be null
		// under an AppCompat theme, hence the null check.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		//progress bar
		progressBar = findViewById(R.id.progressbar);
		progressBar.setVisibility(View.GONE);

		// All playback controls start hidden, and listen_online or offline_mp3_method reveals the
		// set for the chosen source. The downloaded-track button appears after a download or an
		// offline playback completes, or in onRestart when the file exists.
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
			public void onClick(View view) {
				// Check if media player is playing
				if (mediaPlayer_online.isPlaying()) {
					// Stop updating progress bar and playback
					handler.removeCallbacks(updater);
					// Removing the pending updater first stops the seek-bar loop, so it does not
					// keep polling a paused player.
					mediaPlayer_online.pause();
					// Change button image to play button
					imagePlayPause.setImageResource(R.drawable.play);
					// Show download and storage buttons
					download_mp3_btn.setVisibility(View.VISIBLE);
					open_mp3_storage.setVisibility(View.VISIBLE);

				} else {
					if (!start_online_when_prepared) {
						mediaPlayer_online.start();
					}
					// Change button image to pause button
					imagePlayPause.setImageResource(R.drawable.pause);
					// Hide download and storage buttons
					download_mp3_btn.setVisibility(View.GONE);
					open_mp3_storage.setVisibility(View.GONE);
					// Restarts the refresh loop only if the player is already playing. When the
					// start is still deferred, onPrepared starts the loop instead.
					updateSeekBar();

				}

			}
		});
		imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same toggle as the online button, without the deferred-start case, because the
				// offline player is prepared in onCreate.
				if (mediaPlayer_offline.isPlaying()) {
					// Stop updating progress bar and playback
					handler_offline.removeCallbacks(updater_offline);
					mediaPlayer_offline.pause();
					// Change button image to play button
					imagePlayPause_offline.setImageResource(R.drawable.play);

				} else {
					mediaPlayer_offline.start();
					// Change button image to pause button
					imagePlayPause_offline.setImageResource(R.drawable.pause);
					updateSeekBar_offline();

				}


			}
		});

		// Changing Progress with Seekbar Online
		playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				seekBar = (SeekBar) v;
				// Converts percent to milliseconds, dividing before multiplying. Example: a
				// duration of 245,000 ms at progress 40 gives 2,450 × 40 = 98,000 ms. Returning
				// false lets the SeekBar still handle the touch and move its thumb.
				playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
				mediaPlayer_online.seekTo(playPosition);
				textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
				return false;
			}
		});

		// Changing Progress with Seekbar offline
		PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				seekBar_offline = (SeekBar) v;
				// Same percent-to-millisecond scaling as the online bar, applied to the offline
				// player.
				PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
				mediaPlayer_offline.seekTo(PlayPosition_offline_int);
				textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));

				return false;
			}
		});

		download_mp3_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without the permission only the request is made; onRequestPermissionsResult then
				// starts the download if the user grants it.
				if (checkPermission()) {
					startDownload(ViewURL);
					listen_online.setVisibility(View.GONE);
					open_mp3_storage.setVisibility(View.GONE);
					download_mp3_btn.setVisibility(View.GONE);
					listen_current_downloaded_mp3.setVisibility(View.GONE);
					updateSeekBar_offline();
					Toast.makeText(sound_files_poly_3_part_2_english_activity_track_50.this, R.string.please_waite, Toast.LENGTH_LONG).show();

				} else {
					requestPermission();
				}
			}

		});

		listen_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Rebuilds the online player on each press and releases any earlier one. Nothing
				// has started the fresh player, so isPlaying is false and the else branch shows
				// the pause icon ahead of the deferred start.
				Online_prepareMediaPlayer();
				// Setting this after prepareAsync still works, because onPrepared is delivered
				// later through the main thread's message loop, not during this click handler.
				start_online_when_prepared = true;

				// Check if media player is playing
				if (mediaPlayer_online.isPlaying()) {
					// Stop updating progress bar and playback
					handler.removeCallbacks(updater);
					mediaPlayer_online.pause();
					// Change button image to play button
					imagePlayPause.setImageResource(R.drawable.play);

				} else {
					// Change button image to pause button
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
				// Toggles offline playback and switches the screen to the offline controls.
				offline_mp3_method();
			}
		});

		open_mp3_storage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// INVISIBLE rather than GONE marks that the storage screen was opened. On return,
				// onRestart checks listen_online for INVISIBLE to restore these buttons.
				download_mp3_btn.setVisibility(View.INVISIBLE);
				listen_online.setVisibility(View.INVISIBLE);
				open_mp3_storage.setVisibility(View.INVISIBLE);
				listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(sound_files_poly_3_part_2_english_activity_track_50.this, Sd__card_mp3__Activity.class);
				// Leaves this activity running underneath, so returning from the storage screen
				// goes through onRestart.
				startActivity(intent);
			}
		});

		// Seek bars work in percent
		playerSeekBar.setMax(100);
		PlayerSeekBar_offline.setMax(100);

		//Just keep the name of the file
		String c = String.valueOf(file);

		// Show the file name
		file_name.setText(c);

		// Prepared early so an already downloaded file is ready to play. If setDataSource throws
		// IOException, the downloaded-track button is kept hidden.
		Offline_prepareMediaPlayer();
		ads();

	}
//===========================

	private void offline_mp3_method() {
		// Hides the download spinner, because startDownload calls this method instead of
		// downloading when the file already exists.
		progressBar.setVisibility(View.INVISIBLE);
		// Check if media player is playing
		if (mediaPlayer_offline.isPlaying()) {
			// Stop updating progress bar and playback
			handler_offline.removeCallbacks(updater_offline);
			mediaPlayer_offline.pause();
			// Change button image to play button
			imagePlayPause_offline.setImageResource(R.drawable.play);
			// Called after the pause, when isPlaying is false, so it neither moves the bar nor
			// reposts the updater.
			updateSeekBar_offline();


		} else {
			mediaPlayer_offline.start();
			// Change button image to pause button
			imagePlayPause_offline.setImageResource(R.drawable.pause);

			updateSeekBar_offline();

		}
		// Show offline controls and hide online controls and buttons
		imagePlayPause_offline.setVisibility(View.VISIBLE);
		textCurrentTime_offline.setVisibility(View.VISIBLE);
		textTotalDuration_offline.setVisibility(View.VISIBLE);
		PlayerSeekBar_offline.setVisibility(View.VISIBLE);
		// The online controls become INVISIBLE, while the selection buttons below are removed with
		// GONE.
		imagePlayPause.setVisibility(View.INVISIBLE);
		textCurrentTime.setVisibility(View.INVISIBLE);
		textTotalDuration.setVisibility(View.INVISIBLE);
		playerSeekBar.setVisibility(View.INVISIBLE);
		download_mp3_btn.setVisibility(View.GONE);
		listen_online.setVisibility(View.GONE);
		open_mp3_storage.setVisibility(View.GONE);
		listen_current_downloaded_mp3.setVisibility(View.GONE);

	}

	//==========================
	private void Offline_prepareMediaPlayer() {

		// Drops the pending updater before releasing, so a queued tick does not poll a released
		// player.
		if (mediaPlayer_offline != null) {
			handler_offline.removeCallbacks(updater_offline);
			mediaPlayer_offline.release();
		}
		mediaPlayer_offline = new MediaPlayer();
		try {
			mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// offline_URL's string form is the absolute file path that the player reads.
			mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));

			mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Displays Total time
					textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));

					updateSeekBar_offline();// Updating progress bar
				}
			});
			mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					// Buffering percent maps directly onto the 0–100 bar as its secondary
					// progress.
					PlayerSeekBar_offline.setSecondaryProgress(percent);

				}
			});
			mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Resets the screen and offers the downloaded track again. After reset the old
					// instance is idle, and Offline_prepareMediaPlayer releases it and prepares a
					// fresh one from the same file for the next play press.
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
			// Returns at once. onPrepared later fills in the total duration; its
			// updateSeekBar_offline call does nothing until playback starts.
			mediaPlayer_offline.prepareAsync(); // might take long! (for buffering, etc)
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// An I/O failure setting the source hides the downloaded-track button, so it cannot be
			// pressed for a file that could not be opened.
			listen_current_downloaded_mp3.setVisibility(View.GONE);
		}
	}

	//=========================
	// to Play the Online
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
					// Starts only the first time after listen_online and clears the flag. The
					// completion rebuild below therefore prepares silently and waits for the play
					// button.
					if (start_online_when_prepared) {
						start_online_when_prepared = false;
						mediaPlayer_online.start();// start playing
					}
					// Total duration is known only once the player is prepared, which is why it is
					// set here.
					textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
					updateSeekBar();// Updating progress bar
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
					// The player is reset, then replaced with a freshly prepared one from the same
					// URL so the track can be replayed.
					mp.reset();
					Online_prepareMediaPlayer();

				}
			});
			mediaPlayer_online.prepareAsync(); // might take long! (for buffering, etc)
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}
	}

	//=========================
	// Position Bar Online
	private void updateSeekBar() {
		if (mediaPlayer_online.isPlaying()) {
			// Turns position into a percent through float division. Example: 98,000 of 245,000 ms
			// gives 0.4 × 100 = 40. The repost happens only while playing.
			playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
			handler.postDelayed(updater, 1000);// Running this thread after 1 seconds
		}
	}

	//Position Bar offline
	private void updateSeekBar_offline() {
		if (mediaPlayer_offline.isPlaying()) {
			// Same percent calculation and one-second repost for the offline player.
			PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
			handler_offline.postDelayed(updater_offline, 1000);// Running this thread after 1 seconds
		}


	}


	// Formats milliseconds as [h:]m:ss
	private String milliSecondToTimer(long milliSeconds) {
		// Example: 3,725,000 ms gives hours 1, then 125,000 ms left, so minutes 2 and seconds 5,
		// making "1:2:05". Minutes are never zero-padded, so 245,000 ms gives "4:05".
		String timerString = "";
		String secondString;
		// Converting total duration into time
		int hours = (int) (milliSeconds / (1000 * 60 * 60));
		// The remainder after whole hours is divided into minutes, and the leftover within the
		// minute into seconds.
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


	//Download Starts

	public void startDownload(String mp3URL) {

		DownloadManager downloadManager;

		// The request is built before the existence check. When offline_URL already exists, the
		// request is dropped and the file is played instead.
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

		Uri Download_Uri = Uri.parse(mp3URL);

		DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

		// The system notification stays visible while the download runs and after it completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

		if (offline_URL.exists()) {
			Toast.makeText(sound_files_poly_3_part_2_english_activity_track_50.this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
			offline_mp3_method();
		} else {
			progressBar.setVisibility(View.VISIBLE);
			Toast.makeText(sound_files_poly_3_part_2_english_activity_track_50.this, R.string.please_waite, Toast.LENGTH_LONG).show();

			request.setDescription(getString(R.string.description));

			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

			// Saves under the public Documents directory with the same name that offline_URL ends
			// in.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

			// Enqueue a new download
			downloadId = downloadManager.enqueue(request);

			// The receiver is registered on each new download, and onComplete filters the
			// broadcasts by downloadId.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}

		}

	}

	/**
	 * Holds the id returned by enqueue, which onComplete compares with the id in each completion
	 * broadcast.
	 */
	private long downloadId = -1;

	BroadcastReceiver onComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores completion broadcasts for other downloads.
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				return;
			}
			Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
			download_mp3_btn.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			open_mp3_storage.setVisibility(View.VISIBLE);
			listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
			updateSeekBar_offline();
			// Rebuilds the offline player so it reads the newly written file instead of the source
			// that failed or was missing earlier.
			Offline_prepareMediaPlayer();

		}
	};

	// Pause online playback and go back to the track list
	@Override
	public void onBackPressed() {
		// Returns to the track list and clears this screen off the back stack. Only online
		// playback is paused here; onPause pauses the offline player as the activity leaves.
		Intent intent = new Intent(sound_files_poly_3_part_2_english_activity_track_50.this, sound_poly_3_part_2_english_activity.class);
			// Pause Online Media Player
			if (mediaPlayer_online != null) {
				if (mediaPlayer_online.isPlaying()) {
					mediaPlayer_online.pause();
				}
			}

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();

	}

	//Runtime Permission Method
	// Check permission before download
	private boolean checkPermission() {
		// The download is gated on the write-external-storage permission only.
		int result = ContextCompat.checkSelfPermission(sound_files_poly_3_part_2_english_activity_track_50.this, WRITE_EXTERNAL_STORAGE);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	// Request permission if required
	private void requestPermission() {
		ActivityCompat.requestPermissions(sound_files_poly_3_part_2_english_activity_track_50.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

	}

	// Allowed for permission on can start download
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				// An empty grantResults means the request was cancelled, which is handled like a
				// denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startDownload(ViewURL);
				} else {
					Toast.makeText(sound_files_poly_3_part_2_english_activity_track_50.this, R.string.allow_please, Toast.LENGTH_SHORT).show();

				}
				break;
		}
	}
//Facebook ads

	private void ads() {
		// The ad SDK is initialised before the banner view is created and loaded.
		AudienceNetworkAds.initialize(this);
		ad_view_container = findViewById(R.id.ad_view_container);
		// A 50-dp banner whose placement id comes from a string resource, added to the container
		// and loaded at once.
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
			// listen_online comes back only if no online player exists yet, because once streaming
			// has begun the online controls take its place.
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
		// Requests a fresh banner each time the activity resumes.
		if (adView != null) {
			adView.loadAd();

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Shows the storage button again whenever the activity pauses.
		open_mp3_storage.setVisibility(View.VISIBLE);
		if (mediaPlayer_online != null) {
			// Cancels a deferred start so a stream still preparing does not begin playing after
			// the activity is paused.
			start_online_when_prepared = false;
			if (mediaPlayer_online.isPlaying()) {
				mediaPlayer_online.pause();
			}
			imagePlayPause.setImageResource(R.drawable.play);
		}
		if (mediaPlayer_offline != null) {
			// Shows the play icon so the button matches the paused player when the screen returns.
			imagePlayPause_offline.setImageResource(R.drawable.play);
			if (mediaPlayer_offline.isPlaying()) {
				mediaPlayer_offline.pause();
			}
		}
	}


	// onDestroy(), releasing mediaplayer

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both updaters are removed before the players are released, so no queued tick calls into
		// a released player.
		handler.removeCallbacks(updater);
		handler_offline.removeCallbacks(updater_offline);
		if (mediaPlayer_online != null) {
			mediaPlayer_online.release();
		}
		// The offline player is released without a null check, because onCreate always assigns it.
		mediaPlayer_offline.release();

		// Destroys the banner ad created in ads() when the activity is destroyed.
		if (adView != null) {
			adView.destroy();
		}
	}
}
