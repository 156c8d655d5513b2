/*
 * Offers one PDF three ways: online in the WebView, downloaded through DownloadManager into the
 * public Documents folder, or opened from that copy in an external PDF viewer via a FileProvider
 * URI. Button clicks hide the controls while work runs. onComplete, matched to the stored
 * downloadId, shows them again and calls view_offline_method. storage_opened ties the storage
 * button to onRestart so the buttons return when the user comes back. file names the download and
 * file_offline rebuilds the same path for reading, so both must change together.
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

public class halbzhardni_600_sardar_rahman_kimya_poly_12_zanisty extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    String ViewURL ="https://drive.google.com/file/d/1tPbYpQr49ZNxK3lmC4oVHcRu_nWYQiOo/view?usp=sharing";
    String downloadURL ="https://drive.google.com/uc?export=download&id=1tPbYpQr49ZNxK3lmC4oVHcRu_nWYQiOo";
    /**
     * A relative File used only for its name: String.valueOf(file) gives the bare file name, used
     * as the download subpath and appended to file_offline.
     */
    File file = new File("٦٠٠ هەڵبژاردنی کیمیا 12 م.ئاسۆ کەریم.pdf");
    String description = "";
    /**
     * External storage root + "/Documents/" + name, the same place
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    WebView webView;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    // Create a new Handler instance
    private final Handler handler = new Handler();
    private AdView adView;
    /**
     * True only between launching the storage screen and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView)findViewById(R.id.webView);
        // Requests fullscreen so the status bar is hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Initializes the ad SDK before the banner below is created and loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE );
        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On versions before KitKat this guard turns the download button into a no-op.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(halbzhardni_600_sardar_rahman_kimya_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Enabled right before loading so the viewer page's scripts work; the setting
                // persists on the WebView.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_600_sardar_rahman_kimya_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same three buttons hidden here are the ones onRestart makes visible again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent=new Intent(halbzhardni_600_sardar_rahman_kimya_poly_12_zanisty.this ,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the PDF viewer also triggers onRestart, but with the flag false nothing
        // changes.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method(){
        // getUriForFile runs before the exists check, so this path must lie under a location the
        // "goran.app.provider" provider shares even when the file is absent, or the call throws.
        File file_offline = new File(String.valueOf(this.file_offline));
        Uri path = FileProvider.getUriForFile(this,"goran.app.provider",file_offline);
        // Checked at call time, so the same method handles the manual button, the
        // already-downloaded case and the post-download open.
        if (file_offline.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the external viewer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }
            // Hides a progress bar that a finished download may have left visible.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_600_sardar_rahman_kimya_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens an existing copy or enqueues a download and waits for its completion broadcast; the
     * request built at the top is only used when downloading.
     */
    public void startDownload(String url){
        DownloadManager downloadManager = (DownloadManager)
                getSystemService(Context. DOWNLOAD_SERVICE );
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request. VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is opened instead of downloaded again, so refreshing it requires
        // deleting the file first.
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Uses the same file name that file_offline ends with, so the later open looks in
            // exactly this place.
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS, String.valueOf(file)
            );
            //downloading data , stored in the device
            downloadId = downloadManager.enqueue(request);
            // Registration follows enqueue, so downloadId already holds the new id when a
            // broadcast can arrive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,// after downloading finish this method switch between views
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * -1 until the first enqueue; each new download overwrites it, so only the most recent one is
     * matched.
     */
    private long downloadId = -1;

    /**
     * Reads the download id from the intent, so only this screen's download triggers the open.
     * If the file is still missing, view_offline_method shows the not-exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: our id is 57 and a completion arrives for id 42, so the ids differ and the
            // method returns without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // start viewing pdf book

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Restores all four buttons that startDownload hid before enqueueing.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent=new Intent(halbzhardni_600_sardar_rahman_kimya_poly_12_zanisty.this ,poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    

    @Override
    protected void onDestroy() {
        // Guards against onDestroy running before onCreate created the AdView.
        if (adView != null) {
            adView.destroy();
        }
        // The banner is destroyed first, then the superclass finishes teardown.
        super.onDestroy();
    }
}
