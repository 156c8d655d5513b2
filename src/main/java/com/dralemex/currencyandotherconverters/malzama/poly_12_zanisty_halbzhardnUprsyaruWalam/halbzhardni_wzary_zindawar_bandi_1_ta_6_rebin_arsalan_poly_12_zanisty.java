/*
 * Offers a single PDF in three ways: online in the in-page WebView, downloaded through the system
 * DownloadManager into the public Documents folder, or opened from there by an external PDF app.
 * Each path begins at a button click. startDownload opens an existing copy at once or else queues
 * the download, hides the buttons, shows progress and registers onComplete. That receiver reacts
 * only to the queued id, puts the buttons back and calls view_offline_method. downloadId is shared
 * by startDownload and the receiver, and storage_opened ties the storage button to onRestart.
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

public class halbzhardni_wzary_zindawar_bandi_1_ta_6_rebin_arsalan_poly_12_zanisty extends AppCompatActivity {

    //define urls
    String ViewURL = "https://drive.google.com/file/d/1MQ3RMpyE9cO9ae5_ywLWqDb3FHq3TLHN/view?usp=sharing";
    /**
     * Same file id as ViewURL in its direct-download form. DownloadManager fetches from this URI;
     * ViewURL is only shown in the WebView.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1MQ3RMpyE9cO9ae5_ywLWqDb3FHq3TLHN";

    //specify path and file for viewing offline
    File file = new File("\u0647\u06d5\u06b5\u0628\u0698\u0627\u0631\u062f\u0646\u06cc \u0648\u0632\u0627\u0631\u06cc \u0632\u06cc\u0646\u062f\u06d5\u0632\u0627\u0646\u06cc12 \u0628\u06d5\u0646\u062f\u06cc 1\u062a\u06276 \u0645.\u0647\u06ce\u0645\u0646 \u0626\u0627\u0632\u0627\u062f.pdf");
    String description = "";
    /**
     * Because file is relative, its string is just the Unicode file name. file_offline joins it to
     * the external storage root plus /Documents/, which has to equal the public Documents
     * destination set in startDownload for the existence checks and the viewer to find the
     * download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /*define ads*/
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * True only between launching the storage screen and the next onRestart, so ordinary restarts
     * leave the button visibility alone.
     */
    private boolean storage_opened;

    // onCreate method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        //hide status bar and action bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar may return null; then the hide step is skipped.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // define ads
        AudienceNetworkAds.initialize(this);
        // 50dp banner whose placement id is read from a string resource; it is attached to the
        // container before it is loaded.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        // define progressbar
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download is queued.
        progressBar.setVisibility(View.INVISIBLE);
        //define buttons
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        // Shortcut to the saved copy; if the file is missing, view_offline_method just shows the
        // not-exist toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Below API 19 (KITKAT) the download button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        // All four buttons are hidden and ViewURL is loaded into the WebView; this path never
        // shows them again.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //hide buttons
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_wzary_zindawar_bandi_1_ta_6_rebin_arsalan_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // Turned on before loadUrl so scripts on the page run from the first load.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_wzary_zindawar_bandi_1_ta_6_rebin_arsalan_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //hide views
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag tells onRestart to bring back the three buttons hidden here;
                // view_current_downloaded_mp3_btn is left as is on both sides.
                storage_opened = true;
                Intent if_button2_clicked = new Intent(halbzhardni_wzary_zindawar_bandi_1_ta_6_rebin_arsalan_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(if_button2_clicked);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: the user opens storage and comes back, so the flag is true, the three buttons
        // show and the flag clears. After leaving by the home button the flag stays false and
        // nothing changes.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No download yet while -1; after enqueue it holds the id that onComplete checks.
     */
    private long downloadId = -1;

    //define broadcast receiver
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: queued id 7 and a broadcast for id 9 arrives from some other download. The
            // ids differ, so the method returns at once.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Undoes what startDownload did to the UI: hides the bar, shows all four buttons, then
            // opens the downloaded PDF.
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
     * Turns file_offline into a content URI through the FileProvider authority given here, which
     * must match a provider declared by the app. When the file exists, it launches ACTION_VIEW
     * typed as a PDF; otherwise it shows the not-exist toast.
     */
    public void view_offline_method( ) {
        //open downloaded book using ACTION_VIEW
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(halbzhardni_wzary_zindawar_bandi_1_ta_6_rebin_arsalan_poly_12_zanisty.this, "goran.app.provider", file);
        if (file.exists()) {

            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving app read access to the content URI, which it could not open
            // otherwise.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= " , Thread.currentThread().getName());
            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException ex) {
                // If no app can show PDFs, the exception is only logged and no message reaches the
                // user.
                Log.d("openPdfReaderApps", ex.getMessage());
            }
            // Runs whether or not a viewer started, so the bar never stays visible on this branch.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(halbzhardni_wzary_zindawar_bandi_1_ta_6_rebin_arsalan_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    //define startDownload method
    public void startDownload(String downloadUrl) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification shows during the download and remains after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //checking if file exists

        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_wzary_zindawar_bandi_1_ta_6_rebin_arsalan_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            //hide buttons
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(halbzhardni_wzary_zindawar_bandi_1_ta_6_rebin_arsalan_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download is allowed over either mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // String.valueOf(file) yields only the name, so the file is saved as Documents/name,
            // the exact path file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is stored so that onComplete can tell this download apart from
            // others.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue. The filter fires for every completed
                // DownloadManager download; onReceive ignores any whose id is not this one's, then
                // tries to open this PDF.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    //back button
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent2 = new Intent(halbzhardni_wzary_zindawar_bandi_1_ta_6_rebin_arsalan_poly_12_zanisty.this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent2);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is set in onCreate; destroying it before super.onDestroy frees the banner along
        // with the screen.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
