/*
 * Plays one audio track, either streamed from a remote address or from a copy saved in the public
 * Documents folder, and downloads that copy on request. onCreate wires two parallel control sets,
 * online and offline, each with its own MediaPlayer, seek bar, time labels and a Handler that
 * reposts a Runnable every second while its player is playing, to refresh the bar and the clock.
 * The download goes through DownloadManager, and a broadcast receiver matches the finished
 * download by id before it rebuilds the offline player on the saved file. Button visibility is the
 * shared state that decides which path the user can take next, and lifecycle callbacks pause
 * playback, reload the banner ad and release the players.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.sounds.English_part_3;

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

public class sound_files_poly_3_part_3_english_activity_track_66 extends AppCompatActivity {
	/**
	 * Request code passed to requestPermissions; onRequestPermissionsResult acts only on a result
	 * carrying this value.
	 */
	private static final int PERMISSION_REQUEST_CODE = 1;
	FrameLayout ad_view_container;
	private AdView adView;
	private ImageView imagePlayPause,imagePlayPause_offline;
	private ProgressBar progressBar;
	private SeekBar playerSeekBar,PlayerSeekBar_offline;
	private TextView	textCurrentTime,textTotalDuration,textCurrentTime_offline,textTotalDuration_offline,file_name;
	private MediaPlayer mediaPlayer_online,mediaPlayer_offline;
	/**
	 * Set by the listen-online click right after prepareAsync. onPrepared starts playback and
	 * clears the flag, and the play button skips start() while the flag is still set, so the
	 * player is not started before it is prepared. onPause clears the flag so a pending prepare
	 * does not start audio once the screen is hidden.
	 */
	private boolean start_online_when_prepared;
	Button open_mp3_storage,listen_current_downloaded_mp3,download_mp3_btn,listen_online;
//ONLINE__ONLINE__ONLINE__ONLINE__ONLINE__ONLINE__ONLINE//
	String ViewURL = "https://drive.google.com/uc?export=download&id=1OkqUBtpBVJ9IgMsS1Uy430hw1XZl8GHo";
	public SeekBar seekBar;
	public long currentDuration;
	public int playPosition;
//ONLINE__ONLINE__ONLINE__ONLINE__ONLINE__ONLINE__ONLINE//
//OFFLINE__OFFLINE__OFFLINE__OFFLINE__OFFLINE__OFFLINE//
	File file = new File("poly 3  English track 66.mp3");
	/**
	 * Absolute path of the saved track: the external storage root, then "/Documents/", then the
	 * name held in file. startDownload writes to the public Documents directory under that same
	 * name, so the offline player and the exists() checks find the downloaded copy.
	 */
	File offline_URL = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
	public SeekBar seekBar_offline;
	public long CurrentDuration_offline;
	public int PlayPosition_offline_int;
	//OFFLINE__OFFLINE__OFFLINE__OFFLINE__OFFLINE__OFFLINE//
	String description ="";

	// onCreate__onCreate__onCreate__onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sound_files_main_screen_activity);
//FileName FileName FileName FileName FileName FileName FileName FileName FileName FileName //
		file_name = findViewById(R.id.file_name_online_offline_screen);
//FileName FileName FileName FileName FileName FileName FileName FileName FileName FileName //

		listen_current_downloaded_mp3 = findViewById(R.id.listen_current_downloaded_mp3_btn);
		download_mp3_btn = findViewById(R.id.download_mp3_btn);
		listen_online = findViewById(R.id.listen_online);
		open_mp3_storage = findViewById(R.id.open_mp3_storage);
//ID__ONLINE__ONLINE__ONLINE__ONLINE__ONLINE__ONLINE__ONLINE//
		imagePlayPause = findViewById(R.id.imagePlayPause);
		textCurrentTime = findViewById(R.id.textCurrentTime);
		textTotalDuration = findViewById(R.id.textTotalDuration);
		playerSeekBar = findViewById(R.id.playerSeekBar);
//ID__ONLINE__ONLINE__ONLINE__ONLINE__ONLINE__ONLINE__ONLINE//
//OFFLINE__OFFLINE__OFFLINE__OFFLINE__OFFLINE__OFFLINE//
		imagePlayPause_offline = findViewById(R.id.imagePlayPause_offline);
		textCurrentTime_offline = findViewById(R.id.textCurrentTime_offline);
		textTotalDuration_offline = findViewById(R.id.textTotalDuration_offline);
		PlayerSeekBar_offline = findViewById(R.id.PlayerSeekBar_offline);
