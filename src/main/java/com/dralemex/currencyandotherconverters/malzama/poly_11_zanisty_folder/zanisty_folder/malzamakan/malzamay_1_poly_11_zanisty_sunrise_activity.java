/*
 * Offers one PDF booklet three ways: the system DownloadManager saves it to the public Downloads
 * folder, the view button loads a web page into the WebView, and the storage button opens a
 * separate file-browsing screen. Downloading needs the write-storage permission. checkPermission
 * gates the click, requestPermission asks for it, and onRequestPermissionsResult calls
 * startDownload once it is granted. startDownload stores the enqueued id in downloadId, and
 * onComplete checks each completion broadcast against it before announcing the end. The
 * storage_opened flag links the storage click to onRestart, so the buttons come back only after
 * the user returns from the file browser.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Sd__card_pdf__Activity;

import java.io.File;
import java.util.Objects;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity.poly_11_zanisty_malzamakan_activity;

public class malzamay_1_poly_11_zanisty_sunrise_activity extends AppCompatActivity {

              /**
               * Address the view button loads into the WebView. downloadURL below is the one
               * handed to DownloadManager instead.
               */
              String ViewURL = "https://drive.google.com/file/d/1HydjA-ggbKMbth3hXpsVUtOZckSE5phw/view?usp=sharing";
              WebView webView;
              Button download_btn, view_btn, open_storage;

              String downloadURL = "https://drive.google.com/uc?export=download&id=1HydjA-ggbKMbth3hXpsVUtOZckSE5phw";

              /**
               * Built from a bare name with no directory. Only its string form is used, as the
               * download title and as the file name inside the Downloads folder.
               */
              File file = new File("مەلزەمەی sunrise 2 پۆلی ١١ ی زانستی.pdf");
              ProgressDialog pDialog;
              /**
               * Empty, so the download title in startDownload is just the file name: "" + file
               * gives the name unchanged.
               */
              String description = "";

              // banner
          private AdView adView;

            private ProgressBar progressBar;

            private final Handler handler = new Handler();

            /**
             * Matched in onRequestPermissionsResult to tell this request's answer apart from any
             * other.
             */
            private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Set true only when the file browser is launched. onRestart reads and clears it.
     */
    private boolean storage_opened;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                  super.onCreate(savedInstanceState);
                  // Must come before every findViewById below, because the layout supplies all the
                  // buttons, the WebView, the progress bar and the ad container.
                  setContentView(R.layout.view_download);

                  webView = findViewById(R.id.webView);

                  // full screen mode
                  getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

                  // The null check skips hiding when no framework action bar is present.
                  ActionBar actionBar = getActionBar();
                  if (actionBar != null) {
                        actionBar.hide();
                  }

                  // facebook banner
                  AudienceNetworkAds.initialize(this);
                  // Creates a 250-high rectangle ad from the placement id in resources. loadAd is
                  // called only in startDownload, so the rectangle stays empty until a download
                  // starts.
                  adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);
                  FrameLayout adContainer = findViewById(R.id.ad_view_container);
                  adContainer.addView(adView);

                  // progress bar of dowlading button
                  progressBar = findViewById(R.id.progressbar);
                  // Hidden until a download begins.
                  progressBar.setVisibility(View.INVISIBLE);

                  download_btn = findViewById(R.id.download_book_btn);
                  view_btn = findViewById(R.id.view_btn);
                  webView = findViewById(R.id.webView);
                  open_storage = findViewById(R.id.open_book_storage);


                  // start download button
                  download_btn.setOnClickListener(new View.OnClickListener() {
                        // If permission is already held, the download is enqueued at once.
                        // Otherwise the system dialog is shown, and the answer arrives later in
                        // onRequestPermissionsResult.
                        @Override
                        public void onClick(View v) {

                              // check permission
                              if (checkPermission()) {
                                    startDownload();

                                    // Order matters: startDownload hides the progress bar after
                                    // enqueuing, and this block shows it again, so it stays
                                    // visible until onComplete hides it.
                                    view_btn.setVisibility(View.INVISIBLE);
                                    open_storage.setVisibility(View.INVISIBLE);
                                    download_btn.setVisibility(View.INVISIBLE);
                                    progressBar.setVisibility(View.VISIBLE);
                                    Toast.makeText(malzamay_1_poly_11_zanisty_sunrise_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                              } else
                                    requestPermission();
                        }
                  });

                     // view button
                  view_btn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                              // In this class nothing makes these buttons visible again except
                              // onRestart, and that runs only after the storage flag was set.
                              download_btn.setVisibility(View.INVISIBLE);
                              view_btn.setVisibility(View.INVISIBLE);
                              open_storage.setVisibility(View.INVISIBLE);


                              Toast.makeText(malzamay_1_poly_11_zanisty_sunrise_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                              // Enabled before loading so the loaded page's scripts can run.
                              webView.getSettings().setJavaScriptEnabled(true);

                              pDialog = new ProgressDialog(malzamay_1_poly_11_zanisty_sunrise_activity.this);
                              pDialog.setTitle("PDF");
                              pDialog.setMessage("Loading...");
                              pDialog.setIndeterminate(false);
                              pDialog.setCancelable(false);

                              webView.loadUrl(ViewURL);

                        }
                  });

                  // if user wanted to open an already downloaded book from his device
                  open_storage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                              download_btn.setVisibility(View.INVISIBLE);
                              view_btn.setVisibility(View.INVISIBLE);
                              open_storage.setVisibility(View.INVISIBLE);
                              // Tells onRestart to restore the buttons once the user comes back
                              // from the file browser.
                              storage_opened = true;

                              // this code will take user to files & folders, then can search book by his name
                              Intent Open_book = new Intent(malzamay_1_poly_11_zanisty_sunrise_activity.this,Sd__card_pdf__Activity.class);
                              startActivity(Open_book);

                        }
                  });

            }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other restarts, such as returning from the home screen after viewing online, leave the
        // buttons as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

            // end of oncreate method


            // start downloading
            private void startDownload() {

                  // The rectangle ad loads here, at the moment the download is requested.
                  adView.loadAd();

                  DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadURL));

                  request.setDescription(getString(R.string.description));
                  request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                  request.setTitle(description + file);
                  // Saves the file under the public Downloads folder, named after the file's bare
                  // name.
                  request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));

                  DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

                  // Below KitKat the request is built but never enqueued, so nothing downloads and
                  // no receiver is registered.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // requireNonNull throws a NullPointerException if the download service is
                        // unavailable.
                        downloadId = Objects.requireNonNull(downloadManager).enqueue(request);

                        // listen for download completion
                        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                        progressBar.setVisibility(View.INVISIBLE);

                  }

            }

            /**
             * Stays -1 until enqueue returns a real id. Completion broadcasts carry the id of
             * whichever download finished, so other downloads are filtered out by comparing
             * against this value.
             */
            private long downloadId = -1;

            // if downloading completed
            BroadcastReceiver onComplete = new BroadcastReceiver() {
                  @Override
                  public void onReceive(Context context, Intent intent) {
                        // A broadcast without the extra yields -1, which differs from any real id
                        // stored after enqueue.
                        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                            return;
                        }
                        Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

                        progressBar.setVisibility(View.INVISIBLE);
                        // Only the storage button comes back. The download and view buttons stay
                        // hidden.
                        open_storage.setVisibility(View.VISIBLE);

                  }
            };

            // go back to the books list
              @Override
              public void onBackPressed() {

                    // Back returns to the parent screen, clearing the screens above it, and
                    // finishes this one.
                    Intent next_page_of_offline_pictures = new Intent(malzamay_1_poly_11_zanisty_sunrise_activity.this,poly_11_zanisty_malzamakan_activity.class);
                    // CLEAR_TOP reuses an existing list screen in the task and removes the screens
                    // above it instead of stacking a new copy.
                    next_page_of_offline_pictures.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(next_page_of_offline_pictures);
                    finish();
              }


         private boolean checkPermission() {
                  // True only when the permission is already granted to this app.
                  return ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }

            private void requestPermission() {
                  ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE},
                                  PERMISSION_REQUEST_CODE);
            }

            @Override
            public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                                   final int[] grantResults) {
                  // Answers carrying any other request code are ignored.
                  switch (requestCode) {
                        case PERMISSION_REQUEST_CODE:
                              // The result arrays are empty when the request is interrupted, so
                              // the length check keeps grantResults[0] from throwing. On this path
                              // startDownload runs without the button hiding done in the click
                              // handler.
                              if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                    startDownload();
                              } else {
                                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                              }
                              break;
                  }
            }

            @Override
            protected void onDestroy() {
                // Releases the ad view's resources before the activity goes away.
                if (adView != null) {
                    adView.destroy();
                }
                super.onDestroy();
            }
}
