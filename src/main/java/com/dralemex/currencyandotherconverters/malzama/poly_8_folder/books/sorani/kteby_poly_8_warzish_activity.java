/*
 * Offers one PDF book three ways: reading it online in the WebView, downloading it through
 * DownloadManager into the public Documents folder, or opening the saved copy in an external PDF
 * app. Another button opens the storage browser screen. startDownload enqueues the request, stores
 * the id in downloadId and registers onComplete. onComplete reacts only to that id's completion
 * broadcast by showing the buttons again and calling view_offline_method. The buttons' visibility
 * is shared state: the actions hide buttons, and onComplete or onRestart, guided by
 * storage_opened, makes them visible again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.sorani;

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

public class kteby_poly_8_warzish_activity extends AppCompatActivity {
    WebView webView;
    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn, download_btn, view_btn_online,open_storage;
    /**
     * Loaded into the WebView by the view-online button. It carries the same file identifier as
     * downloadURL, so update both together.
     */
    String ViewURL = "https://drive.google.com/file/d/1UHfbCQZ6SUIRt0nVHIZguWAEmKMBsN2E/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1UHfbCQZ6SUIRt0nVHIZguWAEmKMBsN2E";
    /**
     * Only the name of this relative File is used. startDownload gives it to DownloadManager as
     * the file name inside public Documents.
     */
    File file = new File("کتێبی وەرزش پۆلی 8.pdf");
    /**
     * A relative File becomes just its name in string concatenation, so this is the storage root
     * plus /Documents/ plus the name. It has to match where DownloadManager saves the file, or
     * every exists check fails.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();


    /**
     * Raised by the storage button and lowered in onRestart, so the buttons are restored only when
     * the user returns from the storage screen.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The framework action bar may be null when the theme is AppCompat's, which is why it is
        // checked first.
        ActionBar ac = this.getActionBar();
        if (ac != null) {
            ac.hide();
        }
        // Initializes the ad SDK before the banner is built, attached to the container and loaded.
        // onDestroy releases it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((FrameLayout) findViewById(R.id.ad_view_container)) // Find the Ad Container
                .addView(adView); // Add the ad view to your activity layout
                adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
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
                                                     @Override
                                                     public void onClick(View v) {      // execute this when the downloader must be fired
                                                         // On versions before KitKat a press has no effect.
                                                         // This also makes the KitKat check in startDownload
                                                         // always pass on this path.
                                                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                             startDownload(downloadURL);
                                                         }
                                                     }
                                                 }
        );

        view_btn_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All four buttons disappear so they do not sit over the WebView. Nothing in this
                // listener brings them back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_8_warzish_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on right before the load. The SuppressLint annotation on
                // onCreate covers this call.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_8_warzish_activity.this);
                webView.loadUrl(ViewURL);
            }

        });

        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides only three buttons, matching the three that onRestart makes visible again.
                // view_current_downloaded_mp3_btn is left untouched.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_8_warzish_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }

        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // For example, onRestart also runs after returning from the PDF viewer, but the flag is
        // false then, so nothing changes.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shares file_offline through FileProvider as a content URI with a read grant, so the PDF app
     * can open it without a file path. The URI is built before the exists check, and FileProvider
     * throws IllegalArgumentException for a path outside its configured roots.
     */
    public void view_offline_method() // opens the downloaded pdf from storage in a pdf viewer
    {
        File file = new File(String.valueOf(file_offline));
        Uri apkUri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(apkUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                // When no app handles PDFs, the exception is logged and nothing is shown to the
                // user.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the spinner from startDownload on this branch, whether or not the viewer
            // started.
            progressBar.setVisibility(View.INVISIBLE);
        } else
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

    }

    /**
     * Avoids a second download: while file_offline exists, a press shows the exists toast and
     * opens that copy. Only when the file is absent does it hide the buttons, show the spinner and
     * enqueue a request.
     */
    public void startDownload(String downloadURL) {
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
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
            // Saves under public Documents with the same name file_offline uses, so the later
            // existence checks look at this exact file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is remembered so that onComplete can tell this download's broadcast from
            // others.
            downloadId = dm.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Replaced on every enqueue, so onComplete handles only the most recent download started here.
     */
    private long downloadId = -1;

    /**
     * Fires only for this download's DownloadManager completion broadcast. If the download
     * failed, view_offline_method finds no file and shows the not-exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Example: downloadId is 42 and a broadcast arrives for id 17, so the method returns.
            // A broadcast missing the extra reads as -1 and returns too once an id has been
            // stored.
            if (arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Reverses the hiding done in startDownload, then opens the downloaded file.
            Toast.makeText(arg0, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(kteby_poly_8_warzish_activity.this, poly_8_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Guards against onCreate having stopped before the banner was created. The banner is
            // destroyed before super.onDestroy.
            adView.destroy();
        }
        super.onDestroy();
    }
}