//OFFLINE__OFFLINE__OFFLINE__OFFLINE__OFFLINE__OFFLINE//
//FULL SCREEN FULL SCREEN FULL SCREEN FULL SCREEN FULL SCREEN FULL SCREEN FULL SCREEN
		View decorView = getWindow().getDecorView();
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
//FULL SCREEN FULL SCREEN FULL SCREEN FULL SCREEN FULL SCREEN FULL SCREEN FULL SCREEN
		progressBar = findViewById(R.id.progressbar);
		// Every player control starts hidden, so only the action buttons show until the user picks
		// online, offline or download.
		progressBar.setVisibility(View.GONE);
		imagePlayPause.setVisibility(View.GONE);
		imagePlayPause_offline.setVisibility(View.GONE);
		textCurrentTime.setVisibility(View.GONE);
		textCurrentTime_offline.setVisibility(View.GONE);
		textTotalDuration.setVisibility(View.GONE);
		textTotalDuration_offline.setVisibility(View.GONE);
		playerSeekBar.setVisibility(View.GONE);  PlayerSeekBar_offline.setVisibility(View.GONE);
		listen_current_downloaded_mp3.setVisibility(View.GONE);
//Online__Online__Online__Online__Online__Online__Online__Online
		imagePlayPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pausing removes the pending updater first, so the once-a-second refresh stops
				// along with the audio.
				if (mediaPlayer_online.isPlaying()) {
					handler.removeCallbacks(updater);
					mediaPlayer_online.pause();
					imagePlayPause.setImageResource(R.drawable.play);
					download_mp3_btn.setVisibility(View.VISIBLE);
					open_mp3_storage.setVisibility(View.VISIBLE);
				} else {
					// While the flag is still set, prepareAsync has not finished and onPrepared
					// will do the starting; this branch then only switches the icon and hides the
					// download and storage buttons.
					if (!start_online_when_prepared) {
						mediaPlayer_online.start();
					}
					imagePlayPause.setImageResource(R.drawable.pause);
					download_mp3_btn.setVisibility(View.GONE);
					open_mp3_storage.setVisibility(View.GONE);
					// Begins the refresh loop; updateSeekBar reposts updater only while the player
					// reports playing.
					updateSeekBar();
				}

			}
		});
//OFFline__OFFline__OFFline__OFFline__OFFline__OFFline__OFFline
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
//Online__Online__Online__Online__Online__Online__Online
		playerSeekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				seekBar = (SeekBar) v;
				// Maps the 0..100 bar onto milliseconds, dividing before multiplying in int
				// arithmetic. Example: a 185,000 ms track gives 1,850 per step, so progress 40
				// seeks to 74,000 ms.
				playPosition = (mediaPlayer_online.getDuration() / 100) * seekBar.getProgress();
				mediaPlayer_online.seekTo(playPosition);
				textCurrentTime.setText(milliSecondToTimer(mediaPlayer_online.getCurrentPosition()));
				// Returning false leaves the event to the SeekBar itself, so its thumb still moves
				// under the finger.
				return false;
			}
		});
//OFFLINE__OFFLINE__OFFLINE__OFFLINE__OFFLINE__OFFLINE
		PlayerSeekBar_offline.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				seekBar_offline = (SeekBar) v;
				// Same 0..100 to milliseconds mapping as the online bar, applied to the offline
				// player.
				PlayPosition_offline_int = (mediaPlayer_offline.getDuration() / 100) * seekBar_offline.getProgress();
				mediaPlayer_offline.seekTo(PlayPosition_offline_int);
				textCurrentTime_offline.setText(milliSecondToTimer(mediaPlayer_offline.getCurrentPosition()));
				return false;
			}
		});
//Downloads Method Downloads Method Downloads Method Downloads Method Downloads Method Downloads Method
		download_mp3_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The download writes to shared storage, so it runs only once
				// WRITE_EXTERNAL_STORAGE is granted; otherwise a request is made and
				// onRequestPermissionsResult starts the download on a grant.
				if (checkPermission()) {
					startDownload(ViewURL);
					listen_online.setVisibility(View.GONE);
					open_mp3_storage.setVisibility(View.GONE);
					download_mp3_btn.setVisibility(View.GONE);
					listen_current_downloaded_mp3.setVisibility(View.GONE);
					updateSeekBar_offline();
					Toast.makeText(sound_files_poly_3_part_3_english_activity_track_66.this, R.string.please_waite, Toast.LENGTH_LONG).show();
				} else {
					requestPermission();
				}
			}
		});
