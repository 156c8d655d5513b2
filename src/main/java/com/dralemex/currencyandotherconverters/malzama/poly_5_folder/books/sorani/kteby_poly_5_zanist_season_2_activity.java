package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.sorani;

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

import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Sd__card_pdf__Activity;

import java.io.File;

/**
 * Screen for one book: it can show the book online in the WebView, download the PDF with
 * DownloadManager into the public Documents folder, or open the local copy in an external PDF
 * viewer.
 */
public class kteby_poly_5_zanist_season_2_activity extends AppCompatActivity {

    /*=======   views   =============*/
    Button download_btn, view_btn_online,open_storage ,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    private com.facebook.ads.AdView adView;

    /*=======   strings   =============*/
    String ViewURL = "https://drive.google.com/file/d/1cuUTyw3MKpi2Y_VI9IZFVJrWXaDEg4fi/view?usp=sharing";
    /**
     * This is the direct-download form of the same file id used in ViewURL, so both must carry the
     * same id.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1cuUTyw3MKpi2Y_VI9IZFVJrWXaDEg4fi";

    /*======    progressbar   =========*/
    private ProgressBar progressBar;

    /*=====file===========*/
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0632\u0627\u0646\u0633\u062a \u067e\u06c6\u0644\u06cc 5 \u0640 \u0648\u06d5\u0631\u0632\u06cc \u062f\u0648\u0648\u06d5\u0645.pdf");
    /**
     * Built when the object is constructed, before onCreate. This path must stay equal to the
     * download destination (public Documents plus the same file name), because the "already
     * downloaded" check and the viewer both look here.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        // ======   getting webview  by id =======
        webView = (WebView) findViewById(R.id.webView);


        // ==== hiding status bar =======
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }
        /*=======   showing banner ads  ===========*/
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        /*========  progressbar   ============*/
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The progress bar stays hidden until a download is enqueued; the completion receiver and
        // the viewer hide it again.
        progressBar.setVisibility(View.INVISIBLE);

        /*======    Buttons and other objects   ============*/
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);


        /*===========   small button to view the downloaded book =========*/
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        /*==========================*/
        //======     download button   =====
        download_btn.setOnClickListener(new View.OnClickListener() {
            // The download only runs on API 19 (KITKAT) or later, where
            // Environment.DIRECTORY_DOCUMENTS exists; on older devices a tap does nothing.
            @Override
            public void onClick(View v) {
                //===== using if statement to check SDK is at least 19 or not ======
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // start downloading and passing downloadURL [type String] to the startDownload function
                    startDownload(downloadURL);
                }
            }
        });
        /*================================*/
        //=======   View online button   =========
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            // Every button is hidden so none covers the WebView, and JavaScript is switched on
            // before loadUrl so the first load already runs with it.
            @Override
            public void onClick(View v) {

                // making invisible the buttons for more clear view
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                //using Toast to show please waite
                Toast.makeText(kteby_poly_5_zanist_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // activating JavaScript
                webView.getSettings().setJavaScriptEnabled(true);

                // creating progress dialogue
                pDialog = new ProgressDialog(kteby_poly_5_zanist_season_2_activity.this);

                // load url into the webview
                webView.loadUrl(ViewURL);
            }
        });
        //=======   open storage button   =========
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // making invisible the buttons for more clear view
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_5_zanist_season_2_activity.this, Sd__card_pdf__Activity.class);
                startActivity(intent);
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
     * Opens the downloaded PDF in whatever app handles application/pdf; if the file is missing,
     * only a toast is shown.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // The authority must match the FileProvider declared in the manifest, and the file's
        // folder must be in its paths; otherwise getUriForFile throws before the existence check
        // below runs.
        Uri uri = FileProvider.getUriForFile(this,
                "goran.app.provider",
                file);

        // creating intent to view book
        // checking if the book is exist or not
        if (file.exists()) {
            // pdf view point
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the other app cannot read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName()); // it is on UI thread! it has to be!

            // With no PDF viewer installed the exception is only logged and the user sees nothing.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // hiding progressbar
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            //show error
            Toast.makeText(kteby_poly_5_zanist_season_2_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }


    private final Handler handler = new Handler();

    // ====== downloading the book =======
    public void startDownload(String url) {

        // ======= getting downloadManager ========
        DownloadManager manager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // ====== making book url as Uri ========
        Uri downloadUri = Uri.parse(url);

        // ======= declaring Request and passing request ========
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // setting notification type
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // checking if the book is exist or not
        if (file_offline.exists()) {
            // A book already on disk is opened instead of being downloaded a second time.
            Toast.makeText(kteby_poly_5_zanist_season_2_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // === making invisible buttons for more view ======
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // ====== making viseble  progressbar ======
            progressBar.setVisibility(View.VISIBLE);

            //using Toast to show please waite
            Toast.makeText(kteby_poly_5_zanist_season_2_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            // setting description of the download
            request.setDescription(getString(R.string.description));

            // allowing download over wifi and mobile networks
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // ===== saving to location ====
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // ==== passing  request to  downloadManager =====
            downloadId = manager.enqueue(request);

            // The click handler already requires KITKAT, so this check passes for that call. The
            // receiver is registered only after enqueue, and onComplete opens the book when the
            // completion broadcast arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private long downloadId = -1;

    //    creating broadcast receiver when on downloaded   ==
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // This runs on the main thread because it is registered without a Handler, so it can touch
        // the views directly.
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // showing success message
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // making invisible  progressbar
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // ============ view offline ========
            view_offline_method();
        }
    };
    //    overriding the onBackPressed function
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_poly_5_zanist_season_2_activity.this, poly_5_ktebakan_sorani_main.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
