package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1;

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

import androidx.annotation.NonNull;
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
 * One screen for a single audio track with two independent players: mediaPlayer_online streams
 * ViewURL, and mediaPlayer_offline plays the copy saved under external Documents. Each player has
 * its own handler, updater, seek bar and time labels. Each prepare method replaces its player
 * field with a new instance.
 */
public class sound_files_poly_7_part_1_english_activity_track_30 extends AppCompatActivity {
	public long currentDuration;
	public int playPosition;
	public SeekBar seekBar;

	public SeekBar seekBar_offline;
	public long CurrentDuration_offline;
	public int PlayPosition_offline_int;
	Button listen_current_downloaded_mp3, download_mp3_btn, listen_online, open_mp3_storage;
	private static final int PERMISSION_REQUEST_CODE = 1;
	private TextView file_name;
	private TextView textCurrentTime_offline;
	private TextView textTotalDuration_offline;
	private TextView textCurrentTime, textTotalDuration;
	private SeekBar playerSeekBar, PlayerSeekBar_offline;
	private ProgressBar progressBar;
	private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
	private boolean start_online_when_prepared;
	private final Handler handler = new Handler();
	/**
	 * Both handlers are created with the activity on the main thread, so the updaters run there
	 * and may touch views. Each loop is cancelled only through its own handler and runnable.
	 */
	private final Handler handler_offline = new Handler();
	private ImageView imagePlayPause;
	private ImageView imagePlayPause_offline;
	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound_files_main_screen_activity);

		file_name = findViewById(R.id.file_name_online_offline_screen);
		listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
		download_mp3_btn = findViewById(R.id.download_mp3_btn);
		listen_online = findViewById(R.id.listen_online);
		open_mp3_storage = findViewById(R.id.open_mp3_storage);

		//play/pause online
		imagePlayPause = findViewById(R.id.imagePlayPause);
		//play/pause offline
		imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
		//current time offline
		textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
		//current time online
		textCurrentTime = findViewById(R.id.textCurrentTime);
		//total duration offline
		textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
		//total duration text online
		textTotalDuration = findViewById(R.id.textTotalDuration);
		//seek bar online
		playerSeekBar = findViewById(R.id.playerSeekBar);
		//seek bar offline
		PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);

		// hiding menu title bar
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_FULLSCREEN);
		//noinspection ConstantConditions
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		//progress bar download
		progressBar = findViewById(R.id.progressbar);
		progressBar.setVisibility(View.GONE);
		// play/pause online
		imagePlayPause.setVisibility(View.GONE);
		// play/pause offline
		imagePlayPause_offline.setVisibility(View.GONE);
		// current time online
		textCurrentTime.setVisibility(View.GONE);
		// current time offline
		textCurrentTime_offline.setVisibility(View.GONE);
		// Total Duration online
		textTotalDuration.setVisibility(View.GONE);
		// Total Duration offline
		textTotalDuration_offline.setVisibility(View.GONE);
		// Seek Bar Online
		playerSeekBar.setVisibility(View.GONE);
		// Seek Bar offline
		PlayerSeekBar_offline.setVisibility(View.GONE);
		// listen current downloaded mp3
		listen_current_downloaded_mp3.setVisibility(View.GONE);

		// playing online button
		imagePlayPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer_online.isPlaying()) {
					//pause running audio // pausing online
					handler.removeCallbacks(updater);
					mediaPlayer_online.pause();
					imagePlayPause.setImageResource(R.drawable.play);
					// While paused, the download and storage buttons come back. Starting playback
					// hides them again.
					download_mp3_btn.setVisibility(View.VISIBLE);
					open_mp3_storage.setVisibility(View.VISIBLE);
				} else {
					// start audio online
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
		// playing offline button
		imagePlayPause_offline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaPlayer_offline.isPlaying()) {
					// pausing offline
					handler_offline.removeCallbacks(updater_offline);
					mediaPlayer_offline.pause();
					imagePlayPause_offline.setImageResource(R.drawable.play);
				} else {
					// starting offline
					mediaPlayer_offline.start();
					imagePlayPause_offline.setImageResource(R.drawable.pause);
					updateSeekBar_offline();
				}
			}
		});
		// seek bar method online
		playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// onTouch runs before the SeekBar handles the event, so getProgress() still holds
				// the value from before this touch. Returning false lets the SeekBar move its
				// thumb, and the next MOVE or UP event seeks to it.
				seekBar = (SeekBar) v;
				// The seek bar runs 0..100 (see setMax below), so progress is a percentage.
				// Integer division comes first: duration 185000 ms at progress 40 gives 1850 * 40
				// = 74000 ms. At progress 100 the target can fall up to 99 ms short of the end.
				playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
				mediaPlayer_online.seekTo(playPosition);
				textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
				return false;
			}
		});
		// seek bar method offline
		PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				seekBar_offline = (SeekBar) v;
				// Same percentage rule as the online bar: (duration / 100) * progress, truncated
				// before multiplying.
				PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
				mediaPlayer_offline.seekTo(PlayPosition_offline_int);
				textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
				return false;
			}
		});
		// download mp3 press button
		download_mp3_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// this shows a toast on the screen
				if (checkPermission()) {
					// When the file already exists, startDownload plays it instead of downloading
					// it.
					startDownload(ViewURL);
					listen_online.setVisibility(View.GONE);
					open_mp3_storage.setVisibility(View.GONE);
					download_mp3_btn.setVisibility(View.GONE);
					listen_current_downloaded_mp3.setVisibility(View.GONE);
					//update seek bar
					updateSeekBar_offline();
					progressBar.setVisibility(View.VISIBLE);
					Toast.makeText(sound_files_poly_7_part_1_english_activity_track_30.this, R.string.please_waite, Toast.LENGTH_LONG).show();
				} else {
					// The outcome arrives in onRequestPermissionsResult, which starts the download
					// if the permission is granted.
					requestPermission();
				}
			}
		});
		// listen online press button
		listen_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap builds and starts preparing a new online player, replacing the field.
				Online_prepareMediaPlayer();
				start_online_when_prepared = true;
				if (mediaPlayer_online.isPlaying()) {
					//pause running audio
					handler.removeCallbacks(updater);
					mediaPlayer_online.pause();
					imagePlayPause.setImageResource(R.drawable.play);
				} else {
					// start audio
					imagePlayPause.setImageResource(R.drawable.pause);
					updateSeekBar();
				}
				// current text position set, seek bar set, total duration set
				imagePlayPause.setVisibility(View.VISIBLE);
				textCurrentTime.setVisibility(View.VISIBLE);
				textTotalDuration.setVisibility(View.VISIBLE);
				playerSeekBar.setVisibility(View.VISIBLE);
				// hiding menu buttons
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
		//opening the storage directory
		open_mp3_storage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// hiding menu buttons
				download_mp3_btn.setVisibility(View.INVISIBLE);
				listen_online.setVisibility(View.INVISIBLE);
				open_mp3_storage.setVisibility(View.INVISIBLE);
				listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(sound_files_poly_7_part_1_english_activity_track_30.this, Sd__card_mp3__Activity.class);
				startActivity(intent);
			}
		});

		//seek bars work in percent
		playerSeekBar.setMax(100);
		PlayerSeekBar_offline.setMax(100);

		//textView file name
		String file_name_online = String.valueOf(file);
		// File.toString returns the path exactly as given, so the label shows the bare file name.
		file_name.setText(file_name_online);

		// setup mediaplayer online
		Online_prepareMediaPlayer();

		// setup mediaplayer offline
		Offline_prepareMediaPlayer();

		//advertisement
		ads();
	}

	// playing offline audio
	private void offline_mp3_method() {
		progressBar.setVisibility(View.INVISIBLE);
		// This toggles playback: a tap while the track plays pauses it, and any other tap starts
		// it.
		if (mediaPlayer_offline.isPlaying()) {
			// pausing offline
			handler_offline.removeCallbacks(updater_offline);
			mediaPlayer_offline.pause();
			imagePlayPause_offline.setImageResource(R.drawable.play);
			updateSeekBar_offline();
		} else {
			// starting offline
			mediaPlayer_offline.start();
			imagePlayPause_offline.setImageResource(R.drawable.pause);
			updateSeekBar_offline();
		}
		// seek bar appeared offline
		imagePlayPause_offline.setVisibility(View.VISIBLE);
		textCurrentTime_offline.setVisibility(View.VISIBLE);
		textTotalDuration_offline.setVisibility(View.VISIBLE);
		PlayerSeekBar_offline.setVisibility(View.VISIBLE);
		// seek bar disappeared online
		imagePlayPause.setVisibility(View.INVISIBLE);
		// INVISIBLE, unlike GONE, keeps the space these views take in the layout.
		textCurrentTime.setVisibility(View.INVISIBLE);
		textTotalDuration.setVisibility(View.INVISIBLE);
		playerSeekBar.setVisibility(View.INVISIBLE);
		// hiding menu buttons
		download_mp3_btn.setVisibility(View.GONE);
		listen_online.setVisibility(View.GONE);
		open_mp3_storage.setVisibility(View.GONE);
		listen_current_downloaded_mp3.setVisibility(View.GONE);
	}

	//MediaPlayer Offline for Audio File Setup
	private void Offline_prepareMediaPlayer() {
		// If the file does not exist yet, setDataSource throws an IOException, which hides the
		// listen-to-downloaded button and leaves an unprepared player. The download receiver calls
		// this method again once the file is there.
		if (mediaPlayer_offline != null) {
			handler_offline.removeCallbacks(updater_offline);
			mediaPlayer_offline.release();
		}
		mediaPlayer_offline = new MediaPlayer();
		try {
			//Player Audio stream type should be set before calling setDataSource() function.
			mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Set data source of the media player
			mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
			//Listener prepared for seekbar
			mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
					// Unlike the online listener, this one only shows the duration and never
					// starts playback.
					updateSeekBar_offline();
				}
			});
			//Setting listener to update buffer offline
			mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
					PlayerSeekBar_offline.setSecondaryProgress(i);
				}
			});
			//Handling OnCompletion Of Player OFFLINE
			mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					// reset seek bar offline
					PlayerSeekBar_offline.setProgress(0);
					// reset play button offline
					imagePlayPause_offline.setImageResource(R.drawable.play);
					// reset current duration position offline
					textCurrentTime_offline.setText(R.string.zero);
					// reset total duration offline
					textTotalDuration_offline.setText(R.string.zero);
					listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
					//Resetting mediaplayer for reuse
					mediaPlayer.reset();
					progressBar.setVisibility(View.INVISIBLE);
					//Again prepare player for next use
					Offline_prepareMediaPlayer();
				}
			});
			//preparing the player
			mediaPlayer_offline.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			listen_current_downloaded_mp3.setVisibility(View.GONE);
		}
	}

	//MediaPlayer for Audio File Setup
	private void Online_prepareMediaPlayer() {
		if (mediaPlayer_online != null) {
			handler.removeCallbacks(updater);
			mediaPlayer_online.release();
		}
		mediaPlayer_online = new MediaPlayer();
		try {
			//Player Audio stream type should be set before calling setDataSource() function.
			mediaPlayer_online.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Set data source of the media player
			mediaPlayer_online.setDataSource(ViewURL);
			//Listener prepared for seekbar
			mediaPlayer_online.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					// Playback starts here once the stream is prepared, if listen_online
					// asked for it.
					if (start_online_when_prepared) {
						start_online_when_prepared = false;
						mediaPlayer_online.start();
					}
					textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
					updateSeekBar();
				}
			});
			//Setting listener to update buffer online
			mediaPlayer_online.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
					playerSeekBar.setSecondaryProgress(i);
				}
			});
			//Handling OnCompletion Of Player ONLINE
			mediaPlayer_online.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					// reset seek bar online
					playerSeekBar.setProgress(0);
					// reset play button online
					imagePlayPause.setImageResource(R.drawable.play);
					// reset current duration position online
					textCurrentTime.setText(R.string.zero);
					// reset total duration online
					textTotalDuration.setText(R.string.zero);
					//Resetting mediaplayer for reuse
					mediaPlayer.reset();
					//Again prepare player for next use
					Online_prepareMediaPlayer();
				}
			});
			//preparing the player
			mediaPlayer_online.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}
	}

	//Method to update seek bar
	private void updateSeekBar() {

		if (mediaPlayer_online.isPlaying()) {

			// The float cast avoids integer division, which would give 0 for any position before
			// the end. Position 74000 of 185000 gives 0.4 * 100 = 40, and the final int cast
			// truncates toward zero.
			playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
			// This forms a one-second loop: updater calls back into this method, which reposts
			// only while playing. The loop therefore ends once playback stops, and removeCallbacks
			// ends it at once.
			handler.postDelayed(updater, 1000);
		}
	}

	//Method to update seek bar offline

	private void updateSeekBar_offline() {

		if (mediaPlayer_offline.isPlaying()) {
			PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
			// Same self-rescheduling loop as the online bar, on its own handler and runnable.
			handler_offline.postDelayed(updater_offline, 1000);
		}

	}

	//Runnable to run seekbar updater online
	private final Runnable updater = new Runnable() {
		@Override
		public void run() {
			//Call update seekbar function
			updateSeekBar();
			//Set current duration
			currentDuration = mediaPlayer_online.getCurrentPosition();
			//Set current duration in text view
			textCurrentTime.setText(milliSecondToTimer(currentDuration));
		}
	};

	//Runnable to run seekbar updater offline
	private final Runnable updater_offline = new Runnable() {
		@Override
		public void run() {
			//Call update seekbar function
			updateSeekBar_offline();
			//Set current duration
			CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
			//Set current duration in text view
			textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
		}
	};

	// format milliseconds as [h:]m:ss
	private String milliSecondToTimer(long milliSeconds) {
		String timerString = "";
		String secondString;
		//convert total duration into time
		int hours = (int) (milliSeconds / (1000 * 60 * 60));
		// Example: 3725000 ms gives hours 1, remainder 125000, minutes 2, seconds 5, so the result
		// is "1:2:05". Minutes are never zero-padded.
		int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		//Add hours if there
		if (hours > 0) {
			// The hours part is left out entirely below one hour, e.g. 65000 ms gives "1:05".
			timerString = hours + ":";
		}
		//Prepending 0 to seconds if it is one digit
		if (seconds < 10) {
			secondString = "0" + seconds;
		} else {
			secondString = "" + seconds;
		}
		timerString = timerString + minutes + ":" + secondString;
		return timerString;
	}

	// Internet URL
	String ViewURL = "https://drive.google.com/uc?export=download&id=1G2YMB2Fw8QWpqanzXL4bEwVDt9Sh4LbN";
	// internal file name
	File file = new File("poly 7 English track 30.mp3");
	// offline_URL external file name
	File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
	// internal storage description
	String description = "";

	//Downloading the file with the download manager
	public void startDownload(String url) {
		//Creating a downloader object for downloading the file
		DownloadManager dManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		// created a parsed URl from parameter
		Uri document = Uri.parse(url);
		// request URL to download document from download manager
		DownloadManager.Request request = new DownloadManager.Request(document);
		// notification on the screen
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		//check audio file exist or not on external storage
		if (offline_URL.exists()) {
			Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
			offline_mp3_method();
		} else {
			progressBar.setVisibility(View.VISIBLE);
			Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
			request.setDescription(getString(R.string.description));
			// Either Wi-Fi or mobile data may carry the download.
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
			// The saved file name and directory must stay in step with offline_URL, which is what
			// the existence check and the offline player read.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
			downloadId = dManager.enqueue(request);
			// Completion is only observed on API 19 and above. The receiver is what reveals the
			// listen button and re-prepares the offline player.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				//Broadcast Receiver will be call when download will be completed
				registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}
		}
	}

	// back to main screen
	@Override
	public void onBackPressed() {
		// Back returns to the parent screen, clearing the screens above it, and finishes this one.
		// Only the online player is paused here, and onPause pauses both.
		Intent intent = new Intent(this, sound_files_poly_7_part_1_english_activity.class);
		if (mediaPlayer_online != null) {
			if (mediaPlayer_online.isPlaying()) {
				mediaPlayer_online.pause();
			}
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	// check storage permission continuous
	private boolean checkPermission() {
		return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	// request storage permission
	private void requestPermission() {
		ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
	}

	// checking request permission
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				// grantResults is empty when the request is interrupted, so it is checked before
				// reading index 0.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startDownload(ViewURL);
				} else {
					Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
				}

		}
	}

	private long downloadId = -1;

	//Broadcast Receiver to call notification after download complete
	BroadcastReceiver onComplete = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				return;
			}
			//display a toast when the Audio file finished downloading
			Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
			download_mp3_btn.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			open_mp3_storage.setVisibility(View.VISIBLE);
			listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
			updateSeekBar_offline();
			// The player is rebuilt now so its data source points at the file that has just been
			// written.
			Offline_prepareMediaPlayer();
		}
	};

	//advertisement banner
	FrameLayout ad_view_container;

	/**
	 * The Audience Network SDK is initialized before the banner is created and loaded.
	 */
	private void ads() {
		// advertisement banner facebook
		AudienceNetworkAds.initialize(this);
		//link layout with xml layout
		ad_view_container = findViewById(R.id.ad_view_container);
		// The placement id comes from a string resource, and the banner is 50 dp high.
		adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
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
			listen_online.setVisibility(imagePlayPause.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
			if (offline_URL.exists()) {
				listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
			}
		}
		if (this.adView != null) {
			adView.loadAd();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.adView != null) {
			adView.loadAd();
		}
	}

	// onpause 
	@Override
	protected void onPause() {
		super.onPause();
		// The online player is paused and the storage button is shown again whenever the screen
		// leaves the foreground.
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

	//OnDestroy method
	@Override
	protected void onDestroy() {
		//Calling base class destroy of activity
		super.onDestroy();
		handler.removeCallbacks(updater);
		handler_offline.removeCallbacks(updater_offline);

		//Release all resources of player
		mediaPlayer_online.release();
		mediaPlayer_offline.release();

		//ads onDestroy method
		if (adView != null) {
			adView.destroy();
		}
	}
}
