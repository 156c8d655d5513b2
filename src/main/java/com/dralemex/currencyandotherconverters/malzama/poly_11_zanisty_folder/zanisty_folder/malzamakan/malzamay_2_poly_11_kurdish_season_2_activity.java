/*
 * Serves a second PDF booklet, saving downloads to the public Documents folder and opening a copy
 * already on the device in an outside PDF viewer app. file_offline holds the expected path on
 * disk. startDownload checks it first and, if the file is there, opens it through
 * view_offline_method instead of downloading again. Otherwise startDownload enqueues the request,
 * keeps the id in downloadId and registers onComplete. When the matching download finishes,
 * onComplete restores every button and calls view_offline_method to open the file. The online
 * view, the file browser and the storage_opened/onRestart pairing work as buttons on the same
 * screen, and no runtime permission is requested.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_2_poly_11_kurdish_season_2_activity extends AppCompatActivity {

            String ViewURL = "https://drive.google.com/file/d/1egbDW2tcjABpA1GhVq75jzew0oSeACib/view?usp=drivesdk";
            WebView webView;
            Button download_btn,view_btn_online, open_storage, view_current_downloaded_mp3_btn;

            String downloadURL = "https://drive.google.com/uc?export=download&id=1egbDW2tcjABpA1GhVq75jzew0oSeACib";
            /**
             * Only its string form is used, both as the file name inside Documents and as the last
             * part of the file_offline path.
             */
            File file = new File("مەلزەمەی کوردی ـ وەرزی دووەم (2)pdf");
            ProgressDialog pDialog;
            String description = "";

            // to check already downloaded pdf book or not
            File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

            // banner
            private AdView adView;

            private ProgressBar progressBar;


            private final Handler handler = new Handler();


    /**
     * Set when the file browser is launched. onRestart clears it and shows three of the buttons
     * again.
     */
    private boolean storage_opened;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                  super.onCreate(savedInstanceState);
                  setContentView(R.layout.view_download);

                  webView = findViewById(R.id.webView);

                  // full screen mode
                  getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

                  ActionBar actionBar = getActionBar();
                  if (actionBar != null) {
                        actionBar.hide();
                  }

                  // facebook banner
                  AudienceNetworkAds.initialize(this);
                  // 50 dp banner.
                  adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
                  // Unlike the download flow, the 50-high banner is placed and loaded as soon as
                  // the screen is created.
                  FrameLayout adContainer = findViewById(R.id.ad_view_container);
                  adContainer.addView(adView);
                  adView.loadAd();


                  // progress bar of dowlading button
                  progressBar = findViewById(R.id.progressbar);
                  progressBar.setVisibility(View.INVISIBLE);

                  download_btn = findViewById(R.id.download_book_btn);
                  view_btn_online = findViewById(R.id.view_btn);
                  webView = findViewById(R.id.webView);
                  open_storage = findViewById(R.id.open_book_storage);
                  // Extra button that opens the copy already saved on the device without touching
                  // the network.
                  view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);




                  // open the already downloaded pdf
                  view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                              view_offline_method();
                        }
                  });



                  // start download button
                  download_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                              // On versions below KitKat the click does nothing.
                              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                                    // startDownload itself decides between opening the existing
                                    // file and starting a new download.
                                    startDownload(downloadURL);

                              }


                        }
                  });


                  // view button

                  view_btn_online.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                              // Hides all four buttons for the online view. Only onRestart or a
                              // finished download shows any of them again.
                              download_btn.setVisibility(View.INVISIBLE);
                              view_btn_online.setVisibility(View.INVISIBLE);
                              open_storage.setVisibility(View.INVISIBLE);
                              view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                              Toast.makeText(malzamay_2_poly_11_kurdish_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                              // Enabled before loading so the loaded page's scripts can run.
                              webView.getSettings().setJavaScriptEnabled(true);

                              pDialog = new ProgressDialog(malzamay_2_poly_11_kurdish_season_2_activity.this);

                              webView.loadUrl(ViewURL);

                        }
                  });

                  // if user wanted to open an already downloaded book from his device
                  open_storage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                              download_btn.setVisibility(View.INVISIBLE);
                              view_btn_online.setVisibility(View.INVISIBLE);
                              open_storage.setVisibility(View.INVISIBLE);
                              // The fourth button stays visible, and onRestart does not touch it
                              // either.
                              storage_opened = true;

                              // this code will take user to files & folders, then can search book by his name
                              Intent Open_book = new Intent(malzamay_2_poly_11_kurdish_season_2_activity.this, Sd__card_mp3__Activity.class);
                              startActivity(Open_book);

                        }
                  });

            }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

            // end of oncreate method



            // if file exist directly view it, otherwise tell the user it is missing
            public void view_offline_method() {



                  // The path is the external storage root + "/Documents/" + the bare file name.
                  // This is the same folder startDownload writes to through DIRECTORY_DOCUMENTS.
                  File fileabs = new File(String.valueOf(file_offline));
                  // The content URI is built before the existence check. FileProvider throws
                  // IllegalArgumentException if this authority or the path is not covered by the
                  // app's provider configuration.
                  Uri path = FileProvider.getUriForFile(malzamay_2_poly_11_kurdish_season_2_activity.this, "goran.app.provider", fileabs);

                  if (fileabs.exists()) {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Lets the receiving viewer app read the content URI, which it could not
                        // open otherwise.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        intent.setDataAndType(path, "application/pdf");

                        Log.d( "thread, current= " , Thread.currentThread().getName());

                        // ActivityNotFoundException means no installed app handles PDFs. It is
                        // only logged, and the user sees nothing.
                        try {
                              startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                              Log.d("openPdfReaderApps", e.getMessage());

                        }

                        // Runs whether or not a viewer opened, which clears the bar left visible
                        // after a finished download.
                        progressBar.setVisibility(View.INVISIBLE);

                  } else {
                        // Reached when the button is pressed before any copy exists at the
                        // expected path.
                        Toast.makeText(malzamay_2_poly_11_kurdish_season_2_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
                  }


            }



            // download method
            public void startDownload(String url) {

                  // The manager and request are prepared even when the file exists, but only the
                  // download branch uses them.
                  DownloadManager manager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                  Uri uri = Uri.parse(url);
                  DownloadManager.Request request = new DownloadManager.Request(uri);

                  // style
                  request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                  // if path file exist --> don't download, view offline because already downloaded
                  if(file_offline.exists())
                  {
                        // An existing file at the expected path skips the download entirely and
                        // opens the saved copy.
                        Toast.makeText(malzamay_2_poly_11_kurdish_season_2_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

                        // open downloaded pdf file
                        view_offline_method();

                  }else{

                        // All four buttons stay hidden and the bar stays visible until onComplete
                        // restores them.
                        view_btn_online.setVisibility(View.INVISIBLE);
                        open_storage.setVisibility(View.INVISIBLE);
                        download_btn.setVisibility(View.INVISIBLE);
                        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        Toast.makeText(malzamay_2_poly_11_kurdish_season_2_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

                        request.setDescription(getString(R.string.description));
                        // Allows both Wi-Fi and mobile data, so the download is not held back
                        // waiting for one kind of network.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                        // Writes into Documents, matching the folder file_offline checks, so a
                        // finished download is found on the next press.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

                        // Kept so onComplete can ignore completions of other downloads.
                        downloadId = manager.enqueue(request);

                        // listen for download completion
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                              // The receiver is registered after enqueue and only on KitKat and
                              // later. The download button already requires that version before
                              // calling here.
                              registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                        }

                  }



            }


            /**
             * Holds -1 until the first enqueue stores a real id.
             */
            private long downloadId = -1;

            // if downloading completed
            BroadcastReceiver onComplete = new BroadcastReceiver() {
                  @Override
                  public void onReceive(Context context, Intent intent) {
                        // Completion broadcasts for any other download id end here without
                        // touching the screen.
                        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                            return;
                        }

                        Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
                        // Restores the full button set, then opens the new file.
                        // view_offline_method hides the bar and shows the "not exist" message if
                        // the file is not at the expected path.
                        progressBar.setVisibility(View.INVISIBLE);
                        view_btn_online.setVisibility(View.VISIBLE);
                        open_storage.setVisibility(View.VISIBLE);
                        download_btn.setVisibility(View.VISIBLE);
                        view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

                        // run a method that open pdf file offline
                        view_offline_method();

                  }
            };


          // go back to the books list
              @Override
              public void onBackPressed() {

                    // Back returns to the parent screen, clearing the screens above it, and
                    // finishes this one.
                    Intent next_page_of_offline_pictures = new Intent(malzamay_2_poly_11_kurdish_season_2_activity.this,
                            com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity.poly_11_zanisty_malzamakan_activity.class);
                    // CLEAR_TOP reuses an existing list screen in the task and removes the screens
                    // above it instead of stacking another copy.
                    next_page_of_offline_pictures.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(next_page_of_offline_pictures);
                    finish();
              }

            @Override
            protected void onDestroy() {
                // Releases the banner's resources before the activity is destroyed.
                if (adView != null) {
                    adView.destroy();
                }
                super.onDestroy();
            }
}
