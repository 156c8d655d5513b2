/*
 * Gives the user three routes to a single PDF: view it online in the embedded WebView, download it
 * with the system DownloadManager and hand it to an external PDF viewer, or open a separate
 * storage-browsing activity. The routes share button visibility: each one hides buttons, and a
 * later callback shows them again. startDownload saves the enqueued id into downloadId before
 * registering onComplete, and the receiver drops completion broadcasts whose id does not match.
 * storage_opened ties the storage button to onRestart, so returning from that activity brings the
 * buttons back.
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

public class halbzhardni_kurdi_omar_ahmed_poly_12_wezhaiy_activity extends AppCompatActivity {
    String ViewURL = "https://drive.google.com/file/d/1cVtltsa-G6gjj68C-7iC9m0wN-Jk12mm/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1cVtltsa-G6gjj68C-7iC9m0wN-Jk12mm";
    /**
     * A bare file name with no directory, so String.valueOf(file) gives only the name. It is used
     * both as the download destination name and as the tail of file_offline.
     */
    File file = new File("هەڵبژاردنی کوردی م.هاوڕێ جەمال بۆ پۆلی ١٢ی وێژەیی.pdf");
    WebView webView;
    Button download_btn, view_btn_online;
    Button view_current_downloaded_mp3_btn, open_storage;
    ProgressDialog pDialog;
    String description = "";
    /**
     * Where the downloaded PDF is expected: external storage root, then /Documents/, then the
     * name. This matches what setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS produces,
     * so exists() tells whether it is already on disk.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * True only between launching the storage activity and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Requests full screen by hiding the status bar. The framework action bar is hidden below,
        // and the null check handles themes without one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar;
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // region AudienceNetworkAds initialization
        AudienceNetworkAds.initialize(this);
        // endregion
        // region AdView Facebook
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        // endregion

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until startDownload shows it during a download. view_offline_method hides it once
        // the download is complete.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) (findViewById(R.id.open_book_storage));


        view_current_downloaded_mp3_btn = (Button) (findViewById(R.id.view_current_downloaded_mp3_btn));
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 19 this tap has no effect, because startDownload is called only from
                // API 19 up.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_btn_online.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_kurdi_omar_ahmed_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // The four buttons are hidden first. JavaScript is switched on right before the
                // view page is loaded into the WebView.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_kurdi_omar_ahmed_poly_12_wezhaiy_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_btn_online.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before launching, so that onRestart knows the restart came from the storage
                // activity.
                storage_opened = true;
                Intent i = new Intent(halbzhardni_kurdi_omar_ahmed_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores just the three buttons that the storage click hid. The flag is reset so other
        // restarts, such as returning from the PDF viewer, do not touch visibility.
        if (storage_opened) {
            storage_opened = false;
            view_btn_online.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        // Content URI for the external viewer. getUriForFile throws if the authority or the file's
        // directory is not configured for FileProvider; this runs before the exists() check.
        Uri path = FileProvider.getUriForFile(halbzhardni_kurdi_omar_ahmed_poly_12_wezhaiy_activity.this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {


            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Gives the receiving app temporary read access to the URI. Without it the viewer
            // cannot read the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no app can show application/pdf, the ActivityNotFoundException is only
                // logged.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Relevant when called from onComplete, where the progress bar is still showing from
            // startDownload.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_kurdi_omar_ahmed_poly_12_wezhaiy_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String download_url_str) {


        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri online_download_uri = Uri.parse(download_url_str);

        DownloadManager.Request request1 = new DownloadManager.Request(online_download_uri);

        // Keeps the system notification after the download completes.
        request1.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing local copy is opened instead of being downloaded again, so repeated taps do
        // not refetch the file.
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_kurdi_omar_ahmed_poly_12_wezhaiy_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_kurdi_omar_ahmed_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request1.setDescription(getString(R.string.description));
            // The download may run over mobile data or Wi-Fi.
            request1.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            request1.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The id returned here is what onComplete matches incoming broadcasts against.
            downloadId = downloadManager.enqueue(request1);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // The receiver starts listening only after downloadId has its real value. Below
                // API 19 nothing is registered, and the buttons stay hidden.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * -1 until a download is enqueued. It is also what getLongExtra returns when the id extra is
     * missing.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctx, Intent intent) {
            // Completion broadcasts arrive for every DownloadManager download. Any id other than
            // ours, or a missing id read as -1, returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // After the buttons are restored, the downloaded PDF is opened at once.
            view_offline_method();
        }
    };


    @Override
    public void onBackPressed() {
        // Starts the list activity instead of the default back action, then finishes this one.
        startActivity(new Intent(this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner before super.onDestroy. The null check covers a destroy that happens
        // before onCreate created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
