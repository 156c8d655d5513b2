/*
 * Lets the user view one PDF book online in a WebView, fetch it with DownloadManager into public
 * Documents, open the fetched copy in an outside PDF app, or go to the storage screen. Relative
 * and absolute forms of the same path, file and file_offline, tie the download target to the
 * exists checks in startDownload and view_offline_method. Clicks hide the buttons; onRestart after
 * the storage screen and onComplete after this screen's download show them again. startDownload
 * stores the enqueue id in downloadId before registering onComplete, which ignores any other id.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.arabi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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

public class kteby_poly_5_komalayaty_arabic_activity extends AppCompatActivity {
    //all for view views...
    @SuppressLint("SetJavaScriptEnabled")
    String ViewURL = "https://drive.google.com/file/d/1FA9ATFwMEQm_0qqrgN9MFdgZ7ZTliL0c/view?usp=drivesdk";
    WebView webView;
    ProgressDialog pDialog;
    //all for download views...
    String downloadURL = "https://drive.google.com/uc?export=download&id=1FA9ATFwMEQm_0qqrgN9MFdgZ7ZTliL0c";
    /**
     * Only the file name, with no folder. String.valueOf gives this same name, which becomes the
     * destination below DIRECTORY_DOCUMENTS.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u06a9\u06c6\u0645\u06d5\u06b5\u0627\u06cc\u06d5\u062a\u06cc \u067e\u06c6\u0644\u06cc 5 \u062e\u0648\u06ce\u0646\u062f\u0646\u06cc \u0639\u0631\u0628\u06cc.pdf");
    String description= "";
    /**
     * Absolute form of the download target (storage root, /Documents/, name), built at
     * construction and used for every exists check.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    Button download_btn;
    Button view_btn_online;
    Button view_current_downloaded_mp3_btn;
    Button open_storage;
    private AdView adView;

    /**
     * Set by the open_storage click and cleared by onRestart, so the restore happens once per
     * visit to the storage screen.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // hide the status bar
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Null is possible when the theme supplies no framework action bar, so hide runs only on a
        // real one.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {

            actionBar.hide();
        }
        // The SDK is initialised first, then the banner is placed in the container and loaded;
        // onDestroy destroys it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, this.getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Made visible by startDownload while a download is queued, and hidden by onComplete and
        // view_offline_method.
        progressBar.setVisibility(View.INVISIBLE);
        // button
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // The download starts only on API 19 or newer; on older devices the click does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are hidden before the WebView loads the page.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(kteby_poly_5_komalayaty_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before loadUrl so the page's scripts can run.
                webView.getSettings().setJavaScriptEnabled(true);//Allow JavaScript


                pDialog = new ProgressDialog(kteby_poly_5_komalayaty_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }


        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Tells onRestart that the three buttons hidden here need showing on return.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_5_komalayaty_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag keeps later restarts from other screens from touching the buttons; the
        // fourth button is not hidden by open_storage, so it is left alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {
        // Builds a File from file_offline's path string; its exists() decides between the viewer
        // and the not-exist toast.
        File pdfFile = new File(String.valueOf(file_offline ));
        // The content Uri from the fixed FileProvider authority is built before the existence
        // check, so it runs even for a missing file.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider",pdfFile);

        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName() );
            // Without an app for application/pdf the failure is only logged, with no message to
            // the user.
            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_5_komalayaty_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void startDownload(String url) {

        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The request is configured before the existence check but enqueued only when the file is
        // absent.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        boolean exists = file_offline.exists();
        // If the book is already saved, it is opened instead of fetched again.
        if (exists) {
            Toast.makeText(kteby_poly_5_komalayaty_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile are both allowed as networks for this download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            //save the download in the public Documents directory
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Keeps the enqueue id for onComplete. If enqueue returns 5, a broadcast carrying 6
            // leaves the screen unchanged.
            downloadId = dm.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The broadcast also arrives for failed downloads; other download ids are ignored.
                // view_offline_method then shows the not-exist toast when nothing was saved.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 equals getLongExtra's default. The receiver is only registered after enqueue replaces it,
     * so an id-less broadcast does not match.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other download by this app also triggers the receiver; comparing ids keeps those
            // from resetting the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // The UI is reset first; view_offline_method then opens the saved book or reports that
            // it is missing.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    /**
     * Starts kteby_poly_5_arabic_main_activity instead of the default back action.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_5_komalayaty_arabic_activity.this, kteby_poly_5_arabic_main_activity.class);
        // CLEAR_TOP brings an existing parent instance forward and closes the screens above it;
        // finish removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers onDestroy before onCreate set the banner; the banner is released
        // before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
