/*
 * Offers one book PDF four ways: online in a WebView, a DownloadManager download, the app's
 * storage browser, or an already saved copy opened in an external PDF viewer. A single path ties
 * downloading to offline viewing: the public Documents folder plus a fixed name, written by
 * startDownload and checked by view_offline_method. startDownload opens an existing copy or
 * enqueues the file, keeps the download id and registers onComplete. onComplete filters by that
 * id, brings the buttons back and opens the PDF. A banner ad is set up in onCreate and destroyed
 * in onDestroy, and Back returns to the badini main screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.badini;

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

public class kteby_poly_6_parwarday_madani_badini_activity extends AppCompatActivity {
    private AdView adView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * Both URLs use the same file id. The view page goes to the WebView, and the export=download
     * address is what DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/13QzrhzHjjLNSKPctGPC_B8xxxe58u0rX/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=13QzrhzHjjLNSKPctGPC_B8xxxe58u0rX";
    /**
     * A bare file name with no folder. Its string form is used both in file_offline and as the
     * download destination name.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0645\u0647\u200c\u062f\u0647\u200c\u0646\u0649.pdf");
    /**
     * Concatenates the external storage root, /Documents/ and the name. This must equal the path
     * produced by setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name), or the offline
     * check misses a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * Marks a trip to the storage browser so that onRestart can restore the buttons hidden for it.
     * onRestart resets it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView =findViewById(R.id.webView);
        // The hidden navigation bar returns as soon as the user touches the screen, because the
        // system clears this flag.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        // The framework action bar may be null under the current theme, so the hide call is
        // guarded.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initialises the ads SDK first. The AdView is created, attached and loaded after it.
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView object.
        adView =
                new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden at start. It becomes visible only while a download runs here.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView =findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved copy, or shows the not-exist toast if there is none.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startDownload first checks for a saved copy and opens it rather than downloading
                // again.
                startDownload(downloadURL);
            }
        });
        // View the pdf file online
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_6_parwarday_madani_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled ahead of loadUrl so that the viewer page works on its
                // first load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog=new ProgressDialog(kteby_poly_6_parwarday_madani_badini_activity.this);
                webView.loadUrl(ViewURL);
            }


        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three buttons are hidden, and view_current_downloaded_mp3_btn stays shown.
                // onRestart brings back these same three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                // Coming back from this activity causes onRestart to see storage_opened as true.
                Intent open_sd_folder = new Intent(kteby_poly_6_parwarday_madani_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(open_sd_folder);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: storage browser opened, then Back pressed there. The flag becomes false and the
        // three buttons show again, while other restarts change nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens file_offline in an external PDF app by passing a FileProvider content URI with read
     * permission. It is called by the offline button, by startDownload for an existing copy, and
     * by onComplete after a download.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // The authority must belong to a FileProvider the app declares whose paths include
        // Documents. Otherwise getUriForFile throws IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(
                this,
                "goran.app.provider",
                file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer read access to the content URI, which it needs in order to open
            // the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            // Logs the main thread when called from onComplete, since a receiver registered
            // without a Handler runs there.
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    // Download method
    public void startDownload(String url) {
        // The request is created before the existence check, but only the download branch enqueues
        // it.
        DownloadManager downloadmanager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // Example: if the named PDF is already in external Documents, the user gets the exists
        // toast and the PDF opens, and nothing is downloaded.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_6_parwarday_madani_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hides the buttons and shows the progress bar until onComplete reverses both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_6_parwarday_madani_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Targets the public Documents directory under the same name, which is exactly where
            // file_offline looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so that onComplete reacts only to this download's completion broadcast.
            downloadId = downloadmanager.enqueue(request);

            //pdf open method
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Begins at -1, matching the default used when reading EXTRA_DOWNLOAD_ID. enqueue replaces it
     * before onComplete is registered.
     */
    private long downloadId = -1;

    /**
     * Runs on this screen's download-complete broadcast while registered, even if it failed.
     * view_offline_method then acts on whether the file exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Example: with our id 8, a completion broadcast for download 15 exits here without
            // changing the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes exactly what startDownload's download branch hid or showed, then attempts to
            // open the file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // view pdf method
            view_offline_method();
        }
    };


    @Override
    public void onBackPressed() {
        // CLEAR_TOP returns to the main screen already in the task, finishing activities stacked
        // above it. finish() then closes this screen.
        Intent ii = new Intent(kteby_poly_6_parwarday_madani_badini_activity.this, kteby_poly_6_badini_main_activity.class);
        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ii);
        finish();

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the banner ad before the activity is destroyed.
            adView.destroy();
        }
        super.onDestroy();
    }
}
