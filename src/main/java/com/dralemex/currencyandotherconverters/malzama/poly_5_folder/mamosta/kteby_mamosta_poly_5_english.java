/*
 * Lets the user get one PDF document in three ways from a shared download/view layout. They can
 * load its online viewer page into the WebView, download it with the system DownloadManager into
 * the public Documents folder, or open a copy already on the device in an external PDF app.
 * onCreate wires the four buttons. The download button calls startDownload, which either opens the
 * existing file through view_offline_method or enqueues a download, keeps its id in downloadId and
 * registers onComplete. onComplete restores the buttons and opens the finished file, while
 * storage_opened lets onRestart bring back the buttons hidden before the storage screen was
 * launched.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.mamosta;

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

public class kteby_mamosta_poly_5_english extends AppCompatActivity {


    WebView webView;
    String ViewURL ="https://drive.google.com/file/d/1ldE3IOiSacZ5MzbXww2h3PIl3xnacjvD/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1ldE3IOiSacZ5MzbXww2h3PIl3xnacjvD";
    Button download_btn,open_storage,view_btn_online;
    Button view_current_downloaded_mp3_btn;
    /**
     * Relative File used only for its name: toString() gives the bare file name, which is both
     * appended to the Documents path below and passed as the download destination, so the two
     * paths agree.
     */
    File file = new File("وانەی ئینگلیزی.pdf");
    String description = "";
    /**
     * Absolute location of the downloaded PDF: external storage root, then /Documents/, then the
     * file name. It is the same place DIRECTORY_DOCUMENTS points to in startDownload, and both
     * startDownload and view_offline_method test it for existence.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    ProgressDialog pDialog;





    /**
     * Set by the storage button so onRestart knows the buttons were hidden for that trip;
     * onRestart clears it so other restarts leave visibility alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hides the navigation bar for this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        ActionBar actionBar=getActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);

        // Banner ad with its unit id taken from string resources, placed in the layout container
        // and loaded immediately.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // The spinner stays hidden until startDownload queues a download.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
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

                // The click only downloads on API 19 or later; on older devices it does nothing.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides all four buttons so the viewer page in the WebView is not covered.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_5_english.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the loaded page's scripts can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_5_english.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the online viewer path, the downloaded-file button is left visible here.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent open_storage_intent=new Intent(kteby_mamosta_poly_5_english.this, Sd__card_mp3__Activity.class);
                startActivity(open_storage_intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores only the three buttons the storage click hid; the downloaded-file button was
        // never hidden on that path.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method() {
        // Local copy of the field's path; the existence test and the content URI both use this
        // File.
        File file_offline=new File(String.valueOf(this.file_offline));
        // A content URI from the app's FileProvider, combined with the read grant below, lets the
        // external PDF app open a file inside this app's storage scope.
        Uri pdfPath = FileProvider.getUriForFile(this, "goran.app.provider", file_offline);

        // If no file is at the path, only a toast is shown and no viewer is launched.
        if (file_offline.exists()) {

            Intent viewPDFIntent = new Intent(Intent.ACTION_VIEW);
            viewPDFIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            viewPDFIntent.setDataAndType(pdfPath, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no installed app handles application/pdf, the exception is logged and the
            // screen stays as it is.
            try {
                startActivity(viewPDFIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner in case this call comes right after a download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Either reuses a copy already on disk or queues a new download; the request is built first
     * but only enqueued in the else branch.
     */
    public void startDownload(String downloadURL) {

        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // Example: pressing download a second time after a finished download finds the file here
        // and opens it instead of fetching it again.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {
            // Hides all four buttons and shows the spinner while the download runs; onComplete
            // makes them visible again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under the bare name from file, which gives
            // the same path as file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, file.toString());
            // Keeps the id so onComplete can tell this download's completion from any other
            // download's.
            downloadId = downloadManager.enqueue(request);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // The filter matches completion broadcasts for any download; onReceive narrows
                // them by id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    /**
     * Id of the last download this screen enqueued, -1 before any.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completions of other downloads are ignored here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the new file at once; if no file was written, view_offline_method shows its
            // not-found toast instead.
            view_offline_method();

        }
    };




    @Override
    protected void onDestroy() {
        // Releases the banner ad before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
