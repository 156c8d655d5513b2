/*
 * Shows one PDF book in three ways: its online page in the WebView, a DownloadManager download
 * into the public Documents folder, or the stored copy opened in an external PDF viewer. The
 * download button calls startDownload. If the file is already stored, startDownload opens it;
 * otherwise it enqueues a request and registers onComplete, which restores the buttons and opens
 * the new file when that download ends. Buttons are hidden while a page loads or a download runs.
 * They are shown again by onComplete, or by onRestart after the storage screen, guided by the
 * storage_opened flag.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.sorani;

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

public class kteby_poly_11_wezhaiy_warzish_activity extends AppCompatActivity {
    ProgressDialog pDialog;
    WebView webView;
    /**
     * ViewURL is loaded into the WebView by the online-view button, and downloadURL is what
     * startDownload hands to DownloadManager; both carry the same file id, so changing the book
     * means changing both.
     */
    String ViewURL = "https://drive.google.com/file/d/1a9pdRaoW0gnbU-FMt6ciWy6BiUfYOfz6/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1a9pdRaoW0gnbU-FMt6ciWy6BiUfYOfz6";
    /**
     * Only a bare name, never resolved on its own. String.valueOf(file) names the download inside
     * DIRECTORY_DOCUMENTS, and file_offline appends the same name to the external storage root, so
     * the save path and the lookup path always agree.
     */
    File file = new File("کتێبی وەرزش پۆلی ١١ ی وێژەیی.pdf");
    /**
     * Built during field initialisation, before onCreate, as <external storage
     * root>/Documents/<name>. That is the spot
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, so the exists()
     * checks in startDownload and view_offline_method find the downloaded copy.
     */
    File file_offline = (new File(Environment.getExternalStorageDirectory() + "/Documents/" + file));
    private ProgressBar progressBar;

    private AdView adView;
    private final Handler
            handler = new Handler();
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    /**
     * Holds the id returned by enqueue and starts at -1. onComplete compares each completion
     * broadcast against it, and the receiver is registered only after enqueue has set it.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload only after a request is enqueued. The intent's download id is
     * read, so only this download's ACTION_DOWNLOAD_COMPLETE broadcast runs this.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the just-saved file at once. If nothing is at the path, for example when the
            // download stored no file, view_offline_method only shows the pdf_not_exist toast.
            view_offline_method();
        }
    };


    /**
     * Set just before the storage screen starts, so onRestart can tell a return from that screen
     * apart from any other stop and restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        //hide notifications
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        //hide action bar
        ActionBar actionBar = getActionBar();
        //avoid Null pointer Exception
        if (actionBar != null)
            actionBar.hide();
        /** banner ad code**/
        AudienceNetworkAds.initialize(this);
        // AudienceNetworkAds.initialize runs first, then the banner is built, attached to
        // ad_view_container and loaded; onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload begins a download, and is hidden again by onComplete or
        // view_offline_method.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens whatever copy is already stored, without any network step.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below API 19 a tap does nothing, because startDownload saves into
                // Environment.DIRECTORY_DOCUMENTS, a constant added in that API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);

                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the loaded page is not covered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_11_wezhaiy_warzish_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enabled before loadUrl so the setting applies to the page being loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_11_wezhaiy_warzish_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, matching the three that onRestart shows
                // again; view_current_downloaded_mp3_btn keeps its state.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity, because onRestart runs when the user comes back and
                // needs the flag already in place.
                storage_opened = true;
                Intent pdf_storage = new Intent(kteby_poly_11_wezhaiy_warzish_activity.this, Sd__card_mp3__Activity.class);
                startActivity(pdf_storage);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also follows other stops, such as leaving the app and returning. The flag
        // limits the re-show to a return from the storage screen, and clearing it makes each trip
        // count once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    public void view_offline_method() {
        // Yields the same path as file_offline, since a File's string form is its path.
        File pdfFile = new File(file_offline + "");
        // A content URI is handed out instead of a file path. The read-grant flag below lets the
        // chosen viewer open it. FileProvider maps the file through the provider registered under
        // this authority and throws IllegalArgumentException if the authority or path is not
        // configured for it.
        Uri path = FileProvider.getUriForFile(kteby_poly_11_wezhaiy_warzish_activity.this,
                "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent pdf_offline_method = new Intent(Intent.ACTION_VIEW);
            pdf_offline_method.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdf_offline_method.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees nothing further.
            try {
                startActivity(pdf_offline_method);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the spinner for the case where onComplete led here.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    public void startDownload(String download_link) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(download_link);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // The system notification stays visible while downloading and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A stored copy short-circuits the download. For example, a second tap after a finished
        // download shows the _pdf_exist toast and opens the viewer, and the built request is never
        // enqueued.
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
            // Both Wi-Fi and mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns at once with an id, while the transfer runs in the system download
            // service. The id is kept so onComplete can recognise this download's broadcast.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after downloadId holds the enqueued id, so the comparison in
                // onComplete has a real id to match.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        Intent c = new Intent(kteby_poly_11_wezhaiy_warzish_activity.this, poly_11_wezhaiy_ktebakan_sorani_activity.class);
        c.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(c);
        finish();
    }



        @Override
        protected void onDestroy() {
            // adView is assigned in onCreate. destroy() releases the banner's resources before the
            // activity goes away.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