//OnlineOnlineOnlineOnlineOnlineOnlineOnlineOnlineOnlineOnlineOnlineOnlineOnlineOnlineOnline
		listen_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Releases any earlier online player and begins an asynchronous prepare of a new
				// one, so the flag set just after is read by its onPrepared.
				Online_prepareMediaPlayer();
				start_online_when_prepared = true;
				// The new player has only begun preparing and is not yet playing, so the else
				// branch sets the pause icon; its updateSeekBar call does nothing until onPrepared
				// starts playback and calls it again.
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

//OFFLINE_OFFLINE_OFFLINE_OFFLINE_OFFLINE_OFFLINE_OFFLINE_OFFLINE_OFFLINE_OFFLINE_OFFLINE_OFFLINE
		listen_current_downloaded_mp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				offline_mp3_method();
			}
		});
//OPEN MP3 FROM STORAGE OPEN MP3 FROM STORAGE OPEN MP3 FROM STORAGE OPEN MP3 FROM STORAGE OPEN MP3
		open_mp3_storage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
				// checks listen_online for exactly this state to restore the buttons.
				download_mp3_btn.setVisibility(View.INVISIBLE);
				listen_online.setVisibility(View.INVISIBLE);
				open_mp3_storage.setVisibility(View.INVISIBLE);
				listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);

				Intent i = new Intent(sound_files_poly_3_part_3_english_activity_track_66.this, Sd__card_mp3__Activity.class);
				startActivity(i);
			}
		});
		// Both bars work in percent, matching the percent maths in the seek handlers, in the
		// refresh methods and in the buffering callbacks.
		playerSeekBar.setMax(100);  PlayerSeekBar_offline.setMax(100);
    //TITLE__TITLE__TITLE__TITLE__TITLE__TITLE__TITLE
		String file_title=String.valueOf(file);
		file_name.setText(file_title);
		// Prepared at start-up so the offline player is ready when a saved copy already exists; if
		// the file is absent, the IOException path hides the listen-downloaded button.
		Offline_prepareMediaPlayer();
		ads();
	}


	//OFFLINE__OFFLINE__OFFLINE__OFFLINE__OFFLINE__OFFLINE__OFFLINE
	private  void  offline_mp3_method(){
		progressBar.setVisibility(View.INVISIBLE);
		// Acts as a toggle: a playing track is paused and its refresh stopped, otherwise playback
		// starts and the refresh loop begins.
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
		imagePlayPause_offline.setVisibility(View.VISIBLE);
		textCurrentTime_offline.setVisibility(View.VISIBLE);
		textTotalDuration_offline.setVisibility(View.VISIBLE);
		PlayerSeekBar_offline.setVisibility(View.VISIBLE);
		// The online controls become INVISIBLE, so the offline set is the only player shown.
		imagePlayPause.setVisibility(View.INVISIBLE);
		textCurrentTime.setVisibility(View.INVISIBLE);
		textTotalDuration.setVisibility(View.INVISIBLE);
		playerSeekBar.setVisibility(View.INVISIBLE);
		download_mp3_btn.setVisibility(View.GONE);
		listen_online.setVisibility(View.GONE);
		open_mp3_storage.setVisibility(View.GONE);
		listen_current_downloaded_mp3.setVisibility(View.GONE);
	}
