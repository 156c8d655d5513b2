/*
 * Offers a single PDF for online reading in a WebView, or for offline reading after
 * DownloadManager saves it to the public Documents folder. startDownload opens an already saved
 * copy through view_offline_method, or else enqueues the file, keeps the returned id and registers
 * onComplete. That receiver checks the id, restores the buttons and opens the result. Tapping the
 * storage button sets storage_opened and starts Sd__card_mp3__Activity; when the user comes back,
 * onRestart clears the flag and shows the hidden buttons.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam;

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
import android.webkit.WebSettings;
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

public class halbzhardni_kurdi_kamal_poly_12_wezhaiy_activity extends AppCompatActivity {
    WebView webView;
    ProgressDialog pDialog;
    private AdView adView;
    private ProgressBar progressBar;
    Button download_btn, view_btn_online,open_storage, view_current_downloaded_mp3_btn;
    /**
     * ViewURL and downloadURL point at the same Drive file id, one for the in-app viewer page and
     * one for the direct download.
     */
    String ViewURL = "https://drive.google.com/file/d/1hGhJ37RpEtYke6vr3OR0RZX4CsTUMSzK/view?usp=sharing";
   String downloadURL = "https://drive.google.com/uc?export=download&id=1hGhJ37RpEtYke6vr3OR0RZX4CsTUMSzK";
    /**
     * Its toString is the bare file name, reused as the download subpath and inside file_offline,
     * which keeps the two paths in step.
     */
    File file = new File( "هەڵبژاردنی کوردی م.مامۆستا دوو بۆ پۆلی ١٢ی وێژەیی.pdf");
    String description ="";
    /**
     * Computed at construction; it has to match where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, file) saves, since both the existence
     * checks and the viewer rely on it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file);
    /**
     * Raised when the storage screen is started and lowered in onRestart.
     */
    private boolean storage_opened;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.view_download);
    webView = findViewById(R.id.webView);
    View decorView = getWindow().getDecorView();
    // Hides the status bar for this window.
    int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
    decorView.setSystemUiVisibility(uiOptions);

    // The platform action bar can be null when an AppCompat theme is in use, so it is hidden only
    // when present.
    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
        actionBar.hide();
    }
    // The ad SDK starts before the banner is built; the banner id comes from a string resource.
    AudienceNetworkAds.initialize(this);
    adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
    FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
    adContainer.addView(adView);
    adView.loadAd();
    progressBar = findViewById(R.id.progressbar);
    // Invisible until startDownload enqueues a file.
    progressBar.setVisibility(View.INVISIBLE);
    download_btn = findViewById(R.id.download_book_btn);
    view_btn_online = findViewById(R.id.view_btn);
    webView = findViewById(R.id.webView);
    open_storage = findViewById(R.id.open_book_storage);
    view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
    view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view_offline_method();
        }
    });
    download_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Below KitKat the tap has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL);
            }
        }
    });
    view_btn_online.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            // Every button is hidden so the online view fills the screen.
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
         Toast.makeText(halbzhardni_kurdi_kamal_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
            WebSettings webSettings = webView.getSettings();
            // Scripts are enabled before the page loads, as the Drive viewer depends on them.
            webSettings.setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(halbzhardni_kurdi_kamal_poly_12_wezhaiy_activity.this);
            webView.loadUrl(ViewURL);
        }
    });
    open_storage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            // Raised before the new activity starts so that onRestart knows the user is coming
            // back from storage.
            storage_opened = true;
            Intent intent = new Intent(halbzhardni_kurdi_kamal_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        }
    });
}

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other restarts leave the buttons alone; the flag is reset so a later restart does not
        // repeat this.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

/*
here we have offline method to view the downloaded pdf
 */
    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));

        // The content URI from FileProvider is what the PDF viewer receives in place of the file
        // path.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider",pdfFile);
        if (pdfFile.exists()) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // This grants the PDF app read access to the content URI.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
                Log.d("thread, current= ", Thread.currentThread().getName());
                    // A missing PDF handler only produces a log entry.
                    try {
                        startActivity(objIntent);
                    } catch (ActivityNotFoundException e) {
                        Log.d("openPdfReaderApps", e.getMessage());
                    }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Shown, for example, when the view button is tapped before the file has been
            // downloaded.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /*
    Downloads the pdf into the public Documents folder with the system download manager,
    or opens it directly when it is already there
     */

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        // The notification stays up after the download ends.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Example: once the file has been saved, pressing download again opens it rather than
        // starting a second transfer.
        if(file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else{
        // The buttons are hidden during the transfer and are shown again by onComplete.
        view_btn_online.setVisibility(View.INVISIBLE);
        open_storage.setVisibility(View.INVISIBLE);
        download_btn.setVisibility(View.INVISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
        request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
        // The returned id is kept for matching in onComplete.
        downloadId = downloadManager.enqueue(request);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }
    }

    private final Handler handler = new Handler();

    /**
     * -1 before any enqueue; each new enqueue replaces it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           // Completion broadcasts whose id differs from the stored download are dropped.
           if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
               return;
           }
           Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // After a failed download the file is absent, so the not-exist toast appears instead
            // of a viewer.
            view_offline_method();
        }
    };
    @Override
    public void onBackPressed() { // opens this section's main activity
        Intent intent = new Intent(halbzhardni_kurdi_kamal_poly_12_wezhaiy_activity.this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class);
        // CLEAR_TOP reuses an existing main activity in the task and drops the screens above it;
        // finish then removes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

        @Override
        protected void onDestroy() {
            // The ad view is destroyed before the activity's own teardown.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
