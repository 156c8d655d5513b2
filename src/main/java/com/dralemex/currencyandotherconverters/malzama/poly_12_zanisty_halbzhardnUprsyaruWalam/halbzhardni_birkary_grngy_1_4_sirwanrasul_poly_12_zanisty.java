/*
 * Offers a single PDF for reading, either through a hosted view page in a WebView or from a local
 * copy that the system DownloadManager saves into public Documents. Button listeners set up in
 * onCreate drive everything: download goes through startDownload, online viewing loads ViewURL,
 * the downloaded-file button and a completed download both reach view_offline_method, and
 * open_storage starts Sd__card_mp3__Activity. downloadId ties the enqueued request to the
 * onComplete receiver, and storage_opened tells onRestart when to show again the buttons that
 * open_storage hid. Back navigation uses the default activity behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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

public class halbzhardni_birkary_grngy_1_4_sirwanrasul_poly_12_zanisty extends AppCompatActivity {

    /**
     * ViewURL is used only by the view-online button; downloadURL reaches the DownloadManager
     * through startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1E9e4ykTruAj7IZNbcRJE1hm0PQiD53Me/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1E9e4ykTruAj7IZNbcRJE1hm0PQiD53Me";
    /**
     * A name only, with no directory. startDownload uses it as the destination name inside
     * Documents, and file_offline adds the external storage root and /Documents/ in front of it,
     * so the two must refer to the same location for the existence checks to work.
     */
    File file = new File("هەڵبژاردنی گرنگی بیرکاری بەشی١تا٤ م.هێمن کەریم و م.دلێر.pdf");
    String description = "";
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    Button download_btn , view_btn_online, view_current_downloaded_mp3_btn,open_storage;
    WebView webView;
    ProgressDialog pDialog;
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * Assigned the id from enqueue, and compared against the id in every completion broadcast.
     */
    private long downloadId = -1;

    /**
     * Filtered by download id, so only this screen's finished download triggers it. It then hides
     * the spinner and opens the PDF if present.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts arrive for all downloads on the device, so a mismatched id
            // returns early and leaves the UI unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Tries to open the saved file straight away; if it is not there, view_offline_method
            // shows a toast instead.
            view_offline_method();
        }
    };


    /**
     * True only between launching the storage screen and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Facebook Ads
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Progress View
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        // buttons
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);

        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KitKat the download button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        // view button Online

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four buttons are hidden before the page loads, and this path never shows
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_birkary_grngy_1_4_sirwanrasul_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // Enabled before loadUrl so the loaded page can run its scripts.
                webSettings.setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(halbzhardni_birkary_grngy_1_4_sirwanrasul_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // view_current_downloaded_mp3_btn is not hidden here. The flag is set before
                // leaving the screen, so onRestart knows to restore the other three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent open_storage = new Intent(halbzhardni_birkary_grngy_1_4_sirwanrasul_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(open_storage);
            }
        });



    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Acts only after the storage screen; the flag is cleared first so it fires once per
        // visit.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a content URI for file_offline through the goran.app.provider FileProvider authority
     * and, if the file exists, asks another app to view it as application/pdf with temporary read
     * permission. If no viewer is installed, the exception is only logged. A missing file gives a
     * pdf_not_exist toast and leaves the spinner untouched.
     */
    public void view_offline_method(){
        Uri offline_file = FileProvider.getUriForFile(halbzhardni_birkary_grngy_1_4_sirwanrasul_poly_12_zanisty.this, "goran.app.provider", new File(String.valueOf(file_offline)));
        if (new File(String.valueOf(file_offline)).exists() == true) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(offline_file, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Reached whether startActivity succeeded or threw, so the spinner is cleared in both
            // cases.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(halbzhardni_birkary_grngy_1_4_sirwanrasul_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Either reopens an existing local copy or starts a fresh download. In the download branch the
     * UI switches to spinner-only, the request targets the public Documents directory under the
     * name in file, and the notification stays visible after completion. The id from enqueue goes
     * into downloadId before onComplete is registered.
     */
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(file_offline.exists()){
            Toast.makeText(halbzhardni_birkary_grngy_1_4_sirwanrasul_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(halbzhardni_birkary_grngy_1_4_sirwanrasul_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));

            // Combined bit flags, so Wi-Fi and mobile networks are both allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Non-blocking: the transfer runs in the system service, and its end is signalled by
            // the broadcast handled in onComplete.
            downloadId = downloadManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration follows the downloadId assignment, so a completion broadcast can
                // never be compared against a stale id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


        @Override
        protected void onDestroy() {
            // Guards the case where onCreate did not reach the banner creation.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
