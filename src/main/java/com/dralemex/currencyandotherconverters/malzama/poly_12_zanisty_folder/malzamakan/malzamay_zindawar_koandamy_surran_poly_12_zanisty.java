/*
 * Shows one PDF hosted on Google Drive in three ways: loaded into a WebView, downloaded by
 * DownloadManager into the public Documents folder, or opened from that folder in an external PDF
 * viewer through a FileProvider content URI. onCreate wires the buttons to these paths.
 * startDownload enqueues a request and registers onComplete, which waits for the matching download
 * id and then opens the file through view_offline_method. Buttons are hidden while a path is busy.
 * onComplete shows them again, and so does onRestart after the storage browser returns, keyed by
 * the storage_opened flag. A banner ad is created in onCreate and released in onDestroy.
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

public class malzamay_zindawar_koandamy_surran_poly_12_zanisty extends AppCompatActivity {
    private ProgressBar progressBar; private AdView adView;
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    /**
     * ViewURL and downloadURL carry the same Drive file id: the first is the viewer page shown in
     * the WebView, the second the direct-download form handed to DownloadManager.
     */
    WebView webView;String ViewURL="https://drive.google.com/file/d/1JiNIEDvO7c8nDpXi-_Cczb3_vyvP_4qK/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=1JiNIEDvO7c8nDpXi-_Cczb3_vyvP_4qK";
    /**
     * file is a bare relative name, not a real location; its text is reused both to build
     * file_offline and as the download subpath, so the two stay in step only while both use it.
     */
    File file = new File("\u0632\u06cc\u0646\u062f\u06d5\u0632\u0627\u0646\u06cc - \u06a9\u06c6\u0626\u06d5\u0646\u062f\u0627\u0645\u06cc \u0633\u0648\u0695\u0627\u0646 \u0648 \u0647\u06d5\u0646\u0627\u0633\u0647 \u0645.\u0626\u0627\u0631\u0627\u0633 \u06a9\u06d5\u0631\u06cc\u0645.pdf");String description="";
    /**
     * Resolves to the external storage root plus Documents plus that name, which is where
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes, so the existence checks
     * find a finished download.
     */
    File file_offline=new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);ProgressDialog pDialog ;
    private final Handler handler = new Handler();
    /**
     * Set only when the storage browser is launched, so onRestart restores buttons after returning
     * from it and not after every restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /// full screen
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        // っ•﹏•)っ❤ Webview ✍(◔◡◔)
        webView=findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
       ///end full screen ///

        AudienceNetworkAds.initialize(this);
        // The placement id comes from a string resource; the field keeps the view so onDestroy can
        // destroy it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        //connect  activity to xml
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // Starts hidden and is shown only while a download is pending.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView=(WebView)findViewById(R.id.webView);
        open_storage=(Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        //listener
        view_current_downloaded_mp3_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }});
        download_btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Environment.DIRECTORY_DOCUMENTS, the download destination, exists only from API
                // 19 (KITKAT), so on older devices this button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four buttons are hidden so the WebView is uncovered; this handler never
                // shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                 view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_zindawar_koandamy_surran_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the setting applies to this page
                // load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_zindawar_koandamy_surran_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }

        });
        open_storage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only three buttons are hidden here, and onRestart restores exactly these three;
                // view_current_downloaded_mp3_btn is left as it was.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                // Coming back from this activity triggers onRestart, which uses storage_opened to
                // undo the hiding above.
                Intent intent = new Intent(malzamay_zindawar_koandamy_surran_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
}

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first so a later restart from somewhere else leaves the buttons
        // alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
     /**
      * Opens file_offline in an external PDF viewer, or shows a toast if it is not on disk.
      * Callers are the offline button, startDownload when the file already exists, and onComplete
      * after a download.
      */
     public void view_offline_method(){
        // The URI is built before the existence check; FileProvider throws
        // IllegalArgumentException if file_offline is not under a path configured for this
        // authority, even when the file is missing.
        Uri path = FileProvider.getUriForFile(malzamay_zindawar_koandamy_surran_poly_12_zanisty.this,"goran.app.provider",file_offline);
        if (file_offline.exists()) {
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the chosen viewer open the content URI without storage access of
            // its own.
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app handles application/pdf, the failure is only logged and the user gets no
            // message.
            try { // activity not found exception at open pdf
                startActivity(pdfOpenintent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Also hides the progress bar when this runs right after a download completes.
            progressBar.setVisibility(View.INVISIBLE);
        } else {

            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }


    }
    /**
     * If the PDF is already at file_offline, no network request is made and the file is opened
     * instead. Otherwise the buttons are hidden, progress is shown and the request is enqueued.
     * The request object is built before the check and simply dropped in the existing-file case.
     */
    public void startDownload(String downloadURL) {
        DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification visible while downloading and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            //init buttons
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_zindawar_koandamy_surran_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned here is what onComplete compares against; it is stored before the
            // receiver is registered, so no completion is checked against the -1 default.
            downloadId = mManager.enqueue(request);
            // Repeats the KITKAT guard already applied by the download button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only when a download is enqueued. The filter matches the completion
                // of any DownloadManager download; onReceive acts only on this one.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until a download is enqueued; each enqueue overwrites it, so only the most recent
     * request is recognised.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without an id yields -1, which never matches once a real id is stored, so
            // it is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Shows again all four buttons that startDownload hid, then hides progress and opens
            // the new file.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);view_offline_method();}};

    @Override
    protected void onDestroy() {
        // The null check covers onCreate failing before the ad view was created; the ad is
        // released before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
