/*
 * Plays one audio track either by streaming it from a remote URL or from a copy saved under the
 * public Documents folder, and shows a banner ad under the controls. onCreate wires the buttons,
 * prepares the offline player from the fixed local path and loads the ad; the online player is
 * built only when listen-online is pressed. Each player has its own Handler and Runnable that
 * repost every 1000 ms while playing, moving a 0–100 seek bar and the elapsed-time text. Downloads
 * go through DownloadManager, and a receiver matching downloadId rebuilds the offline player when
 * the file arrives. The start_online_when_prepared flag is shared by the listen-online click, the
 * play/pause click, onPrepared and onPause.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.sounds.English.English_part_3;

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

public class sound_files_poly_4_part_3_english_activity_track_67 extends AppCompatActivity{


	Button download_mp3_btn, listen_online, listen_current_downloaded_mp3, open_mp3_storage;
	private TextView file_name, textCurrentTime, textTotalDuration,textCurrentTime_offline, textTotalDuration_offline;
	private ImageView imagePlayPause,imagePlayPause_offline;
	/**
	 * mediaPlayer_online stays null until listen-online is pressed; mediaPlayer_offline is built
	 * in onCreate and rebuilt after each completion and each finished download, so players are
	 * replaced rather than reused.
	 */
	private MediaPlayer mediaPlayer_online, mediaPlayer_offline;
	/**
	 * Set by listen-online so onPrepared starts playback once asynchronous preparation ends;
	 * onPrepared and onPause clear it, and while it is set the play/pause click leaves starting to
	 * onPrepared.
	 */
	private boolean start_online_when_prepared;
	private SeekBar playerSeekBar,PlayerSeekBar_offline;
	private ProgressBar progressBar;
	FrameLayout ad_view_container;

	//Using to remember where we were (in milliseconds) playing
	public int PlayPosition_offline_int;
	public long CurrentDuration_offline;
	public long currentDuration;
	public SeekBar seekBar_offline;
	public SeekBar seekBar;
	/**
	 * Target position in milliseconds computed from the online seek bar on touch.
	 */
	public int playPosition;


	//Editing file name & URL
	String ViewURL="https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID";
	/**
	 * Built from a bare name, so its toString is just that name; it is used as the displayed title
	 * and as the download destination name.
	 */
	File file = new File("poly 4  English track 67.mp3");
	/**
	 * Must point to the same place startDownload writes to (Documents plus the file name),
	 * otherwise the offline player and the exists checks would miss the downloaded copy.
	 */
	File offline_URL = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
	String description ="";

	//Using to get permission from user
	private static final int PERMISSION_REQUEST_CODE = 1;

	/**
	 * Both handlers are created with the activity, so they post to the looper of the thread that
	 * constructs it, where the views may be touched.
	 */
	private final Handler handler = new Handler ();
	private final Handler handler_offline = new Handler ();


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.sound_files_main_screen_activity);

		file_name = (TextView)findViewById (R.id.file_name_online_offline_screen);
		listen_current_downloaded_mp3 = (Button)findViewById (R.id.listen_current_downloaded_mp3_btn);
		download_mp3_btn = (Button)findViewById (R.id.download_mp3_btn);
		listen_online = (Button)findViewById (R.id.listen_online);
		open_mp3_storage = (Button)findViewById (R.id.open_mp3_storage);
		imagePlayPause =  findViewById(R.id.imagePlayPause);
		imagePlayPause_offline =  findViewById(R.id.imagePlayPause_offline);
		textCurrentTime = (TextView) findViewById (R.id.textCurrentTime);
		textCurrentTime_offline = (TextView) findViewById (R.id.textCurrentTime_offline);
		textTotalDuration = (TextView) findViewById (R.id.textTotalDuration);
		textTotalDuration_offline = (TextView) findViewById (R.id.textTotalDuration_offline);
		playerSeekBar = (SeekBar) findViewById(R.id.playerSeekBar);
		PlayerSeekBar_offline = (SeekBar) findViewById(R.id.PlayerSeekBar_offline);


		//Full screen without ActionBar
		View decorView = getWindow ().getDecorView ();
		int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
		decorView.setSystemUiVisibility (uiOptions);
		ActionBar actionBar = getActionBar ();
		if (actionBar != null) {
			actionBar.hide ();
		}

		progressBar = findViewById (R.id.progressbar);

		// All playback controls start hidden; only the download, listen-online and storage buttons
		// stay visible until a mode is chosen.
		progressBar.setVisibility (View.GONE);
		imagePlayPause.setVisibility (View.GONE);
		imagePlayPause_offline.setVisibility (View.GONE);
		textCurrentTime.setVisibility (View.GONE);
		textCurrentTime_offline.setVisibility (View.GONE);
		textTotalDuration.setVisibility (View.GONE);
		textTotalDuration_offline.setVisibility (View.GONE);
		playerSeekBar.setVisibility (View.GONE);
		PlayerSeekBar_offline.setVisibility (View.GONE);
		listen_current_downloaded_mp3.setVisibility (View.GONE);


		imagePlayPause.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick(View v) {
				if(!mediaPlayer_online.isPlaying ()) {
					// If listen-online was pressed but preparation has not finished, start is left
					// to onPrepared, though the icon still switches to pause.
					if (!start_online_when_prepared) {
						mediaPlayer_online.start ();
					}
					imagePlayPause.setImageResource (R.drawable.pause);
					download_mp3_btn.setVisibility (View.GONE);
					open_mp3_storage.setVisibility (View.GONE);
					// Schedules ticks only if the player is already playing; when start was
					// deferred, onPrepared starts the loop instead.
					updateSeekBar ();
				} else {
					// Removing the pending updater stops the one-second refresh loop before the
					// pause.
					handler.removeCallbacks (updater);
					mediaPlayer_online.pause ();
					imagePlayPause.setImageResource (R.drawable.play);
					download_mp3_btn.setVisibility (View.VISIBLE);
					open_mp3_storage.setVisibility (View.VISIBLE);
				}
			}
		});

		imagePlayPause_offline.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick(View v) {
				if(!mediaPlayer_offline.isPlaying ()) {
					mediaPlayer_offline.start ();
					imagePlayPause_offline.setImageResource (R.drawable.pause);
					updateSeekBar_offline ();
				} else {
					handler_offline.removeCallbacks (updater_offline);
					mediaPlayer_offline.pause ();
					imagePlayPause_offline.setImageResource (R.drawable.play);
				}
			}
		});

		playerSeekBar.setOnTouchListener (new View.OnTouchListener () {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				seekBar = (SeekBar) v;
				// The duration is divided by 100 first in int arithmetic; e.g. 245678 ms at
				// progress 40 gives 2456*40 = 98240 ms.
				playPosition = mediaPlayer_online.getDuration ()/100*seekBar.getProgress ();
				mediaPlayer_online.seekTo (playPosition);
				textCurrentTime.setText (milliSecondToTimer (mediaPlayer_online.getCurrentPosition ()));

				// Returning false lets the SeekBar still process the event and move its thumb.
				return false;
			}
		});

		PlayerSeekBar_offline.setOnTouchListener (new View.OnTouchListener () {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				seekBar_offline = (SeekBar) v;
				PlayPosition_offline_int = mediaPlayer_offline.getDuration ()/100*seekBar_offline.getProgress ();
				mediaPlayer_offline.seekTo (PlayPosition_offline_int);
				textCurrentTime_offline.setText (milliSecondToTimer (mediaPlayer_offline.getCurrentPosition ()));

				return false;
			}
		});

		download_mp3_btn.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick(View view) {
				//Checking storage permission
				if(checkPermission()){
					// Either plays an existing local copy or enqueues a download, depending on
					// whether the file is already present.
					startDownload (ViewURL);

					listen_online.setVisibility(View.GONE);
					open_mp3_storage.setVisibility (View.GONE);
					download_mp3_btn.setVisibility(View.GONE);
					listen_current_downloaded_mp3.setVisibility(View.GONE);
					// Only reposts ticks if the offline player happens to be playing already.
					updateSeekBar_offline ();

					Toast.makeText (sound_files_poly_4_part_3_english_activity_track_67.this,R.string.please_waite,Toast.LENGTH_LONG).show();
				}else {
					requestPermission();
				}
			}
		});

		listen_online.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick(View v) {
				// Rebuilds the online player on every press, releasing any earlier one; a freshly
				// built player is not yet playing, so the first branch below runs and shows the
				// pause icon before onPrepared.
				Online_prepareMediaPlayer ();
				// Set after prepareAsync is called, yet onPrepared is delivered later through the
				// looper, so it still sees true.
				start_online_when_prepared = true;
				if(!mediaPlayer_online.isPlaying ()) {
					imagePlayPause.setImageResource (R.drawable.pause);
					updateSeekBar ();
				} else {
					handler.removeCallbacks (updater);
					mediaPlayer_online.pause ();
					imagePlayPause.setImageResource (R.drawable.play);
				}

				imagePlayPause.setVisibility (View.VISIBLE);
				textCurrentTime.setVisibility (View.VISIBLE);
				textTotalDuration.setVisibility (View.VISIBLE);
				playerSeekBar.setVisibility (View.VISIBLE);
				download_mp3_btn.setVisibility(View.GONE);
				listen_online.setVisibility(View.GONE);
				open_mp3_storage.setVisibility(View.GONE);
				listen_current_downloaded_mp3.setVisibility(View.GONE);
			}
		});

		listen_current_downloaded_mp3.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick(View view) {
				offline_mp3_method ();
			}
		});

		open_mp3_storage.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick(View view) {
				// INVISIBLE rather than GONE marks that the storage screen was opened; onRestart
				// checks listen_online for exactly this value.
				download_mp3_btn.setVisibility(View.INVISIBLE);
				listen_online.setVisibility(View.INVISIBLE);
				open_mp3_storage.setVisibility (View.INVISIBLE);
				listen_current_downloaded_mp3.setVisibility(View.INVISIBLE);
				Intent pg = new Intent(sound_files_poly_4_part_3_english_activity_track_67.this, Sd__card_mp3__Activity.class);
				startActivity(pg);
			}
		});

		// Both bars use a 0–100 percent scale, which the touch listeners, updateSeekBar and the
		// buffering percent all assume.
		playerSeekBar.setMax (100);
		PlayerSeekBar_offline.setMax (100);

		String F ="";
		// Concatenation uses File.toString, giving the bare file name.
		F += file;
		file_name.setText (F);
		//Prepare downloaded file
		Offline_prepareMediaPlayer ();
		// Called after setContentView because it looks up the ad container in the layout.
		ads();
	}

	//Start play offline
	private void offline_mp3_method(){
		// Toggles offline playback and switches the screen to the offline controls; called from
		// the listen button and from startDownload when the file already exists.
		progressBar.setVisibility (View.INVISIBLE);
		if(!mediaPlayer_offline.isPlaying ()) {
			mediaPlayer_offline.start ();
			imagePlayPause_offline.setImageResource (R.drawable.pause);
			updateSeekBar_offline ();
		} else {
			handler_offline.removeCallbacks (updater_offline);
			mediaPlayer_offline.pause ();
			imagePlayPause_offline.setImageResource (R.drawable.play);
			updateSeekBar_offline ();
		}
		imagePlayPause_offline.setVisibility (View.VISIBLE);
		textCurrentTime_offline.setVisibility (View.VISIBLE);
		textTotalDuration_offline.setVisibility (View.VISIBLE);
		PlayerSeekBar_offline.setVisibility (View.VISIBLE);
		// Online controls are made INVISIBLE and the mode buttons GONE, so only the offline
		// player's controls remain.
		imagePlayPause.setVisibility (View.INVISIBLE);
		textCurrentTime.setVisibility (View.INVISIBLE);
		textTotalDuration.setVisibility (View.INVISIBLE);
		playerSeekBar.setVisibility (View.INVISIBLE);
		download_mp3_btn.setVisibility(View.GONE);
		listen_online.setVisibility(View.GONE);
		open_mp3_storage.setVisibility (View.GONE);
		listen_current_downloaded_mp3.setVisibility(View.GONE);
	}

	//Prepare media player offline
	private void Offline_prepareMediaPlayer() {
		// Pending ticks are cancelled before release because updater_offline reads
		// mediaPlayer_offline.
		if (mediaPlayer_offline != null) {
			handler_offline.removeCallbacks(updater_offline);
			mediaPlayer_offline.release();
		}
		mediaPlayer_offline = new MediaPlayer ();
		try {
			mediaPlayer_offline.setAudioStreamType (AudioManager.STREAM_MUSIC);
			// Concatenating with an empty string gives the absolute path string of the local file.
			mediaPlayer_offline.setDataSource (offline_URL+"");
			//Wait until file is being prepared
			mediaPlayer_offline.setOnPreparedListener (new MediaPlayer.OnPreparedListener () {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// The duration is read here because it is only available once preparation is
					// done.
					textTotalDuration_offline.setText (milliSecondToTimer (mediaPlayer_offline.getDuration ()));
					updateSeekBar_offline ();
				}
			});
			mediaPlayer_offline.setOnBufferingUpdateListener (new MediaPlayer.OnBufferingUpdateListener () {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					PlayerSeekBar_offline.setSecondaryProgress (percent);
				}
			});
			mediaPlayer_offline.setOnCompletionListener (new MediaPlayer.OnCompletionListener () {
				@Override
				public void onCompletion(MediaPlayer mp) {
					PlayerSeekBar_offline.setProgress (0);
					imagePlayPause_offline.setImageResource (R.drawable.play);
					textCurrentTime_offline.setText (R.string.zero);
					textTotalDuration_offline.setText (R.string.zero);
					// Shows the listen button again so the finished track can be replayed.
					listen_current_downloaded_mp3.setVisibility (View.VISIBLE);
					mp.reset ();
					progressBar.setVisibility (View.INVISIBLE);
					// Releases this completed player and prepares a fresh one, so the next play
					// starts from the beginning.
					Offline_prepareMediaPlayer();
				}
			});
			//Start preparing in the background
			mediaPlayer_offline.prepareAsync ();
		} catch (IllegalArgumentException e) {
			e.printStackTrace ();
		} catch (IllegalStateException e) {
			e.printStackTrace ();
		} catch (IOException e) {
			// An IOException hides the offline button; the other two exceptions are only logged.
			listen_current_downloaded_mp3.setVisibility (View.GONE);
		}
	}

	//Prepare media player online
	private void Online_prepareMediaPlayer() {
		if (mediaPlayer_online != null) {
			handler.removeCallbacks(updater);
			mediaPlayer_online.release();
		}
		mediaPlayer_online = new MediaPlayer ();
		try {
			mediaPlayer_online.setAudioStreamType (AudioManager.STREAM_MUSIC);
			mediaPlayer_online.setDataSource (ViewURL);
			//Wait until file is being prepared
			mediaPlayer_online.setOnPreparedListener (new MediaPlayer.OnPreparedListener () {
				@Override
				public void onPrepared(MediaPlayer mp) {
					if (start_online_when_prepared) {
						// The flag is consumed once, so the rebuild after completion prepares
						// without autoplay.
						start_online_when_prepared = false;
						mediaPlayer_online.start ();
					}
					textTotalDuration.setText (milliSecondToTimer (mediaPlayer_online.getDuration ()));
					updateSeekBar ();
				}
			});
			mediaPlayer_online.setOnBufferingUpdateListener (new MediaPlayer.OnBufferingUpdateListener () {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					playerSeekBar.setSecondaryProgress (percent);
				}
			});
			mediaPlayer_online.setOnCompletionListener (new MediaPlayer.OnCompletionListener () {
				@Override
				public void onCompletion(MediaPlayer mp) {
					playerSeekBar.setProgress (0);
					imagePlayPause.setImageResource (R.drawable.play);
					textCurrentTime.setText (R.string.zero);
					textTotalDuration.setText (R.string.zero);
					mp.reset ();
					// After this rebuild the flag is false, so the play/pause click calls start
					// directly.
					Online_prepareMediaPlayer();
				}
			});
			//Start preparing in the background
			mediaPlayer_online.prepareAsync ();
		} catch (IllegalArgumentException e) {
			e.printStackTrace ();
		} catch (IllegalStateException e) {
			e.printStackTrace ();
		} catch (IOException e) {
		}
	}

	//Setup seekBar & time count
	private final Runnable updater = new Runnable(){
		public void run(){
			// updateSeekBar reposts this runnable while playing, forming a one-second loop that
			// ends on its own once the player stops.
			updateSeekBar ();
			currentDuration = mediaPlayer_online.getCurrentPosition ();
			textCurrentTime.setText (milliSecondToTimer (currentDuration));
		}
	};

	private final Runnable updater_offline = new Runnable(){
		public void run(){
			updateSeekBar_offline ();
			CurrentDuration_offline = mediaPlayer_offline.getCurrentPosition ();
			textCurrentTime_offline.setText (milliSecondToTimer (CurrentDuration_offline));
		}
	};

	//Setup current seekBar position on SeekBar
	private void updateSeekBar(){
		if(mediaPlayer_online.isPlaying ()){
			// Float division, scaled and truncated; e.g. 98000 of 245000 ms gives 0.4*100 = 40.
			playerSeekBar.setProgress ((int)(((float) mediaPlayer_online.getCurrentPosition () / mediaPlayer_online.getDuration ())*100));
			handler.postDelayed (updater,1000);
		}
	}

	private void updateSeekBar_offline(){
		if(mediaPlayer_offline.isPlaying ()){
			PlayerSeekBar_offline.setProgress ((int)(((float) mediaPlayer_offline.getCurrentPosition () / mediaPlayer_offline.getDuration ())*100));
			handler_offline.postDelayed (updater_offline,1000);
		}
	}

	//Convert milliSeconds to our time
	private String milliSecondToTimer(long milliSeconds){
		String timerString = "";
		String secondsString;

		// Hours are not capped; minutes and seconds come from the remainder within the hour and
		// minute.
		int hours = (int) (milliSeconds / (1000 * 60 * 60));
		int minutes = (int) (milliSeconds % (1000 * 60 * 60 ) / (1000 * 60));
		int seconds = (int) ((milliSeconds % (1000 * 60 * 60 )) % (1000 * 60 ) / 1000);

		if(hours > 0){
			timerString = hours+":";
		}

		if(seconds < 10){
			secondsString = "0" +seconds;
		}else {
			secondsString = "" + seconds;
		}
		timerString = timerString + minutes + ":" + secondsString;
		return timerString;
	}

	/**
	 * Holds -1 until enqueue returns the real id; the receiver compares against it so completions
	 * of unrelated downloads are ignored.
	 */
	private long downloadId = -1;

	//Called when the download is complete
	BroadcastReceiver onComplete = new BroadcastReceiver () {
		@Override
		public void onReceive(Context context, Intent intent) {
			// -1 is also what getLongExtra returns when the broadcast carries no id.
			if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
				return;
			}
			Toast.makeText (context,R.string.finished,Toast.LENGTH_LONG).show();
			download_mp3_btn.setVisibility(View.INVISIBLE);
			progressBar.setVisibility (View.INVISIBLE);
			open_mp3_storage.setVisibility (View.VISIBLE);
			listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
			updateSeekBar_offline();
			// Rebuilds the offline player now that the file exists at offline_URL.
			Offline_prepareMediaPlayer();
		}
	};

	//Download the file with DownloadManager
	public void startDownload(String url) {

		DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		Uri downloadUri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request (downloadUri);
		// Keeps the system notification visible while running and after completion.
		request.setNotificationVisibility (DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

		//Prevent downloading file if its already exist

		if(offline_URL.exists()){
			// An existing copy is played instead of downloaded again.
			Toast.makeText (this,R.string.mp3_exist, Toast.LENGTH_SHORT).show();
			offline_mp3_method();
		}else {
			progressBar.setVisibility(View.VISIBLE);
			Toast.makeText (this, R.string.please_waite,Toast.LENGTH_LONG).show();
			request.setDescription(getString (R.string.description));
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
			// Same Documents path that offline_URL points to, which is what lets the receiver's
			// rebuild find the file.
			request.setDestinationInExternalPublicDir (Environment.DIRECTORY_DOCUMENTS, file + "");
			downloadId = mgr.enqueue(request);
			// On API levels below KITKAT no receiver is registered, so the completion UI updates
			// do not run there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				registerReceiver(onComplete, new IntentFilter (DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}
		}
	}

	//Override back button (Start new intent & pause playing song)
	@Override
	public void onBackPressed(){
		// Only the online player is paused here.
		Intent  intent1 = new Intent(sound_files_poly_4_part_3_english_activity_track_67.this, sound_poly_4_part_3_english_activity.class);

		// The online player may still be null; the offline one is paused by onPause, which runs as
		// this activity finishes.
		if(mediaPlayer_online != null){
			if(mediaPlayer_online.isPlaying ()){
				mediaPlayer_online.pause ();
			}
		}
		// CLEAR_TOP returns to an existing instance of the list activity and finishes any
		// activities above it.
		intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent1);
		finish();
	}

	//Checking storage permission
	private boolean checkPermission(){
		int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
		return result == PackageManager.PERMISSION_GRANTED;
	}
	private void requestPermission(){
		ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
		switch (requestCode){
			case PERMISSION_REQUEST_CODE:

				// An empty result array, as after a cancelled request, counts as a denial.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					// startDownload runs directly here; the visibility changes made in the
					// download click handler are not applied on this path.
					startDownload(ViewURL);
				}else{
					Toast.makeText (this,R.string.allow_please,Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	//Using Facebook ads sdk to show a banner
	private AdView adView;
	private void ads(){
		// The SDK is initialised before the ad view is created and loaded.
		AudienceNetworkAds.initialize(this);
		ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
		adView = new AdView(this, getString (R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
		FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
		adContainer.addView(adView);
		adView.loadAd();
	}

	@Override
	protected void onRestart(){
		super.onRestart();
		// Buttons hidden when the storage screen was opened are shown again.
		if (listen_online.getVisibility() == View.INVISIBLE) {
			download_mp3_btn.setVisibility(View.VISIBLE);
			open_mp3_storage.setVisibility(View.VISIBLE);
			// listen-online is shown again only if the online player was never built.
			listen_online.setVisibility(mediaPlayer_online == null ? View.VISIBLE : View.GONE);
			if (offline_URL.exists()) {
				listen_current_downloaded_mp3.setVisibility(View.VISIBLE);
			}
		}
		// The banner is reloaded each time the activity returns to the foreground.
		if(adView != null){
			adView.loadAd();
		}
	}
	@Override
	protected void onResume(){
		super.onResume();
		if(adView != null){
			adView.loadAd();
		}
	}
	@Override
	protected void onPause(){
		super.onPause();

		if(mediaPlayer_online != null){
			// Cleared so a preparation finishing while the activity is in the background does not
			// start playback.
			start_online_when_prepared = false;
			if (mediaPlayer_online.isPlaying()) {
				mediaPlayer_online.pause ();
			}
			// Restores the storage button and play icon, matching the paused state.
			open_mp3_storage.setVisibility (View.VISIBLE);
			imagePlayPause.setImageResource (R.drawable.play);
		}

		if(mediaPlayer_offline != null){
			imagePlayPause_offline.setImageResource (R.drawable.play);
			if (mediaPlayer_offline.isPlaying()) {
				mediaPlayer_offline.pause ();
			}
		}
	}

	//Release players when the activity is destroyed
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ticks are cancelled before release because both runnables read the players.
		handler.removeCallbacks(updater);
		handler_offline.removeCallbacks(updater_offline);

		//The online player only exists after "listen online" was used
		if(mediaPlayer_online != null){
			mediaPlayer_online.release ();
		}
		// Built in onCreate and only ever replaced, so it is non-null here.
		mediaPlayer_offline.release ();
		if(adView != null){
			adView.destroy();
		}
	}
}
