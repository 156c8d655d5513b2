/*
 * Offers one PDF in three ways: loading its remote view page into the WebView, downloading it with
 * the system DownloadManager into the public Documents folder, or opening a saved copy in an
 * outside PDF viewer through a FileProvider content URI. onCreate sets up the banner ad and the
 * four buttons. startDownload either opens an existing local copy or hides the buttons, shows the
 * spinner and enqueues a request whose id it keeps in downloadId. The onComplete receiver matches
 * that id, brings the buttons back and calls view_offline_method, while storage_opened lets
 * onRestart re-show three buttons after Sd__card_mp3__Activity.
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

public class halbzhardni_aburi_aramsabir_poly_12_wezhaiy extends AppCompatActivity {

    String ViewURL="https://drive.google.com/file/d/1N31ubPift5gYrHeKa__yqDYa-LzKWuYv/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1N31ubPift5gYrHeKa__yqDYa-LzKWuYv";
    /**
     * This relative File is used only as a name: String.valueOf(file) yields just the file name,
     * which becomes both the download's destination name and the tail of file_offline.
     */
    File file=new File("هەڵبژاردنی ئابووری - م.دانا کەریم.pdf");
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    String description = "";
    /**
     * Resolves to the external storage root plus /Documents/ plus the name, the same spot that
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, so exists() on it
     * sees a finished download.
     */
    File file_offline=new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();
    /**
     * Set only when open_storage starts the other screen and cleared by onRestart, so other
     * restarts leave the buttons as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Create a banner's ad view
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // The spinner stays hidden until startDownload queues a request; onComplete or
        // view_offline_method hides it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView =findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startDownload is reached only on API 19 and up; on older devices this tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the page loaded into the WebView is what remains,
                // and JavaScript is switched on before loadUrl so it applies to this load.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_aburi_aramsabir_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_aburi_aramsabir_poly_12_wezhaiy.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here, the same three that onRestart shows again;
                // view_current_downloaded_mp3_btn keeps whatever state it had.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent=new Intent(halbzhardni_aburi_aramsabir_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after other stops, such as the app going to the background, so the
        // flag limits the reset to returns from the screen that open_storage started.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method(){

        // The viewer gets a content URI from the FileProvider authority plus
        // FLAG_GRANT_READ_URI_PERMISSION, so it reads the file through this app rather than by its
        // raw path.
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path= FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            // When no app can show application/pdf, the exception is only logged and the user sees
            // nothing further.
            try {
                startActivity(intent);
            } catch(ActivityNotFoundException exception) {
                Log.d("openPdfReaderApps", exception.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the id of the last enqueued request; it is assigned before the receiver is registered,
     * so a broadcast is never compared against the -1 start value.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload. The filter matches any completed download; the handler ignores
     * other download ids, then opens the file if it exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: with downloadId 57, a broadcast carrying id 42 returns here and leaves the
            // UI as it is.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // After the buttons come back, the fresh file is opened right away in a PDF viewer.
            view_offline_method();
        }
    };
    public void startDownload( String url){
        DownloadManager downloadManager= (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri= Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy short-circuits the download: the request built above is left unused and
        // the saved file is opened instead.
        if(file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns at once with the id; the transfer runs in the system download
            // service, and its completion is reported only by broadcast.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue, so the id check in onComplete compares against the new
                // downloadId.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
