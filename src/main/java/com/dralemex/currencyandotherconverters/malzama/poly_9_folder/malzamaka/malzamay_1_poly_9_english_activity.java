/*
 * Offers one PDF document three ways on one screen: reading it online in the embedded WebView,
 * downloading it with the system DownloadManager into the public Documents folder, and opening a
 * saved copy in an outside PDF app through a FileProvider content URI. The download button calls
 * startDownload, which either opens the saved copy or enqueues the download, stores its id and
 * registers onComplete. onComplete checks that id, shows the buttons again and calls
 * view_offline_method. Button visibility is the state the handlers share: each action hides
 * buttons, and onComplete or onRestart shows them again. A banner ad is loaded in onCreate and
 * released in onDestroy, and back leads to poly_9_malzamakan_activity.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.malzamaka;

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

public class malzamay_1_poly_9_english_activity extends AppCompatActivity {

    Button download_btn, view_btn_online;
    ProgressDialog pDialog;
    /**
     * Page loaded into the WebView for online reading; it points at the same remote document as
     * downloadURL.
     */
    String ViewURL = "https://drive.google.com/file/d/1n6sn022IPEkSjOoWzOQ0hXQfPQojAh33/view?usp=drivesdk";
    WebView webView;
    String downloadURL = "https://drive.google.com/uc?export=download&id=1n6sn022IPEkSjOoWzOQ0hXQfPQojAh33";
    private ProgressBar progressBar;
    /**
     * A relative File used only for its name: its string form is the bare file name, which both
     * file_offline and the download destination put after the Documents folder.
     */
    File file = new File("\u0645\u06d5\u0644\u0632\u06d5\u0645\u06d5\u06cc \u0626\u06cc\u0646\u06af\u0644\u06cc\u0632\u06cc (1)" + ".pdf");
    Button open_storage;
    /**
     * External storage root plus /Documents/ plus the name from file, the same path startDownload
     * gives DownloadManager through DIRECTORY_DOCUMENTS, so the exists checks find a finished
     * download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button view_current_downloaded_mp3_btn;
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * Set only by open_storage, so onRestart shows the buttons again only on the return from the
     * storage screen and not after other restarts, such as coming back from the PDF app.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        // getActionBar returns the framework action bar, which can be absent under an AppCompat
        // theme, hence the null check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Facebook Audience Network
        AudienceNetworkAds.initialize(this);

        //Facebook banner
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // AudienceNetworkAds.initialize runs before the banner is built; the banner is placed in
        // ad_view_container before loading and destroyed in onDestroy.
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn
        );
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView)
                findViewById(R.id.webView);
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
            public void onClick(View view) {

                // startDownload runs only on API 19 (KitKat) and above, the level at which
                // Environment.DIRECTORY_DOCUMENTS exists; on older devices the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }

        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_1_poly_9_english_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is turned on before loadUrl so the loaded page's scripts can run.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(malzamay_1_poly_9_english_activity.this);

                webView.loadUrl(ViewURL);
            }


        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides three buttons but leaves view_current_downloaded_mp3_btn alone, and sets
                // the flag that onRestart reads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent main_2_folder = new Intent(malzamay_1_poly_9_english_activity.this, Sd__card_mp3__Activity.class);
                startActivity(main_2_folder);
            }

        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: tap open_storage, the flag becomes true; back from the storage screen,
        // onRestart shows the three buttons and clears it, so a later restart changes nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline));
        // The authority must match a FileProvider declared for the app whose paths include the
        // Documents folder, or getUriForFile throws IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the PDF app open the content URI without its own storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no app handles application/pdf the exception is only logged, so the user sees no
            // message; the progress bar is hidden in both cases.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);
        } else
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
    }

    public void startDownload(String downloadURL) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A copy already in place skips the download: a toast says so and the file opens at once.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            // Hides all four buttons and shows the spinner while the download runs; onComplete
            // reverses both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id from enqueue is kept so onComplete can ignore completion broadcasts of other
            // downloads.
            downloadId = manager.enqueue(request);

            // Registered only after downloadId is set, so the first matching broadcast already
            // compares against the right id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }
    }

    private long downloadId = -1;

    /**
     * Reacts only to this download's DOWNLOAD_COMPLETE broadcast, because the download id in the
     * intent is checked. If the file is absent, view_offline_method shows pdf_not_exist.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // A receiver registered without a Handler runs on the main thread, so the views can be
            // changed here directly.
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
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent main_2_folder = new Intent(malzamay_1_poly_9_english_activity.this, poly_9_malzamakan_activity.class);
        main_2_folder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(main_2_folder);
        finish();

    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that stopped before the banner was created; the banner
        // is destroyed before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
