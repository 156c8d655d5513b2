/*
 * Shows a single PDF either online in a WebView, as a download through DownloadManager into the
 * public Documents folder, or as the saved copy opened in an external PDF app. The button
 * listeners wired in onCreate call startDownload, view_offline_method or start the storage browser
 * activity. startDownload saves the queued id in downloadId and registers onComplete, which reacts
 * only to that id: it restores the buttons and opens the file. storage_opened links the storage
 * button to onRestart, which makes the hidden buttons visible again after the user returns.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_birkary_bwar_u_mawda_poly_12_zanisty extends AppCompatActivity {
   ProgressDialog pDialog;
    WebView webView;
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    private AdView adView;
    private ProgressBar progressBar;
    /**
     * Page loaded into the WebView by the online-view button.
     */
    String ViewURL = "https://drive.google.com/file/d/1J7wFsjFyZeTkbIZo7rcEVuTSixLz0p__/view?usp=drivesdk";
    /**
     * Uses the same file id as ViewURL, in the direct-download form that DownloadManager fetches.
     */
    String  downloadURL ="https://drive.google.com/uc?export=download&id=1J7wFsjFyZeTkbIZo7rcEVuTSixLz0p__";
    /**
     * A name only, with no folder. It serves as the download's destination name and as the tail of
     * file_offline, keeping the two paths identical.
     */
    File file = new File("بوار و مەودا بەئاسانترین رێگا خوێندکار : ئاسۆ.pdf");
    String description = "";
    /**
     * Expected location of the downloaded copy: external storage root + "/Documents/" + the name,
     * since a File concatenates as its path string.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    private final Handler handler = new Handler();

    /**
     * True while the user is in the storage browser launched from this screen; read and cleared by
     * onRestart.
     */
    private boolean storage_opened;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK must be initialized before the banner is built and loaded into its container.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
           public void onClick(View view) {
              // Gated at API 19, where the DIRECTORY_DOCUMENTS constant used by startDownload was
              // introduced.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                  malzamay_birkary_bwar_u_mawda_poly_12_zanisty.this.startDownload(malzamay_birkary_bwar_u_mawda_poly_12_zanisty.this.downloadURL);
              }

           }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                    // Every button is hidden before the viewer page loads; nothing in this path
                    // makes them visible again.
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn_online.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                    Toast.makeText(malzamay_birkary_bwar_u_mawda_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                    // Enabled ahead of loadUrl, so the loaded page runs with JavaScript on.
                    webView.getSettings().setJavaScriptEnabled(true);
                    pDialog = new ProgressDialog(malzamay_birkary_bwar_u_mawda_poly_12_zanisty.this);
                    webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Flag set before leaving, so the return trip through onRestart can restore the
                // three buttons.
                storage_opened = true;

                    Intent activity_class = new Intent(malzamay_birkary_bwar_u_mawda_poly_12_zanisty.this,
                            Sd__card_mp3__Activity.class);
                    startActivity(activity_class);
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


    /**
     * Stays -1 until enqueue returns a real id, which onComplete uses as a filter.
     */
    private long downloadId = -1;

    /**
     * Completion broadcasts arrive for all downloads on the device. Only the one whose id equals
     * downloadId passes; with downloadId 7, a broadcast carrying 9 is ignored.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The file is opened right away once its own download completes.
            view_offline_method();
        }
    };


    /**
     * Hands the PDF to a viewer app through a FileProvider content URI with a temporary read
     * grant, since plain file URIs cannot be shared with other apps on Android 7 and later. A
     * missing PDF app only produces a log entry.
     */
    public void view_offline_method(){
        File file_offline = new File(String.valueOf(this.file_offline));
        Uri fileUri = FileProvider.getUriForFile(malzamay_birkary_bwar_u_mawda_poly_12_zanisty.this,"goran.app.provider",file_offline);
        if (file_offline.exists()) {
            Intent pdfViewIntent = new Intent(Intent.ACTION_VIEW);
            pdfViewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfViewIntent.setDataAndType(fileUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                this.startActivity(pdfViewIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
                // Hides the progress bar that a download may have left visible.
                progressBar.setVisibility(View.INVISIBLE);
            } else {
            // Reached when the expected file is absent, for example before the first download
            // completes.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
            }

        }

    /**
     * When the file already exists, this just opens it. Otherwise it swaps the buttons for the
     * progress bar, queues the request and waits for onComplete to undo the UI change.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager =
                (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request =
                new DownloadManager.Request(downloadUri);

        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()){
            Toast.makeText(this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
                  }
        else  {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);
            // Saved into public Documents under the bare name, the same location file_offline
            // points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,
                    String.valueOf(file));
            // The returned id is kept so the receiver can match completion broadcasts against it.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

            @Override
            protected void onDestroy() {
                // The banner is destroyed before the activity itself is torn down.
                if (adView != null) {
                    adView.destroy();
                }
                super.onDestroy();
            }
}
