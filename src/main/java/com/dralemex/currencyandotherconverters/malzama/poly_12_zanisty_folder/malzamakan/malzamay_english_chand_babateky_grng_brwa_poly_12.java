/*
 * A screen that lets the user read a PDF online, download it with DownloadManager into the public
 * Documents folder, or open the local copy in another app. Tapping download either opens an
 * existing copy or hides the buttons, shows the progress bar and enqueues a request. When the
 * matching completion broadcast arrives, onComplete undoes that and opens the file through
 * view_offline_method. A separate storage screen can be launched, and onRestart shows the buttons
 * again when the user comes back from it, using storage_opened. Back uses the default activity
 * behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_english_chand_babateky_grng_brwa_poly_12 extends AppCompatActivity {
    Button view_btn_online, download_btn,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;

    /**
     * The file id in the view link is the same one used in downloadURL.
     */
    String ViewURL = "https://drive.google.com/file/d/1HxfrRx-ecbaUSGZJI_0KMPOvMedtP27e/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1HxfrRx-ecbaUSGZJI_0KMPOvMedtP27e";
    ProgressDialog pDialog;

    /**
     * A plain name without a folder. String.valueOf(file) yields this name for the download
     * destination, and file_offline appends it to the Documents path.
     */
    File file = new File("چەند بابەتێکی گرنگی ئینگلیزی م.دلێر ڕەزا.pdf");
    String description = "";

    /**
     * The full local path, fixed when the activity is constructed. It must match where
     * DownloadManager writes the file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);

    private AdView adView;
    private ProgressBar progressBar;

    private final Handler handler = new Handler();

    /**
     * True only between opening the storage screen and the next onRestart.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        // Requests fullscreen, which hides the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

		/*---------ads----------*/
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden at start and shown only while a download is pending.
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
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // The runtime check mirrors @RequiresApi, so older devices ignore the tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The buttons are hidden before the online page loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_english_chand_babateky_grng_brwa_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is enabled just before the page is loaded.
                webView.getSettings().setJavaScriptEnabled(true);


                pDialog = new ProgressDialog(malzamay_english_chand_babateky_grng_brwa_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // view_current_downloaded_mp3_btn is not hidden here.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(malzamay_english_chand_babateky_grng_brwa_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });




    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen restores these three buttons. The flag is reset
        // first so that the restore happens once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set to -1 until a request is enqueued. onComplete compares broadcast ids with this value.
     */
    private long downloadId = -1;

    /**
     * Reacts to the download-complete broadcast whose id is this download's, then tries to open
     * the local file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for unrelated downloads return here without changing the
            // screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the newly saved file once the buttons are visible again.
            view_offline_method();
        }
    };

    public void view_offline_method() {

        // Builds a new File from file_offline's path string.
        File file = new File(String.valueOf(file_offline));
        // FileProvider turns the path into a content URI under this authority, which must be
        // declared for the app.
        Uri pdfUri = FileProvider.getUriForFile(this, "goran.app" + ".provider", file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without the read grant, the viewer app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // Shown when there is no local copy, for example before any download.
            Toast.makeText(malzamay_english_chand_babateky_grng_brwa_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }

    public void startDownload(String url) {

        DownloadManager downloadmanager = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // An existing copy is opened directly, and nothing is downloaded again.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_english_chand_babateky_grng_brwa_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            // Shows the progress bar until onComplete hides it.
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(malzamay_english_chand_babateky_grng_brwa_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile networks are allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            // The file is saved under the public Documents folder with the name from file, which
            // gives the same path checked through file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // enqueue returns the id the receiver filters on.
            downloadId = downloadmanager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Listens for DownloadManager completions, and registers again on each new
                // download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }


    }


    @Override
    protected void onDestroy() {
        // Frees the banner before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