///////////////***********************///////////////OFFLINE
	private void Offline_prepareMediaPlayer() {
		// Any previous player is released and its pending refresh removed before a new one
		// replaces it; this runs at start-up, after a download finishes and after each completed
		// playback.
		if (mediaPlayer_offline != null) {
			handler_offline.removeCallbacks(updater_offline);
			mediaPlayer_offline.release();
		}
		mediaPlayer_offline = new MediaPlayer();
		try {
			mediaPlayer_offline.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Setting the data source on the saved file's path throws IOException when that file
			// cannot be opened, for example before any download, which lands in the last catch.
			mediaPlayer_offline.setDataSource(String.valueOf(offline_URL));
			mediaPlayer_offline.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					textTotalDuration_offline.setText(milliSecondToTimer(mediaPlayer_offline.getDuration()));
					updateSeekBar_offline();
				}
			});
			//Offline__Offline__Offline__Offline__Offline__Offline__Offline__Offline__Offline__Offline__Offline
			mediaPlayer_offline.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {PlayerSeekBar_offline.setSecondaryProgress(percent);}
			});
			mediaPlayer_offline.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					PlayerSeekBar_offline.setProgress(0);
					imagePlayPause_offline.setImageResource(R.drawable.play);
					textCurrentTime_offline.setText(R.string.zero);
					textTotalDuration_offline.setText(R.string.zero);
					// On completion the controls are reset to zero, the player is reset and a
					// fresh one is prepared on the same file, so the listen button can replay the
					// track.
					listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
					mp.reset();
					progressBar.setVisibility(View.INVISIBLE);
					Offline_prepareMediaPlayer();
				}
			});
			mediaPlayer_offline.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Without a readable saved file, offline playback cannot be offered, so its button is
			// hidden.
			listen_current_downloaded_mp3.setVisibility(View.GONE);
		}
	}

	
///////////////***********************///////////////ONLINE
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
					// Starts playback only when the listen-online click asked for it; otherwise
					// the prepared player waits for the play button.
					if (start_online_when_prepared) {
						start_online_when_prepared = false;
						mediaPlayer_online.start();
					}
					textTotalDuration.setText(milliSecondToTimer(mediaPlayer_online.getDuration()));
					updateSeekBar();
				}
			});
			//OnlineOnlineOnlineOnlineOnlineOnlineOnlineOnlineOnlineOnlineOnlineOnlineOnlineOnlineOnlineOnline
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
					// Rebuilds and re-prepares the online player after completion so the play
					// button works again; the flag is false at this point, so nothing starts on
					// its own.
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
	private final Handler handler = new Handler();
	//ONLINE__ONLINE__ONLINE__ONLINE__ONLINE__ONLINE__ONLINE
	private void updateSeekBar() {
		if (mediaPlayer_online.isPlaying()) {
			// Position over duration, taken as a float and scaled to percent. Example: 30,000 ms
			// of 120,000 ms gives 0.25, then progress 25.
			playerSeekBar.setProgress((int) (((float) mediaPlayer_online.getCurrentPosition() / mediaPlayer_online.getDuration()) * 100));
			// Reposting from inside this method, with updater calling back into it, keeps a
			// one-second loop that ends by itself once the player stops playing.
			handler.postDelayed(updater, 1000);}
	}
	private final Runnable updater = new Runnable() {
		@Override
		public void run() {
			updateSeekBar();
			// The clock label is updated after the bar, in the same tick, from the player's
			// current position.
			currentDuration = mediaPlayer_online.getCurrentPosition();
			textCurrentTime.setText(milliSecondToTimer(currentDuration));
		}
	};
	//OFFLINE__OFFLINE__OFFLINE__OFFLINE__OFFLINE__OFFLINE
	private final Handler handler_offline = new Handler();
	/**
	 * Offline twin of updateSeekBar, driving updater_offline on its own handler.
	 */
	private void updateSeekBar_offline() {if (mediaPlayer_offline.isPlaying()) {
		PlayerSeekBar_offline.setProgress((int) (((float) mediaPlayer_offline.getCurrentPosition() / mediaPlayer_offline.getDuration()) * 100));
		handler_offline.postDelayed(updater_offline, 1000);}}
	private final Runnable updater_offline = new Runnable() {
		@Override
		public void run() {
			updateSeekBar_offline();
			CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition();
			textCurrentTime_offline.setText(milliSecondToTimer(CurrentDuration_offline));
		}
	};

	//TIMER TIMER TIMER  TIMER  TIMER  TIMER  TIMER  TIMER  TIMER  TIMER
	private String milliSecondToTimer(long milliSeconds) {
		String timerString = "";
		// Splits milliseconds into hours, minutes and seconds. Example: 3,725,000 ms gives 1 hour,
		// 2 minutes, 5 seconds and the text "1:2:05"; 65,000 ms gives "1:05". Only seconds are
		// padded to two digits, and the hour part appears only when above zero.
		int hours = (int) (milliSeconds / (1000 * 60 * 60));
		int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		if (hours > 0) {timerString = hours + ":";}
		if(seconds < 10){timerString += minutes + ":" + "0" + seconds;}else{timerString += minutes + ":" + seconds;}
		return timerString;
	}
