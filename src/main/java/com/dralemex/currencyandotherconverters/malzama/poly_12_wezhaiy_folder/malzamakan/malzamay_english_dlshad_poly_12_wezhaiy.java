/*
 * Presents a single PDF booklet with four buttons: view it online in the WebView, download it
 * through DownloadManager into the public Documents folder, open the saved copy in an external PDF
 * viewer, or launch Sd__card_mp3__Activity. file_offline links the download and offline paths:
 * startDownload opens the file instead of downloading when it already exists. The onComplete
 * receiver, registered only after enqueue, opens the file through view_offline_method when the
 * finished id equals downloadId. Button visibility acts as screen state: a download hides the
 * buttons until completion, the storage button hides them until onRestart, and online viewing
 * hides them with nothing that shows them again. A banner ad is loaded in onCreate and destroyed
 * in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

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

public class malzamay_english_dlshad_poly_12_wezhaiy extends AppCompatActivity {

    private AdView adView;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;


    String ViewURL = "https://drive.google.com/file/d/1edKS5jiiQHWUDFX_h8mBpy9dWo0NQ9jU/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1edKS5jiiQHWUDFX_h8mBpy9dWo0NQ9jU";

    /**
     * Only a relative name. It serves as the DownloadManager destination name under
     * DIRECTORY_DOCUMENTS and as the tail of file_offline, so renaming it moves both.
     */
    File file = new File("مەلزەمەی ئینگلیزی م.ئاسۆ بۆ پۆلی ١٢ی وێژەیی.pdf");
    String description = "";

    /**
     * Computed at construction from the external storage root, "/Documents/" and the name above.
     * Both startDownload and view_offline_method check this path for existence.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * Is -1 until startDownload records the enqueue id. If it holds 57, a completion broadcast for
     * id 42 from any other download returns early.
     */
    private long downloadId = -1;

    /**
     * Invoked for ACTION_DOWNLOAD_COMPLETE broadcasts after startDownload registers it. For this
     * screen's download id, it hides the spinner and opens the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The buttons are visible again before the viewer opens, so the screen is usable after
            // returning from it.
            view_offline_method();
        }
    };

    /**
     * True only between the storage click and the next onRestart, which lets onRestart restore
     * buttons only after that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = findViewById(R.id.webView);


        // Hides the status bar. getActionBar returns the framework bar, which is null when the
        // theme lacks one, hence the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // The ad SDK must be initialized before the AdView is created, added and loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until startDownload actually enqueues a download.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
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
            public void onClick(View v) {

                // DIRECTORY_DOCUMENTS exists only from API 19, so below that the click has no
                // effect.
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

                Toast.makeText(malzamay_english_dlshad_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                WebSettings webSettings = webView.getSettings();
                // Scripts are enabled before loadUrl so the viewer page can run. After this the
                // buttons stay hidden for the rest of the screen's life.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_english_dlshad_poly_12_wezhaiy.this);

                webView.loadUrl(ViewURL);

            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before leaving so onRestart restores the three buttons hidden here; the
                // fourth button is not touched here.
                storage_opened = true;
                Intent intent = new Intent(malzamay_english_dlshad_poly_12_wezhaiy.this,
                        Sd__card_mp3__Activity.class);

                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts for any other reason leave visibility as it is.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Used by the offline button, by startDownload for an existing file, and by onComplete. It
     * turns file_offline into a content URI and, if the file exists, sends ACTION_VIEW as a PDF;
     * otherwise it shows a toast.
     */
    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));

        // The content URI is created from the same path before its existence is checked.
        Uri path = FileProvider.getUriForFile(malzamay_english_dlshad_poly_12_wezhaiy.this,
                "goran.app.provider", file);

        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);

            // The read grant allows the external viewer to read the content URI without storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                // Without an installed PDF handler the exception is logged only and no message is
                // shown.
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }

            // The spinner is cleared here too, because startDownload's existing-file branch calls
            // this directly.
            progressBar.setVisibility(View.INVISIBLE);


        } else {
            Toast.makeText(malzamay_english_dlshad_poly_12_wezhaiy.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Opens an existing copy, or hides all buttons, shows the spinner, enqueues the request and
     * registers onComplete, which reverses that on completion.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager)
                getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);


        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // When the file is present no request is enqueued, which avoids a duplicate download.
        if (file_offline.exists()) {

            Toast.makeText(malzamay_english_dlshad_poly_12_wezhaiy.this, R.string._pdf_exist,
                    Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(malzamay_english_dlshad_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            // Allowing mobile data and Wi-Fi means the download does not wait for Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS
                    , String.valueOf(file));

            // Stored before registration, so the first matching broadcast already sees the right
            // id.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration sits after enqueue, so the receiver only hears completions from
                // then on.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }

    }


    @Override
    public void onBackPressed() {


        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_12_wezhaiy_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Called after the parent starts, so this screen is closed instead of staying behind it.
        finish();

    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate ended before the AdView was created. The ad is destroyed before
        // super so it is released with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
