/*
 * Offers a single PDF to read online in a WebView or to save into the public Documents folder
 * through the DownloadManager and open in a PDF app, under an Audience Network banner. The
 * download button goes through startDownload, which opens an existing copy or enqueues the file
 * and registers onComplete. onComplete matches the broadcast id, restores the buttons and opens
 * the saved file. onRestart restores the buttons after the storage browser only when
 * storage_opened is set.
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

public class halbzhardni_islamic_prsyaruwalam_hogr_poly_12 extends AppCompatActivity {
    WebView webView;
    Button download_btn,open_storage,view_current_downloaded_mp3_btn;
    Button view_btn_online;
    /**
     * Online reading address; downloadURL carries the same file id and is the one passed to the
     * DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1OIvtAheh2K28tzFg4KDT3932KJ_CKUTk/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1OIvtAheh2K28tzFg4KDT3932KJ_CKUTk";
    ProgressDialog pDialog;
    /**
     * Only the name matters: the relative File prints as the bare name, used both in file_offline
     * and as the download's subpath.
     */
    File file = new File("ئاین - پرسیار و وەڵام - م.نووسەری دووەم.pdf");
    String description = "";
    /**
     * Resolves to the external storage root plus "/Documents/" plus the name, the same place
     * setDestinationInExternalPublicDir writes to, so existence checks see the downloaded file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+ "/Documents/"+file);


    /**
     * Marks a trip to the storage browser; without it, every return (from the PDF viewer, for one)
     * would reset the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = (WebView) findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar!= null)
        {
            actionBar.hide();
        }

        // Initialise the ad SDK before creating the banner; adView is kept for release in
        // onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);

        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }

        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below API 19 the click is a no-op and nothing is fetched.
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
                // Every button is hidden so the WebView content is left on screen; the toast
                // covers the page load time.
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_islamic_prsyaruwalam_hogr_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_islamic_prsyaruwalam_hogr_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                // The downloaded-file button is not hidden here, so onRestart shows only these
                // three again.
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_islamic_prsyaruwalam_hogr_poly_12.this, Sd__card_mp3__Activity.class);

                startActivity(intent);
            }
        });

    }

    /**
     * Called on coming back from a stopped state. Clearing the flag first means later returns
     * leave the buttons unchanged.
     */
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
     * Builds a content URI through FileProvider for the saved PDF and sends an ACTION_VIEW with
     * read permission granted. The authority and path must be declared for the provider, or
     * getUriForFile throws. When no app can view PDFs, the exception is only logged; when the file
     * is absent, a toast says so.
     */
    public void view_offline_method(){
        File file=new File(String.valueOf(file_offline));

        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {

            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e){
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_islamic_prsyaruwalam_hogr_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Avoids a second fetch when the file already exists by opening it instead. Otherwise it swaps
     * the buttons for the spinner, enqueues the request, stores the id and listens for completion.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(file_offline.exists()){
            Toast.makeText(halbzhardni_islamic_prsyaruwalam_hogr_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_islamic_prsyaruwalam_hogr_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The call returns immediately with an id; completion is reported only through the
            // broadcast onComplete listens for.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    private final Handler handler=new Handler();

    /**
     * -1 until a download is enqueued; the receiver is registered after the id is stored, so
     * broadcasts are always compared against a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads fall through: with downloadId 7, only an intent whose
            // extra is 7 reaches the code below.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Completion is broadcast for failed downloads as well; view_offline_method checks the
            // file again and shows the not-found toast if nothing was saved.
            view_offline_method();

        }
    };
    private AdView adView;

    private ProgressBar progressBar;

    @Override
    protected void onDestroy() {
        // Release the banner before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
