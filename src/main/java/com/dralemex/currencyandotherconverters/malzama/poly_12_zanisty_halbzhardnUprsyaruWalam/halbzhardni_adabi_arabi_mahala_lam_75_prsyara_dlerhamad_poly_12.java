/*
 * Shows one PDF in three ways: inside a WebView from an online viewer link, as a download that
 * DownloadManager saves into the public Documents folder, or as a local copy handed to an outside
 * PDF app. Tapping download runs startDownload, which opens a copy that already exists or else
 * enqueues a request and registers onComplete. onComplete reacts only to the broadcast carrying
 * the stored downloadId, then shows the buttons again and calls view_offline_method. The storage
 * button sets storage_opened before starting another activity, and onRestart uses that flag to
 * show three buttons again on return.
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

public class halbzhardni_adabi_arabi_mahala_lam_75_prsyara_dlerhamad_poly_12 extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;

    String ViewURL = "https://drive.google.com/file/d/1HftelyXRwskPLFx_h6z1DIigQ-9h38jx/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1HftelyXRwskPLFx_h6z1DIigQ-9h38jx";
    /**
     * Holds just a file name with no parent folder. It is used as the download destination name
     * and as the tail of file_offline.
     */
    File file = new File("ئەدەبی عەرەبی مەحالە لەم 75 پرسیارە دەربچێ م.ئاراس کەریم.pdf");

    String description = "";

    ProgressDialog pDialog;
    /**
     * Computed when the activity is created. For a storage root of /storage/emulated/0, the result
     * is /storage/emulated/0/Documents/ plus the file name, matching where the download is
     * written.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * True only between a tap on the storage button and the next onRestart, which clears it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        /** Hide status bar / action bar **/
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar may return null when the theme has no framework action bar, so it is hidden
        // only if one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        /*  Init Facebook Ads  */
        AudienceNetworkAds.initialize(this);
        // The ad unit id comes from a string resource. The view is added to the container before
        // loadAd, and onDestroy destroys it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Starts hidden and becomes visible only while a download is queued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On devices below API 19 (KITKAT) the download button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every button so the WebView page can use the screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_adabi_arabi_mahala_lam_75_prsyara_dlerhamad_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before the viewer page starts loading.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_adabi_arabi_mahala_lam_75_prsyara_dlerhamad_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before startActivity so onRestart sees it on return.
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_adabi_arabi_mahala_lam_75_prsyara_dlerhamad_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other restarts skip this block and leave the buttons as they were.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {

        // Rebuilds the same path as file_offline from its string form.
        File file = new File( String.valueOf(file_offline));
        // Maps the file to a content URI through the FileProvider with this authority. The
        // provider's declared paths must include the Documents folder for the mapping to work.
        Uri uri = FileProvider.getUriForFile(
                halbzhardni_adabi_arabi_mahala_lam_75_prsyara_dlerhamad_poly_12.this,
                "goran.app.provider"
                , file);

        if (file.exists()) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving app read access to the content URI for this intent.
            webIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            webIntent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app can open application/pdf, the ActivityNotFoundException is only logged and
            // the screen gives no other sign.
            try {
                startActivity(webIntent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar that a finished download may have left showing.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            // Shown when nothing exists at file_offline, for example after a failed download.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * -1 means nothing has been enqueued yet. startDownload replaces it with the id that enqueue
     * returns.
     */
    private long downloadId = -1;

    /**
     * Triggered by this screen's ACTION_DOWNLOAD_COMPLETE broadcast, after which it opens the file
     * at file_offline.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for any other download id return at once.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the file right away. If the download failed and no file exists, only the
            // not-found toast appears.
            view_offline_method();
        }
    };


    public void startDownload(String downloadURL) {

        // The request is built before the existence check but is enqueued only when no local copy
        // exists.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // Keeps the system notification visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        /*if already file exist show message and open it, else download file*/
        if (file_offline.exists()) {
            // If a copy is already present, it opens that copy instead of downloading again.
            Toast.makeText(halbzhardni_adabi_arabi_mahala_lam_75_prsyara_dlerhamad_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_adabi_arabi_mahala_lam_75_prsyara_dlerhamad_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The target is the public Documents folder plus the bare file name, the same path
            // that file_offline holds, so later checks find this download.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

            // enqueue returns a new id, which the receiver matches against.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registering after enqueue means downloadId is already set when the completion
                // broadcast is checked.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