//TIMER TIMER TIMER  TIMER  TIMER  TIMER  TIMER  TIMER  TIMER  TIMER

//To download Files automatically__To download Files automatically__To download Files automatically__
	public void startDownload(String myUrl) {

		DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(myUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

		/* If the file is not there download it, if it exists play it*/
		if (offline_URL.exists()) {
			Toast.makeText(this, R.string.mp3_exist, Toast.LENGTH_SHORT).show();
			offline_mp3_method();
		} else {
			progressBar.setVisibility(View.VISIBLE);
			Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
			request.setDescription(getString(R.string.description));
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
					| DownloadManager.Request.NETWORK_WIFI);

			// Saves under the public Documents directory with the same name that offline_URL
			// points to.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
			// The id is kept so onComplete can ignore completion broadcasts for other downloads.
			downloadId = manager.enqueue(request);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// On SDK 19 and above the receiver is registered after each enqueue, so its
				// callback can rebuild the offline player once the file exists.
				registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}}
	}

	/**
	 * Stays -1 until a download is enqueued; onComplete compares the broadcast's download id with
	 * this value.
	 */
	private long downloadId = -1;

//DOWNLOAD COMPLETE DOWNLOAD COMPLETE DOWNLOAD COMPLETE DOWNLOAD COMPLETE DOWNLOAD COMPLETE
	BroadcastReceiver onComplete = new BroadcastReceiver() {
		public void onReceive(Context ctxt, Intent intent) {
			// ACTION_DOWNLOAD_COMPLETE is sent for downloads from any source, so only the id saved
			// by startDownload gets through.
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				return;
			}
			Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
			download_mp3_btn.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			open_mp3_storage.setVisibility(View.VISIBLE);
			listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
			updateSeekBar_offline();
			// The file is now on disk, so a new offline player is prepared on it, ready for the
			// listen-downloaded button.
			Offline_prepareMediaPlayer();
		}
	};

	@Override
	public void onBackPressed() {
		// Online playback is paused first so it does not continue behind the list.
		Intent intent = new Intent(this, sound_poly_3_part_3_english_activity.class);
		if (mediaPlayer_online != null) {
			if (mediaPlayer_online.isPlaying()) {
				mediaPlayer_online.pause();
			}
		}

		// CLEAR_TOP brings back an existing track-list activity in the task and closes whatever
		// sits above it; finish then ends this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	//EXTERNAL___STORAGE    EXTERNAL___STORAGE    EXTERNAL___STORAGE
	private boolean checkPermission() {
		// Reports whether WRITE_EXTERNAL_STORAGE is already granted, the condition the download
		// click checks first.
		return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}
	private void requestPermission() {
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSION_REQUEST_CODE) {
			// An empty results array means the request was interrupted, and it is treated like a
			// denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startDownload(ViewURL);
			} else {
				Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
			}
		}
	}
  //EXTERNAL___STORAGE    EXTERNAL___STORAGE    EXTERNAL___STORAGE
//Banner Ads Banner Ads Banner Ads Banner Ads Banner Ads Banner Ads Banner Ads Banner Ads Banner Ads
	private void ads() {
		// The ad library is initialised before a banner is created, using the placement id from
		// resources, added to the container and loaded.
		AudienceNetworkAds.initialize(this);
		ad_view_container=findViewById(R.id.ad_view_container);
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
			// listen_online is offered again only when no online player has been created yet.
			listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
			// The listen-downloaded button returns only when the saved file exists.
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
		if (adView != null) {
			adView.loadAd();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The storage button is shown again whenever the screen leaves the foreground.
		open_mp3_storage.setVisibility(View.VISIBLE);
		if (mediaPlayer_online != null) {
			start_online_when_prepared = false;
			if (mediaPlayer_online.isPlaying()) {
				mediaPlayer_online.pause();
			}
			// The icon is reset to play because playback is paused here, so a tap on return
			// resumes it.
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
	// The pending refresh callbacks are removed before release, so no queued tick reads a released
	// player.
	handler.removeCallbacks(updater);
	handler_offline.removeCallbacks(updater_offline);
		/// to release if you close the app
		if (mediaPlayer_online != null) {mediaPlayer_online.release();}
		mediaPlayer_offline.release();
		if (adView != null) {adView.destroy();}
	}
}
