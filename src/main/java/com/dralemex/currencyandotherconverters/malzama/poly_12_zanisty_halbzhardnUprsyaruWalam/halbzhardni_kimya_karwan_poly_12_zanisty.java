/*
 * Presents one PDF document three ways: in a WebView from an online viewer link, as a download
 * through DownloadManager into the public Documents folder, or as the downloaded copy opened in an
 * outside PDF viewer. onCreate wires four buttons. The download button calls startDownload, which
 * opens an existing copy through view_offline_method or else queues a download and registers
 * onComplete. onComplete opens the file when the download with the stored id finishes. Button
 * visibility is the shared state: the download and online paths hide the buttons, the receiver
 * shows them again, and onRestart restores them after the storage browser launched by open_storage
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

public class halbzhardni_kimya_karwan_poly_12_zanisty extends AppCompatActivity {
    /**
     * Both links point to one document: ViewURL is shown in the WebView, and downloadURL is given
     * to DownloadManager.
     */
    String ViewURL ="https://drive.google.com/file/d/1_h4hSqCpc2TwxAuThsT0LkliHlVScprx/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1_h4hSqCpc2TwxAuThsT0LkliHlVScprx" ;
    /**
     * Only a bare file name; it serves as the download's destination name and as the last part of
     * file_offline.
     */
    File file = new File("هەلبژاردنی کیمیا - م.ڕێبین هاوار.pdf");
    String description ="";
    /**
     * Absolute path the downloaded copy should have: the external storage root, then Documents,
     * then the name in file. startDownload uses DIRECTORY_DOCUMENTS with the same name, so its
     * exists checks and the download agree on the location.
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
     * True from the moment the storage browser is started until onRestart consumes it, so only
     * that return restores the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        // Hides the status bar, and hides the framework action bar only when getActionBar returns
        // a non-null one.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
        // The ads SDK is initialized first. The banner is then created with the resource placement
        // id and a 50dp height, added to its container, and loaded.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Invisible until a download starts.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);

        webView = (WebView) findViewById(R.id.webView);

        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the downloaded copy if present, otherwise shows a toast saying it does not exist.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { view_offline_method(); }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On versions before KitKat the tap is ignored, so downloads and receiver
                // registration happen only on API 19 or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }


            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides every button so the WebView fills the screen, then enables JavaScript
                // before loading the viewer page.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(halbzhardni_kimya_karwan_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_kimya_karwan_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);


            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Marks that these buttons were hidden for the storage browser so onRestart can
                // show them again on return.
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_kimya_karwan_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores just the three buttons that open_storage hid; the downloaded-file button stays
        // visible on that path.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method (){
        // Builds a new File with the same path as file_offline through its string form.
        File offlineFile = new File(String.valueOf(file_offline));
        Uri offlineUri = null;
        boolean fileExist = false;

        // The URI is made before checking that the file exists, so this runs even for a missing
        // file. getUriForFile throws IllegalArgumentException when "goran.app.provider" is not a
        // declared authority or the path lies outside its configured paths.
        offlineUri = FileProvider.getUriForFile(halbzhardni_kimya_karwan_poly_12_zanisty.this,  "goran.app.provider", offlineFile);
        fileExist = offlineFile.exists();

        if( fileExist ){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer app read access to the FileProvider content URI it receives;
            // without the grant it has no permission on that URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(offlineUri , "application/pdf");
            Log.d("thread, current= ",  String.valueOf(Thread.currentThread().getName() ));
            try {
                startActivity(intent);
            } catch(ActivityNotFoundException e) {
                // If no app can display PDFs, the error is only logged and nothing else changes.
                Log.d("openPdfReaderApps" , e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }else {
            Toast.makeText(this, R.string.pdf_not_exist , Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Stores the id returned by enqueue; it stays -1 until a download is queued, and onComplete
     * compares against it to skip broadcasts for other downloads.
     */
    private long downloadId = -1;

    /**
     * Handles the completion broadcast of this download only, by its download id. It opens
     * file_offline only if the file exists by then.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // The spinner is hidden and every button shown before the open attempt, so the screen
            // recovers even when the file is not found.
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
        // The request is built before the existence check but enqueued only in the branch with no
        // existing copy.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Example: tapping download again after a completed download finds the file and opens it
        // rather than fetching it a second time.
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
            // Permits mobile data and Wi-Fi. The file is saved under the public Documents folder
            // with the name in file, the same place file_offline refers to.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id is what the completion broadcast carries, so it is kept for
            // onComplete's comparison.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration comes after the enqueue, so the receiver always sees the id of this
                // download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }




    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
