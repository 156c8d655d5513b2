/*
 * Shows one PDF document three ways: in a WebView through an online viewer link, by downloading it
 * with DownloadManager into the public Documents folder, or by handing the downloaded copy to an
 * outside PDF viewer app. onCreate wires four buttons. The download button leads to startDownload,
 * which either opens an existing copy through view_offline_method or queues a download and
 * registers onComplete. onComplete opens the file once the matching download id finishes. Button
 * visibility is the shared state: the download and online paths hide the buttons, the receiver
 * shows them again, and onRestart restores them after the storage browser started by open_storage
 * returns.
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

public class halbzhardni_kimya_barzan_poly_12_zanisty extends AppCompatActivity {
    /**
     * Two links to the same document: ViewURL is loaded into the WebView for reading online, while
     * downloadURL is passed to DownloadManager.
     */
    String ViewURL ="https://drive.google.com/file/d/1Jbdwb8evbceBcgNGNzdPYsdeB0TjGVhL/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Jbdwb8evbceBcgNGNzdPYsdeB0TjGVhL" ;
    /**
     * Holds only a file name with no directory; the same name is used for the download destination
     * and for building file_offline.
     */
    File file = new File("هەلبژاردنی کیمیا - م.ئاسۆ دلێر.pdf");
    String description ="";
    /**
     * Absolute path where the download is expected to land: the external storage root, then
     * Documents, then the name in file. It matches the destination that startDownload sets with
     * DIRECTORY_DOCUMENTS, so the exists checks look at the path the download writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);


    WebView webView;
    Button download_btn,view_btn_online,open_storage;
    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;

    private AdView adView;

    private final Handler handler = new Handler();
    /**
     * Set when the storage browser is launched so that onRestart knows to show the buttons again;
     * onRestart clears it, so other restarts leave visibility alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        // Hides the status bar; the framework action bar is hidden as well, but only when
        // getActionBar returns one.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
        // The ads SDK is initialized before the banner is built. The banner takes its placement id
        // from resources and has a 50dp height, and loading starts only once it sits in its
        // container.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until a download is in progress.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);

        webView = (WebView) findViewById(R.id.webView);

        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the copy already downloaded, or shows a not-found toast if there is none.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { view_offline_method(); }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Below KitKat the tap does nothing, so startDownload and its receiver
                // registration only ever run on API 19 and up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }


            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four buttons are hidden so the WebView has the screen, and JavaScript is
                // turned on before the viewer page loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(halbzhardni_kimya_barzan_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_kimya_barzan_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);


            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Records that the buttons were hidden for the storage browser, so onRestart
                // brings them back when the user returns to this screen.
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_kimya_barzan_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the three buttons hidden by the storage path are restored; the downloaded-file
        // button is never hidden on that path.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method (){
        // Rebuilds the same path as file_offline from its string form.
        File offlineFile = new File(String.valueOf(file_offline));
        Uri offlineUri = null;
        boolean fileExist = false;

        // Built before the existence check, so it runs even when the file is absent. getUriForFile
        // throws IllegalArgumentException if "goran.app.provider" is not a declared authority or
        // the path is outside its configured paths.
        offlineUri = FileProvider.getUriForFile(halbzhardni_kimya_barzan_poly_12_zanisty.this,  "goran.app.provider", offlineFile);
        fileExist = offlineFile.exists();

        if( fileExist ){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant gives the receiving viewer app permission on the FileProvider content
            // URI; without it the viewer cannot open the data.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(offlineUri , "application/pdf");
            Log.d("thread, current= ",  String.valueOf(Thread.currentThread().getName() ));
            try {
                startActivity(intent);
            } catch(ActivityNotFoundException e) {
                // When no installed app can show a PDF, the failure is only logged and the screen
                // stays as it is.
                Log.d("openPdfReaderApps" , e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }else {
            Toast.makeText(this, R.string.pdf_not_exist , Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Id of the download this screen queued. It is -1 until startDownload enqueues one, and
     * onComplete uses it to ignore completion broadcasts for other downloads.
     */
    private long downloadId = -1;

    /**
     * Runs on the completion broadcast after checking that the finished download id is this
     * screen's. It then opens file_offline only if the file now exists.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Hides the spinner and restores all four buttons before trying to open the file, so
            // the screen is usable even if the file turns out to be missing.
            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();


        }
    };


    public void startDownload( String downloadURL){
        // The request is built before the check for an existing copy, but it is enqueued only when
        // no copy exists.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Example: a second tap after a finished download finds the file and opens it instead of
        // downloading a duplicate.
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
            // Allows both mobile data and Wi-Fi. The destination is the public Documents folder
            // under the name in file, which is the path file_offline points to.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue returns the id that the completion broadcast will carry; it is stored here
            // so onComplete can match it.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after the enqueue, so its id check compares
                // against the new id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }




    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
