/*
 * Presents one PDF in four ways: read it online in the embedded WebView, download it with
 * DownloadManager into the public Documents folder, open the downloaded copy in an external PDF
 * viewer, or launch Sd__card_mp3__Activity. onCreate wires the buttons. The download button calls
 * startDownload, which either opens an existing copy through view_offline_method or enqueues a
 * request and registers onComplete. downloadId is the state that lets onComplete skip other
 * downloads before it restores the buttons and opens the file. storage_opened links the storage
 * button to onRestart, and back navigation returns to the section's main activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

import android.annotation.SuppressLint;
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

public class  halbzhardni_arabi_zubair_mustafa_poly_12_zanisty_activity extends AppCompatActivity {
    /**
     * view_current_downloaded_mp3_btn is wired to view_offline_method, so it opens the downloaded
     * PDF.
     */
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;

    // link of view on pdf
    String ViewURL = "https://drive.google.com/file/d/1qCT-acQepEW9-hk_d9_SGEb05gqCFNeG/view?usp=sharing";

    // link of download our pdf from google drive
    String downloadURL = "https://drive.google.com/uc?export=download&id=" + "1qCT-acQepEW9-hk_d9_SGEb05gqCFNeG";


    /**
     * Holds only a file name with no directory. startDownload uses it as the download's
     * destination name, and file_offline appends it to the Documents path, so both places always
     * refer to the same file.
     */
    File file = new File("هەڵبژاردنی عەرەبی پۆلی 12 م.دلێر ئەحمەد.pdf");

    String description="";


    /**
     * Built when the activity is constructed, before onCreate. It joins the external storage root,
     * /Documents/ and the name, which is the folder that DIRECTORY_DOCUMENTS names in
     * startDownload. The existence checks therefore look at the file the download writes.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Set only by the storage button and cleared in onRestart, so restarts for other reasons leave
     * button visibility unchanged.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView)findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar for this window.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme; hence the null check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ads SDK is initialised before the banner is created and loaded into
        // ad_view_container.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Kept hidden until startDownload enqueues a download.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);


        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Downloads start only on API 19 and above; on older versions the tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("JavascriptInterface")
            @Override
            public void onClick(View v) {


                // All four buttons are hidden so the page loaded into the WebView is left on
                // screen by itself.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_arabi_zubair_mustafa_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // JavaScript is turned on only when online viewing is chosen, just before the
                // viewer page loads.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_arabi_zubair_mustafa_poly_12_zanisty_activity.this);
                webView.loadUrl(ViewURL);




            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Hides three buttons, leaving view_current_downloaded_mp3_btn alone; onRestart
                 // shows the same three again.
                 download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent;
                intent = new Intent(halbzhardni_arabi_zubair_mustafa_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // True only after the storage button launched the other activity; the flag resets so a
        // later restart does nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void onBackPressed() {
        Intent intent;
        intent = new Intent(halbzhardni_arabi_zubair_mustafa_poly_12_zanisty_activity.this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        // CLEAR_TOP removes any activities above an existing instance of the main activity, and
        // finish closes this one, so back never returns here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Holds the id returned by enqueue; onComplete matches incoming broadcasts against it.
     */
    private long downloadId = -1;

    // opens the pdf once the download has finished
    BroadcastReceiver onComplete = new BroadcastReceiver() {


        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // DOWNLOAD_COMPLETE is broadcast for every download on the device. Any id other than
            // the one this activity enqueued is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Runs for this download's DOWNLOAD_COMPLETE broadcast. Opening then depends on whether
            // file_offline exists.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes what startDownload hid: the progress bar goes away and all four buttons come
            // back.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    public void view_offline_method() {

        // path to the pdf file on external storage
        File PDFfile = new File(String.valueOf(file_offline));


        // The content URI comes from the FileProvider authority. The external viewer receives this
        // URI together with a read grant, not the raw path.
        Uri PDFpath = FileProvider.getUriForFile(this, "goran.app.provider", PDFfile);


        if (PDFfile.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the viewer app could not open the content URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(PDFpath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // If no app handles application/pdf, the exception is only logged.
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar in case a download had shown it.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }


    }


    //Function to start downloading the pdf
    public void startDownload(String url) {


        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // If the file is already present, nothing is downloaded again. For example, a second tap
        // after a finished download opens the stored copy straight away.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the public Documents folder under the same name that file_offline points
            // at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored before the receiver is registered, so onComplete compares against
            // this download's id.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }


    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
